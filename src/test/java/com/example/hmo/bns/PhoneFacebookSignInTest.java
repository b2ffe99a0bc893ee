/*
 * One Robolectric scenario chains three sign-in states on the AppRun backend. First, a Facebook
 * result carries an unsigned token whose claims name a returning seed user. Second, that user
 * signs out through the last menu row. Third, a new user signs in by phone, with the verification
 * code read from PhoneAuthProvider.sentCodes. Each dashboard is opened from the intent the step
 * before started. The restored follows and settings are checked through DBS and Setting; stop
 * deletes settings 888 and 101 because the DBS instance outlives the test.
 */
package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.models.User;
import com.google.firebase.auth.PhoneAuthProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import ma.safe.bnflash.R;

/**
 * Sign-in and sign-out from the dashboard: a returning user (seed user Tom) signs in with Facebook
 * and finds the users he follows and his settings back on the phone; he signs out from the menu's
 * logout row and the sign-in button shows again; a new user signs in with their phone number,
 * a wrong code is refused and the code sent to the number lets them in, and the profile they give
 * is shown on the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneFacebookSignInTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
        // DBS is one instance for the whole test run: drop the restored settings for later tests.
        DBS.getInstance(AppRun.app()).removeSetting(Setting.getSetting(888));
        DBS.getInstance(AppRun.app()).removeSetting(Setting.getSetting(101));
    }

    @Test
    public void facebookAndPhoneSignInAndSignOut() throws Exception {
        DashboardActivity dashboard = AppRun.open(AppRun.throughWelcome());

        // Facebook hands back Tom's account; his follows and settings come back from the server
        LoginActivity login = openSignIn(dashboard);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_facebook).performClick();
        Intent facebook = shadowOf(login).getNextStartedActivityForResult().intent;
        String claims = "{\"sub\":\"2290\",\"name\":\"Tom Okafor\",\"given_name\":\"Tom\",\"family_name\":\"Okafor\",\"email\":\"tom.okafor@mail.example\"}";
        // The token travels in the authentication_token extra; jwt puts the claims in its payload.
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK, new Intent().putExtra("authentication_token", jwt(claims)));
        DashboardActivity tom = AppRun.open(AppRun.nextStarted(10000));
        assertEquals("Tom Okafor", ((TextView) tom.findViewById(R.id.nv).findViewById(R.id.username)).getText().toString());
        assertEquals(View.GONE, tom.findViewById(R.id.signinbtn).getVisibility());
        User ana = new User();
        // A User that carries only the public key is what DBS.isUserfollowed is asked about.
        ana.setPublickey("pub-ana-5c1e");
        // Follows and settings come back asynchronously, so both are polled together; the wait
        // ends when the follow is stored and checkSetting(888, ..., true) reports false.
        AppRun.until(() -> DBS.isUserfollowed(ana) && !Setting.checkSetting(888, AppRun.app(), true), 15000);
        assertFalse(Setting.checkSetting(101, AppRun.app(), true));

        // the menu's logout row signs him out: the dashboard offers the sign-in again
        tom.findViewById(R.id.menu).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.menuListRecyclerView);
        // A holder of view type 0 is bound to the last position, where the logout row has to be.
        RecyclerView.ViewHolder logout = menu.getAdapter().createViewHolder(menu, 0);
        menu.getAdapter().bindViewHolder(logout, menu.getAdapter().getItemCount() - 1);
        assertEquals(tom.getString(R.string.LOGOUT), ((TextView) logout.itemView.findViewById(R.id.menu_title)).getText().toString());
        logout.itemView.findViewById(R.id.row).performClick();
        DashboardActivity signedOut = AppRun.open(AppRun.nextStarted(10000));
        assertEquals(View.VISIBLE, signedOut.findViewById(R.id.signinbtn).getVisibility());
        // Signing out must also clear the locally stored follows.
        assertFalse(DBS.isUserfollowed(ana));

        // a new user's phone is in the United Kingdom: the number goes out with its dial code
        login = openSignIn(signedOut);
        // The network country ISO decides the dial code that is filled into editindicatif: "gb"
        // must give "44".
        shadowOf((TelephonyManager) login.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("gb");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_phone).performClick();
        AppRun.until(() -> "44".equals(text(R.id.editindicatif)), 10000);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editnumber)).setText("7700900123");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnnext).performClick();
        // sentCodes is keyed by the full international number, the dial code followed by the typed
        // digits.
        AppRun.until(() -> PhoneAuthProvider.sentCodes.containsKey("+447700900123"), 10000);
        String code = PhoneAuthProvider.sentCodes.get("+447700900123");

        Dialog sms = ShadowDialog.getLatestDialog();
        assertEquals("+44 7700900123", text(R.id.phone));
        ((EditText) sms.findViewById(R.id.code)).setText(code.equals("000000") ? "111111" : "000000");
        sms.findViewById(R.id.btnnext).performClick();
        // A wrong code only shows the invalidverificationcode toast, and the same sms dialog stays
        // for the right code.
        AppRun.until(() -> AppRun.app().getString(R.string.invalidverificationcode).equals(ShadowToast.getTextOfLatestToast()), 10000);

        ((EditText) sms.findViewById(R.id.code)).setText(code);
        sms.findViewById(R.id.btnnext).performClick();
        // Verification succeeded once a dialog with btnfinish, the profile form, is the latest.
        AppRun.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnfinish) != null, 10000);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.username)).setText("Nadia Brook");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnfinish).performClick();
        DashboardActivity nadia = AppRun.open(AppRun.nextStarted(10000));
        assertEquals("Nadia Brook", ((TextView) nadia.findViewById(R.id.nv).findViewById(R.id.username)).getText().toString());
        // The server's users table stores the new account with the phone number in its email
        // field.
        boolean stored = false;
        for (JSONObject u : AppRun.table("users")) {
            stored |= u.getString("email").equals("+447700900123") && u.getString("name").equals("Nadia Brook");
        }
        assertTrue(stored);
    }

    // The dashboard's sign-in button opens the sign-in screen with its pop.
    private static LoginActivity openSignIn(DashboardActivity dashboard) throws Exception {
        dashboard.findViewById(R.id.signinbtn).performClick();
        LoginActivity login = AppRun.open(AppRun.nextStarted(10000));
        // Waits up to 5 seconds until the latest dialog is the sign-in pop, recognised by its
        // btn_facebook.
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_facebook) != null, 5000);
        return login;
    }

    private static String text(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    // An unsigned JWT whose payload holds the claims, as Facebook's authentication token.
    private static String jwt(String claims) {
        // Three parts joined by dots, each base64url without padding: a header declaring alg none,
        // the claims, and an empty signature, so the token ends with a dot.
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".";
    }
}
