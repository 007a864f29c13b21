// Stand-in for the bank gateway host, which no registry serves: a history balance service.
package kd.ebg.aqap.business.balance.atomic;

import java.time.LocalDate;

import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IHisBalance extends IBankService {

    /** The earliest date the bank answers for, or null for no limit. */
    LocalDate limitDate();
}
