/*
 * Feeds a RecyclerView of Topic rows, picking one of eight row layouts from each topic's getType()
 * value and binding titles, images, click-through to topic screens and follow buttons. Rows of
 * type 1 are ad slots: the first bind of such a row starts one native ad request, from either the
 * Facebook or the Google ad SDK depending on the configured ad unit, and the loaded ad is cached
 * in the banners map by position. Later binds of that row reuse the cached ad instead of loading
 * again. Follow and unfollow actions write through Topic.insertTopic and then update the row's
 * buttons, or redraw the whole list.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.hmo.bns.NewsTopicActivity;
import com.example.hmo.bns.TopicsActivity;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.tools.FirebaseValues;
import com.example.hmo.bns.tools.Tools;
import com.example.hmo.bns.tools.adsManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ma.safe.bnflash.R;

/**
 * Uses the raw RecyclerView.Adapter, so every holder arrives as a plain RecyclerView.ViewHolder
 * and is cast in onBindViewHolder to the class that onCreateViewHolder made for the same type
 * number.
 */
public class LargeTopicAdapter extends RecyclerView.Adapter{
    /**
     * Used to inflate ad layouts, load images, read resources and start activities. Type 7 rows
     * and default rows cast it to Activity for the slide transition, so the adapter must be built
     * with an Activity context.
     */
    Context context;
    /**
     * Raw map keyed by adapter position, autoboxed to Integer. A value is either Boolean true
     * while a request is pending, or the loaded Google or Facebook native ad object. An AdView
     * value is also checked for when binding.
     */
    public HashMap banners = new HashMap();

    /**
     * Raw list whose items are cast to Topic when a type is asked for or a row is bound.
     * getItemCount reads its size, so it must not be null.
     */
    private ArrayList mDataset;

    /**
     * Keeps the caller's list object itself rather than a copy, so items the caller adds or
     * removes are shown after the next notify call.
     */
    public LargeTopicAdapter(ArrayList objects, Context context) {
        mDataset = objects;
        this.context = context;
    }

    /**
     * Holder for the default row layout row_large_topic, used for type 0 and any type number
     * without its own case.
     */
    public static class myViewHolder extends RecyclerView.ViewHolder{
        public View cview;
        public TextView topicTitle;
        public TextView about;
        public ImageView topicphoto;

        public myViewHolder(View view) {
            super(view);
            cview = view.findViewById(R.id.cview);
            topicTitle = (TextView) view.findViewById(R.id.topicTitle);
            about = (TextView) view.findViewById(R.id.about);
            topicphoto = (ImageView) view.findViewById(R.id.topicphoto);

        }
    }
    /**
     * Holder for type 2 rows inflated from row_followed_topic. The view ids are the same ones the
     * recommended and like-story holders look up.
     */
    public static class FollowedTopicViewHolder extends RecyclerView.ViewHolder{
        public View cview;
        public TextView topicname;
        public ImageView topicphoto;
        public AppCompatImageButton ic_follow;


        public FollowedTopicViewHolder(View view) {
            super(view);
            cview = view.findViewById(R.id.cview);
            topicname = view.findViewById(R.id.topicname);
            topicphoto = view.findViewById(R.id.topicphoto);
            ic_follow = view.findViewById(R.id.ic_follow);

        }
    }

    /**
     * Holder for type 3 rows inflated from row_recommandation_topics.
     */
    public static class RecommandedTopicViewHolder extends RecyclerView.ViewHolder{
        public View cview;
        public TextView topicname;
        public ImageView topicphoto;
        public AppCompatImageButton ic_follow;


        public RecommandedTopicViewHolder(View view) {
            super(view);
            cview = view.findViewById(R.id.cview);
            topicname = view.findViewById(R.id.topicname);
            topicphoto = view.findViewById(R.id.topicphoto);
            ic_follow = view.findViewById(R.id.ic_follow);

        }
    }
    /**
     * Holder for type 4 rows inflated from row_topic_like_story.
     */
    public static class LikeStoryViewHolder extends RecyclerView.ViewHolder{
        public View cview;
        public TextView topicname;
        public ImageView topicphoto;
        public AppCompatImageButton ic_follow;


