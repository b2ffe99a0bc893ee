/*
 * Bottom dialog for writing a comment with user tags, hashtags, link previews, images, emojis,
 * stickers and GIFs. onCreateDialog finds the views, restores text kept from the last dismiss,
 * binds adapters to shared lists and attaches listeners; sibling tasks fill emojiList,
 * groupeemojislist, userDataset and linkMetaData and then notify the adapters. Publishing goes
 * through publishcomment, addComment, uploadimage and the addlocalcomment task, which calls
 * insertlocalcomment. content collects the link, photo and media type, and tagslist lets @names
 * become email anchors.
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
import com.example.hmo.bns.LoginAppCompatActivity;
import com.example.hmo.bns.NewsVideoActivity;
import com.example.hmo.bns.ReadNewsActivity;
import com.example.hmo.bns.adapters.EmojiAdapter;
import com.example.hmo.bns.adapters.GroupeEmojisAdapter;
import com.example.hmo.bns.adapters.PostCommentAdapter;
import com.example.hmo.bns.adapters.UserListAdapter;
import com.example.hmo.bns.models.AddComment;
import com.example.hmo.bns.models.LinkMetaData;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.PostComment;
import com.example.hmo.bns.models.Tagusername;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.models.UserContent;
import com.example.hmo.bns.tools.ImageOrientationUtil;
import com.example.hmo.bns.tools.MyEditText;
import com.example.hmo.bns.tools.Tools;
import com.google.firebase.auth.FirebaseAuth;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ma.safe.bnflash.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import app.util.Helpers;

public class pop_share_content_addComment extends DialogFragment {


    /**
     * Creates one instance on the first call and returns that same instance afterwards, so fields
     * such as tagslist and textcommenttoadd stay on it between showings.
     */
    public static DialogFragment getInstance() {
        return dialogFragment == null ? dialogFragment = new pop_share_content_addComment() : dialogFragment;
    }

    private static DialogFragment dialogFragment;

    private StaggeredGridLayoutManager mLayoutManager;
    public View view;
    private View header_emojis;
    /**
     * Last server response; addlocalcomment replaces it in the background and reads it in its
     * onPostExecute.
     */
    AddComment addcomment=new AddComment();
    MyEditText addCommentTxt;
    private String[] itemssplit;
    public pop_share_content_addComment(){
        new User();
    }
    /**
     * Ids of the comment being replied to; realSubComment above 0 triggers engagement tracking,
     * and insertlocalcomment resets both to 0 unless the text starts with @.
     */
    public int subComment = 0,realSubComment = 0;
    EmojiAdapter emojAdapter;
    public UserContent post;
    private ImageButton remove_link,remove_my_image;
    private ImageView img_my_image,img_emoji,img_sticker,link_preview_image,addphoto,userPhoto
            ,img_gif,tag_user;
    private RelativeLayout block_my_image;
    private TextView link_preview_text,commentUserName;
    private LinearLayout stars;
     View link_preview;
    ProgressBar loadinguser;
    public NestedScrollView scrollView;

    RecyclerView listemojystickers,users_list,listgroupeemojis;
    User commentuser,me;
    public User userreply;
    private pop_login dialog;
    private FirebaseAuth mAuth;
    public PostCommentAdapter cmAdapter;
    private pop_share_content_addComment$loadingTask taskloadusers;
    private pop_share_content_addComment$loadingEmoji taskemojis;
    /**
     * Newest comment first, since insertlocalcomment inserts at index 0.
     */
    public ArrayList comments = new ArrayList();
    /**
     * Searched by addlocalcomment to find the author of the comment being replied to.
     */
    public ArrayList loadedCommets;
    /**
     * Comment markup with anchors, built in addlocalcomment.onPreExecute or restoreData; it is
     * sent to the server and stored in the local copy.
     */
    String msgtext;

    String search="";
    public String subcommenttext = "";


    ProgressBar loadingemoji,loadingpreview;
    TextView noitemtoshow;
    public void TrackNews(News news, int position) {
        News.TrackNews(getActivity(),news, position);
    }








    /**
     * Set to false by loadingPostTask when no preview can be built.
     */
    Boolean cangetmetadata=true;
    /**
     * Link, photo and media type of the comment being written; removeblockmyimage and
     * removelinkpreview clear parts of it.
     */
    PostComment content = new PostComment();
    boolean linktaken=false;
    LinkMetaData linkMetaData = new LinkMetaData();
    /**
     * Uploaded image URL; empty until an upload succeeds, cleared again by removeblockmyimage.
     */
    String url_image="";
    /**
     * Pixel length of the longer side after resizeImageForImageView.
     */
    private int scaleSize = 800;
    ArrayList emojiList=new ArrayList();

    ArrayList userDataset=new ArrayList();

