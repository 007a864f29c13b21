/*
 * Builds and reads the bank XML exchange for a historical balance query on one account over a date
 * range. pack signs in and assembles a Transaction whose header carries P1CMSERH4. The currency,
 * the fixed CshEx_Cd and the start and end dates sit directly on the request entity, and the
 * single LIST1 row holds only the account number. parse checks the front-end layer and then the
 * bank layer. It then turns every returned LIST1 row into a BalanceInfo stamped with that row's
 * Txn_Dt, so one reply can produce several balances.
 */
package kd.ebg.aqap.banks.ccbasia.ccip.services.balance;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.banks.ccbasia.ccip.CCBASIAMetaDataImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.CCBASIABankResponse;
import kd.ebg.aqap.banks.ccbasia.ccip.services.CommonPacker;
import kd.ebg.aqap.banks.ccbasia.ccip.services.CommonParser;
import kd.ebg.aqap.banks.ccbasia.ccip.services.LoginUtils;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.frame.Sequence;

import org.jdom2.Element;

/**
 * Implements IHisBalance rather than IBalance; getBizCode must stay equal to the header code
 * written in pack.
 */
public class HisBalanceImpl extends AbstractBalanceImpl implements IHisBalance {
    @Override
    public LocalDate limitDate() {
        return null;
    }

    @Override
    public String pack(BankBalanceRequest bankBalanceRequest) {
        LoginUtils.toLogin();//签到
        /**
         * 报文头
         */
        Element root = new Element("Transaction");
        Element body = JDomExtUtils.addChild(root, "Transaction_Body");
        Element headr = CommonPacker.packCommonHeader("P1CMSERH4", Sequence.genSequence()); // 设置请求报文的头部节点
        root.addContent(headr);
        Element request = CommonPacker.packComEntity("00000886", Sequence.genSequence());
        JDomExtUtils.addChild(body, request);
        JDomExtUtils.addChildCDData(request, "Inst_SvrlLgPsn_ID", RequestContextUtils.getBankParameterValue(CCBASIAMetaDataImpl.inst_svrllgpsn_id));
        JDomExtUtils.addChildCDData(request, "Rvl_Rcrd_Num", "1"); //总行数 循环体外值
        // Unlike the real-time query, the currency and CshEx_Cd go on the request element itself,
        // outside LIST1.
        JDomExtUtils.addChildCDData(request, "CcyCd", bankBalanceRequest.getHeader().getBankCurrency()); //币种 循环体外值
        JDomExtUtils.addChildCDData(request, "CshEx_Cd", "1"); //钞汇 循环体外值
        // Both dates are written as eight digits using the yyyyMMdd pattern.
        JDomExtUtils.addChildCDData(request, "StDt", bankBalanceRequest.getStartDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"))); //起始日期 循环体外值 yyyymmdd
        JDomExtUtils.addChildCDData(request, "EdDt", bankBalanceRequest.getEndDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"))); //结束日期循环体外值 yyyymmdd
        Element list = JDomExtUtils.addChild(request, "LIST1");
        // Rvl_Rcrd_Num of 1 above counts this single LIST1 row.
        JDomExtUtils.addChildCDData(list, "AccNo", bankBalanceRequest.getHeader().getAcnt().getAccNo()); //账号******

        return JDomExtUtils.root2String(root, RequestContextUtils.getCharset());
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String responseStr) {
        CCBASIABankResponse rsp = CommonParser.getFrontResponse(responseStr);
        if (!rsp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("金蝶前置机返回异常。%s", "HisBalanceImpl_0", "ebg-aqap-banks-ccbasia-ccip"), rsp.getResponseCode() + rsp.getResponseMessage()));
        }
        // After the front-end check, responseStr becomes the inner bank message that is parsed below.
        responseStr = rsp.getBankMsg();
        // The bank-level status is checked on the inner message before any XML body is read.
        CCBASIABankResponse bankResp = CommonParser.getBankPreResponse(responseStr);
        if (!bankResp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(bankResp.getResponseCode(), bankResp.getResponseMessage()));
        }
        Element root = JDomExtUtils.string2Root(responseStr, RequestContextUtils.getCharset());
        Element body = JDomExtUtils.getChildElement(root, "Transaction_Body"); // 设置返回的体部内容
        Element response = JDomExtUtils.getChildElement(body, "response"); // 设置返回的体部内容
        List<Element> detaiList = response.getChildren("LIST1"); // 设置返回的明细列表
        // Ten is only the initial capacity; the list grows to as many rows as the bank returns,
        // and an empty LIST1 set produces an empty response.
        List<BalanceInfo> balanceInfoList = new ArrayList<>(10);
        // Each LIST1 row is mapped independently and appended in reply order.
        for (Element list : detaiList) {
            BalanceInfo balanceInfo = new BalanceInfo();
            String accNo = JDomExtUtils.getChildText(list, "AccNo");
            String currency = JDomExtUtils.getChildText(list, "CcyCd");
            String acBa = JDomExtUtils.getChildText(list, "AcBa");
            String accAvlBal = JDomExtUtils.getChildText(list, "Acc_Avl_Bal");
            // Txn_Dt is expected as an eight-digit yyyyMMdd value, because a fixed time is
            // appended to it below.
            String TxDt = JDomExtUtils.getChildText(list, "Txn_Dt");
            setBankAcnt(balanceInfo, bankBalanceRequest.getBankAcntList(), accNo);
            // The currency setter is given the request's own currency, while pack read it from the
            // request header.
            setBankCurrency(balanceInfo, bankBalanceRequest.getBankCurrency(), currency);
            setCurrentBalance(balanceInfo, acBa);
            setAvailableBalance(balanceInfo, accAvlBal);
            // Each balance is stamped at the end of its day: an eight-digit Txn_Dt plus "235959"
            // forms a fourteen-digit string matching yyyyMMddHHmmss, which is 23:59:59 on that
            // date.
            setBalanceDateTime(balanceInfo, TxDt + "235959", DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
            balanceInfoList.add(balanceInfo);
        }
        return new EBBankBalanceResponse(balanceInfoList);
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "P1CMSERH4";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("跨境历史余额查询", "HisBalanceImpl_1", "ebg-aqap-banks-ccbasia-ccip");
    }
}
