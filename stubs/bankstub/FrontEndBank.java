// Replacement for the front-end machine and the bank behind it, neither of which is here: one small
// HTTP server on loopback that answers the connector's requests from its own state, loaded from a data
// file (stubs/bank-data.txt), and wraps the bank's reply in the front-end's envelope.
package bankstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Serves the connector's XML requests on loopback HTTP from accounts and transactions read by the
 * constructor, and replies with the bank's Transaction wrapped in a FrontResponse. handle parses
 * each body and calls answer, which is synchronized, so concurrent requests take turns over the
 * shared maps, transaction list and serial counter. For every known code but P1CMSELGN, only a
 * customer and operator pair that has already sent P1CMSELGN gets past E002. Payments go through
 * book, which moves the running balance, and their result is kept by CstPty_TxnSrlNo for
 * P1CMSETBZ. Detail queries return two rows a page, and bank refusals still carry front code
 * 000000, with status 01.
 */
public class FrontEndBank {
    private static final int PAGE_SIZE = 2;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private final Map<String, Set<String>> operators = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final List<Txn> txns = new ArrayList<>();
    private final Set<String> signedIn = new HashSet<>();
    private final Map<String, String[]> results = new HashMap<>();
    private HttpServer server;
    private long serial;

    private static class Account {
        String no, currency, name, owner;
        BigDecimal opening, balance, frozen;
    }

    private static class Txn {
        Account account;
        boolean debit;
        BigDecimal amount, balance;
        String date, time, id, cpAcc, cpName, cpBank, smyCd, smy;
    }

