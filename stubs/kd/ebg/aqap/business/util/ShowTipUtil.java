// Stand-in for the bank gateway host, which no registry serves: the tip shown for a bank's error.
package kd.ebg.aqap.business.util;

public class ShowTipUtil {

    public static String getResponseErrorTips(String code, String message) {
        return String.format("银行返回异常：%s（%s）", message, code);
    }
}
