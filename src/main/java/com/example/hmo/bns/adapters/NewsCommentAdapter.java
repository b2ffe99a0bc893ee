/*
 * Renders a list of News items in a RecyclerView, either as news rows (view types 1 to 4) or as ad
 * rows (view types 101 and 102). getItemViewType reads each item's view type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder sends the row to newsBindView or adsBindView.
 * News rows show reaction counters and an embedded comments list, and they wire clicks to reading,
 * sharing, the popup and like/dislike. Likes and dislikes are written to the DBS store, sent
 * through DAOG2, and mirrored in the on-screen counters. Ad rows go through a chain of fallbacks,
 * from primary native ad to backup native ad to banner, and the banners map, keyed by position,
 * records pending or loaded ads so a rebind does not request them again.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.hmo.bns.DashboardActivity;
import com.example.hmo.bns.NewsSourceActivityGo;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.pops.alertContent;
import com.example.hmo.bns.tools.FirebaseValues;
import com.example.hmo.bns.tools.TimeUtils;
import com.example.hmo.bns.tools.Tools;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.HashMap;

import ma.safe.bnflash.R;

/**
 * One instance serves one list, because secondAdsDone, shared and dialog are flags held for the
 * whole adapter rather than for each row.
 */
public class NewsCommentAdapter  extends RecyclerView.Adapter {
    /**
     * Every element must be a News, since getItemViewType and onBindViewHolder cast each element
     * without checking; the constructor replaces this initial list with the caller's.
     */
    public ArrayList mDataset = new ArrayList();
    public Context context;
    /**
     * Keys are adapter positions, boxed as Integer. A value of true marks a load that has started,
     * and a NativeAd or AdView value is a loaded ad that a later bind of that position puts back
     * in place.
     */
    public HashMap banners = new HashMap();
    /**
     * Becomes true after the first share through this adapter, and from then on xshareNews no
     * longer reports shares.
     */
    private Boolean shared = false;
    /**
     * The single popup this adapter keeps; showpopmore dismisses it before creating the next one.
     */
    private alertContent dialog;
    /**
     * Copied into each popup that showpopmore opens.
     */
    private int fromactivity = 0;
    /**
     * When true, ad rows request the related-news ad unit instead of the unit chosen by name.
     */
    private Boolean related;
    /**
     * Used only when the dashboard's current tab is 1, to give the "second" ad unit name to just
     * one ad row after position 1.
     */
    private boolean secondAdsDone;

    /**
     * Stores the caller's list reference itself, not a copy, so later changes the caller makes to
     * that list appear here once the adapter is notified.
     */
    public NewsCommentAdapter(Context context, ArrayList myDataset, Boolean related,int fromactivity) {
        mDataset = myDataset;
        this.context = context;
        this.related = related;
        this.fromactivity = fromactivity;
        secondAdsDone = false;
        banners.clear();
    }

    /**
     * One holder class serves all four news layouts. findViewById returns null for any id a layout
     * lacks, and the try blocks in newsBindView absorb the exceptions that follow from those
     * nulls.
     */
    public class newsViewHolder extends RecyclerView.ViewHolder {

        public TextView news_title;
        public TextView text_breaking;
        public ImageView news_image;
        public ImageButton showpop;
        public TextView news_source_name;
        public ImageView news_source_image;
        public TextView text_timeago;
        public View cityBadgeZone;
        public TextView cityName;
        public TextView news_likes;
        public TextView news_dislikes;
        public TextView news_comments;
        public TextView news_shares;
        public ImageButton btn_like;
        public ImageButton btn_dislike;
        public ImageButton btn_comment;
        public ImageButton btn_share;
        public LinearLayout block_likes;
        public LinearLayout block_dislikes;
        public LinearLayout block_comments;
        public LinearLayout block_shares;
        public View overlayblock;
        public ImageView play_btn;
        public RecyclerView commentsList;

