/*
 * Holds the items of a parsed RSS feed; getItems returns a new empty list instead of null when
 * none were set.
 */
package srl.adventure.radiorec.parser;

import java.util.ArrayList;
import java.util.List;

/**
 *  Result of Parsing RSSFeed format
 */
public class RssFeed {

    private List<RssItem> mItems;

    public List<RssItem> getItems() {
        if (mItems!=null) return mItems;
        else return new ArrayList<>();
    }

    void setItems (List<RssItem> item) {
        this.mItems = item;
    }

}
