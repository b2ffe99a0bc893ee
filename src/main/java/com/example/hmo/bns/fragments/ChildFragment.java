/*
 * Shows one post as a full page: its author, text, link preview, photo, counters, location badge
 * and follow controls. The post arrives as a serialized News under the "post" argument.
 * onCreateView binds the views, fills them from news.getContent() and wires click listener classes
 * that receive this fragment. The page at the last position asks PostsActivity to load more, and
 * the page at position 0 starts ChildFragment$loadingNewsTask and may show a swipe-up guide.
 * Package-private fields such as res2, followingsuserlist, userAdapter, followblock and ic_follow
 * are shared with the background task classes, which read and write them once their work finishes.
 */
package com.example.hmo.bns.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.example.hmo.bns.PostsActivity;
import com.example.hmo.bns.ReadPostActivity;
import com.example.hmo.bns.adapters.FolowingUserAdapter;
import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.models.UserContent;
import com.example.hmo.bns.pops.ThreeDots_Post;
import com.example.hmo.bns.tools.TimeUtils;
import com.example.hmo.bns.tools.Tools;
import com.example.hmo.bns.tools.ViewPagerAdapter;
import com.example.hmo.bns.tools.WebPageLoader;

import java.util.ArrayList;

import ma.safe.bnflash.R;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class ChildFragment extends Fragment {

    private TextView text_timeago;

    private int heightblockContent = 0;

    TextView content_text;
    private RelativeLayout full_content;
    private ImageView userPhoto,userPhoto2;
    private TextView  UserName;

    private TextView link_title;
    private TextView news_source_name;
    private View link_information;

    ImageView link_image;
    private ImageView post_photo;
    private View block_likes;
    TextView total_likes;
    private TextView total_shares;
    ImageButton btn_like;
    private TextView total_comments;
    private View cityBadgeZone;
    private TextView cityName;

    private TextView username,timecontent;
    private LinearLayout block_comments;
    private LinearLayout block_share;
    private ImageButton ic_more_news,btn_comment,btn_share;

    RecyclerView list_followingsusers;
    LinearLayout followblock;

    private TextView followtext;
    ImageButton ic_follow;

    private View open_link_zone;

    /**
     * Raw list filled by ChildFragment$loadingNewsTask from a background thread and then handed to
     * userAdapter. Only the page at position 0 starts that task.
     */
    ArrayList followingsuserlist = new ArrayList();

    private RecyclerView newsListRecyclerView;
    private StaggeredGridLayoutManager mLayoutManager;
    private NewsAdapter newsAdapter;

    View footer;
    ImageView guide;
    private RelativeLayout blockContent;
    private View headerrow;
    private RelativeLayout rowuser;

    News news;



    /**
     * Created in ChildFragment$loadingNewsTask.onPostExecute over followingsuserlist, and null
     * until that task has completed.
     */
    FolowingUserAdapter userAdapter ;

    /**
     * Index of this page among the posts, parsed from the "position" argument and passed to the
     * options dialog.
     */
    private int position;

    private ViewPagerAdapter vpAdapter;

    public ChildFragment() {
        ArrayList listNews = new ArrayList();
    }

    /**
     * Result of the last follow request, written by ChildFragment$followusertask in the background
     * and read in its onPostExecute, where a value of 1 selects the limit message.
     */
    int res2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.post_fragment_item, container, false);


        content_text = v.findViewById(R.id.content_text);
        userPhoto = v.findViewById(R.id.userPhoto);
        UserName = v.findViewById(R.id.UserName);
        link_title = v.findViewById(R.id.link_title);
        link_image = v.findViewById(R.id.link_image);
        news_source_name = v.findViewById(R.id.news_source_name);
        open_link_zone = v.findViewById(R.id.open_link_zone);
        link_information = v.findViewById(R.id.link_information);
        block_likes = v.findViewById(R.id.block_likes);
        total_likes = v.findViewById(R.id.total_likes);
        total_shares = v.findViewById(R.id.total_shares);

        btn_like = v.findViewById(R.id.btn_like);
        total_comments = v.findViewById(R.id.total_comments);

        cityBadgeZone = v.findViewById(R.id.cityBadgeZone);
        cityName = v.findViewById(R.id.cityName);

        text_timeago = v.findViewById(R.id.text_timeago);
        ic_more_news = v.findViewById(R.id.ic_more_news);


        headerrow = v.findViewById(R.id.headerrow);
        followblock = v.findViewById(R.id.followblock);
        followtext = v.findViewById(R.id.followtext);

        block_comments = v.findViewById(R.id.block_comments);

        rowuser = v.findViewById(R.id.rowuser);
        userPhoto2 = v.findViewById(R.id.userPhoto2);
        username = v.findViewById(R.id.username);
        timecontent = v.findViewById(R.id.timecontent);

        block_share = v.findViewById(R.id.block_share);

        btn_share = v.findViewById(R.id.btn_share);
        btn_comment = v.findViewById(R.id.btn_comment);
        post_photo = v.findViewById(R.id.post_photo);
        list_followingsusers = v.findViewById(R.id.list_followingsusers);
        ic_follow=v.findViewById(R.id.ic_follow);
        guide=v.findViewById(R.id.guide);
        footer=v.findViewById(R.id.footer);

        blockContent = v.findViewById(R.id.blockContent);
        full_content = v.findViewById(R.id.full_content);

        // The arguments must hold "post", plus "position" and "size" as decimal strings. A missing
        // bundle or non-numeric text throws here, before any content is shown.
        Bundle args = getArguments();
        news = (News) args.getSerializable("post");
        position = Integer.parseInt(args.getString("position"));
        int size = Integer.parseInt(args.getString("size"));

        // Reaching the last page triggers paging: with size 10, the fragment at position 9 calls
        // loadMore. The cast needs the host activity to be a PostsActivity.
        if (position == size-1){
            ((PostsActivity)getActivity()).loadMore();
        }
        // Only the first page loads the followed-users strip. When Tools.isSHowcasedisplayed
        // returns true, it also reveals the guide and footer and shows a dismiss-on-touch showcase
        // over the guide after a 100 ms delay; every other page hides both.
        if (position == 0){
            new ChildFragment$loadingNewsTask(this).execute();
            if (Tools.isSHowcasedisplayed(getActivity())){
                guide.setVisibility(View.VISIBLE);
                footer.setVisibility(View.VISIBLE);
                new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(guide)
                        .setDismissText(getResources().getString(R.string.ok_iunderstand))
                        .setContentText(getResources().getString(R.string.swipe_up_to_get_posts))
                        .setDismissOnTouch(true)
                        .setListener(new ChildFragment$SwipeGuideShowcaseListener(this))
                        .setDelay(100)
                        .show();
            }
        }else{
            guide.setVisibility(View.GONE);
            footer.setVisibility(View.GONE);
        }



        news.getContent().getUser().putPhoto(getActivity(),userPhoto,false);
        UserName.setText(news.getContent().getUser().getName());
        link_title.setText(news.getContent().getLinkTitle());
        news_source_name.setText(Tools.getDomainName(news.getContent().getLinkUrl()));

        // The post time is stored as text and parsed to a long, so non-numeric text throws
        // NumberFormatException and aborts view creation.
        text_timeago.setText(TimeUtils.ago(Long.parseLong(news.getContent().getTime()),getActivity(),false));

        String text = news.getContent().getText();
        // Each new view starts collapsed. r is measured before the text is set and becomes the
        // character budget given to the read-more listener.
        news.getContent().setShowingMore(false);

        int r = getPostTextLength(content_text);

        content_text.setText(text);


        try {
            User owner =  User.getUser(getActivity(),false);
            // The follow controls appear only when DBS does not report the author as followed and
            // the author's email differs from the signed-in user's. An exception here, such as a
            // null user, leaves both views as the layout inflated them.
            if (  !DBS.isUserfollowed(news.getContent().getUser())  && ! owner.getEmail().equals(news.getContent().getUser().getEmail())  ){
                followblock.setVisibility(View.VISIBLE);
                ic_follow.setVisibility(View.VISIBLE);
            }else{
                followblock.setVisibility(View.GONE);
                ic_follow.setVisibility(View.GONE);
            }

        }catch (Exception e){

        }


        total_comments.setText(String.valueOf(news.getContent().getTotalComments()));
        try {
            total_shares.setText(String.valueOf(news.getContent().getShares()));
        }catch (Exception e){

        }

        likesCounter(news.getContent(),total_likes);

        // Loads the swipe-up animation into the guide image with Glide's disk cache turned off.
        Glide.with(getActivity()).load("https://1.bp.blogspot.com/-lYQ1W7KrxUA/XphyskhI2dI/AAAAAAAASD4/7LhGqeqU6xckjwi7LxaEEkBkAi8LGhrswCK4BGAYYCw/s1600/swipeup.gif").apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(guide);

        try {
            // With an empty link URL both link views are hidden. With a link, the image is shown,
            // while the text block appears only when the post has no photo of its own. Any
            // exception, for example a null URL or photo, hides both.
            if (news.getContent().getLinkUrl().isEmpty()) {
                link_information.setVisibility(View.GONE);
                link_image.setVisibility(View.GONE);
            }else{
                if (news.getContent().getPhoto().isEmpty()){
                    link_information.setVisibility(View.VISIBLE);
                }else{
                    link_information.setVisibility(View.GONE);
                }
                link_image.setVisibility(View.VISIBLE);
                // The link photo is resized to 250 by 250 pixels and cross-faded in, and
                // ChildFragment$LinkImageLoadListener receives the load result.
                Glide.with(getActivity()).load(news.getContent().getLinkPhoto()).apply(new RequestOptions().override(250, 250)).listener(new ChildFragment$LinkImageLoadListener(this)).transition(DrawableTransitionOptions.withCrossFade()).into(link_image);
            }
        }catch (Exception e){
            link_information.setVisibility(View.GONE);
            link_image.setVisibility(View.GONE);
        }


        try {
            post_photo.setVisibility(View.VISIBLE);
        }catch (Exception e){
            post_photo.setVisibility(View.GONE);
        }
        Glide.with(getActivity()).load(news.getContent().getPhoto()).into(post_photo);

        likePost(news.getContent(), btn_like, false);



        //check if a place is specified
        String location = news.getContent().getLocation().getName();
        // The badge shows only for a non-empty name that is not the literal text "null", which
        // counts as no location.
        if (!location.isEmpty() && !location.equals("null")){
            cityBadgeZone.setVisibility(View.VISIBLE);
            cityName.setText(location);
        }else {
            cityBadgeZone.setVisibility(View.GONE);
        }



        final int finalR = r;

        // One readMore listener, carrying the measured character budget, goes on the text,
        // comments block, link image and title, comment button, photo and content area.
        View.OnClickListener readMore = new ChildFragment$ReadMoreClickListener(this, finalR);

        View.OnClickListener likePost = new ChildFragment$LikeClickListener(this);

        View.OnClickListener sharePost = new ChildFragment$ShareClickListener(this);

        View.OnClickListener openLink = new ChildFragment$OpenLinkClickListener(this);

        block_likes.setOnClickListener(likePost);
        btn_like.setOnClickListener(likePost);
        content_text.setOnClickListener(readMore);
        block_comments.setOnClickListener(readMore);
        link_image.setOnClickListener(readMore);
        link_title.setOnClickListener(readMore);
        block_share.setOnClickListener(sharePost);
        total_shares.setOnClickListener(sharePost);
        btn_share.setOnClickListener(sharePost);
        btn_comment.setOnClickListener(readMore);
        post_photo.setOnClickListener(readMore);
        full_content.setOnClickListener(readMore);
        open_link_zone.setOnClickListener(openLink);

        ic_more_news.setOnClickListener(new ChildFragment$MoreOptionsClickListener(this));

        ic_follow.setOnClickListener(new ChildFragment$FollowIconClickListener(this));

        followblock.setOnClickListener(new ChildFragment$FollowBlockClickListener(this));

        followtext.setOnClickListener(new ChildFragment$FollowTextClickListener(this));

        headerrow.setOnClickListener(new ChildFragment$HeaderRowClickListener(this));

        userPhoto.setOnClickListener(new ChildFragment$UserPhotoClickListener(this));

        return v;
    }



    /**
     * Opens ReadPostActivity with the whole post under "post" and a share text joined as link
     * title, " : ", link URL. For example, title "Rain" and URL "u" give "Rain : u".
     */
    public void clickToReadPost(UserContent userContent, TextView post_box, int r) {

            Intent intent = new Intent(getActivity(), ReadPostActivity.class);
            intent.putExtra("post",userContent);
            String shareingmessage = userContent.getLinkTitle()+" : "+userContent.getLinkUrl();
            intent.putExtra("sharingmessage",shareingmessage);
            startActivity(intent);

    }

    /**
     * With action false, only the heart icon is synced to the stored like state. With action true,
     * the state is toggled through like or unlike and the in-memory count moves by one: 5 likes,
     * not yet liked, becomes liked with 6. The state is read again after toggling so the icon
     * follows isLiked, and the counter text is left to likesCounter.
     */
    public void likePost( UserContent userContent, ImageButton like_btn, Boolean action){
        boolean liked = userContent.isLiked(getActivity());
        if( action){
            if(liked){
                userContent.unlike(getActivity());
                userContent.setLikes(userContent.getLikes()-1);
            }else{
                userContent.like(getActivity());
                userContent.setLikes(userContent.getLikes()+1);
            }
            liked =userContent.isLiked(getActivity());
        }

        like_btn.setImageResource((liked)?R.drawable.ic_heart2:R.drawable.ic_heart);

    }

    /**
     * Writes the current in-memory like count, so it must be called again after likePost changes
     * the count for the text to match.
     */
    public void likesCounter(UserContent userContent,TextView counter){
        counter.setText(String.valueOf(userContent.getLikes()));
    }


    /**
     * Opens the post's link in WebPageLoader under the "url" extra, and a failure to start the
     * activity is ignored.
     */
    public void openLink(UserContent content){

        try {
            Intent intent = new Intent(getActivity(), WebPageLoader.class);
            intent.putExtra("url",content.getLinkUrl());
            startActivity(intent);
        }catch (Exception e){

        }
    }

    /**
     * Starts ChildFragment$followusertask, whose result lands in res2 and whose post-execute step
     * updates this fragment's follow views.
     */
    public void followuser(Context context, User user){
        new ChildFragment$followusertask(this,context,user).execute();
    }

    /**
     * Resolves the theme's actionBarSize attribute to pixels, truncated to an int, and
     * getDimension falls back to 0 when the theme does not define it.
     */
    public int getActionBarHeight() {
        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.actionBarSize });
        int actionBarHeight = (int) styledAttributes.getDimension(0, 0);
        return actionBarHeight;
    }






    /**
     * Sends the post's sharing link, followed by a space, as both subject and body of a plain-text
     * share chooser. It then calls DAOG2.partagePost with the post id as soon as the chooser
     * starts, whether or not a share completes. Any exception silently skips the rest.
     */
    public void xsharePost(UserContent userContent) {
        String shareBody;
        shareBody= userContent.sharingLink()+" ";
        try{
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_post)));
            DAOG2.partagePost(userContent.getId(),getActivity());
        }catch (Exception e){

        }
    }


    /**
     * Opens the ThreeDots_Post dialog, flagged as coming from this swipe page and given this
     * page's position. isMyPost is true only when the signed-in user's email is non-empty and
     * equals the author's, and it stays false if the lookup throws. The dialog is not shown once
     * the activity is finishing.
     */
    public void userPostThreeDots(News news){
        ThreeDots_Post threeDots = new ThreeDots_Post();
        threeDots.fromswipePostFragment = 1;
        threeDots.position = position;
        Boolean isMyPost = false;
        try{
            User owner =  User.getUser(getActivity(),false);
            if (!owner.getEmail().isEmpty() && owner.getEmail().equals(news.getContent().getUser().getEmail())){
                isMyPost = true;
            }
        }catch (Exception e){

        }
        threeDots.init(isMyPost,news,news.getContent(),null,null,false, vpAdapter);
        if (!getActivity().isFinishing()){
            threeDots.show(getActivity().getFragmentManager(), "");
        }
    }

    /**
     * Returns the full display height from the system resources minus the action bar: 1920 - 168 =
     * 1752 pixels.
     */
    public int getScreenHeight() {
        int h =  Resources.getSystem().getDisplayMetrics().heightPixels;
        return h - getActionBarHeight();

    }


    /**
     * Estimates how many characters fit in four lines of the text view, by dividing the screen
     * width by the width of one "a" in its paint and then subtracting 5.
     */
    public int getPostTextLength(TextView content_text){
        int charWidth = 0;
        int r = 100;
        try{
            String commonChar = "a"; // choose what ever you like
            final TextPaint paint = content_text.getPaint();
            charWidth = (int) paint.measureText(commonChar, 0, 1);

            int width = (int)(getActivity().getResources().getDisplayMetrics().widthPixels);
            int w = (int)(width);
            int lineshorizontal = (int)(w / charWidth);
            int lines = 4;
            // For example, a 1080-pixel-wide screen and an 18-pixel character give 60 per line, so
            // 60 * 4 - 5 = 235.
            r = lineshorizontal*lines - 5;

        }catch (Exception e){
            // A zero character width makes the integer division throw, and any such failure, or a
            // missing activity, yields the default of 100.
            return 100;
        }
        return r;
    }

}