String searchuser="";

    /**
     * Field text saved by onDismiss and put back by restoreData.
     */
    private String textcommenttoadd="";
    UserListAdapter uAdapter;

    /**
     * Tagusername entries added by puttagusername; their spaceless names are matched to rebuild
     * email anchors.
     */
    ArrayList tagslist=new ArrayList();


public int ignorebadword=0;
public boolean isFromNotif=false;
/**
 * Rotates around the full source area with filtering; a 90 degree turn of a 400x300 bitmap gives
 * 300x400.
 */
public static Bitmap Bitmalrotate(Bitmap source, int angle) {
    int w = source.getWidth();
    int h = source.getHeight();


    Matrix matrix = new Matrix();
    matrix.postRotate(angle);
    return Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);
}

    private String cleantextcomment(String text)
    {
        return text.replace("<user>", "<font color=red>@").replace("</user>", "</font>");
    }

    /**
     * Reverses cleantextcomment, but every "</font>" becomes "</user>", including ones it did not
     * produce.
     */
    private String cleantextcommentinverse(String text)
    {
        return text.replace("<font color=red>@", "<user>").replace("</font>", "</user>");
    }


    
    /**
     * Starts the posting task with code as the comment's audio link; if starting it throws, the
     * host is cast to ReadNewsActivity and asked to log in.
     */
    public void insertComment(String audiolink, String audioTitle, String audioUrl,boolean local,String code){

        try {
            
            new pop_share_content_addComment$addlocalcomment(this, code).execute();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ((ReadNewsActivity)getActivity()).startLogin();

        }





    }
    
    final pop_share_content_addComment getthisfragment()
    {
        return this;
    }


    
    
    /**
     * Builds a PostComment from the server id, msgtext and content and puts it first in comments
     * and in the post's comment list, so it shows at once. Without a signed-in user it opens the
     * sign-in form and returns.
     */
    public void insertlocalcomment(int idcomment,String audiolink,PostComment content) {
        String email="",name="";
        try{
            me= User.getUser(getActivity(), true);
            if (me == null)
            {
                signInForm("","","");
                return;
            }
            }
        catch (Exception e)
        {
            signInForm(name,"",email);
            return;
        }
        try {


            cmAdapter.anon = 0;
      

            try {
                email = me.getEmail();

            }
            catch (Exception e)
            {

            }

            try {
                name = me.getName();

            }
            catch (Exception e)
            {

            }

            try{
            // Reply ids are kept only while the text still begins with @; otherwise both are reset
            // to 0 before the comment is built.
            if(!addCommentTxt.getText().toString().startsWith("@")) {
                this.subComment = 0;
                this.realSubComment = 0;
            }
            // Creation time is stored as Unix seconds in a string.
            Long tsLong = System.currentTimeMillis()/1000;
            String ts = tsLong.toString();
                PostComment m = new PostComment();
                m.setId(idcomment);
            m.setLikecomment(0);
            m.setDislikecomment(0);
                m.setSubcomment(this.subComment);
                m.setComment(msgtext);
                m.setLinkUrl(content.getLinkUrl());
                m.setLinkPhoto(content.getLinkPhoto());
                m.setLinkTitle(content.getLinkTitle());

                m.setPhotoComment(content.getPhotoComment());
            m.setAgo(ts);
                m.setNewsId(this.post.getId());
                m.setAudioLink(audiolink);
                User mr=new User();
                mr.setName(name);
                mr.setEmail(this.me.getEmail());

                // The photo comes from a second getUser call; if that fails, an empty photo is
                // used.
                try
                {
                    mr.setPhoto(User.getUser(getActivity(), false).getPhoto());
                }
                catch (Exception e)
                {
                    mr.setPhoto("");
                }
            m.setUser(mr );

                // The comment is inserted at the front of both lists so the newest comment comes
                // first.
                this.comments.add(0, m);

                this.post.getComments().add(0, m);
            }
            catch (Exception e)
            {

            }

        }
        catch (Exception e){

        }

         // The adapter is refreshed even when building the comment failed; a failure here only
         // prints its stack trace.
         try
         {
                cmAdapter.notifyDataSetChanged();
            }
            catch (Exception e)
            {
                try
                {
                    e.printStackTrace();
                }
                catch (Exception i)
                {
                    signInForm(name,"",email);
                }

            }

    }



    /**
     * Requires a photo value or non-empty text, or shows a fill-the-field toast; the photo value
     * can be a URL from the emoji and GIF pickers or the marker set by putfinalimage.
     */
    public void publishcomment()
    {
        if(!content.getPhotoComment().isEmpty()||!addCommentTxt.getText().toString().isEmpty())
        {
            addComment();
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        else
            Tools.toast(getActivity(),getActivity().getString(R.string.pleasefillthefeild),Toast.LENGTH_SHORT);


    }

    View blocklistemojis;
    ImageView ic_close_list;


    /**
     * Hides the keyboard for whichever view has focus, and does nothing when none has.
     */
    public void closekeyboard(Activity activity){
        InputMethodManager imm = (InputMethodManager )activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (null != view) {


            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }




    ImageButton remove_listuser;
    SearchView searchviewgif;


    /**
     * Hides the tag suggestion list and its close button.
     */
    public void hideblocklistusers(){
        users_list.setVisibility(View.GONE);
        remove_listuser.setVisibility(View.GONE);
    }
    final void hideblockemoji(){
        listemojystickers.setVisibility(View.GONE);
        blocklistemojis.setVisibility(View.GONE);
    }


    
     
    private void logoutuser(boolean perform){
        try{
            Tools.logoutUser(getActivity(),perform);
        }
        catch (Exception e)
        {

        }
    }

    // Puts the text kept at the last dismiss back into the field, with tags and hashtags as links.
    private void restoreData()
    {
        // The saved text is set first so the replacements below work on it.
        addCommentTxt.setText(textcommenttoadd);
        try {
            if (tagslist.size() > 0) {
                String regex = "@(\\S+)";
                Matcher m = Pattern.compile(regex).matcher(textcommenttoadd);
                ArrayList listname = new ArrayList();
                while (m.find()) {
                    for (int i = 0; i < tagslist.size(); i++) {
                        if (((Tagusername) tagslist.get(i)).getUsername().replace(" ", "").equals(m.group(1))) {
                            listname.add(m.group(1));
                        }
                    }
                }
                // Names are quoted and must be followed by whitespace or the end of the text, so
                // replacing @Ann leaves @Anne unchanged.
                for (int i = 0; i < tagslist.size(); i++) {
                    if (listname.contains(((Tagusername) tagslist.get(i)).getUsername().replace(" ", ""))) {
                        addCommentTxt.setText(addCommentTxt.getText().toString().replaceAll("@" + Pattern.quote(((Tagusername) tagslist.get(i)).getUsername().replace(" ", "")) + "(?=\\s|$)", Matcher.quoteReplacement("<a href='" + ((Tagusername) tagslist.get(i)).getEmail() + "'>@"+((Tagusername) tagslist.get(i)).getUsername().replace(" ", "")+"</a>")));
                    }
                }
            }
        }
        catch (Exception e)
        {

        }

        // Each hashtag is replaced only where it ends at a space or the end of the text, so links
        // already built stay intact.
        try{
            String regex = "#(\\S+)";
            Matcher m = Pattern.compile(regex).matcher(textcommenttoadd);
            ArrayList listname=new ArrayList();
            while(m.find()) {
                listname.add(m.group(1));
            }
            for (int i = 0; i < listname.size(); i++) {
                addCommentTxt.setText(addCommentTxt.getText().toString().replaceAll("#" + Pattern.quote(listname.get(i).toString()) + "(?=\\s|$)",Matcher.quoteReplacement("<font color:'#0474be'><a  href='#" + listname.get(i).toString() + "'>#" +listname.get(i).toString()+"</a></font>")));

            }

        }
        catch (Exception e)
        {

        }

        // With tags, msgtext keeps the markup and the field shows it rendered; without tags the
        // saved text is set again as it was.
        try {
            if (tagslist.size() > 0) {
                msgtext = addCommentTxt.getText().toString();
                addCommentTxt.setText(Html.fromHtml(msgtext));
            } else {
                addCommentTxt.setText(textcommenttoadd);
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Builds a title-less dialog at full width pinned to the bottom, looks up every view, binds
     * three lists to the shared collections and installs listeners. restoreData runs before the
     * text watcher is attached, so restored text does not reach the watcher.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {



        Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, param);
        param.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(param);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_add_comment2);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Helpers.configureDialogSoftInput(0, dialog.getWindow(), dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 16);
         InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
         // Forces the soft keyboard open as the dialog appears.
         imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
        publishaction=(TextView)dialog.findViewById(R.id.publishaction);
        userPhoto=(ImageView)dialog.findViewById(R.id.userPhoto);
        commentUserName=(TextView)dialog.findViewById(R.id.commentUserName);
        stars=(LinearLayout)dialog.findViewById(R.id.stars);
        link_preview_text=(TextView)dialog.findViewById(R.id.link_preview_text);
        link_preview_image=(ImageView) dialog.findViewById(R.id.link_preview_image);
        link_preview= (View)dialog.findViewById(R.id.link_preview);
        loadingpreview=(ProgressBar)dialog.findViewById(R.id.loadingpreview);
        remove_link=(ImageButton)dialog.findViewById(R.id.remove_link);
        addphoto=(ImageView) dialog.findViewById(R.id.addphoto);
        block_my_image=(RelativeLayout)dialog.findViewById(R.id.block_my_image);
        img_my_image=(ImageView)dialog.findViewById(R.id.img_my_image);
        remove_my_image=(ImageButton)dialog.findViewById(R.id.remove_my_image);
        listemojystickers=(RecyclerView)dialog.findViewById(R.id.listemojystickers);
        loadingemoji=(ProgressBar)dialog.findViewById(R.id.loadingemoji);
        img_emoji=(ImageView)dialog.findViewById(R.id.img_emoji);
        img_sticker=(ImageView)dialog.findViewById(R.id.img_sticker);
        users_list=(RecyclerView)dialog.findViewById(R.id.users_list);
        loadinguser=(ProgressBar)dialog.findViewById(R.id.loadinguser);

        blocklistemojis=(View)dialog.findViewById(R.id.blocklistemojis);
        ic_close_list=(ImageView)dialog.findViewById(R.id.ic_close_list);
        listgroupeemojis=(RecyclerView)dialog.findViewById(R.id.listgroupeemojis);
        img_gif=(ImageView)dialog.findViewById(R.id.img_gif);
        searchviewgif=(SearchView)dialog.findViewById(R.id.searchviewgif);
        header_emojis=(View) dialog.findViewById(R.id.header_emojis);
        noitemtoshow=(TextView)dialog.findViewById(R.id.noitemtoshow);
        remove_listuser=(ImageButton)dialog.findViewById(R.id.remove_listuser);
        tag_user=(ImageView) dialog.findViewById(R.id.tag_user);




        addCommentTxt=(MyEditText) dialog.findViewById(R.id.addCommentTxt);
        restoreData();
        addCommentTxt.setKeyBoardInputCallbackListener(new pop_share_content_addComment$KeyboardContentListener(this));
        try {
            LinearLayoutManager linearlayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listemojystickers.setLayoutManager(linearlayout);
            emojAdapter=new EmojiAdapter(getActivity(),emojiList,null,thisdialog());
            listemojystickers.setAdapter(emojAdapter);
        }
        catch (Exception e)
        {

        }

        try {
            // Emoji groups use two columns; orientation 1 is vertical.
            StaggeredGridLayoutManager mLayout=new StaggeredGridLayoutManager(2,1);
            listgroupeemojis.setLayoutManager(mLayout);
        geAdapter=new GroupeEmojisAdapter(getActivity(),groupeemojislist,null,this);
            listgroupeemojis.setAdapter(geAdapter);
        }
        catch (Exception e)
        {

        }

        try {
            // Tag suggestions use a single vertical column over userDataset.
            mLayoutManager = new StaggeredGridLayoutManager(1, 1);
            users_list.setLayoutManager(mLayoutManager);

            uAdapter = new UserListAdapter(userDataset, getActivity(), null, 0, null, null, null, thisdialog(),null);
            users_list.setAdapter(uAdapter);
        }

        catch (Exception e)
        {

        }

        // Looks up the SearchView's inner text field by its platform id to set its text color,
        // hint color and size.
        int searchPlateId = searchviewgif.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchPlate = (TextView) searchviewgif.findViewById(searchPlateId);
        searchPlate.setTextColor(getResources().getColor(R.color.black_1));
        searchPlate.setHintTextColor(getResources().getColor(R.color.grey_1));
        searchPlate.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_meduim));
        searchviewgif.setOnQueryTextListener(new pop_share_content_addComment$SearchQueryListener(this));
        addCommentTxt.setFocusableInTouchMode(true);
        addCommentTxt.requestFocus();
        // When opened as a reply, the replied user is tagged by puttagusername unless the text
        // already starts with @.
        if(!subcommenttext.isEmpty()) {
            if(!addCommentTxt.getText().toString().startsWith("@")) {
                puttagusername(subcommenttext.toString(), userreply.getPublickey());
                addCommentTxt.setSelection(addCommentTxt.getText().length());
            }
        }
        try {
            // Without a signed-in user the name, photo, stars and tag button are hidden.
            me=User.getUser(getActivity(),true);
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
        }
        catch (Exception e)
        {

        }

        addCommentTxt.setOnCutCopyPasteListener(new pop_share_content_addComment$PasteListener(this));



        addCommentTxt.addTextChangedListener(new pop_share_content_addComment$CommentTextWatcher(this));

        remove_link.setOnClickListener(new pop_share_content_addComment$RemoveLinkClickListener(this));
        remove_listuser.setOnClickListener(new pop_share_content_addComment$CloseUserListClickListener(this));
        remove_my_image.setOnClickListener(new pop_share_content_addComment$RemoveImageClickListener(this));

        addphoto.setOnClickListener(new pop_share_content_addComment$AddPhotoClickListener(this));
        tag_user.setOnClickListener(new pop_share_content_addComment$TagUserClickListener(this));


        ic_close_list.setOnClickListener(new pop_share_content_addComment$CloseEmojiListClickListener(this));
        img_emoji.setOnClickListener(new pop_share_content_addComment$EmojiClickListener(this));
        img_sticker.setOnClickListener(new pop_share_content_addComment$StickerClickListener(this));

        img_gif.setOnClickListener(new pop_share_content_addComment$GifClickListener(this));
        addCommentTxt.setOnFocusChangeListener(new pop_share_content_addComment$CommentFocusListener(this));


        publishaction.setOnClickListener(new pop_share_content_addComment$PublishClickListener(this));


        // The dialog is shown here, unless the activity is finishing, and also returned.
        if(!getActivity().isFinishing()) {
            dialog.show();
        }





        return dialog;
    }

    /**
     * Keeps the text so restoreData can put it back next time; the reply name is cleared so it is
     * not tagged again.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        textcommenttoadd=addCommentTxt.getText().toString();
        subcommenttext = "";
  }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            hideKeyboard(addCommentTxt);
        }
        catch (Exception e)
        {

        }

        }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Dismisses the pop_login held in dialog after login; any error is ignored.
     */
    public void postLogin(User user){
        try{
            dialog.dismiss();
        }
        catch (Exception e)
        {

        }
    }

    
    /**
     * Without a signed-in user this starts login; otherwise uploadimage runs, and its task
     * publishes after the upload.
     */
    public void addComment() {
        try {
            if (User.getUser(getActivity(), true) == null)

            {

                signInwithGoogle();
            } else {
                uploadimage();
                }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

     
     
    /**
     * Assumes the host is a LoginAppCompatActivity, as ReadPostActivity and NewsVideoActivity
     * are. If the cast fails, the exception is swallowed and nothing happens.
     */
    private void signInwithGoogle(){

        try
        {
            ((LoginAppCompatActivity)getActivity()).startLogin();
        }
        catch (Exception e)
        {

        }
    }

    /**
     * getCurrentFocus returns null when nothing has focus, and this then throws.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Hides the keyboard using the window's decor view and clears focus from the field; each step
     * has its own catch.
     */
    public void hideKeyboard(Activity activity) {
        try {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try {
            addCommentTxt.clearFocus();
        }
        catch (Exception e)
        {
            
        }
    }
    
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
 
    
    
    /**
     * Uses a new View's token when nothing has focus, so a missing focus does not make it throw.
     */
    public static void xhideKeyboard(Activity activity) {
        // Check if no view has focus:
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) view = new View(activity);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /*
     * Check the link
     * */
    final boolean isValid(String url) {

        // True only when the string parses as a URL and both URLUtil and the WEB_URL pattern
        // accept it; a string without a protocol fails in new URL and returns false.
        boolean correct = false;
        try {
            URL mvUrl = new URL(url);

            if (URLUtil.isValidUrl(String.valueOf(mvUrl)) && Patterns.WEB_URL.matcher(String.valueOf(mvUrl)).matches()) {
                correct = true;
            }

        } catch (MalformedURLException e)
        {

        }
        return correct;
    }
    /**
     * Shows the stored link title and loads its photo with Glide; an empty or "null" title, or any
     * error, hides the preview.
     */
    final void reviewLink()
    {

        try {
            if (content.getLinkTitle().isEmpty()|| content.getLinkTitle().equals("null")) {
                link_preview.setVisibility(View.GONE);
            } else {
                link_preview_text.setText(content.getLinkTitle());
                Glide.with(getActivity()).load(content.getLinkPhoto()).into(link_preview_image);

            }
        }
        catch (Exception e)
        {
            link_preview.setVisibility(View.GONE);
        }
    }
    public ArrayList pullLinks(String text) {
        ArrayList links = new ArrayList();

        String regex = "\\(?\\b(https?://|www[.]|ftp://)[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
        Matcher m = Pattern.compile(regex).matcher(text);
        while(m.find()) {
            String urlStr = m.group();
            if (urlStr.startsWith("(") && urlStr.endsWith(")"))
            {
                urlStr = urlStr.substring(1, urlStr.length() - 1);
            }
            links.add(urlStr+" ");
        }
        return links;
    }
    
    /**
     * Sets the chosen URL and media type as the comment photo and publishes at once.
     */
    public void geturlemoji(String url,int type)
    {
        content.setPhotoComment(url);
        content.setTypeMedia(type);
        publishcomment();
    }
    /**
     * Same as geturlemoji with media type 1.
     */
    public void getgifandpublish(String url)
    {
        content.setPhotoComment(url);
        content.setTypeMedia(1);
        publishcomment();

    }


    /**
     * Downloads the page with Jsoup and reads the og:title, og:description and og:image meta tags,
     * a later duplicate overwriting an earlier one; an IOException returns an empty LinkMetaData.
     * It does network I/O, so loadingPostTask calls it in the background.
     */
    final LinkMetaData parseOGTag(String url)
    {
        LinkMetaData md=new LinkMetaData();

        Element document=null;
        try {
            document = Jsoup.connect(url).get();
        } catch (IOException e) {
            e.printStackTrace();
            return md;

        }
        Elements metaOgTitle = document.select("meta");
        for(Element e1 : metaOgTitle)
        {
            if(e1.attr("property").equals("og:title"))
            {
                md.setTitle(e1.attr("content"));
            }
            if ((e1.attr("property").equals("og:description")))
            {

                md.setDescription(e1.attr("content"));

            }
            if ((e1.attr("property").equals("og:image")))
            {
                md.setImage(e1.attr("content"));

            }

        }
        return md;
    }
    
    /**
     * Clears the list and cancels the running search before starting a new one; on the first call
     * the task is null, the cancel throws, and the catch skips it.
     */
    final void loadtaskusers()
    {
        try
        {
            userDataset.clear();
            taskloadusers.cancel(true);

        }
        catch (Exception e)
        {

        }
        taskloadusers=new pop_share_content_addComment$loadingTask(this);
        taskloadusers.execute();
    }

    TextView publishaction;
    ArrayList groupeemojislist=new ArrayList();
    GroupeEmojisAdapter geAdapter;
    /**
     * Same pattern as loadtaskusers for emojis, with the current typeemojis and group 0.
     */
    final void refreshemojis()
    {

        try {
            emojiList.clear();
        }

        catch (Exception e)
        {

        }
        try
        {
            taskemojis.cancel(true);

        }
        catch (Exception e)
        {

        }
        taskemojis=new pop_share_content_addComment$loadingEmoji(this,typeemojis,0);
        taskemojis.execute();

    }
    /**
     * Records the tag and adds its anchor: mail is the shown name without spaces and email is the
     * href. Then every tagged name followed by a space is linked again and rendered, with the
     * cursor at the end.
     */
    public void puttagusername(String mail,String email)
    {
        Tagusername t=new Tagusername();
        t.setEmail(email);
        t.setUsername(mail);
        tagslist.add(t);
        try{


            // A trailing @ is dropped and replaced by the anchor; on empty text charAt(-1) throws
            // and the case is handled below.
            if(addCommentTxt.getText().toString().charAt(addCommentTxt.getText().toString().length()-1) == '@')
            {
                addCommentTxt.setText(addCommentTxt.getText().toString().substring(0,addCommentTxt.getText().toString().length()-1));
                addCommentTxt.setText(addCommentTxt.getText().toString()+"<a href='"+email+"'>@"+mail.replace(" ","")+"</a> ");
            }
            else {
                // Otherwise the text after the last @ decides: empty means append, no space means
                // replace it, so "hi @an" for "Ann Lee" becomes "hi <a href='...'>@AnnLee</a> ",
                // and a space means append.
                String[] txtsplit = addCommentTxt.getText().toString().split("@");
                String lasttxtgroupe = txtsplit[txtsplit.length-1];

                if(lasttxtgroupe.isEmpty())
                {
                    addCommentTxt.setText(addCommentTxt.getText().toString()+"<a href='"+email+"'>@"+mail.replace(" ","")+"</a> ");

                }
                else if(!lasttxtgroupe.contains(" "))
                {
                addCommentTxt.setText(addCommentTxt.getText().toString().replace("@"+lasttxtgroupe,"<a href='"+email+"'>@"+mail.replace(" ","")+"</a> "));
            }
            else{
                    addCommentTxt.setText(addCommentTxt.getText().toString()+"<a href='"+email+"'>@"+mail.replace(" ","")+"</a> ");
                }

        }
        }

        catch (Exception e)
        {

        }
        // Covers the empty field whose charAt call threw above.
        if(addCommentTxt.getText().toString().isEmpty())
        {
            addCommentTxt.setText(addCommentTxt.getText().toString()+"<a href='"+email+"'>@"+mail.replace(" ","")+"</a> ");
        }

        hideblocklistusers();

        // Each tagged name followed by a space becomes an anchor again before the text is rendered
        // with Html.fromHtml.
        String tagged = addCommentTxt.getText().toString();
        for (int i = 0; i < tagslist.size(); i++) {
            Tagusername tg = (Tagusername) tagslist.get(i);
            String tagname = "@" + tg.getUsername().replace(" ", "");
            tagged = tagged.replace(tagname + " ", "<a href='" + tg.getEmail() + "'>" + tagname + "</a> ");
        }
        addCommentTxt.setText(Html.fromHtml(tagged));
        addCommentTxt.setSelection(addCommentTxt.getText().length());



    }

    /**
     * Shows the formsignin dialog prefilled with name, photo and email unless the activity is
     * finishing.
     */
    public void signInForm(String name, String user, String email) {

        formsignin frag=new  formsignin();
        frag.xname=name;
        frag.xphoto=user;
        frag.xemail=email;

        if(!getActivity().isFinishing()) {
            frag.show(getActivity().getFragmentManager(), "");
        }


    }
    /**
     * Tints the first count children with the parsed color; children that are not ImageViews and
     * bad color strings are skipped by the catch.
     */
    public  void deepChangetintColor(ViewGroup mvroup, int count, String color) {
        for(int i = 0; i < count; i++) {
            View v=(View)mvroup.getChildAt(i);
            try {
                ImageViewCompat.setImageTintMode((ImageView) v, PorterDuff.Mode.SRC_ATOP);
                ImageViewCompat.setImageTintList((ImageView) v, ColorStateList.valueOf(Color.parseColor(color)));
            }
            catch (Exception e)
            {

            }

        }
    }



    /**
     * Loads one group using the type field as the emoji type.
     */
    public void loademojis(int groupe)
    {
        new pop_share_content_addComment$loadingEmoji(this,type,groupe).execute();
    }

int type=0;
private int typegif=0;
int typeemojis=0;
    /**
     * Decodes the picked image, rotates it by its stored orientation, scales its longer side to
     * scaleSize and opens pop_Editimage on it. The link preview, user list and emoji list are then
     * closed.
     */
    public void selectimage(Uri data){

        try
        {
            int orientation=0;
            try {
                orientation = getOrientation(getActivity(), data);
                // A value of 0 or less (-1 when the query finds nothing) falls back to the EXIF
                // rotation.
                if(orientation<=0)
                    orientation = ImageOrientationUtil.getExifRotation(ImageOrientationUtil.getFromMediaUri(getActivity(), getActivity().getContentResolver(), data));
            }
            catch (Exception e)
            {

            }
            bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data);

            bitmap = Bitmalrotate(bitmap,  orientation);
            bitmap = resizeImageForImageView(bitmap);


            block_my_image.setVisibility(View.VISIBLE);
            pop_Editimage dialog=new pop_Editimage();
            dialog.image=bitmap;
            dialog.postcommentdialog=thisdialog();
            dialog.show(getActivity().getFragmentManager(),"");
            hideKeyboard(addCommentTxt);
            removelinkpreview();
            hideblocklistusers();
            hideblockemoji();


        }
        catch(Exception e)
        {

            e.printStackTrace();
        }
    }
    /**
     * Keeps the aspect ratio with the longer side set to scaleSize, so 1600x1200 becomes 800x600
     * and 1000x3000 becomes 266x800 after truncation; smaller images are scaled up the same way.
     */
    public Bitmap resizeImageForImageView(Bitmap bitmap) {
        Bitmap resizedBitmap = null;
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int newWidth = -1;
        int newHeight = -1;
        float multFactor = -1.0F;
        if(originalHeight > originalWidth) {
            newHeight = scaleSize ;
            multFactor = (float) originalWidth / (float) originalHeight;
            newWidth = (int) (newHeight * multFactor);
        } else if(originalWidth > originalHeight) {
            newWidth = scaleSize;
            multFactor = (float) originalHeight/(float)originalWidth;
            newHeight = (int) (newWidth * multFactor);
        } else if(originalHeight == originalWidth) {
            newHeight = scaleSize;
            newWidth = scaleSize;
        }
        resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
        return resizedBitmap;
    }




    private Bitmap dstBmp;

    /**
     * Takes the edited bitmap; the content photo becomes bit.toString(), which is non-empty, so
     * publishcomment accepts a comment that has only an image.
     */
    public void putfinalimage(Bitmap bit) {
        img_my_image.setImageBitmap(bit);
        bitmap=bit;
        content.setPhotoComment(bit.toString());

    }
    Bitmap bitmap;

    /**
     * JPEG at quality 100, Base64 with the DEFAULT flag, which inserts line breaks.
     */
    final String imagetoString(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] imgbytes = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(imgbytes, Base64.DEFAULT);
    }


    public void uploadimage(){


        new pop_share_content_addComment$loaduploadimage(this).execute();
    }
    /**
     * Hides the image block and clears the uploaded URL and the photo value.
     */
    public void removeblockmyimage(){
        try
        {
            block_my_image.setVisibility(View.GONE);
            url_image="";
            content.setPhotoComment("");
        }
        catch (Exception e)
        {

        }

    }
    /**
     * Clears the link fields; reviewLink then hides the preview because the title is empty.
     */
    final void removelinkpreview() {

        content.setLinkTitle("");
        content.setLinkPhoto("");
        content.setLinkUrl("");
        reviewLink();
        link_preview.setVisibility(View.GONE);

    }





    /**
     * Same steps as selectimage for a camera photo, except that an error in the orientation lookup
     * ends the whole method.
     */
    public void selectcameraphoto(Uri fullPhotoUri)
    {
        try {

            int orientation=getOrientation(getActivity(), fullPhotoUri);
            if(orientation<=0)
                orientation = ImageOrientationUtil.getExifRotation(ImageOrientationUtil.getFromMediaUri(getActivity(), getActivity().getContentResolver(), fullPhotoUri));
            bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), fullPhotoUri);
            bitmap = Bitmalrotate(bitmap, orientation);

            bitmap = resizeImageForImageView(bitmap);

            block_my_image.setVisibility(View.VISIBLE);
            pop_Editimage dialog=new pop_Editimage();
            dialog.image=bitmap;
            dialog.postcommentdialog=thisdialog();
            dialog.show(getActivity().getFragmentManager(),"");
            hideKeyboard(addCommentTxt);
            removelinkpreview();
            hideblocklistusers();
            hideblockemoji();
        }
        catch (Exception e)
        {
            e.printStackTrace();


        }


    }



    /**
     * Reads the MediaStore orientation column, and returns -1 when the cursor is null or the count
     * is not exactly one row.
     */
    private static int getOrientation(Context context, Uri photoUri) {
        Cursor cursor = context.getContentResolver().query(photoUri, new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null);
        if (cursor == null) {
            return -1;
        }

        if (cursor.getCount() != 1) {
            cursor.close();
            return -1;
        }

        cursor.moveToFirst();
        int i= cursor.getInt(0);
        cursor.close();
        return i;
    }




    /**
     * Returns the DATA column of the first row; the finally block closes the cursor whenever one
     * was opened.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    private pop_share_content_addComment thisdialog()
    {
        return this;
    }


    public void refreshBlockCommentsHeader(int itemsListSize) {



    }

 }
