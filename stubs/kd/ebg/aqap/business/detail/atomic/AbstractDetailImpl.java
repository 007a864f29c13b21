// Stand-in for the bank gateway host, which no registry serves: the template a detail service fills.
package kd.ebg.aqap.business.detail.atomic;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.framework.bank.api.BankServiceTemplate;

public abstract class AbstractDetailImpl extends BankServiceTemplate<BankDetailRequest, EBBankDetailResponse> {
    private String currentPage = "0";
    private boolean lastPage = true;

    public boolean isSupportPage() {
        return false;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /** Runs pack, send and parse page by page from the first until parse marks the last, and returns all rows. */
    @Override
    public EBBankDetailResponse doBiz(BankDetailRequest request) {
        List<DetailInfo> details = new ArrayList<>();
        currentPage = "0";
        do {
            details.addAll(super.doBiz(request).getDetails());
        } while (isSupportPage() && !lastPage);
        return new EBBankDetailResponse(details);
    }
}