        public LikeStoryViewHolder(View view) {
            super(view);
            cview = view.findViewById(R.id.cview);
            topicname = view.findViewById(R.id.topicname);
            topicphoto = view.findViewById(R.id.topicphoto);
            ic_follow = view.findViewById(R.id.ic_follow);

        }
    }
    /**
     * Holder for type 7 rows, where the title text is both the content and the click target.
     */
    public static class TopicInterestViewHolder extends RecyclerView.ViewHolder{
        public TextView topicname;


        public TopicInterestViewHolder(View view) {
            super(view);
            topicname = view.findViewById(R.id.topicname);
        }
    }

    /**
     * Holder for type 5 rows. Both the section view and the image button open the topics list.
     */
    public static class MoreSectionsViewHolder extends RecyclerView.ViewHolder{
        public View more_sections;
        public TextView topicname;
        public ImageButton ic_more_sections;


        public MoreSectionsViewHolder(View view) {
            super(view);
            more_sections = view.findViewById(R.id.more_sections);
            topicname = view.findViewById(R.id.topicname);
            ic_more_sections = view.findViewById(R.id.ic_more_sections);

        }
    }

    /**
     * Holder for type 6 rows. Exactly one of the two buttons is meant to be visible at a time, and
     * followOrunfollowtopic swaps them.
     */
    public static class TopicSettingViewHolder extends RecyclerView.ViewHolder{
        public TextView topicname;
        public ImageView topicicon;
        public ImageButton icfollow;
        public ImageButton icunfollow;


        public TopicSettingViewHolder(View view) {
            super(view);
            topicname = view.findViewById(R.id.topicname);
            icfollow = view.findViewById(R.id.icfollow);
            topicicon = view.findViewById(R.id.topicicon);
            icunfollow = view.findViewById(R.id.icunfollow);

        }
    }


    /**
     * Holder for type 1 ad rows. Its placeholder layout has its children replaced with an inflated
     * ad view each time an ad is shown.
     */
    public static class nativeAdvancedViewHolder extends RecyclerView.ViewHolder{
        LinearLayout adPlaceholder;

        public nativeAdvancedViewHolder(View view) {
            super(view);
            adPlaceholder = view.findViewById(R.id.fl_adplaceholder);
        }
    }

