// Stand-in for the XML helper of another bank connector, which no registry serves; on JDOM 2.
package kd.ebg.aqap.banks.ccb.ccip.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.jdom2.CDATA;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JDomExtUtils {

    /** Adds a new child of that name and returns it. */
    public static Element addChild(Element parent, String name) {
        Element child = new Element(name);
        parent.addContent(child);
        return child;
    }

    public static void addChild(Element parent, Element child) {
        parent.addContent(child);
    }

    /** Adds a child holding the value as CDATA; a null value gives an empty child. */
    public static void addChildCDData(Element parent, String name, String value) {
        addChild(parent, name).addContent(new CDATA(value));
    }

    /** The first child of that name, or null. */
    public static Element getChildElement(Element parent, String name) {
        return parent.getChild(name);
    }

    /** The trimmed text of the first child of that name, or null when there is none. */
    public static String getChildText(Element parent, String name) {
        return parent.getChildTextTrim(name);
    }

    public static String root2String(Element root, String charset) {
        return new XMLOutputter(Format.getCompactFormat().setEncoding(charset)).outputString(new Document(root));
    }

    public static Element string2Root(String text, String charset) {
        try {
            return new SAXBuilder().build(new ByteArrayInputStream(text.getBytes(charset))).getRootElement();
        } catch (JDOMException | IOException e) {
            throw new IllegalArgumentException("not readable XML: " + e.getMessage(), e);
        }
    }
}
