/*
 * Queries the result of one local transfer with transaction code P1CMSETBZ and maps the bank's
 * answer onto payment states. pack logs in and sends the customer number and the client
 * transaction serial number that PayImpl submitted. parse unwraps the front-end reply, checks the
 * bank pre-response, then reads the first LIST1 record of the response element. Unlike PayParser,
 * the query can set final states: code 04 gives SUCCESS and 05 gives FAIL, while 01, 02, 03 and 06
 * keep the payment SUBMITED. Every other outcome, including an empty result, leaves the payments
 * UNKNOWN.
 */
package kd.ebg.aqap.banks.ccbasia.ccip.services.payment.local;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.banks.ccbasia.ccip.CCBASIAMetaDataImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.CCBASIABankResponse;
import kd.ebg.aqap.banks.ccbasia.ccip.services.CommonPacker;
import kd.ebg.aqap.banks.ccbasia.ccip.services.CommonParser;
import kd.ebg.aqap.banks.ccbasia.ccip.services.LoginUtils;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.frame.Sequence;

import org.jdom2.Element;

public class QueryPayImpl extends AbstractQueryPayImpl implements IQueryPay {

    /**
     * One payment per query, since pack reads only element 0 of the list.
     */
    public int getBatchSize() {
        return 1;
    }