    /**
     * Returns the Topic's own type number. If the position is out of range, or the item is not a
     * Topic, the exception is swallowed and 0 is returned, which sends the row to the default
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        try {
            Topic topic = (Topic) mDataset.get(position);
            type = topic.getType();
        }catch (Exception ignored){}

        return type;
    }

    /**
     * Maps each type number to a layout and holder class. This mapping must stay in step with the
     * branches in onBindViewHolder, because the bind code casts the holder by the same number.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        View view;
        // For example, viewType 6 inflates row_followed_topic_new into a TopicSettingViewHolder,
        // while a value such as 9 or 0 falls to the default row_large_topic layout.
        switch (viewType) {
            case 3:
                view = inflater.inflate(R.layout.row_recommandation_topics, parent, false);
                viewHolder = new RecommandedTopicViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.row_followed_topic, parent, false);
                viewHolder = new FollowedTopicViewHolder(view);
                break;
            case 4:
                view = inflater.inflate(R.layout.row_topic_like_story, parent, false);
                viewHolder = new LikeStoryViewHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.row_native_advanced_topic, parent, false);
                viewHolder = new nativeAdvancedViewHolder(view);
                break;
            case 7:
                view = inflater.inflate(R.layout.row_topic_interest, parent, false);
                viewHolder = new TopicInterestViewHolder(view);
                break;
            case 6:
                view = inflater.inflate(R.layout.row_followed_topic_new, parent, false);
                viewHolder = new TopicSettingViewHolder(view);
                break;
            case 5:
                view = inflater.inflate(R.layout.row_topic_more, parent, false);
                viewHolder = new MoreSectionsViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.row_large_topic, parent, false);
                viewHolder = new myViewHolder(view);
        }

        return viewHolder;
    }

    /**
     * Rereads the topic's type rather than the holder's, then fills the row for that type.
     * Everything runs inside one try block whose catch is empty, so a failed cast, a null topic or
     * a missing view leaves the row partly bound and shows no error.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)  {
        try {
            Topic topic = (Topic) mDataset.get(position);
            int viewType = topic.getType();

            // Ad row path. The first bind starts a load; later binds show whatever ad object has
            // been cached for this position.
            if (viewType == 1){
                nativeAdvancedViewHolder nativeAdvancedHolder = (nativeAdvancedViewHolder) holder;
                // A pending marker (Boolean true) matches none of the three instanceof checks, so
                // rebinding a row whose request is still in flight does nothing.
                if (banners.get(position) != null) {
                    if (banners.get(position) instanceof com.google.android.gms.ads.nativead.NativeAd) {
                            putUnifiedNativeAd((com.google.android.gms.ads.nativead.NativeAd) banners.get(position), nativeAdvancedHolder, position, topic.getType());
                    } else if (banners.get(position) instanceof NativeAd) {
                        putUnifiedFbNativeAd(context, (NativeAd) banners.get(position), nativeAdvancedHolder, position);

                    } else if (banners.get(position) instanceof AdView) {

                            loadBannerInList(nativeAdvancedHolder, position);

                    }
                } else {
                    // if there was no ad for that position
                    banners.put(position, true); // this is to prevent another loading request
                    // Reads the ad unit string from FirebaseValues under the key from
                    // Tools.ads_topics_list_native_advanced. The string decides which SDK handles
                    // this row.
                    String idAds = FirebaseValues.getValue(Tools.ads_topics_list_native_advanced(context), context);
                    // Facebook branch: the unit string is converted by Tools.reelFacebookAdUnit
                    // before the NativeAd is built.
                    if (Tools.isFbAds(idAds)) {
                        NativeAd nativeAd = new NativeAd(context, Tools.reelFacebookAdUnit(idAds));
                        NativeAdListener nativeAdListener = new NativeAdListener() {
                            @Override public void onMediaDownloaded (Ad ad){
                            }

                            @Override
                            public void onError ( Ad ad, AdError adError){
                                // Ad error callback


                            }

                            @Override
                            public void onAdLoaded (Ad ad){
                                // Ad loaded callback
                                if (!Tools.hasBannedFbads(context, nativeAd)){
                                    // If Tools.hasBannedFbads rejects the ad, nothing is shown and
                                    // the position keeps its true marker, so no new request is
                                    // made for it.
                                    putUnifiedFbNativeAd(context, nativeAd, nativeAdvancedHolder, position);
                                }
                            }

                            @Override public void onAdClicked (Ad ad){
                                // Ad clicked callback
                            }

                            @Override public void onLoggingImpression (Ad ad){

                            }
                        };

                        // Initiate a request to load an ad.
                        nativeAd.loadAd(
                                nativeAd.buildLoadAdConfig()
                                        .withAdListener(nativeAdListener)
                                        .build());
                    } else {
                        // Google branch: a native-ad loader is built for the same unit string,
                        // with default NativeAdOptions. On success it shows the ad through
                        // putUnifiedNativeAd, which also caches it.
                        AdLoader adLoader = new AdLoader.Builder(context, idAds)
                                .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                                    @Override
                                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd ad) {
                                        // Show the ad.
                                        putUnifiedNativeAd(ad, nativeAdvancedHolder, position, topic.getType());

                                    }

                                })
                                .withAdListener(new AdListener() {
                                    // A failed Google load hands the slot to loadBannerInList with
                                    // the same holder and position.
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError adError) {
                                        loadBannerInList(nativeAdvancedHolder, position);
                                    }
                                })
                                .withNativeAdOptions(new NativeAdOptions.Builder()
                                        .build())
                                .build();

                        // adsManager.testDevices() is called before the request is sent.
                        adsManager.testDevices();
                        adLoader.loadAd(new AdRequest.Builder().build());
                    }
                }
            }else {

                // Types 3 and 2 bind the same way, except for how the image is loaded. Tapping the
                // card opens NewsTopicActivity with the Topic put in the intent under "topic",
                // which requires Topic to be a type that Intent.putExtra accepts.
                if (viewType == 3){
                    final RecommandedTopicViewHolder myHolder = (RecommandedTopicViewHolder) holder;
                    try {
                        myHolder.topicname.setText(topic.getTitle());
                    } catch (Exception ignored) {
                    }

                    try {
                        Glide.with(context).load(topic.getPhoto()).into(myHolder.topicphoto);
                    } catch (Exception ignored) {
                    }

                    myHolder.cview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, NewsTopicActivity.class);
                            intent.putExtra("topic", topic);
                            context.startActivity(intent);
                        }
                    });

                    myHolder.ic_follow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles from the value that DBS.isTopicFollowedOrUnfollowed returns
                            // for this id: when it is true, the red icon is shown and the topic is
                            // written with false; otherwise the plain icon is shown and it is
                            // written with true.
                            if (DBS.isTopicFollowedOrUnfollowed(topic.getId(), true)){
                                myHolder.ic_follow.setImageResource(R.drawable.ic_follow_red);
                                Topic.insertTopic(context, topic, false);
                            }else {
                                myHolder.ic_follow.setImageResource(R.drawable.ic_follow);
                                Topic.insertTopic(context, topic, true);
                            }

                            // Redraws every row, so other rows that show the same topic also pick
                            // up the new state.
                            notifyadapter();
                        }
                    });
                }else if (viewType == 2){
                    final FollowedTopicViewHolder myHolder = (FollowedTopicViewHolder) holder;
                    try {
                        myHolder.topicname.setText(topic.getTitle());
                    } catch (Exception ignored) {
                    }

                    // Loads the photo with its corners rounded by 14 pixels, unlike the plain load
                    // used in type 3 rows.
                    try {
                        Glide.with(context).load(topic.getPhoto()).
                                apply(RequestOptions.bitmapTransform(new RoundedCorners(14))).into(myHolder.topicphoto);

                    } catch (Exception ignored) {
                    }

                    myHolder.cview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, NewsTopicActivity.class);
                            intent.putExtra("topic", topic);
                            context.startActivity(intent);
                        }
                    });

                    myHolder.ic_follow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DBS.isTopicFollowedOrUnfollowed(topic.getId(), true)){
                                myHolder.ic_follow.setImageResource(R.drawable.ic_follow_red);
                                Topic.insertTopic(context, topic, false);
                            }else {
                                myHolder.ic_follow.setImageResource(R.drawable.ic_follow);
                                Topic.insertTopic(context, topic, true);
                            }

                            notifyadapter();
                        }
                    });
                }else if (viewType == 4){
                    final LikeStoryViewHolder myHolder = (LikeStoryViewHolder) holder;
                    try {
                        myHolder.topicname.setText(topic.getTitle());
                    } catch (Exception ignored) {
                    }

                    try {
                        // Image rounding here goes through Tools.raduisImage with a radius
                        // argument of 8, instead of Glide directly.
                        Tools.raduisImage(context,topic.getPhoto(), myHolder.topicphoto, 8);

                    } catch (Exception ignored) {
                    }

                    myHolder.cview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, NewsTopicActivity.class);
                            intent.putExtra("topic", topic);
                            context.startActivity(intent);
                        }
                    });

                    myHolder.ic_follow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                }else if (viewType == 5){
                    final MoreSectionsViewHolder myHolder = (MoreSectionsViewHolder) holder;


                    // Both the container and the icon button start TopicsActivity. Any exception
                    // from starting it is swallowed.
                    myHolder.more_sections.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent(context, TopicsActivity.class);
                                context.startActivity(intent);
                            }catch (Exception ignored){}
                        }
                    });

                    myHolder.ic_more_sections.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent(context, TopicsActivity.class);
                                context.startActivity(intent);
                            }catch (Exception ignored){}
                        }
                    });

                }else if (viewType == 6){
                    final TopicSettingViewHolder myHolder = (TopicSettingViewHolder) holder;
                    try {
                        myHolder.topicname.setText(topic.getTitle());
                    } catch (Exception ignored) {
                    }

                    try{
                        Glide
                                .with(context)
                                .load(topic.getPhoto())
                                .into((ImageView) myHolder.topicicon);
                    }catch (Exception ignored){}

                    // Picks which button to show from two lookups. Followed with true shows the
                    // unfollow button; otherwise, followed with false shows the follow button. A
                    // topic that matches neither lookup falls to the last branch, which also shows
                    // the unfollow button.
                    if (Topic.isTopicFollowed(context, topic.getId(), true)){
                        myHolder.icfollow.setVisibility(View.GONE);
                        myHolder.icunfollow.setVisibility(View.VISIBLE);
                    }else if (Topic.isTopicFollowed(context, topic.getId(), false)){
                        myHolder.icfollow.setVisibility(View.VISIBLE);
                        myHolder.icunfollow.setVisibility(View.GONE);
                    }else {
                        myHolder.icfollow.setVisibility(View.GONE);
                        myHolder.icunfollow.setVisibility(View.VISIBLE);
                    }


                    myHolder.icfollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            followOrunfollowtopic(topic, true, myHolder);

                        }
                    });

                    myHolder.icunfollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            followOrunfollowtopic(topic, false, myHolder);
                        }
                    });

                    // Tapping the icon toggles the topic: it calls followOrunfollowtopic with
                    // false when the "true" lookup matches, and with true in every other case.
                    myHolder.topicicon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Topic.isTopicFollowed(context, topic.getId(), true)){
                                followOrunfollowtopic(topic, false, myHolder);
                            }else {
                                followOrunfollowtopic(topic, true, myHolder);
                            }

                        }
                    });


                }else if (viewType == 7){
                    final TopicInterestViewHolder myHolder = (TopicInterestViewHolder) holder;
                    try {
                        myHolder.topicname.setText(topic.getTitle());
                    } catch (Exception ignored) {
                    }


                    // Opens the topic screen and then applies the slide_in_right and slide_in_left
                    // animations, which requires the adapter's context to be an Activity.
                    myHolder.topicname.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, NewsTopicActivity.class);
                            intent.putExtra("topic", topic);
                            context.startActivity(intent);
                            ((Activity)context).overridePendingTransition(R.anim.slide_in_right,R.anim.slide_in_left);
                        }
                    });

                }else {

                    // Default row, used for type 0, for any type number without a case of its own,
                    // and for items whose type lookup failed in getItemViewType.
                    if (holder != null) {
                        final myViewHolder myHolder = (myViewHolder) holder;

                        final View cview = myHolder.cview;
                        final TextView topicTitle = myHolder.topicTitle;
                        final TextView about = myHolder.about;
                        final ImageView topicphoto = myHolder.topicphoto;

                        // Sets the font from Tools.getFont on every bind, since a recycled view
                        // may come from another position.
                        topicTitle.setTypeface(Tools.getFont(context));
                        topicTitle.setText(topic.getTitle());
                        // The abouttopic string resource takes the topic title as its format
                        // argument.
                        about.setText(context.getResources().getString(R.string.abouttopic, topic.getTitle()));
                        try {
                            Glide
                                    .with(context)
                                    .load(topic.getPhoto())
                                    .apply(new RequestOptions().circleCrop())
                                    .into(topicphoto);

                        } catch (Exception ignored) {
                        }

                        cview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, NewsTopicActivity.class);
                                intent.putExtra("topic", topic);
                                context.startActivity(intent);
                                ((Activity)context).overridePendingTransition(R.anim.slide_in_right,R.anim.slide_in_left);
                            }
                        });
                    }
                }
            }
        }catch (Exception e){

        }

    }
    void loadBannerInList(final nativeAdvancedViewHolder nativeAdvancedHolder, int position) {

    }
    /**
     * Writes the follow state through Topic.insertTopic, then swaps only this row's two buttons.
     * follow true hides the follow button and shows the unfollow button; false does the reverse.
     * Unlike notifyadapter, it does not redraw other rows.
     */
    void followOrunfollowtopic(Topic topic, Boolean follow, TopicSettingViewHolder holder){
        Topic.insertTopic(context, topic, follow);
        if (follow){
            holder.icfollow.setVisibility(View.GONE);
            holder.icunfollow.setVisibility(View.VISIBLE);
        }else {
            holder.icfollow.setVisibility(View.VISIBLE);
            holder.icunfollow.setVisibility(View.GONE);
        }
    }

