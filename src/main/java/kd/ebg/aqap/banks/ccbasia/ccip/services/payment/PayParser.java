/*
 * Turns the raw reply to a single-payment submission into states on the request's PaymentInfo
 * list, which it updates in place and returns. It checks three layers in order: the front-end
 * processor wrapper, the bank's pre-response, then the XML header status and the transaction
 * result code. A failure at any layer marks every payment UNKNOWN. Only result codes 01, 02, 03,
 * 04 and 06 move the payments to SUBMITED, so no payment is ever marked successful or failed here;
 * the final state is left to the query step.
 */
package kd.ebg.aqap.banks.ccbasia.ccip.services.payment;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.banks.ccbasia.ccip.services.CCBASIABankResponse;
import kd.ebg.aqap.banks.ccbasia.ccip.services.CommonParser;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;

import org.jdom2.Element;

public class PayParser {

    /**
     * The returned list is the request's own list, so callers see the new states whether they use
     * the return value or the request.
     */
    public static List<PaymentInfo> parserPay(BankPayRequest bankPayRequest, String rsp) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();

        //金蝶前置机的 处理
        CCBASIABankResponse frontResponse = CommonParser.getFrontResponse(rsp);
        if (!frontResponse.isSuccess()) { //没有到建行
            EBGBusinessUtils.setPaymentState(bankPayRequest.getPaymentInfos(),
                    PaymentState.UNKNOWN,
                    ResManager.loadKDString("交易未知，金蝶前置机返回异常。", "PayParser_0", "ebg-aqap-banks-ccbasia-ccip"),
                    frontResponse.getResponseCode(), frontResponse.getResponseMessage());
            return paymentInfos;
        }

        // From here rsp holds the bank message unwrapped from the front-end reply, and the XML
        // parse below works on this inner message rather than the original string.
        rsp = frontResponse.getBankMsg();
        //银行处理报文
        CCBASIABankResponse bankResp = CommonParser.getBankPreResponse(rsp);
        if (!bankResp.isSuccess()) {
            EBGBusinessUtils.setPaymentState(paymentInfos,
                    PaymentState.UNKNOWN,
                    ResManager.loadKDString("交易未确认", "PayParser_1", "ebg-aqap-banks-ccbasia-ccip"),
                    bankResp.getResponseCode(), bankResp.getResponseMessage());
            return paymentInfos;
        }
        Element root = JDomExtUtils.string2Root(rsp, RequestContextUtils.getCharset());
        Element body = JDomExtUtils.getChildElement(root, "Transaction_Body");
        Element response = JDomExtUtils.getChildElement(body, "response");
        // The header status is read from the root, so it is available even when the body carries
        // no response element.
        Element head = JDomExtUtils.getChildElement(root, "Transaction_Header");
        String headCode = JDomExtUtils.getChildText(head, "SYS_TX_STATUS");
        // These empty defaults matter when response is missing: resultCode stays empty, matches
        // none of the codes below and so ends in the UNKNOWN branch with an empty code in the
        // message.
        String resultCode = "";
        String bankMsg = "";
        String bankCode = "";
        if (null != response) {
            resultCode = JDomExtUtils.getChildText(response, "OvseaRvPy_Txn_Rslt_Cd");
            bankMsg = JDomExtUtils.getChildText(response, "Err_Inf");
            bankCode = JDomExtUtils.getChildText(response, "CshMgt_Err_Cd");
        } else {
            // Without a response element, the error text and code come from the already parsed
            // pre-response instead of the body.
            bankMsg = bankResp.getBankMsg();
            bankCode = bankResp.getResponseCode();
        }
        // A header status other than 00 overrides the result code; for example headCode 99 with
        // resultCode 01 still gives UNKNOWN, not SUBMITED.
        if (!"00".equalsIgnoreCase(headCode)) {
            EBGBusinessUtils.setPaymentState(paymentInfos,
                    PaymentState.UNKNOWN,
                    String.format(ResManager.loadKDString("交易未知,headCode=%s", "PayParser_4", "ebg-aqap-banks-ccbasia-ccip"), headCode),
                    bankCode, bankMsg);
            return paymentInfos;
        }
        // These codes mean the bank took the transfer for processing; code 05, an empty code or
        // any other value falls to the UNKNOWN branch below.
        if ("01".equalsIgnoreCase(resultCode)
                || "02".equalsIgnoreCase(resultCode)
                || "03".equalsIgnoreCase(resultCode)
                || "04".equalsIgnoreCase(resultCode)
                || "06".equalsIgnoreCase(resultCode)) {
            EBGBusinessUtils.setPaymentState(paymentInfos,
                    PaymentState.SUBMITED,
                    ResManager.loadKDString("银行处理中", "PayParser_2", "ebg-aqap-banks-ccbasia-ccip"),
                    bankCode, bankMsg);
            return paymentInfos;
        } else {
            EBGBusinessUtils.setPaymentState(paymentInfos,
                    PaymentState.UNKNOWN,
                    String.format(ResManager.loadKDString("交易状态未知,resultCode=%s", "PayParser_3", "ebg-aqap-banks-ccbasia-ccip"), resultCode),
                    bankCode, bankMsg);
            return paymentInfos;
        }
    }
}
