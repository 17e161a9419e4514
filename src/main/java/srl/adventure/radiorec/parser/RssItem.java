package srl.adventure.radiorec.parser;

/**
 * One item of an RSS feed: its title, publish date and enclosure. mEnclosure stays null when the
 * item has no enclosure.
 */
public class RssItem {

    private String mTitle;
    private String mPublishDate;
    public Enclosure mEnclosure;

    public String getTitle() {
        return mTitle;
    }

    void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * The pubDate text as the feed gives it.
     */
    public String getPublishDate() {
        return mPublishDate;
    }

    void setPublishDate(String publishDate) {
        this.mPublishDate = publishDate;
    }

    /**
     * The media file of the item, from the url attribute of its enclosure element.
     */
    public static class Enclosure {

        private String mUrl;

        Enclosure(String url) {
            this.mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }
    }
}
