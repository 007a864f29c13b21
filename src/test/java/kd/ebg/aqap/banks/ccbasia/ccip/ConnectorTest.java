/*
 * Runs the connector's services against FrontEndBank on a free loopback port, loaded from
 * src/test/resources/bank.txt. The tests check registration, balances, paged details, payment
 * routing, paying and status queries, and how each parser maps reply codes to payment states. One
 * bank instance and its state are shared by every test in the class. Because payments from A2
 * change that account's balance, paysAndSettles compares the balance before and after. Parse tests
 * build replies by hand with front and bankXml rather than calling the bank.
 */
package kd.ebg.aqap.banks.ccbasia.ccip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import bankstub.FrontEndBank;

import java.math.BigDecimal;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.banks.ccbasia.ccip.services.CommonPacker;
import kd.ebg.aqap.banks.ccbasia.ccip.services.LoginUtils;
import kd.ebg.aqap.banks.ccbasia.ccip.services.balance.BalanceImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.balance.HisBalanceImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.detail.DetailImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.payment.local.PayImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.payment.local.QueryPayImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.payment.tt.TTPayImpl;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.BankAcnt;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.frame.Sequence;

import org.jdom2.Element;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The connector's jobs as the host stand-in runs them, against the bank and front-end replacement. */
public class ConnectorTest {
    private static final BankAcnt A1 = new BankAcnt("A1", "Alpha Ltd");
    private static final BankDetailRequest DETAIL = new BankDetailRequest(A1, "HKD", LocalDate.of(2026, 12, 1), LocalDate.of(2026, 12, 5));
    private static FrontEndBank bank;
    private static Map<String, String> parameters = new HashMap<>();

    /**
     * Port 0 lets the server pick a free port. The port it actually bound goes into the parameters
     * together with ip 127.0.0.1. The charset is set once here from baseConfigInit, and
     * registersTheBank expects it to be UTF-8.
     */
    @BeforeClass
    public static void startBank() throws Exception {
        bank = new FrontEndBank(Paths.get("src/test/resources/bank.txt"));
        parameters.put("port", String.valueOf(bank.start(0)));
        parameters.put("ip", "127.0.0.1");
        parameters.put("custid", "C1");
        parameters.put("cusopr", "OP1");
        parameters.put("grpid", "G9");
        parameters.put("cstid", "CST7");
        parameters.put("funId", "F3");
        CCBASIAMetaDataImpl meta = new CCBASIAMetaDataImpl();
        meta.baseConfigInit();
        RequestContextUtils.setCharset(meta.getCharSet());
    }

    @AfterClass
    public static void stopBank() {
        bank.stop();
    }

    /**
     * The shared parameter map is reinstalled before each test. signInRefused installs a copy with
     * another operator, and this keeps that copy from carrying into the next test.
     */
    @Before
    public void signInValues() {
        RequestContextUtils.setBankParameters(parameters);
    }

    @Test
    public void registersTheBank() {
        CCBASIAMetaDataImpl meta = new CCBASIAMetaDataImpl();
        meta.baseConfigInit();
        meta.metaDataInit();
        // The four values are joined into one string so that a mismatch shows all of them at once.
        assertEquals("CCB_ASIA HTTP UTF-8 3", meta.getBankVersionID() + " " + meta.getExchangeProtocol() + " " + meta.getCharSet() + " " + meta.getTimeOut());
        assertEquals("[custid, cusopr, grpid, cstid, primarno, ccsttrid, ccsttrnddid, funId, inst_svrllgpsn_id]",
                meta.getBankLoginBanksConfig().stream().map(c -> c.getKey()).collect(java.util.stream.Collectors.toList()).toString());
        // A size of 7 together with containsAll of seven distinct classes means the registration
        // holds exactly these classes, each once.
        assertEquals(7, meta.getBizImplClasses().size());
        assertTrue(meta.getBizImplClasses().containsAll(java.util.Arrays.asList(BalanceImpl.class, HisBalanceImpl.class, DetailImpl.class,
                PayImpl.class, QueryPayImpl.class, TTPayImpl.class, PretreatmentImpl.class)));
        assertTrue(meta.getPropertyConfig().getAllPropertyConfigItems().isEmpty());
        assertTrue(meta.isDetailSupportMultiCurrency());
    }

