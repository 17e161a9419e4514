// SKELETON (compile only): to be replaced by the real class.
package srl.adventure.radiorec.parser;

import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

public class XMLParser extends DefaultHandler {
    public List<RssItem> getItems() {
        return new ArrayList<>();
    }
}
