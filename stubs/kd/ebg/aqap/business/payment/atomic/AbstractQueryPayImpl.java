// Stand-in for the bank gateway host, which no registry serves: the template a payment status service fills.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.egf.common.framework.bank.api.BankServiceTemplate;

public abstract class AbstractQueryPayImpl extends BankServiceTemplate<BankPayRequest, EBBankPayResponse> {
}
