/*
 * Builds and parses the request for a single local transfer, transaction code P1CMSETBX. pack logs
 * in, builds one XML Transaction with a common header and a body entity filled from the first
 * PaymentInfo, and serialises it in the request charset. parse hands the reply to PayParser. match
 * accepts only sub business type overseaPay with use code CCB_ASIA_LOCAL, ignoring case. The
 * transfer's outcome is then confirmed through QueryPayImpl, which defaultQueryClass returns.
 */
package kd.ebg.aqap.banks.ccbasia.ccip.services.payment.local;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.banks.ccbasia.ccip.CCBASIAMetaDataImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.CommonPacker;
import kd.ebg.aqap.banks.ccbasia.ccip.services.LoginUtils;
import kd.ebg.aqap.banks.ccbasia.ccip.services.payment.PayParser;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.framework.utils.CurrencyUtils;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.frame.Sequence;

import org.jdom2.Element;

public class PayImpl extends AbstractPayImpl implements IPay {
    public Class<? extends IQueryPay> defaultQueryClass() {
        return QueryPayImpl.class;
    }

    /**
     * A batch size of one fits pack, which reads only element 0 of the payment list, so each
     * request carries exactly one transfer.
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
        Element headr = CommonPacker.packCommonHeader("P1CMSETBX", Sequence.genSequence());
        root.addContent(headr);
        //公共部分
        Element req = CommonPacker.packComEntity("10230017", paymentInfo.getBankBatchSeqId());
        body.addContent(req);
        JDomExtUtils.addChildCDData(req, "EBnk_AR_ID", RequestContextUtils.getBankParameterValue(CCBASIAMetaDataImpl.custid));//客户号
        JDomExtUtils.addChildCDData(req, "Pyr_Cst_AccNo", paymentInfo.getAccNo());//付款人账号
        JDomExtUtils.addChildCDData(req, "Pyr_Nm_Adr", paymentInfo.getAccName());//付款人名称
        // The payment currency is converted to the bank's currency code using the payment's bank
        // version and customer id.
        JDomExtUtils.addChildCDData(req, "CcyCd", CurrencyUtils.convert2Bank(paymentInfo.getPayCurrency(),
                paymentInfo.getBankVersionID(), paymentInfo.getCustomID()));//币种
        JDomExtUtils.addChildCDData(req, "RcvPrt_Cst_AccNo", paymentInfo.getIncomeAccNo());//收款人账号
        JDomExtUtils.addChildCDData(req, "RcvPrt_Nm_Adr", paymentInfo.getIncomeAccName());//收款人名称
        // toPlainString keeps the amount out of exponent notation, so an amount held as 1E+3 is
        // sent as 1000.
        JDomExtUtils.addChildCDData(req, "Rqs_Amt", paymentInfo.getActualAmount().toPlainString());//金额
        // The effective date is the server's current date when the request is packed, written as
        // eight digits in year, month, day order.
        JDomExtUtils.addChildCDData(req, "EfDt", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));//业务起始日期
        JDomExtUtils.addChildCDData(req, "Rmrk", paymentInfo.getExplanation());//备注
        JDomExtUtils.addChildCDData(req, "Ovsea_RvPy_Txn_TpCd", "05");//实时类型代码
        JDomExtUtils.addChildCDData(req, "ClntEnd_IP_Adr", RequestContextUtils.getBankParameterValue("ip"));//终端ip
        // This detail sequence id is what QueryPayImpl sends later and what its parse uses to find
        // the matching payment in the returned record.
        JDomExtUtils.addChildCDData(req, "CstPty_TxnSrlNo", paymentInfo.getBankDetailSeqID());//客户端交易流水号

        return JDomExtUtils.root2String(root, RequestContextUtils.getCharset());
    }

    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rsp) {
        List<PaymentInfo> paymentInfos = PayParser.parserPay(bankPayRequest, rsp);
        // The response wraps the same list that PayParser updated in place.
        return new EBBankPayResponse(paymentInfos);
    }

    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        return "P1CMSETBX";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("全球支付工厂驱动海外直连单笔转账", "PayImpl_0", "ebg-aqap-banks-ccbasia-ccip");
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return "overseaPay".equalsIgnoreCase(paymentInfo.getSubBizType()) && "CCB_ASIA_LOCAL".equalsIgnoreCase(paymentInfo.getUseCN());
    }
}
