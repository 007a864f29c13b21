// Stand-in for the bank gateway host, which no registry serves: the trace of a payment's routing.
package kd.ebg.aqap.business.payment.atomic;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.common.model.PaymentInfo;

public abstract class PretreatmentTrace {
    private final List<String> routes = new ArrayList<>();

    public boolean isPay_for_overseaPay(PaymentInfo paymentInfo) {
        return "overseaPay".equalsIgnoreCase(paymentInfo.getSubBizType());
    }

    public void addRoute(boolean byDefault, String key, String value) {
        routes.add((byDefault ? "default " : "") + key + "=" + value);
    }

    public void setImplClassName(PaymentInfo paymentInfo, String implClassName) {
        paymentInfo.setImplClassName(implClassName);
    }

    /** Keeps the routes taken so far on the payment, and starts a new trace. */
    public void setPayRouteTrace(PaymentInfo paymentInfo, BusiImplInfo busiImplInfo) {
        paymentInfo.setPayRouteTrace(busiImplInfo.getPackageKey() + String.join(", ", routes));
        routes.clear();
    }
}
