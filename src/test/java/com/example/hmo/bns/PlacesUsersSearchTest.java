package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.adapters.MultisearchAdapter;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.SearchItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ma.safe.bnflash.R;

/**
 * Searching for people and places: from the dashboard's search button the user types a seed
 * user's name, taps the user row and finds that user's profile with the topics they follow under
 * its interests; typing a city's name and tapping its row opens that city's page with its news,
 * though the reader (location declined at the start) has no country.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacesUsersSearchTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void aUserRowOpensTheProfileWithItsInterests() throws Exception {
        // seed user 3, Lena, follows Health and Culture and has unfollowed Politics
        Intent next = tapResult(search("lena"), 5, "Lena Brandt");
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        ProfileActivity profile = AppRun.open(next);
        RecyclerView list = profile.findViewById(R.id.newsListRecyclerView);
        // The interests block is only read once it is visible. Checking as soon as loading ends
        // could find it not yet filled in.
        AppRun.until(() -> profile.loading.getVisibility() == View.GONE && list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.blockinterests).getVisibility() == View.VISIBLE, 15000);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Lena Brandt", ((TextView) header.findViewById(R.id.username)).getText().toString());
        RecyclerView interests = header.findViewById(R.id.interestslist);
        // Each topic ends with a bar, so two topics give "Health|Culture|". Politics must be
        // absent because Lena unfollowed it.
        assertEquals("Health|Culture|", BottomBarTest.shown(interests));
    }

    @Test
    public void aPlaceRowOpensItsCity() throws Exception {
        Intent next = tapResult(search("pine"), 1, "Pine Hollow");
        assertEquals(CityActivity.class.getName(), next.getComponent().getClassName());
        // The place row hands over the City itself as the "city" extra, and 102 must be Pine
        // Hollow's id.
        assertEquals(102, ((City) next.getSerializableExtra("city")).getId());
        CityActivity city = AppRun.open(next);
        assertEquals("Pine Hollow", ((TextView) city.findViewById(R.id.city_name)).getText().toString());
        // Pine Hollow's news (seed news 11, 10 and 15), newest first
        String pineHollow = "[Clinics extend hours for flu shots, Highlights: Pine Hollow Pines stun the champions, Farmers markets see record crowds]";
        AppRun.until(() -> LocalCityTest.titles(city.newsList).equals(pineHollow), 20000);
    }

    private static MultiSearchACtivity search(String query) throws Exception {
        DashboardActivity dashboard = AppRun.open(AppRun.throughWelcome());
        // Search opens only after the feed has items, so the dashboard has finished its first
        // load.
        AppRun.until(() -> !dashboard.newsList.isEmpty(), 20000);
        dashboard.findViewById(R.id.menusearch).performClick();
        MultiSearchACtivity search = AppRun.open(AppRun.nextStarted(10000));
        // The query is typed only after the search screen's own loading is over.
        AppRun.until(() -> search.loading.getVisibility() == View.GONE, 20000);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery(query, false);
        return search;
    }

    // waits for the result row of the type and name, taps it, and returns the screen it starts
    private static Intent tapResult(MultiSearchACtivity search, int type, String name) throws Exception {
        // The row is looked up again after the wait, because the lambda cannot hand back the index
        // it found.
        AppRun.until(() -> row(search, type, name) >= 0, 20000);
        int position = row(search, type, name);
        RecyclerView list = search.mRecyclerView;
        // RecyclerView has no view holder for an off-screen position, so the row is scrolled into
        // view and waited for.
        list.scrollToPosition(position);
        AppRun.until(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        MultisearchAdapter.myViewHolder row = (MultisearchAdapter.myViewHolder) list.findViewHolderForAdapterPosition(position);
        // The bound row must show the same name, proving the index in items matches the adapter
        // position.
        assertEquals(name, row.itemname.getText().toString());
        row.cview.performClick();
        return AppRun.nextStarted(10000);
    }

    /**
     * Type and name together pick the row, so a user and a place with the same title cannot be
     * confused.
     */
    private static int row(MultiSearchACtivity search, int type, String name) {
        for (int i = 0; i < search.items.size(); i++) {
            SearchItem item = (SearchItem) search.items.get(i);
            if (item.getType() == type && name.equals(item.getTitle())) return i;
        }
        // -1 when there is no such row, which the wait treats as not yet.
        return -1;
    }
}
