/*
 * Builds and reads a single overseas telegraphic-transfer request for one bank's XML gateway. pack
 * logs in, takes the first payment, and writes a Transaction element. That element holds a common
 * header carrying P1CMSETBY and a body entity filled from the payment, country lookups and bank
 * parameters, then serialised in the request charset. parse hands the raw response to PayParser,
 * and status queries go through QueryPayImpl. match routes only overseaPay payments marked
 * CCB_ASIA_TT to this class.
 */
package kd.ebg.aqap.banks.ccbasia.ccip.services.payment.tt;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.banks.ccbasia.ccip.CCBASIAMetaDataImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.CommonPacker;
import kd.ebg.aqap.banks.ccbasia.ccip.services.LoginUtils;
import kd.ebg.aqap.banks.ccbasia.ccip.services.payment.PayParser;
import kd.ebg.aqap.banks.ccbasia.ccip.services.payment.local.QueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.framework.utils.CurrencyUtils;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.utils.ISOCountryUtils;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.info.CountryISOCode;
import kd.ebg.egf.common.framework.frame.Sequence;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Element;

public class TTPayImpl extends AbstractPayImpl implements IPay {


    @Override
    public int getBatchSize() {
        // One payment per request, because pack reads only the first entry of the list.
        return 1;
    }


    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return QueryPayImpl.class;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        // 登录
        LoginUtils.toLogin();
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        // An empty payment list makes get(0) throw IndexOutOfBoundsException; any entries after
        // the first are ignored.
        PaymentInfo info = paymentInfos.get(0);
        Element packet = new Element("Transaction");
        Element body = JDomExtUtils.addChild(packet, "Transaction_Body");

        // The header gets a fresh sequence on every call, while the entity below is keyed by the
        // payment's bank batch sequence id.
        Element headr = CommonPacker.packCommonHeader("P1CMSETBY", Sequence.genSequence());
        packet.addContent(headr);

        Element req = CommonPacker.packComEntity("10230017", info.getBankBatchSeqId());
        body.addContent(req);

        JDomExtUtils.addChildCDData(req, "EBnk_AR_ID", RequestContextUtils.getBankParameterValue(CCBASIAMetaDataImpl.custid));
        // 付款人国别
        CountryISOCode accCountry = ISOCountryUtils.getInstance().getCountryInfoByName(info.getAccCountry());
        // The name lookup runs first and the code lookup is the fallback; if both fail the payer
        // country stays null.
        if (accCountry == null) {
            accCountry = ISOCountryUtils.getInstance().getCountryInfo(info.getAccCountry());
        }
        // 收款人国别
        CountryISOCode incomeCountryISOCode = ISOCountryUtils.getInstance().getCountryInfoByName(info.getIncomeCountry());
        if (incomeCountryISOCode == null) {
            incomeCountryISOCode = ISOCountryUtils.getInstance().getCountryInfo(info.getIncomeCountry());
        }
        // 汇款性质代码：
        String transType = "04";
        // Matching three-letter codes give "01" and win first, so CHN to CHN is "01" even between
        // the same bank. A CHN payee at the same bank from another payer country gives "02".
        // Anything else, including an unresolved country on either side, keeps "04".
        if (accCountry != null && incomeCountryISOCode != null && accCountry.geteChart3().equalsIgnoreCase(incomeCountryISOCode.geteChart3())) {
            transType = "01";
        } else if (incomeCountryISOCode != null && incomeCountryISOCode.geteChart3().equalsIgnoreCase("CHN") && info.is2SameBank()) {
            transType = "02";
        }
        JDomExtUtils.addChildCDData(req, "Ovsea_RvPy_Txn_TpCd", transType);// 海外汇款类别代码
        JDomExtUtils.addChildCDData(req, "Rqs_Amt", info.getActualAmount().toPlainString());// 金额
        JDomExtUtils.addChildCDData(req, "CcyCd", CurrencyUtils.convert2Bank(info.getPayCurrency(), info.getBankVersionID(), info.getCustomID()));

