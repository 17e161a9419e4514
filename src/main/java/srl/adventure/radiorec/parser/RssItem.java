// SKELETON (compile only): to be replaced by the real class.
package srl.adventure.radiorec.parser;

public class RssItem {
    public Enclosure mEnclosure;

    public String getTitle() {
        return null;
    }

    public String getPublishDate() {
        return null;
    }

    public static class Enclosure {
        public String getUrl() {
            return null;
        }
    }
}
