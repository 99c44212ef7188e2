package com.bratedex.elicafactoryapp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtility {

    /**
     * Serial number for a product whose label has none: the current time down to the millisecond.
     */
    public static String getFakeSN() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
    }
}
