/*
 * Shows a single user post: it takes the post and an optional feed item from the intent, finds the
 * views, sets the click listeners and leaves loading to ReadPostActivity$loadingPostTask. Its
 * state is public so the separate listener, runnable and task classes read and write it directly,
 * for example post, video_id, player and the comment lists. addAllCommentsSmartly ranks
 * pingedComment first, and addSubcommentCounter sets that field when a pinged reply is attached,
 * so attaching has to come before ranking. Writing a comment goes through the shared
 * pop_share_content_addComment instance, which also receives gallery and camera pictures.
 */
package com.example.hmo.bns;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.PostCommentAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.PostComment;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.models.UserContent;
import com.example.hmo.bns.pops.ThreeDots_Post;
import com.example.hmo.bns.pops.pop_share_content_addComment;
import com.example.hmo.bns.tools.WebPageLoader;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.youtube.player.YouTubePlayer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ma.safe.bnflash.R;

/**
 * One user post with its comments and the users who liked it. onCreate reads the intent and the
 * views; ReadPostActivity$loadingPostTask loads the post, binds it and starts the comments and likers
 * tasks.
 */
public class ReadPostActivity extends LoginAppCompatActivity {

    /**
     * Replaced as a whole by the load task when the intent's post lacks text or author, so other
     * holders of the old object do not see the fetched details.
     */
    public UserContent post;
    /**
     * Feed item that wrapped the post, if the caller passed one; userPostThreeDots makes a new
     * News when this is null.
     */
    public News news;
    public User me;
    /**
     * These three flags only test whether the extra is present; any string value, even an empty
     * one, sets them.
     */
    public boolean fromNotification = false;
    public boolean fromDeepLink = false;
    public boolean iWantToComment = false;
    /**
     * Id of the comment to highlight, from the pingComment extra; stays 0 if the extra is absent
     * or not a number, and addSubcommentCounter may switch it to a parent's id.
     */
    public int pingComment = 0;
    /**
     * Set to the original pinged reply's id once that reply is found under its parent.
     */
    public int pingSubcomment = 0;
    public PostComment pingedComment;

    public ArrayList<PostComment> comments = new ArrayList<>();
    public ArrayList<PostComment> loadedCommets = new ArrayList<>();
    public ArrayList<PostComment> myComments = new ArrayList<>();
    public ArrayList<PostComment> followedComments = new ArrayList<>();
    public ArrayList<PostComment> pendingComments = new ArrayList<>();
    public int totalcomments = 0;
    public ArrayList userDataset = new ArrayList();
    public PostCommentAdapter cmAdapter;
    public StaggeredGridLayoutManager layoutManager;
    /**
     * Where the camera writes its picture; set by takephoto and handed on by putcameraphoto.
     */
    public Uri photoUri;

    // video
    public SimpleExoPlayer player;
    public ExtractorMediaSource mediaSource;
    public Boolean is_playing = Boolean.FALSE;
    public YouTubePlayer mPlayer;
    /**
     * Stays empty unless the post's link is a YouTube URL.
     */
    public String video_id = "";

