/*
 * Parses an RSS 2.0 podcast feed with the converter from RssConverterFactory, without Retrofit or
 * Android. The feed string goes in as a ResponseBody, and the list of items comes out in document
 * order. The checks show that entities and CDATA are decoded, that itunes:title does not replace
 * title, that pubDate is kept as raw text, and that the enclosure url is read from its attribute.
 * An item without an enclosure keeps a null mEnclosure.
 */
package srl.adventure.radiorec.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.annotation.Annotation;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.Converter;

/** A podcast feed is parsed into its items; an item without an enclosure keeps none. */
public class RssConverterFactoryTest {

    @Test
    public void parsesItemsWithAndWithoutEnclosure() throws Exception {
        String feed = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<rss version=\"2.0\" xmlns:itunes=\"http://www.itunes.com/dtds/podcast-1.0.dtd\"><channel>"
                + "<title>The Show</title>"
                + "<item><title>Episode 2 &amp; more</title><itunes:title>Ep2</itunes:title>"
                + "<pubDate>Tue, 02 Jan 2024 10:00:00 +0000</pubDate>"
                + "<enclosure url=\"http://podcasts.example/media/ep2.mp3\" type=\"audio/mpeg\" length=\"1\"/></item>"
                + "<item><title><![CDATA[Episode 1]]></title>"
                + "<pubDate>Mon, 01 Jan 2024 10:00:00 +0000</pubDate></item>"
                + "</channel></rss>";
        // The factory returns a Converter of unknown type, hence the cast. No Retrofit instance is
        // passed, so building the converter must not need one.
        @SuppressWarnings("unchecked")
        Converter<ResponseBody, RssFeed> converter = (Converter<ResponseBody, RssFeed>) RssConverterFactory.create()
                .responseBodyConverter(RssFeed.class, new Annotation[0], null);

        // The media type has no charset, so OkHttp decodes the body as UTF-8.
        List<RssItem> items = converter.convert(ResponseBody.create(MediaType.parse("application/rss+xml"), feed)).getItems();

        assertEquals(2, items.size());
        // "&amp;" is decoded to "&", and "Ep2" from itunes:title is not used.
        assertEquals("Episode 2 & more", items.get(0).getTitle());
        // The date is not parsed; it comes back exactly as written.
        assertEquals("Tue, 02 Jan 2024 10:00:00 +0000", items.get(0).getPublishDate());
        assertEquals("http://podcasts.example/media/ep2.mp3", items.get(0).mEnclosure.getUrl());
        assertEquals("Episode 1", items.get(1).getTitle());
        assertNull(items.get(1).mEnclosure);
    }
}
