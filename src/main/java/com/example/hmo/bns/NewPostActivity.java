/*
 * Runs the post composer. onCreate binds the views, fills the author from the stored user, wires
 * the clicks, asks for the post rules if they are not yet accepted, and loads the gallery row once
 * storage can be read. putfinalimage and putCityName are the public entry points that store the
 * chosen picture and city. publish checks the input and the user, then publishingTask uploads
 * bitmap at most once, keeping its address in url_image, and sends the post. On success the result
 * pop shows and published is set, so onStop closes the screen.
 */
package com.example.hmo.bns;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.adapters.ImageGalleryAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.ImageModel;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.models.UserContent;
import com.example.hmo.bns.pops.newPostPublishingPop;
import com.example.hmo.bns.pops.pop_Editimage;
import com.example.hmo.bns.pops.pop_privacy_policy_post;
import com.example.hmo.bns.pops.pop_select_location_newpost;
import com.example.hmo.bns.tools.Tools;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import ma.safe.bnflash.R;

/**
 * Writing a post: text, an optional picture (the recent gallery images or the picker, then the
 * rotate pop) and an optional city. Publishing uploads the picture first, then sends the post
 * through DAOG2.addNewPost, whose reply is the new post's id.
 */
public class NewPostActivity extends LoginAppCompatActivity {

    /**
     * LoginAppCompatActivity hands a picker result with this code to selectimg.
     */
    public static final int IMAGE_SELECT_CODE = 1;
    /**
     * Request code for the storage permission; onRequestPermissionsResult loads the gallery only
     * for this code.
     */
    public static final int STORAGE_CODE = 2;
    /**
     * The longest side, in pixels, that resizeImage lets through.
     */
    private static final int scaleSize = 1024;

    private ImageButton icback;
    private TextView publishaction;
    private EditText post_text;
    private ImageView userPhoto;
    private TextView username;
    private TextView add_photo;
    private View block_my_image;
    private ImageView img_my_image;
    private ImageButton remove_my_image;
    private ImageView pinlocation;
    private TextView city_text;
    private RecyclerView gallerylist;

