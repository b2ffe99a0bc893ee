/*
 * Tests the More screen end to end under Robolectric: before each test the backend starts, the
 * welcome flow runs, seed user 0 signs in and the bottom bar's More button opens the screen, and
 * the backend stops after each test. Every test acts through the settings list: tapRow binds each
 * adapter row itself, clicks the one whose title matches, and returns the new dialog that appears.
 * Results are read from the started intent, the web view's last URL or the backend's feedback
 * table.
 */
package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.adapters.MoreOptionsAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ma.safe.bnflash.R;

/**
 * A signed-in user opens the More tab: its rows stay once the dashboard data arrives; share app
 * sends the store link with the user as referrer; privacy policy opens its page; "no" under
 * Support us sends the feedback the user typed.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreScreenTest {

    private MoreActivity more;

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
        Intent toDashboard = AppRun.throughWelcome();
        // Signing in before the dashboard opens makes the screen start for this seed user; the
        // share test expects that user's name as the referrer.
        AppRun.signInSeedUser(0);
        more = BottomBarTest.tap(AppRun.open(toDashboard), R.id.btnmore, MoreActivity.class);
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void rowsStayAfterTheDashboardData() throws Exception {
        // Waiting for the karma key makes the row count check run after the dashboard data has
        // arrived; more than 10 rows must remain then.
        AppRun.until(() -> more.dashboardData.containsKey("karma"), 15000);
        assertTrue(String.valueOf(more.mAdapter.getItemCount()), more.mAdapter.getItemCount() > 10);
        RecyclerView list = more.findViewById(R.id.settingsListRecyclerView);
        // A 1080 by 40000 layout is tall enough that rows far down the list are laid out, so
        // shown(list) can find the support inbox title.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 40000);
        assertTrue(BottomBarTest.shown(list).contains(more.getString(R.string.support_inbox)));
    }

    @Test
    public void shareSendsTheAppLink() throws Exception {
        Dialog pop = tapRow(R.string.share_app_title);
        pop.findViewById(R.id.send).performClick();
        // The send button starts a chooser, and the actual send intent is carried in its
        // EXTRA_INTENT extra.
        Intent chooser = shadowOf(AppRun.app()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=ma.safe.bnflash&referrer=utm_source%3DAna%20Reyes"));
    }

    @Test
    public void privacyRowOpensItsPage() throws Exception {
        Dialog pop = tapRow(R.string.Privacy_policy);
        String url = shadowOf((WebView) pop.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://app.example/privacy/?country="));
        pop.findViewById(R.id.close).performClick();
    }

    @Test
    public void noUnderSupportUsSendsTheFeedback() throws Exception {
        tapRow(R.string.Support_us).findViewById(R.id.noBtn).performClick();
        // The feedback form is a separate dialog, and waiting for its email field tells it apart
        // from the Support us pop.
        AppRun.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.email) != null, 5000);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.message)).setText("Too many notifications at night.");
        ((EditText) form.findViewById(R.id.email)).setText("ana.reyes@mail.example");
        form.findViewById(R.id.send).performClick();
        // The table may be null until the first feedback is stored, so both null and empty are
        // checked before row 0 is read.
        AppRun.until(() -> AppRun.table("feedback") != null && !AppRun.table("feedback").isEmpty(), 10000);
        JSONObject sent = AppRun.table("feedback").get(0);
        assertEquals("Too many notifications at night.", sent.getString("text"));
        assertEquals("ana.reyes@mail.example", sent.getString("email"));
    }

    /** Taps the More row with the given title and returns the pop it shows. */
    private Dialog tapRow(int title) throws Exception {
        RecyclerView options = more.findViewById(R.id.settingsListRecyclerView);
        // The dialog shown before the tap is kept so that the wait below accepts only a dialog
        // opened by this tap.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < more.mAdapter.getItemCount(); i++) {
            // Rows are created and bound straight from the adapter, so rows that are not on screen
            // can be tapped too; the loop does not stop at a match, so each row with that title is
            // clicked.
            MoreOptionsAdapter.myViewHolder row = (MoreOptionsAdapter.myViewHolder) more.mAdapter.createViewHolder(options, more.mAdapter.getItemViewType(i));
            more.mAdapter.bindViewHolder(row, i);
            if (row.setting_title.getText().toString().equals(more.getString(title))) row.cview.performClick();
        }
        AppRun.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 5000);
        return ShadowDialog.getLatestDialog();
    }
}
