package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.models.UserContent;
import com.google.android.exoplayer2.Player;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import ma.safe.bnflash.R;

/**
 * A signed-in user writes a post from the posts screen: the post rules accepted, the text typed,
 * published to the stand-in, shown in the posts list, and opened on the post screen with its text
 * and author.
 */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void signedInUserWritesAPostAndReadsIt() throws Exception {
        // the start of StartTest, then the account a sign-in stores: seed user 1 (Ana)
        Intent toDashboard = AppRun.throughWelcome();
        JSONObject ana = AppRun.signInSeedUser(0);
        DashboardActivity dashboard = AppRun.open(toDashboard);
        PostsActivity posts = BottomBarTest.tap(dashboard, R.id.btntopic, PostsActivity.class);
        AppRun.until(() -> posts.newsList.size() > 0, 15000);

        // the compose entry, the post rules asked once, the text typed and published
        NewPostActivity compose = BottomBarTest.tap(posts, R.id.userpostphoto, NewPostActivity.class);
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null, 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.accept).performClick();
        String text = "Ferry back on the hourly timetable from Monday.";
        ((EditText) compose.findViewById(R.id.post_text)).setText(text);
        compose.findViewById(R.id.publishaction).performClick();
        AppRun.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.big_message) != null, 10000);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(compose.getString(R.string.post_published), ((TextView) done.findViewById(R.id.big_message)).getText().toString());
        JSONObject stored = AppRun.table("posts").get(AppRun.table("posts").size() - 1);
        assertEquals(text, stored.getString("text"));
        assertEquals(ana.getInt("id"), stored.getInt("user"));

        // the result pop leads to the posts, which show the new one first
        done.findViewById(R.id.txtcancel).performClick();
        PostsActivity list = AppRun.open(AppRun.nextStarted(10000));
        AppRun.until(() -> list.newsList.size() > 0, 15000);
        News first = (News) list.newsList.get(0);
        assertEquals(stored.getInt("id"), first.getContent().getId());
        RecyclerView rows = list.findViewById(R.id.newsListRecyclerView);
        assertTrue(BottomBarTest.shown(rows).contains(text));

        // tapping the post's text opens it with its text and author
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_text).performClick();
        Intent read = AppRun.nextStarted(10000);
        assertEquals(ReadPostActivity.class.getName(), read.getComponent().getClassName());
        ReadPostActivity post = AppRun.open(read);
        AppRun.until(() -> post.UserName.getText().length() > 0, 10000);
        assertEquals(text, post.content_text.getText().toString());
        assertEquals(ana.getString("name"), post.UserName.getText().toString());
    }

    @Test
    public void postsStillLoadWhenTheScreenIsLeftWhileLoading() throws Exception {
        Intent toDashboard = AppRun.throughWelcome();
        AppRun.signInSeedUser(0);
        DashboardActivity dashboard = AppRun.open(toDashboard);
        dashboard.findViewById(R.id.btntopic).performClick();
        // the posts screen is left before its posts arrive, then come back to
        ActivityController<PostsActivity> run = Robolectric.buildActivity(PostsActivity.class, AppRun.nextStarted(10000)).setup();
        run.pause().resume();
        PostsActivity posts = run.get();
        AppRun.until(() -> posts.newsList.size() > 0, 15000);
        assertEquals(View.GONE, posts.loading.getVisibility());
        run.destroy();
    }

    @Test
    public void aPostsVideoPlaysOnPlayAndStopsOnStop() throws Exception {
        DashboardActivity dashboard = AppRun.open(AppRun.throughWelcome());
        PostsActivity posts = BottomBarTest.tap(dashboard, R.id.btntopic, PostsActivity.class);
        AppRun.until(() -> posts.newsList.size() > 0, 15000);
        RecyclerView rows = posts.findViewById(R.id.newsListRecyclerView);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_text).performClick();
        // the stand-in's posts carry no link: the post the row opens is given a video file's
        Intent read = AppRun.nextStarted(10000);
        UserContent video = (UserContent) read.getSerializableExtra("post");
        video.setLinkUrl("https://video.example/ferry.mp4");
        ReadPostActivity post = AppRun.open(read.putExtra("post", video));
        AppRun.until(() -> post.player != null, 10000);
        // what the player was last told, as it reports it
        boolean[] playing = {false};
        post.player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int state) {
                playing[0] = playWhenReady;
            }
        });

        post.findViewById(R.id.play).performClick();
        AppRun.until(() -> playing[0], 5000);
        assertEquals("STOP", post.play.getText().toString());
        post.findViewById(R.id.play).performClick();
        AppRun.until(() -> !playing[0], 5000);
        assertEquals("PLAY", post.play.getText().toString());
    }

}
