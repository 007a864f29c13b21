// Stand-in for the bank gateway host, which no registry serves: its path to the front-end machine.
package kd.ebg.egf.common.framework.bank.api;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class FrontEndSender {

    /** Posts a message to the front-end at the bank parameters ip and port, in the metadata's charset. */
    public static String send(String message) {
        String charset = RequestContextUtils.getCharset();
        try {
            URL url = new URL("http://" + RequestContextUtils.getBankParameterValue("ip") + ":"
                    + RequestContextUtils.getBankParameterValue("port") + "/");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=" + charset);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(message.getBytes(charset));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(ByteStreams.toByteArray(in), charset);
            }
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException("前置机通讯异常：" + e.getMessage());
        }
    }
}
