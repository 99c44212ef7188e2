package com.bratedex.elicafactoryapp.utils;

public class CollaudiStringUtils {

    public static final int valid_cuid = 0;
    public static final int error_cuid_length = 1;

    private static final int LHOV_CUID_LENGTH = 14;

    public static int isCuidValid(String cuid) {
        return cuid != null && cuid.length() == LHOV_CUID_LENGTH ? valid_cuid : error_cuid_length;
    }

    /**
     * Left-pads value with zeros up to length; a value already that long or longer is unchanged.
     */
    public static String getZeroPaddingString(String value, int length) {
        StringBuilder padded = new StringBuilder();
        for (int i = value.length(); i < length; i++) {
            padded.append('0');
        }
        return padded.append(value).toString();
    }
}
