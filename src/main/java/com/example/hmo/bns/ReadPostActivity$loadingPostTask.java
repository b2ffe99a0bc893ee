/*
 * Brings the post up to date in the background and then, on the UI thread, fills each part of the
 * post screen from activity.post. Each view group is bound in its own try block, so a missing
 * field only skips or hides that part. The YouTube listener created here later writes the player
 * back to the activity. The comments and likers tasks start only after the binding.
 */
package com.example.hmo.bns;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.View;

import com.bumptech.glide.Glide;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.tools.TextViewClickMovement;
import com.example.hmo.bns.tools.TimeUtils;
import com.example.hmo.bns.tools.Tools;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.youtube.player.YouTubePlayerFragment;

import ma.safe.bnflash.R;

/**
 * Loads the post when it came without its text or author (a shared link carries only the id), then
 * binds it and starts the comments and likers tasks.
 */
class ReadPostActivity$loadingPostTask extends AsyncTask<String, String, String> {
    final ReadPostActivity activity;

    ReadPostActivity$loadingPostTask(ReadPostActivity activity) {
        this.activity = activity;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // Shown before the fetch; this task never hides it, so whatever runs later must do that.
        activity.loadingcomment.setVisibility(View.VISIBLE);
    }

    protected String doInBackground(String... params) {
        try {
            // The fetch replaces the whole post object; if it throws, the passed post stays and
            // the UI binds whatever it already has.
            if (activity.post.getUser() == null || activity.post.getText() == null) {
                activity.post = DAOG2.getPostDetails(activity.post.getId(), activity.getActivity());
            }
        } catch (Exception e) {
        }
        // The result is unused; onPostExecute reads activity.post directly.
        return null;
    }

    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // Author photo and name; a null user throws and skips both.
            activity.post.getUser().putPhoto(activity, activity.userPhoto, false);
            activity.UserName.setText(activity.post.getUser().getName());
        } catch (Exception e) {
        }
        try {
            // getTime must be a whole-number string; a null or non-numeric value throws and leaves
            // the label as laid out.
            activity.text_timeago.setText(TimeUtils.ago(Long.parseLong(activity.post.getTime()), activity, false));
        } catch (Exception e) {
        }
        try {
            // Links in the text open through the click movement; the linked URL is the matched text.
            activity.content_text.setText(activity.post.getText());
            // The empty scheme adds no prefix to matched URLs and the null match filter accepts
            // every match.
            Linkify.addLinks(activity.content_text, Patterns.WEB_URL, "", null, new ReadPostActivity$WholeMatchTransformFilter(activity));
            activity.content_text.setMovementMethod(new TextViewClickMovement(new ReadPostActivity$TextLinkClickListener(activity), activity));
        } catch (Exception e) {
        }
        try {
            // An empty photo string hides the image; a null photo throws and leaves visibility as
            // laid out.
            if (activity.post.getPhoto().isEmpty()) {
                activity.post_photo.setVisibility(View.GONE);
            } else {
                activity.post_photo.setVisibility(View.VISIBLE);
                Glide.with(activity).load(activity.post.getPhoto()).into(activity.post_photo);
            }
        } catch (Exception e) {
        }
        try {
            String location = activity.post.getLocation().getName();
            // Both an empty name and the literal text "null" count as no location; a null location
            // throws and the catch also hides the badge.
            if (!location.isEmpty() && !location.equals("null")) {
                activity.cityBadgeZone.setVisibility(View.VISIBLE);
                activity.cityName.setText(location);
            } else {
                activity.cityBadgeZone.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            activity.cityBadgeZone.setVisibility(View.GONE);
        }
        try {
            // An empty link hides the whole preview; the non-empty branch shows the info block but
            // leaves link_image's visibility as it is and reports the image load to
            // ReadPostActivity$LinkImageLoadListener.
            if (activity.post.getLinkUrl().isEmpty()) {
                activity.link_information.setVisibility(View.GONE);
                activity.link_image.setVisibility(View.GONE);
            } else {
                activity.link_information.setVisibility(View.VISIBLE);
                activity.link_title.setText(activity.post.getLinkTitle());
                activity.news_source_name.setText(Tools.getDomainName(activity.post.getLinkUrl()));
                Glide.with(activity).load(activity.post.getLinkPhoto()).listener(new ReadPostActivity$LinkImageLoadListener(activity)).into(activity.link_image);
            }
        } catch (Exception e) {
            activity.link_information.setVisibility(View.GONE);
            activity.link_image.setVisibility(View.GONE);
        }
        try {
            activity.total_shares.setText(String.valueOf(activity.post.getShares()));
            activity.total_comments.setText(String.valueOf(activity.post.getTotalComments()));
            // Counters come straight from the post, and the like button is only redrawn, not
            // toggled.
            activity.likesCounter(activity.post, activity.total_likes);
            activity.likePost(activity.post, activity.btn_like, false);
        } catch (Exception e) {
        }

        // A YouTube link plays in the YouTube fragment, a video file in ExoPlayer behind the play
        // button; other links show no player.
        try {
            String link = activity.post.getLinkUrl();
            // The YouTube and .mp4 checks are independent of each other; a null link throws at the
            // first one and leaves both player areas as laid out.
            if (ReadPostActivity.isYoutubeUrl(link)) {
                // video_id has to be set before initialize, because the init listener loads it on
                // success.
                activity.video_id = VideoActivity.getVideoIdFromYoutubeUrl(link);
                activity.findViewById(R.id.youtube_player_fragment).setVisibility(View.VISIBLE);
                YouTubePlayerFragment playerFragment = (YouTubePlayerFragment) activity.getFragmentManager().findFragmentById(R.id.youtube_player_fragment);
                playerFragment.initialize(activity.getString(R.string.google_api_key), new ReadPostActivity$loadingPostTask$YoutubeInitListener(this));
            } else {
                activity.findViewById(R.id.youtube_player_fragment).setVisibility(View.GONE);
            }
            // Only a link ending exactly in ".mp4", lower case and with no query string after it,
            // gets ExoPlayer.
            if (link.endsWith(".mp4")) {
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                activity.player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(activity.getApplicationContext()),
                        new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)), new DefaultLoadControl());
                activity.playerView.setPlayer(activity.player);
                // The media source is stored on the activity but not handed to the player here, so
                // nothing plays yet.
                activity.mediaSource = new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(activity.getApplicationContext(), "ExoplayerDemo"))
                        .createMediaSource(Uri.parse(link));
                activity.playerView.setVisibility(View.VISIBLE);
                activity.play.setVisibility(View.VISIBLE);
                // Labels the button from is_playing; with its initial false value that gives PLAY.
                activity.buttonTextHundler();
            } else {
                activity.playerView.setVisibility(View.GONE);
                activity.play.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        // Both tasks start whether or not the fetch or any binding step succeeded.
        new ReadPostActivity$loadingCommentsTask(activity).execute();
        new ReadPostActivity$loadfriendlist(activity).execute();
    }
}
