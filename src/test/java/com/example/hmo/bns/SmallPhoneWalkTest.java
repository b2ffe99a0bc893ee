/*
 * Walks the app on a small phone by touch, from the splash screen through the welcome page, the
 * dashboard, its tabs, menu, drawer, search, an article and the bottom bar, and checks each screen
 * it reaches. Each step goes through touch, which finds a control's centre and hands it to tap;
 * tap sends a down and an up event and then lets frames run. After each step, usable walks the
 * screen's view tree through check, which uses scrolls, background and name, gathers every fault
 * as a line in one StringBuilder, and fails the test with that text if any line is there. AppRun's
 * backend is started before each test and stopped after it.
 */
package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ma.safe.bnflash.R;

/**
 * The app on a phone of 360 by 740 dp, drawn with native graphics, walked by touch from the start:
 * each screen within three touches is checked for a control or text that is 0 px, off the screen,
 * a button without its word or image, or text in its background's colour, and each step is a touch
 * at the centre of a control, so a covered control fails to take it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class SmallPhoneWalkTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void everyScreenNearTheStartIsUsableByTouch() throws Exception {
        org.robolectric.Robolectric.buildActivity(SplashActivity.class).setup();
        WelcomePageActivity welcome = AppRun.open(AppRun.nextStarted(10000));
        usable(welcome);
        shadowOf(AppRun.app()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        touch(welcome.findViewById(R.id.getstarted));
        // The permission result is handed in directly, marked denied with -1, so the walk goes on
        // without location.
        welcome.onRequestPermissionsResult(1234, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        DashboardActivity dashboard = AppRun.open(AppRun.nextStarted(10000));
        // The dashboard is checked only after the wait below sees more than two news items, so the
        // feed has rows to check.
        AppRun.until(() -> dashboard.newsList.size() > 2, 20000);
        usable(dashboard);

        // a tab, the menu, the drawer and its sign-in, search, an article, then the bottom bar
        RecyclerView tabs = dashboard.findViewById(R.id.tabslist);
        // Touches the second tab; the assertion after the wait confirms that the dashboard's
        // selected tab has the touched title.
        touch(tabs.getChildAt(1).findViewById(R.id.titletab));
        AppRun.until(() -> !dashboard.taskCurrentlyLoading && dashboard.newsList.size() > 0, 20000);
        assertEquals(((TextView) tabs.getChildAt(1).findViewById(R.id.titletab)).getText(), dashboard.tabobject.getTitle());
        usable(dashboard);

        touch(dashboard.findViewById(R.id.menu));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        usable(menu.getWindow().getDecorView(), "menu");
        menu.dismiss();

        touch(dashboard.findViewById(R.id.userPhoto));
        DrawerLayout drawer = dashboard.findViewById(R.id.navDrawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        usable(dashboard.findViewById(R.id.nv), "drawer");
        touch(dashboard.findViewById(R.id.signinbtn));
        usable(AppRun.open(AppRun.nextStarted(5000)));
        // A tap near the right edge falls outside an open start drawer narrower than 340 px; the
        // assertion after it confirms that the drawer has closed.
        tap(drawer.getRootView(), 340, 400);
        assertTrue(!drawer.isDrawerVisible(Gravity.START));

        touch(dashboard.findViewById(R.id.menusearch));
        usable(AppRun.open(AppRun.nextStarted(5000)));

        RecyclerView feed = dashboard.findViewById(R.id.newsListRecyclerView);
        View title = null;
        android.graphics.Rect seen = new android.graphics.Rect();
        // Picks the first title whose visible rectangle is as tall as the view, so a row cut off
        // by the list's edge is never touched. If no row qualifies, title stays null and touch
        // fails with a NullPointerException.
        for (int i = 0; title == null && i < feed.getChildCount(); i++) {
            View row = feed.getChildAt(i).findViewById(R.id.news_title);
            if (row != null && row.getGlobalVisibleRect(seen) && seen.height() == row.getHeight()) title = row;
        }
        touch(title);
        usable(AppRun.open(AppRun.nextStarted(5000)));

        for (int button : new int[]{R.id.btntopic, R.id.btnnotif, R.id.btnmore}) {
            touch(dashboard.findViewById(button));
            Activity tab = AppRun.open(AppRun.nextStarted(5000));
            // Extra idling lets each bottom-bar screen finish posted work before it is checked.
            shadowOf(Looper.getMainLooper()).idle();
            usable(tab);
        }
    }

    /** A tap at the centre of the view. */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For example, a view at (20, 100) that is 80 by 40 is tapped at (60, 120). Window
        // coordinates match the root view that receives the event.
        tap(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /**
     * A tap dispatched from a window's root as the screen sends it, then half a second of frames
     * drawn, as the screen would, so that a sliding drawer settles.
     */
    private static void tap(View root, float x, float y) {
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0));
        // Drawing calls computeScroll, which moves a settling drawer. Each of the 25 rounds gives
        // 20 ms, for 500 ms in all.
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(360, 740, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            root.draw(frame);
        }
    }

    private static void usable(Activity screen) {
        // Idling first runs pending layout and posted work, so sizes and positions are current.
        shadowOf(Looper.getMainLooper()).idle();
        usable(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
    }

    private static void usable(View root, String screen) {
        StringBuilder faults = new StringBuilder();
        // The screen is taken as 0 to 360 by 0 to 740, the same size the walk draws in tap.
        check(root, new android.graphics.Rect(0, 0, 360, 740), faults);
        assertTrue(screen + ":" + faults, faults.length() == 0);
    }

    /** Checks each shown control and text inside the part of the screen that shows it. */
    private static void check(View view, android.graphics.Rect shown, StringBuilder faults) {
        // A view that is not shown is skipped along with all its children.
        if (!view.isShown()) return;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        android.graphics.Rect box = new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        boolean control = view.hasOnClickListeners() || view instanceof Button || view instanceof ImageButton;
        boolean text = view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0;
        // Because && binds before ||, a view is checked when it overlaps the shown band vertically
        // or when it is 0 px; rows scrolled out of a list are not reported.
        if ((control || text) && (box.top < shown.bottom && box.bottom > shown.top || box.isEmpty())) {
            String name = name(view);
            if (box.isEmpty()) faults.append("\n  0 px: ").append(name);
            else if ((box.left < shown.left || box.right > shown.right) && !scrolls(view, false) || (box.top < 0 || box.bottom > 740) && !scrolls(view, true))
                faults.append("\n  off the screen: ").append(name).append(' ').append(box.toShortString());
            if (view instanceof Button && ((Button) view).getText().length() == 0) faults.append("\n  no word: ").append(name);
            if (view instanceof ImageButton && ((ImageButton) view).getDrawable() == null && !(view.getBackground() instanceof ColorDrawable))
                faults.append("\n  no image: ").append(name);
            // A null from background never equals the colour, so text over a picture or shape is
            // never flagged.
            if (text && Integer.valueOf(((TextView) view).getCurrentTextColor()).equals(background(view))) faults.append("\n  text in its background's colour: ").append(name);
        }
        if (view instanceof ViewGroup) {
            // A scrolling container clips its children to its own box; a copy is made so that
            // shown is not changed. Other groups pass shown on unchanged. When the two do not
            // overlap, intersect returns false and the children are skipped.
            android.graphics.Rect inner = view instanceof RecyclerView || view instanceof android.widget.ScrollView
                    || view instanceof androidx.core.widget.NestedScrollView ? new android.graphics.Rect(box) : shown;
            if (!inner.intersect(shown)) return;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) check(((ViewGroup) view).getChildAt(i), inner, faults);
        }
    }

    private static boolean scrolls(View view, boolean vertically) {
        // The walk up stops at the first parent that is not a View, which is the top of the
        // window.
        for (android.view.ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            View p = (View) parent;
            if (vertically ? p.canScrollVertically(1) || p.canScrollVertically(-1) : p.canScrollHorizontally(1) || p.canScrollHorizontally(-1)) return true;
        }
        return false;
    }

    /** The colour behind the view, or null where a picture or shape lies behind it. */
    private static Integer background(View view) {
        // The nearest background decides the result. For example, white text with no background
        // anywhere above it is compared with white and flagged, while black text under the same
        // conditions is not.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
            if (v.getBackground() instanceof ColorDrawable) return ((ColorDrawable) v.getBackground()).getColor();
            else if (v.getBackground() != null) return null;
        return 0xFFFFFFFF;
    }

    private static String name(View view) {
        // A view without an id (an id of 0 or less) is named by its class; a TextView's text is
        // added in quotes.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        return view instanceof TextView ? id + " \"" + ((TextView) view).getText() + "\"" : id;
    }
}
