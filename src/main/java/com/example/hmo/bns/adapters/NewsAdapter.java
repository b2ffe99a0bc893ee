/*
 * Binds a mixed feed of News items to a RecyclerView. Each item's getViewType picks a row layout
 * in onCreateViewHolder and a binder in onBindViewHolder. News rows are filled here, ad rows are
 * filled from Google or Facebook native ads or banners, and other row kinds go to static bind
 * methods of helper holders that receive this adapter. Taps on rows for reactions, comments,
 * sharing, following and opening sources start activities, show dialog fragments or call DAOG2 and
 * DBS; several dialogs get the adapter and mDataset, so they can change the shown list. State
 * shared across calls includes the dataset, the banners map of ads by position, the title position
 * in xpos/ypos read by openReactPop, the single open alertContent dialog, and res2, which carries
 * follow results from background tasks to their completion step.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.example.hmo.bns.ReadPostActivity;
import com.example.hmo.bns.SourceProfileActivity;
import com.example.hmo.bns.adapters_helpers.FollowedCitiesViewHolder;
import com.example.hmo.bns.adapters_helpers.ForyouwatherViewHolder;
import com.example.hmo.bns.adapters_helpers.GameviewHolder;
import com.example.hmo.bns.adapters_helpers.LeagueViewHolder;
import com.example.hmo.bns.adapters_helpers.MatchslistViewHolder;
import com.example.hmo.bns.adapters_helpers.MoreVideosViewHolder;
import com.example.hmo.bns.adapters_helpers.ProfileInfosViewHolder;
import com.example.hmo.bns.adapters_helpers.VideoslistViewHolder;
import com.example.hmo.bns.adapters_helpers.WebviewLayoutHolder;
import com.example.hmo.bns.adapters_helpers.adsViewHolder;
import com.example.hmo.bns.adapters_helpers.contentViewHolder;
import com.example.hmo.bns.adapters_helpers.inappAdsViewHolder;
import com.example.hmo.bns.adapters_helpers.inviteFriendViewHOlder;
import com.example.hmo.bns.adapters_helpers.newsViewHolder;
import com.example.hmo.bns.adapters_helpers.sectionsViewHolder;
import com.example.hmo.bns.adapters_helpers.userFollowingViewHolder;
import com.example.hmo.bns.adapters_helpers.userFriendsViewHolder;
import com.example.hmo.bns.adapters_helpers.usertofollowViewHolder;
import com.example.hmo.bns.adapters_helpers.warningBlockViewHolder;
import com.example.hmo.bns.adapters_helpers.weatherSmallViewHolder;
import com.example.hmo.bns.adapters_helpers.weatherViewHolder;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.models.UserContent;
import com.example.hmo.bns.pops.ThreeDots_Post;
import com.example.hmo.bns.pops.alertAds;
import com.example.hmo.bns.pops.alertContent;
import com.example.hmo.bns.pops.popReactions;
import com.example.hmo.bns.pops.pop_contact_source_info;
import com.example.hmo.bns.tools.FirebaseValues;
import com.example.hmo.bns.tools.TimeUtils;
import com.example.hmo.bns.tools.Tools;
import com.example.hmo.bns.tools.ViewPagerAdapter;
import com.example.hmo.bns.tools.WebPageLoader;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import ma.safe.bnflash.R;

import org.joda.time.DateTime;

/**
 * The adapter is raw-typed, so every read of mDataset casts to News and every binder casts the
 * holder to the class onCreateViewHolder made for that view type; every view type an item can
 * carry therefore needs a matching case there.
 */
public class NewsAdapter extends RecyclerView.Adapter {

    /**
     * Items shown by the list, each treated as a News; indexes are adapter positions, and the same
     * list object is handed to several dialogs and helper binders, which can thus change what this
     * adapter shows.
     */
    public ArrayList mDataset;
    /**
     * Ad objects keyed by adapter position; the native-ad put methods remove and re-put the entry
     * for their position on each bind, so it holds the last ad placed in each slot.
     */
    public HashMap banners = new HashMap();
    public Boolean related;
    public Context context;
    public Boolean shared = false;
    /**
     * Caller-supplied origin code, copied into the alertContent dialog by showpopmore.
     */
    public int fromactivity = 0;
    /**
     * When 1, getPostTextLength returns a fixed 180 instead of measuring the screen.
     */
    public int fromswipeACtivity = 0;
    public boolean activenotive = true;
    /**
     * The single alertContent dialog opened by showpopmore, kept so the next call can dismiss it
     * first.
     */
    public alertContent dialog;
    /**
     * Passed on to ThreeDots_Post in userPostThreeDots.
     */
    public ViewPagerAdapter vpAdapter;
    public ArrayList listsections;
  public boolean secondAdsDone ;
    /**
     * Result of DAOG2.followuser, written in the background step of both follow task classes and
     * read in their onPostExecute; the value 1 leads to the following-limit toast.
     */
    int res2;
    /**
     * Screen position of the tapped row's title, set by the reaction click listeners just before
     * openReactPop copies it into the popup.
     */
    int xpos = 0;
    int ypos = 0;



    /**
     * Stable ids are switched on here, so getItemId must give an item the same value across
     * rebinds; RecyclerView then matches rows by those ids when the data changes.
     */
    public NewsAdapter(Context context, ArrayList myDataset, Boolean related, int from, int fromSwipe, ViewPagerAdapter vpAdapter, ArrayList listsections) {

       setHasStableIds(true);
        this.mDataset = myDataset;
        this.context = context;
        this.related = related;

        fromactivity = from;
        fromswipeACtivity = fromSwipe;
        this.vpAdapter = vpAdapter;
        this.listsections = listsections;

          secondAdsDone = false;

        banners.clear();
    }

    /**
     * Fills a Facebook NativeAdLayout inflated from fb_row_unified_native_ads with the ad's texts
     * and media and registers it for clicks; the layout must contain every view id looked up here,
     * or the setText calls below throw.
     */
    private static void populateFbNativeAd(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        // Detaches the ad from any layout it was registered with before, since the same ad object
        // is bound again whenever its row is rebound.
        nativeAd.unregisterView();

        LinearLayout adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container);

