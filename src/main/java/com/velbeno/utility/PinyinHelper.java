package com.velbeno.utility;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Spells Chinese characters in pinyin (without tone marks) through ICU.
 */
public final class PinyinHelper {
    /**
     * Token types: text kept as it is, and one Chinese character with its pinyin.
     */
    public static final int TEXT = 1;
    public static final int PINYIN = 2;

    private static final PinyinHelper INSTANCE = new PinyinHelper();
    private final Transliterator toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static PinyinHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Splits text into runs of other characters (type TEXT, target the same text) and single
     * Chinese characters (type PINYIN, target their pinyin): "Li李" gives ("Li", "Li") and
     * ("李", "li").
     */
    public ArrayList<PinyinToken> tokenize(String text) {
        ArrayList<PinyinToken> tokens = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
                if (start < i) {
                    String run = text.substring(start, i);
                    tokens.add(new PinyinToken(TEXT, run, run));
                }
                String han = text.substring(i, i + 1);
                tokens.add(new PinyinToken(PINYIN, han, toLatin.transliterate(han)));
                start = i + 1;
            }
        }
        if (start < text.length()) {
            String run = text.substring(start);
            tokens.add(new PinyinToken(TEXT, run, run));
        }
        return tokens;
    }

    /**
     * text with every Chinese character replaced by its pinyin: "李a" gives "lia".
     */
    public static String toPinyin(String text) {
        StringBuilder pinyin = new StringBuilder();
        for (PinyinToken token : INSTANCE.tokenize(text)) {
            pinyin.append(token.target);
        }
        return pinyin.toString();
    }

    public static final class PinyinToken {
        public final int type;
        public final String source;
        public final String target;

        PinyinToken(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }
}
