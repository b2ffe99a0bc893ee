/*
 * Two Robolectric scenarios run against the AppRun backend. In the first, a signed-in seed user
 * edits the profile: the test picks a photo from the gallery, has an empty name refused, and saves
 * a new name. It then reads the change back from the local User, the server's users table, the
 * restarted dashboard and the profile screen. In the second, a seed user opens the verify form
 * from the More screen and sends a request with a picture read through the Gallery provider
 * registered under MediaStore.AUTHORITY. Gallery results are delivered with receiveResult on the
 * intent each form started for a result. picture() writes the JPEG file that both flows read.
 */
package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.adapters.MoreOptionsAdapter;
import com.example.hmo.bns.models.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import ma.safe.bnflash.R;

/**
 * A signed-in user opens "edit profile" from the menu, sees their profile in the form, picks a new
 * photo from the gallery (uploaded and stored as their photo), is refused an empty name, saves a
 * new one and is back on the dashboard; the dashboard, the server and their profile show the new
 * name and photo. A user of karma above 1000 finds "Verify your profile" on the More screen and
 * sends the request with a photo from the phone's gallery; the server stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void signedInUserChangesNameAndPhoto() throws Exception {
        // the start of StartTest, then the account a sign-in stores: seed user 1 (Ana)
        Intent toDashboard = AppRun.throughWelcome();
        AppRun.signInSeedUser(0);
        DashboardActivity dashboard = AppRun.open(toDashboard);
        dashboard.findViewById(R.id.menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnprofile).performClick();
        Intent toForm = AppRun.nextStarted(10000);
        assertEquals(Profile_Details_Activity.class.getName(), toForm.getComponent().getClassName());
        Profile_Details_Activity form = AppRun.open(toForm);
        TextView name = form.findViewById(R.id.username);
        // The form fills in asynchronously, so the name is polled rather than asserted right away.
        AppRun.until(() -> name.getText().toString().equals("Ana Reyes"), 10000);
        assertEquals("ana.reyes@mail.example", ((TextView) form.findViewById(R.id.email)).getText().toString());

        // change photo -> gallery -> a picture of the test's own
        shadowOf(AppRun.app()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.ic_change_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_photo).performClick();
        // getNextStartedActivityForResult takes the intent the pick started. receiveResult then
        // hands back the file Uri as the gallery's answer.
        ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture()));
        // The stored photo becomes an http URL only after the upload has answered. The second wait
        // then checks that the server's row holds the same URL.
        AppRun.until(() -> User.getUser(AppRun.app(), false).getPhoto().startsWith("http:"), 15000);
        String photo = User.getUser(AppRun.app(), false).getPhoto();
        AppRun.until(() -> photo.equals(anaRow().optString("photo")), 10000);
        try (InputStream served = new URL(photo).openStream()) {
            byte[] head = new byte[2];
            assertEquals(2, served.read(head));
            // A JPEG file starts with the bytes FF D8, so the served file is a JPEG image.
            assertTrue(head[0] == (byte) 0xFF && head[1] == (byte) 0xD8);
        }

        // an empty name is refused: the field says so and the screen stays
        name.setText("");
        form.findViewById(R.id.save).performClick();
        AppRun.until(() -> name.getError() != null, 10000);
        assertEquals(form.getString(R.string.atleast2), name.getError().toString());
        assertFalse(form.isFinishing());

        name.setText("Ana Torres");
        form.findViewById(R.id.save).performClick();
        // Saving starts the dashboard and shows the profile_updated toast.
        Intent back = AppRun.nextStarted(10000);
        assertEquals(DashboardActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(form.getString(R.string.profile_updated), ShadowToast.getTextOfLatestToast());
        AppRun.until(() -> anaRow().optString("name").equals("Ana Torres")
                && User.getUser(AppRun.app(), false).getName().equals("Ana Torres"), 10000);
        // Saving the name must leave the server's photo URL unchanged.
        assertEquals(photo, anaRow().getString("photo"));

        DashboardActivity again = AppRun.open(back);
        assertEquals("Ana Torres", ((TextView) again.findViewById(R.id.nv).findViewById(R.id.username)).getText().toString());
        assertEquals(photo, again.user.getPhoto());

        // the menu's photo opens the user's profile, as the server now gives it
        again.findViewById(R.id.menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.userPhoto).performClick();
        Intent toProfile = AppRun.nextStarted(10000);
        ProfileActivity profile = AppRun.open(toProfile);
        // The profile screen fetches the user from the server; once its news list is filled, the
        // first row must show the new name.
        AppRun.until(() -> !profile.newsList.isEmpty(), 15000);
        assertEquals("Ana Torres", profile.user.getName());
        assertEquals(photo, profile.user.getPhoto());
        RecyclerView list = profile.findViewById(R.id.newsListRecyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BottomBarTest.shown(list.findViewHolderForAdapterPosition(0).itemView).startsWith("Ana Torres|"));
    }

    @Test
    public void userOfHighKarmaSendsAVerifyRequest() throws Exception {
        // seed user 3 (Lena), of karma 1240: the More screen lists "Verify your profile"
        Intent toDashboard = AppRun.throughWelcome();
        AppRun.signInSeedUser(2);
        MoreActivity more = BottomBarTest.tap(AppRun.open(toDashboard), R.id.btnmore, MoreActivity.class);
        RecyclerView options = more.findViewById(R.id.settingsListRecyclerView);
        // A one-element array lets the lambda hand the matching holder out, because a captured
        // local variable must be effectively final.
        MoreOptionsAdapter.myViewHolder[] verify = new MoreOptionsAdapter.myViewHolder[1];
        // On every poll each option is created and bound by hand again, until one row is titled
        // with verify_Your_Profile.
        AppRun.until(() -> {
            for (int i = 0; i < more.mAdapter.getItemCount(); i++) {
                MoreOptionsAdapter.myViewHolder row = (MoreOptionsAdapter.myViewHolder) more.mAdapter.createViewHolder(options, more.mAdapter.getItemViewType(i));
                more.mAdapter.bindViewHolder(row, i);
                if (row.setting_title.getText().toString().equals(more.getString(R.string.verify_Your_Profile))) verify[0] = row;
            }
            return verify[0] != null;
        }, 15000);
        verify[0].cview.performClick();
        VerifyProfileACtivity form = AppRun.open(AppRun.nextStarted(10000));
        AppRun.until(() -> form.profile_name.getText().toString().equals("Lena Brandt"), 10000);

        // add photo -> gallery -> a picture of the phone's media store, which holds its orientation
        shadowOf(AppRun.app()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.add_photo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        // This form picks with ACTION_GET_CONTENT, whereas the profile form uses ACTION_PICK.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // picture() is called only to write picked.jpg, the file that Gallery.openFile serves.
        picture();
        // Registering Gallery under MediaStore.AUTHORITY sends the content Uri below to it, both
        // for the orientation query and for the bytes. Gallery answers every Uri the same way.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // A visible block_my_image shows that the picked picture was accepted.
        assertEquals(View.VISIBLE, form.block_my_image.getVisibility());

        form.phone.setText("+49 30 5550147");
        form.country.setText("Deutschland");
        form.findViewById(R.id.send).performClick();
        AppRun.until(() -> form.succesBlock.getVisibility() == View.VISIBLE, 15000);
        assertEquals(View.GONE, form.tryagain_btn.getVisibility());
        // The request is read back from the server's table; user 3 is the signed-in seed user at
        // index 2.
        JSONObject asked = AppRun.table("profile_requests").get(0);
        assertEquals(3, asked.getInt("user"));
        // The four fields are joined into one string, so a single assertion shows all of them when
        // it fails.
        assertEquals("Lena Brandt|+49 30 5550147|Deutschland|1", asked.getString("fullname") + "|" + asked.getString("phone")
                + "|" + asked.getString("country") + "|" + asked.getInt("gender"));
        try (InputStream served = new URL(asked.getString("url_image")).openStream()) {
            // Two bytes are read and joined big-endian: 0xFF << 8 | 0xD8 gives 0xFFD8, the start
            // of a JPEG.
            assertEquals(0xFFD8, served.read() << 8 | served.read());
        }
    }

    // The phone's media store as a gallery pick reaches it: the picture's row with its orientation
    // (90 degrees), and its bytes (the file picture() wrote).
    public static class Gallery extends ContentProvider {
        /**
         * Returning true marks the provider as ready for use.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its projection, selection or order, returns one row with only
            // the orientation column, set to 90.
            MatrixCursor row = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.ORIENTATION});
            row.addRow(new Object[]{90});
            return row;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Serves the cache file that picture() wrote; that file must exist before the result
            // is delivered, or the open throws FileNotFoundException.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "picked.jpg"), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * Writes change nothing: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static JSONObject anaRow() {
        // The users row with id 1, the first seed user; null when no such row exists.
        for (JSONObject u : AppRun.table("users")) if (u.optInt("id") == 1) return u;
        return null;
    }

    // A small picture as the gallery hands it back.
    private static Uri picture() throws Exception {
        // A 40 by 30 bitmap of one colour, compressed to JPEG at quality 90, so the file begins
        // with the FF D8 bytes the tests check.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        File file = new File(AppRun.app().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A file Uri, the answer for the profile form's ACTION_PICK; the verify flow answers with
        // a content Uri instead.
        return Uri.fromFile(file);
    }
}
