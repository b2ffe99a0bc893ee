/*
 * Runs a bottom-anchored dialog where the signed-in user writes a comment on a news item, with
 * mentions, hashtags, a picture, a link preview, emojis, stickers or GIFs. onCreateDialog binds
 * the views, restores the text kept from the last dismissal and wires the listeners, while the
 * AsyncTask classes in this package fill the shared lists and fields the dialog reads. Publishing
 * goes from publishcomment to addComment (sign-in check), then uploadimage, then insertComment,
 * then the send task, which on success calls insertlocalcomment. The content Comment, tagslist,
 * msgtext and url_image carry state between these steps, and getInstance keeps one static instance
 * so that state lasts across openings.
 */
package com.example.hmo.bns.pops;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.hmo.bns.ReadNewsActivity;
import com.example.hmo.bns.VideoActivity;
import com.example.hmo.bns.adapters.CommentAdapter;
import com.example.hmo.bns.adapters.EmojiAdapter;
import com.example.hmo.bns.adapters.GroupeEmojisAdapter;
import com.example.hmo.bns.adapters.UserListAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.AddComment;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.LinkMetaData;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Tagusername;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.ImageOrientationUtil;
import com.example.hmo.bns.tools.MyEditText;
import com.example.hmo.bns.tools.Tools;
import com.google.firebase.auth.FirebaseAuth;

