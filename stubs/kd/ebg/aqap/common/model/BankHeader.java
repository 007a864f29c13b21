// Stand-in for the bank gateway host, which no registry serves: the account and currency a query is for.
package kd.ebg.aqap.common.model;

public class BankHeader {
    private final BankAcnt acnt;
    private final String bankCurrency;

    public BankHeader(BankAcnt acnt, String bankCurrency) {
        this.acnt = acnt;
        this.bankCurrency = bankCurrency;
    }

    public BankAcnt getAcnt() {
        return acnt;
    }

    public String getBankCurrency() {
        return bankCurrency;
    }
}
