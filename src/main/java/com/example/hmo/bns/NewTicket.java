/*
 * Lets the user write a support ticket, optionally attach a gallery photo, and submit it. A picked
 * image goes through `onActivityResult` to `selectimg`, which rotates it upright, scales it and
 * keeps it in the shared `bitmap` field for preview. On send, `loaduploadimage` uploads `bitmap`
 * as Base64 JPEG on a background thread and stores the returned value in `url_image`. Back on the
 * UI thread it calls `addnewticket` with the text and `url_image`, then opens
 * `PolicyCenterActivity`.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.ImageOrientationUtil;
import com.example.hmo.bns.tools.Tools;

import java.io.ByteArrayOutputStream;

import ma.safe.bnflash.R;

public class NewTicket extends MyAppCompatActivity  {
    public static final int PERMISSION_CODE = 1000;
    public static final int IMAGE_CAPTURE_CODE = 1001;
    /**
     * Request code passed to `startActivityForResult` by `openGallery`; `onActivityResult` only
     * handles results carrying this code.
     */
    public static final int IMAGE_SELECT_CODE = 1;
    private ImageButton icback;
    private TextView send;
    private TextView add_photo;
    private EditText ticket_text;
    private View block_my_image;
    private ImageView img_my_image;
    private ImageButton remove_my_image;
    /**
     * Target length in pixels for the longer side of the image scaled by
     * `resizeImageForImageView`.
     */
    private int scaleSize = 1024;
    ProgressDialog dialog;
    Bitmap bitmap;
    /**
     * Holds the upload result. While it is empty the background task uploads; once set, later
     * sends reuse it without uploading again.
     */
    String url_image = "";
    User user;

    /**
     * Rotation is applied through a Matrix with filtering on. A 90 or 270 degree turn swaps width
     * and height, so a 3000x4000 bitmap becomes 4000x3000.
     */
    public static Bitmap Bitmalrotate(Bitmap bitmap, int rotate) {

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix mtx = new Matrix();
        mtx.postRotate(rotate);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
    }

    final void addPhoto() {
        selectimagefromgallery();
    }

    final void addnewticket() {
        try {
            // `ticket_text` and `url_image` go straight to the DAO. `url_image` stays "" when no
            // upload succeeded, so a text-only ticket is sent with an empty image value.
            DAOG2.addNewTicket(getActivity(),ticket_text.getText().toString(),url_image);
            gotoTicketsList();
        }catch (Exception e){}
    }

     final Activity getActivity() {
        return NewTicket.this;
    }

    /**
     * Reads the ORIENTATION column that the MediaStore keeps for the URI. Returns -1 unless the
     * query yields exactly one row.
     */
    private static int getOrientation(Context context, Uri photoUri) {
        Cursor cursor = context.getContentResolver().query(photoUri,
                new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null);

        if (cursor.getCount() != 1) {
            cursor.close();
            return -1;
        }

        cursor.moveToFirst();
        int orientation = cursor.getInt(0);
        cursor.close();
        return orientation;
    }

    private void gotoTicketsList(){
        startActivity(new Intent(getActivity(),PolicyCenterActivity.class));
    }

    final String imagetoString(final Bitmap bmp){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 100 keeps the scaled bitmap at full JPEG quality. The resulting Base64 string is
        // the request payload.
        bmp.compress(Bitmap.CompressFormat.JPEG,100,byteArrayOutputStream);
        byte[] imageBytes=byteArrayOutputStream.toByteArray();
        // `Base64.DEFAULT` inserts line breaks into the output, so the server receives multi-line
        // text.
        String encodeImage = Base64.encodeToString(imageBytes,Base64.DEFAULT);
        return encodeImage;
    }

    private void openGallery() {
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.putExtra("scale", true);
            startActivityForResult(intent, IMAGE_SELECT_CODE);
        } catch (Exception e) {

        }
    }

     final void removeimage() {
        // Hides the preview and drops the bitmap, so `sendTicket` treats the ticket as image-free.
        // `url_image` is left as it is.
        block_my_image.setVisibility(View.GONE);
        bitmap = null;
    }

    final void sendTicket() {
        // A ticket needs either non-blank text or a selected image; whitespace-only text with no
        // image only shows a toast.
        if(ticket_text.getText().toString().trim().isEmpty() && bitmap == null) {
            Tools.toast(getActivity(), getActivity().getString(R.string.pleasefillthefeild), Toast.LENGTH_SHORT);
        }else{  uploadimage();}
    }

    private void uploadimage(){
         new loaduploadimage().execute(new String[0]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
                // `resultCode` is not checked. A cancelled pick delivers null data, `getData`
                // throws inside the try, and the exception is ignored.
                if(requestCode == IMAGE_SELECT_CODE){
                    try {
                        Uri fullPhotoUri = data.getData();
                        selectimg(fullPhotoUri);
                    } catch (Exception e) {
                    }
                }
            }

@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ticket);
        icback = (ImageButton) findViewById(R.id.icback);
        send = (TextView) findViewById(R.id.send);
        add_photo = (TextView) findViewById(R.id.add_photo);
        ticket_text = (EditText) findViewById(R.id.ticket_text);
        block_my_image = findViewById(R.id.block_my_image);
        img_my_image = (ImageView) findViewById(R.id.img_my_image);
        remove_my_image = (ImageButton) findViewById(R.id.remove_my_image);
        // `ADJUST_RESIZE` shrinks the layout when the keyboard opens, so the send button and text
        // stay reachable.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if (!isFinishing()) {
                try {
                    // Focus and an implicit keyboard request are made right away so the user can
                    // type at once. They are skipped if the activity is already finishing.
                    ticket_text.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(ticket_text, InputMethodManager.SHOW_IMPLICIT);
                } catch (Exception e) {
                }
            }
        icback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        add_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                addPhoto();
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTicket();
            }
        });

        remove_my_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeimage();
            }
        });

        try {
            // The user's email is later used for the image upload. If this fails, `user` stays
            // null and the upload throws inside its try, leaving `url_image` empty.
            user = User.getUser(NewTicket.this,false);
        }catch (Exception e) {

        }


    }

    /**
     * Scales the bitmap so its longer side equals `scaleSize`, keeping the aspect ratio, and
     * enlarges small images too. Example: 3000x4000 gives factor 0.75, so 768x1024; 500x400 gives
     * 1024x819; a square gives 1024x1024.
     */
    public Bitmap resizeImageForImageView(Bitmap bitmap) {
        Bitmap resizedBitmap = null;
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int newWidth = -1;
        int newHeight = -1;
        float multFactor = -1.0F;
        if(originalHeight > originalWidth) {
            newHeight = scaleSize;
            multFactor = (float)originalWidth/(float)originalHeight;
            newWidth = (int)(newHeight*multFactor);
        } else if(originalWidth > originalHeight) {
            newWidth = scaleSize;
            multFactor = (float)originalHeight/(float)originalWidth;
            newHeight = (int)(newWidth*multFactor);
        } else if(originalHeight == originalWidth) {
            newHeight = scaleSize;
            newWidth = scaleSize;
        }
        resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
        return resizedBitmap;
    }

    public void selectimagefromgallery(){
            // The system picker needs no runtime permission, so the gallery opens directly.
            openGallery();

    }

    public void selectimg(Uri content){
        Bitmap img = null;
        int rotationright = 0;
        // A positive MediaStore value is used directly as the rotation. 0 or -1 falls through to
        // the EXIF lookup.
        int orientation = getOrientation(getActivity(), content);
        if (orientation > 0) {
            rotationright = orientation;
        } else {
            // no orientation in the media store, read it from the EXIF data
            rotationright = ImageOrientationUtil.getExifRotation(ImageOrientationUtil
                    .getFromMediaUri(this, getContentResolver(), content));
        }

        try{

            // Every step reassigns both `bitmap` and `img`. Decode, then rotate, then resize, so
            // the scaling works on the upright dimensions.
            bitmap = img = MediaStore.Images.Media.getBitmap(getContentResolver(), content);
            bitmap = img = Bitmalrotate(img, rotationright);
            bitmap = img = resizeImageForImageView(img);
            block_my_image.setVisibility(View.VISIBLE);
            img_my_image.setImageBitmap(img);

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    private class loaduploadimage extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is modal feedback while the upload runs. `onPostExecute` dismisses it
            // only after the ticket call.
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getResources().getString(R.string.adding_your_ticket));
            dialog.show();
        }
        @Override
        protected String doInBackground(Object[] paramsobj) {
            return uploadImage();
        }
        @Override
        protected void onPostExecute(Object objresult) {
            super.onPostExecute((String) objresult);
            try {
                if (url_image.startsWith("http:")) {

                }
            }catch(Exception e) {}
            // Runs whether or not the upload succeeded, since `doInBackground` always returns null
            // and swallows errors.
            addnewticket();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        protected String uploadImage(){
            try {
                if (url_image.isEmpty()) {
                    // With no image selected, `bitmap` is null and `imagetoString` throws. The
                    // catch leaves `url_image` empty, which is how text-only tickets skip the
                    // upload.
                    url_image = DAOG2.uploadimageticket(imagetoString(bitmap), user.getEmail());
                }
            }catch(Exception e){}
            return null;
        }
    }

}