    // views
    public NestedScrollView scroll;
    public View targetView;
    public ImageView userPhoto;
    public TextView UserName;
    public TextView text_timeago;
    public TextView content_text;
    public ImageView post_photo;
    public View cityBadgeZone;
    public TextView cityName;
    public View link_information;
    public View open_link_zone;
    public TextView link_title;
    public TextView news_source_name;
    public ImageView link_image;
    public View block_likes;
    public ImageButton btn_like;
    public TextView total_likes;
    public TextView total_shares;
    public View block_share;
    public ImageButton btn_share;
    public ImageButton btn_comment;
    public ImageButton ic_more_news;
    public View block_comments;
    public TextView total_comments;
    public RecyclerView cmRecyclerView;
    public View loadingcomment;
    public View blocklosdbtn;
    public View loadMoreComsZone;
    public TextView loadMoreComs;
    public EditText addCommentTxt;
    public View likedusersblock;
    public View ic_more_users;
    public RecyclerView userlist;
    public PlayerView playerView;
    public Button play;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_post);

        // Without a post extra, post is null and every step of the load task fails into its catch.
        post = (UserContent) getIntent().getSerializableExtra("post");
        try {
            news = (News) getIntent().getSerializableExtra("news");
        } catch (Exception e) {
        }
        fromNotification = getIntent().getStringExtra("notification") != null;
        fromDeepLink = getIntent().getStringExtra("deep") != null;
        iWantToComment = getIntent().getStringExtra("iwanttocomment") != null;
        try {
            // A missing or non-numeric extra keeps pingComment at 0.
            pingComment = Integer.parseInt(getIntent().getStringExtra("pingComment"));
        } catch (Exception e) {
        }
        me = User.getUser(this, true);

        scroll = (NestedScrollView) findViewById(R.id.scroll);
        targetView = findViewById(R.id.listcomments);
        userPhoto = (ImageView) findViewById(R.id.userPhoto);
        UserName = (TextView) findViewById(R.id.UserName);
        text_timeago = (TextView) findViewById(R.id.text_timeago);
        content_text = (TextView) findViewById(R.id.content_text);
        post_photo = (ImageView) findViewById(R.id.post_photo);
        cityBadgeZone = findViewById(R.id.cityBadgeZone);
        cityName = (TextView) findViewById(R.id.cityName);
        link_information = findViewById(R.id.link_information);
        open_link_zone = findViewById(R.id.open_link_zone);
        link_title = (TextView) findViewById(R.id.link_title);
        news_source_name = (TextView) findViewById(R.id.news_source_name);
        link_image = (ImageView) findViewById(R.id.link_image);
        block_likes = findViewById(R.id.block_likes);
        btn_like = (ImageButton) findViewById(R.id.btn_like);
        total_likes = (TextView) findViewById(R.id.total_likes);
        total_shares = (TextView) findViewById(R.id.total_shares);
        block_share = findViewById(R.id.block_share);
        btn_share = (ImageButton) findViewById(R.id.btn_share);
        btn_comment = (ImageButton) findViewById(R.id.btn_comment);
        ic_more_news = (ImageButton) findViewById(R.id.ic_more_news);
        block_comments = findViewById(R.id.block_comments);
        total_comments = (TextView) findViewById(R.id.total_comments);
        cmRecyclerView = (RecyclerView) findViewById(R.id.commentsList);
        loadingcomment = findViewById(R.id.loadingcomment);
        blocklosdbtn = findViewById(R.id.blocklosdbtn);
        loadMoreComsZone = findViewById(R.id.loadMoreComsZone);
        loadMoreComs = (TextView) findViewById(R.id.loadMoreComs);
        addCommentTxt = (EditText) findViewById(R.id.addCommentTxt);
        likedusersblock = findViewById(R.id.likedusersblock);
        ic_more_users = findViewById(R.id.ic_more_users);
        userlist = (RecyclerView) findViewById(R.id.userlist);
        playerView = (PlayerView) findViewById(R.id.exoplayer);
        play = (Button) findViewById(R.id.play);

        // All listeners are set in one try, so one failure, such as a view id not in the layout
        // giving null, skips every listener after it.
        try {
            findViewById(R.id.back).setOnClickListener(new ReadPostActivity$BackClickListener(this));
            play.setOnClickListener(new ReadPostActivity$PlayClickListener(this));
            news_source_name.setOnClickListener(new ReadPostActivity$SourceInfoClickListener(this));
            btn_like.setOnClickListener(new ReadPostActivity$LikeClickListener(this));
            // The like button and its surrounding block each get their own instance of the same
            // listener type.
            block_likes.setOnClickListener(new ReadPostActivity$LikeClickListener(this));
            userPhoto.setOnClickListener(new ReadPostActivity$UserPhotoClickListener(this));
            UserName.setOnClickListener(new ReadPostActivity$UserNameClickListener(this));
            btn_share.setOnClickListener(new ReadPostActivity$ShareClickListener(this));
            block_share.setOnClickListener(new ReadPostActivity$ShareBlockClickListener(this));
            link_image.setOnClickListener(new ReadPostActivity$LinkImageClickListener(this));
            link_title.setOnClickListener(new ReadPostActivity$LinkTitleClickListener(this));
            open_link_zone.setOnClickListener(new ReadPostActivity$OpenLinkClickListener(this));
            ic_more_news.setOnClickListener(new ReadPostActivity$MoreOptionsClickListener(this));
            btn_comment.setOnClickListener(new ReadPostActivity$AddCommentClickListener(this));
            likedusersblock.setOnClickListener(new ReadPostActivity$LikedUsersClickListener(this));
            loadMoreComs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows seven more filtered comments; does nothing until the comments adapter
                    // exists.
                    if (cmAdapter != null) getCommentsToN(7, true);
                }
            });
        } catch (Exception e) {
        }

        // Started last so every view field above is already set when the task touches them.
        new ReadPostActivity$loadingPostTask(this).execute();
    }

    public Activity getActivity() {
        return this;
    }

    public UserContent thisPost() {
        return post;
    }

    public User userPost() {
        // Throws if post is null.
        return post.getUser();
    }

    /**
     * Only reads is_playing; whatever changes that flag must call this again to update the label.
     */
    final void buttonTextHundler() {
        play.setText(is_playing ? "STOP" : "PLAY");
    }

    /**
     * Shows count more comments (0 shows all) after a short delay.
     */
    public void getCommentsToN(int count, boolean filtered) {
        // The loading indicator shows and the load-more button hides before the runnable does the
        // work.
        loadingcomment.setVisibility(View.VISIBLE);
        blocklosdbtn.setVisibility(View.GONE);
        // Called on the UI thread, as it is from the load-more click, runOnUiThread runs the
        // runnable at once rather than queuing it.
        runOnUiThread(new ReadPostActivity$ShowCommentsRunnable(this, count, filtered));
    }

    public int remainComments() {
        try {
            // Example: 12 comments on the post with 5 shown gives 7; a null post or list gives 0.
            return post.getComments().size() - comments.size();
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean isItMyComment(User user, PostComment comment) {
        try {
            // Compares emails; a null user throws and a null author email fails equals, so every
            // null case gives false.
            if (user.getEmail().equals(comment.getUser().getEmail())) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public boolean doIFollowHem(PostComment comment) {
        try {
            DBS.getInstance(getActivity());
            // Any exception, such as a comment with no author, counts as not followed.
            if (DBS.isUserfollowed(comment.getUser())) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Attaches a reply to its top-level comment; a pinged reply opens inside its parent.
     */
    public void addSubcommentCounter(PostComment comment) {
        // Scans every top-level comment; a reply whose parent id matches none is attached nowhere,
        // and if several share that id each one gets it.
        for (Object o : post.getComments()) {
            PostComment parent = (PostComment) o;
            // getSubcomment holds the id of the comment this one replies to.
            if (parent.getId() == comment.getSubcomment()) {
                parent.addSubcomment(comment);
                // Example: pingComment 42 names a reply under comment 7; afterwards pingComment is
                // 7, pingSubcomment is 42 and pingedComment is comment 7, so the ranking puts that
                // parent first.
                if (comment.getId() == pingComment) {
                    pingSubcomment = pingComment;
                    pingComment = parent.getId();
                    pingedComment = parent;
                }
            }
        }
    }

    /**
     * Orders the top-level comments: the pinged one, the reader's own, followed authors, then the
     * rest by popularity and score.
     */
    public void addAllCommentsSmartly() {
        // Reorders the post's own list in place, so everything holding post.getComments() sees the
        // new order.
        ArrayList all = post.getComments();
        // others is a full copy, so pinged, own and followed comments appear in it too; the
        // contains check below keeps only their first place.
        ArrayList others = new ArrayList(all);
        Collections.sort(others, new ReadPostActivity$CommentRankComparator(this));
        ArrayList ordered = new ArrayList();
        if (pingedComment != null) ordered.add(pingedComment);
        ordered.addAll(myComments);
        ordered.addAll(followedComments);
        ordered.addAll(others);
        // Cleared only after the copy, and ordered still holds every element.
        all.clear();
        for (Object c : ordered) {
            // contains compares with equals. Example: pinged A, own B, others sorted as C, A, B
            // gives A, B, C. A comment in myComments or followedComments is kept even if the
            // post's list lacked it.
            if (!all.contains(c)) all.add(c);
        }
    }

    public void refreshBlockCommentsHeader(int num) {
        try {
            total_comments.setText(String.valueOf(num));
            // Zero or a negative count hides the whole comments block.
            block_comments.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
        }
    }

    public void scrollToView(NestedScrollView scrollView, View view) {
        // Posting to the scroll view runs the scroll on a later pass of the UI thread's message
        // queue rather than now.
        scrollView.post(new ReadPostActivity$ScrollToViewRunnable(this, scrollView, view));
    }

    // the post ------------------------------------------------------------------------------

    /**
     * With action false this only draws the heart from the stored like state; with true it toggles
     * the like.
     */
    public void likePost(UserContent userContent, ImageButton like_btn, Boolean action) {
        // Read from the stored like state, not from the button's current icon.
        boolean liked = userContent.isLiked(getActivity());
        if (action) {
            if (liked) {
                userContent.unlike(getActivity());
                // The local count moves by one each way, for example 10 likes becomes 11 on
                // liking; this method does not refresh the counter, so likesCounter must be called
                // to show it.
                userContent.setLikes(userContent.getLikes() - 1);
            } else {
                userContent.like(getActivity());
                userContent.setLikes(userContent.getLikes() + 1);
            }
            // Read again after the toggle so the icon shows what was actually stored.
            liked = userContent.isLiked(getActivity());
        }
        like_btn.setImageResource(liked ? R.drawable.ic_heart2 : R.drawable.ic_heart);
    }

    public void likesCounter(UserContent userContent, TextView counter) {
        counter.setText(String.valueOf(userContent.getLikes()));
    }

    public void xsharePost(UserContent userContent) {
        // The same body, the sharing link plus a space, goes into both subject and text.
        String shareBody = userContent.sharingLink() + " ";
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_post)));
            // Runs right after the chooser is launched, before and regardless of what the user
            // picks.
            DAOG2.partagePost(userContent.getId(), getActivity());
        } catch (Exception e) {
        }
    }

    public void openLink() {
        try {
            Intent intent = new Intent(getActivity(), WebPageLoader.class);
            intent.putExtra("url", post.getLinkUrl());
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void userPostThreeDots(UserContent userContent) {
        ThreeDots_Post threeDots = new ThreeDots_Post();
        Boolean isMyPost = false;
        try {
            User owner = User.getUser(getActivity(), false);
            // The post counts as mine only when the stored user has a non-empty email equal to the
            // author's; any exception leaves it false.
            if (!owner.getEmail().isEmpty() && owner.getEmail().equals(userContent.getUser().getEmail())) {
                isMyPost = true;
            }
        } catch (Exception e) {
        }
        // The options work on a feed item; a post opened on its own gets one around it.
        News item = news != null ? news : new News();
        item.setContent(userContent);
        threeDots.init(isMyPost, item, userContent, null, null, false, null);
        // No menu is shown once the activity is finishing.
        if (!isFinishing()) {
            threeDots.show(getFragmentManager(), "");
        }
    }

    public static boolean isYoutubeUrl(String url) {
        return VideoActivity.isYoutubeUrl(url);
    }

    public static boolean isDailyUrl(String url) {
        return url.matches("^(https?://)?(www\\.)?(dailymotion\\.com|dai\\.ly)/.+");
    }

    /**
     * Each link gets a trailing space; a link wrapped in "(...)" loses both brackets.
     */
    public ArrayList pullLinks(String text) {
        ArrayList links = new ArrayList();
        String regex = "\\(?\\b(https?://|www[.]|ftp://)[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
        Matcher m = Pattern.compile(regex).matcher(text);
        while (m.find()) {
            String urlStr = m.group();
            if (urlStr.startsWith("(") && urlStr.endsWith(")")) {
                urlStr = urlStr.substring(1, urlStr.length() - 1);
            }
            links.add(urlStr + " ");
        }
        return links;
    }

    public boolean isValid(String urlString) {
        try {
            URL url = new URL(urlString);
            return URLUtil.isValidUrl(String.valueOf(url)) && Patterns.WEB_URL.matcher(String.valueOf(url)).matches();
        } catch (MalformedURLException e) {
            return false;
        }
    }

    // adding a comment ----------------------------------------------------------------------

    public void openPopAddComment() {
        // Opens the popup with 0 for both parent ids, an empty text and no reply user.
        gotopopaddcomment(0, 0, "", null);
    }

    public void gotopopaddcomment(int subcomment, int realsubcomment, String text, User user) {
        try {
            // The popup is one shared instance, so every field is set again on each call; the
            // lists are handed over by reference, so changes the popup makes to them are changes
            // to this activity's lists.
            pop_share_content_addComment fragment = (pop_share_content_addComment) pop_share_content_addComment.getInstance();
            fragment.post = post;
            fragment.cmAdapter = cmAdapter;
            fragment.comments = comments;
            fragment.loadedCommets = loadedCommets;
            fragment.subComment = subcomment;
            fragment.realSubComment = realsubcomment;
            fragment.subcommenttext = text;
            fragment.userreply = user;
            fragment.isFromNotif = fromNotification;
            // isAdded stops the shared instance from being shown a second time while it is already
            // up.
            if (!isFinishing() && !fragment.isAdded()) {
                fragment.show(getFragmentManager(), "");
            }
        } catch (Exception e) {
        }
    }

    public void selectimagefromgallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    public void takephoto() {
        // On Android 6 and above without camera permission this only requests it and returns
        // without taking a photo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1001);
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            // A new MediaStore entry is made first so the camera writes into it and photoUri
            // points at the picture.
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // 1001 is also the code of the permission request above, which comes back through a
            // separate callback.
            startActivityForResult(intent, 1001);
        } catch (Exception e) {
        }
    }

    // LoginAppCompatActivity hands the gallery (1) and camera (1001) results to these hooks.
    @Override
    public void selectimg(Uri uri) {
        ((pop_share_content_addComment) pop_share_content_addComment.getInstance()).selectimage(uri);
    }

    /**
     * Hands the popup the same photoUri that takephoto gave the camera.
     */
    @Override
    public void putcameraphoto() {
        ((pop_share_content_addComment) pop_share_content_addComment.getInstance()).selectcameraphoto(photoUri);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Pauses without releasing the player; when there is no .mp4 link, player is null and
            // the call throws into the catch.
            player.setPlayWhenReady(false);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Released before super.onDestroy and set to null so nothing later uses the released
            // player.
            if (player != null) {
                player.release();
                player = null;
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
