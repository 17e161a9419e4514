/*
 * Fetches the title of the track now playing on an ICY audio stream and turns it into a display
 * string. getTrackDetails stores the URL in streamUrl and calls executeToFetchData, which requests
 * metadata, skips the number of audio bytes given by the icy-metaint header, reads one metadata
 * block and passes its text to parsingMetadata to split into key/value pairs. getTrackDetails then
 * reshapes the StreamTitle value according to the tag format it contains. Both instance methods
 * lock on the object, so calls on one instance that share con, stream and metadata run one at a
 * time.
 */
package srl.adventure.radiorec.parser;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  Class for parsing MetaData which are within the stream
 */
public class ParsingMetaData {

    private List<String> headerList;
    private URLConnection con;
    private InputStream stream;
    private URL streamUrl;
    /**
     * Reset to null by getTrackDetails before each fetch, so a read that fails or returns early
     * yields null rather than the previous result.
     */
    private Map<String, String> metadata;
    private TrackData trackData ;

    /**
     *  Result of Parsing
     */
    public class TrackData {

        /**
         * Stays "" when no StreamTitle is found and becomes " " when any step throws.
         */
        public String streamInfo = "";
        private String artist = "";
        private String title = "";
    }

    /**
     * Splits the Metadata into key/value pairs of the form key='value'
     * @param strMeta The Metadata in String format
     * @return Map with result
     */
    private static Map<String, String> parsingMetadata(String strMeta) {
        // The lock is on the class, so calls from every instance are serialised.
        synchronized (ParsingMetaData.class) {
            Map<String, String> metadata = new HashMap<>();
            // E.g. "StreamTitle='A - B';StreamUrl='';" splits into two parts and gives
            // StreamTitle=A - B and StreamUrl empty; a value holding a semicolon or an apostrophe
            // fails the match and that key is dropped.
            String[] metaParts = strMeta.split(";");
            Pattern p = Pattern.compile("^([a-zA-Z0-9]+)=\\'([^\\']*)\\'$");
            Matcher m;
            for (int i = 0; i < metaParts.length; i++) {
                m = p.matcher(metaParts[i]);
                if (m.find()) {
                    // A repeated key keeps the last value.
                    metadata.put(m.group(1), m.group(2));
                }
            }
            return metadata;
        }
    }

    /**
     * Public method called for obtaining details of the track currently playing on a stream.
     * Inside it are called auxiliary method for obtaining metadata, and then they are parsed.
     * @param path URL on which to perform the query to obtain metadata
     * @return  An object TrackData; the result of parsing is saved within streamInfo
     */
    public TrackData getTrackDetails(URL path) {
        synchronized (this) {
            trackData = new TrackData();
            metadata = null;
            streamUrl = path;
            try {
                metadata = executeToFetchData();
                // Without a StreamTitle key, streamInfo stays "" and title and artist stay empty.
                if (metadata != null && metadata.containsKey("StreamTitle")) {
                    trackData.streamInfo = metadata.get("StreamTitle");
                    // Takes the text between the opening and closing tags; a missing closing tag
                    // gives index -1, the substring throws and the catch sets streamInfo to " ".
                    if (trackData.streamInfo.contains("<mus_sng_title>")){
                        trackData.title = trackData.streamInfo.substring(
                                trackData.streamInfo.indexOf("<mus_sng_title>") + "<mus_sng_title>".length(),
                                trackData.streamInfo.indexOf("</mus_sng_title>"));
                        if(trackData.streamInfo.contains("<mus_art_name>"))
                            trackData.artist = trackData.streamInfo.substring(
                                    trackData.streamInfo.indexOf("<mus_art_name>") +
                                            "<mus_art_name>".length(),
                                    trackData.streamInfo.indexOf("</mus_art_name>"));

                        trackData.streamInfo = trackData.title;
                        // An artist of one character or none is left out, so only the title is
                        // shown.
                        if(trackData.artist.length() > 1)
                            trackData.streamInfo = trackData.artist+" - "+trackData.title;
                    } else if (trackData.streamInfo.contains("<songInfo>")) {
                        trackData.title = trackData.streamInfo.substring(
                                trackData.streamInfo.indexOf("<prg_title>") +
                                        "<prg_title>".length(),
                                trackData.streamInfo.indexOf("</prg_title>"));
                        if(trackData.streamInfo.contains("<speakers>"))
                            trackData.artist = trackData.streamInfo.substring(
                                    trackData.streamInfo.indexOf("<speakers>") +
                                            "<speakers>".length(),
                                    trackData.streamInfo.indexOf("</speakers>"));

                        trackData.streamInfo = trackData.title;
                        if(trackData.artist.length() > 1)
                            trackData.streamInfo = trackData.artist+" - "+trackData.title;
                    } else if (trackData.streamInfo.contains("text=")) {
                        // E.g. 'Band text="Hit" song_spot="x"' gives artist "Band ", then title
                        // 'Hit" song_spot="x' after skipping six characters from "text=" and
                        // dropping the last one, then cutting two characters before "song_spot"
                        // leaves "Hit", so streamInfo is "Band  Hit"; without "song_spot" the
                        // index becomes -3 and the catch applies.
                        trackData.artist = trackData.streamInfo.substring(0, trackData.streamInfo.indexOf("text="));
                        trackData.title = trackData.streamInfo.substring(trackData.streamInfo.indexOf("text=")+6, trackData.streamInfo.length()-1);
                        trackData.title = trackData.title.substring(0,
                                trackData.title.indexOf("song_spot")-2);
                        trackData.streamInfo = trackData.artist+" "+trackData.title;
                        }
                }
            }
            catch (Exception exc) {
                // Catches the IOException from executeToFetchData as well as substring errors.
                Log.e("ParserMetaData", " " + exc.getMessage());
                trackData.streamInfo = " ";
            }
            return trackData;
        }
    }

