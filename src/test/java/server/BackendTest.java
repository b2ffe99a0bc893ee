package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Plays DAOG2.loadServerData's side of the protocol with the JDK's crypto and okhttp.
public class BackendTest {

    String base;
    PublicKey publicKey;

    @Before
    public void start() throws Exception {
        base = Backend.start();
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) Backend.readPrivateKey(new java.io.File(Backend.DIR, "rsa_private_key.txt"));
        publicKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent()));
    }

    @After
    public void stop() {
        Backend.stop();
    }

    Response post(String path, JSONObject json, String key, String salt) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, publicKey);
        String iv = Base64.getEncoder().encodeToString(rsa.doFinal(key.getBytes(StandardCharsets.UTF_8)));
        String encSalt = Base64.getEncoder().encodeToString(rsa.doFinal(salt.getBytes(StandardCharsets.UTF_8)));
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("data", Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key, salt)
                        .doFinal(json.toString().getBytes(StandardCharsets.UTF_8))))
                .addFormDataPart("iv", iv).addFormDataPart("key", encSalt).build();
        return new OkHttpClient().newCall(new Request.Builder().url(base + path).post(body).build()).execute();
    }

    String call(String path, JSONObject json, boolean encrypted) throws Exception {
        String key = random();
        String salt = random();
        String reply = post(path, json, key, salt).body().string();
        if (!encrypted) return reply;
        return new String(aes(Cipher.DECRYPT_MODE, key, salt).doFinal(Base64.getDecoder().decode(reply)), StandardCharsets.UTF_8);
    }

    static String random() {
        StringBuilder b = new StringBuilder();
        SecureRandom r = new SecureRandom();
        while (b.length() < 16) b.append(Character.forDigit(r.nextInt(36), 36));
        return b.toString();
    }

    static Cipher aes(int mode, String key, String salt) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(salt.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    @Test
    public void startCallsAnswerFromTheSeedPlainOrEncryptedAsTheCallerReads() throws Exception {
        assertEquals("2", call("v04/checkcountryeditions.php", new JSONObject().put("country", 43), false));
        JSONArray editions = new JSONArray(call("v06/loadeditions.php", new JSONObject().put("langue", 1).put("country", 43), true));
        assertEquals("Français", editions.getJSONObject(1).getString("nameedition"));
        assertEquals("US", call("v06/getMyCountryCode.php", new JSONObject(), false));
        assertEquals(404, post("v09/nothing.php", new JSONObject(), random(), random()).code());
    }

    @Test
    public void feedPagesThroughLoadedNewsUntilNull() throws Exception {
        Set<String> seen = new HashSet<>();
        String loaded = "";
        for (int page = 0; page < 3; page++) {
            JSONObject request = new JSONObject().put("langue", 1).put("country", 5).put("loaded_news", loaded);
            JSONArray news = new JSONArray(call("v06/for_you_news_list.php", request, true));
            for (int i = 0; i < news.length(); i++) {
                String id = news.getJSONObject(i).getString("idnews");
                assertTrue(seen.add(id));
                loaded += (loaded.isEmpty() ? "" : ",") + id;
            }
        }
        assertEquals(23, seen.size());
        assertEquals("null", call("v06/for_you_news_list.php", new JSONObject().put("langue", 1).put("country", 5).put("loaded_news", loaded), true));
    }

    @Test
    public void readingAnArticleRaisesItInTrending() throws Exception {
        JSONObject trending = new JSONObject().put("langue", 1).put("country", 5);
        assertEquals("6", new JSONArray(call("v01/trending_news.php", trending, true)).getJSONObject(0).getString("idnews"));
        for (int i = 0; i < 21; i++) call("v01/getNewsDetails.php", new JSONObject().put("id", 9), true);
        assertEquals("9", new JSONArray(call("v01/trending_news.php", trending, true)).getJSONObject(0).getString("idnews"));
    }

    @Test
    public void dashDataNestsItsListsAsStrings() throws Exception {
        JSONObject dash = new JSONObject(call("v06/dash_data.php", new JSONObject().put("email", "").put("local", 101)
                .put("langue", 1).put("country", 5).put("showweather", 1).put("showsportdash", 1).put("teams", ""), true));
        assertEquals("Riverton", dash.getJSONObject("weather").getString("cityname"));
        assertEquals(3, new JSONArray(dash.getJSONObject("matchs").getString("list_match")).length());
        assertEquals(2, new JSONArray(dash.getJSONObject("tabs").getString("list_tabs")).length());
        assertTrue(new JSONArray(dash.getJSONObject("videos").getString("list_videos")).length() > 0);
    }
}
