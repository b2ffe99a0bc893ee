package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.adapters_helpers.newsViewHolder;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.News;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import ma.safe.bnflash.R;

/**
 * Acting on an article's comments: Ana, signed in, opens the article that holds Tom's comment and
 * hers, likes Tom's and looks at who liked it, replies to it, edits her own comment and reads its
 * history, deletes it and reports Tom's; an emoji is published as it is picked, and the next
 * comment goes without it: an empty one is not published, a text is; one with a photo from the
 * gallery is. Opened anew, the article shows the like, the reply under Tom's comment, hers
 * gone and the new one with its photo.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentActionsTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void userLikesRepliesEditsDeletesAndReports() throws Exception {
        // Seed comments of user 2 (Tom) and user 1 (Ana); only top-level ones, with subcomment 0,
        // are picked.
        JSONObject toms = seedComment("2"), anas = seedComment("1");
        int tom = toms.getInt("idcomment"), ana = anas.getInt("idcomment");
        Intent toArticle = toArticleOf(toms);
        ReadNewsActivity article = opened(toArticle);

        // like: the count shows 1 here and on the server; "who liked" lists Ana
        row(article, tom).findViewById(R.id.likeCommentBtn).performClick();
        assertEquals("1", BottomBarTest.shown(row(article, tom).findViewById(R.id.commentLikes)).replace("|", ""));
        // optString makes a stored number 1 and a string "1" compare alike.
        AppRun.until(() -> "1".equals(stored(tom).optString("likescomment")), 5000);
        row(article, tom).findViewById(R.id.stats_count).performClick();
        Dialog likers = dialogWith(R.id.userlikecommentList);
        AppRun.until(() -> BottomBarTest.shown(likers.findViewById(R.id.userlikecommentList)).contains("Ana Reyes|"), 10000);

        // reply to Tom: the field starts with the mention of Tom; published, the reply is stored
        // under Tom's comment and the user closes the pop
        row(article, tom).findViewById(R.id.replayCommentBtn).performClick();
        Dialog add = dialogWith(R.id.addCommentTxt);
        EditText field = add.findViewById(R.id.addCommentTxt);
        // The field's text is the failure message, so a wrong prefix shows what was there.
        assertTrue(field.getText().toString(), field.getText().toString().startsWith("@TomOkafor"));
        field.append("Worth a try after dinner.");
        add.findViewById(R.id.publishaction).performClick();
        // The reply shows as the third comment only after the looper clock has advanced.
        later(() -> article.comments.size() == 3, 15000);
        // Index 2 assumes the table held only the two seed comments before the reply.
        JSONObject reply = AppRun.table("comments").get(2);
        assertEquals(tom, reply.getInt("subcomment"));
        assertTrue(reply.getString("textcomment"), reply.getString("textcomment").endsWith("Worth a try after dinner."));
        add.onBackPressed();
        later(() -> !add.isShowing(), 5000);

        // edit her own comment: the row shows the new text and "edited"; the history the old one
        row(article, ana).findViewById(R.id.commentFullZone).performLongClick();
        tapOption(dialogWith(R.id.optionDialogListRecyclerView), R.string.edit_comment);
        Dialog edit = dialogWith(R.id.commentText);
        ((EditText) edit.findViewById(R.id.commentText)).setText("A short walk helps me sleep too.");
        edit.findViewById(R.id.refresh).performClick();
        AppRun.until(() -> BottomBarTest.shown(row(article, ana)).contains("A short walk helps me sleep too.|"), 5000);
        assertEquals(View.VISIBLE, row(article, ana).findViewById(R.id.edited).getVisibility());
        AppRun.until(() -> stored(ana).optString("textcomment").startsWith("A short walk helps"), 5000);
        row(article, ana).findViewById(R.id.edited).performClick();
        Dialog history = dialogWith(R.id.listhistoryView);
        // The trailing bar makes the old text match as a whole text, not as part of a longer one.
        String old = anas.getString("textcomment") + "|";
        AppRun.until(() -> BottomBarTest.shown(history.findViewById(R.id.listhistoryView)).contains(old), 10000);

        // delete it
        row(article, ana).findViewById(R.id.commentFullZone).performLongClick();
        tapOption(dialogWith(R.id.optionDialogListRecyclerView), R.string.deletecomment);
        // Deleting removes the row from the table entirely, so stored() returns null.
        AppRun.until(() -> stored(ana) == null, 5000);

        // report Tom's comment
        row(article, tom).findViewById(R.id.signaler).performClick();
        // The first dialog only leads to the reasons sheet; the reason is picked in the next one.
        dialogWith(R.id.bancomment).findViewById(R.id.bancomment).performClick();
        tapOption(dialogWith(R.id.optionDialogListRecyclerView), R.string.spam);
        AppRun.until(() -> AppRun.table("comment_reports") != null && AppRun.table("comment_reports").size() == 1, 5000);
        JSONObject report = AppRun.table("comment_reports").get(0);
        assertEquals(tom, report.getInt("comment"));
        // User 1 is Ana, the signed-in reporter.
        assertEquals(1, report.getInt("user"));

        // an emoji is published as it is picked; it does not go with the next comment, so an
        // empty one is refused and a text is stored without it
        article.commentFormBlock.performClick();
        Dialog empty = dialogWith(R.id.addCommentTxt);
        ((EditText) empty.findViewById(R.id.addCommentTxt)).setText("");
        empty.findViewById(R.id.img_emoji).performClick();
        // Picking a group fills the sticker list; picking a sticker publishes it at once, without
        // the publish button.
        tapFirst(empty.findViewById(R.id.listgroupeemojis), R.id.cview);
        tapFirst(empty.findViewById(R.id.listemojystickers), R.id.icon);
        published(article, 3);
        assertEquals(1, AppRun.table("comments").get(2).getInt("typeMedia"));
        // Clears earlier toasts so the wait below sees only the one from this click.
        ShadowToast.reset();
        empty.findViewById(R.id.publishaction).performClick();
        AppRun.until(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals(article.getString(R.string.pleasefillthefeild), ShadowToast.getTextOfLatestToast());
        // The refused comment leaves the server's count at three.
        assertEquals(3, AppRun.table("comments").size());
        ((EditText) empty.findViewById(R.id.addCommentTxt)).setText("Slept well.");
        empty.findViewById(R.id.publishaction).performClick();
        published(article, 4);
        // An empty photo and media type 0 show the emoji did not carry over to this comment.
        assertEquals("", AppRun.table("comments").get(3).getString("photocomment"));
        assertEquals(0, AppRun.table("comments").get(3).getInt("typeMedia"));

        // a comment with a photo picked from the gallery: uploaded, published with its URL
        ((EditText) empty.findViewById(R.id.addCommentTxt)).setText("Mine after the walk.");
        empty.findViewById(R.id.addphoto).performClick();
        dialogWith(R.id.select_photo).findViewById(R.id.select_photo).performClick();
        // Answers the gallery request the app just started with the picture, as the gallery would.
        shadowOf(article).receiveResult(shadowOf(article).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picture()));
        dialogWith(R.id.check).findViewById(R.id.check).performClick();
        empty.findViewById(R.id.publishaction).performClick();
        published(article, 5);
        String photo = AppRun.table("comments").get(4).getString("photocomment");
        try (InputStream served = new URL(photo).openStream()) {
            // JPEG files start with the bytes FF D8, so the served URL returns the uploaded image.
            assertEquals(0xFFD8, served.read() << 8 | served.read());
        }
        empty.onBackPressed();

        // opened anew: the photo comment with its photo, Tom's with its like and the reply under
        // it, Ana's first one gone
        ReadNewsActivity again = opened(toArticle);
        assertEquals(3, again.comments.size());
        int photoId = AppRun.table("comments").get(4).getInt("idcomment");
        assertEquals(photo, shown(again, photoId).getPhotoComment());
        assertEquals(View.VISIBLE, row(again, photoId).findViewById(R.id.img_comment).getVisibility());
        Comment reloaded = shown(again, tom);
        // The like and the reply survive a reload, so they were read back from the server, not
        // kept on screen.
        assertEquals(1, reloaded.getLikecomment());
        assertEquals(1, reloaded.getSubComments().size());
        assertTrue(((Comment) reloaded.getSubComments().get(0)).getComment().contains("Worth a try after dinner."));
        assertEquals("1", BottomBarTest.shown(row(again, tom).findViewById(R.id.commentLikes)).replace("|", ""));
        assertNull(stored(ana));
    }

    // Ana likes Tom's comment and then her own: each like is counted on the server
    @Test
    public void userLikesTwoCommentsInARow() throws Exception {
        JSONObject toms = seedComment("2");
        int tom = toms.getInt("idcomment"), ana = seedComment("1").getInt("idcomment");
        ReadNewsActivity article = opened(toArticleOf(toms));

        // Both likes are tapped without waiting in between, so the second goes while the first may
        // still be in flight; both must be counted.
        row(article, tom).findViewById(R.id.likeCommentBtn).performClick();
        row(article, ana).findViewById(R.id.likeCommentBtn).performClick();
        AppRun.until(() -> "1".equals(stored(tom).optString("likescomment")) && "1".equals(stored(ana).optString("likescomment")), 5000);
    }

    // the seed user, signed in, taps the comment's article in the feed: the intent that opens it
    private static Intent toArticleOf(JSONObject comment) throws Exception {
        Intent toDashboard = AppRun.throughWelcome();
        AppRun.signInSeedUser(0);
        DashboardActivity dashboard = AppRun.open(toDashboard);
        // More than one row is waited for, so the article being looked for has a chance to be
        // listed.
        AppRun.until(() -> dashboard.newsList.size() > 1, 20000);
        int position = -1;
        for (int i = 0; i < dashboard.newsList.size(); i++) {
            // If the news id is not in the feed, position stays -1.
            if (((News) dashboard.newsList.get(i)).getId() == comment.getInt("news")) position = i;
        }
        final int at = position;
        // Scrolls first, because a holder exists only for a row that has been laid out.
        dashboard.mRecyclerView.scrollToPosition(at);
        AppRun.until(() -> dashboard.mRecyclerView.findViewHolderForAdapterPosition(at) != null, 5000);
        ((newsViewHolder) dashboard.mRecyclerView.findViewHolderForAdapterPosition(at)).news_title.performClick();
        return AppRun.nextStarted(10000);
    }

    // the article opened from the intent, once its comments show (they fill half a second after
    // the load: the user waits, the clock goes on)
    private static ReadNewsActivity opened(Intent toArticle) throws Exception {
        ReadNewsActivity article = AppRun.open(toArticle);
        later(() -> article.comments.size() > 0 && article.commentsList.findViewHolderForAdapterPosition(0) != null, 20000);
        return article;
    }

    // waits until the server holds the given number of comments and the screen has taken the last
    // one in (the pop clears its field and attachment then)
    private static void published(ReadNewsActivity article, int rows) throws Exception {
        // Checking the last stored id on screen means the pop has handled the publish, not just
        // that the server stored it.
        later(() -> AppRun.table("comments").size() == rows && article.comments.stream()
                .anyMatch(c -> c.getId() == AppRun.table("comments").get(rows - 1).optInt("idcomment")), 15000);
    }

    // waits for the condition while the clock goes on
    private static void later(java.util.function.BooleanSupplier condition, long ms) throws Exception {
        AppRun.until(() -> {
            // Advances the main looper's clock 100 ms per check, so work posted with a delay runs
            // while waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, ms);
    }

    private static Comment shown(ReadNewsActivity article, int id) {
        return article.comments.stream().filter(c -> c.getId() == id).findFirst().get();
    }

    // the shown row of a comment, scrolled to
    private static View row(ReadNewsActivity article, int id) {
        RecyclerView list = article.commentsList;
        for (int i = 0; i < article.comments.size(); i++) {
            if (article.comments.get(i).getId() != id) continue;
            // Off-screen rows have no holder. A short idle after scrolling lets the list lay the
            // row out.
            if (list.findViewHolderForAdapterPosition(i) == null) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            return list.findViewHolderForAdapterPosition(i).itemView;
        }
        throw new AssertionError("comment " + id + " is not shown");
    }

    // taps a view of a list's first row, once the row shows
    private static void tapFirst(RecyclerView list, int view) throws Exception {
        later(() -> list.findViewHolderForAdapterPosition(0) != null, 10000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(view).performClick();
    }

    private static Dialog dialogWith(int view) throws Exception {
        // Only the latest dialog that is showing and holds the view is returned, so an older or
        // dismissed one is never used.
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(view) != null, 5000);
        return ShadowDialog.getLatestDialog();
    }

    // taps the row of an options list that shows the given title, scrolled to
    private static void tapOption(Dialog dialog, int title) throws Exception {
        RecyclerView list = dialog.findViewById(R.id.optionDialogListRecyclerView);
        // The trailing bar makes the title match as the end of a text.
        String text = dialog.getContext().getString(title) + "|";
        AppRun.until(() -> list.getChildCount() > 0, 5000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to, since rows off screen are not bound and could not be
            // read.
            list.scrollToPosition(i);
            final int at = i;
            AppRun.until(() -> list.findViewHolderForAdapterPosition(at) != null, 5000);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (BottomBarTest.shown(row).contains(text)) {
                row.findViewById(R.id.bannsource).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }

    // a small picture as the gallery hands it back
    private static Uri picture() throws Exception {
        // A 40×30 bitmap written as JPEG at quality 90 into the cache dir, handed back as a file:
        // URI.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        File file = new File(AppRun.app().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    private static JSONObject stored(int id) {
        // Returns null once the comment is gone from the table, which the delete checks rely on.
        for (JSONObject c : AppRun.table("comments")) if (c.optInt("idcomment") == id) return c;
        return null;
    }

    // the seed comment by the user of the given id
    private static JSONObject seedComment(String uid) {
        // Fails when the seed has no top-level comment by that user, rather than returning null.
        for (JSONObject c : AppRun.table("comments")) if (c.optString("uid").equals(uid) && c.optInt("subcomment") == 0) return c;
        throw new AssertionError("no seed comment by user " + uid);
    }
}
