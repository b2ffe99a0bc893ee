/*
 * Lets the signed-in user edit their profile, photo and two theme colors. onCreate binds the
 * views, reads the local account into me, and starts loadUserInfos to fill the form. A new photo
 * is picked from the gallery or taken with the camera after the permission check. The parent
 * activity then hands it to selectimg or putcameraphoto, which rotate it upright, crop it to a
 * square, show it, and start the upload task. Saving runs updateUser. The screen and its three
 * task classes share state through the package-visible fields: user, bitmap, url_image,
 * checkexistuser, gender and the color strings.
 */
package com.example.hmo.bns;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.pops.ColorPickerDialog;
import com.example.hmo.bns.tools.ImageOrientationUtil;
import com.example.hmo.bns.tools.Tools;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ma.safe.bnflash.R;

public class Profile_Details_Activity extends LoginAppCompatActivity {
    /**
     * Form fields bound in onCreate. The task classes read and write them directly.
     */
    EditText username, phone, bio, email, birthday, city, country, educations, work, hobbies, relationsship;
    TextView countbio;
    /**
     * The latest rotated and cropped photo. The upload task encodes it.
     */
    Bitmap bitmap;
    private RadioButton radio_male;
    RadioButton radio_female;
    /**
     * Set by updateUser just before saving: 1 when female is checked, otherwise 0.
     */
    int gender = 0;
    /**
     * Request code for the gallery pick.
     */
    public static final int IMAGE_SELECT_CODE = 1;
    /**
     * Request code for the camera permission prompt, matched in onRequestPermissionsResult.
     */
    public static final int PERMISSION_CODE = 1000;
    /**
     * Request code for the camera capture.
     */
    public static final int IMAGE_CAPTURE_CODE = 1001;
    /**
     * The MediaStore row openCamera creates for the camera to write into. putcameraphoto reads the
     * photo back from it.
     */
    Uri photoUri;
    /**
     * Address returned by the upload. It must start with "http:" to be saved.
     */
    String url_image = "";
    /**
     * Server verdict on the username from updateUser. It starts as "".
     */
    String checkexistuser = "";
    private TextView save;
    private ImageButton ic_change_img;
    private ImageButton ic_back;
    DatePickerDialog datePickerDialog;
    TextView primarycolor;
    View display_primarycolor;
    TextView secondarycolor;
    View display_secondarycolor;
    /**
     * Profile loaded from the server. It stays null when the lookup fails.
     */
    User user;
    /**
     * Locally stored account, set in onCreate. loadUserInfos needs it for the private key and the
     * fallbacks.
     */
    User me;
    /**
     * Raw server colors that loadUserInfos uses to decide whether to show the "choose" prompt.
     */
    String currentPrimaryColor = "";
    String currentSecondColor = "";
    public ImageView userPhoto;
    /**
     * Holds the most recent square crop from centercropBitmap.
     */
    private Bitmap dstBmp;

