/*
 * Builds and reads the bank XML exchange for a real-time balance query on one account. pack signs
 * in, then assembles a Transaction whose common header carries code P1CMSERH5 and whose body holds
 * a single LIST1 row with the account number, the currency and a fixed CshEx_Cd of 1. The result
 * is serialized in the request-context charset. parse checks the reply in two layers and throws a
 * service exception if either fails. It then maps the first returned LIST1 row's three balances
 * into one BalanceInfo through the setters inherited from AbstractBalanceImpl.
 */
package kd.ebg.aqap.banks.ccbasia.ccip.services.balance;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.banks.ccbasia.ccip.CCBASIAMetaDataImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.CCBASIABankResponse;
import kd.ebg.aqap.banks.ccbasia.ccip.services.CommonPacker;
import kd.ebg.aqap.banks.ccbasia.ccip.services.CommonParser;
import kd.ebg.aqap.banks.ccbasia.ccip.services.LoginUtils;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.frame.Sequence;

import org.jdom2.Element;

/**
 * Binds the real-time balance transaction to the IBalance contract; getBizCode must stay equal to
 * the header code packed in pack.
 */
public class BalanceImpl extends AbstractBalanceImpl implements IBalance {

    @Override
    public String pack(BankBalanceRequest bankBalanceRequest) {
        LoginUtils.toLogin();//签到
        /**
         * 报文头
         */
        Element root = new Element("Transaction");
        Element body = JDomExtUtils.addChild(root, "Transaction_Body");
        // The header and the request entity each take a value from their own
        // Sequence.genSequence() call.
        Element headr = CommonPacker.packCommonHeader("P1CMSERH5", Sequence.genSequence()); // 设置请求报文的头部节点
        root.addContent(headr);
        Element request = CommonPacker.packComEntity("00000886", Sequence.genSequence());
        JDomExtUtils.addChild(body, request);
        JDomExtUtils.addChildCDData(request, "Inst_SvrlLgPsn_ID", RequestContextUtils.getBankParameterValue(CCBASIAMetaDataImpl.inst_svrllgpsn_id));
        // The count of 1 matches the single LIST1 row added below; keep the two in step if more
        // rows are ever added.
        JDomExtUtils.addChildCDData(request, "Rvl_Rcrd_Num", "1"); //总行数 循环体外值
        Element list = JDomExtUtils.addChild(request, "LIST1");
        JDomExtUtils.addChildCDData(list, "AccNo", bankBalanceRequest.getHeader().getAcnt().getAccNo()); //账号******
        // The currency is read from the request header, while parse passes
        // bankBalanceRequest.getBankCurrency() to its setter.
        JDomExtUtils.addChildCDData(list, "CcyCd", bankBalanceRequest.getHeader().getBankCurrency()); //币种**
        JDomExtUtils.addChildCDData(list, "CshEx_Cd", "1"); //钞汇
        // The same context charset is used by parse to read the reply back into XML.
        return JDomExtUtils.root2String(root, RequestContextUtils.getCharset());
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String responseStr) {
        // The reply is checked in two layers: first the front-end wrapper, then the bank message
        // inside it. responseStr is replaced by that inner message, so the XML below is the bank's own.
        CCBASIABankResponse rsp = CommonParser.getFrontResponse(responseStr);
        if (!rsp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("金蝶前置机返回异常。%s", "BalanceImpl_0", "ebg-aqap-banks-ccbasia-ccip"), rsp.getResponseCode() + rsp.getResponseMessage()));
        }
        responseStr = rsp.getBankMsg();
        CCBASIABankResponse bankResp = CommonParser.getBankPreResponse(responseStr);
        if (!bankResp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(bankResp.getResponseCode(), bankResp.getResponseMessage()));
        }
        Element root = JDomExtUtils.string2Root(responseStr, RequestContextUtils.getCharset());
        Element body = JDomExtUtils.getChildElement(root, "Transaction_Body"); // 设置返回的体部内容
        Element response = JDomExtUtils.getChildElement(body, "response"); // 设置返回的体部内容
        List<Element> detaiList = response.getChildren("LIST1"); // 设置返回的明细列表
        // Only the first LIST1 row is mapped, which matches the one account requested in pack; an
        // empty list makes get(0) throw IndexOutOfBoundsException.
        Element list = detaiList.get(0);
        BalanceInfo balanceInfo = new BalanceInfo();
        String accNo = JDomExtUtils.getChildText(list, "AccNo");
        String currency = JDomExtUtils.getChildText(list, "CcyCd");

        String acBa = JDomExtUtils.getChildText(list, "AcBa");
        String accAvlBal = JDomExtUtils.getChildText(list, "Acc_Avl_Bal");
        String frzAmt = JDomExtUtils.getChildText(list, "Frz_Amt");
        // The account and currency setters receive the request's account list and currency
        // together with the AccNo and CcyCd text the bank returned.
        setBankAcnt(balanceInfo, bankBalanceRequest.getBankAcntList(), accNo);
        setBankCurrency(balanceInfo, bankBalanceRequest.getBankCurrency(), currency);
        // Amounts are handed over as raw text: AcBa becomes the current balance, Acc_Avl_Bal the
        // available balance and Frz_Amt the frozen balance.
        setCurrentBalance(balanceInfo, acBa);
        setAvailableBalance(balanceInfo, accAvlBal);
        setFreezeBalance(balanceInfo, frzAmt);
        // A successful reply always yields a response wrapping exactly one BalanceInfo.
        return new EBBankBalanceResponse(Lists.newArrayList(balanceInfo));
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "P1CMSERH5";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("查询海外活期账户实时余额", "BalanceImpl_1", "ebg-aqap-banks-ccbasia-ccip");
    }
}
