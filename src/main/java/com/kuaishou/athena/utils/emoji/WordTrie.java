/*
 * Builds a character trie from '|'-separated words and scans text for them from left to right. The
 * root and child arrays are kept sorted by char, so findChild can binary-search them.
 * TrieMatcher.find moves pos one char at a time: a char in U+E001–U+E7EC matches alone, and any
 * other char follows the trie as far as matchLength reaches.
 */
package com.kuaishou.athena.utils.emoji;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class WordTrie {
    TrieNode[] roots;

    public static WordTrie build(String str) {
        WordTrie wordTrie = new WordTrie();
        Map<Character, TrieNode> map = new HashMap<>();
        // Strips parentheses and backslash escapes, so input written as a regex alternation
        // reduces to plain words.
        str = str.replaceAll("\\(", "");
        str = str.replaceAll("\\)", "");
        str = str.replaceAll("\\\\(.)", "$1");
        String[] array = str.split("\\|");
        for (String word : array) {

            //check if it is range based
            if (word.contains("[") && word.contains("-")) continue;
            TrieNode root = null;
            char ch0 = word.charAt(0);
            if ((root = map.get(ch0)) == null) {
                root = new TrieNode(ch0);
                map.put(ch0, root);
            }
            for (int i = 1; i < word.length(); i++) {
                char ch = word.charAt(i);
                TrieNode child = null;
                if (root.children != null && (child = findChild(root.children, ch)) != null) {
                    root = child;
                } else {
                    //expand array by one
                    if (root.children == null) {
                        root.children = new TrieNode[1];
                    } else {
                        TrieNode[] old = root.children;
                        root.children = new TrieNode[old.length + 1];
                        System.arraycopy(old, 0, root.children, 0, old.length);
                    }
                    child = new TrieNode(ch);
                    root.children[root.children.length - 1] = child;
                    // Sorting after each insert keeps the array ordered for findChild.
                    Arrays.sort(root.children);
                    //go into next level
                    root = child;
                }
            }
        }
        wordTrie.roots = map.values().toArray(new TrieNode[0]);
        Arrays.sort(wordTrie.roots);
        return wordTrie;
    }

    static TrieNode findChild(TrieNode[] children, char c) {
        int k = c;
        int low = 0;
        int high = children.length - 1;
        while (low <= high) {
            // '+' binds tighter than '>>>', so the sum is halved with an unsigned shift, which
            // stays correct even if the sum overflows int.
            int mid = low + high >>> 1;
            TrieNode midVal = children[mid];
            if (midVal.ch > k)
                high = mid - 1;
            else if (midVal.ch < k)
                low = mid + 1;
            else
                return midVal;
        }
        return null;
    }

    public final class TrieMatcher {
        CharSequence text;
        public int pos = -1;
        public String match;
        int length;

        TrieMatcher(CharSequence text) {
            this.text = text;
            this.length = text.length();
        }

        public final boolean find() {
            // The next call resumes one char after the previous match's start, not after its end.
            while (++pos < length) {
                char lead = text.charAt(pos);
                //reserved char
                if (lead >= 0xe001 && lead <= 0xe7ec) {
                    match = String.valueOf(lead);
                    return true;
                }
                final TrieNode root = findChild(roots, lead);
                if (root == null) continue;
                CharSequence match;
                // The number of chars matched after the lead, e.g. for the word "abc" in text
                // "xabc" at pos 1 it returns 2 and the match is "abc".
                int length = root.matchLength(text, pos + 1);
                if (length >= 0) {
                    match = text.subSequence(pos, pos + length + 1);
                } else {
                    match = null;
                }
                if (match != null) {
                    this.match = match.toString();
                    return true;
                }
            }
            return false;
        }

        public final int end() {
            // Exclusive end index of the current match in the text.
            return pos + match.length();
        }
    }

    private static final class TrieNode implements Comparable {
        char ch;
        TrieNode[] children;

        @Override
        public final int compareTo(Object o) {
            // Orders nodes by char code, which the sorts and findChild rely on.
            return this.ch - ((TrieNode) o).ch;
        }

        TrieNode(char ch) {
            this.ch = ch;
        }

        /**
         * Returns a non-negative count only when the walk reaches a node with no children.
         */
        final int matchLength(CharSequence seq, int start) {
            if (children == null) return 0;
            if (start < seq.length()) {
                TrieNode child = findChild(children, seq.charAt(start));
                if (child != null) {
                    //positive means found
                    return 1 + child.matchLength(seq, start + 1);
                }
            }
            //not leaf or no more characters
            //negative means not found
            return Integer.MIN_VALUE;
        }
    }
}
