package kd.ebg.aqap.banks.ccbasia.ccip.services;

import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.banks.ccbasia.ccip.CCBASIAMetaDataImpl;
import kd.ebg.egf.common.context.RequestContextUtils;

import org.jdom2.Element;

/**
 * Packs the parts every request shares, with the customer's login fields: the contract and the
 * operator in the header, the group, customer, main contract, cash tree, node and function ids in
 * the request element.
 */
public class CommonPacker {

    public static Element packCommonHeader(String txCode, String seq) {
        return packCommonHeader(txCode, seq, null, null);
    }

    /** A paged query also sends its total page and the page it asks for. */
    public static Element packCommonHeader(String txCode, String seq, String totalPage, String page) {
        Element header = new Element("Transaction_Header");
        JDomExtUtils.addChildCDData(header, "SYS_TX_CODE", txCode);
        JDomExtUtils.addChildCDData(header, "SYS_REQ_SEQ_NO", seq);
        JDomExtUtils.addChildCDData(header, "CHNL_CUST_NO", RequestContextUtils.getBankParameterValue(CCBASIAMetaDataImpl.custid));
        JDomExtUtils.addChildCDData(header, "TXN_STFF_ID", RequestContextUtils.getBankParameterValue(CCBASIAMetaDataImpl.cusopr));
        if (page != null) {
            JDomExtUtils.addChildCDData(header, "TOTAL_PAGE", totalPage);
            JDomExtUtils.addChildCDData(header, "PAGE_NO", page);
        }
        return header;
    }

    /** The request element under Transaction_Body, with the function code and its serial number. */
    public static Element packComEntity(String code, String seq) {
        Element request = new Element("request");
        JDomExtUtils.addChildCDData(request, "Fcn_Cd", code);
        JDomExtUtils.addChildCDData(request, "Rqs_SrlNo", seq);
        JDomExtUtils.addChildCDData(request, "Grp_ID", RequestContextUtils.getBankParameterValue(CCBASIAMetaDataImpl.grpid));
        JDomExtUtils.addChildCDData(request, "Cst_ID", RequestContextUtils.getBankParameterValue(CCBASIAMetaDataImpl.cstid));
        JDomExtUtils.addChildCDData(request, "Prim_AR_No", RequestContextUtils.getBankParameterValue(CCBASIAMetaDataImpl.primarno));
        JDomExtUtils.addChildCDData(request, "CCstTr_ID", RequestContextUtils.getBankParameterValue(CCBASIAMetaDataImpl.ccsttrid));
        JDomExtUtils.addChildCDData(request, "CCstTrNdID", RequestContextUtils.getBankParameterValue(CCBASIAMetaDataImpl.ccsttrnddid));
        JDomExtUtils.addChildCDData(request, "WF_FCN_ID", RequestContextUtils.getBankParameterValue(CCBASIAMetaDataImpl.funId));
        return request;
    }
}