    @Test
    public void realTimeBalance() {
        BalanceInfo info = new BalanceImpl().doBiz(new BankBalanceRequest(A1, "HKD", null, null)).getBalances().get(0);
        assertEquals(A1, info.getBankAcnt());
        // The available balance is the current balance minus the frozen amount: 1150.00 − 100.00 =
        // 1050.00, matching how the stub computes Acc_Avl_Bal.
        assertEquals("HKD 1150.00 1050.00 100.00", info.getCurrency() + " " + info.getCurrentBalance() + " " + info.getAvailableBalance() + " " + info.getFreezeBalance());
    }

    @Test
    public void historyBalanceOneADay() {
        // The range 30 November to 3 December is inclusive, so it gives four entries. A day
        // without transactions repeats the previous balance: 2 December shows 1150.00, the same as
        // 1 December.
        List<BalanceInfo> days = new HisBalanceImpl().doBiz(new BankBalanceRequest(A1, "HKD", LocalDate.of(2026, 11, 30), LocalDate.of(2026, 12, 3))).getBalances();
        StringBuilder seen = new StringBuilder();
        for (BalanceInfo day : days) {
            seen.append(day.getBalanceDateTime()).append('=').append(day.getCurrentBalance()).append(' ');
        }
        assertEquals("2026-11-30T23:59:59=1000.00 2026-12-01T23:59:59=1150.00 2026-12-02T23:59:59=1150.00 2026-12-03T23:59:59=1140.00 ", seen.toString());
    }

    @Test
    public void detailAcrossPages() {
        DetailImpl detail = new DetailImpl();
        // The stub's PAGE_SIZE is 2, so five rows need (5 + 2 − 1) / 2 = 3 pages. A current page
        // of "3" shows that the service kept requesting until the last page.
        List<DetailInfo> rows = detail.doBiz(DETAIL).getDetails();
        assertEquals(5, rows.size());
        assertEquals("3", detail.getCurrentPage());
        DetailInfo first = rows.get(0);
        // The first row is a credit, so its debit amount is null; the stub sends an empty DHAmt
        // for credits. The account number, account name and currency come from the request.
        assertEquals("2026-12-01T09:00 null 200.00 X1 Gamma HSBC In 1200.00 A1 Alpha Ltd HKD", first.getTransTime() + " " + first.getDebitAmount() + " "
                + first.getCreditAmount() + " " + first.getOppAccNo() + " " + first.getOppAccName() + " " + first.getOppBankName() + " "
                + first.getExplanation() + " " + first.getBalance() + " " + first.getAccNo() + " " + first.getAccName() + " " + first.getCurrency());
        // The sort field is the transaction date, then '|', then the bank detail number without
        // its first two characters.
        assertEquals("20261201|" + first.getBankDetailNo().substring(2), first.getSortField());
        // The raw row fields are kept as JSON, and the test checks this through the summary code.
        assertTrue(first.getJsonMap().contains("\"Smy_Cd\":\"0001\""));
        // The third row is a debit of 10.00 with the summary Fee. The fifth row, on 5 December at
        // 13:00, is the only row on page 3.
        DetailInfo fee = rows.get(2);
        assertEquals("10.00 Fee", fee.getDebitAmount() + " " + fee.getExplanation());
        assertEquals("2026-12-05T13:00", rows.get(4).getTransTime().toString());
    }