    /**
     * galleryAdapter holds this list, so loadGallery clears and refills it in place.
     */
    ArrayList galleryDataset = new ArrayList();
    ImageGalleryAdapter galleryAdapter;
    /**
     * The author; publish reads it again and opens sign-in when it is null.
     */
    User user;
    /**
     * Stays null until putCityName sets it, and is sent as it is.
     */
    City city;
    /**
     * The final picture from the edit pop; null means the post has no picture.
     */
    Bitmap bitmap;
    /**
     * Empty until the picture is uploaded; a new picture empties it again.
     */
    String url_image = "";
    /**
     * Set only after a successful publish; onStop then closes the screen.
     */
    boolean published = false;

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_post);

        icback = (ImageButton) findViewById(R.id.icback);
        publishaction = (TextView) findViewById(R.id.publishaction);
        post_text = (EditText) findViewById(R.id.post_text);
        userPhoto = (ImageView) findViewById(R.id.userPhoto);
        username = (TextView) findViewById(R.id.username);
        add_photo = (TextView) findViewById(R.id.add_photo);
        block_my_image = (View) findViewById(R.id.block_my_image);
        img_my_image = (ImageView) findViewById(R.id.img_my_image);
        remove_my_image = (ImageButton) findViewById(R.id.remove_my_image);
        pinlocation = (ImageView) findViewById(R.id.pinlocation);
        city_text = (TextView) findViewById(R.id.city_text);
        gallerylist = (RecyclerView) findViewById(R.id.gallerylist);

        // Hidden until putfinalimage has a picture to show.
        block_my_image.setVisibility(View.GONE);

        // Any failure here leaves the author photo and name as laid out; publish reads the user
        // again later.
        try {
            user = User.getUser(getActivity(), false);
            user.putPhoto(getActivity(), userPhoto, true);
            username.setText(user.getName());
        } catch (Exception e) {
        }

        gallerylist.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        galleryAdapter = new ImageGalleryAdapter(galleryDataset, getActivity());
        gallerylist.setAdapter(galleryAdapter);

        icback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        publishaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        add_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });
        remove_my_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeimage();
            }
        });
        // One listener is shared by the pin icon and the city text, so both open the city pop.
        View.OnClickListener chooseCity = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dialog = new pop_select_location_newpost();
                if (!isFinishing()) {
                    dialog.show(getFragmentManager(), "");
                }
            }
        };
        pinlocation.setOnClickListener(chooseCity);
        city_text.setOnClickListener(chooseCity);

        // The post rules are asked for until they are accepted once.
        try {
            if (!Tools.isAcceptPostPrivacyPolicy(getActivity()) && !isFinishing()) {
                new pop_privacy_policy_post().show(getFragmentManager(), "");
            }
        } catch (Exception e) {
        }

        // From Android 6 (API 23), reading storage is a runtime permission. When it is denied it
        // is requested, and the gallery loads in onRequestPermissionsResult; otherwise it loads at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_CODE);
        } else {
            loadGallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was cancelled; that and a refusal both leave the
        // gallery unloaded.
        if (requestCode == STORAGE_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadGallery();
        }
    }

    /**
     * The 30 newest images of the device, newest first.
     */
    final void loadGallery() {
        Cursor cursor = null;
        try {
            // Only the file path column is requested, which is why getString(0) below reads it.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            // Cleared only after the query returns, so a query that throws keeps the earlier rows.
            galleryDataset.clear();
            // A null cursor throws here and is caught, which leaves the list empty.
            while (cursor.moveToNext() && galleryDataset.size() < 30) {
                ImageModel model = new ImageModel();
                model.setImage(cursor.getString(0));
                galleryDataset.add(model);
            }
        } catch (Exception e) {
        } finally {
            // The cursor is closed even when reading fails.
            if (cursor != null) {
                cursor.close();
            }
        }
        gallerylist.setVisibility(galleryDataset.size() > 0 ? View.VISIBLE : View.GONE);
        galleryAdapter.notifyDataSetChanged();
    }

    private void openGallery() {
        try {
            // Any image can be picked, and the result comes back with IMAGE_SELECT_CODE; if no app
            // can answer, the exception is caught and nothing happens.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, IMAGE_SELECT_CODE);
        } catch (Exception e) {
        }
    }

    /**
     * A picked image (from the picker or the gallery row) goes to the rotate pop, which hands the
     * result to putfinalimage.
     */
    @Override
    public void selectimg(Uri uri) {
        try {
            pop_Editimage editimage = new pop_Editimage();
            // The image is shrunk before the pop gets it, so the pop and the upload handle at most
            // scaleSize pixels a side.
            editimage.image = resizeImage(MediaStore.Images.Media.getBitmap(getContentResolver(), uri));
            editimage.fromnewpost = true;
            if (!isFinishing()) {
                editimage.show(getFragmentManager(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putfinalimage(Bitmap image) {
        bitmap = image;
        // Emptied so the next publish uploads this picture instead of reusing the address of an
        // earlier one.
        url_image = "";
        block_my_image.setVisibility(View.VISIBLE);
        img_my_image.setImageBitmap(image);
    }

    public void putCityName(City city) {
        this.city = city;
        city_text.setText(city.getShortname());
    }

    /**
     * Drops the picture and its uploaded address, so publishing sends no photo.
     */
    final void removeimage() {
        block_my_image.setVisibility(View.GONE);
        bitmap = null;
        url_image = "";
    }

    /**
     * Shrinks so the longer side is at most scaleSize; e.g. 4000x3000 gives 1024x768.
     */
    final Bitmap resizeImage(Bitmap img) {
        int w = img.getWidth();
        int h = img.getHeight();
        // An image already within the limit is returned as the same object, not scaled.
        if (w <= scaleSize && h <= scaleSize) {
            return img;
        }
        // E.g. 1500x2000 gives a factor of 1024/2000 = 0.512 and becomes 768x1024; the int casts
        // round each side down.
        float factor = (float) scaleSize / Math.max(w, h);
        return Bitmap.createScaledBitmap(img, (int) (w * factor), (int) (h * factor), true);
    }

    /**
     * JPEG at quality 90, then Base64 with DEFAULT flags, which break the output into lines;
     * DAOG2.uploadimage receives this string.
     */
    final String imagetoString(Bitmap bmp) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Needs text or a picture, and a signed-in user; without one the sign-in pop opens.
     */
    final void publish() {
        // The text is trimmed, so whitespace with no picture counts as empty.
        if (post_text.getText().toString().trim().isEmpty() && bitmap == null) {
            Tools.toast(getActivity(), getString(R.string.pleasefillthefeild), 0);
            return;
        }
        // Read again, so a sign-in made since onCreate is seen.
        user = User.getUser(getActivity(), false);
        if (user == null) {
            // postLogin only refreshes the author header, so the user must tap publish again.
            startLogin();
            return;
        }
        // The trimmed text is fixed now, so later edits do not reach this task.
        new publishingTask(post_text.getText().toString().trim()).execute();
    }

    @Override
    public void postLogin(User user) {
        super.postLogin(user);
        // The stored user is read rather than the argument, like everywhere else on this screen.
        this.user = User.getUser(getActivity(), false);
        try {
            this.user.putPhoto(getActivity(), userPhoto, true);
            username.setText(this.user.getName());
        } catch (Exception e) {
        }
    }

    /**
     * After a publication the result pop leads to the posts; this screen is not come back to.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (published) {
            finish();
        }
    }

    class publishingTask extends AsyncTask<String, Void, String> {
        final String text;
        ProgressDialog dialog;

        publishingTask(String text) {
            this.text = text;
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getString(R.string.loading));
            dialog.show();
        }

        /**
         * A picture that fails to upload stops the post, rather than posting it without one.
         */
        @Override
        protected String doInBackground(String... params) {
            // Uploads only a picture that has no address yet; if the post then fails, the address
            // is kept and a retry with the same picture skips the upload.
            if (bitmap != null && (url_image == null || url_image.isEmpty())) {
                try {
                    // An exception counts as an empty reply and is handled by the check below.
                    url_image = DAOG2.uploadimage(imagetoString(bitmap));
                } catch (Exception e) {
                }
                if (url_image == null || url_image.isEmpty()) {
                    url_image = "";
                    // "Error" does not parse as a number, so onPostExecute shows the failure pop.
                    return "Error";
                }
            }
            UserContent content = new UserContent();
            content.setText(text);
            content.setUser(user);
            content.setLocation(city);
            // The photo address is set only with a picture; with none, the post carries text
            // alone.
            if (bitmap != null) {
                content.setPhoto(url_image);
            }
            return DAOG2.addNewPost(getActivity(), content);
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // Dismissed first, in a try, because the dialog's window may already be gone.
                dialog.dismiss();
            } catch (Exception e) {
            }
            // A closing screen gets no result pop.
            if (isFinishing()) {
                return;
            }
            // A null, non-numeric, zero or negative reply leaves 0 and counts as a failure; e.g. "
            // 42\n" trims to 42 and succeeds.
            int idPost = 0;
            try {
                idPost = Integer.parseInt(response.trim());
            } catch (Exception e) {
            }
            newPostPublishingPop pop = new newPostPublishingPop();
            pop.taskLoaded = this;
            if (idPost > 0) {
                // Set before the pop shows, so onStop finishes this screen once the user leaves
                // it.
                published = true;
                pop.setIdPost(idPost);
                pop.setToDashboard(true);
                pop.setIcon(R.drawable.icon_g_check);
                pop.setMessage(getString(R.string.post_published));
                pop.setButtonMessage(getString(R.string.ok_iunderstand));
                // With the text and picture cleared, a second tap on publish only shows the
                // fill-in toast.
                post_text.setText("");
                removeimage();
            } else {
                // On failure the text and picture stay, so the user can publish again.
                pop.setIcon(R.drawable.icon_bad_request);
                pop.setMessage(getString(R.string.error_something_wrong));
                pop.setSubMessage(getString(R.string.please_try_again));
                pop.setButtonMessage(getString(R.string.close));
            }
            pop.show(getFragmentManager(), "");
        }
    }
}
