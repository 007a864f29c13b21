// Stand-in for the bank gateway host, which no registry serves: a detail query.
package kd.ebg.aqap.business.detail.bank;

import java.time.LocalDate;

import kd.ebg.aqap.common.model.BankAcnt;
import kd.ebg.aqap.common.model.BankQueryRequest;

public class BankDetailRequest extends BankQueryRequest {

    public BankDetailRequest(BankAcnt acnt, String bankCurrency, LocalDate startDate, LocalDate endDate) {
        super(acnt, bankCurrency, startDate, endDate);
    }
}
