package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.adapters.MoreOptionsAdapter;
import com.example.hmo.bns.models.CountryModel;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.tools.Tools;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ma.safe.bnflash.R;

/**
 * Local news: a signed-in user opens "Your favourite places" from More, searches a city and picks
 * it from the suggestions; the dashboard's local tab lists that city's news, its chip opens the
 * city's screen with them, the for-you weather row shows the city and its temperature, and its
 * pop-up lists the forecast days. A second city picked the same way is listed among the favourite
 * places, and unfollowing it there removes it there and on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalCityTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void aPickedCityGivesLocalNewsWeatherAndAFollow() throws Exception {
        Intent toDashboard = AppRun.throughWelcome();
        JSONObject ana = AppRun.signInSeedUser(0);
        // the user has chosen their country (the United States) as the country list does
        CountryModel country = new CountryModel();
        // The country is stored before the dashboard opens, so its first load uses this country.
        country.setId(5);
        country.setCode("US");
        Tools.setUserCountry(AppRun.app(), country);
        DashboardActivity dashboard = AppRun.open(toDashboard);
        AppRun.until(() -> dashboard.newsList.size() > 0, 20000);

        // More -> favourite places (none yet) -> choose: "Salt" suggests Saltmarsh, TX
        Favorite_locale places = favourites(dashboard);
        // With no followed place, the empty-state block shows.
        assertEquals(View.VISIBLE, places.findViewById(R.id.blocknolocal).getVisibility());
        DashboardActivity local = pick(places, "Salt", "Saltmarsh, TX");
        // followed() compares the ids as List.toString prints them, in the table's order, so a
        // second follow appends, as in "[103, 102]".
        AppRun.until(() -> followed(ana).equals("[103]"), 10000);

        // the local tab: the followed cities' chips, then Saltmarsh's news (seed news 14 and 13)
        tab(local, local.getString(R.string.local));
        String saltmarsh = "[Bridge closed after cracks are found, Saltmarsh opens its first public library branch]";
        // titles() skips rows with no title, so rows without one do not change the expected list.
        AppRun.until(() -> titles(local.newsList).equals(saltmarsh), 20000);
        // A one-cell array lets the lambda hand the found chip out, since captured locals must be
        // effectively final.
        TextView[] chip = new TextView[1];
        AppRun.until(() -> {
            RecyclerView.ViewHolder top = local.mRecyclerView.findViewHolderForAdapterPosition(0);
            // Row 0 may not be bound yet; returning false keeps polling.
            if (top == null) return false;
            RecyclerView chips = top.itemView.findViewById(R.id.cities_list);
            // The chip is read at position 1; scrolling first makes the chips list bind that row.
            chips.scrollToPosition(1);
            RecyclerView.ViewHolder first = chips.findViewHolderForAdapterPosition(1);
            chip[0] = first == null ? null : first.itemView.findViewById(R.id.CityName);
            return chip[0] != null;
        }, 10000);
        assertEquals("Saltmarsh", chip[0].getText().toString());
        chip[0].performClick();
        CityActivity city = AppRun.open(AppRun.nextStarted(10000));
        AppRun.until(() -> titles(city.newsList).equals(saltmarsh), 20000);
        assertEquals("Saltmarsh", ((TextView) city.findViewById(R.id.city_name)).getText().toString());
        city.finish();

        // a second city, Pine Hollow, picked the same way; the dashboard it leads to opens on the
        // for-you tab, whose weather row is the first city's: Saltmarsh, 27 degrees
        DashboardActivity forYou = pick(favourites(local), "pine", "Pine Hollow, OR");
        AppRun.until(() -> followed(ana).equals("[103, 102]"), 10000);
        // The list is ready once its first row has view type 2022, the row read below as the
        // weather row.
        AppRun.until(() -> forYou.newsList.size() > 1 && ((News) forYou.newsList.get(0)).getViewType() == 2022, 20000);
        View weather = AppRun.holder(forYou.mRecyclerView, 0).itemView;
        TextView degree = weather.findViewById(R.id.weather_degree);
        // The city and the degree text can appear at different times, so both are polled together.
        AppRun.until(() -> BottomBarTest.shown(weather).startsWith("Saltmarsh|") && degree.getText().toString().equals("27°"), 10000);

        // the temperature opens the weather pop-up, which lists the three forecast days
        weather.findViewById(R.id.weather_degree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView days = ShadowDialog.getLatestDialog().findViewById(R.id.newsListRecyclerView);
        // The pop-up's list fills after it opens; it must end with exactly three days.
        AppRun.until(() -> days.getAdapter().getItemCount() == 3, 10000);
        assertTrue(BottomBarTest.shown(AppRun.holder(days, 0).itemView).contains("Sunny"));
        assertTrue(BottomBarTest.shown(AppRun.holder(days, 2).itemView).contains("Hazy sun"));
        ShadowDialog.getLatestDialog().dismiss();

        // favourite places lists both; unfollowing Pine Hollow drops it on the server and there
        Favorite_locale both = favourites(forYou);
        RecyclerView list = both.findViewById(R.id.localcitylist);
        assertEquals(2, list.getAdapter().getItemCount());
        // The test does not fix which place comes first, so Pine Hollow's row is found by its text
        // and the other must be Saltmarsh.
        int pine = BottomBarTest.shown(AppRun.holder(list, 0).itemView).equals("Pine Hollow|") ? 0 : 1;
        assertEquals("Saltmarsh|", BottomBarTest.shown(AppRun.holder(list, 1 - pine).itemView));
        assertEquals("Pine Hollow|", BottomBarTest.shown(AppRun.holder(list, pine).itemView));
        AppRun.holder(list, pine).itemView.findViewById(R.id.ic_follow).performClick();
        AppRun.until(() -> followed(ana).equals("[103]"), 10000);
        // A favourites screen opened afresh shows only Saltmarsh, so the unfollow holds after a
        // reload.
        assertEquals("Saltmarsh|", BottomBarTest.shown(favourites(forYou).findViewById(R.id.localcitylist)));
    }

    // the cities the stand-in holds as followed by the user, in the order followed
    private static String followed(JSONObject user) {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        // Rows belong to the user when their token equals the user's u_private.
        for (JSONObject f : AppRun.table("followedcities")) if (f.optString("token").equals(user.optString("u_private"))) ids.add(f.optInt("city"));
        return ids.toString();
    }

    // the titles of the news rows of a list
    static String titles(java.util.List<?> rows) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        // Rows with a null or empty title are left out.
        for (Object row : rows) if (((News) row).getTitle() != null && !((News) row).getTitle().isEmpty()) titles.add(((News) row).getTitle());
        return titles.toString();
    }

    // More -> "Your favourite places"
    private static Favorite_locale favourites(android.app.Activity from) throws Exception {
        MoreActivity more = BottomBarTest.tap(from, R.id.btnmore, MoreActivity.class);
        RecyclerView options = more.findViewById(R.id.settingsListRecyclerView);
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = AppRun.holder(options, i);
            // A bar on each side keeps a longer title that merely contains this one from matching.
            if (BottomBarTest.shown(row.itemView).contains("|" + more.getString(R.string.your_favorite_locations) + "|")) {
                ((MoreOptionsAdapter.myViewHolder) row).cview.performClick();
                return AppRun.open(AppRun.nextStarted(10000));
            }
        }
        throw new AssertionError("no favourite places option");
    }

    // the choose button's city search: types the text, waits for the suggestions, and taps the
    // one shown as given; the pick leads to the dashboard
    private static DashboardActivity pick(Favorite_locale favourites, String typed, String shown) throws Exception {
        favourites.findViewById(R.id.btn_chooselocal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AutoCompleteTextView field = ShadowDialog.getLatestDialog().findViewById(R.id.txtVille);
        // An AutoCompleteTextView shows suggestions only while focused, so it takes focus before
        // the text is typed.
        field.requestFocus();
        field.setText(typed);
        // Suggestions load after typing; the adapter is polled until it holds any.
        AppRun.until(() -> field.getAdapter().getCount() > 0, 10000);
        field.showDropDown();
        // Only the first suggestion is checked and then tapped.
        assertEquals(shown, field.getAdapter().getItem(0).toString());
        shadowOf(Looper.getMainLooper()).idle();
        // the user's tap on the first suggestion of the shown list
        android.widget.ListView list = shadowOf(AppRun.app()).getLatestListPopupWindow().getListView();
        // performItemClick on the popup's list goes through the field's item-click path, as a tap
        // on the suggestion does.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent next = AppRun.nextStarted(10000);
        // Picking a city must lead to the dashboard, which is returned for the next steps.
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        return AppRun.open(next);
    }

    // taps the dashboard tab of that title
    private static void tab(DashboardActivity dashboard, String title) throws Exception {
        RecyclerView tabs = dashboard.findViewById(R.id.tabslist);
        // More than two tabs must be listed before the search, so a missing title means no such
        // tab.
        AppRun.until(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() > 2, 10000);
        for (int i = 0; i < tabs.getAdapter().getItemCount(); i++) {
            // Rows without a titletab view are skipped.
            TextView name = AppRun.holder(tabs, i).itemView.findViewById(R.id.titletab);
            if (name != null && name.getText().toString().equals(title)) {
                name.performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }
}
