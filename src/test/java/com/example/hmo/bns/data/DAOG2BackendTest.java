/*
 * Calls DAOG2's static methods directly, with no screens, against a backend started for each test,
 * and checks what they parse from the seeded data. start() prepares the context, DBS, edition 1
 * and user country 5 before every test, and country() lets a test replace the stored country, as
 * the edition test does with 43. The feed test pages by passing the growing list of loaded news.
 * The trending, city and dashboard tests first change server or stored state, then read it back
 * through DAOG2.
 */
package com.example.hmo.bns.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.example.hmo.bns.AppRun;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.CountryModel;
import com.example.hmo.bns.models.Edition;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.TabsNavigation;
import com.example.hmo.bns.models.Weather;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * DAOG2's calls of the start and the feed against the backend stand-in, through the app's own
 * protocol (request always encrypted; reply decrypted where the caller passes encrypt=true).
 */
@RunWith(RobolectricTestRunner.class)
public class DAOG2BackendTest {

    /**
     * Application context from AppRun.app(), passed to every DAOG2 call and to Tools setters.
     */
    Context context;

    @Before
    public void start() throws Exception {
        AppRun.startBackend();
        context = AppRun.app();
        // Creates the DBS instance ahead of any DAOG2 call.
        DBS.getInstance(context);
        Tools.setEdition(context, 1);
        country(5);
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    /**
     * Only the id is set on the CountryModel before it is stored as the user's country.
     */
    void country(int id) {
        CountryModel country = new CountryModel();
        country.setId(id);
        Tools.setUserCountry(context, country);
    }

    @Test
    public void startCallsReadTheSeedPlainOrDecrypted() throws Exception {
        country(43);
        // With the stored country 43, the server reports "2" editions as a string, and
        // getAllEditions returns two, the second named Français.
        assertEquals("2", DAOG2.checkcountryeditions(context));
        ArrayList editions = DAOG2.getAllEditions(context);
        assertEquals(2, editions.size());
        assertEquals("Français", ((Edition) editions.get(1)).getName());
        assertEquals("US", DAOG2.getMycodeCountry());
    }

    @Test
    public void feedPagesWithTheLoadedListUntilTheServerHasNoMore() throws Exception {
        ArrayList loaded = new ArrayList();
        Set<Integer> seen = new HashSet<>();
        ArrayList page = DAOG2.getNewsList(context, 1, loaded, false, null);
        // Each call passes everything loaded so far and gets the next page; the loop ends on an
        // empty page. seen.add fails the test on any repeated id, and 23 distinct news must come
        // back in all.
        while (!page.isEmpty()) {
            for (Object news : page) assertTrue(seen.add(((News) news).getId()));
            loaded.addAll(page);
            page = DAOG2.getNewsList(context, 1, loaded, false, null);
        }
        assertEquals(23, seen.size());
    }

    @Test
    public void readingAnArticleRaisesItInTrending() throws Exception {
        // News 6 heads list 2 at first; 21 detail reads of news 9 must raise it to the head of the
        // same list.
        assertEquals(6, ((News) DAOG2.getNewsList(context, 2, new ArrayList(), false, null).get(0)).getId());
        News article = null;
        for (int i = 0; i < 21; i++) article = DAOG2.getNewsDetails(9, context, false, false);
        assertEquals("Harbor Hawks win the derby in extra time", article.getTitle());
        assertEquals("Scoreline Wire", article.getSource().getName());
        assertEquals(9, ((News) DAOG2.getNewsList(context, 2, new ArrayList(), false, null).get(0)).getId());
    }

    @Test
    public void aCitySearchGivesEachCityItsFollowers() throws Exception {
        // Signs in seed user 0 so followCity has an account; the loop then waits up to 10000 ms
        // for the "followedcities" table to appear before searching.
        AppRun.signInSeedUser(0);
        City saltmarsh = new City();
        saltmarsh.setId(103);
        DAOG2.followCity(saltmarsh, context);
        AppRun.until(() -> AppRun.table("followedcities") != null, 10000);
        City found = (City) DAOG2.searchCity("Salt", context).get(0);
        assertEquals("Saltmarsh", found.getShortname());
        // The one follower is the follow made just above.
        assertEquals(1, found.getFollowers());
    }

    @Test
    public void dashboardDataParsesItsNestedLists() throws Exception {
        City riverton = new City();
        riverton.setId(101);
        // dashboardData takes an Activity, built by Robolectric, and reads the stored primary city
        // 101; the map's weather names Riverton-NY.
        Tools.setPrimaryCity(context, riverton);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap dash = DAOG2.dashboardData(activity);
        assertEquals("Riverton-NY", ((Weather) dash.get("weather")).getCity().getShortname());
        assertEquals(3, ((News) dash.get("matchs")).getMatchs().size());
        assertEquals(2, ((TabsNavigation) dash.get("tabs")).getTabs().size());
        assertTrue(((News) dash.get("videos")).getVideos().size() > 0);
    }
}
