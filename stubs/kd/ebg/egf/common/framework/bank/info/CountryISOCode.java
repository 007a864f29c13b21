// Stand-in for the bank gateway host, which no registry serves: a country's ISO 3166 codes.
package kd.ebg.egf.common.framework.bank.info;

public class CountryISOCode {
    private final String eChart3;
    private final String numberCode;

    public CountryISOCode(String eChart3, String numberCode) {
        this.eChart3 = eChart3;
        this.numberCode = numberCode;
    }

    /** The alpha-3 code. */
    public String geteChart3() {
        return eChart3;
    }

    /** The three-digit numeric code. */
    public String getNumberCode() {
        return numberCode;
    }
}
