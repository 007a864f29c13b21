// Stand-in for the bank gateway host, which no registry serves: its currency mapping.
package kd.ebg.aqap.common.framework.utils;

public class CurrencyUtils {

    /** The host maps its currency to the code a bank version is set up with; here both are ISO 4217 codes. */
    public static String convert2Bank(String currency, String bankVersionID, String customID) {
        return currency;
    }
}
