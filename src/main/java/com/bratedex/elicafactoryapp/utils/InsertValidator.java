package com.bratedex.elicafactoryapp.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Rules for the codes typed by hand: PRF is "PRF" plus seven digits and an optional letter, 12NC
 * twelve digits, a hood CUID 12 or 13 characters, an LHOV CUID 14, a MAC six hex pairs split by
 * colons, and REV one of the revisions the WiFiCoordinator knows (empty for 12-char hoods).
 */
public class InsertValidator {

    private static final Map<String, Pattern> RULES = new HashMap<>();

    static {
        RULES.put("prf", Pattern.compile("PRF\\d{7}[A-Z]?"));
        RULES.put("12nc", Pattern.compile("\\d{12}"));
        RULES.put("cuid", Pattern.compile("[A-Za-z0-9]{12,13}"));
        RULES.put("lhov_cuid", Pattern.compile("[A-Za-z0-9]{14}"));
        RULES.put("mac", Pattern.compile("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}"));
        RULES.put("rev", Pattern.compile("|00|A1|A2|T0|T1"));
    }

    public static boolean isValid(String type, String value) {
        Pattern rule = RULES.get(type);
        return rule != null && value != null && rule.matcher(value).matches();
    }
}