    /**
     * Asks RecyclerView to rebind every visible row; used after follow toggles in type 2 and 3
     * rows.
     */
    void notifyadapter(){
        notifyDataSetChanged();
    }
    /**
     * Shows a Facebook native ad in the slot. The ad is cached under the position only after its
     * view has been filled and attached, so a failure leaves the position's earlier value (the
     * true marker, or an older ad) in place.
     */
    public void putUnifiedFbNativeAd(Context context, NativeAd nativeAd, final nativeAdvancedViewHolder nativeAdvancedHolder, final int position) {
        // Inflated with no parent, so the layout gets no parent layout params until it is added to
        // the placeholder below.
        NativeAdLayout adView = (NativeAdLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.fb_unified_large_topic, null);
        try {
            populateFbNativeAd(context, nativeAd, adView);
            // Clears the placeholder first so a recycled holder never shows two ads stacked.
            nativeAdvancedHolder.adPlaceholder.removeAllViews();
            nativeAdvancedHolder.adPlaceholder.addView(adView);
        } catch (Exception e) {
            loadBannerInList(nativeAdvancedHolder, position);
            return;
        }

        // Stores the shown ad so the next bind at this position reuses it instead of sending
        // another request.
        try {
            banners.put(position, nativeAd);
        } catch (Exception e) {

        }
    }

