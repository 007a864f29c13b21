// Stand-in for the bank gateway host, which no registry serves: its country look-up, handed on to nv-i18n.
package kd.ebg.aqap.common.utils;

import com.neovisionaries.i18n.CountryCode;

import java.util.List;
import java.util.regex.Pattern;

import kd.ebg.egf.common.framework.bank.info.CountryISOCode;
import kd.ebg.egf.common.utils.string.StringUtils;

public class ISOCountryUtils {
    private static final ISOCountryUtils instance = new ISOCountryUtils();

    public static ISOCountryUtils getInstance() {
        return instance;
    }

    /** By English name, case ignored; null when none has that name. */
    public CountryISOCode getCountryInfoByName(String name) {
        if (StringUtils.isEmpty(name)) {
            return null;
        }
        List<CountryCode> found = CountryCode.findByName(Pattern.compile(Pattern.quote(name), Pattern.CASE_INSENSITIVE));
        return found.isEmpty() ? null : toInfo(found.get(0));
    }

    /** By alpha-2 or alpha-3 code, case ignored; null when none has that code. */
    public CountryISOCode getCountryInfo(String code) {
        return StringUtils.isEmpty(code) ? null : toInfo(CountryCode.getByCodeIgnoreCase(code));
    }

    private static CountryISOCode toInfo(CountryCode code) {
        return code == null ? null : new CountryISOCode(code.getAlpha3(), String.format("%03d", code.getNumeric()));
    }
}
