/*
 * Converts a Retrofit response body into an RssFeed by running a SAX parse with XMLParser as the
 * content handler and copying its items into the feed. Any parse failure is printed and the feed
 * is returned without items, which getItems reports as an empty list.
 */
package srl.adventure.radiorec.parser;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import okhttp3.ResponseBody;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import retrofit2.Converter;

final class RssResponseBodyConverter<T> implements Converter<ResponseBody, RssFeed> {

    /**
     * Convert RSSFeed result
     */
    @Override
    public RssFeed convert(ResponseBody response) {

        RssFeed mFeed = new RssFeed();
        InputSource xmlInputSource;

        try {

            XMLParser myParser = new XMLParser();
            XMLReader xmlreader;

            xmlreader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            xmlreader.setContentHandler(myParser);
            // external entities are never resolved
            xmlreader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Every external entity or DTD reference resolves to empty text, so the parser
                    // reads nothing outside the body.
                    return new InputSource(new StringReader(""));
                }
            });


            xmlInputSource = new InputSource(response.charStream());
            xmlreader.parse(xmlInputSource);

            mFeed.setItems(myParser.getItems());
        }
        catch(Exception e) {

            e.printStackTrace();
        }
        finally {
            // Closing in finally releases the response whether parsing succeeds or fails.
            response.close();
        }

        return mFeed;
    }
}
