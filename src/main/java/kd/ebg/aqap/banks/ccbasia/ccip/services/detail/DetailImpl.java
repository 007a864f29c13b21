/*
 * Pages through transaction details for one account over a date range, serving both the current
 * and the historical detail contracts. pack signs in, turns a page counter of 0 into 1, and sends
 * code P1CMSERH3 with the page number in the common header. parse maps every LIST1 row to a
 * DetailInfo. It then reads TOTAL_PAGE from the reply header to decide whether another page
 * follows. The current page and the last-page flag are inherited state shared by the two methods:
 * parse advances the page that the next pack sends, and the flag it leaves tells whether more
 * pages remain.
 */
package kd.ebg.aqap.banks.ccbasia.ccip.services.detail;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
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
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.framework.match.MatchRule;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.frame.Sequence;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Element;

/**
 * Implements both IHisDetail and IDetail with one pack/parse pair, so current and historical
 * detail requests share the same message format.
 */
public class DetailImpl extends AbstractDetailImpl implements IHisDetail, IDetail {


    /**
     * Paging is enabled, which is why pack and parse read and update the inherited current page
     * and last-page flag.
     */
    @Override
    public boolean isSupportPage() {
        return true;
    }

    @Override
    public String pack(BankDetailRequest bankDetailsRequest) {

        LoginUtils.toLogin();//签到
        // A page of 0 is treated as page 1 and written back, so the header below and the page
        // arithmetic in parse both start from 1.
        String currentPage = getCurrentPage();
        if ("0".equalsIgnoreCase(currentPage)) {
            currentPage = "1";
            setCurrentPage(currentPage);
        }
        /**
         * 报文头
         */
        Element root = new Element("Transaction");
        Element body = JDomExtUtils.addChild(root, "Transaction_Body");
        // The fourth argument carries the current page, and the third is passed as an empty
        // string.
        Element headr = CommonPacker.packCommonHeader("P1CMSERH3", Sequence.genSequence(), "", getCurrentPage()); // 设置请求报文的头部节点
        root.addContent(headr);
        Element request = CommonPacker.packComEntity("00000886", Sequence.genSequence());
        body.addContent(request);
        // The count of 1 matches the single LIST1 row built below.
        JDomExtUtils.addChildCDData(request, "Rvl_Rcrd_Num", "1"); //总行数 循环体外值
        Element list = JDomExtUtils.addChild(request, "LIST1");
        JDomExtUtils.addChildCDData(list, "AccNo", bankDetailsRequest.getHeader().getAcnt().getAccNo()); //账号******
        JDomExtUtils.addChildCDData(list, "CshEx_Cd", "1"); //钞汇**
        // The currency comes from the request itself, not from its header.
        JDomExtUtils.addChildCDData(list, "CcyCd", bankDetailsRequest.getBankCurrency()); //币种**
        // The date range sits on the request element after LIST1, with each date formatted as
        // eight-digit yyyyMMdd.
        JDomExtUtils.addChildCDData(request, "StDt", bankDetailsRequest.getStartDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"))); //起始日期 循环体外值 yyyymmdd
        JDomExtUtils.addChildCDData(request, "EdDt", bankDetailsRequest.getEndDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"))); //结束日期循环体外值 yyyymmdd
        JDomExtUtils.addChildCDData(request, "Inst_SvrlLgPsn_ID", RequestContextUtils.getBankParameterValue(CCBASIAMetaDataImpl.inst_svrllgpsn_id));
        return JDomExtUtils.root2String(root, RequestContextUtils.getCharset());
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailsRequest, String responseStr) {
        // The last-page flag is set first, so an early return for zero records or an exception
        // thrown below leaves paging finished; only a complete page with more to come clears it.
        setLastPage(true);
        CCBASIABankResponse rsp = CommonParser.getFrontResponse(responseStr);
        if (!rsp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("金蝶前置机返回异常。%s", "DetailImpl_0", "ebg-aqap-banks-ccbasia-ccip"), rsp.getResponseCode() + rsp.getResponseMessage()));
        }
        responseStr = rsp.getBankMsg();
        CCBASIABankResponse bankResp = CommonParser.getBankPreResponse(responseStr);
        if (!bankResp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(bankResp.getResponseCode(), bankResp.getResponseMessage()));
        }
        List<DetailInfo> detailInfoList = new ArrayList<>(16);
        Element root = JDomExtUtils.string2Root(responseStr, RequestContextUtils.getCharset());
        Element body = JDomExtUtils.getChildElement(root, "Transaction_Body"); // 设置返回的体部内容
        // The reply header is kept because TOTAL_PAGE is read from it after the rows are mapped.
        Element header = JDomExtUtils.getChildElement(root, "Transaction_Header"); // 取返回的头
        Element response = JDomExtUtils.getChildElement(body, "response"); // 设置返回的体部内容
        String rcrdNum = JDomExtUtils.getChildText(response, "Rvl_Rcrd_Num"); // 取返回的返回总数
        List<Element> detaiList = response.getChildren("LIST1"); // 设置返回的明细列表

