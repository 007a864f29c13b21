package kd.ebg.aqap.banks.ccbasia.ccip.services;

/**
 * One layer of a reply: the front-end machine's envelope, whose bank message is the bank's own
 * XML, or the bank's Transaction_Header, whose bank message is the bank's answer text.
 */
public class CCBASIABankResponse {
    private final boolean success;
    private final String responseCode;
    private final String responseMessage;
    private final String bankMsg;

    public CCBASIABankResponse(boolean success, String responseCode, String responseMessage, String bankMsg) {
        this.success = success;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.bankMsg = bankMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getBankMsg() {
        return bankMsg;
    }
}
