// Stand-in for the bank gateway host, which no registry serves: the request context it fills per request.
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

public class RequestContextUtils {
    private static final Map<String, String> bankParameters = new HashMap<>();
    private static String charset;

    /** The bank login values of the customer, and the front-end machine's ip and port. */
    public static synchronized void setBankParameters(Map<String, String> values) {
        bankParameters.clear();
        bankParameters.putAll(values);
    }

    public static synchronized String getBankParameterValue(String key) {
        return bankParameters.get(key);
    }

    /** The charset that the bank's metadata declares. */
    public static void setCharset(String value) {
        charset = value;
    }

    public static String getCharset() {
        return charset;
    }
}
