/*
 * A non-cancelable profile dialog lets the user set a display name, a gender and a profile photo,
 * then hands the finished User to the login activity that hosts it. A photo comes from the gallery
 * or the camera. onActivityResult sends it through an orientation lookup, a rotation and a square
 * centre crop into the bitmap field, shows it as a circle with Glide, and starts a background
 * upload that writes the returned URL into urlphoto. The finish button runs a background username
 * check whose answer lands in checkexistuser. Its post-execute step validates the name, copies
 * name, urlphoto and gender onto user, and starts the account-creation task before dismissing the
 * dialog.
 */
package com.example.hmo.bns.pops;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.Helpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.hmo.bns.DashboardActivity;
import com.example.hmo.bns.LoginAppCompatActivity;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.ImageOrientationUtil;
import com.example.hmo.bns.tools.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.regex.Pattern;

import ma.safe.bnflash.R;

public class pop_login_profile extends DialogFragment {

    /**
     * Latest rotated and cropped photo. The upload task reads this field, so it must be assigned
     * before uploadimage is called.
     */
    Bitmap bitmap;
    /**
     * Photo URL that will be saved on the account. It is seeded from user in onCreateDialog, then
     * replaced by a finished upload or by loadUserPhoto. A failed upload leaves the previous value
     * in place.
     */
    String urlphoto = "";
    /**
     * Content URI created by openCamera before the camera starts. putcameraphoto reads the
     * captured image back from it.
     */
    private Uri image_uri;
    private ImageView userPhoto;
    private TextView upload_text;
    private ImageButton img_upload;
    private ImageButton img_man;
    private ImageButton img_women;
    private RadioButton radio_male;
    private ImageButton ic_back;
    private Button btnfinish;
    /**
     * Cached instance returned by getInstance. Because it is static, it outlives any single
     * activity.
     */
    private static DialogFragment dialogFragment = null;
    /**
     * The three request codes differ, so each result callback can tell camera permission, camera
     * capture and gallery pick apart.
     */
    public static final int PERMISSION_CODE = 1000;
    public static final int IMAGE_CAPTURE_CODE = 1001;
    private RelativeLayout header;
    RadioButton radio_female;
    EditText name;
    ProgressBar loading;
    /**
     * Scratch bitmap that holds the square crop made in centercropBitmap.
     */
    private Bitmap dstBmp;
    /**
     * Public so a caller can replace it. onCreateDialog reads it to prefill the name and photo, so
     * any assignment must happen before the dialog is created.
     */
    public User user = new User();
    /**
     * Raw answer from the username check. It persists between taps of the finish button, so if a
     * later check throws, the previous answer is reused.
     */
    String checkexistuser = "";


    public static final int IMAGE_SELECT_CODE = 1;


    /**
     * Takes the largest centred square of the source, then scales it to fit newWidth by newHeight.
     * For a 400x300 source, the crop starts at x = 200 - 150 = 50 and is 300x300. The crop is
     * always square, so its ratio is 1. A 250x250 request stays 250x250, and a 200x100 request
     * gives 2 > 1, so the width becomes 100 and the result is 100x100. If either size is zero or
     * negative, the unscaled crop is returned.
     */
    private Bitmap centercropBitmap(Bitmap source, int newWidth, int newHeight) {
        // Crop the centre square of the source
        if (source.getWidth() >= source.getHeight())
            dstBmp = Bitmap.createBitmap(source, source.getWidth() / 2 - source.getHeight() / 2, 0, source.getHeight(), source.getHeight());
        else dstBmp = Bitmap.createBitmap(source, 0, source.getHeight() / 2 - source.getWidth() / 2, source.getWidth(), source.getWidth());


        float dstWidth = dstBmp.getWidth();
        float dstHeight = dstBmp.getHeight();
        if (newHeight > 0 && newWidth > 0) {
            // Fit the crop into the requested size, keeping its aspect ratio
            float widthToHeightRatio = dstWidth / dstHeight;
            if (newWidth / (float) newHeight > widthToHeightRatio) {
                newWidth = (int) (newHeight * widthToHeightRatio);
            } else {
                newHeight = (int) (newWidth / widthToHeightRatio);
            }
            return Bitmap.createScaledBitmap(dstBmp, newWidth, newHeight, true);

        }
        return dstBmp;
    }