        // A record count of "0" returns an empty list at once and skips the TOTAL_PAGE check, so
        // the last-page flag set above stays in effect.
        if ("0".equalsIgnoreCase(rcrdNum)) {
            return new EBBankDetailResponse(detailInfoList);
        }
        for (Element node : detaiList) {
            DetailInfo detailInfo = new DetailInfo();

            String txDt = JDomExtUtils.getChildText(node, "Txn_Dt");
            String txTm = JDomExtUtils.getChildText(node, "Txn_Tm");
            String detailNo = JDomExtUtils.getChildText(node, "Txn_Dtl_No");
            JDomExtUtils.getChildText(node, "DbtCrDrcCd");
            // When Txn_Tm is empty, the current clock time is filled in so the combined string
            // still has fourteen digits; such rows carry the time of parsing rather than a time
            // from the bank.
            if (StringUtils.isEmpty(txTm)) {
                txTm = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HHmmss"));
            }

            // Date and time are joined into one string, eight yyyyMMdd digits plus six HHmmss
            // digits, and both the transaction date and the date-time are parsed from it.
            txTm = txDt + txTm;
            detailInfo.setTransDate(LocalDate.parse(txTm, DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
            detailInfo.setTransTime(LocalDateTime.parse(txTm, DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));

            // Debit and credit amounts are set only when present; a non-numeric value makes
            // BigDecimal throw NumberFormatException, which aborts the whole page.
            String dhamount = JDomExtUtils.getChildText(node, "DHAmt");
            if (!StringUtils.isEmpty(dhamount)) {
                detailInfo.setDebitAmount(new BigDecimal(dhamount));
            }

            String cramount = JDomExtUtils.getChildText(node, "Cr_HpnAm");
            JDomExtUtils.getChildText(node, "ExoStm_Py_Rmrk");

            if (!StringUtils.isEmpty(cramount)) {
                detailInfo.setCreditAmount(new BigDecimal(cramount));
            }
            // The account number and name are copied from the request, not taken from the reply
            // row.
            detailInfo.setAccNo(bankDetailsRequest.getHeader().getAcnt().getAccNo());
            detailInfo.setAccName(bankDetailsRequest.getHeader().getAcnt().getAccName());
            String currency = JDomExtUtils.getChildText(node, "CcyCd");
            detailInfo.setCurrency(currency);
            String cadBankNm = JDomExtUtils.getChildText(node, "CADBank_Nm");
            detailInfo.setOppBankName(cadBankNm);
            String orAccNo = JDomExtUtils.getChildText(node, "CntprtAcc");
            detailInfo.setOppAccNo(orAccNo);

            String orAccName = JDomExtUtils.getChildText(node, "Cntrprt_AccNm");
            detailInfo.setOppAccName(orAccName);
            JDomExtUtils.getChildText(node, "CCBS_TxnSrlNo");
            String bnkOnly1IdId = JDomExtUtils.getChildText(node, "Bnk_Only1_ID_ID");
            detailInfo.setBankDetailNo(bnkOnly1IdId);  //设置银行端流水号
            String Smy_Cd = JDomExtUtils.getChildText(node, "Smy_Cd");
            String Smy = JDomExtUtils.getChildText(node, "Smy");
            // Summary code 0083 sets kdFlag and payBankDetailSeqID to null on the entry; any other
            // code leaves them as they are.
            if ("0083".equalsIgnoreCase(Smy_Cd)) {
                detailInfo.setKdFlag(null);
                detailInfo.setPayBankDetailSeqID(null);
            }
            detailInfo.setExplanation(Smy);
            // The sort key is the transaction date and the Txn_Dtl_No value joined by a pipe, in
            // the form yyyyMMdd|detail number.
            StringBuilder sortSb = new StringBuilder();
            sortSb.append(txDt).append("|").append(detailNo);
            detailInfo.setSortField(sortSb.toString());

            // A balance that is present but not numeric is skipped and leaves the balance unset,
            // instead of failing the page.
            String bal = JDomExtUtils.getChildText(node, "AcBa");
            if(StringUtils.isNotEmpty(bal)) {
                try{
                    detailInfo.setBalance(new BigDecimal(bal));
                }catch(Exception e){

                }
            }

            // The whole row element is also turned into JSON by MatchRule and stored on the entry.
            String jsonStr = MatchRule.getInstance().getDetailJsonWithStructuredData(node);
            detailInfo.setJsonMap(jsonStr);

            detailInfoList.add(detailInfo);
        }
        // TOTAL_PAGE decides paging. With 3 total pages, pages 1 and 2 clear the flag and advance
        // the counter, while page 3 keeps the flag set. A missing or non-numeric value makes
        // parseInt throw.
        String TOTAL_PAGE = header.getChildTextTrim("TOTAL_PAGE");
        int total_page = Integer.parseInt(TOTAL_PAGE);
        int currentPage = Integer.parseInt(getCurrentPage());
        if (currentPage >= total_page) {
            setLastPage(true);
        } else {
            setLastPage(false);
            // The page stored here is the one the next pack call writes into the header.
            setCurrentPage(String.valueOf(currentPage + 1));
        }

        return new EBBankDetailResponse(detailInfoList);
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "P1CMSERH3";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("查询海外活期账户明细", "DetailImpl_1", "ebg-aqap-banks-ccbasia-ccip");
    }
}
