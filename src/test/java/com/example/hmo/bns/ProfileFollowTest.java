package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.News;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import ma.safe.bnflash.R;

/**
 * A signed-in user opens the profile of a post's author from the posts list, sees their post and
 * follower count, follows them, and the follow is stored: the button turns to unfollow, and the
 * profile opened again counts the new follower and lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFollowTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void signedInUserFollowsAPostsAuthor() throws Exception {
        // the start of StartTest, then the account a sign-in stores: seed user 1 (Ana)
        Intent toDashboard = AppRun.throughWelcome();
        JSONObject ana = AppRun.signInSeedUser(0);
        DashboardActivity dashboard = AppRun.open(toDashboard);
        PostsActivity posts = BottomBarTest.tap(dashboard, R.id.btntopic, PostsActivity.class);
        // At least two rows must be loaded before searching them for Lena's post.
        AppRun.until(() -> posts.newsList.size() > 1, 15000);

        // the header of Lena's post (seed user 3, whom Ana does not follow) opens her profile
        int row = postBy(posts, "Lena Brandt");
        Intent toProfile = toAuthor(posts, row);
        assertEquals(ProfileActivity.class.getName(), toProfile.getComponent().getClassName());
        View header = header(AppRun.open(toProfile));
        // Ana does not follow Lena in the seed, so Lena starts with no followers.
        assertEquals("0", ((TextView) header.findViewById(R.id.countfollowers)).getText().toString());
        TextView follow = header.findViewById(R.id.follow_btn);
        assertEquals(AppRun.app().getString(R.string.follow), follow.getText().toString());

        follow.performClick();
        AppRun.until(() -> follow.getText().toString().equals(AppRun.app().getString(R.string.unfollow)), 10000);
        // The follow is also kept on the phone for the post's author.
        assertTrue(DBS.isUserfollowed(((News) posts.newsList.get(row)).getContent().getUser()));
        boolean stored = false;
        // The server must hold the row follower 1 (Ana) to followed 3 (Lena).
        for (JSONObject f : AppRun.table("follows")) stored |= f.getInt("follower") == 1 && f.getInt("followed") == 3;
        assertTrue(stored);

        // opened again, the profile counts and lists the new follower
        View again = header(AppRun.open(toProfile));
        assertEquals("1", ((TextView) again.findViewById(R.id.countfollowers)).getText().toString());
        assertEquals(AppRun.app().getString(R.string.unfollow), ((TextView) again.findViewById(R.id.follow_btn)).getText().toString());
        assertTrue(BottomBarTest.shown(again.findViewById(R.id.followerslist)).contains("Ana Reyes"));
    }

    // The row of the posts list whose post is by that user.
    static int postBy(PostsActivity posts, String name) {
        int row = 0;
        // Rows without content are skipped. If no post is by that name, get runs past the end and
        // throws.
        while (!(((News) posts.newsList.get(row)).getContent() != null
                && ((News) posts.newsList.get(row)).getContent().getUser().getName().equals(name))) row++;
        return row;
    }

    // A tap on the header of that row's post: the intent of the author's profile.
    static Intent toAuthor(PostsActivity posts, int row) throws InterruptedException {
        RecyclerView rows = posts.findViewById(R.id.newsListRecyclerView);
        rows.scrollToPosition(row);
        // Idling the main looper lets the scroll lay out the row, so its view holder exists.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.headerrow).performClick();
        return AppRun.nextStarted(10000);
    }

    // The profile's header row once the profile and its posts have loaded (the post shown too).
    private static View header(ProfileActivity profile) throws Exception {
        // More than one row: the header at 0 and at least the author's post after it.
        AppRun.until(() -> profile.newsList.size() > 1 && profile.loading.getVisibility() == View.GONE, 15000);
        RecyclerView list = profile.findViewById(R.id.newsListRecyclerView);
        list.scrollToPosition(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Row 1 is the profile's first post, which must be Lena's.
        assertTrue(BottomBarTest.shown(list.findViewHolderForAdapterPosition(1).itemView).contains("Anyone else seeing the bus lane markings on Main Street?"));
        // The list scrolls back to the top so the header row is bound again before it is returned.
        list.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(0).itemView;
    }
}
