/*
 * Shows one news item on a video screen. onCreate starts loadingNewsTask, which fills in missing
 * details off the UI thread and then, on the UI thread, binds counts, topic follow state, buttons
 * and the comment list, and calls setNewsInitialData. Through setvideodata, that call picks one
 * view for the news URL: the YouTube player fragment, an ExoPlayer view for direct video files, or
 * a WebView iframe for anything else. The play button, the ExoPlayer callbacks and the button
 * label all share the is_playing flag. Comments appear in pages: getCommentsToN rebuilds the
 * inherited displayedComments list from news comments after a 500 ms delay.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.hmo.bns.adapters.CommentAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.Learner;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.pops.alertContent;
import com.example.hmo.bns.tools.FirebaseValues;
import com.example.hmo.bns.tools.MyWebViewClient;
import com.example.hmo.bns.tools.TimeUtils;
import com.example.hmo.bns.tools.Tools;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ma.safe.bnflash.R;

public class VideoActivity extends NewsVideoActivity implements  ExoPlayer.EventListener{

    private PlayerView playerView;
    SimpleExoPlayer player;
    ExtractorMediaSource mediaSource;
    private Button play;
    private  WebView webViewContentDetailsTxt ;
    private ImageButton btnsmallcomment;
    /**
     * Set when the YouTube player finishes initializing, and set back to null if initialization
     * fails.
     */
    YouTubePlayer mPlayer;
    /**
     * Read inside the YouTube onInitializationSuccess callback. setvideodata assigns it only for
     * YouTube URLs, and does so after it calls initialize.
     */
    String videoId = "";
    /**
     * Starts TRUE, so a direct video begins playing as soon as setvideodata prepares it. The play
     * button toggles it, and playback end or a player error clears it.
     */
    Boolean is_playing = Boolean.TRUE;
    private YouTubePlayerFragment playerFragment;


    /**
     * Keeps the play button label in step with is_playing. It must be called after each change to
     * the flag, or the label shows the wrong action.
     */
    final void buttonTextHundler(){
        play.setText(is_playing ? "STOP" : "PLAY" );
    }


    /**
     * Attaches a reply to each top-level comment whose id equals the reply's getSubcomment value.
     * When the current user's email matches the reply author's, the parent is also recorded in
     * repliedComments. If that check throws, for example because there is no current user, the
     * reply is still attached. If the focused id was the reply, focus moves to the parent: with a
     * reply id of 42 and a parent id of 7, focusedSubcommentId becomes 42 and focusedCommentId
     * becomes 7.
     */
    private void addSubcommentCounter(Comment comment) {
        for (Comment c : (ArrayList<Comment>) news.getComments()) {
            if (c.getId() == comment.getSubcomment()) {

                try {
                    if (currentUser.getEmail().equals(comment.getUser().getEmail())) {
                        c.addSubcomment(comment);
                        repliedComments.add(c) ;
                    } else {
                        c.addSubcomment(comment);
                    }

                } catch (Exception ignore) {
                    c.addSubcomment(comment);
                }

                try {
                    if (focusedCommentId == comment.getId()) {
                        focusedSubcommentId = focusedCommentId;
                        focusedCommentId = c.getId();
                        focusedParentComment = c;
                    }
                } catch (Exception ignore) {

                }
            }
        }

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only STATE_ENDED clears the flag. Every other state leaves it as it is, but the label is
        // refreshed on each state change.
        if(playbackState == com.google.android.exoplayer2.Player.STATE_ENDED)
            is_playing = false;
        buttonTextHundler();
    }

    public static String getVideoIdFromYoutubeUrl(String url) {
        String id = null;
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200C\u200B2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(url);
        if(matcher.find()){
            id = matcher.group();
        }
        return id;
    }

    // a count of 0 shows every comment
    private void getCommentsToN(final int count) {
        // Shows the spinner at once and hides the list. The Handler is created inside
        // runOnUiThread, so it is bound to the main looper, and the rebuild below runs there 500
        // ms later.
        commentsProgress.setVisibility(View.VISIBLE);
        commentsContainer.setVisibility(View.GONE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        int size;
                        try {
                            // The target size is what is already shown plus count. If
                            // displayedComments cannot be read, count alone is used.
                            size = count + displayedComments.size();
                        } catch (Exception ignore) {
                            size = count;
                        }


                        // The cap keeps the target within the total. With 20 comments, 3 shown and
                        // count 7, the target is 10; with 8 comments, it is capped to 8.
                        try {
                            if (size > news.getComments().size())
                                size = news.getComments().size();

                        } catch (Exception ignore) {
                        }

                        try {
                            // The list is cleared and refilled from the start of the news
                            // comments. This keeps news order and never duplicates entries. It is
                            // the adapter's backing list, which is why notifyDataSetChanged
                            // follows.
                            displayedComments.clear();
                        } catch (Exception ignore) {
                        }

                        try {
                            for (Comment c : (ArrayList<Comment>) news.getComments()) {

                                displayedComments.add(c);

                                // The loop stops at the target only when count > 0. With count 0
                                // it never breaks, so every comment is added.
                                if (displayedComments.size() == size && count > 0) {
                                    break;
                                }
                            }
                        } catch (Exception ignore) {
                        }
                        commentAdapter.notifyDataSetChanged();

                        try {
                            // The label carries the remaining number, for example "(13)". The
                            // load-more row appears only while the user has not hidden comments,
                            // and it is removed once nothing remains.
                            if (remainComments() > 0) {
                                loadMoreText.setText(getResources().getString(R.string.loadmoretest) + " (" + (remainComments()) + ")");
                                if (!Tools.isHideComment(VideoActivity.this))
                                    loadMoreLayout.setVisibility(View.VISIBLE);
                            } else
                                loadMoreLayout.setVisibility(View.GONE);
                        } catch (Exception ignore) {

                        }


                        commentsProgress.setVisibility(View.GONE);
                        commentsContainer.setVisibility(View.VISIBLE);

                    }
                }, 500);

            }
        });


    }

    /**
     * The difference between all news comments and the displayed ones. Any failure reading either
     * list counts as 0, which hides the load-more row.
     */
    final int remainComments() {

        int temp;
        try {
            temp = news.getComments().size() - displayedComments.size();
        } catch (Exception e) {
            return 0;
        }
        return temp;
    }

    public static boolean isYoutubeUrl(String youTubeURl)
    {
        boolean success;
        String pattern = "^(http(s)?:\\/\\/)?((w){3}.)?youtu(be|.be)?(\\.com)?\\/.+";

        if (!youTubeURl.isEmpty() && youTubeURl.matches(pattern))
        {
            success = true;
        } else {
            // Not an acceptable youTube URL
            success = false;
        }
        return success;
    }

    /**
     * Must run after news is loaded, because setvideodata reads news.getUrl(). Each later step has
     * its own try, so a failure in one (topic, tracking, title, image, text size) does not skip
     * the others.
     */
    final void setNewsInitialData() {

        setvideodata();

        try {
            news.getTopic();
            // The followed and unfollow views exist in two copies each, and both copies are
            // switched together so they always agree.
            if (Topic.isTopicFollowed(this, news.getTopic().getId(), Boolean.TRUE)) {
                findViewById(R.id.followed).setVisibility(View.VISIBLE);
                findViewById(R.id.followed2).setVisibility(View.VISIBLE);
                findViewById(R.id.unfollow).setVisibility(View.GONE);
                findViewById(R.id.unfollow2).setVisibility(View.GONE);
            } else {
                findViewById(R.id.followed).setVisibility(View.GONE);
                findViewById(R.id.followed2).setVisibility(View.GONE);
                findViewById(R.id.unfollow).setVisibility(View.VISIBLE);
                findViewById(R.id.unfollow2).setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }

        try {
            Tools.trackFirebase(VideoActivity.this, "Read news", String.valueOf(news.getId()));
        } catch (Exception ignored) {
        }

        try {
            titleText.setText(news.getTitle());
        } catch (Exception ignored) {
        }


        try {
            // An empty image string hides the image view.
            if (news.getImage().isEmpty())
                newsImage.setVisibility(View.GONE);
            else if (Setting.checkSetting(3, this, Boolean.TRUE)) {
                Tools.isModeLowUseActive(this);
            }
        } catch (Exception ignored) {
        }

        try {
            // The text size comes from Tools.getTextsSize with a base of 21 and is applied in sp
            // units.
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Tools.getTextsSize(21, this));
        } catch (Exception ignored) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before setcontentviewlayout and the findViewById calls below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        super.setcontentviewlayout();


        // onPreExecute runs inside execute(), so sourceButton must already be bound. onPostExecute
        // is posted to the UI thread, so it cannot run until onCreate returns. This guarantees
        // that playerView, play, the WebView and btnsmallcomment are assigned before setvideodata
        // uses them.
        new loadingNewsTask(VideoActivity.this).execute();

        playerView = findViewById(R.id.exoplayer);
        play = findViewById(R.id.play);
        webViewContentDetailsTxt = findViewById(R.id.webViewContentDetailsTxt);
        webViewContentDetailsTxt.setWebViewClient(new MyWebViewClient(this));
        // JavaScript and DOM storage are turned on for the iframe pages that loadSizedText loads
        // into this WebView.
        webViewContentDetailsTxt.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            try {
                // The platform throws IllegalStateException if WebView was already initialized in
                // this process. The catch lets onCreate continue.
                WebView.setDataDirectorySuffix("read_news_webview");
            } catch (Exception ignored) {
            }
        webViewContentDetailsTxt.getSettings().setLoadWithOverviewMode(true);
        webViewContentDetailsTxt.getSettings().setDomStorageEnabled(true);
        if (FirebaseValues.getValue(Tools.read_news_show_only_bottom_name(VideoActivity.this),VideoActivity.this).equals("yes")) {

        }

        btnsmallcomment=findViewById(R.id.btnsmallcomment);

    }


    /**
     * Needs a loaded news URL and the views bound in onCreate. Each call builds a new ExoPlayer
     * and assigns it to player, and sets the play button's listener again.
     */
    private void setvideodata() {

        Fragment f = new Fragment();

        // The player is the framework fragment declared in the layout, looked up through the
        // framework fragment manager rather than the support one.
        playerFragment = (YouTubePlayerFragment)getFragmentManager().findFragmentById(R.id.youtube_player_fragment);

        // Initialization is asynchronous. The listener stores the player and, on a fresh start,
        // loads videoId. When the player was restored, it resumes with play() instead of
        // reloading.
        playerFragment.initialize(getString(R.string.google_api_key), new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                    mPlayer = youTubePlayer;
                    if(!wasRestored) {
                        mPlayer.loadVideo(videoId);
                        mPlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                    } else {
                        mPlayer.play();
                    }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                    mPlayer = null;
            }
        });

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getApplicationContext());

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Adaptive track selection chooses quality based on measurements from the bandwidth meter.
        TrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter));
        LoadControl loadControl = new DefaultLoadControl();
        player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, loadControl);

        // Registering the activity as listener routes state changes and errors to
        // onPlayerStateChanged and onPlayerError, which update is_playing and the label.
        player.addListener(this);
        playerView.setPlayer(player);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), "ExoplayerDemo");
        ExtractorMediaSource.Factory  mediaSourceFactory = new ExtractorMediaSource.Factory(dataSourceFactory);
        // The media source is built from the news URL on every path. It is prepared only in the
        // direct-video branch below or when the play button switches to playing.
        mediaSource = mediaSourceFactory.createMediaSource(Uri.parse(news.getUrl()));

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                     // Every switch to playing calls prepare again, so playback restarts from the
                     // source. Switching to stopped pauses the player and flips the button label.
                     is_playing = !is_playing;
                if (is_playing) {
                    player.prepare(mediaSource);
                    player.setPlayWhenReady(is_playing);
                } else {
                    player.setPlayWhenReady(false);
                }

                buttonTextHundler();
            }
        });
        btnsmallcomment.setImageResource(R.drawable.ic_comment_fixed);
        if (isYoutubeUrl(news.getUrl())) {
            findViewById(R.id.youtube_player_fragment).setVisibility(View.VISIBLE);
            webViewContentDetailsTxt.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
            videoId = getVideoIdFromYoutubeUrl(news.getUrl());
        } else if (getFileTypeFromURL(news.getUrl()).equals("video")){
            player.prepare(mediaSource);
            player.setPlayWhenReady(is_playing);
            playerView.setVisibility(View.VISIBLE);
            findViewById(R.id.youtube_player_fragment).setVisibility(View.GONE);
            webViewContentDetailsTxt.setVisibility(View.GONE);
        } else {
            webViewContentDetailsTxt.setVisibility(View.VISIBLE);
            loadSizedText(news.getUrl());
            findViewById(R.id.youtube_player_fragment).setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the URL in a full-width iframe that is 240 px high. htmlEncode escapes quotes and
     * ampersands so the URL stays inside the src attribute: "a&b" becomes "a&amp;b", which the
     * HTML parser turns back into "&". Any failure leaves the WebView empty.
     */
    private  void loadSizedText(String sizedText) {
        try {
            String sizedTextTe = "<style type=\"text/css\">\n" +
                    "html, body {\n" +
                    "width:100%;\n" +
                    "height: 100%;\n" +
                    "margin: 0px;\n" +
                    "padding: 0px;\n" +
                    "}\n" +
                    "</style>"+
                    "<iframe frameborder=\"0\" width=\"100%\" height=\"240\" src=\""
                    +TextUtils.htmlEncode(String.valueOf(sizedText))+"\" allow=\"autoplay\" allowfullscreen></iframe>";
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            float screenWidth = displayMetrics.widthPixels / displayMetrics.density;
            Math.round(screenWidth);

            webViewContentDetailsTxt.loadDataWithBaseURL("",sizedTextTe, "text/html", "UTF-8", "");
        } catch (Exception ignored) {
        }
    }

    /**
     * Stops playback progress but keeps the prepared source, so setPlayWhenReady(true) could
     * resume it.
     */
    private void pausePlayer() {

        player.setPlayWhenReady(false);

        player.getPlaybackState();
    }


    /**
     * Loads news details in the background, then binds the screen on the UI thread. Its activity
     * field is this same VideoActivity, so activity.news and news refer to the same field.
     * onbackpresse is written in doInBackground and read in onPostExecute.
     */
    private class loadingNewsTask extends AsyncTask<String, String, String> {


        final VideoActivity activity;
        private boolean onbackpresse = false;

        loadingNewsTask(VideoActivity activity) {
            this.activity = activity;


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            sourceButton.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            return loadNewsDetails();
        }

        protected String loadNewsDetails() {



            try {
                // Details are fetched only when the title or text is empty. If this check itself
                // throws, for example on a null title, nothing is fetched.
                if (activity.news.getTitle().isEmpty() || activity.news.getText().isEmpty()) {
                    try {

                        // The fallback chain is DAOG2.getNewsDetails, then the first entry of
                        // News.getSyncNews. If both fail and the title is still empty or
                        // unreadable, the screen is marked to close.
                        activity.news = DAOG2.getNewsDetails(activity.news.getId(), activity, fromNotification, detailsSource);

                    } catch ( Exception e) {

                        try {
                            activity.news = (News) News.getSyncNews(activity, 0, activity.news.getId()).get(0);
                        } catch ( Exception e2) {
                            try {
                                if (activity.news.getTitle().isEmpty())
                                    onbackpresse = true;
                            } catch ( Exception e3) {
                                onbackpresse = true;
                            }
                        }
                    }

                }
            }catch (Exception e){

            }
            // The result is always null; onPostExecute relies only on fields.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


            // Closes the screen when no title could be loaded. Otherwise the news may be opened in
            // the browser through Tools.autoOpenBrowser. The binding below still runs in both
            // cases, each block in its own try.
            if (onbackpresse)
                onBackPressed();
            else {
                try {
                    Tools.autoOpenBrowser(activity.news, fromNotification);
                } catch (Exception ignored) {
                }
            }
            // set likes and dislikes count

            try {

                // A count of zero shows the "like" label instead of the number 0. The dislike
                // count below works the same way.
                if (activity.news.getLikes() == 0)
                    likesText.setText(getResources().getString(R.string.like));
                else {
                    likesText.setText(activity.news.getLikes() + "");
                }
            } catch (Exception ignore) {

            }

            try {

                if (activity.news.getDislikes() == 0)
                    dislikesText.setText(getResources().getString(R.string.dislike));
                else {
                    dislikesText.setText(activity.news.getDislikes() + "");
                }
            } catch (Exception ignore) {

            }

            // set date and topic

            try {
                // Runs here rather than in onCreate, so setvideodata sees the fetched URL. If it
                // throws, the date, topic, images and share text in this same try are skipped.
                setNewsInitialData();

                // getTemps is parsed as a long and formatted relative to now by TimeUtils.ago.
                dateText.setText(TimeUtils.ago(Long.parseLong(news.getTemps()), activity, Boolean.FALSE));
                topicTitleText.setText(news.getTopic().getTitle());
                topicTitleText2.setText(news.getTopic().getTitle());

                // Low-use mode hides both topic images instead of loading them.
                if (!Tools.isModeLowUseActive(activity)) {
                    Glide.with((Activity) activity).load(news.getTopic().getPhoto()).into(topicImage);
                    try {
                        Tools.roundImage(activity,news.getTopic().getPhoto(),topicImage);
                    } catch ( Exception ignored) {}
                    try {
                        Tools.roundImage(activity,news.getTopic().getPhoto(),topicImage2);
                    } catch ( Exception ignored) {}
                } else {
                    topicImage.setVisibility(View.GONE);
                    topicImage2.setVisibility(View.GONE);
                }

                // The source button is hidden for video news or an empty URL, and shown otherwise.
                // This overrides the VISIBLE set in onPreExecute.
                if (news.isVideo() || news.getUrl().isEmpty())
                    sourceButton.setVisibility(View.GONE);
                else
                    sourceButton.setVisibility(View.VISIBLE);

                // sharing link binding
                shareText = news.getTitle() + " , " + getResources().getString(R.string.more_details) + " : " + news.sharingLink(activity);
            } catch (Exception ignored) {
            }

            // set user action for the news
            try {
                // The two stored states are checked in order, so the first one that matches wins.
                // When neither matches, the news is shown as not liked.
                if (activity.news.DbIsNewsLiked(activity, 1)) {
                    newsLiked();
                } else if (activity.news.DbIsNewsLiked(activity, 6)) {
                    newsDisLiked();
                } else {
                    newsNotLiked();
                }
            } catch (Exception ignore) {
            }


            try {
                commentsList = findViewById(R.id.commentsList);
                commentsLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                commentsList.setLayoutManager(commentsLayoutManager);
                // The adapter is backed by displayedComments, the same list that getCommentsToN
                // clears and refills. Its notifyDataSetChanged therefore refreshes this adapter.
                commentAdapter = new CommentAdapter(displayedComments,activity, null, true, null, null, null, false, false, activity.news);
                commentsList.setAdapter(commentAdapter);
                // Nested scrolling is turned off, so the list scrolls with the outer scroll view.
                ViewCompat.setNestedScrollingEnabled(commentsList, false);
            } catch (Exception ignored) {
            }

            // save the read news to the Learner Engine
            try {
                // Reading is recorded through Learner.engage only when the screen was not opened
                // from a notification.
                if (!fromNotification)
                    Learner.engage(activity, activity.news, 1);
            } catch (Exception ignored) {
            }

            // click action on bottom bar
            try {

                findViewById(R.id.btnsmallcomment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Scrolls to the comments anchor only when there is at least one
                            // comment.
                            if (news.getComments().size() > 0)
                                scrollToView(scrollView, commentsAnchor);
                        }catch (Exception ignored){

                        }


                    }
                });

                findViewById(R.id.alert).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { // option button
                        alertContent fr = new alertContent();
                        fr.news = activity.news;
                        fr.showfontsize = 0;
                        // The dialog is not shown on a finishing activity, where a fragment
                        // transaction would fail.
                        if (!activity.isFinishing())
                            fr.show(activity.getFragmentManager(), "");
                    }
                });

                findViewById(R.id.unfollowtext).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            activity.news.getTopic();
                            // Stores the topic as followed and switches both copies of the follow
                            // views. The second follow button below does the same.
                            Topic.insertTopic(activity, activity.news.getTopic(), Boolean.TRUE);
                            findViewById(R.id.unfollow).setVisibility(View.GONE);
                            findViewById(R.id.followed).setVisibility(View.VISIBLE);
                            findViewById(R.id.unfollow2).setVisibility(View.GONE);
                            findViewById(R.id.followed2).setVisibility(View.VISIBLE);
                        } catch (Exception ignored) {
                        }
                    }
                });

                findViewById(R.id.unfollowtext2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            activity.news.getTopic();
                            Topic.insertTopic(activity, activity.news.getTopic(), Boolean.TRUE);
                            findViewById(R.id.unfollow2).setVisibility(View.GONE);
                            findViewById(R.id.followed2).setVisibility(View.VISIBLE);
                            findViewById(R.id.unfollow).setVisibility(View.GONE);
                            findViewById(R.id.followed).setVisibility(View.VISIBLE);
                        } catch (Exception ignored) {
                        }
                    }
                });

                findViewById(R.id.followedtext).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // put the topic as not a subscribed topic
                            activity.news.getTopic();
                            // Stores the topic as not followed, switches both copies, and fades
                            // the unfollow views in and the followed views out.
                            Topic.insertTopic(activity, activity.news.getTopic(), Boolean.FALSE);
                            findViewById(R.id.followed).setVisibility(View.GONE);
                            findViewById(R.id.unfollow).setVisibility(View.VISIBLE);
                            findViewById(R.id.followed2).setVisibility(View.GONE);
                            findViewById(R.id.unfollow2).setVisibility(View.VISIBLE);
                            Tools.animation_fadein(activity, findViewById(R.id.unfollow));
                            Tools.animation_fadein(activity, findViewById(R.id.unfollow2));
                            Tools.animation_fadout(activity, findViewById(R.id.followed));
                            Tools.animation_fadout(activity, findViewById(R.id.followed2));
                        } catch (Exception ignored) {
                        }
                    }
                });

                findViewById(R.id.followedtext2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // put the topic as not a subscribed topic
                            activity.news.getTopic();
                            Topic.insertTopic(activity, activity.news.getTopic(), Boolean.FALSE);
                            findViewById(R.id.followed2).setVisibility(View.GONE);
                            findViewById(R.id.unfollow2).setVisibility(View.VISIBLE);
                            findViewById(R.id.followed).setVisibility(View.GONE);
                            findViewById(R.id.unfollow).setVisibility(View.VISIBLE);
                            Tools.animation_fadein(activity, findViewById(R.id.unfollow));
                            Tools.animation_fadein(activity, findViewById(R.id.unfollow2));
                            Tools.animation_fadout(activity, findViewById(R.id.followed));
                            Tools.animation_fadout(activity, findViewById(R.id.followed2));
                        } catch (Exception ignored) {
                        }
                    }
                });
                // click action of share bottom bar
                findViewById(R.id.twbtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            shareTwitter(activity, activity.news.getTitle(), news.sharingLink(activity), "", "");
                        } catch (Exception ignored) {
                        }
                    }
                });

                findViewById(R.id.wsbtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            shareWhatsapp(activity, activity.news.getTitle(), news.sharingLink(activity));
                        } catch (Exception ignored) {
                        }
                    }
                });
            } catch (Exception ignore) {
            }


            // topic image & title click action binding
            try {

                View.OnClickListener ButtonAction =
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the topic screen with the news topic passed as the "topic"
                                // extra. The same listener is shared by both topic images and both
                                // titles.
                                android.content.Intent intent = new android.content.Intent(activity, NewsTopicActivity.class); intent.putExtra("topic", activity.news.getTopic()); activity.startActivity(intent);

                            }
                        };

                topicImage.setOnClickListener(ButtonAction);
                topicImage2.setOnClickListener(ButtonAction);
                topicTitleText.setOnClickListener(ButtonAction);
                topicTitleText2.setOnClickListener(ButtonAction);

            } catch (Exception ignore) {
            }

            try {
              // Loads comments through the inherited loadallcomments once everything else is
              // bound.
              loadallcomments();
            }catch(Exception ignored){ }

        }
    }

    @Override
    public void loadMoreComments(View view) {
        // Each tap shows 7 more comments.
        loadMoreOrAllComments(7);
    }

    @Override
    public void loadAllComments (View view) {
        // A count of 0 makes getCommentsToN show every comment.
        loadMoreOrAllComments(0);
    }

    public void loadMoreOrAllComments(int count) {

        try {

            // Both adapter counters are reset to 0 before the list is rebuilt.
            commentAdapter.dz = commentAdapter.anon = 0;

            getCommentsToN(count);

        } catch (Exception e) {
            // Reached when the adapter is not set yet. The load-more row is hidden, since no
            // paging can happen.
            loadMoreLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // An error clears the flag, so the button reads PLAY and the next tap calls prepare again.
        is_playing = false;
        buttonTextHundler();
    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

    }



    /**
     * Uses the text after the last dot and compares it case-sensitively. "x/clip.mp4" gives
     * "video", but "x/clip.MP4" and "x/clip.mp4?t=1" (last part "mp4?t=1") give an empty string. A
     * URL with no dot is compared as a whole and also gives an empty string.
     */
    private String getFileTypeFromURL(String url) {

        String file_type = "";

        String[] chunks = url.split("\\.");
        String last_word = chunks[chunks.length -1];
        if (last_word.equals("mp4") || last_word.equals("flv") || last_word.equals("m4a") ||
                last_word.equals("3gp") || last_word.equals("mkv")) {
            file_type = "video";
        } else if (last_word.equals("mp3") || last_word.equals("ogg")) {
            file_type = "audio";
        } else if (last_word.equals("jpg") || last_word.equals("png") || last_word.equals("gif")) {
            file_type = "photo";
        }
        return file_type;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Playback stops when the activity leaves the foreground. The catch covers a player
            // that is null, either never built or already released.
            player.setPlayWhenReady(false);
        } catch ( Exception ignored) {

        }
    }

    public void release() {

        // The listener is removed before release, so no callback reaches this activity from a
        // released player.
        if(player != null) {
            // Remove the listener from the ExoPlayer instance
            player.removeListener(this);
            //Release the resources held by the ExoPlayer instance
            player.release();
            // As our backing player instance has been released we'll now set
            // its reference to null for we don't want to re-release it again
            player = null;
        }
    }


    @Override
    public void hidecomment(View view) {

        // Toggles visibility of the comments section and stores the choice through Tools, so
        // getCommentsToN and other screens respect it. When comments are shown again and some are
        // pending, all of them are loaded once and the pending flag is cleared.
        if (!Tools.isHideComment(VideoActivity.this)) {
            commentsSection.setVisibility(View.GONE);
            Tools.hidecomment(VideoActivity.this) ;
            hideCommentButton.setImageResource(R.drawable.ic_show_comment);
            Tools.animation_fadout(VideoActivity.this, hideCommentButton);
            Tools.animation_fadout(VideoActivity.this, commentsSection);

        } else {
            Tools.displayComment(VideoActivity.this) ;
            if (commentsPending) {
                showAllComments = Boolean.TRUE;
                loadallcomments();
                commentsPending = false;
            }
            commentsSection.setVisibility(View.VISIBLE);
            hideCommentButton.setImageResource(R.drawable.ic_hide_comment);
            Tools.animation_fadein(VideoActivity.this, hideCommentButton);
            Tools.animation_fadein(VideoActivity.this, commentsSection);


        }

    }

}
