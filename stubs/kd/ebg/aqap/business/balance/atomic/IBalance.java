// Stand-in for the bank gateway host, which no registry serves: a real-time balance service.
package kd.ebg.aqap.business.balance.atomic;

import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IBalance extends IBankService {
}
