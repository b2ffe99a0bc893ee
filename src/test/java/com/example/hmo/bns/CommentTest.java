package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.adapters_helpers.newsViewHolder;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import ma.safe.bnflash.R;

/**
 * Commenting on a news item: a signed-in user opens an article from the feed, taps the comment
 * bar, types (the others see the typing marker) and publishes; the comment shows in the article's
 * list under the user's name and is there again when the article is opened anew.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    /**
     * Each test starts its own backend, so no state carries over from another test.
     */
    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void signedInUserCommentsOnAnArticle() throws Exception {
        DashboardActivity dashboard = signedInDashboard();
        RecyclerView feed = dashboard.mRecyclerView;
        // Stays -1 if no row matches. The holder at -1 is always null, so the wait below then
        // times out.
        int position = -1;
        // Picks the first plain story row: view type 2 and not a video.
        for (int i = 0; i < dashboard.newsList.size() && position < 0; i++) {
            News n = (News) dashboard.newsList.get(i);
            if (n.getViewType() == 2 && !n.isVideo()) position = i;
        }
        // Copied into a final local so the lambdas below can capture it.
        final int row = position;
        feed.scrollToPosition(row);
        // scrollToPosition only lays the row out on a later pass, so its holder can be null at
        // first.
        AppRun.until(() -> feed.findViewHolderForAdapterPosition(row) != null, 5000);
        ((newsViewHolder) feed.findViewHolderForAdapterPosition(row)).news_title.performClick();
        Intent toArticle = AppRun.nextStarted(10000);
        ReadNewsActivity article = AppRun.open(toArticle);
        AppRun.until(() -> article.relatedNewsList.getAdapter() != null, 20000);
        assertEquals(0, article.comments.size());

        article.commentFormBlock.performClick();
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.addCommentTxt) != null, 5000);
        Dialog pop = ShadowDialog.getLatestDialog();
        EditText field = pop.findViewById(R.id.addCommentTxt);
        String text = "The bridge works took far too long.";
        // Sets each prefix that ends before a space ("The", "The bridge", ...), so a typing mark
        // goes out for each word before the full text.
        for (int i = text.indexOf(' '); i > 0; i = text.indexOf(' ', i + 1)) field.setText(text.substring(0, i));
        field.setText(text);
        // while the user writes, another reader's typing poll (Tom's) names them; their own does not
        assertEquals("", typing(article.news));
        // The stored account decides who the poll asks as. Tom is put in only to read the markers,
        // and Ana is restored before publishing so the comment is hers.
        User.updateUserAccount(seedUser(1), AppRun.app());
        // each key sends a mark on its own thread, so the last one to arrive may hold a shorter text
        AppRun.until(() -> typing(article.news).startsWith("Ana Reyes: The bridge"), 10000);
        User.updateUserAccount(seedUser(0), AppRun.app());

        pop.findViewById(R.id.publishaction).performClick();
        // A positive id means the server has stored the comment, not just the local list.
        AppRun.until(() -> article.comments.size() == 1 && article.comments.get(0).getId() > 0, 15000);
        assertEquals(text, article.comments.get(0).getComment());
        int id = article.comments.get(0).getId();
        User.updateUserAccount(seedUser(1), AppRun.app());
        // Once the comment is published, the marker must clear from Tom's side as well.
        AppRun.until(() -> typing(article.news).isEmpty(), 10000);
        User.updateUserAccount(seedUser(0), AppRun.app());
        assertShown(article, text);

        // opened anew, the article loads the comment from the server
        ReadNewsActivity again = AppRun.open(toArticle);
        // the list fills half a second after the load: the user waits, the clock goes on
        AppRun.until(() -> {
            // The delayed fill runs only when the main looper's clock passes it, so each check
            // moves the clock on 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return again.comments.size() == 1;
        }, 20000);
        assertEquals(id, again.comments.get(0).getId());
        assertShown(again, text);
    }

    /**
     * Any NewsVideoActivity with a commentsList will do. ReadNewsActivity is passed here.
     */
    private static void assertShown(NewsVideoActivity screen, String text) throws Exception {
        RecyclerView list = screen.commentsList;
        AppRun.until(() -> list.findViewHolderForAdapterPosition(0) != null, 5000);
        String shown = BottomBarTest.shown(list.findViewHolderForAdapterPosition(0).itemView);
        // The trailing "|" makes the name and the text each match to their end, not just as a
        // prefix.
        assertTrue(shown, shown.contains("Ana Reyes|") && shown.contains(text + "|"));
    }

    // the typing markers the stand-in gives for the article, as "name: text" lines
    @SuppressWarnings("unchecked")
    private static String typing(News news) {
        // Asks as whichever account is stored at the moment of the call.
        HashMap<String, Object> reply = DAOG2.getTypingNewsComments(news, AppRun.app(), new ArrayList<>());
        String out = "";
        // Gives one line per marker, and "" when there are none.
        for (Comment c : (ArrayList<Comment>) reply.get("typing")) out += c.getUser().getName() + ": " + c.getComment() + "\n";
        return out;
    }

    // the start of StartTest, then Ana signed in
    private static DashboardActivity signedInDashboard() throws Exception {
        // The intent returned leads to the dashboard. Ana is stored before it opens, so the
        // dashboard starts signed in.
        Intent toDashboard = AppRun.throughWelcome();
        User.updateUserAccount(seedUser(0), AppRun.app());
        DashboardActivity dashboard = AppRun.open(toDashboard);
        // More than one item is needed, so the feed holds real stories.
        AppRun.until(() -> dashboard.newsList.size() > 1, 20000);
        return dashboard;
    }

    // the account a sign-in stores for a seed user (0: Ana, 1: Tom)
    private static User seedUser(int index) throws Exception {
        // The path is relative to the working directory of the test run. An index past the seed's
        // users throws JSONException.
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8))
                .getJSONArray("users").getJSONObject(index);
        User user = new User();
        user.setId(seed.getString("id"));
        user.setName(seed.getString("name"));
        user.setEmail(seed.getString("email"));
        user.setPrivatekey(seed.getString("u_private"));
        user.setPublickey(seed.getString("u_public"));
        return user;
    }
}