    @Test
    public void routesByUseCN() {
        PretreatmentImpl pretreatment = new PretreatmentImpl();
        PaymentInfo local = payment("CCB_ASIA_LOCAL", "B1", "1");
        pretreatment.appendData(local);
        assertEquals(PayImpl.class.getName(), local.getImplClassName());
        PaymentInfo tt = payment("ccb_asia_tt", "X9", "1");
        pretreatment.appendData(tt);
        assertEquals(TTPayImpl.class.getName(), tt.getImplClassName());
        assertThrows(EBServiceException.class, () -> pretreatment.appendData(payment("CCB_ASIA_SWIFT", "B1", "1")));
        PaymentInfo other = payment("CCB_ASIA_LOCAL", "B1", "1");
        other.setSubBizType("salary");
        assertThrows(EBServiceException.class, () -> pretreatment.appendData(other));
    }

    @Test
    public void localTransferBooksAndSettles() {
        paysAndSettles(new PayImpl(), payment("CCB_ASIA_LOCAL", "B1", "120.00"));
    }

    @Test
    public void ttRemittanceBooksAndSettles() {
        paysAndSettles(new TTPayImpl(), payment("CCB_ASIA_TT", "GB0001", "30.00"));
    }

    @Test
    public void statusQueryOfRefusedAndUnknownPayments() {
        // 99999.00 exceeds the funds in A2. The pay step reports UNKNOWN even though the bank's
        // result code is 05, and it carries E100 with the error text. The status query then maps
        // 05 to FAIL.
        PaymentInfo refused = pay(new PayImpl(), payment("CCB_ASIA_LOCAL", "B1", "99999.00"));
        assertEquals(PaymentState.UNKNOWN, refused.getPaymentState());
        assertEquals("E100 insufficient funds", refused.getBankCode() + " " + refused.getBankMsg());
        query(refused);
        assertEquals("FAIL 05 insufficient funds", refused.getPaymentState() + " " + refused.getBankCode() + " " + refused.getBankMsg());
        // A payment that was never sent has no stored result in the stub. The stub therefore
        // answers with a count of 0, which the query leaves as UNKNOWN.
        assertEquals(PaymentState.UNKNOWN, query(payment("CCB_ASIA_LOCAL", "B1", "1")).getPaymentState());
    }

    @Test
    public void queriesThrowOnFrontEndFailureAndBankRefusal() {
        // A front-end code other than 000000 must make every query parser throw. B1 belongs to
        // another customer, so the bank refuses it and doBiz throws as well.
        String frontFailure = front("FE0001", "");
        assertThrows(EBServiceException.class, () -> new BalanceImpl().parse(new BankBalanceRequest(A1, "HKD", null, null), frontFailure));
        assertThrows(EBServiceException.class, () -> new HisBalanceImpl().parse(new BankBalanceRequest(A1, "HKD", null, null), frontFailure));
        assertThrows(EBServiceException.class, () -> new DetailImpl().parse(DETAIL, frontFailure));
        BankAcnt others = new BankAcnt("B1", "Beta Co");
        assertThrows(EBServiceException.class, () -> new BalanceImpl().doBiz(new BankBalanceRequest(others, "HKD", null, null)));
        assertThrows(EBServiceException.class, () -> new DetailImpl().doBiz(new BankDetailRequest(others, "HKD", DETAIL.getStartDate(), DETAIL.getEndDate())));
    }

    @Test
    public void signInRefused() {
        // A copy is changed so that the shared map keeps OP1 for the other tests.
        Map<String, String> stranger = new HashMap<>(parameters);
        stranger.put("cusopr", "OP2");
        RequestContextUtils.setBankParameters(stranger);
        assertThrows(EBServiceException.class, LoginUtils::toLogin);
    }

