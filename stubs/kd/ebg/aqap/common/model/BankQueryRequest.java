// Stand-in for the bank gateway host, which no registry serves: a balance or detail query over a date range.
package kd.ebg.aqap.common.model;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

public class BankQueryRequest {
    private final BankHeader header;
    private final LocalDate startDate;
    private final LocalDate endDate;

    public BankQueryRequest(BankAcnt acnt, String bankCurrency, LocalDate startDate, LocalDate endDate) {
        this.header = new BankHeader(acnt, bankCurrency);
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public BankHeader getHeader() {
        return header;
    }

    public String getBankCurrency() {
        return header.getBankCurrency();
    }

    public List<BankAcnt> getBankAcntList() {
        return Collections.singletonList(header.getAcnt());
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }
}
