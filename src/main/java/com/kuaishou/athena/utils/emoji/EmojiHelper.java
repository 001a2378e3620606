package com.kuaishou.athena.utils.emoji;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji set: emojiList holds the emoji in picker order as hex code names ("0xd83d0xde00",
 * the asset names under assets/emoji/), and createMatcher finds those emoji in a text.
 */
final class EmojiHelper {
    static final List<String> emojiList = new ArrayList<>();
    private static WordTrie trie;
    private static int trieSize = -1;

    /** The inverse of EmojiHelper2.toHexCodes: one char per "0x" group. */
    static String decodeHexCodePoints(String hexCodes) {
        StringBuilder chars = new StringBuilder();
        for (String group : hexCodes.split("0x")) {
            if (!group.isEmpty()) {
                chars.append((char) Integer.parseInt(group.trim(), 16));
            }
        }
        return chars.toString();
    }

    /** The trie is rebuilt when the emoji list has changed since the last call. */
    static synchronized WordTrie.TrieMatcher createMatcher(String text) {
        if (trie == null || trieSize != emojiList.size()) {
            StringBuilder words = new StringBuilder();
            for (String hex : emojiList) {
                String emoji = decodeHexCodePoints(hex);
                if (!emoji.isEmpty()) {
                    words.append(words.length() > 0 ? "|" : "").append(emoji);
                }
            }
            // With no emoji loaded only the reserved private-use codes match; U+E000 is outside
            // that range and stands in as the single word.
            trie = WordTrie.build(words.length() > 0 ? words.toString() : "\ue000");
            trieSize = emojiList.size();
        }
        return trie.new TrieMatcher(text);
    }
}