    @Test
    public void paymentParseStates() {
        // A front-end failure or a bank refusal leaves the payment UNKNOWN.
        assertEquals(PaymentState.UNKNOWN, payParse(front("FE0001", "")));
        assertEquals(PaymentState.UNKNOWN, payParse(front("000000", bankXml("01", "E002", ""))));
        // When the status is 00, the result codes 01 to 04 and 06 all mean SUBMITED at pay time.
        // Even 04 counts only as SUBMITED here; only the status query turns 04 into SUCCESS.
        for (String code : new String[]{"01", "02", "03", "04", "06"}) {
            assertEquals(PaymentState.SUBMITED, payParse(payReply("00", code)));
        }
        // Result 05, a status of 02, or a reply with no result code all leave the payment UNKNOWN.
        assertEquals(PaymentState.UNKNOWN, payParse(payReply("00", "05")));
        assertEquals(PaymentState.UNKNOWN, payParse(payReply("02", "04")));
        assertEquals(PaymentState.UNKNOWN, payParse(front("000000", bankXml("00", "000000000000", ""))));
    }

    @Test
    public void queryParseStates() {
        // Each case pairs a result code with the state the query should set. An empty code gives
        // UNKNOWN.
        String[][] cases = {{"01", "SUBMITED"}, {"02", "SUBMITED"}, {"03", "SUBMITED"}, {"06", "SUBMITED"}, {"04", "SUCCESS"}, {"05", "FAIL"}, {"", "UNKNOWN"}};
        for (String[] c : cases) {
            PaymentInfo payment = payment("CCB_ASIA_LOCAL", "B1", "1");
            String row = "<LIST1><CstPty_TxnSrlNo>" + payment.getBankDetailSeqID() + "</CstPty_TxnSrlNo><OvseaRvPy_Txn_Rslt_Cd>" + c[0]
                    + "</OvseaRvPy_Txn_Rslt_Cd><Err_Inf>e</Err_Inf></LIST1>";
            // The row's CstPty_TxnSrlNo is the payment's detail sequence id, which is how the
            // query matches a row to its payment.
            new QueryPayImpl().parse(request(payment), front("000000", bankXml("00", "000000000000", "<response><Rvl_Rcrd_Num>1</Rvl_Rcrd_Num>" + row + "</response>")));
            assertEquals(c[1], payment.getPaymentState().name());
        }
        // Three empty shapes are covered: a count of 0, an empty response element, and no response
        // element at all. Each must leave the payment UNKNOWN.
        for (String empty : new String[]{"<response><Rvl_Rcrd_Num>0</Rvl_Rcrd_Num></response>", "<response/>", ""}) {
            PaymentInfo payment = payment("CCB_ASIA_LOCAL", "B1", "1");
            new QueryPayImpl().parse(request(payment), front("000000", bankXml("00", "000000000000", empty)));
            assertEquals(PaymentState.UNKNOWN, payment.getPaymentState());
        }
    }

    @Test
    public void ttRemittanceTypeAndFeeMode() {
        // Each case lists the payee country, whether the payee is at the same bank, and then the
        // expected transfer type code, fee code and country code. China at the same bank gives
        // type 02. Hong Kong gives 01. Other countries give 04. The code "CHN" is treated like
        // another country yet still maps to 156. An unknown country gives an empty country code.
        String[][] cases = {{"Hong Kong", "false", "01", "0", "344"}, {"China", "true", "02", "2", "156"}, {"CHN", "false", "04", "3", "156"},
                {"United Kingdom", "true", "04", "3", "826"}, {"Atlantis", "false", "04", "3", ""}};
        for (String[] c : cases) {
            PaymentInfo payment = payment("CCB_ASIA_TT", "X1", "5.00");
            payment.setIncomeCountry(c[0]);
            payment.set2SameBank(Boolean.parseBoolean(c[1]));
            // The payer fee types map to fee codes: "01" gives 0, "02" gives 2, and "03" gives 3.
            payment.setPayerFeeType("0".equals(c[3]) ? "01" : "2".equals(c[3]) ? "02" : "03");
            Element req = JDomExtUtils.string2Root(new TTPayImpl().pack(request(payment)), "UTF-8").getChild("Transaction_Body").getChild("request");
            // The country name is the assertion message, so a failure names the case that broke.
            assertEquals(c[0], c[2] + c[3] + c[4], req.getChildText("Ovsea_RvPy_Txn_TpCd") + req.getChildText("DstAbrdCst_ChrgTo_Cd") + req.getChildText("RcvPymtPs_RtCtyRgn_Cd"));
        }
    }

