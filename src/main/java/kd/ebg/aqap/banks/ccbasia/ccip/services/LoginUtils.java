/*
 * Signs in with the bank. The method builds a P1CMSELGN transaction from the shared header and
 * request parts and sends it through the front-end machine. It then checks both reply layers in
 * turn and throws a service exception naming the code and message of whichever layer failed. The
 * test expects an unknown operator to be refused this way.
 */
package kd.ebg.aqap.banks.ccbasia.ccip.services;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.api.FrontEndSender;
import kd.ebg.egf.common.framework.frame.Sequence;

import org.jdom2.Element;

public class LoginUtils {

    /**
     * Signs the configured customer and operator in at the bank (P1CMSELGN) through the front-end
     * machine, and throws when either the front-end or the bank refuses.
     */
    public static void toLogin() {
        Element root = new Element("Transaction");
        Element body = JDomExtUtils.addChild(root, "Transaction_Body");
        root.addContent(CommonPacker.packCommonHeader("P1CMSELGN", Sequence.genSequence()));
        // The header and the request element each get their own sequence number.
        body.addContent(CommonPacker.packComEntity("00000886", Sequence.genSequence()));
        CCBASIABankResponse rsp = CommonParser.getFrontResponse(FrontEndSender.send(JDomExtUtils.root2String(root, RequestContextUtils.getCharset())));
        if (!rsp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("签到失败，前置机返回异常。%s", "LoginUtils_0", "ebg-aqap-banks-ccbasia-ccip"), rsp.getResponseCode() + rsp.getResponseMessage()));
        }
        // The bank layer is parsed only after the front-end layer has succeeded. A failed
        // front-end reply need not carry any bank XML.
        CCBASIABankResponse bankResp = CommonParser.getBankPreResponse(rsp.getBankMsg());
        if (!bankResp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("签到失败。%s", "LoginUtils_1", "ebg-aqap-banks-ccbasia-ccip"), bankResp.getResponseCode() + bankResp.getResponseMessage()));
        }
    }
}
