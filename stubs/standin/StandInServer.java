// Stand-in for two servers the app names and that can't be reached here, served over HTTPS on this
// machine (the app reaches it under the real host names through a hosts file and a trust store):
// - rss2json: GET /v1/api.json?rss_url=URL&api_key=K&count=N reads the RSS 2.0 file that the feed map
//   names for URL and answers rss2json's JSON; an unknown or unreadable feed answers status "error".
// - FCM's legacy send: POST /fcm/send checks that the body has "to" and a "data" or "notification"
//   object, prints the message and answers {"message_id": n}.
// Run: java standin.StandInServer PORT FEED_MAP KEYSTORE PASSWORD (a map line: feed URL, a tab, file).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

public class StandInServer {
    private final Map<String, File> feeds = new HashMap<>();
    private final AtomicLong messageIds = new AtomicLong(System.currentTimeMillis());
    private HttpsServer server;

    public StandInServer(File feedMap) throws IOException {
        for (String line : Files.readAllLines(feedMap.toPath(), StandardCharsets.UTF_8)) {
            String[] parts = line.split("\t");
            if (parts.length == 2) {
                feeds.put(parts[0].trim(), new File(feedMap.getParentFile(), parts[1].trim()));
            }
        }
    }

    public static void main(String[] args) throws Exception {
        new StandInServer(new File(args[1])).start(Integer.parseInt(args[0]), new File(args[2]), args[3]);
    }

    public void start(int port, File keyStoreFile, String password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, password.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/v1/api.json", this::rss2json);
        server.createContext("/fcm/send", this::fcmSend);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void rss2json(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new HashMap<>();
        // The app puts the feed URL in unencoded, so rss_url runs up to "&api_key=".
        int keyAt = query.indexOf("&api_key=");
        params.put("rss_url", URLDecoder.decode(query.substring("rss_url=".length(), keyAt < 0 ? query.length() : keyAt), "UTF-8"));
        for (String pair : (keyAt < 0 ? "" : query.substring(keyAt + 1)).split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String url = params.get("rss_url");
        File file = feeds.get(url);
        JsonObject answer = new JsonObject();
        if (file == null || !file.exists()) {
            answer.addProperty("status", "error");
            answer.addProperty("message", "Cannot download this RSS feed, make sure the Rss URL is correct.");
            send(exchange, 422, answer);
            return;
        }
        try {
            int count = params.containsKey("count") ? Integer.parseInt(params.get("count")) : 10;
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
            Element channel = (Element) document.getElementsByTagName("channel").item(0);
            JsonObject feed = new JsonObject();
            feed.addProperty("url", url);
            feed.addProperty("title", text(channel, "title"));
            feed.addProperty("link", text(channel, "link"));
            feed.addProperty("description", text(channel, "description"));
            NodeList images = channel.getElementsByTagName("image");
            feed.addProperty("image", images.getLength() > 0 ? text((Element) images.item(0), "url") : "");
            JsonArray items = new JsonArray();
            NodeList itemNodes = channel.getElementsByTagName("item");
            SimpleDateFormat rssDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
            SimpleDateFormat jsonDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            for (int i = 0; i < itemNodes.getLength() && i < count; i++) {
                Element item = (Element) itemNodes.item(i);
                JsonObject json = new JsonObject();
                json.addProperty("title", text(item, "title"));
                String pubDate = text(item, "pubDate");
                json.addProperty("pubDate", pubDate.isEmpty() ? "" : jsonDate.format(rssDate.parse(pubDate)));
                json.addProperty("link", text(item, "link"));
                json.addProperty("guid", text(item, "guid"));
                json.addProperty("author", text(item, "author"));
                NodeList enclosures = item.getElementsByTagName("enclosure");
                json.addProperty("thumbnail", enclosures.getLength() > 0 ? ((Element) enclosures.item(0)).getAttribute("url") : "");
                json.addProperty("description", text(item, "description"));
                String content = text(item, "content:encoded");
                json.addProperty("content", content.isEmpty() ? text(item, "description") : content);
                items.add(json);
            }
            answer.addProperty("status", "ok");
            answer.add("feed", feed);
            answer.add("items", items);
            send(exchange, 200, answer);
        } catch (Exception e) {
            answer.addProperty("status", "error");
            answer.addProperty("message", "Cannot read this RSS feed: " + e.getMessage());
            send(exchange, 422, answer);
        }
    }

    private static String text(Element parent, String tag) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (tag.equals(child.getNodeName())) {
                return child.getTextContent().trim();
            }
        }
        return "";
    }

    private void fcmSend(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject answer = new JsonObject();
        try {
            JsonObject message = new JsonParser().parse(body).getAsJsonObject();
            boolean hasPayload = (message.has("data") && message.get("data").isJsonObject())
                    || (message.has("notification") && message.get("notification").isJsonObject());
            // FCM's legacy endpoint also refused a request without a server key in the
            // Authorization header; this one reads no header at all.
            if (!"POST".equals(exchange.getRequestMethod()) || !message.has("to") || !hasPayload) {
                answer.addProperty("error", "InvalidParameters");
                send(exchange, 400, answer);
                return;
            }
            System.out.println("FCM send: " + message);
            // FCM's legacy endpoint gave this bare message_id only when "to" named a topic. For a
            // device token, it answered with multicast_id, success, failure and a results array.
            answer.addProperty("message_id", messageIds.incrementAndGet());
            send(exchange, 200, answer);
        } catch (RuntimeException e) {
            answer.addProperty("error", "InvalidJson");
            send(exchange, 400, answer);
        }
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