        // The ad-options control is inserted at index 0 after clearing the container, so a rebind
        // does not stack a second one.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = nativeAdLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // We create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to clicks; the body, social text
        // and sponsored label are passive.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Registering the ad view to the component of it
        nativeAd.registerViewForInteraction(
                nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Records a like unless one is already stored locally, so a repeated call does not count
     * twice. DBS stores a like under code 1 and a dislike under code 6, while DAOG2.likeNews is
     * sent 1 for a like and 0 for a dislike.
     */
    public void LikeNews(News news, ImageButton btn_like, TextView textView_like, TextView textView_dislike) {

        //   if not liked yet
        if (!DBS.isNewsLiked(news.getId(), 1)) {

            //if i disliked it befor
            if (DBS.isNewsLiked(news.getId(), 6)) {
                // Switching from a dislike: the button icon, the local record, the server record
                // and the dislike counter are all reverted before the like is stored.
                newsNotDisLiked(btn_like);
                DBS.unlikeNews(news.getId());
                DAOG2.unlikeNews(0, news.getId(), context);
                removedislike(news, textView_dislike);

            }
            // The on-screen counter and news.likes both rise by one, so a later rebind from the
            // model shows the same number.
            DBS.likeNews(news.getId(), 1);
            DAOG2.likeNews(1, news.getId(), context);
            addlikeUi(news, textView_like);

        }


    }

    /**
     * Adds one dislike to both the shown counter and the model; an empty counter counts as 0, so
     * an empty view becomes "1". Text that is not a whole number makes parseInt throw to the
     * caller.
     */
    public void adddislike(News news, TextView compter) {

        if (compter.getText().toString().isEmpty()) {
            compter.setText("0");
        }
        int disliked = Integer.parseInt(compter.getText().toString());

        compter.setText("" + (disliked + 1));
        news.setDislikes(news.getDislikes() + 1);
    }

    /**
     * Same as adddislike for likes; for example "4" becomes "5" and the model's likes rise by one,
     * the two being changed independently.
     */
    public void addlikeUi(News news, TextView compter) {

        if (compter.getText().toString().isEmpty()) {
            compter.setText("0");
        }
        int liked = Integer.parseInt(compter.getText().toString());

        compter.setText("" + (liked + 1));
        news.setLikes(news.getLikes() + 1);
    }

    /**
     * Picks the renderer by the runtime class of news.getAdvert(): a Google native ad, a Google
     * banner AdView or a Facebook NativeAd. Any other object, including null, matches no
     * instanceof test and leaves the row untouched.
     */
    public void adsBindView(RecyclerView.ViewHolder holder, final News news, final int position, final int viewType) {


        if (news.getAdvert() instanceof com.google.android.gms.ads.nativead.NativeAd) {
            com.google.android.gms.ads.nativead.NativeAd unifiedNativeAd = (com.google.android.gms.ads.nativead.NativeAd) news.getAdvert();
            putUnifiedNativeAd(unifiedNativeAd, holder, position, viewType);
        }else     if (news.getAdvert() instanceof AdView) {
            putBanner((AdView) news.getAdvert(), (adsViewHolder) holder, position);
        }

        else if (news.getAdvert() instanceof NativeAd) {
            putUnifiedFbNativeAd(context, (NativeAd) news.getAdvert(), holder, position);
        }
    }

    /**
     * Opens the reading screen that Tools.classTogo picks for this item; b adds the iwanttocomment
     * extra, which the comment targets pass as true. Failures are swallowed, and since
     * startActivity runs before the Activity cast, a non-Activity context still opens the screen
     * but skips the slide transition.
     */
    public void clickToReadNews(News news, Boolean b) {
        try {
            Intent intent = new Intent(context, Tools.classTogo(news));

            intent.putExtra("news", news);
            intent.putExtra("pingComment", String.valueOf(news.getContentToPing()));
            if (b)
                intent.putExtra("iwanttocomment", "ok");

            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_in_left);
        } catch (Exception e) {

        }
    }

    /**
     * Opens ReadPostActivity for the user post attached to the news item, with a sharing message
     * built as link title, " : ", link url. A null content makes the first getContent call throw,
     * which is caught, so nothing opens.
     */
    public void clickToReadPost(News news, TextView news_post, int viewtpe, boolean b) {

        try {
            Intent intent = new Intent(context, ReadPostActivity.class);
            intent.putExtra("post", news.getContent());
            intent.putExtra("news", news);
            intent.putExtra("pingComment", String.valueOf(news.getContent().getContentToPing()));
            intent.putExtra("sharingmessage", news.getContent().getLinkTitle() + " : " + news.getContent().getLinkUrl());
            if (b)
                intent.putExtra("iwanttocomment", "ok");
            context.startActivity(intent);

        } catch (Exception e) {

        }
    }

    /**
     * Mirror of LikeNews for dislikes: nothing happens when a dislike is already stored; otherwise
     * an existing like is cleared (icon, local, server, counter), then the dislike is stored
     * locally under 6 and sent to DAOG2 with 0.
     */
    public void dislike(News news, ImageButton btn_like, TextView textView_like, TextView textView_dislike) {

        if (!DBS.isNewsLiked(news.getId(), 6)) {

            if (DBS.isNewsLiked(news.getId(), 1)) {
                newsNotLiked(btn_like);
                DBS.unlikeNews(news.getId());
                DAOG2.unlikeNews(1, news.getId(), context);
                removelikeUi(news, textView_like);
            }


            DBS.likeNews(news.getId(), 6);
            DAOG2.likeNews(0, news.getId(), context);
            adddislike(news, textView_dislike);
        }

    }

    /**
     * Runs the follow request in an AsyncTask; its completion shows a toast and swaps the follow
     * buttons in the given holder.
     */
    public void followtoo(Context context, User user, userFollowingViewHolder viewHolder) {
        new followtoousertask(context, user, viewHolder).execute();
    }

    /**
     * Same follow request for content rows; this task only shows the toast and leaves the holder's
     * buttons alone.
     */
    public void followuser(Context context, User user, contentViewHolder viewHolder) {
        new followusertask(context, user, viewHolder).execute();
    }

    /**
     * Returns the outer adapter instance; used when handing this adapter to dialogs from inside
     * listeners and methods.
     */
    public NewsAdapter getAdapter() {
        return NewsAdapter.this;
    }