    @Test
    public void loginFieldsReachTheRequest() {
        // An empty total page still produces TOTAL_PAGE and PAGE_NO, because the packer checks
        // only whether page is null.
        Element header = CommonPacker.packCommonHeader("P1CMSERH3", "7", "", "2");
        assertEquals("C1 OP1 2", header.getChildText("CHNL_CUST_NO") + " " + header.getChildText("TXN_STFF_ID") + " " + header.getChildText("PAGE_NO"));
        Element request = CommonPacker.packComEntity("00000886", "8");
        assertEquals("G9 CST7 F3", request.getChildText("Grp_ID") + " " + request.getChildText("Cst_ID") + " " + request.getChildText("WF_FCN_ID"));
    }

    /**
     * Builds a payment from A2, named Alpha Two, in HKD. Each call gets new batch and detail ids,
     * and status queries later match on the detail id.
     */
    private static PaymentInfo payment(String useCN, String payee, String amount) {
        PaymentInfo payment = new PaymentInfo();
        payment.setSubBizType("overseaPay");
        payment.setUseCN(useCN);
        payment.setBankBatchSeqId(Sequence.genSequence());
        payment.setBankDetailSeqID(Sequence.genSequence());
        payment.setAccNo("A2");
        payment.setAccName("Alpha Two");
        payment.setAccCountry("HKG");
        payment.setPayCurrency("HKD");
        payment.setIncomeAccNo(payee);
        payment.setActualAmount(new BigDecimal(amount));
        return payment;
    }

    /**
     * After a settled payment, the payer's balance must fall by exactly the amount paid.
     */
    private static void paysAndSettles(IPay service, PaymentInfo payment) {
        BigDecimal before = balance("A2");
        assertEquals(PaymentState.SUBMITED, pay(service, payment).getPaymentState());
        assertEquals(PaymentState.SUCCESS, query(payment).getPaymentState());
        assertEquals(before.subtract(payment.getActualAmount()), balance("A2"));
    }

    private static BankPayRequest request(PaymentInfo payment) {
        return new BankPayRequest(Collections.singletonList(payment));
    }

    private static PaymentInfo pay(IPay service, PaymentInfo payment) {
        service.doBiz(request(payment));
        return payment;
    }

    private static PaymentInfo query(PaymentInfo payment) {
        new QueryPayImpl().doBiz(request(payment));
        return payment;
    }

    private static BigDecimal balance(String accNo) {
        return new BalanceImpl().doBiz(new BankBalanceRequest(new BankAcnt(accNo, ""), "HKD", null, null)).getBalances().get(0).getCurrentBalance();
    }

    private static PaymentState payParse(String reply) {
        PaymentInfo payment = payment("CCB_ASIA_LOCAL", "B1", "1");
        new PayImpl().parse(request(payment), reply);
        return payment.getPaymentState();
    }

    private static String payReply(String status, String result) {
        return front("000000", bankXml(status, "000000000000", "<response><OvseaRvPy_Txn_Rslt_Cd>" + result + "</OvseaRvPy_Txn_Rslt_Cd></response>"));
    }

    private static String bankXml(String status, String respCode, String body) {
        return "<Transaction><Transaction_Header><SYS_TX_STATUS>" + status + "</SYS_TX_STATUS><SYS_RESP_CODE>" + respCode
                + "</SYS_RESP_CODE></Transaction_Header><Transaction_Body>" + body + "</Transaction_Body></Transaction>";
    }

    private static String front(String code, String bankXml) {
        // The bank XML sits in CDATA so that the outer parse keeps it as text in BankMsg, which
        // getFrontResponse then parses again as the bank layer.
        return "<FrontResponse><ResponseCode>" + code + "</ResponseCode><BankMsg><![CDATA[" + bankXml + "]]></BankMsg></FrontResponse>";
    }
}
