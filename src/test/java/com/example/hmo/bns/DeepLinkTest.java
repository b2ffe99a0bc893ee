package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.UserContent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ma.safe.bnflash.R;

/**
 * After the start, the user opens links the app shares, each as a VIEW intent the system hands to
 * the app: a news share link shows that article, a post link that post, a user link that profile.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        // Destroys the screens opened here so that answers still arriving can't touch the next
        // test's windows.
        AppRun.stop();
    }

    @Test
    public void sharedLinksOpenTheirArticlePostAndProfile() throws Exception {
        AppRun.throughWelcome();

        JSONObject story = AppRun.table("news").get(0);
        News news = new News();
        news.setId(story.getInt("id"));
        ReadNewsActivity article = AppRun.open(follow(news.sharingLink(AppRun.app()), ReadNewsActivity.class));
        AppRun.until(() -> story.optString("title").equals(article.titleView.getText().toString()), 15000);

        UserContent shared = new UserContent();
        shared.setId(1);
        ReadPostActivity post = AppRun.open(follow(shared.sharingLink(), ReadPostActivity.class));
        AppRun.until(() -> "Tom Okafor".equals(post.UserName.getText().toString()), 15000);
        assertEquals("The new flood wall held up fine in last night's rain.", post.content_text.getText().toString());

        ProfileActivity profile = AppRun.open(follow("https://www.postsite.example/user/pub-lena-07d4", ProfileActivity.class));
        // More than one item with loading hidden means the profile's header row and at least one
        // post are in.
        AppRun.until(() -> profile.newsList.size() > 1 && profile.loading.getVisibility() == View.GONE, 15000);
        RecyclerView list = profile.findViewById(R.id.newsListRecyclerView);
        list.scrollToPosition(0);
        // Idling lets the scroll lay out the row; `findViewHolderForAdapterPosition` returns null
        // for a row that isn't laid out.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Lena Brandt", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.username)).getText().toString());
        list.scrollToPosition(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(BottomBarTest.shown(list.findViewHolderForAdapterPosition(1).itemView).contains("Anyone else seeing the bus lane markings on Main Street?"));

        // back on a screen that a link opened: the dashboard comes in its place
        profile.onBackPressed();
        assertEquals(DashboardActivity.class.getName(), AppRun.nextStarted(10000).getComponent().getClassName());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void aLaunchWithALinkOpensItsArticle() throws Exception {
        AppRun.throughWelcome();
        JSONObject story = AppRun.table("news").get(0);
        News news = new News();
        news.setId(story.getInt("id"));
        // The link rides as an extra on the launcher screen, not as the intent's data.
        Intent launch = new Intent(AppRun.app(), SplashActivity.class).putExtra("deepLink", news.sharingLink(AppRun.app()));
        AppRun.open(launch);
        Intent deep = AppRun.nextStarted(10000);
        assertEquals(DeepActivity.class.getName(), deep.getComponent().getClassName());
        AppRun.open(deep);
        ReadNewsActivity article = AppRun.open(AppRun.nextStarted(15000));
        AppRun.until(() -> story.optString("title").equals(article.titleView.getText().toString()), 15000);
    }

    // The link as a browser hands it on: the system picks the app's screen for it, DeepActivity,
    // which starts the screen returned.
    private static Intent follow(String link, Class<?> screen) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolution goes through the manifest's intent filters, so this fails if a link format
        // stops matching them.
        ResolveInfo handler = AppRun.app().getPackageManager().resolveActivity(view, 0);
        assertEquals(DeepActivity.class.getName(), handler.activityInfo.name);
        // An explicit component is needed because `AppRun.open` loads the class named by the
        // intent's component.
        AppRun.open(view.setClassName(AppRun.app(), handler.activityInfo.name));
        Intent next = AppRun.nextStarted(15000);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
