// The host's part for one customer, and no more: starts the bank and front-end replacement, fills the
// request context as the gateway host would, registers the bank and runs each of its services.
package example;

import bankstub.FrontEndBank;

import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.function.Predicate;

import kd.ebg.aqap.banks.ccbasia.ccip.CCBASIAMetaDataImpl;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.model.BankAcnt;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.frame.Sequence;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class HostExample {

    /**
     * Loads the run settings from a UTF-8 properties file, which is the first argument or else
     * example/example.properties. It then starts the replacement bank on the configured port using
     * the configured data file. Once start has returned, the finally block stops the server even
     * when a service call throws.
     */
    public static void main(String[] args) throws Exception {
        Properties input = new Properties();
        // A Reader is used so that the file is decoded as UTF-8. Properties.load(InputStream)
        // would read it as ISO-8859-1 and garble non-ASCII values such as account names.
        try (Reader reader = Files.newBufferedReader(Paths.get(args.length > 0 ? args[0] : "example/example.properties"), StandardCharsets.UTF_8)) {
            input.load(reader);
        }
        // The properties "data" and "port" must both be present. A missing "data" makes Paths.get
        // fail on null, and a missing "port" makes Integer.parseInt throw NumberFormatException.
        FrontEndBank bank = new FrontEndBank(Paths.get(input.getProperty("data")));
        bank.start(Integer.parseInt(input.getProperty("port")));
        try {
            run(input);
        } finally {
            bank.stop();
        }
    }

    /**
     * Registers the bank and prints what it offers. It then runs, in order, a real-time balance, a
     * history balance, a detail query, one local payment and one TT payment (each followed by a
     * status query), and a final real-time balance.
     */
    private static void run(Properties input) throws Exception {
        // Every property is copied, including data and port. This lets the same file carry the
        // login fields that CommonPacker reads back, such as custid, cusopr and grpid.
        Map<String, String> bankParameters = new HashMap<>();
        for (String key : input.stringPropertyNames()) {
            bankParameters.put(key, input.getProperty(key));
        }
        RequestContextUtils.setBankParameters(bankParameters);
        // baseConfigInit runs before metaDataInit. The charset must be in the request context
        // before any service call, because CommonParser and LoginUtils read it to convert XML to
        // and from strings.
        CCBASIAMetaDataImpl meta = new CCBASIAMetaDataImpl();
        meta.baseConfigInit();
        meta.metaDataInit();
        RequestContextUtils.setCharset(meta.getCharSet());
        System.out.printf("Bank %s, version %s: %s (%s, %s)%n", meta.getBankName(), meta.getBankVersionID(),
                meta.getBankVersionName(), meta.getExchangeProtocol(), meta.getCharSet());
        for (BankLoginConfig field : meta.getBankLoginBanksConfig()) {
            System.out.printf("  login field %s: %s%n", field.getKey(), field.getName().getDescription());
        }
        for (Class<? extends IBankService> type : meta.getBizImplClasses()) {
            // Class.newInstance needs a public no-argument constructor. Each instance made here is
            // used only to print its code and description.
            IBankService service = type.newInstance();
            System.out.printf("  service %s %s %s%n", type.getSimpleName(), service.getBizCode(), service.getBizDesc());
        }

        BankAcnt acnt = new BankAcnt(input.getProperty("account"), input.getProperty("account.name"));
        String currency = input.getProperty("currency");
        // BASIC_ISO_DATE reads yyyyMMdd, so "from" is written as, for example, 20261201.
        LocalDate from = LocalDate.parse(input.getProperty("from"), DateTimeFormatter.BASIC_ISO_DATE);
        LocalDate to = LocalDate.parse(input.getProperty("to"), DateTimeFormatter.BASIC_ISO_DATE);
        // The service helper returns a new instance of the first registered class that passes the
        // predicate. Null dates ask for the real-time balance, and this instance is reused at the
        // end of the run.
        AbstractBalanceImpl balance = (AbstractBalanceImpl) service(meta, IBalance.class::isAssignableFrom);
        printBalances("Real-time balance", balance.doBiz(new BankBalanceRequest(acnt, currency, null, null)).getBalances());
        AbstractBalanceImpl history = (AbstractBalanceImpl) service(meta, IHisBalance.class::isAssignableFrom);
        // With both dates set, the history service returns one balance per day. In the test, the
        // range 20261130 to 20261203 yields four entries.
        printBalances("History balance", history.doBiz(new BankBalanceRequest(acnt, currency, from, to)).getBalances());
        AbstractDetailImpl detail = (AbstractDetailImpl) service(meta, IDetail.class::isAssignableFrom);
        System.out.println("Detail " + from + " to " + to);
        for (DetailInfo row : detail.doBiz(new BankDetailRequest(acnt, currency, from, to)).getDetails()) {
            System.out.printf("  %s %s debit %s credit %s, %s %s (%s), %s, balance %s%n", row.getTransTime(), row.getBankDetailNo(),
                    row.getDebitAmount(), row.getCreditAmount(), row.getOppAccNo(), row.getOppAccName(), row.getOppBankName(),
                    row.getExplanation(), row.getBalance());
        }

        // The pretreatment service is looked up once and reused for both payments.
        IPretreat pretreat = (IPretreat) service(meta, IPretreat.class::isAssignableFrom);
        // Each kind selects both the useCN value and the property prefix. For example, "tt" reads
        // tt.amount, tt.payee and tt.payee.swift.
        for (String kind : new String[]{"local", "tt"}) {
            PaymentInfo payment = new PaymentInfo();
            payment.setSubBizType("overseaPay");
            payment.setUseCN("local".equals(kind) ? "CCB_ASIA_LOCAL" : "CCB_ASIA_TT");
            payment.setBankVersionID(meta.getBankVersionID());
            payment.setBankBatchSeqId(Sequence.genSequence());
            payment.setBankDetailSeqID(Sequence.genSequence());
            payment.setAccNo(acnt.getAccNo());
            payment.setAccName(acnt.getAccName());
            payment.setAccCountry(input.getProperty("account.country"));
            payment.setPayCurrency(currency);
            // The amount property must parse as a BigDecimal. new BigDecimal(null) throws if the
            // property is missing.
            payment.setActualAmount(new BigDecimal(input.getProperty(kind + ".amount")));
            payment.setIncomeAccNo(input.getProperty(kind + ".payee"));
            payment.setIncomeAccName(input.getProperty(kind + ".payee.name"));
            payment.setIncomeCountry(input.getProperty(kind + ".payee.country"));
            payment.setIncomeSwiftCode(input.getProperty(kind + ".payee.swift"));
            payment.setExplanation("Example " + kind + " payment");
            // appendData must run before the lookup on the next line. It fills implClassName, and
            // that full class name picks the pay class; the test routes CCB_ASIA_LOCAL to PayImpl
            // and CCB_ASIA_TT to TTPayImpl.
            pretreat.appendData(payment);
            IPay pay = (IPay) service(meta, type -> type.getName().equals(payment.getImplClassName()));
            BankPayRequest request = new BankPayRequest(Collections.singletonList(payment));
            // doBiz updates the PaymentInfo inside the request in place, which is why the
            // following lines read the state from the same object.
            pay.doBiz(request);
            printPayment(payment.getUseCN() + " via " + pay.getBizCode(), payment);
            // The pay class's default query class runs with the same request, so the second
            // printed line shows the state after the status query. The test expects SUBMITED after
            // paying and SUCCESS after querying.
            pay.defaultQueryClass().newInstance().doBiz(request);
            printPayment("  status query", payment);
        }
        printBalances("Real-time balance after the payments", balance.doBiz(new BankBalanceRequest(acnt, currency, null, null)).getBalances());
    }

    /** The registered service class that the host picks, as a new instance. */
    private static IBankService service(BankMetaDataCollector meta, Predicate<Class<?>> which) throws Exception {
        // Classes are tested in registration order. If none matches, the method throws
        // IllegalStateException instead of returning null.
        for (Class<? extends IBankService> type : meta.getBizImplClasses()) {
            if (which.test(type)) {
                return type.newInstance();
            }
        }
        throw new IllegalStateException("no such service registered");
    }

    private static void printBalances(String title, Iterable<BalanceInfo> balances) {
        System.out.println(title);
        for (BalanceInfo b : balances) {
            // The balance time is printed only when the entry carries one, as the history entries
            // do in the test.
            System.out.printf("  %s %s current %s available %s frozen %s%s%n", b.getBankAcnt().getAccNo(), b.getCurrency(),
                    b.getCurrentBalance(), b.getAvailableBalance(), b.getFreezeBalance(),
                    b.getBalanceDateTime() == null ? "" : " at " + b.getBalanceDateTime());
        }
    }

    /**
     * Prints the connector's state and report message, then the bank's own code and message as set
     * on the payment.
     */
    private static void printPayment(String title, PaymentInfo payment) {
        System.out.printf("%s: %s %s (bank %s %s)%n", title, payment.getPaymentState(), payment.getReportMsg(),
                payment.getBankCode(), payment.getBankMsg());
    }
}
