/*
 * A screen where the logged-in user enters name, phone, country and gender, chooses a photo, and
 * sends them as a profile verification request. On opening, the stored profile loads in the
 * background and fills the form. Sending takes two background steps. sendTicket checks the name,
 * then uploadimage uploads the chosen bitmap as a Base64 JPEG and stores the returned URL in
 * url_image. If that URL starts with "http:", sendRequest checks the other fields and submits. The
 * fields bitmap, url_image, request, gender and user carry data between the background work and
 * the UI callbacks. A chosen photo goes from the gallery intent through onActivityResult to
 * selectimg, which rotates and resizes it.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;


import com.bumptech.glide.Glide;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.ImageOrientationUtil;
import com.example.hmo.bns.tools.Tools;

import java.io.ByteArrayOutputStream;

import ma.safe.bnflash.R;

public class VerifyProfileACtivity extends MyAppCompatActivity {
    private ImageButton icback;
    private Button send;
    EditText profile_name;
    private ImageButton add_photo;
    ImageView img_my_image;
    private ImageButton remove_my_image;
    View block_my_image;
    View blocksend;
    View succesBlock;
    TextView error_first_text;
    TextView error_description_text;
    /**
     * Hold the layout's original texts of the result views. They are shown as the success message
     * because the same views also show the error text.
     */
    private CharSequence success_first_text;
    private CharSequence success_description_text;
    private ImageView ic_error;
    Button tryagain_btn;
    private RadioButton radio_male;
    RadioButton radio_female;
    EditText country;
    EditText phone;

    /**
     * Used inside the anonymous listeners and tasks, where "this" would refer to the inner object.
     */
    final Activity getActivity() {
        return VerifyProfileACtivity.this;
    }


    final void addPhoto() {
        selectimagefromgallery();
    }
    /**
     * With bitmap null and url_image empty, the next upload throws in imagetoString and the error
     * is ignored. url_image then stays empty, so the user gets the please_choose_photo toast
     * instead of a request.
     */
    final void removeimage() {
        block_my_image.setVisibility(View.GONE);
        bitmap = null;
        url_image = "";
    }
    /**
     * Checks name, then phone, then country, and stops at the first empty one. Only the name field
     * also takes focus.
     */
    final void sendRequest(){
        if (radio_female.isChecked()){
            this.gender = 1;
        }else{
            this.gender = 0;
        }
        if (profile_name.getText().toString().isEmpty()){
            profile_name.requestFocus();
            (profile_name).setError(getResources().getString(R.string.pleasefillthefeild));
            Tools.toast(getActivity(), getActivity().getString(R.string.pleasefillthefeild), Toast.LENGTH_SHORT);
            return;
        }
        if (phone.getText().toString().isEmpty()){
            (phone).setError(getResources().getString(R.string.pleasefillthefeild));
            Tools.toast(getActivity(), getActivity().getString(R.string.pleasefillthefeild), Toast.LENGTH_SHORT);
            return;
        }
        if (country.getText().toString().isEmpty()){
            (country).setError(getResources().getString(R.string.pleasefillthefeild));
            Tools.toast(getActivity(), getActivity().getString(R.string.pleasefillthefeild), Toast.LENGTH_SHORT);
            return;
        }
        // Gender is 1 when the female radio is checked, otherwise 0.
        AsyncTask<String,  String, String> GetUniversityList = new AsyncTask<String,  String, String>() {
            // Reads the request field set by the background step, not the record argument, which
            // is always null. Both branches hide the form and show the result block. Only "ok"
            // gives the success texts. Any other value shows the error texts and the try again
            // button.
            @Override
            protected void onPostExecute(String record) {
                super.onPostExecute(record);
                if (request.equals("ok")) {
                    blocksend.setVisibility(View.GONE);
                    succesBlock.setVisibility(View.VISIBLE);
                    error_first_text.setText(success_first_text);
                    error_description_text.setText(success_description_text);
                    tryagain_btn.setVisibility(View.GONE);
                }else{
                    blocksend.setVisibility(View.GONE);
                    succesBlock.setVisibility(View.VISIBLE);
                    error_first_text.setText(getResources().getString(R.string.error_something_wrong));
                    error_description_text.setText(getResources().getString(R.string.please_try_again));
                    tryagain_btn.setVisibility(View.VISIBLE);
                }
            }
            // Runs on the background thread. If the DAOG2 call throws, request keeps its previous
            // value, "" at first, which leads to the error branch.
            protected String sendRequest() {
                try {
                    request = DAOG2.sendrequestprofileid(getActivity(), profile_name.getText().toString() , url_image, phone.getText().toString() , country.getText().toString() , gender );
                } catch (Exception ignored) {
                }
                return null;
            }
            @Override
            protected String doInBackground(String... params) {
                return sendRequest();
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        };
        GetUniversityList.execute();
    }
    /**
     * Only the name is checked before the upload. An empty phone or country is reported only after
     * the photo has been uploaded.
     */
    final void sendTicket() {
        if (profile_name.getText().toString().isEmpty()){
            Tools.toast(getActivity(), getActivity().getString(R.string.pleasefillthefeild), Toast.LENGTH_SHORT);
            return;
        }
        uploadimage();
    }
    /**
     * Encodes at JPEG quality 100. Base64.DEFAULT wraps the output in lines of 76 characters.
     */
    final String imagetoString(Bitmap source) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        byte[] byteArray = bytes.toByteArray();
        String imageString = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return imageString;
    }
    /**
     * Holds the picked image after rotation and resizing. It is null until a pick succeeds and
     * again after removeimage.
     */
    Bitmap bitmap;
    /**
     * Stays "" until an upload returns a URL. A non-empty value makes the next send skip the
     * upload.
     */
    String url_image = "";
    /**
     * The send result is a success only when this is "ok".
     */
    String request = "";
    int gender = 0;
    ProgressDialog dialog;
    User loggedInUser;
    User user;
    /**
     * Shows a progress dialog, uploads in the background, then continues to sendRequest on the UI
     * thread only if url_image starts with "http:".
     */
    private void uploadimage() {
        AsyncTask<String, String, String> addFamily = new AsyncTask<String, String, String>() {
            protected void onPostExecute(String record) {
                super.onPostExecute(record);
                try {
                    if (url_image.startsWith("http:"))
                        sendRequest();
                    else {
                        String message = getActivity().getString(R.string.please_choose_photo);
                        Tools.toast(getActivity(), message, 0);
                    }
                } catch (Exception ignored) {
                }
                // Sits outside the try, so the dialog closes even if sendRequest throws.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            protected String uploadImage() {
                try {
                    // Skipping the upload when a URL is already present lets a retry reuse the
                    // uploaded photo. For example, after an error result, a second send submits
                    // again without uploading.
                    if (url_image.isEmpty())
                        url_image = DAOG2.uploadprofileid(imagetoString(bitmap), loggedInUser.getEmail());
                } catch (Exception ignored) {
                }

                return null;
            }

            protected String doInBackground(String... params) {
                return uploadImage();
            }

            protected void onPreExecute() {
                super.onPreExecute();
                // Created in onPreExecute so that the dialog is built and shown on the UI thread.
                dialog = new ProgressDialog(getActivity());
                dialog.setMessage(getResources().getString(R.string.uploading_your_photo));
                dialog.show();
            }
        };
        addFamily.execute();
    }
    /**
     * The request code that onActivityResult compares against to recognise a gallery result.
     */
    public static final int IMAGE_SELECT_CODE=1;

    private void openGallery() {
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.putExtra("scale", true);
            startActivityForResult(intent, IMAGE_SELECT_CODE);
        }catch (Exception ignored){}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives null data, and the resulting exception is ignored.
        if (requestCode == IMAGE_SELECT_CODE) {
            try {
                // getOrientation is called in selectimg outside its own try, so a failed media
                // store query also ends here.
                Uri filePath = data.getData();
                selectimg(filePath);
            } catch (Exception ignored) {
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_profile_a_ctivity);

        icback = (ImageButton) findViewById(R.id.icback);
        send = (Button) findViewById(R.id.send);
        profile_name = (EditText) findViewById(R.id.profile_name);
        add_photo = (ImageButton) findViewById(R.id.add_photo);
        img_my_image = (ImageView) findViewById(R.id.img_my_image);
        remove_my_image = (ImageButton) findViewById(R.id.remove_my_image);
        block_my_image = (View) findViewById(R.id.block_my_image);
        blocksend = (View) findViewById(R.id.blocksend);
        succesBlock = (View) findViewById(R.id.succesBlock);
        error_first_text = (TextView) findViewById(R.id.error_first_text);
        error_description_text = (TextView) findViewById(R.id.error_description_text);
        ic_error = (ImageView) findViewById(R.id.ic_error);
        tryagain_btn = (Button) findViewById(R.id.tryagain_btn);
        radio_male = (RadioButton) findViewById(R.id.radio_male);
        radio_female = (RadioButton) findViewById(R.id.radio_female);
        country = (EditText) findViewById(R.id.country);
        phone = (EditText) findViewById(R.id.phone);
        // Read right after layout inflation, before any result can overwrite these views.
        success_first_text = error_first_text.getText();
        success_description_text = error_description_text.getText();



        // Resizing for the keyboard keeps the lower fields reachable. The keyboard is requested
        // for the name field only while the activity is not finishing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if(!isFinishing()) {
            try {
                this.profile_name.requestFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.profile_name, InputMethodManager.SHOW_IMPLICIT);
            } catch (Exception ignored) {
            }
        }



        icback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        add_photo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addPhoto();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendTicket();
            }
        });
        remove_my_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                removeimage();
            }
        });

        // If this fails, loggedInUser stays null. The profile load and any upload then throw and
        // are ignored, so the form stays empty and sending only shows the please_choose_photo
        // toast.
        try {
            loggedInUser = User.getUser(this, false);
        } catch (Exception ignored) {
        }






        // Each field is set in its own try, so one missing profile value does not stop the rest.
        // The female radio is only ever checked here, never cleared. Showing the stored photo sets
        // neither bitmap nor url_image, so sending still needs a photo picked on this screen.
        AsyncTask<String, String, String> GetUniversityList = new AsyncTask<String, String, String>() {
            protected void onPostExecute(String record) {
                super.onPostExecute(record);
                if (user != null){
                    try {profile_name.setText(user.getName());}catch (Exception ignored){}
                    try {phone.setText(user.getPhone());}catch (Exception ignored){}
                    try {if (user.isWoman()){radio_female.setChecked(true);}}catch (Exception ignored){}
                    try{if (!user.getPhoto().isEmpty()){block_my_image.setVisibility(View.VISIBLE);Glide.with(getActivity()).load(user.getPhoto()).into(img_my_image);}}catch (Exception ignored){}
                    try {country.setText(user.getUcountry());}catch (Exception ignored){}
                }
            }
            protected String loadUserProfile() {
                try {
                    user = DAOG2.getUserProfileID(loggedInUser.getPrivatekey());
                } catch (Exception ignored) {
                }
                return null;
            }
            @Override
            protected String doInBackground(String... params) {
                return loadUserProfile();
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        };
        GetUniversityList.execute();
    }

    public static final int PERMISSION_CODE = 1000;
    public static final int IMAGE_CAPTURE_CODE = 1001;

    /**
     * The target length in pixels for the longer side of a picked image.
     */
    private int scaleSize = 1024;
    /**
     * Scales the longer side to scaleSize and keeps the aspect ratio, truncating the shorter side.
     * For example, 3000x4000 gives a factor of 0.75, so the result is 768x1024. A square image
     * becomes 1024x1024, and smaller images are scaled up, so 500x250 becomes 1024x512. Filtering
     * is off.
     */
    public Bitmap resizeImageForImageView(Bitmap bitmap) {
        Bitmap resizedBitmap = null;
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int newWidth = -1;
        int newHeight = -1;
        if (originalHeight > originalWidth) {
            newHeight = scaleSize;
            float multFactor = (float) originalWidth / (float) originalHeight;
            newWidth = (int) (newHeight * multFactor);
        } else if (originalWidth > originalHeight) {
            newWidth = scaleSize;
            float multFactor = (float) originalHeight / (float) originalWidth;
            newHeight = (int) (newWidth * multFactor);
        } else if (originalHeight == originalWidth) {
            newHeight = scaleSize;
            newWidth = scaleSize;
        }

        resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
        return resizedBitmap;
    }

    /**
     * createBitmap sizes the result to the rotated bounds, so 90 or 270 degrees swaps the width
     * and height. Filtering is on.
     */
    public static Bitmap Bitmalrotate(Bitmap bitmap, int orientationDegree) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postRotate(orientationDegree);

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
    /**
     * Returns -1 unless the query yields exactly one row. If the query returns no cursor, the
     * exception goes up to the caller.
     */
    private static int getOrientation(Context context, Uri photoUri) {
        Cursor cursor = context.getContentResolver().query(photoUri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
        if (cursor.getCount() != 1) {
            cursor.close();
            return -1;
        }
        cursor.moveToFirst();
        int result = cursor.getInt(0);
        cursor.close();
        return result;
    }

    public void selectimagefromgallery(){
        // Picking a photo from the gallery needs no permission, so the gallery opens at once.
        openGallery();
    }

    public void selectimg(Uri filePath){
        int orientationG = getOrientation(getActivity(), filePath);
        // Both 0 and the -1 "not found" result lead to the EXIF lookup.
        if (orientationG <= 0){
            // no orientation in the media store, fall back to the EXIF data
            orientationG = ImageOrientationUtil.getExifRotation(ImageOrientationUtil.getFromMediaUri(VerifyProfileACtivity.this,getContentResolver(), filePath));
        }
        try {
            // The image is resized after rotation, so the longer side is measured on the upright
            // image. Clearing url_image makes the next send upload this new picture even if an
            // earlier one was already uploaded.
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
            bitmap = Bitmalrotate(bitmap,orientationG);
            bitmap = resizeImageForImageView(bitmap);
            url_image = "";
            block_my_image.setVisibility(View.VISIBLE);
            img_my_image.setImageBitmap(bitmap);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Resets the form for a new attempt. Clearing url_image makes the next send upload a newly
     * chosen photo. The gender is kept.
     */
    public void tragain(View view) {
        removeimage();
        profile_name.setText("");
        url_image = "";
        blocksend.setVisibility(View.VISIBLE);
        succesBlock.setVisibility(View.GONE);
        add_photo.setVisibility(View.VISIBLE);
    }
}
