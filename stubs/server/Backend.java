// Stand-in for the app's own backend (no such server can be had): a plain HTTP server on a free
// loopback port that speaks DAOG2.loadServerData's protocol and answers from the in-memory Store.
// The caller points DAOG2.endpoint, DAOG2.notImportantpoint, DAOG2.uploadpoint and Func.ENDPOINT
// at start()'s URL.
// Reads stubs/server/rsa_private_key.txt and stubs/server/seed.json from the working directory
// (the project root).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class Backend {

    public interface Handler {
        String answer(JSONObject request) throws Exception;
    }

    public static final File DIR = new File("stubs/server");

    // Paths whose DAOG2 caller passes encrypt=true (read once from every loadServerData call):
    // their replies go back AES-encrypted with the request's key and salt. getFollowedTopics is
    // also called plain by downloadFollowedorUnfollowedTopics, the one caller that sends "email".
    static final Set<String> ENCRYPTED = new HashSet<>(Arrays.asList((
            "v01/FriendsList v01/FriendsList_messages v01/addToNewsFeed v01/breaking_news_list"
            + " v01/downloadFollowings v01/downloadSections v01/downloadfollowedcities v01/downloadfollowedteams"
            + " v01/getCatsAndTopics v01/getCity v01/getCityByid v01/getEditions v01/getFollowedTopics"
            + " v01/getListunreadmessages v01/getMatchsDash v01/getNewsDetails v01/getNotifNews"
            + " v01/getNotificationProfile v01/getNotifications v01/getPostComments v01/getPostDetails"
            + " v01/getTickets v01/getUserById v01/getUserInfo v01/getUserLogin v01/getUserSources"
            + " v01/getUsersFollowingFollowers v01/getUsersPhotos v01/getWeatherCity v01/getemojiandstickers"
            + " v01/getlocationgps v01/getticketMessages v01/latest_news v01/loadBlockedUsers v01/loadNewsFeed"
            + " v01/loadblockmeusers v01/loadtrackengagements v01/local_news v01/myposts v01/profile_news_list"
            + " v01/search_friends v01/search_news_list v01/source_news_list v01/suggestionsvilles v01/tag_users"
            + " v01/topic_news_list v01/topic_news_list_dash v01/track_install v01/trending_news"
            + " v01/userslikedpost v02/getBackups v02/getDetailsMatch v02/getEventsMatch v02/getLineups"
            + " v02/getLiveText v02/getStatsMatch v03/createAccount v03/customtab_news_list_dash"
            + " v03/downloadfollowedTopics v03/getHistorycomments v03/getHistorypost v03/getSourceContactInfos"
            + " v03/getSourceNews v03/videos_list v04/downloadCountryEditions v04/downloadKeywordsUser"
            + " v04/getEditionsCountry v04/getMessages v04/getUserProfileID v04/getUsersLikePostComment"
            + " v04/loadgroupesemojis v04/related_news_list v05/getCityNews v05/getNewsComments v05/load_ads"
            + " v06/dash_data v06/for_you_news_list v06/getMultiSearch_list v06/getMultiSearch_list_locations"
            + " v06/getMultiSearch_list_news v06/getMultiSearch_list_topics v06/getMultiSearch_list_users"
            + " v06/getTypingNewsComments v06/getUsersLikeComment v06/getfollowersandfollowing"
            + " v06/getsearchlog v06/loadcountriesEdition v06/loadeditions v06/mycomments_news_list"
            + " v06/post_news_list v07/UserData v07/getFollowersUser v07/getuserfollowedtopics v08/addComment"
            + " v08/addNewPostComment v08/getSourceData v08/getTopicData v08/hidecomment v08/hidepostcomment"
            + " v08/source_news_list").split(" ")));

    // path ("v06/dash_data.php") -> handler; each group of paths registers itself here
    static final Map<String, Handler> PATHS = new HashMap<>();

    static HttpServer server;
    static Store store;
    static PrivateKey privateKey;

    /** Starts a fresh stand-in (state seeded anew) and returns its base URL, ending in "/". */
    public static synchronized String start() throws Exception {
        stop();
        privateKey = readPrivateKey(new File(DIR, "rsa_private_key.txt"));
        store = new Store(new JSONObject(new String(Files.readAllBytes(new File(DIR, "seed.json").toPath()), StandardCharsets.UTF_8)));
        PATHS.clear();
        FeedPaths.register(PATHS, store);
        CommentPaths.register(PATHS, store);
        BarPaths.register(PATHS, store);
        CountryPaths.register(PATHS, store);
        AccountPaths.register(PATHS, store);
        SearchPaths.register(PATHS, store);
        MatchPaths.register(PATHS, store);
        PostPaths.register(PATHS, store);
        MessagePaths.register(PATHS, store);
        TopicPaths.register(PATHS, store);
        TicketPaths.register(PATHS, store);
        ProfilePaths.register(PATHS, store);
        ReactionPaths.register(PATHS, store);
        UploadPaths.register(PATHS, store);
        FriendPaths.register(PATHS, store);
        SyncPaths.register(PATHS, store);
        PushPaths.register(PATHS, store);
        CityPaths.register(PATHS, store);
        NotificationPaths.register(PATHS, store);
        DeepLinkPaths.register(PATHS, store);
        NewsActionPaths.register(PATHS, store);
        FeedbackPaths.register(PATHS, store);
        AdPaths.register(PATHS, store);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", Backend::serve);
        server.createContext("/uploads/", UploadPaths::serve);
        server.start();
        return url();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    static PrivateKey readPrivateKey(File file) throws Exception {
        StringBuilder b64 = new StringBuilder();
        String[] lines = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\n");
        // the first line is a comment
        for (int i = 1; i < lines.length; i++) b64.append(lines[i].trim());
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(b64.toString())));
    }

    static void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Handler handler = PATHS.get(path);
            if (handler == null) {
                status = 404;
                reply = "no such path: " + path;
            } else {
                Map<String, String> form = readForm(exchange);
                String[] keySalt = new String[2];
                JSONObject request = decode(form, keySalt);
                reply = handler.answer(request);
                String name = path.endsWith(".php") ? path.substring(0, path.length() - 4) : path;
                boolean plainCaller = name.equals("v01/getFollowedTopics") && request.has("email");
                if (ENCRYPTED.contains(name) && !plainCaller) reply = aes(Cipher.ENCRYPT_MODE, reply, keySalt[0], keySalt[1]);
            }
        } catch (Exception e) {
            status = 500;
            reply = String.valueOf(e);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // The request JSON: the RSA-encrypted key and salt come as "iv" and "key" (loadServerData) or
    // "andup" and "siad" (Func's senders); "data" is the JSON, AES-encrypted with them.
    static JSONObject decode(Map<String, String> form, String[] keySalt) throws Exception {
        String encKey = form.containsKey("andup") ? form.get("andup") : form.get("iv");
        String encSalt = form.containsKey("siad") ? form.get("siad") : form.get("key");
        if (encKey == null || encSalt == null) return new JSONObject(form);
        keySalt[0] = rsaDecrypt(encKey);
        keySalt[1] = rsaDecrypt(encSalt);
        String data = form.get("data");
        if (data == null || data.isEmpty()) return new JSONObject();
        return new JSONObject(aes(Cipher.DECRYPT_MODE, data, keySalt[0], keySalt[1]));
    }

    static String rsaDecrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    // Tools.encrypt and its inverse: AES/CBC/PKCS5Padding, the key's and salt's UTF-8 bytes as key
    // and IV, Base64 without line wraps.
    static String aes(int mode, String text, String key, String salt) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(salt.getBytes(StandardCharsets.UTF_8)));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    // multipart/form-data fields as text (all the app's fields are text, images come as Base64)
    static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(buffer);
        }
        if (type == null || !type.contains("boundary=")) return form;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        String body = new String(buffer.toByteArray(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headersEnd < 0 || nameAt < 0 || nameAt > headersEnd) continue;
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headersEnd + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            form.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return form;
    }
}
