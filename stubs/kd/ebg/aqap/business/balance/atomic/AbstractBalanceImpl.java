// Stand-in for the bank gateway host, which no registry serves: the template a balance service fills.
package kd.ebg.aqap.business.balance.atomic;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.common.model.BankAcnt;
import kd.ebg.egf.common.framework.bank.api.BankServiceTemplate;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * Helpers a balance service uses to fill a BalanceInfo: an empty amount gives null rather than a
 * number, and the bank's currency replaces the requested one whenever the bank names one.
 */
public abstract class AbstractBalanceImpl extends BankServiceTemplate<BankBalanceRequest, EBBankBalanceResponse> {

    /** Sets the requested account that the bank's account number names. */
    protected void setBankAcnt(BalanceInfo balanceInfo, List<BankAcnt> acnts, String accNo) {
        for (BankAcnt acnt : acnts) {
            if (acnt.getAccNo().equals(accNo)) {
                balanceInfo.setBankAcnt(acnt);
            }
        }
    }

    /** The bank's currency where it names one, else the requested one. */
    protected void setBankCurrency(BalanceInfo balanceInfo, String requestCurrency, String bankCurrency) {
        balanceInfo.setCurrency(StringUtils.isEmpty(bankCurrency) ? requestCurrency : bankCurrency);
    }

    protected void setCurrentBalance(BalanceInfo balanceInfo, String amount) {
        balanceInfo.setCurrentBalance(toAmount(amount));
    }

    protected void setAvailableBalance(BalanceInfo balanceInfo, String amount) {
        balanceInfo.setAvailableBalance(toAmount(amount));
    }

    protected void setFreezeBalance(BalanceInfo balanceInfo, String amount) {
        balanceInfo.setFreezeBalance(toAmount(amount));
    }

    protected void setBalanceDateTime(BalanceInfo balanceInfo, String dateTime, DateTimeFormatter formatter) {
        balanceInfo.setBalanceDateTime(LocalDateTime.parse(dateTime, formatter));
    }

    private static BigDecimal toAmount(String amount) {
        return StringUtils.isEmpty(amount) ? null : new BigDecimal(amount);
    }
}