    /**
     * Lazily creates a single shared dialog, so repeated calls return the same fragment object.
     */
    public static DialogFragment getInstance() {
        if (dialogFragment == null) {
            dialogFragment = new pop_login_profile();
        }
        return dialogFragment;
    }


    /**
     * Rotates by orientation degrees around the bitmap's origin with filtering. Orientations of 90
     * or 270 swap width and height in the result.
     */
    public static Bitmap Bitmalrotate(Bitmap bmp, int orientation) {

        int w = bmp.getWidth();
        int h = bmp.getHeight();

        Matrix mtx = new Matrix();
        mtx.postRotate(orientation);

        Bitmap bmpr = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, true);

        return bmpr;
    }


    /**
     * Reads the MediaStore orientation column for one image. It returns -1 unless exactly one row
     * comes back. Callers treat any value of 0 or less as unknown and fall back to the file's EXIF
     * rotation.
     */
    private static int getOrientation(Context context, Uri photoUri) {
        Cursor cursor = context.getContentResolver().query(photoUri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);

        if (cursor.getCount() != 1) {
            cursor.close();
            return -1;
        }

        cursor.moveToFirst();
        int rotation = cursor.getInt(0);
        cursor.close();
        return rotation;
    }


    private void removeImage() {
    }


    private void displayPhoto() {
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 and then as Base64. The DEFAULT flag wraps the
     * text with line breaks, and this string is what the upload sends.
     */
    final String imagetoString(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] imageByte = byteArrayOutputStream.toByteArray();
        String encodedImage = Base64.encodeToString(imageByte, Base64.DEFAULT);

        return encodedImage;
    }


    /**
     * Each call starts a new task. Overlapping uploads each write urlphoto, and whichever finishes
     * last wins.
     */
    private void uploadimage() {
        loaduploadimage loaduploadimage = new loaduploadimage();
        loaduploadimage.execute();
    }

    private class loaduploadimage extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                urlphoto.startsWith("http:");
            } catch (Exception e) {
            }
        }

        /**
         * Runs off the UI thread and uploads the current bitmap field. The returned string becomes
         * urlphoto, and any exception is swallowed, leaving the earlier URL in place.
         */
        protected String doInBackground(String... args) {
            try {

                urlphoto = DAOG2.uploadimageUser(imagetoString(bitmap));
            } catch (Exception e) {
            }
            return null;

        }

    }



    /**
     * The pick result arrives in onActivityResult under IMAGE_SELECT_CODE, with the chosen image's
     * URI in the intent data.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, IMAGE_SELECT_CODE);
    }

    /**
     * Inserts an empty MediaStore entry first to get a URI, and passes it as EXTRA_OUTPUT so the
     * camera writes the full image there. Any failure, such as a missing camera app, is swallowed
     * and nothing opens.
     */
    private void openCamera() {

        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From the Camera");
            image_uri = getActivity().getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, image_uri);
            startActivityForResult(cameraintent, IMAGE_CAPTURE_CODE);
        } catch (Exception e) {
        }

    }


    /**
     * Looks up the file-system path stored in the DATA column for a content URI. The finally block
     * closes the cursor even when the lookup throws.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * checkWomen and checkMan keep the two radio buttons and the two circle backgrounds in step.
     * Only the radio state is read later, to set the gender on user.
     */
    final void checkWomen() {

        try {
            radio_male.setChecked(false);
            radio_female.setChecked(true);
            img_man.setBackgroundResource(R.drawable.circle_gender_gray);
            img_women.setBackgroundResource(R.drawable.circle_gender_red);
        } catch (Exception e) {
        }
    }

    final void checkMan() {

        try {
            radio_male.setChecked(true);
            radio_female.setChecked(false);

            img_man.setBackgroundResource(R.drawable.circle_gender_red);
            img_women.setBackgroundResource(R.drawable.circle_gender_gray);
        } catch (Exception e) {
        }
    }


    final void dismissdialog() {

        dismiss();
    }


    /**
     * Inside an anonymous listener, this refers to the listener, so this helper lets the upload
     * button pass the outer fragment.
     */
    final pop_login_profile thisdialog() {
      return this;
    }


    /**
     * Uses the given view's window token, so the view must be attached to a window.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Handles only PERMISSION_CODE. When every permission is granted, takephoto runs again, now
     * passes its check and opens the camera. A denial breaks out of the switch to show the toast,
     * and any other code returns silently.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            case PERMISSION_CODE:
                if (Tools.allGranted(grantResults)) {
                    takephoto();
                    return;
                }
                break;
            default:
                return;
        }
        Tools.showToast(getResources().getString(R.string.permession_denied), getActivity());
    }


    /**
     * Opens the changeUserPhoto dialog with type 1 and a reference back to this fragment.
     */
    public void popchangePhoto() {
        changeUserPhoto photo = new changeUserPhoto();
        photo.type = 1;
        photo.poploginphoto = this;
        photo.show(getFragmentManager(), "");
    }


    /**
     * Called after a camera capture and reads the image from image_uri. Unlike selectimg, an
     * exception during the orientation lookup aborts the whole method, so no photo is shown or
     * uploaded. The result is cropped to 250x250.
     */
    public void putcameraphoto() {
        try {
            int orientation = getOrientation(getActivity(), image_uri);
            if (orientation <= 0) {
                File image = ImageOrientationUtil.getFromMediaUri(getActivity(), getActivity().getContentResolver(), image_uri);
                orientation = ImageOrientationUtil.getExifRotation(image);
            }

            bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), image_uri);
            bitmap = Bitmalrotate(bitmap, orientation);
            bitmap = centercropBitmap(bitmap, 250, 250);
            try {
                Glide.with(getActivity()).load(bitmap).apply(new RequestOptions().circleCrop()).into(userPhoto);
            } catch (Exception e) {
            }
            displayPhoto();
            // The upload is fired and forgotten. urlphoto is only replaced once it finishes; the
            // account task, which runs after it, saves that URL.
            uploadimage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same pipeline as putcameraphoto for a gallery URI, with two differences. An orientation
     * failure here only leaves the rotation at 0, and the crop is 200x200.
     */
    public void selectimg(Uri data) {
        int orientation = 0;
        try {
            orientation = getOrientation(getActivity(), data);
            if (orientation <= 0) {
                File image = ImageOrientationUtil.getFromMediaUri(getActivity(), getActivity().getContentResolver(), data);
                orientation = ImageOrientationUtil.getExifRotation(image);
            }
        } catch (Exception e) {
        }
        try {

            bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data);
            bitmap = Bitmalrotate(bitmap, orientation);
            bitmap = centercropBitmap(bitmap, 200, 200);
            try {
                Glide.with(getActivity()).load(bitmap).apply(new RequestOptions().circleCrop()).into(userPhoto);
            } catch (Exception e) {
            }
            displayPhoto();
            uploadimage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void selectimagefromgallery() {
        // Picking a photo from the gallery needs no permission, so the gallery opens at once.
        try {
            openGallery();
        } catch (Exception e) {
        }
    }


    /**
     * On Android 6.0 and later, both camera and storage permissions are requested if either is
     * denied, and the answer comes back through onRequestPermissionsResult. Older versions grant
     * permissions at install, so the camera opens directly.
     */
    public void takephoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (getActivity().checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED ||
                getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {
            String[] permission = {android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(permission, PERMISSION_CODE);

        } else {
            openCamera();
        }
    }

    /**
     * Accepts only one or more ASCII letters and digits. An empty string, spaces, underscores and
     * accented letters all fail.
     */
    private boolean isValidUsername(String username) {
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9]+$");
        java.util.regex.Matcher matcher = pattern.matcher(username);
        return (matcher.matches());
    }

    /**
     * Finishes the host activity after starting the dashboard, so Back does not return to the
     * login screen.
     */
    private void goToDashboard(){
        startActivity(new Intent(getActivity(), DashboardActivity.class));
        getActivity().finish();
    }


    /**
     * Dispatches by request code alone and does not check resultCode. Any exception from handling
     * the image is printed and dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (requestCode == IMAGE_SELECT_CODE) {
                selectimg(data.getData());
            }

            if (requestCode == IMAGE_CAPTURE_CODE) {
                putcameraphoto();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Fills the screen through the layout helper and cannot be cancelled by Back or by an
        // outside touch. It closes only through ic_back, the finish flow or the activity ending.
        final Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Helpers.configureDialogSoftInput(0, Helpers.setDialogLayout(dialog, R.layout.pop_login_profile, -1, -1), dialog, 1, 16);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // initialization
        btnfinish = (Button) dialog.findViewById(R.id.btnfinish);
        radio_male = (RadioButton) dialog.findViewById(R.id.radio_male);
        radio_female = (RadioButton) dialog.findViewById(R.id.radio_female);
        name = (EditText) dialog.findViewById(R.id.username);
        userPhoto = (ImageView) dialog.findViewById(R.id.userPhoto);
        img_upload = (ImageButton) dialog.findViewById(R.id.img_upload);
        header = (RelativeLayout) dialog.findViewById(R.id.header);
        img_man = (ImageButton) dialog.findViewById(R.id.img_man);
        img_women = (ImageButton) dialog.findViewById(R.id.img_women);
        upload_text = (TextView) dialog.findViewById(R.id.upload_text);
        ic_back = (ImageButton) dialog.findViewById(R.id.ic_back);
        loading = (ProgressBar) dialog.findViewById(R.id.loading);

        // The name field starts unfocusable so no keyboard appears while the dialog builds.
        // onStart makes it focusable again.
        name.clearFocus();
        name.setFocusable(false);
        try {
            header.setBackgroundResource(R.drawable.shape_triangle);
        } catch (Exception e) {
        }

        name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard(name);
                    return true;
                }
                return false;
            }
        });


        img_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    checkMan();
                } catch (Exception e) {
                }
            }
        });

        img_women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    checkWomen();
                } catch (Exception e) {
                }
            }
        });


        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        img_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    pop_select_Profile_photo profile_photo = new pop_select_Profile_photo();
                    profile_photo.parentDialog = thisdialog();
                    profile_photo.show(getFragmentManager(), "");
                } catch (Exception e) {
                }
            }
        });


        // Prefills the form from user and seeds urlphoto with the existing photo. Finishing
        // without picking a new image therefore keeps that photo.
        try {
            if (user != null) {
                name.setText(user.getName() + "");
                urlphoto = user.getPhoto();
                try {
                    Glide.with(getActivity()).load(user.getPhoto()).apply(new RequestOptions().circleCrop()).into(userPhoto);
                } catch (Exception e) {
                }
                name.setSelection(name.getText().length());
            }
        } catch (Exception e) {
        }


        // Validation does not happen here. The tap only starts the server check, and its
        // post-execute step decides whether to save.
        btnfinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    updateUser updateUser = new updateUser();
                    updateUser.execute();

                } catch (Exception e) {
                    Tools.showToast(getString(R.string.error_something_wrong), getActivity());
                }
            }
        });


        // Skips showing the dialog when the host activity is already finishing, but still returns
        // it to the framework.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
        return dialog;
    }



    /**
     * Sets urlphoto directly with no upload, so the given URL is what the account will store.
     */
    public void loadUserPhoto(String photo){
        try {
            Glide.with(getActivity()).load(photo).apply(new RequestOptions().circleCrop()).into(userPhoto);
        } catch (Exception e) {
        }
        urlphoto = photo;
    }



    /**
     * Runs on the UI thread after the server check and works through the checks in order. An empty
     * name shows the fill-fields toast. A name of 1 or 2 characters gets the atleast2 error, so
     * "ab" fails and "abc" goes on. A server answer of "1" or "bad" marks the name as taken or
     * offensive. Any other answer, including the initial empty string, lets the save go ahead.
     */
    private class updateUser extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            try {

                if (!name.getText().toString().isEmpty()) {
                    Activity activity = getActivity();
                    if (name.getText().toString().length() <= 2) {
                        name.setError(getResources().getString(R.string.atleast2));
                    } else {


                        boolean found = false;
                        if (checkexistuser.equals("1")) {
                            found = true;
                            name.setError(pop_login_profile.this.getResources().getString(R.string.username_already_exists));
                        }
                        if (checkexistuser.equals("bad")) {
                            found = true;
                            name.setError(pop_login_profile.this.getResources().getString(R.string.username_containts_badword));
                        }


                        if (!found) {
                            user.setName(name.getText().toString());
                            user.setPhoto(urlphoto);

                            // Set from the checked radio, so a male pick clears a flag the user
                            // object already had.
                            if (radio_female.isChecked()) {
                                user.setWoman(true);
                            } else {
                                user.setWoman(false);
                            }

                            // If the fragment has already detached, no account is created, but the
                            // dialog is still dismissed.
                            if (pop_login_profile.this.isAdded() && activity!=null) {
                                new createMyAccount(activity).execute();
                                Tools.closeKeyboard(activity, name);
                            }
                            dismissdialog();

                        }
                    }
                } else {
                    Tools.showToast(pop_login_profile.this.getString(R.string.signup_fill_fields), getActivity());
                }

            } catch (Exception e) {
                try {
                    Tools.showToast(pop_login_profile.this.getResources().getString(R.string.oops), getActivity());
                } catch (Exception e1) {
                }
            }

        }

        /**
         * Sends the typed name with the user's private key. A thrown call leaves checkexistuser
         * unchanged.
         */
        protected String doInBackground(String... args) {
            try {
                checkexistuser = DAOG2.checkExistusername(name.getText().toString(), user.getPrivatekey());
            } catch (Exception e) {
            }
            return null;

        }

    }


    /**
     * Keeps its own reference to the activity because the dialog is dismissed right after this
     * task starts.
     */
    private class createMyAccount extends AsyncTask<String, Void, String> {
        private Activity myAcitivity;

        public createMyAccount(Activity activity) {
            this.myAcitivity=activity;
        }

        /**
         * Shows the progress bar in the dialog layout. By this time the dialog may already be
         * closing.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                loading.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                loading.setVisibility(View.GONE);
            } catch (Exception e) {
            }

            // If the captured activity is not a LoginAppCompatActivity, the cast throws, the
            // exception is swallowed and postLogin is never called.
            try {
                ((LoginAppCompatActivity)myAcitivity).postLogin(user);
            } catch (Exception e) {
            }
        }

        protected String doInBackground(String... args) {
            try {
                 // A photo upload started earlier on the same serial executor has finished by
                 // now, so the account takes its URL.
                 user.setPhoto(urlphoto);
                 // The captured activity: the dialog is dismissed right after this task starts,
                 // so the fragment may have detached by now.
                 DAOG2.createmyAccount(myAcitivity, user);

            } catch (Exception e) {
            }
            return null;

        }

    }


    /**
     * Makes the name field focusable again and asks for the keyboard on the activity's window.
     * requestFocus is called twice, and the second call's return value decides whether the
     * soft-input mode is set.
     */
    @Override
    public void onStart() {
        super.onStart();
        name.setFocusableInTouchMode(true);
        name.requestFocus();

        // Show keyboard
        if (name.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }



    /**
     * Runs after onStart and sets the dialog's own window, not the activity's, to keep the
     * keyboard hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

}
