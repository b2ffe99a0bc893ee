/*
 * Shows one support ticket's message thread, lets the user reply with text and an optional
 * picture, and lets them rate the ticket. onCreate reads the Ticket from the launching intent and
 * binds messageticketdataset to the list. It then starts loadingTicketMessage, which fetches
 * messages through DAOG2 off the main thread and appends them. The send button runs
 * loaduploadimage, which uploads the picked bitmap when url_image is still empty and then calls
 * addnewticket to post the text. A local copy of the reply is then appended and the input cleared.
 * The ticket state decides whether the reply block (0 or 1) or the feedback block (2) is visible.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.MessageTicketAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.MessageAttachment;
import com.example.hmo.bns.models.MessageTicket;
import com.example.hmo.bns.models.Ticket;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.pops.alertPopTicket;
import com.example.hmo.bns.tools.EndlessRecyclerViewScrollListener;
import com.example.hmo.bns.tools.ImageOrientationUtil;
import com.example.hmo.bns.tools.Tools;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import ma.safe.bnflash.R;

public class DetailsTicketActivity extends MyAppCompatActivity {
    User user;
    Ticket ticket = new Ticket();
    /**
     * List backing tmAdapter; only the message loader's onPostExecute and insertlocalmessageticket
     * append to it, and it is also handed to DAOG2 when messages are fetched.
     */
    ArrayList messageticketdataset = new ArrayList<>();
    MessageTicketAdapter tmAdapter;
    RecyclerView messages_list;
    private ImageButton icback,ic_more;
    StaggeredGridLayoutManager mLayoutManager;
    /**
     * True while loadingTicketMessage runs, set in its onPreExecute and cleared in its
     * onPostExecute; the scroll listener checks it before loading more.
     */
    boolean taskCurrentlyLoading = false;
    private ImageView userPhoto;
    private EditText replyTextbox;
    private TextView username,add_photo,timeago;
    private Button send_btn;
    private ImageButton userLive,remove_my_image;
    private ImageView img_my_image;
    private View block_my_image,block_reply,block_feedback;
    /**
     * Created and shown by loaduploadimage.onPreExecute and dismissed in its onPostExecute, so it
     * is null until the first send.
     */
    ProgressDialog dialog;
    ProgressBar loading;
    private ImageView happy,normal,nothappy,sad;

    public static final int IMAGE_CAPTURE_CODE = 1001;
    public static final int PERMISSION_CODE = 1000;
    public static final int IMAGE_SELECT_CODE = 1;
    /**
     * Set in onCreate only when the intent's "notification" extra equals "ok"; changes where back
     * navigation goes.
     */
    private boolean fromNotification = false;
    /**
     * Picked image after rotation and resizing; null when nothing is picked or after removeimage.
     */
    Bitmap bitmap;
    /**
     * Target length in pixels for the longer side of a picked image.
     */
    private int scaleSize = 1024;
    /**
     * Address returned by the image upload; empty means nothing has been uploaded for the current
     * pick, which is what tells loaduploadimage to upload.
     */
    String url_image = "";
    /**
     * Builds a new bitmap rotated by the given degrees with filtering on; for 90 or 270 the width
     * and height swap, e.g. 1024x682 becomes 682x1024.
     */
    public static Bitmap Bitmalrotate(Bitmap src, int rotate){
        int w = src.getWidth();
        int h = src.getHeight();
        Matrix mt = new Matrix();
        mt.postRotate(rotate);
        return Bitmap.createBitmap(src,0,0,w,h,mt,true);
    }


    /**
     * Empty text only shows a toast, so nothing is posted and url_image is kept. Because the local
     * insert follows the post in the same try, a post that throws also skips the local copy, and
     * the error is swallowed.
     */
    final void addnewticket(){
        try{
            if(replyTextbox.getText().toString().isEmpty()){
                Tools.toast(getActivity(),getActivity().getString(R.string.pleasefillthefeild),Toast.LENGTH_SHORT);
            }else {
                DAOG2.addNewMessageTicket(getActivity(),ticket.getId(),replyTextbox.getText().toString(),url_image);
                insertlocalmessageticket();
            }
        }catch(Exception e){

        }
    }

    final Activity getActivity(){
        return this;
    }
    /**
     * Reads the orientation column the media store holds for the image; returns -1 unless the
     * query yields exactly one row, and selectimg treats that as unknown.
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
    final void gotoPolicyCenter(){
        Intent intent = new Intent(getActivity(),PolicyCenterActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
    }
    /**
     * Encodes the bitmap as JPEG at quality 100 and returns it Base64 encoded; Base64.DEFAULT
     * inserts line breaks into the output.
     */
    final String imagetoString(Bitmap bitmap)
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG,100,outputStream);
        byte[] bytes = outputStream.toByteArray();
        String imgString = Base64.encodeToString(bytes,Base64.DEFAULT);
        return  imgString;
    }
    /**
     * Appends the sent message to the shown list without reloading from the server, using a copy
     * of the current user's email, name and photo as the author.
     */
    private void insertlocalmessageticket(){
        MessageTicket item = new MessageTicket();
        item.setTextmessage(replyTextbox.getText().toString());
        User user = new User();
        user.setEmail(this.user.getEmail());
        user.setName(this.user.getName());
        user.setPhoto(this.user.getPhoto());
        item.setUser(user);
        MessageAttachment ma = new MessageAttachment();
        // An attachment is added either way; with no uploaded image its content is simply left
        // unset.
        if(!url_image.isEmpty()){
            ma.setAttachmentcontent(url_image);
        }
        item.getAttachmentsmessage().add(ma);
        messageticketdataset.add(item);
        try{
            tmAdapter.notifyDataSetChanged();
        }catch(Exception e){

        }
        replyTextbox.setText("");
        // Hides the preview and clears url_image and bitmap, so a later send starts without an
        // image.
        removeimage();
    }
    /**
     * Opens the system picker for any image type; the chosen item comes back to onActivityResult
     * under IMAGE_SELECT_CODE, and a failure to start it is ignored.
     */
    private void openGallery() {
        try {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.putExtra("scale", true);
                startActivityForResult(intent, IMAGE_SELECT_CODE);
        }catch(Exception ex){

        }
    }


    /**
     * Only the preview block is hidden; img_my_image keeps its bitmap until the next pick replaces
     * it.
     */
    final void removeimage(){
        block_my_image.setVisibility(View.GONE);
        bitmap = null;
        url_image = "";
    }
    /**
     * The send button always comes here, with or without a picked image, so text-only replies also
     * pass through the upload task.
     */
    final void uploadimage(){
        new loaduploadimage(this).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; if data is null, getData throws and the catch leaves the
        // current image unchanged.
        if (requestCode == IMAGE_SELECT_CODE) {
            try {
                Uri selectedImage = data.getData();
                selectimg(selectedImage);
            } catch (Exception ex) {

            }
        }

    }

    @Override
    public void onBackPressed() {
        // When opened from a notification there may be no useful screen behind this one, so back
        // goes to the policy center instead.
        if(fromNotification){
            gotoPolicyCenter();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_ticket);

        messages_list = (RecyclerView) findViewById(R.id.messages_list);
        icback = (ImageButton) findViewById(R.id.icback);
        ic_more = (ImageButton) findViewById(R.id.ic_more);
        loading = (ProgressBar) findViewById(R.id.loading);
        block_reply = (View) findViewById(R.id.block_reply);

        userPhoto = (ImageView) findViewById(R.id.userPhoto);
        userLive = (ImageButton) findViewById(R.id.userLive);
        username = (TextView) findViewById(R.id.username);
        timeago = (TextView) findViewById(R.id.timeago);
        replyTextbox = (EditText) findViewById(R.id.replyTextbox);
        block_my_image = (View) findViewById(R.id.block_my_image);
        img_my_image = (ImageView) findViewById(R.id.img_my_image);
        remove_my_image = (ImageButton) findViewById(R.id.remove_my_image);
        add_photo = (TextView) findViewById(R.id.add_photo);
        send_btn = (Button) findViewById(R.id.send_btn);
        block_feedback = (View) findViewById(R.id.block_feedback);
        sad = (ImageView) findViewById(R.id.sad);
        nothappy = (ImageView) findViewById(R.id.nothappy);
        normal = (ImageView) findViewById(R.id.normal);
        happy = (ImageView) findViewById(R.id.happy);


        try {
            // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception ex) {

        }

        Intent intent = getIntent();
        // Resizing the window for the keyboard keeps the reply box visible above it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (!isFinishing()) {
            try {
                replyTextbox.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(replyTextbox, InputMethodManager.SHOW_IMPLICIT);
            }catch(Exception ex){

            }
        }
        try {
            Intent bin = getIntent();
            // The Ticket arrives serialized in the "ticket" extra and replaces the empty default
            // built at field declaration.
            ticket = (Ticket) bin.getSerializableExtra("ticket");
        } catch (Exception e) {
         }
        try {
           // getStringExtra returns null when the extra is absent; the resulting exception is
           // caught and fromNotification stays false.
           if(intent.getStringExtra("notification").equals("ok")){
               fromNotification = true;
           }
        }catch(Exception e){
        }

        try {
            // One vertical column, so the staggered layout shows messages as a plain list.
            mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            messages_list.setLayoutManager(mLayoutManager);
            tmAdapter = new MessageTicketAdapter(messageticketdataset, getActivity(), ticket);
            messages_list.setAdapter(tmAdapter);
        } catch (Exception e) {
        }
        // Each of the four faces sends its own fixed score to DAOG2.rateTicket (1, 3, 5, 8 from
        // sad to happy), thanks the user and leaves for the policy center.
        sad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Tools.showToast(getResources().getString(R.string.thankyou_for_your_eedback),getActivity());
                    DAOG2.rateTicket(ticket,1);
                    gotoPolicyCenter();
                }catch(Exception e){

                }
            }
        });
        nothappy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Tools.showToast(getResources().getString(R.string.thankyou_for_your_eedback),getActivity());
                    DAOG2.rateTicket(ticket,3);
                    gotoPolicyCenter();
                }catch(Exception e){

                }
            }
        });

        normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Tools.showToast(getResources().getString(R.string.thankyou_for_your_eedback),getActivity());
                    DAOG2.rateTicket(ticket,5);
                    gotoPolicyCenter();
                }catch(Exception e){

                }
            }
        });

        happy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Tools.showToast(getResources().getString(R.string.thankyou_for_your_eedback),getActivity());
                    DAOG2.rateTicket(ticket,8);
                    gotoPolicyCenter();
                }catch(Exception e){

                }
            }
        });

        icback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        add_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectimagefromgallery();
            }
        });
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadimage();
            }
        });
        remove_my_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeimage();
            }
        });
        ic_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertPopTicket alertPopTicket = new alertPopTicket();
                alertPopTicket.ticket = ticket;
                alertPopTicket.fromactivity = 1;
                if (!isFinishing())
                    alertPopTicket.show(getFragmentManager(), "");
            }
        });
        try {
            // user supplies the name and photo shown in the header and the email used for uploads
            // and local copies; failures leave it null.
            user = User.getUser(this, false);
        } catch (Exception e) {
         }
        try{
            user.putPhoto(getActivity(),userPhoto,true);
        }catch(Exception e){

        }
        try{
            username.setText(user.getName());
        }catch(Exception e){

        }
        try{
            timeago.setText(getResources().getString(R.string.now));
        }catch(Exception e){

        }
        // Started before the visibility checks below; those read only the ticket's state, which
        // the task does not change.
        new loadingTicketMessage(this).execute();
        // States 0 and 1 allow replying; state 2 shows the rating faces instead; any other state
        // shows neither.
        if(ticket.getState()==0 || ticket.getState()==1){
            block_reply.setVisibility(View.VISIBLE);
        }else{
            block_reply.setVisibility(View.GONE);
        }
        if(ticket.getState()==2){
            block_feedback.setVisibility(View.VISIBLE);
        }else{
            block_feedback.setVisibility(View.GONE);
        }
    }

    /**
     * Scales so the longer side equals scaleSize and keeps the aspect ratio, enlarging small
     * images too. Example: 3000x2000 gives factor 0.6667 and 1024x682; 2000x3000 gives 682x1024; a
     * square becomes 1024x1024; 500x250 becomes 1024x512.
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
            multFactor = (float) originalWidth/(float) originalHeight;
            newWidth = (int) (newHeight*multFactor);
        } else if(originalWidth > originalHeight) {
            newWidth = scaleSize;
            multFactor = (float) originalHeight/ (float)originalWidth;
            newHeight = (int) (newWidth*multFactor);
        } else if(originalHeight == originalWidth) {
            newHeight = scaleSize;
            newWidth = scaleSize;
        }
        resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
        return resizedBitmap;
    }
    /**
     * The system picker needs no runtime permission, so the gallery opens directly.
     */
    public void selectimagefromgallery() {
        // The system picker needs no runtime permission, so the gallery opens directly.
        openGallery();

    }
    public  void selectimg(Uri selectedImage){
        int gallorient = getOrientation(getActivity(), selectedImage);
        // A store value of 0 or the -1 from getOrientation both fall back to the EXIF rotation
        // read from the file.
        if(gallorient<=0) {
            int realtimeOrientation = ImageOrientationUtil.getExifRotation(ImageOrientationUtil.getFromMediaUri(this, getContentResolver(), selectedImage));
            gallorient = realtimeOrientation;
        }
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
            // Rotation runs before resizing so the longer side is measured on the upright image.
            bitmap = Bitmalrotate(bitmap, gallorient);
            bitmap = resizeImageForImageView(bitmap);
            block_my_image.setVisibility(View.VISIBLE);
            img_my_image.setImageBitmap(bitmap);
            // A new pick replaces any image uploaded for the earlier one.
            url_image = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs the optional image upload off the main thread, then posts the reply on the main thread
     * while a progress dialog is shown.
     */
    class loaduploadimage extends AsyncTask<String, Void, String>
    {
        final DetailsTicketActivity activity;

        loaduploadimage(DetailsTicketActivity detailsTicketActivity)
        {
            super();
            activity = detailsTicketActivity;
        }

        protected String uploadImage()
        {
            try {
                // Uploading only when url_image is empty lets a retry reuse an earlier upload:
                // pick an image, send with empty text, and the image is uploaded but the text
                // rejected; the next send skips the upload. Any exception, for example from
                // encoding when no bitmap is set, is swallowed and leaves url_image as it was.
                if(activity.url_image.isEmpty()) {
                    activity.url_image = (String)DAOG2.uploadimageticket(activity.imagetoString(activity.bitmap), activity.user.getEmail());
                }
            }catch(Exception exception) { return null; }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                if (activity.url_image.startsWith("http:")){
                }
            }catch(Exception exception) { }
            // The reply is posted before the dialog is dismissed, so the dialog covers the send as
            // well as the upload.
            activity.addnewticket();
            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.dialog = new ProgressDialog (activity.getActivity());
            activity.dialog.setMessage (activity.getResources().getString(R.string.adding_your_ticket));
            activity.dialog.show();
        }

        @Override
        protected String doInBackground(String... arg) {
            return uploadImage();
        }

    }


    /**
     * Fetches the ticket's messages off the main thread and shows a spinner while it runs.
     */
    class loadingTicketMessage extends AsyncTask<String, Void, String> {
        final DetailsTicketActivity activity;
        private Boolean error = false;
        /**
         * Results are gathered here on the worker thread so the adapter's list is only changed on
         * the main thread.
         */
        private final ArrayList loaded = new ArrayList();

        loadingTicketMessage(DetailsTicketActivity detailsTicketActivity) {
            super();
            activity = detailsTicketActivity;
        }

        protected String loadMessages() {
            try {
                // The shown list is passed to DAOG2; the result is appended to it in onPostExecute.
                loaded.addAll(DAOG2.getMessagesTicket(activity.getActivity(), activity.messageticketdataset, activity.ticket.getId()));
            } catch (Exception e) {
                error = true;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Errors leave loaded empty, so the list simply stays as it was; error is not
            // consulted here.
            activity.messageticketdataset.addAll(loaded);
            try {
                activity.tmAdapter.notifyDataSetChanged();
            } catch (Exception ex) {

            }
            activity.loading.setVisibility(View.GONE);
            activity.taskCurrentlyLoading = false;

            activity.messages_list.addOnScrollListener(new EndlessRecyclerViewScrollListener(activity.mLayoutManager,7) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    if (taskCurrentlyLoading) {
                        return;
                    }
                }
            });
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the spinner and flag are set
            // before any fetch starts.
            activity.loading.setVisibility(View.VISIBLE);
            activity.taskCurrentlyLoading = true;
        }

        @Override
        protected String doInBackground(String... arg) {
            return loadMessages();
        }

    }

}
