// Stand-in for the bank gateway host, which no registry serves: a payment's state.
package kd.ebg.aqap.common.entity.biz.status;

public enum PaymentState {
    UNKNOWN, SUBMITED, SUCCESS, FAIL
}