    /**
     * Turns a Unix time in seconds into a label: the today string when its day, month and year
     * match the current date in the default time zone, else the weekday name in the default
     * locale. Only the calendar day is compared, so a time exactly one week old gives today's
     * weekday name rather than the today string.
     */
    public String getDate(long timeStamp) {

        // Multiplying by 1000 turns seconds into the milliseconds DateTime expects.
        DateTime datetime = new DateTime(timeStamp * 1000);
        String otherday = "" + datetime.getDayOfMonth() + "-" + datetime.getMonthOfYear() + "-" + datetime.getYear();
        DateTime rightnow = new DateTime();
        String now = "" + rightnow.getDayOfMonth() + "-" + rightnow.getMonthOfYear() + "-" + rightnow.getYear();
        if (otherday.equals(now)) {
            return context.getResources().getString(R.string.today);
        } else {

            return datetime.dayOfWeek().getAsText(Locale.getDefault());
        }


    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }



    /**
     * Id used for stable ids: the news id, or, for items whose news id is 0, the id of their
     * attached content. If either lookup throws, for example an id-0 item without content, the
     * position is returned instead.
     */
    @Override
    public long getItemId(int position) {
        try {




if(((News)mDataset.get(position)).getId()==0){
    return ((News)mDataset.get(position)).getContent().getId();
}

            return ((News)mDataset.get(position)).getId() ;
        }catch (Exception ex ){
            return position;
        }


    }

    @Override
    public int getItemViewType(int position) {
        return ((News) mDataset.get(position)).getViewType();
    }

    /**
     * Estimates how many characters of post text fit: the screen width divided by the width of one
     * "a" in the view's paint gives characters per line, times three lines, minus 20. Example: a
     * 1080 px screen and a 20 px "a" give 1080 / 20 = 54, and 54 * 3 - 20 = 142. A glyph width
     * under 1 px truncates to 0, the integer division throws, and 100 is returned.
     */
    public int getPostTextLength(TextView news_title) {

        if (fromswipeACtivity == 1) {
            return 180;

        }


        try {
            float textViewWidthInPx = news_title.getPaint().measureText("a", 0, 1);


            return ((int) ((context.getResources().getDisplayMetrics().widthPixels) / (int) textViewWidthInPx)) * 3 - 20;
        } catch (Exception e) {

        }


        return 100;
    }

    /**
     * Toggles a user post's like when canDo is true and then paints the heart from the stored
     * state; with canDo false it only paints the current state. The like count moves by one in the
     * same direction as the toggle.
     */
    public void likePost(UserContent content, ImageButton btn_like, Boolean canDo) {
        boolean isLiked = false;


        isLiked = content.isLiked(context);

        if (canDo) {
            if (isLiked) {
                content.unlike(context);
                content.setLikes(content.getLikes() - 1);

            } else {
                content.like(context);
                content.setLikes(content.getLikes() + 1);
            }
            // Re-reading after the toggle makes the icon follow what content.isLiked reports, not
            // the intended state.
            isLiked = content.isLiked(context);
        }

        btn_like.setImageResource(isLiked ? R.drawable.ic_heart_outline_red : R.drawable.ic_heart_outline);

    }

    public void likesCounter(UserContent content, TextView like_count_post) {

        like_count_post.setText(String.valueOf(content.getLikes()));
    }

