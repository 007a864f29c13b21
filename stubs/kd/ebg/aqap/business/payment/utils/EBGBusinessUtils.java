// Stand-in for the bank gateway host, which no registry serves: its payment helpers.
package kd.ebg.aqap.business.payment.utils;

import java.util.List;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;

public class EBGBusinessUtils {

    public static void setPaymentState(List<PaymentInfo> paymentInfos, PaymentState state, String reportMsg, String bankCode, String bankMsg) {
        for (PaymentInfo paymentInfo : paymentInfos) {
            setPaymentState(paymentInfo, state, reportMsg, bankCode, bankMsg);
        }
    }

    public static void setPaymentState(PaymentInfo paymentInfo, PaymentState state, String reportMsg, String bankCode, String bankMsg) {
        paymentInfo.setPaymentState(state);
        paymentInfo.setReportMsg(reportMsg);
        paymentInfo.setBankCode(bankCode);
        paymentInfo.setBankMsg(bankMsg);
    }

    /** The payment with that detail sequence id, or null. */
    public static PaymentInfo selectPaymentInfo(List<PaymentInfo> paymentInfos, String bankDetailSeqID) {
        for (PaymentInfo paymentInfo : paymentInfos) {
            if (paymentInfo.getBankDetailSeqID().equals(bankDetailSeqID)) {
                return paymentInfo;
            }
        }
        return null;
    }
}
