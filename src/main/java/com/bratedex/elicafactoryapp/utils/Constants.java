package com.bratedex.elicafactoryapp.utils;

/**
 * Shared keys and values. The preference names are the same ones Utility keeps for itself.
 */
public class Constants {

    public static final String PREFERENCES_FILENAME = "prefs";
    public static final String PREFERENCES_DEVICE_UUID = "device_uuid";
    public static final String PREFERENCES_SERVER_IP = "ip_server";
    public static final String PREFERENCES_USER_DATA = "user_data";

    public static final String SERVICE_USERNAME_PREFIX = "factory-";

    public static final int DEFAULT_TOT_COMP = 3;

    public static final String INSERT_TYPE_SPEC = "spec";
    public static final String INSERT_TYPE_CUID = "cuid";
    public static final String INSERT_TYPE_COMP = "comp";

    public static final String ORDINE_COLLAUDO_RIPETI = "RIPETI";
    public static final String ORDINE_COLLAUDO_SCARTATO = "SCARTATO";
    public static final String ORDINE_COLLAUDO_RESET = "RESET";

    // Fixed lengths of the component label fields; shorter values are zero-padded on the left.
    public static final int ELCODE_MAX_LENGTH = 10;
    public static final int SUPP_MAX_LENGTH = 6;
    public static final int SN_MAX_LENGTH = 10;
    public static final int LOT_MAX_LENGTH = 10;
    public static final int DATE_MAX_LENGTH = 8;
}
