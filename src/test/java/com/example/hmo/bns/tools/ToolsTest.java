package com.example.hmo.bns.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.hmo.bns.ReadNewsActivity;
import com.example.hmo.bns.VideoActivity;
import com.example.hmo.bns.models.CountryModel;
import com.example.hmo.bns.models.Edition;
import com.example.hmo.bns.models.News;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules of Tools and RSA_Encryption that the app's jobs rest on: the stored choices that every
 * server call sends, the AES layer of the protocol, and the formatting and routing helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedChoicesAreReadBackWhereTheAppReadsThem() {
        // Edition: the device language (en) before any choice, then what either writer stores.
        assertEquals(1, Tools.defaultEdition(context));
        // setEdition and Edition.updateEdition write the value that defaultEdition and
        // Edition.currentEdition read. Edition 2 reads back as the language "fr".
        Tools.setEdition(context, 2);
        assertEquals(2, Tools.defaultEdition(context));
        assertEquals(2, Edition.currentEdition(context));
        assertEquals("fr", Tools.getLangue(context));
        Edition.updateEdition(context, 4);
        assertEquals(4, Tools.defaultEdition(context));

        // Country picked in the country list: its id goes to the server as "country".
        assertNull(Tools.getUserCountry(context));
        // setUserCountry keeps the whole country. defaultLocal gives its id (12), and
        // getUserCountry gives back its code, title and edition.
        CountryModel country = new CountryModel();
        country.setId(12);
        country.setCode("MA");
        country.setTitle("Morocco");
        country.setEdition(2);
        Tools.setUserCountry(context, country);
        assertEquals(12, Tools.defaultLocal(context));
        CountryModel stored = Tools.getUserCountry(context);
        assertEquals("MA", stored.getCode());
        assertEquals("Morocco", stored.getTitle());
        assertEquals(2, stored.getEdition());

        // Consent decides between the welcome page and the dashboard at start.
        assertFalse(Tools.isAcceptConsent(context));
        Tools.acceptConsent(context);
        assertTrue(Tools.isAcceptConsent(context));

        // First install: the FCM token records it when none is, but never moves the splash's time.
        assertEquals(0, Tools.getFirstInstallApp(context));
        Tools.putinstalldate(context);
        assertTrue(Tools.getFirstInstallApp(context) > 0);
        // Once a first-install time is stored, putinstalldate leaves it alone, so 1000 survives
        // the second call.
        Tools.setFirstInstall(context, 1000);
        Tools.putinstalldate(context);
        assertEquals(1000, Tools.getFirstInstallApp(context));

        // Review prompt and invite-friends block wait for the times stored.
        long now = System.currentTimeMillis() / 1000;
        // Times are in seconds: 86400 is one day and 1296000 is fifteen days. joinedapp and
        // setgoodAppafter24 write the time that getjoinedtime reads, so the later call wins.
        Tools.joinedapp(context, now + 86400);
        assertEquals(now + 86400, Tools.getjoinedtime(context));
        Tools.setgoodAppafter24(context, now + 2 * 86400);
        assertEquals(now + 2 * 86400, Tools.getjoinedtime(context));
        Tools.joinedapp_friend(context, now + 1296000);
        // The invite block shows only once its stored time has passed.
        assertFalse(Tools.getClickInviteFriend(context));
        Tools.joinedapp_friend(context, now - 1);
        assertTrue(Tools.getClickInviteFriend(context));
    }

    @Test
    public void encryptedTextOpensOnlyWithItsKeyAndSalt() throws Exception {
        String key = RSA_Encryption.random();
        String salt = RSA_Encryption.random();
        // The Arabic, accented and dash characters check that the round trip keeps multi-byte
        // UTF-8.
        String plain = "{\"langue\":3,\"title\":\"خبر عاجل — été\"}";
        String sealed = Tools.encrypt(plain, key, salt);
        assertNotEquals(plain, sealed);
        assertEquals(plain, Tools.decrypt(sealed, key, salt));

        // A wrong salt gives other text rather than an exception.
        String otherSalt = RSA_Encryption.random();
        assertNotEquals(plain, Tools.decrypt(sealed, key, otherSalt));
        // An empty reply stays empty rather than failing.
        assertEquals("", Tools.decrypt("  \n", key, salt));
    }

    @Test
    public void prettyCountShortensLargeCountsRoundingDown() {
        // One decimal, cut down rather than rounded: 1999 is 1.9k and 999999 is 999.9k, not 1M. A
        // zero decimal is dropped (1k, 2B). T is the largest unit, so 10^15 is 1000T.
        assertEquals("999", Tools.prettyCount(999));
        assertEquals("1k", Tools.prettyCount(1000));
        assertEquals("1.9k", Tools.prettyCount(1999));
        assertEquals("999.9k", Tools.prettyCount(999999));
        assertEquals("1.5M", Tools.prettyCount(1500000));
        assertEquals("2B", Tools.prettyCount(2000000000L));
        assertEquals("1.2T", Tools.prettyCount(1234567890123L));
        assertEquals("1000T", Tools.prettyCount(1000000000000000L));
    }

    @Test
    public void classTogoOpensVideosInTheVideoScreenAndTheRestAsArticles() {
        News news = new News();
        // A new News is not a video.
        assertEquals(ReadNewsActivity.class, Tools.classTogo(news));
        news.setVideo(true);
        assertEquals(VideoActivity.class, Tools.classTogo(news));
    }

    @Test
    public void getDomainNameGivesTheHostWithoutWww() {
        assertEquals("site.com", Tools.getDomainName("https://www.site.com/a/b?c=1"));
        assertEquals("news.site.com", Tools.getDomainName("news.site.com/page"));
        assertEquals("", Tools.getDomainName(""));
    }
}