    /**
     * Returns this activity as a Context for the task classes and helpers.
     */
    final Context getActivity() {
        return this;
    }
    /**
     * Rotates the whole bitmap by angle degrees, with filtering. Turning a 400x300 image by 90
     * gives 300x400. An angle of 0 still builds a new bitmap.
     */
    public static Bitmap Bitmalrotate(Bitmap source, int angle) {
        int w = source.getWidth();
        int h = source.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);
    }
    /**
     * Returns the MediaStore orientation in degrees for a single-row result, and -1 when the query
     * does not return exactly one row.
     */
    private static int getOrientation(Context context, Uri photoUri) {
        Cursor cursor = context.getContentResolver().query(photoUri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
        if (cursor.getCount() != 1) {
            cursor.close();
            return -1;
        }

        cursor.moveToFirst();
        int orientation = cursor.getInt(0);
        cursor.close();
        return orientation;
    }

    /**
     * Returns the file path stored in the DATA column of the first row. The finally block closes
     * the cursor even when the lookup throws.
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
     * Encodes the bitmap as a full-quality JPEG and Base64 text. DEFAULT flags wrap the output
     * with line breaks.
     */
    final String imagetoString(Bitmap bm) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] imageByteArr = byteArrayOutputStream.toByteArray();
        String encodedImage = Base64.encodeToString(imageByteArr, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * True only when the whole string is ASCII letters and digits. "" and "ab_c" both give false.
     */
    private boolean isValidUsername(String uname) {
        String regex = "^[a-zA-Z0-9]+$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(uname);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void putcameraphoto() {
        super.putcameraphoto();
        try {
            int righttatio = getOrientation(getActivity(), photoUri);
            // An orientation of 0 or -1 falls back to the EXIF rotation read from the image
            // itself.
            if (righttatio <= 0) {
                righttatio = ImageOrientationUtil.getExifRotation(ImageOrientationUtil.getFromMediaUri(this, getContentResolver(), photoUri));
            }
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);
            bitmap = Bitmalrotate(bitmap, righttatio);
            // Camera photos are cropped and scaled to 250x250.
            bitmap = centercropBitmap(bitmap, 250, 250);
            userPhoto.setImageBitmap(bitmap);
            uploadimage();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void selectimg(Uri data) {
        super.selectimg(data);
        int righttatio = 0;



        // Orientation lookup has its own try, so a failure leaves the rotation at 0 and the image
        // is still decoded.
        try {
            righttatio = getOrientation(getActivity(), data);
            if (righttatio <= 0) {
                righttatio = ImageOrientationUtil.getExifRotation(ImageOrientationUtil.getFromMediaUri(this, getContentResolver(), data));
            }

        }catch (Exception e){

        }


        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data);
            bitmap = Bitmalrotate(bitmap, righttatio);
            // Gallery photos are cropped and scaled to 200x200.
            bitmap = centercropBitmap(bitmap, 200, 200);
            Glide.with(getActivity())
                    .load(bitmap)
                    .into(userPhoto);
            uploadimage();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Picking a photo from the gallery needs no permission, so the gallery opens at once.
     */
    public void selectimagefromgallery() {
        openGallery();
    }

    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, IMAGE_SELECT_CODE);
    }

    /**
     * Asks for both camera and storage permission before opening the camera. A grant is routed
     * back through PERMISSION_CODE to reopen the camera.
     */
    public void takephoto() {
        // Below Android M, permissions are granted at install time, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                //permission was not enabled
                String[] permission = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                //show popup to request permission
                requestPermissions(permission, PERMISSION_CODE);
            } else {
                openCamera();
            }
        } else {
            //system OS is < Marshmallow
            openCamera();
        }
    }


    /**
     * Every result must be granted. On a grant the entry method runs again and
     * rechecks both permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to the parent's handling.
        switch (requestCode) {
            case PERMISSION_CODE:
                if (Tools.allGranted(grantResults)) {
                    //permission from popup was granted
                    takephoto();
                } else {
                    Tools.showToast(getResources().getString(R.string.permession_denied), this);
                    //permission from popup was denied
                }
                break;
        }
    }


    /**
     * Creates an empty MediaStore image entry so the camera writes the full-size photo there. A
     * failure here starts nothing and leaves photoUri unchanged.
     */
    private void openCamera() {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From the Camera");
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            //camera intent
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(cameraIntent, IMAGE_CAPTURE_CODE);
        } catch (Exception e) {
        }
    }

    /**
     * Cuts the largest centered square, then scales it to fit the given size. A 400x300 image is
     * cut from x = 200 - 150 = 50, giving 300x300. Portrait images are cut vertically the same
     * way.
     */
    private Bitmap centercropBitmap(Bitmap bitmap, int newwidth, int newheight) {


        if (bitmap.getWidth() >= bitmap.getHeight()) {

            dstBmp = Bitmap.createBitmap(
                    bitmap,
                    bitmap.getWidth() / 2 - bitmap.getHeight() / 2,
                    0,
                    bitmap.getHeight(),
                    bitmap.getHeight()
            );

        } else {

            dstBmp = Bitmap.createBitmap(
                    bitmap,
                    0,
                    bitmap.getHeight() / 2 - bitmap.getWidth() / 2,
                    bitmap.getWidth(),
                    bitmap.getWidth()
            );
        }
        // With a square crop, ratioBitmap is 1. For 250x250, ratioMax is also 1, so the else
        // branch gives a height of 250 / 1 = 250 and the result is 250x250. Zero or negative sizes
        // return the unscaled square.
        if (newheight > 0 && newwidth > 0) {

            float ratioBitmap = (float) dstBmp.getWidth() / (float) dstBmp.getHeight();
            float ratioMax = (float) newwidth / (float) newheight;

            int finalWidth = newwidth;
            int finalHeight = newheight;
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float) newheight * ratioBitmap);
            } else {
                finalHeight = (int) ((float) newwidth / ratioBitmap);
            }


            return Bitmap.createScaledBitmap(dstBmp, finalWidth, finalHeight, true);
        }

        return dstBmp;
    }

    /**
     * A fresh task is built on each call, since an AsyncTask instance runs only once.
     */
    private void uploadimage() {
        new Profile_Details_Activity$loaduploadimage(this).execute();
    }



    /**
     * Draws the user's photo into userPhoto through User.putPhoto.
     */
    public void loadUserPhoto(User user) {
        user.putPhoto(getActivity(), userPhoto, true);

        if (user.getPhoto().equals("null") || user.getPhoto().isEmpty()) {
            user.putPhoto(getActivity(), userPhoto, true);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Hides the soft keyboard using the window's decor view token. Failures are ignored.
     */
    final void hidekeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) ((Profile_Details_Activity) getActivity())
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(((Profile_Details_Activity) getActivity()).getWindow().getDecorView().getWindowToken(), 0);

        } catch (Exception e) {
        }
    }

    /**
     * Starts the dashboard, then finishes the caller. If the Context is not an Activity, the cast
     * throws after the dashboard has started, and the exception is swallowed.
     */
    static void goToDashboard(final Context activity) {
        try {
            activity.startActivity(new Intent(activity, DashboardActivity.class));
            ((Activity) activity).finish();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views below must be bound before loadUserInfos starts, because its UI step writes
        // into them.
        setContentView(R.layout.activity_profile__details_);
        secondarycolor = findViewById(R.id.secondarycolor);
        display_secondarycolor = findViewById(R.id.display_secondarycolor);
        primarycolor = findViewById(R.id.primarycolor);
        display_primarycolor = findViewById(R.id.display_primarycolor);
        userPhoto = findViewById(R.id.userPhoto);
        username = (EditText) findViewById(R.id.username);
        phone = (EditText) findViewById(R.id.phone);
        bio = (EditText) findViewById(R.id.bio);
        email = (EditText) findViewById(R.id.email);
        birthday = (EditText) findViewById(R.id.birthday);
        city = (EditText) findViewById(R.id.city);
        country = (EditText) findViewById(R.id.country);
        educations = (EditText) findViewById(R.id.educations);
        work = (EditText) findViewById(R.id.work);
        hobbies = (EditText) findViewById(R.id.hobbies);
        relationsship = (EditText) findViewById(R.id.relationsship);
        ic_back = (ImageButton) findViewById(R.id.ic_back);
        countbio = (TextView) findViewById(R.id.countbio);
        radio_male = (RadioButton) findViewById(R.id.radio_male);
        radio_female = (RadioButton) findViewById(R.id.radio_female);
        save = (TextView) findViewById(R.id.save);
        ic_change_img = (ImageButton) findViewById(R.id.ic_change_img);
        // Keeps the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().getDecorView().clearFocus();

        ContextCompat.getColor(getActivity(), R.color.colorPrimary);
        // me must be set before loadUserInfos runs, because its background step reads me's private
        // key.
        me = User.getUser(getActivity(), true);

        ic_change_img.setOnClickListener(new Profile_Details_Activity$ChangePhotoClickListener(this));

        ic_back.setOnClickListener(new Profile_Details_Activity$BackClickListener(this));

        primarycolor.setOnClickListener(new Profile_Details_Activity$PrimaryColorClickListener(this));
        display_primarycolor.setOnClickListener(new Profile_Details_Activity$PrimarySwatchClickListener(this));
        secondarycolor.setOnClickListener(new Profile_Details_Activity$SecondaryColorClickListener(this));
        display_secondarycolor.setOnClickListener(new Profile_Details_Activity$SecondarySwatchClickListener(this));
        birthday.setOnClickListener(new Profile_Details_Activity$BirthdayClickListener(this));


        bio.addTextChangedListener(new Profile_Details_Activity$BioLengthWatcher(this));

        save.setOnClickListener(new Profile_Details_Activity$SaveClickListener(this));


        // Starts filling the form as the last step of setup.
        new Profile_Details_Activity$loadUserInfos(this).execute();
    }
    /**
     * Color strings loaded by loadUserInfos and sent unchanged by updateUser.
     */
    String str_primary_color;
    String str_secondary_color;


    /**
     * Starts the picker at the loaded primary color. It uses white when no profile is loaded or
     * the stored value cannot be parsed.
     */
    public void openColorPicker() {
        int defaultColor = Color.WHITE;
        try {
            defaultColor = Color.parseColor(user.getPrimarycolor());
        } catch (Exception ww) {

        }
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, defaultColor, new Profile_Details_Activity$PrimaryColorSelectedListener(this));
        colorPickerDialog.show();

        // The button tint is applied after show(). Any failure is caught and the default text
        // colors stay.
        try {
            colorPickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            colorPickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
        } catch (Exception e) {

        }

    }

    /**
     * Same flow as openColorPicker, for the secondary color with its own listener.
     */
    public void openColorPickerSecondary() {
        int defaultColor = Color.WHITE;
        try {
            defaultColor = Color.parseColor(user.getSecondarycolor());
        } catch (Exception ww) {

        }
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, defaultColor, new Profile_Details_Activity$SecondaryColorSelectedListener(this));
        colorPickerDialog.show();
        try {
            colorPickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            colorPickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
        } catch (Exception e) {

        }

    }

    /**
     * Runs the validate-and-save task. The View parameter matches the signature Android uses for
     * layout click handlers.
     */
    public void saveChanges(View view) {
        new Profile_Details_Activity$updateUser(this).execute();
    }
}