import app.util.Helpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ma.safe.bnflash.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class pop_addComment extends DialogFragment {

    /**
     * Single instance handed out by getInstance; fields such as textcommenttoadd and tagslist
     * therefore survive between showings.
     */
    private static DialogFragment dialogFragment;
    private RelativeLayout block_my_image;
    public int ignorebadword;
    private pop_addComment thisdialog() {

        return this;
    }
    private pop_login dialog;

    /**
     * When true, the send task skips the per-user tracking record.
     */
    public boolean isFromNotif = false;
    private View header_emojis;
    public View view;
    public NestedScrollView scrollView;


    // Rebuilds the tag and hashtag links of the text kept from the previous opening
    private void restoreData() {
        // The saved text is plain, as onDismiss reads it from the field; links are rebuilt from
        // tagslist, which still holds the users chosen earlier.
        addCommentTxt.setText(textcommenttoadd);
        try {
            if (tagslist.size() > 0) {
                Pattern pattern = Pattern.compile("@(\\S+)");
                Matcher matcher = pattern.matcher(textcommenttoadd);
                ArrayList<String> users = new ArrayList<>();
                while (matcher.find()) {
                    for (int i = 0; i < tagslist.size(); i++) {
                        if (tagslist.get(i).getUsername().replace(" ", "").equals(matcher.group(1))) {
                            users.add(matcher.group(1));

                        }
                    }
                }

                // Each tag is linked when its name was found among the mentions, in any order,
                // only where the whole mention ends at a space or the end of the text.
                for (int i = 0; i < tagslist.size(); i++) {
                    if (users.contains(tagslist.get(i).getUsername().replace(" ", ""))) {

                        addCommentTxt.setText(addCommentTxt.getText().toString().replaceAll("@" + Pattern.quote(tagslist.get(i).getUsername().replace(" ", "")) + "(?=\\s|$)", Matcher.quoteReplacement("<a href='" + tagslist.get(i).getEmail() + "'>" + "@" + tagslist.get(i).getUsername().replace(" ", "") + "</a>")));

                    }
                }

            }
        } catch (Exception e) {

        }


        try {
            Pattern pattern = Pattern.compile("#(\\S+)");
            // Hashtags are taken from the saved text, not from the field, so the mention markup
            // just built adds no hashtags here.
            Matcher matcher = pattern.matcher(textcommenttoadd);
            ArrayList<String> users = new ArrayList<>();
            while (matcher.find()) {
                users.add(matcher.group(1));
            }
            for (int i = 0; i < users.size(); i++) {
                // Each hashtag is replaced only where it ends at a space or the end of the text,
                // so links already built stay intact.
                addCommentTxt.setText(addCommentTxt.getText().toString().replaceAll("#" + Pattern.quote(users.get(i)) + "(?=\\s|$)",
                        Matcher.quoteReplacement("<font color:'#0474be'>" + "<a  href='#" + users.get(i) + "'>" + "#" + users.get(i) + "</a></font>")));
            }
        } catch (Exception e) {
        }


        // Without tags, the field goes back to the saved plain text and the hashtag markup built
        // above is not kept; with tags, both kinds of markup are rendered.
        try {
            if (tagslist.size() > 0) {
                msgtext = addCommentTxt.getText().toString();

                addCommentTxt.setText(Html.fromHtml(msgtext));

            } else {
                addCommentTxt.setText(textcommenttoadd);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Rotates the whole bitmap by angle degrees with filtering; at 90 a 4000x3000 picture comes
     * back 3000x4000.
     */
    public static Bitmap Bitmalrotate(Bitmap source, int angle) {
        int w = source.getWidth();
        int h = source.getHeight();

        Matrix matrix = new Matrix();
        matrix.postRotate(angle);


        return Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);
    }


    /**
     * HTML text built by the send task; it is sent to the server and reused as the text of the
     * locally inserted comment.
     */
    String msgtext;

    /**
     * Answer of the last send; the send task resets it to null before each request.
     */
    AddComment addcomment = new AddComment();
    private TextView commentUserName;

    private ImageView userPhoto;
    private void logoutuser(boolean muser) {
        try {

            Tools.logoutUser(getActivity(), muser);
        } catch (Exception e) {
        }

    }




    /**
     * Hides both the emoji list and its surrounding block; used when a picture is picked.
     */
    final void hideblockemoji() {
        listemojystickers.setVisibility(View.GONE);
        blocklistemojis.setVisibility(View.GONE);
    }


    private LinearLayout stars;

    private String[] itemssplit;
    public User userreply;

    private TextView link_preview_text;
    private ImageView link_preview_image;
    private ImageButton remove_link;



    private ImageView tag_user;

    RecyclerView listgroupeemojis;
    ImageView ic_close_list;
    GroupeEmojisAdapter geAdapter;
    /**
     * Text the tag-user search sends.
     */
    String searchuser = "";

    /**
     * Adapter of the comment list that the local insert updates; it is also handed to the ban
     * message.
     */
    public CommentAdapter cmAdapter;

    /**
     * Written by the link preview task's background step and read in its onPostExecute.
     */
    LinkMetaData linkMetaData = new LinkMetaData();
    /**
     * Cleared when a link gives no usable title or its preview fails.
     */
    Boolean cangetmetadata = Boolean.TRUE;
    View link_preview;
    ProgressBar loadingpreview;
    ProgressBar loadinguser;
    TextView noitemtoshow;

    UserListAdapter uAdapter;

    /**
     * Returns the file path in the DATA column of the first row; a null cursor or a missing column
     * throws to the caller, and the finally block closes any cursor that was opened.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        int column_index = 0;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    private Bitmap dstBmp;
    /**
     * Target length in pixels of the longer side for resizeImageForImageView.
     */
    private int scaleSize = 800;

    /**
     * Starts a fresh load of group 0 for the current typeemojis. Cancelling the earlier task keeps
     * its onPostExecute from running, so a slow older load cannot add items after this one; on the
     * first call taskemojis is null and the exception is ignored.
     */
    final void refreshemojis() {
        try {
            emojiList.clear();
        } catch (Exception e) {

        }

        try {
            taskemojis.cancel(true);

        } catch (Exception e) {

        }

        taskemojis = new pop_addComment$loadingEmoji(this, typeemojis, 0);
        taskemojis.execute(new String[0]);

    }

    private ImageButton remove_my_image;
    private ImageView addphoto;

    /**
     * Resetting url_image makes the next picture upload again instead of reusing the previous URL.
     */
    final void removeblockmyimage() {
        try {
            block_my_image.setVisibility(View.GONE);
            url_image = "";
            content.setPhotoComment("");
        } catch (Exception e) {

        }
    }

    /**
     * The title is cleared before reviewLink so that it takes its hide branch.
     */
    final void removelinkpreview() {
        content.setLinkTitle("");
        content.setLinkPhoto("");
        content.setLinkUrl("");
        reviewLink();
        link_preview.setVisibility(View.GONE);
    }

    /**
     * URL returned by the picture upload; while empty, the next upload task uploads bitmap again.
     */
    String url_image = "";
    private ImageView img_my_image;

    /**
     * The photo field holds the bitmap's toString() until the upload task replaces it with the
     * returned URL; that task compares against this text to detect a failed upload.
     */
    public void putfinalimage(Bitmap image) {
        img_my_image.setImageBitmap(image);
        this.bitmap = image;

        content.setPhotoComment(image.toString());
    }

    /**
     * Picture last picked or edited; the upload task encodes and sends it.
     */
    Bitmap bitmap;
    /**
     * Encodes as JPEG at quality 100, then as Base64 with the DEFAULT flag, which breaks the
     * output into lines.
     */
    final String imagetoString(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        byte[] imagebyte = outputStream.toByteArray();
        String encodedImage = Base64.encodeToString(imagebyte, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Media, link and photo fields of the comment being written; they are sent with the text and
     * copied into the locally inserted comment.
     */
    Comment content = new Comment();
    private FirebaseAuth mAuth;
    MyEditText addCommentTxt;
    private ImageView img_sticker;
    private ImageView img_gif;
    SearchView searchviewgif;


    /**
     * Hides both the suggestion list and its close button.
     */
    public void hideblocklistusers() {

        users_list.setVisibility(View.GONE);
        remove_listuser.setVisibility(View.GONE);
    }

    /**
     * Builds the dialog window anchored to the bottom, resizing with the keyboard, forces the
     * keyboard open, then binds views, adapters and listeners.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog d = new Dialog(getActivity());
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(d, lp);
        lp.windowAnimations = R.style.DialogAnimation;
        d.getWindow().setAttributes(lp);
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.pop_add_comment2);
        d.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Helpers.configureDialogSoftInput(0, d.getWindow(), d, Gravity.CENTER_HORIZONTAL
                | Gravity.BOTTOM, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);


        publishaction = d.findViewById(R.id.publishaction);
        userPhoto = d.findViewById(R.id.userPhoto);

        commentUserName = d.findViewById(R.id.commentUserName);
        stars = d.findViewById(R.id.stars);

        link_preview_text = d.findViewById(R.id.link_preview_text);
        link_preview_image = d.findViewById(R.id.link_preview_image);
        link_preview = d.findViewById(R.id.link_preview);
        loadingpreview = d.findViewById(R.id.loadingpreview);
        remove_link = d.findViewById(R.id.remove_link);

        addphoto = d.findViewById(R.id.addphoto);
        block_my_image = d.findViewById(R.id.block_my_image);
        img_my_image = d.findViewById(R.id.img_my_image);
        remove_my_image = d.findViewById(R.id.remove_my_image);
        listemojystickers = d.findViewById(R.id.listemojystickers);
        loadingemoji = d.findViewById(R.id.loadingemoji);
        img_emoji = d.findViewById(R.id.img_emoji);
        img_sticker = d.findViewById(R.id.img_sticker);
        users_list = d.findViewById(R.id.users_list);
        loadinguser = d.findViewById(R.id.loadinguser);
        blocklistemojis = d.findViewById(R.id.blocklistemojis);
        ic_close_list = d.findViewById(R.id.ic_close_list);
        listgroupeemojis = d.findViewById(R.id.listgroupeemojis);
        img_gif = d.findViewById(R.id.img_gif);
        searchviewgif = d.findViewById(R.id.searchviewgif);
        header_emojis = d.findViewById(R.id.header_emojis);

        noitemtoshow = d.findViewById(R.id.noitemtoshow);

        remove_listuser = d.findViewById(R.id.remove_listuser);

        tag_user = d.findViewById(R.id.tag_user);

        addCommentTxt = d.findViewById(R.id.addCommentTxt);

        // Runs before the text watcher and the other listeners are attached, so its setText calls
        // do not reach them.
        restoreData();


        addCommentTxt.setKeyBoardInputCallbackListener(new pop_addComment$KeyboardContentListener(this));


        try {
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,
                    false);
            listemojystickers.setLayoutManager(layoutManager2);
            emojAdapter = new EmojiAdapter(getActivity(), emojiList, thisdialog(),null);
            listemojystickers.setAdapter(emojAdapter);
        } catch (Exception e) {

        }


        try {

            StaggeredGridLayoutManager groupeLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
            listgroupeemojis.setLayoutManager(groupeLayoutManager);
            geAdapter = new GroupeEmojisAdapter(getActivity(), groupeemojislist, this,null);
            listgroupeemojis.setAdapter(geAdapter);
        } catch (Exception e) {

        }




        try {
            mLayoutManager = new StaggeredGridLayoutManager(1, LinearLayoutManager.VERTICAL);
            users_list.setLayoutManager(mLayoutManager);
            uAdapter = new UserListAdapter(userDataset,getActivity(),null,0,null,this,null,null,null);
            users_list.setAdapter(uAdapter);
        } catch (Exception e) {

        }

        // Looks up the SearchView's inner text field by its framework id to restyle its text and
        // hint.
        int id = searchviewgif.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) searchviewgif.findViewById(id);
        textView.setTextColor(getResources().getColor(R.color.black_1));
        textView.setHintTextColor(getResources().getColor(R.color.grey_1));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_meduim));


        searchviewgif.setOnQueryTextListener(new pop_addComment$SearchQueryListener(this));


        addCommentTxt.setFocusableInTouchMode(true);
        addCommentTxt.requestFocus();


        try {
            // A reply prefills a mention of the replied-to user, with their public key in the
            // link; it is skipped when the text already starts with @, and a null userreply is
            // caught.
            if (!subcommenttext.isEmpty() && !addCommentTxt.getText().toString().startsWith("@")) {
                puttagusername(subcommenttext, userreply.getPublickey());
                addCommentTxt.setSelection(addCommentTxt.getText().length());
            }
        } catch (Exception e) {

        }

        try {

            me = User.getUser(getActivity(), true);
            // With no signed-in user, the name, photo, stars and tag button are hidden.
            if (me != null) {
                me.putPhoto(getActivity(), userPhoto, true);
                commentUserName.setText(me.getName());
                tag_user.setVisibility(View.VISIBLE);
            } else {
                commentUserName.setVisibility(View.GONE);
                userPhoto.setVisibility(View.GONE);
                stars.setVisibility(View.GONE);
                tag_user.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }


        addCommentTxt.setOnCutCopyPasteListener(new pop_addComment$PasteListener(this));

        addCommentTxt.addTextChangedListener(new pop_addComment$CommentTextWatcher(this));


        remove_link.setOnClickListener(new pop_addComment$RemoveLinkClickListener(this));


        remove_listuser.setOnClickListener(new pop_addComment$CloseUserListClickListener(this));

        remove_my_image.setOnClickListener(new pop_addComment$RemoveImageClickListener(this));

        addphoto.setOnClickListener(new pop_addComment$AddPhotoClickListener(this));


        tag_user.setOnClickListener(new pop_addComment$TagUserClickListener(this));

        ic_close_list.setOnClickListener(new pop_addComment$CloseEmojiListClickListener(this));

        img_emoji.setOnClickListener(new pop_addComment$EmojiClickListener(this));


        img_sticker.setOnClickListener(new pop_addComment$StickerClickListener(this));

        img_gif.setOnClickListener(new pop_addComment$GifClickListener(this));


        addCommentTxt.setOnFocusChangeListener(new pop_addComment$CommentFocusListener(this));

        publishaction.setOnClickListener(new pop_addComment$PublishClickListener(this));


        if (!getActivity().isFinishing()) {
            d.show();
        }

        return d;
    }


    public void TrackNews(News currentnews, int useraction) {
        News.TrackNews(getActivity(), currentnews, useraction);
    }
    /**
     * Returns the MediaStore orientation in degrees, or -1 unless the query gives exactly one row.
     */
    private static int getOrientation(Context context, Uri photoUri) {
        Cursor cursor = context.getContentResolver().query(photoUri,
                new String[] {MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);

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
     * Does nothing when no view in the activity has focus.
     */
    public void closekeyboard(Activity activity) {

        InputMethodManager inputManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView != null) {
            inputManager.hideSoftInputFromWindow(
                    currentFocusedView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * Tints the first count children; a child that is not an ImageView, or a bad color string,
     * throws and only that child is skipped.
     */
    public void deepChangetintColor(ViewGroup parent, int count, String color) {
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            try {
                ImageViewCompat.setImageTintMode((ImageView) child, PorterDuff.Mode.SRC_ATOP);
                ImageViewCompat.setImageTintList((ImageView) child, ColorStateList.valueOf(Color.parseColor(color)));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Unlike selectimage, a failure while reading the orientation aborts the whole pick here.
     */
    public void selectcameraphoto(Uri path) {
        try {
            int value = getOrientation(getActivity(), path);

            // A MediaStore value of 0 or -1 falls back to the EXIF rotation.
            if (value <= 0) {
                value = ImageOrientationUtil.getExifRotation(ImageOrientationUtil.
                        getFromMediaUri(getActivity(), getActivity().getContentResolver(), path));

            }


            bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), path);
            bitmap = Bitmalrotate(bitmap, value);

            bitmap = resizeImageForImageView(bitmap);


            block_my_image.setVisibility(View.VISIBLE);


            pop_Editimage setcoverimage = new pop_Editimage();
            setcoverimage.image = bitmap;
            setcoverimage.parentdialog = thisdialog();
            setcoverimage.show(getActivity().getFragmentManager(), "");


            hideKeyboard(addCommentTxt);


            // A picture replaces any link preview and closes the user and emoji lists.
            removelinkpreview();
            hideblocklistusers();
            hideblockemoji();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    int type;
    private int typegif;


    // Scales the longer side to scaleSize and keeps the aspect ratio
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


        resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight,
                false);
        return resizedBitmap;
    }
    public void publishcomment() {

        // A comment needs text or a photo; a sticker or GIF URL set as the photo is enough on its
        // own.
        if (content.getPhotoComment().isEmpty() && addCommentTxt.getText().toString().isEmpty()) {
            String err = getActivity().getString(R.string.pleasefillthefeild);
            Tools.toast(getActivity(), err, Toast.LENGTH_SHORT);
        } else {

            addComment();
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        }


    }

    /**
     * Sets an emoji or sticker URL as the photo with the given media type and publishes at once.
     */
    public void geturlemoji(String url, int mtype) {
        content.setPhotoComment(url);
        content.setTypeMedia(mtype);
        publishcomment();
    }

    public void selectimage(Uri selectedImageUri) {
        try {

            // Orientation errors are swallowed, so the picture is still loaded, unrotated.
            int value = 0;
            try {
                value = getOrientation(getActivity(), selectedImageUri);
                if (value <= 0) {
                    try {
                        value = ImageOrientationUtil.getExifRotation(ImageOrientationUtil.
                                getFromMediaUri(getActivity(), getActivity().getContentResolver(), selectedImageUri));
                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {

            }


            bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImageUri);
            bitmap = Bitmalrotate(bitmap, value);

            bitmap = resizeImageForImageView(bitmap);


            block_my_image.setVisibility(View.VISIBLE);


            pop_Editimage setcoverimage = new pop_Editimage();
            setcoverimage.image = bitmap;
            setcoverimage.parentdialog = thisdialog();
            setcoverimage.show(getActivity().getFragmentManager(), "");


            hideKeyboard(addCommentTxt);

            removelinkpreview();
            hideblocklistusers();
            hideblockemoji();

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    EmojiAdapter emojAdapter;
    /**
     * Lists shared with their adapters; the load tasks clear and refill them on the main thread.
     */
    ArrayList emojiList = new ArrayList();
    ArrayList userDataset = new ArrayList();
    public ArrayList comments = new ArrayList();
    private StaggeredGridLayoutManager mLayoutManager;
    ArrayList groupeemojislist = new ArrayList();

    /**
     * Current picker kind; values 2 and 3 show the GIF search box.
     */
    int typeemojis;
    /**
     * Search text passed to the emoji and sticker fetch.
     */
    String search = "";


    // Turns the mention being typed into a link to the chosen user
    public void puttagusername(String username, String email) {
        Tagusername t = new Tagusername();
        t.setEmail(email);
        t.setUsername(username);
        tagslist.add(t);

        try {
            // 64 is the code of @. Examples: "hi @" drops the @ and appends the link; "hi @jo"
            // swaps every "@jo" for the link; "hi @jo x" has a space after the last @ and appends
            // the link; an empty text throws here, and the check after the catch appends the link.
            if (addCommentTxt.getText().toString().charAt(addCommentTxt.getText().toString().length() - 1) == 64) {
                addCommentTxt.setText(addCommentTxt.getText().toString().substring(0,
                        addCommentTxt.getText().toString().length() - 1));
                addCommentTxt.setText(addCommentTxt.getText().toString()
                        + "<a href='" + email + "'>" + "@" + username.replace(" ", "") + "</a> ");
            } else {

                String[] textcomplete = addCommentTxt.getText().toString().split("@");
                String userName = textcomplete[textcomplete.length - 1];
                if (userName.isEmpty()) {
                    addCommentTxt.setText(addCommentTxt.getText().toString()
                            + "<a href='" + email + "'>" + "@" + username.replace(" ", "") + "</a> ");
                } else if (!userName.contains(" ")) {
                    addCommentTxt.setText(addCommentTxt.getText().toString()
                            .replace("@" + userName, "<a href='" + email + "'>" + "@" + username.replace(" ", "") + "</a> "));
                } else {
                    addCommentTxt.setText(addCommentTxt.getText().toString()
                            + "<a href='" + email + "'>" + "@" + username.replace(" ", "") + "</a> ");
                }
            }

        } catch (Exception e) {


        }


        if (addCommentTxt.getText().toString().isEmpty())
            addCommentTxt.setText(addCommentTxt.getText().toString() + "<a href='" + email + "'>" + "@" + username.replace(" ", "") + "</a> ");

        hideblocklistusers();
        // The rendered link shows as @name and the markup leaves the field; the send task rebuilds
        // it from tagslist.
        addCommentTxt.setText(Html.fromHtml(addCommentTxt.getText().toString()));
        addCommentTxt.setSelection(addCommentTxt.getText().length());
    }

    /**
     * Every chosen mention with its email; the send task and restoreData rebuild links from it,
     * and only a ban answer clears it.
     */
    ArrayList<Tagusername> tagslist = new ArrayList<>();


    final pop_addComment getthisfragment() {


        return this;
    }

    /**
     * Throws when no view has focus, since getCurrentFocus then returns null.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);

    }

    /**
     * Reply fields sent with the comment; a realSubComment above 0 makes the send task record
     * engagement on that comment.
     */
    public int subComment = 0;
    public int realSubComment = 0;

    private pop_addComment$loadingTask taskloadusers;

    public static void xhideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Same cancel-then-start pattern as refreshemojis; on the first call taskloadusers is null,
     * but the clear before it has already run.
     */
    final void loadtaskusers() {
        try {
            userDataset.clear();
            taskloadusers.cancel(true);

        } catch (Exception e) {
        }
        taskloadusers = new pop_addComment$loadingTask(this);

        taskloadusers.execute(new String[0]);

    }


    /**
     * Comments searched by the send task for the one being replied to.
     */
    public ArrayList loadedCommets;

    /**
     * Hands sign-in to the hosting activity, chosen by whether the news item is a video; any other
     * activity class throws and is ignored.
     */
    private void signInwithGoogle() {
        try {
            if (news.isVideo()) {
                VideoActivity homeActivity = (VideoActivity) getActivity();
                homeActivity.startLogin();
            } else {
                ReadNewsActivity homeActivity = (ReadNewsActivity) getActivity();
                homeActivity.startLogin();
            }
        } catch (Exception e) {

        }
    }

    public void addComment() {

        try {
            // A signed-in user goes to the upload task, which sends the comment after any picture
            // upload.
            if (User.getUser(getActivity(), true) == null) {

                signInwithGoogle();

            } else {
                uploadimage();

            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    // Reads the Open Graph title, description and image of a page
    final LinkMetaData parseOGTag(String url) {
        LinkMetaData linkMetaData = new LinkMetaData();
        Document document = null;
        try {
            document = Jsoup.connect(url).get();
        } catch (IOException e) {
            e.printStackTrace();
            return linkMetaData;
        }

        Elements ogTags = document.select("meta");
        for (Element tag : ogTags) {
            if (tag.attr("property").equals("og:title")) {
                linkMetaData.setTitle(tag.attr("content"));
            }
            if (tag.attr("property").equals("og:description")) {
                linkMetaData.setDescription(tag.attr("content"));
            }
            if (tag.attr("property").equals("og:image")) {
                linkMetaData.setImage(tag.attr("content"));
            }

        }

        return linkMetaData;
    }

    /**
     * Only fills the preview text and image; making the box visible is left to the caller.
     */
    final void reviewLink() {
        try {
            if (content.getLinkTitle().isEmpty() || content.getLinkTitle().equals("null")) {
                link_preview.setVisibility(View.GONE);
            } else {


                link_preview_text.setText(content.getLinkTitle());
                Glide.with(getActivity()).load(content.getLinkPhoto()).into(link_preview_image);
            }
        } catch (Exception e) {
            link_preview.setVisibility(View.GONE);
        }
    }


    private pop_addComment$loadingEmoji taskemojis;

    RecyclerView users_list;
    ProgressBar loadingemoji;
    ImageButton remove_listuser;

    View blocklistemojis;
    RecyclerView listemojystickers;


    Button publishaction;

    public String textcommenttoadd = "";
    /**
     * Builds the comment locally with the server's id and puts it first in both comments and the
     * news item's list. It runs from the send task before the field is cleared, so the startsWith
     * check still sees the text that was sent.
     */
    public void insertlocalcomment(int idcomment, String audiolinkk, Comment vcontent) {
        try {
            me = User.getUser(getActivity(), true);
            if (me == null) {

                signInForm("", "", "");
                return;
            }
        } catch (Exception e) {
            signInForm("", "", "");
            e.printStackTrace();
            return;
        }
        try {

            cmAdapter.anon = 0;
            String useremail = "";
            try {
                useremail = me.getEmail();
            } catch (Exception e) {

            }

            String username = "";
            try {
                username = me.getName();
            } catch (Exception e) {

            }

            // Text not starting with @ is treated as no reply, and the reply fields go back to 0
            // for the next comment.
            if (!addCommentTxt.getText().toString().startsWith("@")) {
                subComment = 0;
                realSubComment = 0;
            }


            // Seconds since the epoch, as text.
            String currenttime = System.currentTimeMillis() / 1000 + "";

            Comment comment = new Comment();
            comment.setId(idcomment);
            comment.setLikecomment(0);
            comment.setDislikecomment(0);
            comment.setSubcomment(subComment);


            comment.setComment(msgtext);
            comment.setLinkUrl(vcontent.getLinkUrl());
            comment.setLinkPhoto(vcontent.getLinkPhoto());
            comment.setLinkTitle(vcontent.getLinkTitle());
            comment.setPhotoComment(vcontent.getPhotoComment());
            comment.setAgo(currenttime);
            comment.setNewsId(news.getId());
            comment.setAudioLink(audiolinkk);

            User user = new User();
            user.setName(username);
            user.setEmail(me.getEmail());

            String img = "";
            try {
                // The photo comes from a second getUser call with false; any failure leaves it
                // empty.
                img = User.getUser(getActivity(), false).getPhoto();

            } catch (Exception er) {
                img = "";
            }
            user.setPhoto(img);

            comment.setUser(user);


            comments.add(0, comment);
            news.getComments().add(0, comment);

            cmAdapter.notifyDataSetChanged();

        } catch (Exception e) {

        }

    }


    public void refreshBlockCommentsHeader(int num) {
    }

    /**
     * Each call starts a new send task; of the parameters, only audiolinkk is used.
     */
    public void insertComment(String useremail, String username, String userimag, boolean verif, String audiolinkk) {
        try {

            new pop_addComment$addlocalcomment(this, audiolinkk).execute(new String[0]);

        } catch (Exception e) {
            ReadNewsActivity homeActivity = (ReadNewsActivity) getActivity();
            homeActivity.startLogin();
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Saves the displayed text, which no longer carries link markup; restoreData rebuilds the
        // links from tagslist on the next opening.
        textcommenttoadd = addCommentTxt.getText().toString();

        // Cleared so the next opening does not prefill the reply mention again.
        subcommenttext = "";
        try {

            DAOG2.clearTypingContent(getActivity());
        } catch (Exception e) {

        }
    }

    public void signInForm(String xname, String xphoto, String xemail) {

        formsignin form_signin = new formsignin();
        form_signin.xname = xname;
        form_signin.xphoto = xphoto;
        form_signin.xemail = xemail;
        if (!getActivity().isFinishing()) {
            form_signin.show(getActivity().getFragmentManager(), "");
        }


    }


    private ImageView img_emoji;

    public void uploadimage() {
        new pop_addComment$loaduploadimage(this).execute(new String[0]);
    }


    /**
     * Created lazily once and reused for every later call.
     */
    public static DialogFragment getInstance() {
        if (dialogFragment == null) {
            dialogFragment = new pop_addComment();
        }
        return dialogFragment;
    }

    boolean linktaken = false;

    public ArrayList pullLinks(String text) {
        ArrayList links = new ArrayList();

        String regex = "\\(?\\b(https?://|www[.]|ftp://)[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(text);
        while (m.find()) {
            String urlStr = m.group();
            if (urlStr.startsWith("(") && urlStr.endsWith(")")) {
                urlStr = urlStr.substring(1, urlStr.length() - 1);
            }
            links.add(urlStr + " ");
        }
        return links;
    }

    /**
     * True only when the text parses as a URL and both URLUtil and the WEB_URL pattern accept it.
     */
    final boolean isValid(String urlString) {
        boolean b = true;

        try {
            URL url = new URL(urlString);
            if (URLUtil.isValidUrl(String.valueOf(url)) && Patterns.WEB_URL.matcher(String.valueOf(url)).matches()) {
                b = true;

            } else {
                b = false;
            }
        } catch (MalformedURLException e) {
            b = false;
        }
        return b;
    }

    /**
     * Turns <user> markers into red @ text; the inverse below maps every </font> to </user>,
     * whatever opened it.
     */
    private String cleantextcomment(String textcomment) {

        return textcomment.replace("<user>", "<font color=red>@").replace("</user>", "</font>");
    }

    private String cleantextcommentinverse(String textcomment) {

        return textcomment.replace("<font color=red>@", "<user>").replace("</font>", "</user>");
    }

    /**
     * Sets a GIF URL as the photo with media type 1 and publishes at once.
     */
    public void getgifandpublish(String url) {
        content.setPhotoComment(url);
        content.setTypeMedia(1);
        publishcomment();

    }


    /**
     * Uses the type field rather than typeemojis, and the task is not stored, so refreshemojis
     * cannot cancel it.
     */
    public void loademojis(int groupe) {
        new pop_addComment$loadingEmoji(this, type, groupe).execute(new String[0]);

    }

    /**
     * Takes the decor view's window token, so no focused view is needed.
     */
    public void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            addCommentTxt.clearFocus();
        } catch (Exception e) {

        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public News getNews() {
        return news;
    }

    public void setNews(News news) {
        this.news = news;
    }

    /**
     * News item being commented on; its id goes on the local comment, and its comment list gets
     * the new entry.
     */
    News news;

    public String subcommenttext = "";
    /**
     * Signed-in user, read again on open, before sending and before the local insert.
     */
    User me;
    /**
     * Replied-to comment found by the send task.
     */
    User commentuser;


    @Override
    public void onPause() {
        super.onPause();

        // Sets the activity's soft input mode to always hidden and hides the keyboard opened for
        // the comment field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        try {
            hideKeyboard(addCommentTxt);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {


        super.onResume();


    }


    public void postLogin(User myUser) {

        try {
            dialog.dismiss();
        } catch (Exception e) {

        }
    }


}