    /**
     * Lines of the data file, '|' between fields, '#' for a comment:
     * customer|CHNL_CUST_NO|operator,operator
     * account|number|currency|name|customer|opening balance|frozen amount
     * txn|account|yyyyMMdd|HHmmss|D or C|amount|counterparty account|counterparty name|counterparty bank|summary code|summary
     * Transactions come in time order.
     */
    public FrontEndBank(Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|", -1);
            if ("customer".equals(f[0])) {
                operators.put(f[1], new HashSet<>(Arrays.asList(f[2].split(","))));
            } else if ("account".equals(f[0])) {
                Account a = new Account();
                a.no = f[1];
                a.currency = f[2];
                a.name = f[3];
                a.owner = f[4];
                a.opening = new BigDecimal(f[5]);
                a.balance = a.opening;
                a.frozen = new BigDecimal(f[6]);
                accounts.put(a.no, a);
            } else if ("txn".equals(f[0])) {
                book(accounts.get(f[1]), f[2], f[3], "D".equals(f[4]), new BigDecimal(f[5]), f[6], f[7], f[8], f[9], f[10]);
            }
        }
    }

    /** Listens on that loopback port (0 for any free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            reply = answer(new SAXBuilder().build(exchange.getRequestBody()).getRootElement());
        } catch (Exception e) {
            reply = front("FE0001", "request not readable: " + e, null);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String answer(Element transaction) {
        Element header = transaction.getChild("Transaction_Header");
        Element req = transaction.getChild("Transaction_Body").getChild("request");
        String code = header.getChildTextTrim("SYS_TX_CODE");
        String customer = header.getChildTextTrim("CHNL_CUST_NO");
        String user = customer + "/" + header.getChildTextTrim("TXN_STFF_ID");
        if (!Arrays.asList("P1CMSELGN", "P1CMSERH5", "P1CMSERH4", "P1CMSERH3", "P1CMSETBX", "P1CMSETBY", "P1CMSETBZ").contains(code)) {
            return front("FE0002", "unknown transaction code " + code, null);
        }
        if ("P1CMSELGN".equals(code)) {
            Set<String> known = operators.get(customer);
            if (known == null || !known.contains(header.getChildTextTrim("TXN_STFF_ID"))) {
                return refuse(code, "E001", "unknown customer or operator");
            }
            signedIn.add(user);
            return bank(code, new Element("response"), null);
        }
        if (!signedIn.contains(user)) {
            return refuse(code, "E002", "not signed in");
        }
        Element response = new Element("response");
        if (code.startsWith("P1CMSETB")) {
            return bank(code, "P1CMSETBZ".equals(code) ? status(req, response) : pay(req, response, "P1CMSETBY".equals(code)), null);
        }
        Element row = req.getChild("LIST1");
        String currency = "P1CMSERH4".equals(code) ? req.getChildTextTrim("CcyCd") : row.getChildTextTrim("CcyCd");
        Account account = accounts.get(row.getChildTextTrim("AccNo"));
        if (account == null || !account.owner.equals(customer) || !account.currency.equals(currency)) {
            return refuse(code, "E003", "no such account of this customer in " + currency);
        }
        if ("P1CMSERH5".equals(code)) {
            add(response, "Rvl_Rcrd_Num", "1");
            Element list = add(response, "LIST1", null);
            add(list, "AccNo", account.no);
            add(list, "CcyCd", account.currency);
            add(list, "AcBa", account.balance.toPlainString());
            add(list, "Acc_Avl_Bal", account.balance.subtract(account.frozen).toPlainString());
            add(list, "Frz_Amt", account.frozen.toPlainString());
            return bank(code, response, null);
        }
        String from = req.getChildTextTrim("StDt");
        String to = req.getChildTextTrim("EdDt");
        if ("P1CMSERH4".equals(code)) {
            return bank(code, history(account, from, to, response), null);
        }
        List<Txn> found = new ArrayList<>();
        for (Txn t : txns) {
            if (t.account == account && t.date.compareTo(from) >= 0 && t.date.compareTo(to) <= 0) {
                found.add(t);
            }
        }
        int totalPage = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int page = Integer.parseInt(header.getChildTextTrim("PAGE_NO"));
        List<Txn> rows = found.subList(Math.min(found.size(), (page - 1) * PAGE_SIZE), Math.min(found.size(), page * PAGE_SIZE));
        add(response, "Rvl_Rcrd_Num", String.valueOf(rows.size()));
        for (Txn t : rows) {
            Element list = add(response, "LIST1", null);
            add(list, "Txn_Dt", t.date);
            add(list, "Txn_Tm", t.time);
            add(list, "Txn_Dtl_No", t.id);
            add(list, "DbtCrDrcCd", t.debit ? "1" : "2");
            add(list, "DHAmt", t.debit ? t.amount.toPlainString() : "");
            add(list, "Cr_HpnAm", t.debit ? "" : t.amount.toPlainString());
            add(list, "CcyCd", account.currency);
            add(list, "CADBank_Nm", t.cpBank);
            add(list, "CntprtAcc", t.cpAcc);
            add(list, "Cntrprt_AccNm", t.cpName);
            add(list, "CCBS_TxnSrlNo", t.id);
            add(list, "Bnk_Only1_ID_ID", account.no + t.id);
            add(list, "Smy_Cd", t.smyCd);
            add(list, "Smy", t.smy);
            add(list, "AcBa", t.balance.toPlainString());
        }
        return bank(code, response, String.valueOf(totalPage));
    }

    /** One day-end balance a day: the balance after the last transaction up to that day. */
    private Element history(Account account, String from, String to, Element response) {
        List<Element> days = new ArrayList<>();
        for (LocalDate day = LocalDate.parse(from, DAY); !day.isAfter(LocalDate.parse(to, DAY)); day = day.plusDays(1)) {
            String date = day.format(DAY);
            BigDecimal balance = account.opening;
            for (Txn t : txns) {
                if (t.account == account && t.date.compareTo(date) <= 0) {
                    balance = t.balance;
                }
            }
            Element list = new Element("LIST1");
            add(list, "AccNo", account.no);
            add(list, "CcyCd", account.currency);
            add(list, "AcBa", balance.toPlainString());
            add(list, "Acc_Avl_Bal", balance.toPlainString());
            add(list, "Txn_Dt", date);
            days.add(list);
        }
        add(response, "Rvl_Rcrd_Num", String.valueOf(days.size()));
        response.addContent(days);
        return response;
    }

    /** Checks and books a local transfer or a TT remittance, and keeps its result under CstPty_TxnSrlNo. */
    private Element pay(Element req, Element response, boolean tt) {
        Account payer = accounts.get(req.getChildTextTrim("Pyr_Cst_AccNo"));
        Account payee = accounts.get(req.getChildTextTrim("RcvPrt_Cst_AccNo"));
        BigDecimal amount = new BigDecimal(req.getChildTextTrim("Rqs_Amt"));
        String error = "";
        if (payer == null || !payer.owner.equals(req.getChildTextTrim("EBnk_AR_ID"))) {
            error = "payer account does not belong to the customer";
        } else if (!payer.currency.equals(req.getChildTextTrim("CcyCd"))) {
            error = "currency differs from the payer account's";
        } else if (amount.signum() <= 0 || payer.balance.subtract(payer.frozen).compareTo(amount) < 0) {
            error = "insufficient funds";
        } else {
            LocalDateTime now = LocalDateTime.now();
            String date = now.format(DAY);
            String time = now.format(DateTimeFormatter.ofPattern("HHmmss"));
            String remark = req.getChildTextTrim(tt ? "Rmt_Pstcrpt" : "Rmrk");
            String payeeName = req.getChildTextTrim("RcvPrt_Nm_Adr");
            String payeeBank = payee != null ? "CCB (Asia)" : tt ? req.getChildTextTrim("RPPDBnkSWIFT_Cd") : "";
            book(payer, date, time, true, amount, req.getChildTextTrim("RcvPrt_Cst_AccNo"), payeeName, payeeBank, "0001", remark);
            if (payee != null) {
                book(payee, date, time, false, amount, payer.no, payer.name, "CCB (Asia)", "0001", remark);
            }
        }
        String[] result = {error.isEmpty() ? "04" : "05", error};
        results.put(req.getChildTextTrim("CstPty_TxnSrlNo"), result);
        add(response, "OvseaRvPy_Txn_Rslt_Cd", result[0]);
        add(response, "Err_Inf", result[1]);
        add(response, "CshMgt_Err_Cd", error.isEmpty() ? "" : "E100");
        return response;
    }

    private Element status(Element req, Element response) {
        String srlNo = req.getChildTextTrim("CstPty_TxnSrlNo");
        String[] result = results.get(srlNo);
        add(response, "Rvl_Rcrd_Num", result == null ? "0" : "1");
        if (result != null) {
            Element list = add(response, "LIST1", null);
            add(list, "CstPty_TxnSrlNo", srlNo);
            add(list, "OvseaRvPy_Txn_Rslt_Cd", result[0]);
            add(list, "Err_Inf", result[1]);
        }
        return response;
    }

    private void book(Account account, String date, String time, boolean debit, BigDecimal amount, String cpAcc,
                      String cpName, String cpBank, String smyCd, String smy) {
        Txn t = new Txn();
        t.account = account;
        t.debit = debit;
        t.amount = amount;
        account.balance = debit ? account.balance.subtract(amount) : account.balance.add(amount);
        t.balance = account.balance;
        t.date = date;
        t.time = time;
        t.id = String.format("%08d", ++serial);
        t.cpAcc = cpAcc;
        t.cpName = cpName;
        t.cpBank = cpBank;
        t.smyCd = smyCd;
        t.smy = smy;
        txns.add(t);
    }

    private static Element add(Element parent, String name, String text) {
        Element child = new Element(name);
        if (text != null) {
            child.setText(text);
        }
        parent.addContent(child);
        return child;
    }

    private static String refuse(String code, String respCode, String desc) {
        return front("000000", "", xml(transaction(code, "01", respCode, desc, null, null)));
    }

    private static String bank(String code, Element response, String totalPage) {
        return front("000000", "", xml(transaction(code, "00", "000000000000", "", response, totalPage)));
    }

    private static Element transaction(String code, String status, String respCode, String desc, Element response, String totalPage) {
        Element root = new Element("Transaction");
        Element header = add(root, "Transaction_Header", null);
        add(header, "SYS_TX_CODE", code);
        add(header, "SYS_TX_STATUS", status);
        add(header, "SYS_RESP_CODE", respCode);
        add(header, "SYS_RESP_DESC", desc);
        if (totalPage != null) {
            add(header, "TOTAL_PAGE", totalPage);
        }
        Element body = add(root, "Transaction_Body", null);
        if (response != null) {
            body.addContent(response);
        }
        return root;
    }

    private static String front(String code, String message, String bankMsg) {
        Element root = new Element("FrontResponse");
        add(root, "ResponseCode", code);
        add(root, "ResponseMessage", message);
        add(root, "BankMsg", bankMsg);
        return xml(root);
    }

    private static String xml(Element root) {
        return new XMLOutputter(Format.getCompactFormat().setEncoding("UTF-8")).outputString(new Document(root));
    }
}