    /**
     * Fills a newsViewHolder row for view types 1 to 6 and 55 and wires its clicks. Each part sits
     * in its own try block, so a view missing from one layout or a field missing on the item skips
     * only that part. Because holders are recycled, most parts set visibility both ways instead of
     * relying on the layout's default.
     */
    public void newsBindView(RecyclerView.ViewHolder holder, final News news, final int position) {

        //viewtypes:
        //1 is top breaking news
        //2 to 4 are regular news
        //5 is news on profile
        //6 is small regular news


        //******************************************************************************************//
        //infos
        newsViewHolder newViewHolder = (newsViewHolder) holder;
        try {
            // Verified sources get their icon and badge; other sources hide both, which also
            // clears what a recycled holder showed before.
            if (news.getSource().getIsverified() == 1) {
                newViewHolder.sourceicon.setVisibility(View.VISIBLE);
                newViewHolder.trusted.setVisibility(View.VISIBLE);
                Glide.with(context).load(news.getSource().getIconsource()).into(newViewHolder.sourceicon);
            } else {
                newViewHolder.sourceicon.setVisibility(View.GONE);
                newViewHolder.trusted.setVisibility(View.GONE);

            }
        } catch (Exception e) {
        }

        try {


            //empty liked zone is clicked do:
            newViewHolder.block_likes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title's screen position goes into xpos and ypos before openReactPop
                    // copies them into the reaction popup; both reaction targets do the same, so
                    // the popup gets this row's position.
                    int[] location = new int[2];
                    newViewHolder.news_title.getLocationOnScreen(location);
                    xpos = location[0];
                    ypos = location[1];

                    openReactPop(news);

                }
            });

            //btn_like is clicked do:
            newViewHolder.btn_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] location = new int[2];
                    newViewHolder.news_title.getLocationOnScreen(location);
                    xpos = location[0];
                    ypos = location[1];

                    openReactPop(news);
                }
            });
        } catch (Exception ex) {

        }

        try {
            // typeContent picks the activity line: 1 liked, 2 shared, anything else commented. A
            // missing user makes getName throw, so the line, the time and the photo are left as
            // they were.
            if (news.getTypeContent() == 1) {
                newViewHolder.username.setText(Html.fromHtml("<b style='color:#212121'>" + news.getUser().getName() + "</b> " + context.getResources().getString(R.string.liked_this_news)));
            } else if (news.getTypeContent() == 2) {
                newViewHolder.username.setText(Html.fromHtml("<b style='color:#212121'>" + news.getUser().getName() + "</b> " + context.getResources().getString(R.string.shared_this_news)));

            } else {
                newViewHolder.username.setText(Html.fromHtml("<b style='color:#212121'>" + news.getUser().getName() + "</b> " + context.getResources().getString(R.string.commented_this_news)));

            }
            // getTempContent holds the time as a numeric string; a non-number makes parseLong
            // throw, which also skips the user photo below.
            newViewHolder.timecontent.setText(TimeUtils.ago(Long.parseLong(news.getTempContent()), context, true));
            news.getUser().putPhoto(context, newViewHolder.userPhoto, false);

        } catch (Exception ex) {
        }


        //******************************************************************************************//
        //title
        if (news.getViewType() > 1) {
            // Rows other than type 1 start with the image hidden; the image zone below shows it
            // again when the item has an image or needs a placeholder.
            newViewHolder.news_image.setVisibility(View.GONE);


        }

        newViewHolder.news_title.setText(news.getTitle());
        newViewHolder.news_title.setTypeface(Tools.getFont(context));
        try {
            // A stored like (1) wins over a stored dislike (6); with neither, the neutral icon is
            // set, so a recycled holder loses a previous reaction icon.
            if (DBS.isNewsLiked(news.getId(), 1) || DBS.isNewsLiked(news.getId(), 6)) {
                //if liked or disliked

                if (DBS.isNewsLiked(news.getId(), 1)) {
                    newsLiked(newViewHolder.btn_like, false);
                } else {
                    newsDisLiked(newViewHolder.btn_like, false);
                }
            } else {
                newsNotLiked(newViewHolder.btn_like);
            }
        } catch (Exception e) {

        }




        try {
            // throws when there is no url, which leaves the link zone as it is
            news.getUrl().isEmpty();
            newViewHolder.open_link_zone.setVisibility(View.GONE);
        } catch (Exception ex) {

        }

        try {
            // Both the link zone and the source name open the source profile, not the article url.
            newViewHolder.open_link_zone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(context, SourceProfileActivity.class);
                        intent.putExtra("source", news.getSource());

                        context.startActivity(intent);

                    } catch (Exception ex) {

                    }
                }
            });
        } catch (Exception ex) {

        }


        try {
            // The about button opens a contact-info dialog for the source; the dialog is skipped
            // while the activity is finishing.
            newViewHolder.btnabout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        pop_contact_source_info fragment = new pop_contact_source_info();
                        fragment.source = news.getSource();
                        if (!((Activity) context).isFinishing())
                            fragment.show(((Activity) context).getFragmentManager(), "");

                    } catch (Exception ex) {

                    }
                }
            });
        } catch (Exception ex) {

        }


        try {

            newViewHolder.text_breaking.setTypeface(Tools.getFont(context));
        } catch (Exception ex) {

        }

        //******************************************************************************************//
        //image zone

        try {
            // The breaking label follows isBreaking whether or not the item has an image.
            if (news.isBreaking()) {
                newViewHolder.text_breaking.setVisibility(View.VISIBLE);
            } else {
                newViewHolder.text_breaking.setVisibility(View.GONE);
            }
            // With no image url, type 1 shows the breaking background only for breaking items, and
            // other types show a black placeholder only for videos. A null url throws here and
            // leaves the image as set earlier.
            if (news.getImage().isEmpty()) {

                if (news.getViewType() == 1) {
                    if (news.isBreaking()) {
                        newViewHolder.news_image.setVisibility(View.VISIBLE);
                        newViewHolder.news_image.setImageResource(R.drawable.bgbreaking);
                    } else {
                        newViewHolder.news_image.setVisibility(View.GONE);

                    }
                } else {
                    if (news.getViewType() == 2) {
                        if (news.isVideo()) {
                            newViewHolder.news_image.setVisibility(View.VISIBLE);
                            newViewHolder.news_image.setImageResource(R.drawable.placeholder_black);
                        } else {
                            newViewHolder.news_image.setVisibility(View.GONE);
                        }
                    } else {
                        if (news.isVideo()) {
                            newViewHolder.news_image.setVisibility(View.VISIBLE);
                            newViewHolder.news_image.setImageResource(R.drawable.placeholder_black);
                        } else {
                            newViewHolder.news_image.setVisibility(View.GONE);

                        }

                    }
                }
           } else {

                // Remote images load only when Setting.checkSetting(3, context, true) passes and
                // low-use mode is off; otherwise the image stays hidden. DiskCacheStrategy.NONE
                // keeps these images from being written to Glide's disk cache.
                if (Setting.checkSetting(3, context, true)&&!Tools.isModeLowUseActive(context)) {
                    newViewHolder.news_image.setVisibility(View.VISIBLE);
                    BaseRequestOptions requestOptions = new RequestOptions();
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                    requestOptions.fitCenter();
                    Glide.with(context).load(news.getImage()).apply(requestOptions).into(newViewHolder.news_image);
                } else {
                    //yet not download img

                    newViewHolder.news_image.setVisibility(View.GONE);

                }
            }
        } catch (Exception ex) {

        }


         try {
            // The source line shows the domain taken from the article url, not a stored source
            // name.
            newViewHolder.news_source_name.setText(Tools.getDomainName(news.getUrl()));
        } catch (Exception ex) {
        }


        try {
            newViewHolder.text_timeago.setText(TimeUtils.ago(Long.parseLong(news.getTemps()), context, true));

        } catch (Exception ex) {

        }


        try {
            // Likes and dislikes are shown as one total: 3 likes and 2 dislikes show 5, and a zero
            // total shows the react label instead.
            int ttReactions = news.getLikes() + news.getDislikes();
            if (ttReactions > 0) {
                newViewHolder.news_likes.setText(String.valueOf(ttReactions));
            } else {
                newViewHolder.news_likes.setText(context.getResources().getString(R.string.react));

            }


        } catch (Exception exception) {

        }


        try {
            String comments_count = "";

            // Comment label: below 1 shows the call to comment, exactly 1 uses the singular
            // string, and 7 shows "7 " followed by the plural string.
            if (news.getTtcomments() < 1) {
                comments_count = context.getResources().getString(R.string.commenter);
            } else if (news.getTtcomments() == 1) {
                comments_count = context.getResources().getString(R.string.one_comment);

            } else {
                comments_count = news.getTtcomments() + " " + context.getResources().getString(R.string.comments);

            }
            newViewHolder.news_comments.setText(comments_count);

        } catch (Exception ex) {

        }


        try {
            // A positive share count replaces the share label with the number.
            if (news.getTtpartages() > 0) {
                newViewHolder.news_shares.setText(String.valueOf(news.getTtpartages()));
            } else {
                newViewHolder.news_shares.setText(context.getResources().getString(R.string.share));

            }
        } catch (Exception ex) {
        }


        try {
            // The city badge shows only for items with a local city; a failure while filling it
            // also hides it, so a recycled holder does not keep another item's city.
            if (news.getLocal() != null) {
                newViewHolder.cityName.setText(news.getLocal().getName());
                newViewHolder.cityBadgeZone.setVisibility(View.VISIBLE);

            } else {
                newViewHolder.cityBadgeZone.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            newViewHolder.cityBadgeZone.setVisibility(View.GONE);
        }
        try {
            if (news.isVideo()) {
                newViewHolder.play_btn.setVisibility(View.VISIBLE);

            } else {
                newViewHolder.play_btn.setVisibility(View.GONE);
            }
        } catch (Exception ex) {

        }


try{
    // Type 6 rows without an image show a faded placeholder at 30% opacity; every other row shows
    // blockimage and resets opacity to 1, because a recycled holder can carry the faded state from
    // an earlier row. A null image url throws here and leaves both as they were.
    if (news.getImage().isEmpty()&&news.getViewType()==6){
        newViewHolder.news_image.setVisibility(View.VISIBLE);
        // The getDrawable overload that takes a Theme exists from API 21; older versions use
        // setImageResource.
        if (Build.VERSION.SDK_INT >= 21) {
            newViewHolder.news_image.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholderimagenews, FacebookSdk.getApplicationContext().getTheme()));
        } else {
            newViewHolder.news_image.setImageResource(R.drawable.placeholderimagenews);
        }
        newViewHolder.news_image.setAlpha(0.3f);

    }else{
        newViewHolder.blockimage.setVisibility(View.VISIBLE);
        newViewHolder.news_image.setAlpha(1f);

    }
}catch (Exception ex){

}

        try {
            // Title, play button, time and image open the article; the comment targets below open
            // it with the comment extra, and long presses on the image or title open the same
            // options dialog as the more button.
            newViewHolder.news_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickToReadNews(news, false);
                }
            });
            newViewHolder.play_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickToReadNews(news, false);
                }
            });
            newViewHolder.text_timeago.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickToReadNews(news, false);
                }
            });
            newViewHolder.news_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickToReadNews(news, false);
                }
            });


            newViewHolder.showpop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showpopmore(news);

                }
            });

            // Returning true consumes the long press, so the plain click listener on the same view
            // does not also fire.
            newViewHolder.news_image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showpopmore(news);
                    return true;
                }
            });

            newViewHolder.news_title.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showpopmore(news);
                    return true;
                }
            });


            newViewHolder.news_source_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        Intent intent = new Intent(context, SourceProfileActivity.class);
                        intent.putExtra("source", news.getSource());

                        context.startActivity(intent);

                    } catch (Exception ex) {

                    }
                }
            });


            //empty comment zone is clicked do:
            newViewHolder.block_comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickToReadNews(news, true);

                }
            });

            //btn_comment is clicked do:
            newViewHolder.btn_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickToReadNews(news, true);
                }
            });
            //empty share zone is clicked do:
            newViewHolder.block_shares.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    xshareNews(news);
                }
            });

            //btn_share is clicked do:
            newViewHolder.btn_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    xshareNews(news);
                }
            });


        } catch (Exception ex) {

        }
    }

    /**
     * Shows the active dislike icon; newsLiked, newsNotLiked and newsNotDisLiked set the other
     * three icon states, and all four swallow errors such as a null button.
     */
    public void newsDisLiked(ImageButton btn_like, boolean animated) {
        try {

                btn_like.setImageResource(R.drawable.ic_dislike_news_red);


        } catch (Exception ex) {

        }

    }

    public void newsLiked(ImageButton btn_like, boolean animated) {
        try {

                btn_like.setImageResource(R.drawable.ic_like_news_red);


        } catch (Exception ex) {

        }
    }

    public void newsNotDisLiked(ImageButton btn_like) {
        try {
            btn_like.setImageResource(R.drawable.ic_sdislike);
        } catch (Exception ex) {

        }

    }

    public void newsNotLiked(ImageButton btn_like) {
        try {
            btn_like.setImageResource(R.drawable.ic_slike);
        } catch (Exception e) {
        }


    }

    /**
     * Routes each position to a binder by view type; each binder casts the holder, so the groups
     * here must match the holder classes created in onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        News news = ((News) mDataset.get(position));
        int viewType = news.getViewType();
        // Types 1 to 6 and 55 all get newsViewHolder rows, so one binder covers the news rows and
        // the video row.
        if ((viewType > 0 && viewType <= 6) || viewType == 55) {
            newsBindView(holder, news, position);
        } else if (viewType == 66) {
            MoreVideosViewHolder.bind(this, holder, news, position, viewType, mDataset);
        }

        else if (viewType == 11
                || viewType == 16
                || viewType == 20) {

            // Content types 11, 16 and 20 share contentViewHolder although their layouts differ.
            contentViewHolder.bind(this, holder, news, position, viewType);

        } else if (viewType == 13) {
            weatherViewHolder.bind(this,holder, news, position, viewType);

        }
        else if (viewType == 14||viewType == 21) {
            weatherSmallViewHolder.binder(this,holder, news, position, viewType);
        }
        else if (viewType == 15) {
            usertofollowViewHolder.bind(NewsAdapter.this, holder, news, position, viewType);
        }  else if (viewType == 17) {
            userFollowingViewHolder.bind(NewsAdapter.this, holder, news, position, viewType);
        }
      else if (viewType == 18) {
            userFriendsViewHolder.bind(NewsAdapter.this, holder, news, position, viewType);
        }
        else if (viewType == 19) {
            ProfileInfosViewHolder.binder(NewsAdapter.this, holder, news, position, viewType);
        }
        else if (viewType == 2020) {
            warningBlockViewHolder.binder(NewsAdapter.this, holder, news, position, viewType);
        } else if (viewType == 2021) {
            sectionsViewHolder.binder(NewsAdapter.this, holder, news, position, viewType);
        } else if (viewType == 2022) {
            ForyouwatherViewHolder.bind(this, holder, news, position, viewType,mDataset);
        } else if (viewType == 2023) {
            GameviewHolder.bind(this, holder, news, position, viewType);
        } else if (viewType == 2024) {
            LeagueViewHolder.bind(this, holder, news, position, viewType);
        } else if (viewType == 2025) {
            MatchslistViewHolder.bind(this, holder, news, position, viewType,mDataset);
        } else if (viewType == 2026) {
            WebviewLayoutHolder.bind(this, holder, news, position, viewType,mDataset);
        } else if (viewType == 101 || viewType == 102 || viewType == 103) {
            // Ad types 101 to 103 share one container layout; the advert object decides which ad
            // appears, and 103 also selects the sport template in putUnifiedNativeAd.
            adsBindView(holder, news, position, viewType);
        }// FollowedCitiesViewHolder
        else if (viewType == 2028) {
            FollowedCitiesViewHolder.bind(this, holder, news, position, viewType);
        } else if (viewType == 2027) {
            VideoslistViewHolder.bind(this, holder, news, position, viewType,mDataset);
        }
        else if (viewType == 88 ) {
            inappAdsViewHolder.binder(this, holder, news, position, viewType);
        }
        else if (viewType == 77) {
            inviteFriendViewHOlder.binder(this, holder, news, position, viewType);
        }








    }


    /**
     * Inflates the layout for a view type with attachToRoot false, so the parent supplies layout
     * params without the view being added, and wraps it in the matching holder. Types 3 and 4
     * reuse the regular news layout, and 101 to 103 share the native ad container.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        switch (viewType) {

            case 1:
                view = inflater.inflate(R.layout.row_go_top_breaking_news, parent, false);
                return new newsViewHolder(view);
            case 2:
                view = inflater.inflate(R.layout.row_go_regular_news, parent, false);
                return new newsViewHolder(view);
            case 5:
                view = inflater.inflate(R.layout.row_go_news_profile, parent, false);
                return new newsViewHolder(view);
            case 3:
                view = inflater.inflate(R.layout.row_go_regular_news, parent, false);
                return new newsViewHolder(view);
            case 4:
                view = inflater.inflate(R.layout.row_go_regular_news, parent, false);
                return new newsViewHolder(view);
            case 6:
                view = inflater.inflate(R.layout.row_go_regular_news_small, parent, false);
                return new newsViewHolder(view);
            case 11:
                view = inflater.inflate(R.layout.row_user_shared_content, parent, false);
                return new contentViewHolder(view);
            case 55:
                view = inflater.inflate(R.layout.row_go_video, parent, false);
                return new newsViewHolder(view);
            case 66:
                view = inflater.inflate(R.layout.row_go_video_more, parent, false);
                return new MoreVideosViewHolder(view);
            case 13:
                view = inflater.inflate(R.layout.row_weather, parent, false);
                return new weatherViewHolder(view);
            case 14:
                view = inflater.inflate(R.layout.row_weather_small, parent, false);
                return new weatherSmallViewHolder(view);
            case 21:
                view = inflater.inflate(R.layout.row_weather_pop, parent, false);
                return new weatherSmallViewHolder(view);
            case 16:
                view = inflater.inflate(R.layout.row_user_shared_content_profile, parent, false);
                return new contentViewHolder(view);
            case 15:
                view = inflater.inflate(R.layout.row_list_user_to_follow, parent, false);
                return new usertofollowViewHolder(view);
            case 17:
                view = inflater.inflate(R.layout.row_follow_profile, parent, false);
                return new userFollowingViewHolder(view);
            case 18:
                view = inflater.inflate(R.layout.row_friends_profile, parent, false);
                return new userFriendsViewHolder(view);
            case 19:
                view = inflater.inflate(R.layout.row_profile_infos, parent, false);
                return new ProfileInfosViewHolder(view);
            case 20:
                view = inflater.inflate(R.layout.row_post_swipe, parent, false);
                return new contentViewHolder(view);
            case 2020:
                view = inflater.inflate(R.layout.row_warning_block, parent, false);
                return new warningBlockViewHolder(view);

            case 2021:
                view = inflater.inflate(R.layout.row_sections_block, parent, false);
                return new sectionsViewHolder(view);

            case 2022:
                view = inflater.inflate(R.layout.row_weather_foryou, parent, false);
                return new ForyouwatherViewHolder(view);

            case 2023:
                view = inflater.inflate(R.layout.row_game, parent, false);
                return new GameviewHolder(view);
            case 2024:
                view = inflater.inflate(R.layout.row_league, parent, false);
                return new LeagueViewHolder(view);
            case 2025:
                view = inflater.inflate(R.layout.row_match_list, parent, false);
                return new MatchslistViewHolder(view);
            case 2026:
                view = inflater.inflate(R.layout.row_webview, parent, false);
                return new WebviewLayoutHolder(view);
            case 2027:
                view = inflater.inflate(R.layout.row_videos_list, parent, false);
                return new VideoslistViewHolder(view);
            case 2028:
                view = inflater.inflate(R.layout.row_followed_cities, parent, false);
                return new FollowedCitiesViewHolder(view);
            case 2029:
                view = inflater.inflate(R.layout.row_poll_dash, parent, false);
                return new VideoslistViewHolder(view);
            // ads
            case 88:
                view = inflater.inflate(R.layout.row_go_inapp_ads, parent, false);
                return new inappAdsViewHolder(view);
            case 77:
                view = inflater.inflate(R.layout.row_invite_friend_for_you, parent, false);
                return new inviteFriendViewHOlder(view);

            case 101:
                view = inflater.inflate(R.layout.row_native_advanced, parent, false);
                return new adsViewHolder(view);
            case 102:
                view = inflater.inflate(R.layout.row_native_advanced, parent, false);
                return new adsViewHolder(view);
            case 103:
                view = inflater.inflate(R.layout.row_native_advanced, parent, false);
                return new adsViewHolder(view);



        }
        // Any type not listed gets null, which RecyclerView cannot use, so every view type an item
        // can carry needs a case above.
        return null;
    }

    /**
     * Opens the post's link in the in-app WebPageLoader screen; failures are ignored.
     */
    public void openLink(UserContent newsContent) {
        try {
            Intent intent = new Intent(this.context, WebPageLoader.class);
            intent.putExtra("url", newsContent.getLinkUrl());
            this.context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the reaction popup for a news item, passing this adapter, the dataset and the title
     * position last stored by a reaction click; it is skipped while the activity is finishing.
     */
    public void openReactPop(News news) {
        popReactions fragment = new popReactions();
        fragment.news = news;
        fragment.adaper = getAdapter();


        fragment.xpos = xpos;
        fragment.ypos = ypos;
        fragment.mDataset = mDataset;


        if (!((Activity) context).isFinishing())
            fragment.show(((Activity) context).getFragmentManager(), "");

    }


    /**
     * Fills a Google NativeAdView: registers the headline, icon and call-to-action views, composes
     * the texts, attaches the media view when images are allowed, and calls setNativeAd last,
     * after every asset view is in place.
     */
    public void populateUnifiedNativeAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd,
                                             NativeAdView adView, int position) {


        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setIconView(adView.findViewById(R.id.contentad_logo));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));


        try {
            ((TextView) adView.getHeadlineView()).setTypeface(Tools.getFont(context));
        } catch (Exception ex) {

        }


        String mtitle = nativeAd.getHeadline();
        String maction = nativeAd.getAdvertiser();


        // Title text: when the ad has a body, it is the body alone if that already contains the
        // headline, else headline, " : ", body. For example, headline "Shoes" and body "Free
        // delivery" give "Shoes : Free delivery". A null body throws and keeps the headline alone.
        try {
            if (!nativeAd.getBody().isEmpty()) {

                if (nativeAd.getBody().contains(nativeAd.getHeadline())) {
                    mtitle = nativeAd.getBody();
                } else {
                    mtitle = nativeAd.getHeadline() + " : " + nativeAd.getBody();
                }
            }
        } catch (Exception e) {

        }
        // The advertiser line falls back to the headline when the advertiser is empty, or null,
        // the null case arriving through the caught exception.
        try {
            if (maction.isEmpty()) {
                maction = nativeAd.getHeadline();
            }
        } catch (Exception e) {
            maction = nativeAd.getHeadline();
        }
        try {
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        } catch (Exception ex) {

        }


        TextView mactionbtn = adView.findViewById(R.id.contentad_advertiser);


        ((TextView) adView.getHeadlineView()).setText(mtitle);

        mactionbtn.setText(maction);

        ImageButton showpop = adView.findViewById(R.id.ic_more);

        com.google.android.gms.ads.nativead.MediaView medaiaview = adView.findViewById(R.id.contentad_image);
        // Without the image setting, or in low-use mode, the media view is hidden and never
        // registered, so the ad shows without media.
        if (Setting.checkSetting(3, context, true)&&!Tools.isModeLowUseActive(context)) {

            adView.setMediaView(medaiaview);
        } else {
            medaiaview.setVisibility(View.GONE);
        }


        // Images the ad SDK adds into the media view are set to keep their aspect ratio and crop
        // to fill it.
        medaiaview.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {

                    ImageView view = (ImageView) child;
                    view.setAdjustViewBounds(true);
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });


        try {
            if (nativeAd.getIcon() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            }
        } catch (Exception e) {
        }


        // The more button opens the alertAds dialog for this ad.
        showpop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertAds fragment = new alertAds();
                fragment.ad = nativeAd;
                fragment.show(((Activity) context).getFragmentManager(), "");
            }
        });


        adView.setNativeAd(nativeAd);
    }

    /**
     * Moves a banner AdView into the row's placeholder after clearing it. A view can have only one
     * parent, so if the banner is still attached elsewhere addView throws, the error is ignored,
     * and the row stays empty.
     */
    public void putBanner(AdView ad, adsViewHolder holder, int position) {


        try {
            holder.fl_adplaceholder.removeAllViews();
        } catch (Exception e) {
        }
        try {


            holder.fl_adplaceholder.addView(ad);
        } catch (Exception e) {

        }


    }

    /**
     * Stores the Facebook ad under its position, inflates a fresh fb_row_unified_native_ads
     * layout, fills it and swaps it into the row's placeholder; if filling throws, the placeholder
     * keeps its earlier content.
     */
    public void putUnifiedFbNativeAd(final Context context, NativeAd fbLsNativeAd, RecyclerView.ViewHolder holder, int position) {
        try {
            banners.remove(position);
        } catch (Exception e) {

        }
        try {
            banners.put(position, fbLsNativeAd);
        } catch (Exception e) {

        }

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        NativeAdLayout nativeAdLayout = (NativeAdLayout) inflater
                .inflate(R.layout.fb_row_unified_native_ads, null);


        try {
            populateFbNativeAd(context, fbLsNativeAd, nativeAdLayout);

            ((adsViewHolder) holder).fl_adplaceholder.removeAllViews();
            ((adsViewHolder) holder).fl_adplaceholder.addView(nativeAdLayout);

        } catch (Exception npe) {

        }
    }

    /**
     * Same flow for Google native ads, with the template chosen first: type 103 always uses the
     * sport template; otherwise the remote ads_style value "1", "2" or "3" picks a style variant,
     * and any other value or a failed lookup keeps the regular template.
     */
    public void putUnifiedNativeAd(com.google.android.gms.ads.nativead.NativeAd advert, RecyclerView.ViewHolder holder, int position, int viewType) {

        try {
            banners.remove(position);
        } catch (Exception e) {

        }
        try {
            banners.put(position, advert);
        } catch (Exception e) {

        }

        // Inflates the AdView template.
        NativeAdView adView = null;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        int style = R.layout.row_go_regular_ads;

        if (viewType == 103) {
            style = R.layout.row_go_sport_ads;

        } else {
            try {
                if (FirebaseValues.getValue("ads_style", context).equals("1")) {
                    style = R.layout.row_go_regular_ads_style_1;
                } else if (FirebaseValues.getValue("ads_style", context).equals("2")) {
                    style = R.layout.row_go_regular_ads_style_2;
                } else if (FirebaseValues.getValue("ads_style", context).equals("3")) {
                    style = R.layout.row_go_regular_ads_style_3;
                }
            } catch (Exception npe) {


            }

        }
        // Inflated without a parent, so the view gets default layout params when the placeholder
        // adds it below.
        adView = (NativeAdView) inflater
                .inflate(style, null);


        try {
            populateUnifiedNativeAdView(advert, adView, position);

            ((adsViewHolder) holder).fl_adplaceholder.removeAllViews();
            ((adsViewHolder) holder).fl_adplaceholder.addView(adView);

        } catch (Exception npe) {

        }
    }

    /**
     * Takes one dislike off the shown counter and the model; when the model count reaches 0 the
     * counter is blanked instead of showing "0". Example: "1" becomes "0", dislikes go from 1 to
     * 0, and the text is then cleared.
     */
    public void removedislike(News news, TextView compter) {

        if (compter.getText().toString().isEmpty()) {
            compter.setText("0");
        }
        int liked = Integer.parseInt(compter.getText().toString());

        compter.setText("" + (liked - 1));
        news.setDislikes(news.getDislikes() - 1);
        if (news.getDislikes() == 0) {
            compter.setText("");
        }
    }

    /**
     * Same as removedislike for likes; the blanking follows the model count, so a counter that
     * disagreed with the model shows its own decremented number.
     */
    public void removelikeUi(News news, TextView compter) {

        if (compter.getText().toString().isEmpty()) {
            compter.setText("0");
        }
        int liked = Integer.parseInt(compter.getText().toString());

        compter.setText("" + (liked - 1));
        news.setLikes(news.getLikes() - 1);
        if (news.getLikes() == 0) {
            compter.setText("");
        }
    }

    /**
     * Removes an item and animates its removal; an index out of range throws inside the try,
     * leaving the list and the view unchanged.
     */
    public void removerow(int position) {
        try {
            mDataset.remove(position);
            this.notifyItemRemoved(position);
        } catch (Exception ex) {

        }
    }

    /**
     * Sends a friend request and a notification, then hides the send button and confirms with a
     * toast; if either call throws, the button stays and no toast appears.
     */
    public void sendrequestfriends(Context context, User user, userFriendsViewHolder holder) {
        try {

            DAOG2.sendrequestfriendship(context, user, 0);
            DAOG2.sendnotification(context, user);
            holder.btn_send_friend.setVisibility(View.GONE);
            Tools.toast(context, context.getResources().getString(R.string.request_has_been_sent), 0);
        } catch (Exception ex) {

        }
    }

    /**
     * Sets pixel margins only when the view's layout params support margins; any other params
     * leave the view unchanged.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        try {
            if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                p.setMargins(l, t, r, b);
                v.requestLayout();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Keeps at most one options dialog: an open one is dismissed first, and on the first call the
     * null dialog throws inside the first try, which is ignored.
     */
    public void showpopmore(News news) {
        try {
            dialog.dismiss();
            dialog = null;
        } catch (Exception e) {

        }
        try {
            dialog = new alertContent();
            dialog.news = news;
            dialog.adaper = getAdapter();
            dialog.fromactivity = fromactivity;
            dialog.mDataset = mDataset;

            if (!((Activity) context).isFinishing())
                dialog.show(((Activity) context).getFragmentManager(), "");
        } catch (Exception ex) {

        }
    }


    /**
     * Unfollows directly on the calling thread: local record, followuser with 0 through DAOG2,
     * button swap and toast, with no result checked.
     */
    public void unfollow(final User user, final userFollowingViewHolder holder) {

        DBS.unfollowUser(user);
        DAOG2.followuser(user, 0, context);
        holder.btn_unfollow.setVisibility(View.GONE);
        holder.btn_follow.setVisibility(View.VISIBLE);


        Tools.toast(context, String.format("%s %s", user.getName(), context.getString(R.string.unfollowedsuccesfully)), 0);


    }

    /**
     * Opens the post options sheet; isMyContent is true only when the signed-in user's email is
     * non-empty and equals the post author's email, and any failed lookup leaves it false.
     */
    public void userPostThreeDots(News news) {

        Boolean isMyContent = false;
        try {
            User me = User.getUser(context, false);
            if (!me.getEmail().isEmpty()) {
                if (me.getEmail().equals(news.getContent().getUser().getEmail())) {
                    isMyContent = true;

                }
            }
        } catch (Exception e) {

        }
        ThreeDots_Post fragment = new ThreeDots_Post();
        fragment.init(isMyContent, news, news.getContent(), mDataset, getAdapter(), true, vpAdapter);


        if (!((Activity) context).isFinishing())
            fragment.show(((Activity) context).getFragmentManager(), "");

    }

    /**
     * Builds the share text as title, " , ", the more-details string, " : ", the sharing link and
     * a trailing space, opens the system chooser, then reports the share to DAOG2 and tracks it
     * with code 7. The report comes right after the chooser starts, so it runs whether or not the
     * user picks a target.
     */
    public void xshareNews(News news) {

        String shareBodyText = news.getTitle() + " , " + this.context.getString(R.string.more_details) + " : " + news.sharingLink(this.context) + " ";


        try {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, news.getTitle());
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
            context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.share_news)));

            DAOG2.partageNews(news.getId(), this.context);
            News.TrackNews(this.context, news, 7);

        } catch (Exception e) {
        }

    }

    /**
     * Shares a post's link as both subject and text, then reports the share through
     * DAOG2.partagePost; no tracking call is made here, unlike xshareNews.
     */
    public void xsharePost(UserContent newsContent) {
        String shareBodyText = newsContent.sharingLink() + " ";


        try {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBodyText);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
            context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.share_post)));

            DAOG2.partagePost(newsContent.getId(), this.context);
        } catch (Exception e) {
        }

    }

    /**
     * Follow request for profile-following rows: the server call runs in doInBackground, and
     * onPostExecute, on the main thread, reads its result through res2.
     */
    class followtoousertask extends AsyncTask<String, String, String> {
        private Context context;
        private User user;
        private userFollowingViewHolder viewHolder;

        followtoousertask(Context context, User user, userFollowingViewHolder viewHolder) {
            this.context = context;
            this.user = user;
            this.viewHolder = viewHolder;
        }

        protected String followUser() {
            try {
                // If followuser throws, res2 keeps whatever value it held before, so the post step
                // acts on that earlier value.
                res2 = DAOG2.followuser(user, 1, context);
            } catch (Exception e) {
            }

            return null;
        }

        @Override
        protected String doInBackground(String... strings) {
            return followUser();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A result of 1 only shows the following-limit toast; any other value records the
            // follow locally, tracks engagement with code 10, swaps the holder's buttons to
            // unfollow and confirms with a toast.
            if (res2 == 1) {
                Tools.toast(context, context.getResources().getString(R.string.you_have_reached_the_limit_following), 0);
            } else {
                DBS.followuser(user);
                Comment.trackengagement(context, user, 10);
                viewHolder.btn_unfollow.setVisibility(View.VISIBLE);
                viewHolder.btn_follow.setVisibility(View.GONE);
                Tools.toast(context, String.format("%s %s", user.getName(), context.getResources().getString(R.string.followedsuccesfully)), 0);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Same follow flow for content rows, without touching the holder's buttons.
     */
    class followusertask extends AsyncTask<String, String, String> {
        private Context context;
        private User user;
        private contentViewHolder viewHolder;

        followusertask(Context context, User user, contentViewHolder viewHolder) {
            this.context = context;
            this.user = user;
            this.viewHolder = viewHolder;
        }

        protected String followUser() {
            try {
                res2 = DAOG2.followuser(user, 1, context);
            } catch (Exception e) {
            }

            return null;
        }

        @Override
        protected String doInBackground(String... strings) {
            return followUser();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // As in followtoousertask, 1 only shows the limit toast, and any other value,
            // including one left over from an earlier call, records the follow and confirms it.
            if (res2 == 1) {
                Tools.toast(context, context.getResources().getString(R.string.you_have_reached_the_limit_following), 0);
            } else {
                DBS.followuser(user);
                Comment.trackengagement(context, user, 10);
                Tools.toast(context, String.format("%s %s", user.getName(), context.getResources().getString(R.string.followedsuccesfully)), 0);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }



}
