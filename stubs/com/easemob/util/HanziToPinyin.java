// Stand-in for the Easemob chat SDK's HanziToPinyin (com.easemob.util.HanziToPinyin), written from its callers in this app.
package com.easemob.util;

import android.util.Log;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Splits a text into tokens: each Chinese character becomes one token whose target is its pinyin
 * (upper case, no tone, from pinyin4j); any other run of characters is one token kept as is.
 */
public class HanziToPinyin {
    private static final HanziToPinyin instance = new HanziToPinyin();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public static class Token {
        /** The pinyin for a Chinese character, else the original characters. */
        public String target;

        public Token(String target) {
            this.target = target;
        }
    }

    private HanziToPinyin() {
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static HanziToPinyin getInstance() {
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            String pinyin = toPinyin(c);
            if (pinyin == null) {
                latin.append(c);
                continue;
            }
            if (latin.length() > 0) {
                tokens.add(new Token(latin.toString()));
                latin.setLength(0);
            }
            tokens.add(new Token(pinyin));
        }
        if (latin.length() > 0) {
            tokens.add(new Token(latin.toString()));
        }
        return tokens;
    }

    /** The first reading of a Chinese character, or null for any other character. */
    private String toPinyin(char c) {
        if (c < 0x80) {
            return null;
        }
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (readings != null && readings.length > 0) {
                return readings[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            Log.e("HanziToPinyin", "pinyin4j format: " + e.getMessage());
        }
        return null;
    }
}
