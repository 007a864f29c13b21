/*
 * Chooses which payment implementation handles a payment for this bank and records that choice in
 * the route trace. appendData builds a BusiImplInfo through getBusiImplInfo and passes it to
 * setPayRouteTrace. getBusiImplInfo accepts only payments that pass isPay_for_overseaPay, then
 * picks PayImpl for use code CCB_ASIA_LOCAL or TTPayImpl for CCB_ASIA_TT, comparing without regard
 * to case. Any other use code or business type ends in a service exception that names the rejected
 * value.
 */
package kd.ebg.aqap.banks.ccbasia.ccip.services.payment;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccbasia.ccip.services.payment.local.PayImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.payment.tt.TTPayImpl;
import kd.ebg.aqap.business.payment.atomic.BusiImplInfo;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.business.payment.atomic.PretreatmentTrace;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class PretreatmentImpl extends PretreatmentTrace implements IPretreat {
    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return true;
    }

    @Override
    public EBBankPayResponse doBiz(BankPayRequest bankPayRequest) {
        return null;
    }

    public void appendData(PaymentInfo paymentInfo) {
        setPayRouteTrace(paymentInfo, getBusiImplInfo(paymentInfo));
    }

    public BusiImplInfo getBusiImplInfo(PaymentInfo paymentInfo) {
        BusiImplInfo busiImplInfo = new BusiImplInfo();
        // 设置安装包前缀
        busiImplInfo.setPackageKey("");
        // The sub business type is read only so the rejection message below can name it.
        String subBizType = paymentInfo.getSubBizType();
        if (isPay_for_overseaPay(paymentInfo)) {
            if ("CCB_ASIA_LOCAL".equalsIgnoreCase(paymentInfo.getUseCN())) {
                // The use code is added as a route step before the implementation class is set,
                // and the comparison ignores case, so ccb_asia_local also selects PayImpl.
                addRoute(false, "UseCN", paymentInfo.getUseCN());
                // The class name is set through the PaymentInfo itself, not on the BusiImplInfo
                // that this method returns.
                setImplClassName(paymentInfo, PayImpl.class.getName());
            } else if ("CCB_ASIA_TT".equalsIgnoreCase(paymentInfo.getUseCN())) {
                addRoute(false, "UseCN", paymentInfo.getUseCN());
                setImplClassName(paymentInfo, TTPayImpl.class.getName());
            } else {
                throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("未实现该种交易类型%s，请检查交易类型是否正确。", "PretreatmentImpl_1", "ebg-aqap-banks-ccbasia-ccip"), paymentInfo.getUseCN()));
            }
        } else {
            //抛异常
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("未实现该种业务类型%s，请检查业务类型是否正确。", "PretreatmentImpl_2", "ebg-aqap-banks-ccbasia-ccip"), subBizType));
        }
        return busiImplInfo;
    }

    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        return null;
    }

    public String getBizDesc() {
        return null;
    }
}