        // The effective date is the current date in the JVM's default time zone, formatted as
        // yyyyMMdd.
        JDomExtUtils.addChildCDData(req, "EfDt", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        JDomExtUtils.addChildCDData(req, "OvseaRmtAutoDbt_AccNo", info.getAccNo());
        // The same payer account number is sent as both the auto-debit account and the payer
        // account.
        JDomExtUtils.addChildCDData(req, "Pyr_Cst_AccNo", info.getAccNo());
        JDomExtUtils.addChildCDData(req, "Pyr_Nm_Adr", info.getAccName());
        JDomExtUtils.addChildCDData(req, "RcvPrt_Cst_AccNo", info.getIncomeAccNo());
        JDomExtUtils.addChildCDData(req, "RcvPrt_Nm_Adr", info.getIncomeAccName());
        // The payee SWIFT field is sent empty; the payee bank's SWIFT code goes in the next field.
        JDomExtUtils.addChildCDData(req, "RcvPymtPsSWIFT_Cd", "");
        JDomExtUtils.addChildCDData(req, "RPPDBnkSWIFT_Cd", info.getIncomeSwiftCode());
        JDomExtUtils.addChildCDData(req, "IntrBkAcNo", info.getProxyAccNo());
        JDomExtUtils.addChildCDData(req, "IBnkSWIFT_No", info.getProxyBankSwiftCode());
        JDomExtUtils.addChildCDData(req, "IBnk_Nm_Adr", info.getProxyBankName());
        // Payer fee type "01" maps to "0" and "02" maps to "2". Any other value maps to "3",
        // including null, since the literal is the receiver of equalsIgnoreCase.
        String feeMode = "3";
        if ("01".equalsIgnoreCase(info.getPayerFeeType())) {
            feeMode = "0";
        } else if ("02".equalsIgnoreCase(info.getPayerFeeType())) {
            feeMode = "2";
        }
        JDomExtUtils.addChildCDData(req, "DstAbrdCst_ChrgTo_Cd", feeMode);
        JDomExtUtils.addChildCDData(req, "Rmt_Pstcrpt", info.getExplanation());
        // 收款人地址所在国别或地区代码
        JDomExtUtils.addChildCDData(req, "RcvPymtPs_RtCtyRgn_Cd", incomeCountryISOCode != null ? incomeCountryISOCode.getNumberCode() : "");

        JDomExtUtils.addChildCDData(req, "Apl_Psn_Nm", info.getApplyName());
        JDomExtUtils.addChildCDData(req, "Aply_Psn_Tel", info.getApplyPhone());
        JDomExtUtils.addChildCDData(req, "ClntEnd_IP_Adr", RequestContextUtils.getBankParameterValue("ip"));
        JDomExtUtils.addChildCDData(req, "CstPty_TxnSrlNo", info.getBankDetailSeqID());// 单笔的ID

        JDomExtUtils.addChildCDData(req, "Cmsn_ChrgFee_AccNo", info.getPayerFeeAccNo());
        // The fee account above is always written, but the fee currency element is added only when
        // a currency is present.
        if (StringUtils.isNotEmpty(info.getPayerFeeCurrency())) {
            JDomExtUtils.addChildCDData(req, "Cost_CcyCd", CurrencyUtils.convert2Bank(info.getPayerFeeCurrency(), info.getBankVersionID(), info.getCustomID()));
        }
        return JDomExtUtils.root2String(packet, RequestContextUtils.getCharset());
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rsp) {
        // PayParser turns the response into per-payment results for this request.
        List<PaymentInfo> paymentInfos = PayParser.parserPay(bankPayRequest, rsp);
        return new EBBankPayResponse(paymentInfos);
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        // Must stay equal to the transaction code put in the header in pack.
        return "P1CMSETBY";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("全球支付工厂驱动海外直连单笔汇款", "TTPayImpl_0", "ebg-aqap-banks-ccbasia-ccip");
    }

    @Override
    public boolean match(PaymentInfo info) {
        // Literal-first comparisons make a null sub-business type or use field return false
        // instead of throwing.
        return "overseaPay".equalsIgnoreCase(info.getSubBizType()) && "CCB_ASIA_TT".equalsIgnoreCase(info.getUseCN());
    }
}
