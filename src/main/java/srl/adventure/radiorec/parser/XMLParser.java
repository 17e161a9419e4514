package srl.adventure.radiorec.parser;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler that collects the item elements of an RSS feed. Only title, pubDate and enclosure
 * inside an item are read; the channel's own title is skipped.
 */
public class XMLParser extends DefaultHandler {

    private List<RssItem> mItems = new ArrayList<>();
    private RssItem mItem;
    private StringBuilder mText = new StringBuilder();

    public List<RssItem> getItems() {
        return mItems;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // The reader is not namespace aware, so the element name comes in qName.
        mText.setLength(0);
        if (qName.equals("item")) {
            mItem = new RssItem();
        } else if (mItem != null && qName.equals("enclosure")) {
            mItem.mEnclosure = new RssItem.Enclosure(attributes.getValue("url"));
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        mText.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (mItem != null) {
            if (qName.equals("title")) {
                mItem.setTitle(mText.toString().trim());
            } else if (qName.equals("pubDate")) {
                mItem.setPublishDate(mText.toString().trim());
            } else if (qName.equals("item")) {
                mItems.add(mItem);
                mItem = null;
            }
        }
        mText.setLength(0);
    }
}