    /**
     * Opens the stream requesting ICY metadata and reads the first metadata block
     * @return Metadata from Stream
     */
    private Map<String, String> executeToFetchData() throws IOException {
        synchronized (this) {
            String strMeta;
            try {
                    con = streamUrl.openConnection();
                    // Asks the server to interleave metadata blocks with the audio and report
                    // their spacing in the icy-metaint header.
                    con.setRequestProperty("Icy-MetaData", "1");
                    con.setRequestProperty("Connection", "close");
                    con.connect();

                    Map<String, List<String>> headers = con.getHeaderFields();
                    // Taken before the header checks so the finally block also closes it on each
                    // early null return.
                    stream = con.getInputStream();

                    if (headers.containsKey("icy-metaint")) {
                        headerList = headers.get("icy-metaint");
                        if (headerList != null)
                            if (headerList.size() > 0) {
                                // A non-numeric header throws NumberFormatException, which the
                                // catch below logs, leaving metadata null.
                                int metaDataOffset = Integer.parseInt(
                                        headers.get("icy-metaint").get(0));
                                if (metaDataOffset == 0) {
                                    return null;
                                }

                                Reader reader = new InputStreamReader(stream, "UTF-8");
                                StringWriter writer = new StringWriter();
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                                int b;
                                int count = 0;
                                // 4080 is 255 * 16, the largest length one byte can give; it
                                // bounds the loop until the real length byte is read.
                                int metaDataLength = 4080;
                                while ((b = stream.read()) != -1) {
                                    count++;
                                    // the byte after the audio block gives the metadata length in 16-byte units
                                    if (count == metaDataOffset + 1) {
                                        // A length byte of 0 makes the length 0, so the loop stops
                                        // at that byte and an empty map is returned.
                                        metaDataLength = b * 16;
                                    }
                                    // E.g. offset 16000 and length byte 2 give metaDataLength 32,
                                    // so bytes at counts 16002 to 16033 are kept and the loop
                                    // stops after count 16033.
                                    boolean inData = count > metaDataOffset + 1 && count <= (metaDataOffset + 1 + metaDataLength);
                                    if (inData) {
                                        // Zero bytes pad the block to its 16-byte units and are
                                        // dropped.
                                        if (b != 0) {
                                            writer.write(b);
                                        }
                                    }
                                    if (count >= (metaDataOffset + 1 + metaDataLength)) {
                                        break;
                                    }
                                }
                                // write(int) stored each byte as a char of the same value, so
                                // encoding as ISO-8859-1 restores the raw bytes, which are then
                                // decoded as UTF-8; e.g. bytes C3 A9 become "é".
                                strMeta = new String(writer.toString().getBytes("ISO-8859-1"), "UTF-8");
                                metadata = parsingMetadata(strMeta);
                                stream.close();

                            } else {
                                return null;
                            }
                        else {
                            return null;
                        }
                    } else {
                        return null;
                    }

        } catch (Exception e) {
                // The method then returns metadata, which is still null unless parsing finished.
                Log.e("ParserMetaData", " " + e.getMessage());
            }

            finally {
                // Runs on every return path; an IOException from close propagates to
                // getTrackDetails, which catches it.
                if (stream != null) {
                    // Closing the stream also releases the connection.
                    stream.close();
                    stream = null;
                }
            }

            return metadata;
        }
    }
}
