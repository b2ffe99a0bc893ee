package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.adapters.OptionPostAdapter;
import com.example.hmo.bns.adapters_helpers.newsViewHolder;
import com.example.hmo.bns.models.News;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import ma.safe.bnflash.R;

/**
 * A signed-in user's own posts and comments: from the menu, "My posts" shows Tom's seed post; its
 * options edit the text (the new text is there after a reload); opened, the post takes his
 * comment (there again when the post is reopened), his like (the count rises here and on the
 * server) and his share; its options in My posts delete it and the list shows its empty state.
 * After he comments on an article, the menu's "My comments" lists that article with his comment.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void userEditsCommentsLikesAndDeletesTheirPostAndFindsTheirComment() throws Exception {
        // the start of StartTest, then the account a sign-in stores: seed user 2 (Tom), author of post 1
        Intent toDashboard = AppRun.throughWelcome();
        AppRun.signInSeedUser(1);
        DashboardActivity dashboard = AppRun.open(toDashboard);
        // More than one item must be in, since the article for the comment step is looked up later
        // in this same list.
        AppRun.until(() -> dashboard.newsList.size() > 1, 20000);

        Intent toMyPosts = fromMenu(dashboard, R.string.myposts);
        // Checking the target before opening makes a wrong menu row fail here rather than on a
        // later step.
        assertEquals(MyPostsActivity.class.getName(), toMyPosts.getComponent().getClassName());
        View row = firstPost(AppRun.open(toMyPosts));
        assertTrue(BottomBarTest.shown(row).contains("The new flood wall held up fine in last night's rain."));

        // the post's options: edit, the new text stored and shown on reload
        String text = "The new flood wall held up fine, the drains did not.";
        // The options dialog opens from here; tapOption idles the looper, so the edit dialog is
        // already the latest dialog below.
        row.findViewById(R.id.ic_more_news).performClick();
        tapOption(R.string.edit_post);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.commentText)).setText(text);
        edit.findViewById(R.id.refresh).performClick();
        // The list is reloaded only once the server's row holds the new text, so the reload cannot
        // show the old text.
        AppRun.until(() -> text.equals(post(1).optString("text")), 10000);
        row = firstPost(AppRun.open(toMyPosts));
        assertTrue(BottomBarTest.shown(row).contains(text));

        // opened, the post takes a comment, there again when it is reopened
        row.findViewById(R.id.content_text).performClick();
        Intent toPost = AppRun.nextStarted(10000);
        ReadPostActivity read = AppRun.open(toPost);
        AppRun.until(() -> read.cmAdapter != null, 10000);
        read.btn_comment.performClick();
        // The comment pop is posted by the click and is only showing after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog pop = ShadowDialog.getLatestDialog();
        String comment = "Our street stayed dry this time.";
        ((EditText) pop.findViewById(R.id.addCommentTxt)).setText(comment);
        pop.findViewById(R.id.publishaction).performClick();
        // The id above 0 waits for the saved comment, not just one entry in the list.
        AppRun.until(() -> read.comments.size() == 1 && read.comments.get(0).getId() > 0, 15000);
        // closed, as the back key closes it: the app keeps one comment pop for every screen
        pop.dismiss();
        ReadPostActivity again = AppRun.open(toPost);
        AppRun.until(() -> {
            // Each poll moves the looper clock 100 ms, so work posted with a delay for the
            // reopened post runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return again.comments.size() == 1;
        }, 20000);
        String shown = BottomBarTest.shown(AppRun.holder(again.cmRecyclerView, 0).itemView);
        // Each value is followed by "|" in the shown text, so a match cannot end partway into a
        // longer field.
        assertTrue(shown, shown.contains("Tom Okafor|") && shown.contains(comment + "|"));

        // the like raises the count here and on the server; a share is counted there too
        again.btn_like.performClick();
        // Checked right after the click, before the server answers: the seed count of 4 plus this
        // like gives 5.
        assertEquals("5", again.total_likes.getText().toString());
        AppRun.until(() -> post(1).optInt("likes") == 5, 10000);
        again.btn_share.performClick();
        // The seed post has no shares, so one tap makes 1.
        AppRun.until(() -> post(1).optInt("shares") == 1, 10000);

        // deleted from My posts, the list shows its empty state, on reload too
        MyPostsActivity mine = AppRun.open(toMyPosts);
        firstPost(mine).findViewById(R.id.ic_more_news).performClick();
        tapOption(R.string.deletepost);
        // The empty block shows at once, before the server's row is gone.
        assertEquals(View.VISIBLE, mine.error_block.getVisibility());
        AppRun.until(() -> post(1) == null, 10000);
        MyPostsActivity empty = AppRun.open(toMyPosts);
        // With no posts to count, loading turning GONE is what marks the end of the load.
        AppRun.until(() -> empty.loading.getVisibility() == View.GONE, 15000);
        assertEquals(View.VISIBLE, empty.error_block.getVisibility());
        assertEquals(empty.getString(R.string.no_posts), empty.error_first_text.getText().toString());

        // a comment on an article, then My comments lists the article with it
        int position = 0;
        while (((News) dashboard.newsList.get(position)).getViewType() != 2 || ((News) dashboard.newsList.get(position)).isVideo()) position++;
        // The loop above stops at the first item of view type 2 that is not a video; the list must
        // hold one, else get() runs past its end.
        News article = (News) dashboard.newsList.get(position);
        ((newsViewHolder) AppRun.holder(dashboard.mRecyclerView, position)).news_title.performClick();
        ReadNewsActivity reading = AppRun.open(AppRun.nextStarted(10000));
        // The related news adapter being set marks the article as loaded before its comment form
        // is used.
        AppRun.until(() -> reading.relatedNewsList.getAdapter() != null, 20000);
        reading.commentFormBlock.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog write = ShadowDialog.getLatestDialog();
        String said = "The council should have asked the residents first.";
        ((EditText) write.findViewById(R.id.addCommentTxt)).setText(said);
        write.findViewById(R.id.publishaction).performClick();
        AppRun.until(() -> reading.comments.size() == 1 && reading.comments.get(0).getId() > 0, 15000);
        // Dismissed so the shared comment pop is not the latest dialog for the menu lookup that
        // follows.
        write.dismiss();
        Intent toMyComments = fromMenu(dashboard, R.string.mycomments);
        assertEquals(MyCommentsActivity.class.getName(), toMyComments.getComponent().getClassName());
        MyCommentsActivity comments = AppRun.open(toMyComments);
        AppRun.until(() -> !comments.taskCurrentlyLoading && comments.loading.getVisibility() == View.GONE, 15000);
        // the article of the latest comment comes first
        assertEquals(article.getId(), ((News) comments.loadedNews.get(0)).getId());
        String listed = BottomBarTest.shown(AppRun.holder(comments.newslistRecyclerView, 0).itemView);
        assertTrue(listed, listed.contains(article.getTitle() + "|") && listed.contains(said + "|"));
    }

    // the stand-in's stored post of this id, or null
    private static JSONObject post(int id) {
        for (JSONObject p : AppRun.table("posts")) if (p.optInt("id") == id) return p;
        return null;
    }

    // the row of the one post My posts shows, once loaded
    private static View firstPost(MyPostsActivity screen) throws Exception {
        // Exactly one post, so an empty or partial load is waited out.
        AppRun.until(() -> !screen.taskCurrentlyLoading && screen.postsList.size() == 1, 15000);
        return AppRun.holder(screen.newslistRecyclerView, 0).itemView;
    }

    // opens the side menu and taps the row of this title; returns the screen it starts
    private static Intent fromMenu(DashboardActivity dashboard, int title) throws Exception {
        dashboard.findViewById(R.id.menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menuDialog = ShadowDialog.getLatestDialog();
        RecyclerView menu = menuDialog.findViewById(R.id.menuListRecyclerView);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            // Rows are created and bound outside the list, so any row can be matched, laid out or
            // not.
            RecyclerView.ViewHolder row = menu.getAdapter().createViewHolder(menu, menu.getAdapter().getItemViewType(i));
            menu.getAdapter().bindViewHolder(row, i);
            // The title plus "|" keeps a row whose title only begins with this one from matching.
            if (BottomBarTest.shown(row.itemView).startsWith(dashboard.getString(title) + "|")) {
                row.itemView.findViewById(R.id.row).performClick();
                // Dismissed so later dialog lookups do not find the menu.
                menuDialog.dismiss();
                return AppRun.nextStarted(10000);
            }
        }
        throw new AssertionError("no menu row " + dashboard.getString(title));
    }

    // taps the row of the open post options whose title is the given text
    private static void tapOption(int title) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.optionDialogListRecyclerView);
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            OptionPostAdapter.myViewHolder option = (OptionPostAdapter.myViewHolder) AppRun.holder(options, i);
            if (option.titleOption.getText().toString().equals(AppRun.app().getString(title))) {
                option.cview.performClick();
                // Idled so a dialog the option opens, such as the edit pop, is showing when the
                // caller takes the latest dialog.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no option " + AppRun.app().getString(title));
    }
}
