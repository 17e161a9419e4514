/*
 * Stand-in for the outside servers the app talks to, run on this machine for the tests: the app's
 * backend (countries file and stations files), the iTunes search API, the iTunes RSS charts (https),
 * the image hosts, the stations' live ICY streams and HLS playlists, song and audiobook previews,
 * and the podcast RSS feeds with their episodes. Every answer is computed from the request and the
 * data files in stubs/server/data (backend.json, itunes.json, tone.mp3, image.png).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    static final File DATA = new File(System.getProperty("standin.data", "stubs/server/data"));
    static final File KEYS = new File(System.getProperty("standin.keys", "target/standin"));
    static final List<String> IMAGE_HOSTS = Arrays.asList("images.example", "stations.example", "radio-media.example");
    static final String PASSWORD = "changeit";
    /** Audio bytes between two ICY metadata blocks. */
    static final int METAINT = 8192;

    static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin");
        t.setDaemon(true);
        return t;
    });

    private static boolean started;
    private static JsonObject backend;
    private static JsonObject itunes;
    private static byte[] audio;
    private static byte[] image;

    /**
     * Starts the server once per JVM: a second class loader (a Robolectric sandbox) finds the port
     * taken and leaves the running server alone. The JVM's trust store is pointed at the store that
     * holds the server's certificate.
     */
    public static synchronized void ensureStarted() {
        if (started) return;
        try {
            File trust = new File(KEYS, "truststore.p12");
            System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            InetAddress address = InetAddress.getByName("backend.example");
            ServerSocket http = new ServerSocket();
            try {
                http.bind(new InetSocketAddress(address, 80));
            } catch (BindException e) {
                http.close();
                started = true;
                return;
            }
            try {
                Gson gson = new Gson();
                backend = gson.fromJson(new InputStreamReader(new FileInputStream(new File(DATA, "backend.json")), StandardCharsets.UTF_8), JsonObject.class);
                itunes = gson.fromJson(new InputStreamReader(new FileInputStream(new File(DATA, "itunes.json")), StandardCharsets.UTF_8), JsonObject.class);
                audio = Files.readAllBytes(new File(DATA, "tone.mp3").toPath());
                image = Files.readAllBytes(new File(DATA, "image.png").toPath());
                ServerSocket https = makeKeys(trust).getServerSocketFactory().createServerSocket();
                https.bind(new InetSocketAddress(address, 443));
                accept(http);
                accept(https);
            } catch (Exception e) {
                // Leaves the port free, so that a later call does not take it for a running server.
                http.close();
                throw e;
            }
            started = true;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void accept(final ServerSocket server) {
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    final Socket socket = server.accept();
                    POOL.execute(() -> serve(socket));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, "standin-accept");
        t.setDaemon(true);
        t.start();
    }

    /** Makes a new self-signed key with keytool and a trust store that holds its certificate. */
    static SSLContext makeKeys(File trust) throws Exception {
        KEYS.mkdirs();
        File server = new File(KEYS, "server.p12");
        File cert = new File(KEYS, "server.cer");
        server.delete();
        trust.delete();
        String names = "SAN=dns:rss.itunes.apple.com,dns:itunes.apple.com,dns:backend.example";
        keytool("-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=rss.itunes.apple.com", "-ext", names, "-keystore", server.getPath(), "-storetype", "PKCS12");
        keytool("-exportcert", "-alias", "standin", "-keystore", server.getPath(), "-file", cert.getPath());
        keytool("-importcert", "-noprompt", "-alias", "standin", "-file", cert.getPath(), "-keystore", trust.getPath(), "-storetype", "PKCS12");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(server)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    static void keytool(String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        command.addAll(Arrays.asList(args));
        command.addAll(Arrays.asList("-storepass", PASSWORD));
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        byte[] out = p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + new String(out));
    }

    /**
     * Answers one request, then closes the connection. Plain sockets rather than the JDK's
     * HttpServer, which would send "Icy-metaint" where ICY servers send "icy-metaint".
     */
    static void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] request = line(in).split(" ");
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String l = line(in); !l.isEmpty(); l = line(in))
                if (l.indexOf(':') > 0) headers.put(l.substring(0, l.indexOf(':')).trim(), l.substring(l.indexOf(':') + 1).trim());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            handle(String.valueOf(headers.get("Host")).replaceAll(":.*", "").toLowerCase(Locale.ROOT),
                    request.length > 1 ? request[1] : "/", headers, out);
            out.flush();
        } catch (SocketException e) {
            // the client has gone
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static String line(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read())
            if (b != '\r') sb.append((char) b);
        return sb.toString();
    }

    static void handle(String host, String target, Map<String, String> headers, OutputStream out) throws Exception {
        String path = target.replaceAll("\\?.*", "");
        String[] p = path.substring(1).split("/");
        Map<String, String> query = query(target.contains("?") ? target.substring(target.indexOf('?') + 1) : null);
        // Every path on an image host gets the same PNG from image.png, whereas a real image host
        // serves a different picture for each path.
        if (IMAGE_HOSTS.contains(host)) {
            send(out, "image/png", image);
        } else if (path.startsWith("/mobileapp/json_file/mobile/") && p.length == 4) {
            send(out, "application/json", countries(p[3]));
        } else if (path.startsWith("/mobileapp/json_file/") && p.length == 3 && p[2].endsWith(".json")) {
            send(out, "application/json", stations(p[2].substring(0, p[2].length() - 5)));
        } else if (p.length == 2 && p[1].equals("search")) {
            String country = query.containsKey("country") ? query.get("country") : p[0];
            send(out, "application/json", search(country, query.get("entity"), query.get("term"),
                    query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 50));
        } else if (path.startsWith("/api/v1/") && p.length == 8) {
            send(out, "application/json", chart(p[2], p[3] + "/" + p[4], Integer.parseInt(p[6])));
        } else if (path.startsWith("/live/") && p.length == 2) {
            live(out, station(p[1]), "1".equals(headers.get("Icy-MetaData")));
        } else if (path.startsWith("/hls/") && p.length == 3) {
            send(out, p[2].endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "audio/mpeg", hls(station(p[1]), p[2]));
        } else if (path.startsWith("/preview/") && p.length == 2) {
            JsonObject item = item(p[1].replace(".mp3", ""));
            send(out, "audio/mpeg", item != null && !item.get("kind").getAsString().equals("podcast") ? audio : null);
        } else if (path.startsWith("/feeds/") && p.length == 2) {
            send(out, "application/rss+xml", feed(item(p[1].replace(".xml", ""))));
        } else if (path.startsWith("/episodes/") && p.length == 3) {
            JsonObject episode = episode(item(p[1]), p[2].replace(".mp3", ""));
            send(out, "audio/mpeg", episode != null && hasEnclosure(episode) ? audio : null);
        } else {
            send(out, null, null);
        }
    }

    static void send(OutputStream out, String type, byte[] body) throws IOException {
        if (body == null) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            return;
        }
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        return map;
    }

    static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    static byte[] json(JsonElement e) {
        return e.toString().getBytes(StandardCharsets.UTF_8);
    }

    // ---- backend -----------------------------------------------------------------------------

    /** The continents with their countries and states, without the stations. */
    static byte[] countries(String file) {
        if (!file.equals(backend.get("countries_file").getAsString())) return null;
        JsonArray continents = new JsonArray();
        for (JsonElement c : backend.getAsJsonArray("continents")) {
            JsonObject continent = new JsonObject();
            int id = c.getAsJsonObject().get("id").getAsInt();
            continent.addProperty("id", id);
            continent.add("name", c.getAsJsonObject().get("name"));
            JsonArray countries = new JsonArray();
            for (JsonElement k : c.getAsJsonObject().getAsJsonArray("countries")) {
                JsonObject data = k.getAsJsonObject();
                JsonObject country = new JsonObject();
                country.addProperty("flag", "/flags/" + data.get("iso_name").getAsString().toLowerCase(Locale.ROOT) + ".png");
                country.add("iso_name", data.get("iso_name"));
                country.add("country_name", data.get("country_name"));
                country.add("stations_file", data.get("stations_file"));
                country.addProperty("continente", id);
                JsonArray states = new JsonArray();
                if (has(data, "states"))
                    for (JsonElement s : data.getAsJsonArray("states")) {
                        JsonObject state = new JsonObject();
                        state.add("state_id", s.getAsJsonObject().get("state_id"));
                        state.add("state_name", s.getAsJsonObject().get("state_name"));
                        state.add("state_station_file", s.getAsJsonObject().get("state_station_file"));
                        state.addProperty("flag_state", "/flags/" + data.get("iso_name").getAsString().toLowerCase(Locale.ROOT)
                                + "_" + s.getAsJsonObject().get("state_id").getAsInt() + ".png");
                        states.add(state);
                    }
                country.add("states", states);
                countries.add(country);
            }
            continent.add("countries", countries);
            continents.add(continent);
        }
        return json(continents);
    }

    /** Every country and state that has stations, in data order. */
    static List<JsonObject> stationLists() {
        List<JsonObject> lists = new ArrayList<>();
        for (JsonElement c : backend.getAsJsonArray("continents"))
            for (JsonElement k : c.getAsJsonObject().getAsJsonArray("countries")) {
                if (has(k.getAsJsonObject(), "stations")) lists.add(k.getAsJsonObject());
                if (has(k.getAsJsonObject(), "states"))
                    for (JsonElement s : k.getAsJsonObject().getAsJsonArray("states")) lists.add(s.getAsJsonObject());
            }
        return lists;
    }

    /** The stations of the country or state whose stations file is named. */
    static byte[] stations(String file) {
        for (JsonObject list : stationLists()) {
            String name = has(list, "stations_file") ? list.get("stations_file").getAsString() : list.get("state_station_file").getAsString();
            if (!name.equals(file)) continue;
            JsonArray stations = new JsonArray();
            for (JsonElement e : list.getAsJsonArray("stations")) {
                JsonObject data = e.getAsJsonObject();
                String id = data.get("id").getAsString();
                JsonObject station = new JsonObject();
                station.addProperty("station_id", id);
                station.addProperty("stream", has(data, "hls_segments")
                        ? "http://streams.example/hls/" + id + "/playlist.m3u8" : "http://streams.example/live/" + id);
                station.add("name", data.get("name"));
                station.addProperty("image", "/images/" + id + ".png");
                stations.add(station);
            }
            return json(stations);
        }
        return null;
    }

    static JsonObject station(String id) {
        for (JsonObject list : stationLists())
            for (JsonElement e : list.getAsJsonArray("stations"))
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    // ---- streams -----------------------------------------------------------------------------

    /**
     * An endless audio stream (the audio file over and over), ended by the listener closing it.
     * Asked with Icy-MetaData: 1, it puts a metadata block naming the station's song on air after
     * every METAINT audio bytes.
     */
    static void live(OutputStream out, JsonObject station, boolean meta) throws IOException {
        if (station == null || !has(station, "on_air")) {
            send(out, null, null);
            return;
        }
        JsonObject song = item(station.get("on_air").getAsString());
        byte[] title = ("StreamTitle='" + song.get("artist").getAsString() + " - " + song.get("name").getAsString() + "';")
                .getBytes(StandardCharsets.UTF_8);
        // Uses the ICY metadata framing (a length byte counting 16-byte blocks, then the
        // zero-padded title), but the title never changes for the life of the connection, whereas
        // a real station's title follows the song on air.
        int blocks = (title.length + 15) / 16;
        byte[] metadata = new byte[1 + blocks * 16];
        metadata[0] = (byte) blocks;
        System.arraycopy(title, 0, metadata, 1, title.length);

        out.write(("HTTP/1.1 200 OK\r\nContent-Type: audio/mpeg\r\nicy-name: " + station.get("name").getAsString()
                + (meta ? "\r\nicy-metaint: " + METAINT : "") + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        int pos = 0;
        try {
            while (true) {
                for (int left = METAINT; left > 0; ) {
                    int n = Math.min(Math.min(left, 1024), audio.length - pos);
                    out.write(audio, pos, n);
                    out.flush();
                    pos = (pos + n) % audio.length;
                    left -= n;
                    // Pacing is a 10 ms pause per chunk of at most 1024 bytes, so the stream runs
                    // at up to about 100 KB per second whatever the MP3's bitrate, not at the
                    // audio's own rate as a real station does.
                    Thread.sleep(10);
                }
                if (meta) out.write(metadata);
            }
        } catch (IOException | InterruptedException e) {
            // the listener has gone
        }
    }

    /**
     * playlist.m3u8 lists the station's segments; segment n is the n-th part of the audio file.
     * The missing segment, if the data names one, is listed but not served.
     */
    static byte[] hls(JsonObject station, String file) {
        if (station == null || !has(station, "hls_segments")) return null;
        int count = station.get("hls_segments").getAsInt();
        int missing = has(station, "missing_segment") ? station.get("missing_segment").getAsInt() : -1;
        if (file.equals("playlist.m3u8")) {
            // Segment durations are not measured from the audio: the playlist always totals 3
            // seconds, split evenly. For example, 4 segments give #EXTINF:0.750 each and a target
            // duration of 1.
            double seconds = 3.0 / count;
            StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + (int) Math.ceil(seconds)
                    + "\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < count; i++) sb.append(String.format(Locale.US, "#EXTINF:%.3f,\nseg%d.mp3\n", seconds, i));
            sb.append("#EXT-X-ENDLIST\n");
            return sb.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (!file.matches("seg\\d+\\.mp3")) return null;
        int n = Integer.parseInt(file.substring(3, file.length() - 4));
        if (n >= count || n == missing) return null;
        // Segments are equal byte slices of tone.mp3 and are not cut on MP3 frame boundaries. For
        // example, with 4 segments and a 1000-byte file, seg1.mp3 is bytes 250 to 499.
        return Arrays.copyOfRange(audio, audio.length * n / count, audio.length * (n + 1) / count);
    }

    // ---- iTunes ------------------------------------------------------------------------------

    static JsonObject item(String id) {
        for (JsonElement e : itunes.getAsJsonArray("items"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    static boolean soldIn(JsonObject item, String country) {
        for (JsonElement c : item.getAsJsonArray("countries"))
            if (c.getAsString().equalsIgnoreCase(country)) return true;
        return false;
    }

    static List<String> words(String s) {
        List<String> words = new ArrayList<>();
        for (String w : s.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{Nd}]+"))
            if (!w.isEmpty()) words.add(w);
        return words;
    }

    /** True when every word of the term begins a word of the item's artist, name or collection. */
    static boolean matches(JsonObject item, String term) {
        List<String> words = words(item.get("artist").getAsString() + " " + item.get("name").getAsString()
                + " " + (has(item, "collection") ? item.get("collection").getAsString() : ""));
        List<String> wanted = words(term);
        for (String w : wanted) {
            boolean found = false;
            for (String word : words) found |= word.startsWith(w);
            if (!found) return false;
        }
        return !wanted.isEmpty();
    }

    static byte[] search(String country, String entity, String term, int limit) {
        JsonArray results = new JsonArray();
        for (JsonElement e : itunes.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (results.size() < limit && (entity == null || entity.equals(item.get("kind").getAsString()))
                    && soldIn(item, country) && term != null && matches(item, term))
                results.add(result(item, country.toLowerCase(Locale.ROOT)));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCount", results.size());
        reply.add("results", results);
        return json(reply);
    }

    static JsonObject result(JsonObject item, String cc) {
        String kind = item.get("kind").getAsString();
        int id = item.get("id").getAsInt();
        String name = item.get("name").getAsString();
        JsonObject r = new JsonObject();
        r.addProperty("wrapperType", kind.equals("audiobook") ? "audiobook" : "track");
        r.addProperty("kind", kind);
        r.addProperty("trackId", id);
        // Derived from the artist name's hash rather than taken from a catalogue, so the same
        // artist name always gives the same id, below 1000000.
        r.addProperty("artistId", Math.abs(item.get("artist").getAsString().hashCode() % 1000000));
        r.add("artistName", item.get("artist"));
        r.addProperty("trackName", name);
        r.addProperty("collectionName", has(item, "collection") ? item.get("collection").getAsString() : name);
        r.add("primaryGenreName", item.get("genre"));
        r.addProperty("country", cc.toUpperCase(Locale.ROOT));
        r.addProperty("artworkUrl100", "http://images.example/artwork/" + id + ".png");
        r.addProperty("trackViewUrl", "https://itunes.apple.com/" + cc + "/" + kind + "/id" + id);
        r.addProperty("collectionViewUrl", "https://itunes.apple.com/" + cc + "/" + (kind.equals("song") ? "album" : kind) + "/id" + id);
        if (kind.equals("podcast")) r.addProperty("feedUrl", "http://podcasts.example/feeds/" + id + ".xml");
        else r.addProperty("previewUrl", "http://streams.example/preview/" + id + ".mp3");
        return r;
    }

    /** The chart of one kind (itunes.json's "charts") for a country, in catalogue order. */
    static byte[] chart(String cc, String type, int limit) {
        JsonObject chart = itunes.getAsJsonObject("charts").getAsJsonObject(type);
        if (chart == null) return null;
        JsonArray results = new JsonArray();
        for (JsonElement e : itunes.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (results.size() < limit && item.get("kind").equals(chart.get("kind")) && soldIn(item, cc)) {
                JsonObject full = result(item, cc);
                JsonObject r = new JsonObject();
                r.add("id", full.get("trackId"));
                r.add("name", item.get("name"));
                r.add("artistName", full.get("artistName"));
                r.add("collectionName", full.get("collectionName"));
                r.add("artworkUrl100", full.get("artworkUrl100"));
                r.add("trackViewUrl", full.get("trackViewUrl"));
                results.add(r);
            }
        }
        JsonObject feed = new JsonObject();
        feed.add("title", chart.get("title"));
        feed.addProperty("country", cc);
        feed.add("results", results);
        JsonObject reply = new JsonObject();
        reply.add("feed", feed);
        return json(reply);
    }

    // ---- podcasts ----------------------------------------------------------------------------

    static JsonObject episode(JsonObject podcast, String n) {
        if (podcast == null || !has(podcast, "episodes") || !n.matches("\\d+")) return null;
        JsonArray episodes = podcast.getAsJsonArray("episodes");
        return Integer.parseInt(n) < episodes.size() ? episodes.get(Integer.parseInt(n)).getAsJsonObject() : null;
    }

    static boolean hasEnclosure(JsonObject episode) {
        return !episode.has("enclosure") || episode.get("enclosure").getAsBoolean();
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The podcast's RSS feed, newest episode first; an episode marked "enclosure": false has none. */
    static byte[] feed(JsonObject podcast) throws Exception {
        if (podcast == null || !has(podcast, "episodes")) return null;
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat rss = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        rss.setTimeZone(TimeZone.getTimeZone("UTC"));
        int id = podcast.get("id").getAsInt();
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\">\n<channel>\n");
        sb.append("<title>").append(xml(podcast.get("name").getAsString())).append("</title>\n");
        sb.append("<link>http://podcasts.example/feeds/").append(id).append(".xml</link>\n");
        sb.append("<description>").append(xml(podcast.get("artist").getAsString())).append("</description>\n");
        JsonArray episodes = podcast.getAsJsonArray("episodes");
        for (int i = episodes.size() - 1; i >= 0; i--) {
            JsonObject e = episodes.get(i).getAsJsonObject();
            sb.append("<item>\n<title>").append(xml(e.get("title").getAsString())).append("</title>\n");
            sb.append("<pubDate>").append(rss.format(iso.parse(e.get("date").getAsString()))).append("</pubDate>\n");
            if (hasEnclosure(e))
                sb.append("<enclosure url=\"http://podcasts.example/episodes/").append(id).append("/").append(i)
                        .append(".mp3\" type=\"audio/mpeg\" length=\"").append(audio.length).append("\"/>\n");
            sb.append("</item>\n");
        }
        sb.append("</channel>\n</rss>\n");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }
}