        public newsViewHolder(@NonNull final View itemView) {
            super(itemView);
            news_title = itemView.findViewById(R.id.news_title);
            text_breaking = itemView.findViewById(R.id.text_breaking);
            news_image = itemView.findViewById(R.id.news_image);
            showpop = itemView.findViewById(R.id.ic_more_news);
            news_source_name = itemView.findViewById(R.id.news_source_name);
            news_source_image = itemView.findViewById(R.id.news_source_image);
            text_timeago = itemView.findViewById(R.id.text_timeago);
            cityBadgeZone = itemView.findViewById(R.id.cityBadgeZone);
            cityName = itemView.findViewById(R.id.cityName);
            commentsList = itemView.findViewById(R.id.commentsList);
            news_likes = itemView.findViewById(R.id.news_likes);
            news_dislikes = itemView.findViewById(R.id.news_dislikes);
            news_comments = itemView.findViewById(R.id.news_comments);
            news_shares = itemView.findViewById(R.id.news_shares);
            block_likes = itemView.findViewById(R.id.block_likes);
            block_dislikes = itemView.findViewById(R.id.block_dislikes);
            block_comments = itemView.findViewById(R.id.block_comments);
            block_shares = itemView.findViewById(R.id.block_shares);
            btn_like = itemView.findViewById(R.id.btn_like);
            btn_dislike = itemView.findViewById(R.id.btn_dislike);
            btn_comment = itemView.findViewById(R.id.btn_comment);
            btn_share = itemView.findViewById(R.id.btn_share);
            overlayblock =  itemView.findViewById(R.id.overlayblock);
            play_btn = itemView.findViewById(R.id.play_btn);
        }
    }

    /**
     * Both ad view types use the same row layout; only the native layout inflated inside
     * adPlaceholder differs between them.
     */
    public class adsViewHolder extends RecyclerView.ViewHolder {
        LinearLayout adPlaceholder;
        public adsViewHolder(@NonNull View itemView) {
            super(itemView);
            adPlaceholder= itemView.findViewById(R.id.fl_adplaceholder);
        }
    }

    /**
     * Types 1 to 4 are news rows and 101/102 are ad rows; any other type is left unbound, matching
     * the null holder onCreateViewHolder returns for it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        News news = (News) mDataset.get(position);
        int viewType = news.getViewType();
        if(viewType > 0 && viewType < 5){
            newsBindView(holder, news, position);
        } else if(viewType == 101 || viewType == 102  ){
            adsBindView(holder, news, position, viewType);
        }

    }

    /**
     * Picks an ad unit name, then either puts a cached ad back in place or starts a new load.
     * Example on tab 1: the row at position 1 gets "first" and resets secondAdsDone, the next ad
     * row bound gets "second", and any further ad rows keep "". If context is not a
     * DashboardActivity, the cast throws, the catch swallows it, and the name stays "".
     */
    private void adsBindView(@NonNull final RecyclerView.ViewHolder holder, News news, final int position, final int viewType) {

        String adsname = "";
        try {
            if(((DashboardActivity) context).getCurrentTab() == 1 ){
                if (position == 1) {
                    adsname = "first";
                    secondAdsDone = false;
                } else if (secondAdsDone != true) {
                    adsname = "second";
                    secondAdsDone = true;
                }
            }


        }catch (Exception e){
        }

        Object hm = null;
        try { hm = banners.get(position); } catch (Exception e) {}
        // A true marker matches neither branch, so a row whose load is still pending is left as it
        // is.
        if( hm != null){
            if(hm instanceof  NativeAd ) {
                putUnifiedNativeAd((NativeAd) hm, holder, position, viewType);
            } else if(hm instanceof AdView) {
                try {
                    putBanner((AdView) hm, (adsViewHolder) holder, position);
                } catch (Exception e) {

                }
            }
        } else {
            // The marker goes in before the request so that binds arriving during the load reach
            // the branch above instead of starting another request.
            banners.put(position, true); // to estimate we already loaded  for not loanching many time


            String idAdssMob = Tools.listRowAdvancedNative(context, adsname);
            if(related){
                idAdssMob = Tools.ads_readnews_v2_related(context);
            }

            // When showAds is false, the position keeps its true marker and no request is ever
            // made for it.
            if(Tools.showAds(context)){
                AdLoader adLoader = new AdLoader.Builder(context, idAdssMob)
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                // The ad goes into the holder and position captured by this bind.
                                putUnifiedNativeAd(nativeAd, holder, position, viewType);
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // A failed primary load moves on to the backup native unit, which
                                // may in turn fall back to a banner.
                                loadBackupNativeAds(holder, position, viewType);
                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                .build())
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }

    }


