// Stand-in for the bank gateway host, which no registry serves: a balance query.
package kd.ebg.aqap.business.balance.bank;

import java.time.LocalDate;

import kd.ebg.aqap.common.model.BankAcnt;
import kd.ebg.aqap.common.model.BankQueryRequest;

public class BankBalanceRequest extends BankQueryRequest {

    public BankBalanceRequest(BankAcnt acnt, String bankCurrency, LocalDate startDate, LocalDate endDate) {
        super(acnt, bankCurrency, startDate, endDate);
    }
}