    /**
     * Google counterpart of putUnifiedFbNativeAd, with the same order: fill the view, replace the
     * placeholder's children, then cache the ad by position. The type argument is not read.
     */
    void putUnifiedNativeAd(com.google.android.gms.ads.nativead.NativeAd nativeAd, final nativeAdvancedViewHolder nativeAdvancedHolder, final int position, int type) {

        // Each call inflates a fresh ad_largetopic_native_unified view, even when a cached ad is
        // being shown again on rebind.
        NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.ad_largetopic_native_unified, null);
        try {
            populateUnifiedNativeAdView(nativeAd, adView);
            nativeAdvancedHolder.adPlaceholder.removeAllViews();
            nativeAdvancedHolder.adPlaceholder.addView(adView);
        } catch (Exception e) {
            loadBannerInList(nativeAdvancedHolder, position);
            return;
        }
        try {
            banners.put(position, nativeAd);
        } catch (Exception ignored) {

        }
    }



    /**
     * Registers the headline, body, call-to-action and icon views with the NativeAdView, then
     * copies the ad's fields into them. The layout must contain every id looked up here, because
     * each view is cast and used without a null check.
     */
    private void populateUnifiedNativeAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        // The icon view is registered before the icon and low-use checks below, which decide
        // whether it is shown.
        adView.setIconView(adView.findViewById(R.id.contentad_logo));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

         ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        TextView advertiser = (TextView) adView.findViewById(R.id.contentad_advertiser);

        // The advertiser text view is filled with the ad's headline, not its advertiser field.
        advertiser.setText(nativeAd.getHeadline());

        com.google.android.gms.ads.nativead.MediaView mAdMedia = (com.google.android.gms.ads.nativead.MediaView) adView.findViewById(R.id.contentad_image);

        // The media view is registered only when Setting.checkSetting(3, context, true) holds and
        // low-use mode is off. Otherwise it is hidden and never attached to the ad.
        if (Setting.checkSetting(3, context, true) && !Tools.isModeLowUseActive(context)) {
            adView.setMediaView(mAdMedia);
        } else {
            mAdMedia.setVisibility(View.GONE);
        }


        com.google.android.gms.ads.nativead.NativeAd.Image icon = nativeAd.getIcon();
        // In low-use mode the icon is GONE and takes no space. With no icon image it is INVISIBLE,
        // which keeps its space in the layout.
        if (!Tools.isModeLowUseActive(context)) {
            if (icon == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        } else {
            ((ImageView) adView.getIconView()).setVisibility(View.GONE);
        }

        // When the SDK adds an ImageView into the media view, the image is set to fit its bounds
        // and center-crop. Other child types are left unchanged.
        mAdMedia.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {

                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });

        // Binds the ad to the view only after every asset view has been assigned and filled above.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Fills a Facebook native ad layout and registers it for clicks. It is also called for a
     * cached ad on a rebind, which is why it starts by detaching the ad from any view it was
     * registered with earlier.
     */
    private static void populateFbNativeAd(Context context, NativeAd nativeAd, NativeAdLayout adView) {

        nativeAd.unregisterView();
        LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);

        // The AdOptionsView is built for this ad and layout, and put first in a container that was
        // cleared just before, so only one options view is present.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adView);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = (MediaView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // With no call to action, the button becomes INVISIBLE rather than GONE, so the layout
        // keeps its space.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are made clickable. The media view and icon
        // are passed to registerViewForInteraction separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

    }







    /**
     * Counts every item in the list, ad slots included, because ad rows are Topic items whose type
     * is 1.
     */
    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
