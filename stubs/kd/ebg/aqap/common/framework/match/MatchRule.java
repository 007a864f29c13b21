// Stand-in for the bank gateway host, which no registry serves: its detail matching rules.
package kd.ebg.aqap.common.framework.match;

import com.google.gson.JsonObject;

import org.jdom2.Element;

public class MatchRule {
    private static final MatchRule instance = new MatchRule();

    public static MatchRule getInstance() {
        return instance;
    }

    /** The row's fields, each by its name, as a JSON object. */
    public String getDetailJsonWithStructuredData(Element row) {
        JsonObject json = new JsonObject();
        for (Element field : row.getChildren()) {
            json.addProperty(field.getName(), field.getTextTrim());
        }
        return json.toString();
    }
}