    /**
     * Second tier of the chain: requests the "backup" native unit and falls back to
     * loadBannerInList if that also fails. It is also reached when putUnifiedNativeAd cannot fill
     * its view. It does not consult Tools.showAds.
     */
    final void loadBackupNativeAds(@NonNull final RecyclerView.ViewHolder holder, final int position, final int viewType) {
            banners.put(position, true); // to estimate we already loaded  for not loanching many time
            String idAdsBackup = Tools.listRowAdvancedNative(context, "backup");
            AdLoader adLoader = new AdLoader.Builder(context, idAdsBackup)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            putUnifiedNativeAd(nativeAd, holder, position, viewType);
                        }
                    })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // fall back to a banner when the backup native ad fails too
                        loadBannerInList((adsViewHolder) holder, position);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();
            adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Inflates the small ad layout for type 102 and the regular one otherwise, fills it, and swaps
     * it into the placeholder. On success the NativeAd replaces the position's marker in banners.
     * If filling throws, the backup chain starts and nothing is cached.
     */
    final void putUnifiedNativeAd(NativeAd nativeAd,final RecyclerView.ViewHolder holder, int position , int viewType) {
        int adsLayoutType = R.layout.row_go_regular_ads;
        if( viewType == 102){
            adsLayoutType = R.layout.row_go_small_row_ads;
        }

        NativeAdView adView = (NativeAdView) ((LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(adsLayoutType, null);


                try {
                        // Filling runs before removeAllViews, so a failure leaves whatever the
                        // placeholder already showed.
                        populateUnifiedNativeAdView(nativeAd, adView);
                        ((adsViewHolder) holder).adPlaceholder.removeAllViews();
                        ((adsViewHolder) holder).adPlaceholder.addView(adView);
                } catch (Exception e) {
                    try {
                        loadBackupNativeAds(holder, position, viewType);
                    } catch (Exception e2) {
                    }
                    return;
                }

            try {
                banners.remove(position);
            } catch (Exception e) {
            }

                try {
                    banners.put(position, nativeAd);
                } catch (Exception e) {
                    return;
                }

    }

    /**
     * Builds the headline as headline plus " : " plus body when the body is non-empty; for example
     * headline "A" with body "B" gives "A : B". A null body throws inside the try, and the title
     * stays the plain headline. When the advertiser is null or empty, the headline is shown in its
     * place.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setIconView(adView.findViewById(R.id.contentad_logo));


        try{
            ((TextView) adView.getHeadlineView()).setTypeface(Tools.getFont(context));
        }catch (Exception e){

        }

        String title = nativeAd.getHeadline();

        String desc = nativeAd.getAdvertiser();
        try{
            if(!nativeAd.getBody().isEmpty() ){
                title = title + " : " + nativeAd.getBody();
            }
        }catch (Exception e){

        }


        if( desc == null || desc.isEmpty()){
            desc = nativeAd.getHeadline();
        }
        TextView advertiser = adView.findViewById(R.id.contentad_advertiser);
        advertiser.setTypeface(Tools.getFont(context));

        ((TextView) adView.getHeadlineView()).setText(title);
        advertiser.setText(desc);

        MediaView adMedia = adView.findViewById(R.id.contentad_image);

        // Media is registered only when setting 3 is on (defaulting to true) and low-use mode is
        // off; otherwise the MediaView is hidden and never handed to the NativeAdView.
        if (Setting.checkSetting(3, context, Boolean.TRUE) && !Tools.isModeLowUseActive(context) ) {
            adView.setMediaView(adMedia);
        } else {
            adMedia.setVisibility(View.GONE);
        }
        try {
            // The icon is optional; without one, the icon view keeps the layout's default content.
            if (nativeAd.getIcon() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            }
        } catch (Exception e) {
        }



        // Any ImageView placed inside the MediaView is set to center-crop and to adjust its
        // bounds, so the image fills the media area.
        adMedia.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {

            public void onChildViewAdded(View parent, View child) {
                if(child instanceof ImageView){
                    ImageView iv = (ImageView) child;
                    iv.setAdjustViewBounds(true);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }

            public void onChildViewRemoved(View parent, View child) {

            }
        });


        // Call the NativeAdView's setNativeAd method to register the
        // NativeAdObject.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Last tier of the chain. It clears the placeholder at once, so the row stays empty until a
     * banner arrives. The ad unit id comes from FirebaseValues, looked up with the key from
     * Tools.banner_news_list_row.
     */
    final void loadBannerInList(adsViewHolder holder, final int position) {
        banners.put(position, true); // to estimate we already loaded  for not loanching many time
        try {
            holder.adPlaceholder.removeAllViews();
        } catch (Exception e) {
        }

        final AdView adView = new AdView(context);

        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(FirebaseValues.getValue(Tools.banner_news_list_row(context), context));



        AdRequest adRequest = new AdRequest.Builder().build();
        if (adView.getAdSize() != null || adView.getAdUnitId() != null) {
            adView.loadAd(adRequest);
        }
        // MarginLayoutParams.setMargins takes pixels, so these are 8 raw pixels above and below,
        // not dp.
        setMargins(holder.adPlaceholder, 0, 8, 0, 8);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                // Caching the AdView lets a later bind of this position call putBanner without
                // loading again.
                banners.put(position, adView); // to estimate we already loaded  for not loanching many time
                putBanner(adView, holder, position);

            }
        });

    }

    /**
     * Android's addView throws if the banner still has a parent, for example a cached AdView still
     * inside another row's placeholder. The catch then returns and leaves this placeholder empty.
     */
    final void putBanner(AdView banner, adsViewHolder holder, int position) {
        try {
            holder.adPlaceholder.removeAllViews();
        } catch (Exception e) {
        }

        try {
            holder.adPlaceholder.addView(banner);
        } catch (Exception e) {
            return;
        }


    }




    /**
     * Fills every view of a news row and sets each visibility in both directions, because recycled
     * holders carry state from earlier rows. Each field is guarded on its own, so one failing
     * field does not stop the rest.
     */
    private void newsBindView(final RecyclerView.ViewHolder holder, final News news, final int position) {
        final newsViewHolder nwViewHolder = (newsViewHolder) holder;
        nwViewHolder.news_title.setText(news.getTitle());
        nwViewHolder.news_title.setTypeface(Tools.getFont(context));

        try {
            // Reaction icons follow the local store: code 1 means liked and code 6 means disliked,
            // and a set flag shows the red icon.
            if (DBS.isNewsLiked(news.getId(), 1)) {
                newsLiked(nwViewHolder.btn_like);
            } else {
                newsNotLiked(nwViewHolder.btn_like);
            }
            if (DBS.isNewsLiked(news.getId(), 6)) {
                newsDisLiked(nwViewHolder.btn_dislike);
            } else {
                newsNotDisLiked(nwViewHolder.btn_dislike);
            }
        } catch (Exception e) {
        }


        try{
            nwViewHolder.text_breaking.setTypeface(Tools.getFont(context));
        }catch (Exception e){

        }

        try{
            nwViewHolder.news_source_name.setTypeface(Tools.getFont(context));
        }catch (Exception e){

        }



        try {


            if(news.isBreaking()){
                nwViewHolder.text_breaking.setVisibility(View.VISIBLE);
            } else {
                nwViewHolder.text_breaking.setVisibility(View.GONE);
            }

            // With no image: type 4 shows a rounded placeholder drawable, type 3 switches the
            // title to black and hides the overlay, type 1 shows the breaking drawable only for
            // breaking news, and type 2 just hides the image. A null image throws here, and the
            // catch skips the rest of this block.
            if (news.getImage().isEmpty() ) {

                if(news.getViewType() != 4 ){
                    nwViewHolder.news_image.setVisibility(View.GONE);
                    if(news.getViewType() == 3){
                        nwViewHolder.news_title.setTextColor(context.getResources().getColor(R.color.color_text_black_title));
                        nwViewHolder.overlayblock.setVisibility(View.GONE);
                    } else  if(news.getViewType() == 1){
                        if(news.isBreaking()){
                            nwViewHolder.news_image.setVisibility(View.VISIBLE);
                            nwViewHolder.news_image.setImageResource(R.drawable.bgbreaking);
                        } else {

                            nwViewHolder.news_image.setVisibility(View.GONE);

                        }
                    }
                }else{
                    nwViewHolder.news_image.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(R.drawable.raduis_bg_small_row)
                            .into(nwViewHolder.news_image);
                }
            } else {
                nwViewHolder.news_image.setVisibility(View.VISIBLE);
                // With an image, trending rows (type 3) put a white title over the overlay.
                if(news.getViewType() == 3){
                    nwViewHolder.news_title.setTextColor(Color.WHITE);
                    nwViewHolder.overlayblock.setVisibility(View.VISIBLE);

                }

                // The picture is loaded only under the same setting-3 and low-use conditions as ad
                // media.
                if( Setting.checkSetting(3,context,true) == true && Tools.isModeLowUseActive(context) == false){
                Glide.with(context)
                        .load(news.getImage())
                        .into(nwViewHolder.news_image);
                }
            }

        } catch (Exception e) {


        }



        try {
            nwViewHolder.news_source_name.setText(news.getSource().getName());
        } catch (Exception e) {
        }

        try {
            // Every type except 1 gets the short time format. A non-numeric getTemps makes
            // parseLong throw, and the old text stays.
            boolean shotTime = false;
            if(news.getViewType() == 1){
                shotTime = false;
            } else{
                shotTime = true;
            }

            nwViewHolder.text_timeago.setText(TimeUtils.ago(Long.parseLong(news.getTemps()), context , shotTime));
        } catch (Exception e) {
        }

        try {

            // A count of zero or less shows an empty string, not "0"; the add and remove helpers
            // read these labels back and treat empty as 0.
            if (news.getLikes() > 0) {
                nwViewHolder.news_likes.setText("" + news.getLikes());
            } else {
                nwViewHolder.news_likes.setText("");
            }

        } catch (Exception e) {

        }

        try {

            if (news.getDislikes() > 0) {
                nwViewHolder.news_dislikes.setText("" + news.getDislikes());
            } else {
                nwViewHolder.news_dislikes.setText("");
            }

        } catch (Exception e) {

        }

        try {

            // When there are no comments, the whole comments block is hidden, not just its number.
            if (news.getTtcomments() > 0) {
                nwViewHolder.news_comments.setText("" + news.getTtcomments());
                nwViewHolder.block_comments.setVisibility(View.VISIBLE);
            } else {
                nwViewHolder.news_comments.setText("");
                nwViewHolder.block_comments.setVisibility(View.GONE);
            }

        } catch (Exception e) {

        }

        try {

            if (news.getTtpartages() > 0) {
                nwViewHolder.news_shares.setText("" + news.getTtpartages());
            } else {
                nwViewHolder.news_shares.setText("");
            }

        } catch (Exception e) {

        }

        try {
            // A news item without a locality hides the city badge; an exception while filling it
            // also hides the badge.
            if (news.getLocal() != null) {
                nwViewHolder.cityName.setText(news.getLocal().getName());
                nwViewHolder.cityBadgeZone.setVisibility(View.VISIBLE);
            } else {
                nwViewHolder.cityBadgeZone.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            nwViewHolder.cityBadgeZone.setVisibility(View.GONE);
        }

        if(news.isVideo()){
            nwViewHolder.play_btn.setVisibility(View.VISIBLE);
        } else {
            nwViewHolder.play_btn.setVisibility(View.GONE);
        }

        try{


            // Span count 1 with orientation 1 (VERTICAL) makes a single vertical column.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1 , 1);
            nwViewHolder.commentsList.setLayoutManager(layoutManager);

            // A new CommentAdapter is built on every bind from this news item's own comments, so a
            // recycled row never shows the previous item's comments.
            CommentAdapter adapter = new CommentAdapter( news.getComments(), context ,null,true,null,null,null,true,false,news);
            nwViewHolder.commentsList.setAdapter(adapter);


        }catch (Exception e){

        }



        // Title, image, comments block and comment button all open the reader; the more button and
        // long presses on title or image open the popup.
        nwViewHolder.news_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToReadNews(news);

            }
        });

        nwViewHolder.news_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToReadNews(news);
            }
        });


        nwViewHolder.showpop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpopmore(news);

            }
        });

        nwViewHolder.news_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showpopmore(news);
                return true;
            }
        });

        nwViewHolder.news_title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showpopmore(news);
                return true;
            }
        });



        nwViewHolder.news_source_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source object goes in as an extra, so it must be a type Intent.putExtra
                // accepts.
                Intent intent = new Intent(context , NewsSourceActivityGo.class);
                intent.putExtra("source",news.getSource());
                context.startActivity(intent);
            }
        });




        // After LikeNews, the icon turns red whether or not anything changed. A row that is
        // already liked simply stays red.
        nwViewHolder.block_likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LikeNews( news,nwViewHolder.btn_dislike ,  nwViewHolder.news_likes, nwViewHolder.news_dislikes);
                newsLiked(nwViewHolder.btn_like);

            }
        });



        nwViewHolder.btn_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LikeNews( news,nwViewHolder.btn_dislike ,  nwViewHolder.news_likes, nwViewHolder.news_dislikes);
                newsLiked(nwViewHolder.btn_like);

            }
        });


        // Mirror of the like handlers for dislikes.
        nwViewHolder.block_dislikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dislike( news,nwViewHolder.btn_like,  nwViewHolder.news_likes, nwViewHolder.news_dislikes);
                newsDisLiked(nwViewHolder.btn_dislike);
            }
        });

        nwViewHolder.btn_dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dislike( news,nwViewHolder.btn_like,  nwViewHolder.news_likes, nwViewHolder.news_dislikes);
                newsDisLiked(nwViewHolder.btn_dislike);
            }
        });


        nwViewHolder.block_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToReadNews(news);


            }
        });

        nwViewHolder.btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToReadNews(news);
            }
        });

        // The block and the button both share through xshareNews.
        nwViewHolder.block_shares.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xshareNews(news);
            }
        });

        nwViewHolder.btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xshareNews(news);
            }
        });





    }



    /**
     * News Functions ( Likes , Dislikes ,,,Share, View )
     */
    final void LikeNews(News news,ImageButton btn_dislike,TextView tvlikes ,TextView tvunlikes ) {

        // Does nothing if the item is already liked, so repeated taps never count twice, and there
        // is no way to unlike here. An existing dislike is undone first: icon, local record, DAOG2
        // call with 0, and counter. Example: likes "3" and dislikes "1" while disliked gives likes
        // "4" and an empty dislike label. The local store uses codes 1 and 6, while DAOG2 receives
        // 1 for a like and 0 for a dislike.
        if (!DBS.isNewsLiked(news.getId(), 1)) {
            if (DBS.isNewsLiked(news.getId(), 6)) {
                newsNotDisLiked(btn_dislike);
                DBS.unlikeNews(news.getId());
                DAOG2.unlikeNews(0, news.getId(), context);
                removedislike(news,tvunlikes);
            }
            DBS.likeNews(news.getId(), 1);
            DAOG2.likeNews(1, news.getId(), context);
            addlikeUi(news,tvlikes);
        }
    }



    /**
     * Mirror of LikeNews: undoes an existing like (DAOG2.unlikeNews with 1), then records the
     * dislike locally with code 6 and through DAOG2 with 0.
     */
    final void dislike(News news,ImageButton btn_like,TextView likes ,TextView dislikes) {

        if (!DBS.isNewsLiked(news.getId(), 6)) {
            if (DBS.isNewsLiked(news.getId(), 1)) {
                newsNotLiked(btn_like);
                DBS.unlikeNews(news.getId());
                DAOG2.unlikeNews(1, news.getId(), context);
                removelikeUi(news,likes);
            }
            DBS.likeNews(news.getId(), 6);
            DAOG2.likeNews(0, news.getId(), context);
            adddislike(news,dislikes);
        }
    }


    /**
     * The label and the model are decremented separately, the label from its own text and the
     * model from News.getDislikes. Example: label "1" becomes "0", then is blanked because the
     * model count has reached 0.
     */
    private void removedislike(News news , TextView counter) {

        if(counter.getText().toString().isEmpty())
            counter.setText("0");

        int rT = Integer.parseInt(counter.getText().toString()) - 1;
        counter.setText( "" + rT);
        news.setDislikes(news.getDislikes() -1 );
        if( news.getDislikes() == 0){
            counter.setText("");
        }

    }

    /**
     * Same as removedislike, but for the like label and News.likes.
     */
    private void removelikeUi(News news, TextView counter) {


        if(counter.getText().toString().isEmpty())
            counter.setText("0");

        int rT = Integer.parseInt(counter.getText().toString()) - 1;
        counter.setText( "" + rT);
        news.setLikes(news.getLikes() -1 );
        if( news.getLikes() == 0){
            counter.setText("");
        }

    }

    /**
     * An empty label counts as 0, so "" becomes "1"; the model count goes up by one on its own.
     */
    private void adddislike(News news, TextView counter) {

        if(counter.getText().toString().isEmpty())
            counter.setText("0");

        int rT = Integer.parseInt(counter.getText().toString()) + 1;
        counter.setText( "" + rT);
        news.setDislikes(news.getDislikes() +1 );

    }

    /**
     * Same as adddislike for likes; a label of "5" becomes "6".
     */
    private void addlikeUi(News news,TextView counter) {


        if(counter.getText().toString().isEmpty())
            counter.setText("0");

        int rT = Integer.parseInt(counter.getText().toString()) + 1;
        counter.setText( "" + rT);
        news.setLikes(news.getLikes() +1 );

    }




    /**
     * The icon helpers swallow exceptions, so a row layout without that button is left untouched.
     */
    private void newsNotDisLiked(ImageButton btn_dislike) {
        try {
            btn_dislike.setImageResource(R.drawable.ic_dislike_news);
        }catch (Exception e){

        }
    }

    final void newsDisLiked(ImageButton btn_dislike) {
        try{
            btn_dislike.setImageResource(R.drawable.ic_dislike_news_red);
        }catch (Exception e){

        }

    }

    final void newsLiked(ImageButton btn_like) {

        try{
            btn_like.setImageResource(R.drawable.ic_like_news_red);
        }catch (Exception e){

        }

    }

    private void newsNotLiked(ImageButton btn_like) {
        try {
            btn_like.setImageResource(R.drawable.ic_like_news);
        } catch (Exception e) {

        }
    }

    /**
     * The target activity depends on the news item, chosen by Tools.classTogo. The news travels as
     * an extra, together with getContentToPing turned into a string. Any failure, such as a null
     * target class, is swallowed.
     */
    public void clickToReadNews(News news){
        try{
            Intent intent = new Intent(context, Tools.classTogo(news));
            intent.putExtra("news",news);
            intent.putExtra("pingComment", String.valueOf(news.getContentToPing()));
            context.startActivity(intent);
        }catch (Exception e){

        }
    }

    /**
     * On the first call, dialog is null and dismiss throws inside the first try, which is
     * harmless. The popup gets the adapter's own list reference. It is shown only when context is
     * an Activity that is not finishing; any other context throws, and the exception is swallowed.
     */
    final void showpopmore(News news) {

        try{
            dialog.dismiss();
            dialog = null;
        }catch (Exception e){

        }

       try{
            dialog = new alertContent();
            dialog.news = news;
           dialog.fromactivity = fromactivity;
           dialog.mDataset = mDataset;
            if (!((Activity) context).isFinishing()) {
                dialog.show(((Activity) context).getFragmentManager(), "");
            }
       }catch (Exception e){

       }
    }



    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Returns the item's own view type, so every value returned here must be handled in
     * onCreateViewHolder and onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {

        News news = (News) mDataset.get(position);
        return news.getViewType();

    }

    /**
     * 1 is top breaking, 2 regular, 3 trending and 4 small with comments; 101 and 102 share the
     * native-ad placeholder. Any other type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 1:
                vh = new NewsCommentAdapter.newsViewHolder(inflater.inflate(R.layout.row_go_top_breaking_news, parent, false));
                break;
            case 2:
                vh = new NewsCommentAdapter.newsViewHolder(inflater.inflate(R.layout.row_go_regular_news, parent, false));
                break;
            case 3:// row_go_trending_news
                vh = new NewsCommentAdapter.newsViewHolder(inflater.inflate(R.layout.row_go_trending_news, parent, false));
                break;
            case 4:
                vh = new NewsCommentAdapter.newsViewHolder(inflater.inflate(R.layout.row_go_small_row_news_with_comments, parent, false));
                break;
            case 101:
                vh = new NewsCommentAdapter.adsViewHolder(inflater.inflate(R.layout.row_native_advanced, parent, false));
                break;
            case 102:
                vh = new NewsCommentAdapter.adsViewHolder(inflater.inflate(R.layout.row_native_advanced, parent, false));
                break;

            default:
                vh = null;
        }
        return vh;
    }


    /**
     * The body is title, " , ", the more_details string, " : ", the sharing link and a trailing
     * space. The chooser opens every time, but only the first share from this adapter calls
     * DAOG2.partageNews and tracks event 7.
     */
    public void xshareNews(final News news) {
        String subject = news.getTitle();
        String body = subject + " , " + this.context.getString(R.string.more_details) + " : " + news.sharingLink(this.context) + " ";
        try {
            Intent i = new Intent("android.intent.action.SEND");
            i.setType("text/plain");
            i.putExtra("android.intent.extra.SUBJECT", subject);
            i.putExtra("android.intent.extra.TEXT", body);
            Context context = this.context;
            context.startActivity(Intent.createChooser(i, context.getResources().getString(R.string.share_news)));

            if (!shared) {
                DAOG2.partageNews(news.getId(), this.context);
                shared = true;
                News.TrackNews(this.context, news, 7);
            }


        } catch (Exception e) {
        }

    }


    private NewsCommentAdapter getAdapter() {
        return this;
    }


    /**
     * Margins are applied only when the view's layout params support them; otherwise, and on any
     * exception, nothing changes.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        try {
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                p.setMargins(left, top, right, bottom);
                view.requestLayout();
            }
        } catch (Exception e) {

        }
    }


}
