/*
 * Gives each possible result a numeric code: COLLAUDO_OK is 0, the codes 1 to 9 are errors, and
 * 1001 to 1003 report the EOL-mode reset.
 */
package com.bratedex.elicafactoryapp.models;

public enum CollaudoPossibleResult {
    COLLAUDO_OK(0),
    CAPPA_NON_FUNZIONANTE_ERROR(1),
    APPLIANCE_PARAMETERS_ERROR(2),
    DEVICE_INFO_ERROR(3),
    DIFFERENT_CUID_MAC_ERROR(4),
    LUCI_NON_SPENTE_ERROR(5),
    IMPOSSIBILE_CONNETTERE_ERROR(6),
    COMANDO_LUCI_ERROR(7),
    LUNGHEZZA_CUID_ERRATA(8),
    ETICHETTA_COMPONENTE_DUPLICATA_ERROR(9),

    RESET_EOL_MODE_OK(1001),
    RESET_EOL_MODE_ERROR(1002),
    RESET_EOL_MODE_IMPOSSIBILE_CONNETTERE_ERROR(1003);

    public int value;

    CollaudoPossibleResult(int value) {
        this.value = value;
    }
}