    public String pack(BankPayRequest bankPayRequest) {
        LoginUtils.toLogin();
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        PaymentInfo paymentInfo = paymentInfos.get(0);
        //根节点
        Element root = new Element("Transaction");
        //Transaction_Body
        Element body = JDomExtUtils.addChild(root, "Transaction_Body");
        //请求头
        Element headr = CommonPacker.packCommonHeader("P1CMSETBZ", Sequence.genSequence());
        root.addContent(headr);
        //公共部分
        Element req = CommonPacker.packComEntity("10230017", paymentInfo.getBankBatchSeqId());
        body.addContent(req);
        JDomExtUtils.addChildCDData(req, "EBnk_AR_ID", RequestContextUtils.getBankParameterValue(CCBASIAMetaDataImpl.custid));//客户号
        // The serial number sent by PayImpl is the only payment-specific key in the query, next to
        // the customer number and the batch id in the common entity.
        JDomExtUtils.addChildCDData(req, "CstPty_TxnSrlNo", paymentInfo.getBankDetailSeqID());//客户端交易流水号
        return JDomExtUtils.root2String(root, RequestContextUtils.getCharset());
    }

    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String responseStr) {
        // States are written into the request's own PaymentInfo objects, and every return path
        // wraps this same list.
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();

        //金蝶前置机的 处理
        CCBASIABankResponse frontResponse = CommonParser.getFrontResponse(responseStr);
        if (!frontResponse.isSuccess()) { //没有到建行
            EBGBusinessUtils.setPaymentState(bankPayRequest.getPaymentInfos(),
                    PaymentState.UNKNOWN,
                    ResManager.loadKDString("交易未知，金蝶前置机返回异常。", "QueryPayImpl_0", "ebg-aqap-banks-ccbasia-ccip"),
                    frontResponse.getResponseCode(), frontResponse.getResponseMessage());
            return new EBBankPayResponse(paymentInfos);
        }

        // From here the string holds the inner bank message, and the XML parse below works on it.
        responseStr = frontResponse.getBankMsg();
        //银行处理报文
        CCBASIABankResponse bankResp = CommonParser.getBankPreResponse(responseStr);
        // A failed pre-response marks all payments UNKNOWN and never FAIL, because the transfer's
        // real outcome has not been read.
        if (!bankResp.isSuccess()) {
            EBGBusinessUtils.setPaymentState(paymentInfos,
                    PaymentState.UNKNOWN,
                    ResManager.loadKDString("银行处理中，或银行返回未知结果，请联系银行确认交易结果。", "QueryPayImpl_1", "ebg-aqap-banks-ccbasia-ccip"),
                    bankResp.getResponseCode(), bankResp.getResponseMessage());
            return new EBBankPayResponse(paymentInfos);
        }

        Element root = JDomExtUtils.string2Root(responseStr, RequestContextUtils.getCharset());
        Element body = JDomExtUtils.getChildElement(root, "Transaction_Body");
        Element response = JDomExtUtils.getChildElement(body, "response");
        // No response element, a count of "0" or no LIST1 row means no record was found.
        String recNum = null == response ? "0" : JDomExtUtils.getChildText(response, "Rvl_Rcrd_Num");
        // The order of the two tests matters: with no response element recNum is 0, so the first
        // test is false and response.getChildren is never called on null. A count of 3 with no
        // LIST1 rows still goes to the empty branch.
        if (!"0".equalsIgnoreCase(recNum) && !response.getChildren("LIST1").isEmpty()) {
            List<Element> resultList = response.getChildren("LIST1");
            // Only the first row is read, which fits the single payment that each query carries.
            Element element = resultList.get(0);
            String cstPtyTxnSrlNo = JDomExtUtils.getChildText(element, "CstPty_TxnSrlNo");
            String ovseaRvPyTxnRsltCd = JDomExtUtils.getChildText(element, "OvseaRvPy_Txn_Rslt_Cd");
            String errInf = JDomExtUtils.getChildText(element, "Err_Inf");
            // 根据交易结果处理数据
            PaymentInfo paymentInfo = EBGBusinessUtils.selectPaymentInfo(paymentInfos, cstPtyTxnSrlNo);
            if (paymentInfo != null) {
                // These codes mean the transfer is still being processed, so the payment stays
                // SUBMITED and is queried again later.
                if ("01".equalsIgnoreCase(ovseaRvPyTxnRsltCd)
                        || "02".equalsIgnoreCase(ovseaRvPyTxnRsltCd)
                        || "03".equalsIgnoreCase(ovseaRvPyTxnRsltCd)
                        || "06".equalsIgnoreCase(ovseaRvPyTxnRsltCd)) {
                    EBGBusinessUtils.setPaymentState(paymentInfo,
                            PaymentState.SUBMITED,
                            ResManager.loadKDString("银行处理中", "QueryPayImpl_2", "ebg-aqap-banks-ccbasia-ccip"),
                            ovseaRvPyTxnRsltCd, errInf);
                } else if ("04".equalsIgnoreCase(ovseaRvPyTxnRsltCd)) {
                    EBGBusinessUtils.setPaymentState(paymentInfo,
                            PaymentState.SUCCESS,
                            /*交易成功*/ResManager.loadKDString("交易成功", "QueryPayImpl_3", "ebg-aqap-banks-ccbasia-ccip"),
                            ovseaRvPyTxnRsltCd, errInf);
                } else if ("05".equalsIgnoreCase(ovseaRvPyTxnRsltCd)) {
                    EBGBusinessUtils.setPaymentState(paymentInfo,
                            PaymentState.FAIL,
                            /*交易失败*/ResManager.loadKDString("交易失败", "QueryPayImpl_4", "ebg-aqap-banks-ccbasia-ccip"),
                            ovseaRvPyTxnRsltCd, errInf);
                } else {
                    // Any other code, including an empty one, is recorded as UNKNOWN together with
                    // the returned code and error text.
                    EBGBusinessUtils.setPaymentState(paymentInfo,
                            PaymentState.UNKNOWN,
                            /*交易结果未知*/ResManager.loadKDString("交易结果未知", "QueryPayImpl_5", "ebg-aqap-banks-ccbasia-ccip"),
                            ovseaRvPyTxnRsltCd, errInf);
                }
            }
        } else {/*查询结果集为空交易结果未知。*/
            // No bank code or message exists in this case, so the localized "result unknown" text
            // is passed as both the code and the message for every payment.
            EBGBusinessUtils.setPaymentState(paymentInfos,
                    PaymentState.UNKNOWN,
                    ResManager.loadKDString("查询结果集为空交易结果未知。", "QueryPayImpl_6", "ebg-aqap-banks-ccbasia-ccip"),
                    /*交易结果未知*/ResManager.loadKDString("交易结果未知", "QueryPayImpl_5", "ebg-aqap-banks-ccbasia-ccip"),
                    /*交易结果未知*/ResManager.loadKDString("交易结果未知", "QueryPayImpl_5", "ebg-aqap-banks-ccbasia-ccip"));
        }
        return new EBBankPayResponse(paymentInfos);
    }

    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        return "P1CMSETBZ";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("全球支付工厂驱动海外直连交易流水明细查询", "QueryPayImpl_7", "ebg-aqap-banks-ccbasia-ccip");
    }
}
