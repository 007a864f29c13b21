package kd.ebg.aqap.banks.ccbasia.ccip.services;

import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.egf.common.context.RequestContextUtils;

import org.jdom2.Element;

/**
 * Reads the two layers of a reply. The front-end machine answers
 * {@code <FrontResponse><ResponseCode/><ResponseMessage/><BankMsg>bank XML</BankMsg></FrontResponse>};
 * the bank XML is {@code <Transaction>} with a Transaction_Header and a Transaction_Body.
 */
public class CommonParser {
    public static final String FRONT_SUCCESS = "000000";
    public static final String BANK_SUCCESS = "000000000000";

    public static CCBASIABankResponse getFrontResponse(String s) {
        Element root = JDomExtUtils.string2Root(s, RequestContextUtils.getCharset());
        String code = JDomExtUtils.getChildText(root, "ResponseCode");
        return new CCBASIABankResponse(FRONT_SUCCESS.equals(code), code,
                JDomExtUtils.getChildText(root, "ResponseMessage"), JDomExtUtils.getChildText(root, "BankMsg"));
    }

    /**
     * Success is the bank's answer code SYS_RESP_CODE; the transaction status SYS_TX_STATUS and
     * TOTAL_PAGE are left to the services.
     */
    public static CCBASIABankResponse getBankPreResponse(String s) {
        Element header = JDomExtUtils.getChildElement(JDomExtUtils.string2Root(s, RequestContextUtils.getCharset()), "Transaction_Header");
        String code = JDomExtUtils.getChildText(header, "SYS_RESP_CODE");
        String message = JDomExtUtils.getChildText(header, "SYS_RESP_DESC");
        return new CCBASIABankResponse(BANK_SUCCESS.equals(code), code, message, message);
    }
}
