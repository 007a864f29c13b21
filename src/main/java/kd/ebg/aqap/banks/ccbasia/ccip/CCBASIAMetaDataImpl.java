/*
 * Describes one bank channel to the host framework: connection defaults, display names, the login
 * fields a customer fills in, the service classes it offers and its property config. The login
 * field keys are held in public string constants, and each constant is used as the key of one
 * entry in the login config list. No batch or detail sequence ID creators are declared, and
 * account details are declared to support more than one currency. The property config comes from
 * BankBusinessConfig, which marks the bank as foreign.
 */
package kd.ebg.aqap.banks.ccbasia.ccip;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccbasia.ccip.services.balance.BalanceImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.balance.HisBalanceImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.detail.DetailImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.payment.local.PayImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.payment.local.QueryPayImpl;
import kd.ebg.aqap.banks.ccbasia.ccip.services.payment.tt.TTPayImpl;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.bank.meta.template.PNMetaDataTemplate;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class CCBASIAMetaDataImpl extends PNMetaDataTemplate implements BankMetaDataCollector {

    /**
     * Keys of the nine login config entries built in getBankLoginBanksConfig; each value equals
     * its constant's name, case included, so funId stays mixed case while the others are lower
     * case.
     */
    public static final String custid = "custid";
    public static final String cusopr = "cusopr";
    public static final String grpid = "grpid";
    public static final String cstid = "cstid";
    public static final String primarno = "primarno";
    public static final String ccsttrid = "ccsttrid";
    public static final String ccsttrnddid = "ccsttrnddid";
    public static final String funId = "funId";
    public static final String inst_svrllgpsn_id = "inst_svrllgpsn_id";

    /**
     * Connection defaults for the template: messages go over HTTP with UTF-8 text, and the timeout
     * value 3 is passed on as is.
     */
    @Override
    public void baseConfigInit() {
        this.setExchangeProtocol("HTTP");
        this.setTimeOut(3);
        this.setCharSet("UTF-8");
    }

    @Override
    public void metaDataInit() {
        // Each display text is looked up by resource key in the module's resources, with the
        // Chinese literal as the text given for that key.
        this.setBankName(ResManager.loadKDString("中国建设银行（亚洲）", "CCBASIAMetaDataImpl_0", "ebg-aqap-banks-ccbasia-ccip"));
        // The version ID and short name are plain literals, so they are not localized like the
        // display names.
        this.setBankVersionID("CCB_ASIA");
        this.setBankShortName("CCB");
        this.setBankVersionName(ResManager.loadKDString("中国建设银行（亚洲）直联版", "CCBASIAMetaDataImpl_1", "ebg-aqap-banks-ccbasia-ccip"));
        // The description reuses the version name's resource key, so both always show the same
        // text.
        this.setDescription(ResManager.loadKDString("中国建设银行（亚洲）直联版", "CCBASIAMetaDataImpl_1", "ebg-aqap-banks-ccbasia-ccip"));
        // An empty key name list is set, so this channel declares no key names.
        this.setKeyNames(Lists.newArrayList());
    }

    @Override
    public List<BankLoginConfig> getBankLoginBanksConfig() {
        // Builds one login entry per constant in a fixed order: custid, cusopr, grpid, cstid,
        // primarno, ccsttrid, ccsttrnddid, funId, inst_svrllgpsn_id. Each entry gets a localized
        // name, a localized hint, an empty string and two booleans. Only grpid, primarno and funId
        // pass true as the last boolean; the other six pass false. The grpid hint says the field
        // may stay empty when the customer has no group number.
        return Lists.newArrayList(BankLoginConfigUtil.getMlBankLoginConfig(custid, new MultiLangEnumBridge(ResManager.loadKDString("电子银行合约号。", "CCBASIAMetaDataImpl_2", "ebg-aqap-banks-ccbasia-ccip"), "CCBASIAMetaDataImpl_2", "ebg-aqap-banks-ccbasia-ccip"),
                new MultiLangEnumBridge(ResManager.loadKDString("银行提供，电子银行合约号（CHNL_CUST_NO，长度30位）。", "CCBASIAMetaDataImpl_3", "ebg-aqap-banks-ccbasia-ccip"), "CCBASIAMetaDataImpl_3", "ebg-aqap-banks-ccbasia-ccip"), "", false, false)
                , BankLoginConfigUtil.getMlBankLoginConfig(cusopr, new MultiLangEnumBridge(ResManager.loadKDString("企业操作员代码。", "CCBASIAMetaDataImpl_4", "ebg-aqap-banks-ccbasia-ccip"), "CCBASIAMetaDataImpl_4", "ebg-aqap-banks-ccbasia-ccip"),
                        new MultiLangEnumBridge(ResManager.loadKDString("银行提供，交易人员编号（TXN_STFF_ID）。", "CCBASIAMetaDataImpl_5", "ebg-aqap-banks-ccbasia-ccip"), "CCBASIAMetaDataImpl_5", "ebg-aqap-banks-ccbasia-ccip"), "", false, false)
                , BankLoginConfigUtil.getMlBankLoginConfig(grpid, new MultiLangEnumBridge(ResManager.loadKDString("集团编号", "CCBASIAMetaDataImpl_6", "ebg-aqap-banks-ccbasia-ccip"), "CCBASIAMetaDataImpl_7", "ebg-aqap-banks-ccbasia-ccip"),
                        new MultiLangEnumBridge(ResManager.loadKDString("银行提供，集团编号（Grp_ID），客户通过签约唯一确认，若无则空。", "CCBASIAMetaDataImpl_7", "ebg-aqap-banks-ccbasia-ccip"), "CCBASIAMetaDataImpl_8", "ebg-aqap-banks-ccbasia-ccip"), "", false, true)
                , BankLoginConfigUtil.getMlBankLoginConfig(cstid, new MultiLangEnumBridge(ResManager.loadKDString("客户编号", "CCBASIAMetaDataImpl_8", "ebg-aqap-banks-ccbasia-ccip"), "CCBASIAMetaDataImpl_10", "ebg-aqap-banks-ccbasia-ccip"),
                        new MultiLangEnumBridge(ResManager.loadKDString("银行提供，客户编号（Cst_ID），客户通过签约唯一确认。", "CCBASIAMetaDataImpl_9", "ebg-aqap-banks-ccbasia-ccip"), "CCBASIAMetaDataImpl_16", "ebg-aqap-banks-ccbasia-ccip"), "", false, false)
                , BankLoginConfigUtil.getMlBankLoginConfig(primarno, new MultiLangEnumBridge(ResManager.loadKDString("主合约号", "CCBASIAMetaDataImpl_10", "ebg-aqap-banks-ccbasia-ccip"), "CCBASIAMetaDataImpl_11", "ebg-aqap-banks-ccbasia-ccip"),
                        new MultiLangEnumBridge(ResManager.loadKDString("银行提供，主合约号（Prim_AR_No），客户通过签约唯一确认。", "CCBASIAMetaDataImpl_11", "ebg-aqap-banks-ccbasia-ccip"), "CCBASIAMetaDataImpl_17", "ebg-aqap-banks-ccbasia-ccip"), "", false, true)
                , BankLoginConfigUtil.getMlBankLoginConfig(ccsttrid, new MultiLangEnumBridge(ResManager.loadKDString("现金客户树编号。", "CCBASIAMetaDataImpl_12", "ebg-aqap-banks-ccbasia-ccip"), "CCBASIAMetaDataImpl_12", "ebg-aqap-banks-ccbasia-ccip"),
                        new MultiLangEnumBridge(ResManager.loadKDString("银行提供，现金客户树编号（CCstTr_ID，格式CMN+10位顺序号）客户通过签约唯一确认。", "CCBASIAMetaDataImpl_13", "ebg-aqap-banks-ccbasia-ccip"), "CCBASIAMetaDataImpl_18", "ebg-aqap-banks-ccbasia-ccip"), "", false, false)
                , BankLoginConfigUtil.getMlBankLoginConfig(ccsttrnddid, new MultiLangEnumBridge(ResManager.loadKDString("现金客户树节点编号。", "CCBASIAMetaDataImpl_14", "ebg-aqap-banks-ccbasia-ccip"), "CCBASIAMetaDataImpl_13", "ebg-aqap-banks-ccbasia-ccip"),
                        new MultiLangEnumBridge(ResManager.loadKDString("银行提供，现金客户树编号（CCstTrNdID，格式ND+18位客户编号+5位顺序号）客户通过签约唯一确认。", "CCBASIAMetaDataImpl_15", "ebg-aqap-banks-ccbasia-ccip"), "CCBASIAMetaDataImpl_19", "ebg-aqap-banks-ccbasia-ccip"), "", false, false)
                , BankLoginConfigUtil.getMlBankLoginConfig(funId, new MultiLangEnumBridge(ResManager.loadKDString("功能编号", "CCBASIAMetaDataImpl_16", "ebg-aqap-banks-ccbasia-ccip"), "CCBASIAMetaDataImpl_14", "ebg-aqap-banks-ccbasia-ccip"),
                        new MultiLangEnumBridge(ResManager.loadKDString("银行提供，流程功能编号（WF_FCN_ID）。", "CCBASIAMetaDataImpl_17", "ebg-aqap-banks-ccbasia-ccip"), "CCBASIAMetaDataImpl_20", "ebg-aqap-banks-ccbasia-ccip"), "", false, true)
                , BankLoginConfigUtil.getMlBankLoginConfig(inst_svrllgpsn_id, new MultiLangEnumBridge(ResManager.loadKDString("机构多法人编号", "CCBASIAMetaDataImpl_18", "ebg-aqap-banks-ccbasia-ccip"), "CCBASIAMetaDataImpl_15", "ebg-aqap-banks-ccbasia-ccip"),
                        new MultiLangEnumBridge(ResManager.loadKDString("银行提供，机构多法人编号（Inst_SvrlLgPsn_ID）。", "CCBASIAMetaDataImpl_19", "ebg-aqap-banks-ccbasia-ccip"), "CCBASIAMetaDataImpl_21", "ebg-aqap-banks-ccbasia-ccip"), "", false, false)
        );
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // The seven services this channel declares: balance, historical balance, detail, local
        // payment, local payment query, TT payment and payment pretreatment.
        return Lists.newArrayList(BalanceImpl.class,
                HisBalanceImpl.class,
                DetailImpl.class,
                PayImpl.class,
                QueryPayImpl.class,
                TTPayImpl.class,
                PretreatmentImpl.class);
    }

    @Override
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        // No batch sequence ID creator is declared; each call returns a new empty list.
        return Lists.newArrayList();
    }

    @Override
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        // No detail sequence ID creator is declared either; each call returns a new empty list.
        return Lists.newArrayList();
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        // A new BankBusinessConfig is built on each call, so callers never share one instance.
        return new BankBusinessConfig();
    }


    @Override
    public boolean isDetailSupportMultiCurrency() {
        // Declares that detail queries for this bank may return entries in more than one currency.
        return true;
    }
}
