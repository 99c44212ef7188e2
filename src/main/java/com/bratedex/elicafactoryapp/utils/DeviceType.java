/*
 * Two device kinds, HOOD and LHOV, with ordinals 0 and 1.
 */
package com.bratedex.elicafactoryapp.utils;

public enum DeviceType {
    HOOD,
    LHOV
}
