/*
 * Drives the app under Robolectric from the splash screen to the dashboard, then through the login
 * screen's Google button, and checks the profile dialog, the stored User and the dashboard's
 * drawer name. Instead of a real Google sign-in, each test hands the login activity a hand-built
 * ID token as the sign-in result. backend() and stop() give each test its own backend, and base is
 * that backend's URL prefix, used both in the token's photo claim and in the photo assertions.
 * startToDashboard, nextScreen and jwt are the shared steps the three tests chain: reach the
 * dashboard, follow each started screen, and build the token.
 */
package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.hmo.bns.models.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import ma.safe.bnflash.R;

/**
 * Google sign-in of a new user from the dashboard: the sign-in pop, the Google account handed
 * back, the profile form, the account created on the server, the dashboard showing the user;
 * an account without a photo reaches the profile form too.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * URL prefix returned by startBackend; photo URLs in the claims and the expected "uploads/"
     * prefix are built from it, so the assertions hold for whatever address the backend gets.
     */
    private String base;

    @Before
    public void backend() throws Exception {
        // Runs before each test, so each test signs in against a freshly started backend that
        // stop() ends afterwards.
        base = AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void newUserSignsInWithGoogleFromTheDashboard() throws Exception {
        DashboardActivity dashboard = startToDashboard();
        // Fixes the starting state: the drawer's username is hidden before sign-in, and the test's
        // last assertions expect it VISIBLE with the name.
        assertEquals(View.GONE, dashboard.findViewById(R.id.nv).findViewById(R.id.username).getVisibility());

        dashboard.findViewById(R.id.signinbtn).performClick();
        Intent next = nextScreen();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = AppRun.open(next);
        // The login screen shows its sign-in choices in a dialog, not at once, so the test polls
        // for up to 5000 ms before clicking the Google button.
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null, 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_google).performClick();

        // The Google button starts an activity for a result rather than a new screen, so the
        // intent is read from the shadow's started-for-result list and its action checked.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        String claims = "{\"name\":\"Amina Haddad\",\"email\":\"amina@example.org\",\"picture\":\"" + base + "amina.png\"}";
        // Delivers RESULT_OK with only an "idToken" extra; the name, email and picture the app
        // ends up with can come only from the payload that jwt encodes here.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("idToken", jwt(claims)));

        // no account on the server yet: the profile form comes, filled from the Google account
        AppRun.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnfinish) != null, 10000);
        // No account exists for this email yet, so the login flow must show the profile dialog,
        // its username field filled from the "name" claim.
        Dialog profile = ShadowDialog.getLatestDialog();
        assertEquals("Amina Haddad", ((EditText) profile.findViewById(R.id.username)).getText().toString());
        profile.findViewById(R.id.btnfinish).performClick();

        // After finish, the next started screen is the dashboard, and the locally stored user
        // carries the claims; the photo is the "picture" claim, unchanged, because no photo was
        // picked.
        next = nextScreen();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        User user = User.getUser(AppRun.app(), true);
        assertEquals("amina@example.org", user.getEmail());
        assertEquals("Amina Haddad", user.getName());
        assertEquals(base + "amina.png", user.getPhoto());

        // A new dashboard instance is opened to see the signed-in drawer, since the first one was
        // built before sign-in.
        DashboardActivity signedIn = AppRun.open(next);
        TextView name = signedIn.findViewById(R.id.nv).findViewById(R.id.username);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("Amina Haddad", name.getText().toString());
    }

    @Test
    public void googleAccountWithoutPhotoStillReachesTheProfileForm() throws Exception {
        DashboardActivity dashboard = startToDashboard();
        dashboard.findViewById(R.id.signinbtn).performClick();
        LoginActivity login = AppRun.open(nextScreen());
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null, 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_google).performClick();

        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        String claims = "{\"name\":\"Omar Said\",\"email\":\"omar@example.org\"}";
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("idToken", jwt(claims)));

        AppRun.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnfinish) != null, 10000);
        assertEquals("Omar Said", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void photoPickedAsFinishIsTappedIsTheAccountPhoto() throws Exception {
        DashboardActivity dashboard = startToDashboard();
        dashboard.findViewById(R.id.signinbtn).performClick();
        LoginActivity login = AppRun.open(nextScreen());
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null, 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_google).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        String claims = "{\"name\":\"Nadia Karim\",\"email\":\"nadia@example.org\",\"picture\":\"" + base + "nadia.png\"}";
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("idToken", jwt(claims)));
        AppRun.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnfinish) != null, 10000);
        Dialog profile = ShadowDialog.getLatestDialog();

        // finish, and at once, before the name check's answer is handed back (the main looper
        // is not idled): upload photo -> gallery -> a picture of the test's own
        profile.findViewById(R.id.btnfinish).performClick();
        // Upload photo shows a fragment; executePendingTransactions makes it show now, so
        // getLatestDialog returns its dialog holding select_photo.
        profile.findViewById(R.id.img_upload).performClick();
        login.getFragmentManager().executePendingTransactions();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_photo).performClick();
        Intent gallery = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A real 40x30 JPEG is written to the cache directory so the returned Uri points at a file
        // that can be read and uploaded.
        File picked = new File(AppRun.app().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(login).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The picked photo must win over the Google one: the stored photo starts with base +
        // "uploads/", not base + "nadia.png".
        assertEquals(DashboardActivity.class.getName(), nextScreen().getComponent().getClassName());
        String photo = User.getUser(AppRun.app(), true).getPhoto();
        assertTrue(photo, photo.startsWith(base + "uploads/"));
        JSONObject row = null;
        // Finds the server's row for this email; if several match, the last one is kept.
        for (JSONObject u : AppRun.table("users")) if (u.optString("email").equals("nadia@example.org")) row = u;
        // The server's row and the locally stored user must agree on the photo URL.
        assertEquals(photo, row.optString("photo"));
    }

    // The start path of StartTest: splash, welcome (location denied), dashboard.
    private static DashboardActivity startToDashboard() throws Exception {
        // setup() takes the splash screen through create, start and resume; the welcome screen it
        // starts is awaited for up to 10000 ms.
        Robolectric.buildActivity(SplashActivity.class).setup();
        WelcomePageActivity welcome = AppRun.open(AppRun.nextStarted(10000));
        shadowOf(AppRun.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        welcome.findViewById(R.id.getstarted).performClick();
        welcome.onRequestPermissionsResult(1234, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        return AppRun.open(nextScreen());
    }

    // The next screen of the app started, past the system's permission request.
    private static Intent nextScreen() throws Exception {
        Intent next = AppRun.nextStarted(10000);
        // Intents with no component, such as the permission request, are skipped by recursing, and
        // each recursion waits up to another 10000 ms.
        return next.getComponent() == null ? nextScreen() : next;
    }

    // An unsigned JWT whose payload holds the claims, as the Google account's ID token.
    private static String jwt(String claims) {
        // A JWT's parts are URL-safe Base64 without padding; the result is header "." payload ".",
        // so the third part, the signature, is empty.
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".";
    }
}
