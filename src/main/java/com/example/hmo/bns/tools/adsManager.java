/*
 * Loads ads from the Facebook ads SDK and the Google Mobile Ads SDK and puts them either straight
 * into a LinearLayout slot or onto News items shown by a RecyclerView. Tools.isFbAds on the unit
 * id picks which SDK handles a request. Static methods fill a layout directly and chain fallbacks:
 * a failed Google native ad becomes a medium-rectangle banner, and a failed banner becomes a
 * backup native ad. Instance methods keep a FIFO queue of preloaded ads in adsList, refilled one
 * ad at a time by getNextAds; each Google request is preceded by testDevices.
 */
package com.example.hmo.bns.tools;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.pops.alertAds;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ma.safe.bnflash.R;

public class adsManager {

    /**
     * Queue of preloaded ads of mixed types (Facebook NativeAd, Google NativeAd, Google AdView),
     * so readers must check the type. Ads are appended at the end by the load callbacks and taken
     * from index 0 by getNextAds.
     */
    ArrayList adsList = new ArrayList();
    private int tries = 0;

    /**
     * Fills one layout with a native ad for a news item, using the source's related-news unit id
     * or its normal one, and only when Tools.showAds allows. The id is used as given, not resolved
     * through FirebaseValues. A Facebook failure leaves the slot as it was; a Google failure falls
     * back to the static loadBannerInList, whose own failure falls back to nativeAds with the
     * backup key.
     */
    public static void RevenuSharenativeAds(boolean playing_related_news, News news, Context context, LinearLayout layout, int layoutID) {
        if (Tools.showAds(context)) {
            String id = "";
            if (playing_related_news) {
                id = news.getSource().getNativeadsRelatedadunit();
            } else {
                id = news.getSource().getNativeadsadunit();
            }
            if (Tools.isFbAds(id)) {
                NativeAd nativeAd = new NativeAd(context, Tools.reelFacebookAdUnit(id));
                final NativeAdListener nativeAdListener = new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Callbacks for any ad object other than the one created here are ignored,
                        // so only this request fills the layout.
                        if (nativeAd != null) {
                            if (nativeAd != ad) {
                                return;
                            }
                            putUnifiedFbNativeAd(context, nativeAd, layout, layoutID);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }
                };
                nativeAd.loadAd(
                        nativeAd.buildLoadAdConfig()
                                .withAdListener(nativeAdListener)
                                .build());

            } else {
                AdLoader adLoader = new AdLoader.Builder(context, id).forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd unifiedNativeAd) {
                        // An ad rejected by Tools.hasBannedads is dropped without a fallback, so
                        // the slot keeps its previous content.
                        if (Tools.hasBannedads(context, unifiedNativeAd) == false) {
                            putUnifiedNativeAd(context, unifiedNativeAd, layout, layoutID);
                        }
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        loadBannerInList(layout, 0, context, layoutID);
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                        .build();
                // Registers test devices before loadAd so the configuration applies to this
                // request.
                adsManager.testDevices();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * Places a banner into the layout found by layoutId in the activity; the context must be an
     * AppCompatActivity, or the cast throws and the catch below leaves nothing shown. A Facebook
     * unit always gets a 50dp-high banner, while Google banners take the size named by adSize.
     */
    public static void banner(Context context, String id, String adSize, int layoutId) {
        try {
            LinearLayout layout = ((AppCompatActivity) context).findViewById(layoutId);
            if (Tools.isFbAds(id)) {
                AdView facebookadview = new AdView(context, Tools.reelFacebookAdUnit(id), AdSize.BANNER_HEIGHT_50);
                layout.addView(facebookadview);
                facebookadview.loadAd();
            } else {
                // The Google banner's layout stays hidden until onAdLoaded, so a failed load never
                // shows an empty slot. If adSize is null, the equals call below throws, the catch
                // swallows it and the layout stays hidden.
                layout.setVisibility(View.GONE);
                BaseAdView adView = new com.google.android.gms.ads.AdView(context);
                com.google.android.gms.ads.AdSize size = com.google.android.gms.ads.AdSize.SMART_BANNER;
                // Only "MEDIUM_RECTANGLE" and "ADAPT" are recognised; any other string keeps
                // SMART_BANNER.
                if (adSize.equals("MEDIUM_RECTANGLE")) {
                    size = com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE;
                } else if (adSize.equals("ADAPT")) {
                    size = getAdSize(context);
                }
                adView.setAdSize(size);
                adView.setAdUnitId(id);
                AdRequest adRequest = new AdRequest.Builder().build();
                adsManager.testDevices();
                if (adView.getAdSize() != null || adView.getAdUnitId() != null) {
                    adView.loadAd(adRequest);
                }
                // Clearing first means repeated calls on the same layout hold one Google banner,
                // not a stack of them.
                layout.removeAllViews();
                layout.addView(adView);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        layout.setVisibility(View.VISIBLE);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds an adaptive size in dp from the screen width, capped at 400 and then reduced by 40,
     * with height kept at the 300:250 ratio. For example, 1080 px at density 2.75 gives 392 dp,
     * then 352, and height 352*250/300 = 293. 1440 px at density 3 gives 480, capped to 400, then
     * 360 by 300.
     */
    private static com.google.android.gms.ads.AdSize getAdSize(Context context) {
        try {
            // A context that is not an Activity, or any other failure here, falls back to a fixed
            // 300 by 250 size.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            int adWidth = (int) (widthPixels / density);
            if (adWidth > 400)
                adWidth = 400;
            adWidth = adWidth - 40;
            // Integer math truncates, so the height is rounded down.
            int adHeigth = (adWidth * 250) / 300;
            return new com.google.android.gms.ads.AdSize(adWidth, adHeigth);
        } catch (Exception e) {
            return new com.google.android.gms.ads.AdSize(300, 250);
        }
    }

    /**
     * Shows a medium-rectangle Google banner in the layout on the UI thread, using the unit id
     * stored under the news-list-row banner key. On failure it tries a native ad from the backup
     * key in the same layout. The count argument is handed on to putBanner. A context that is not
     * an Activity throws in the cast and the call silently does nothing.
     */
    static void loadBannerInList(LinearLayout layout, int count, Context context, int layoutID) {
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The slot is emptied before the request, so it stays blank if both the
                        // banner and the backup native ad fail.
                        layout.removeAllViews();
                    } catch (Exception e) {
                    }
                    com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
                    com.google.android.gms.ads.AdSize size = com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE;
                    adView.setAdSize(size);
                    adView.setAdUnitId(FirebaseValues.getValue(Tools.banner_news_list_row(context), context));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    if (adView.getAdSize() != null || adView.getAdUnitId() != null) {
                        adView.loadAd(adRequest);
                    }
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            putBanner(adView, layout, count);
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // fall back to a native ad in the same slot
                            String unit_id = Tools.listRowAdvancedNative(context, "backup");
                            // nativeAds resolves unit_id itself through FirebaseValues, so a key
                            // is passed here rather than a resolved unit id.
                            nativeAds(context, unit_id, layout, layoutID);
                        }
                    });
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Last step of the list fallback chain (loadTheNextAds, then loadNextAdsBackup, then this). A
     * loaded banner is attached to the news item and the list is refreshed, or it is queued in
     * adsList when news is null. A failure here ends the chain with nothing stored.
     */
    final void loadBannerInList(News news, Context context, RecyclerView.Adapter adapter) {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
        com.google.android.gms.ads.AdSize size = com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE;
        adView.setAdSize(size);
        String id = FirebaseValues.getValue(Tools.banner_news_list_row(context), context);
        adView.setAdUnitId(id);
        adsManager.testDevices();
        AdRequest adRequest = new AdRequest.Builder().build();
        if (adView.getAdSize() != null || adView.getAdUnitId() != null) {
            adView.loadAd(adRequest);
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (news != null) {
                    news.setAdvert(adView);
                    notifyAdsDone(news, adapter);
                } else {
                    adsList.add(adView);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        });
    }

    /**
     * Second step of the list fallback chain. It requests a Google native ad from the backup unit
     * resolved through FirebaseValues and stores it on the news item, or queues it when news is
     * null. A banned ad is dropped without falling back, while a load failure moves on to the
     * banner version of loadBannerInList.
     */
    final void loadNextAdsBackup(News news, Context context, RecyclerView.Adapter adapter) {
        String id = FirebaseValues.getValue(Tools.listRowAdvancedNative(context, "backup"), context);
        AdLoader adLoader = new AdLoader.Builder(context, id).forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd unifiedNativeAd) {
                if (Tools.hasBannedads(context, unifiedNativeAd) == false) {
                    if (news != null) {
                        news.setAdvert(unifiedNativeAd);
                        notifyAdsDone(news, adapter);
                    } else {
                        adsList.add(unifiedNativeAd);

                    }

                }

            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                loadBannerInList(news, context, adapter);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Click tracking is wrapped in try so an analytics failure cannot escape the SDK
                // callback.
                try {
                    Tools.trackFirebase(context, "ad_click", "1");
                } catch (Exception e) {
                }
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .build())
                .build();

        adsManager.testDevices();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * nativeAdsId is a key resolved through FirebaseValues to a unit id. The Facebook path runs
     * without the Tools.showAds check, while the Google path is gated by it. Load failures on
     * either path leave the layout untouched.
     */
    public static void nativeAds(Context context, String nativeAdsId, LinearLayout layout, int layoutID) {
        String id = FirebaseValues.getValue(nativeAdsId, context);
        if (Tools.isFbAds(id)) {
            NativeAd nativeAd = new NativeAd(context, Tools.reelFacebookAdUnit(id));
            final NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (nativeAd != null) {
                        if (nativeAd != ad) {
                            return;
                        }
                        putUnifiedFbNativeAd(context, nativeAd, layout, layoutID);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    try {
                        Tools.trackFirebase(context, "ad_click", "1");
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            };
            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());

        } else {
            // Event names combine a fixed prefix with the remote "ads_style" value, so impressions
            // and clicks can be counted per style. A lookup failure is swallowed so tracking setup
            // never stops the ad load.
            String impAd = "";
            try {
                impAd = "readnadsimp_" + FirebaseValues.getValue("ads_style", context);
            } catch (Exception e) {
            }
            String clkAd = "";
            try {
                clkAd = "readnadscpc_" + FirebaseValues.getValue("ads_style", context);
            } catch (Exception e) {
            }
            final String impressionEvent = impAd;
            final String clickEvent = clkAd;

            // only the first loaded ad is shown
            boolean[] unifiedNativeAds = new boolean[]{false};
            if (Tools.showAds(context)) {
                // The key is resolved again here, which yields the same unit id as id above unless
                // the stored value changed in between.
                AdLoader adLoader = new AdLoader.Builder(context, FirebaseValues.getValue(nativeAdsId, context))
                        .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd unifiedNativeAd) {
                                if (Tools.hasBannedads(context, unifiedNativeAd) == false) {
                                    if (unifiedNativeAds[0] == false) {
                                        unifiedNativeAds[0] = true;
                                        putUnifiedNativeAd(context, unifiedNativeAd, layout, layoutID);
                                    }
                                }
                            }
                        }).withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                try {
                                    Tools.trackFirebase(context, impressionEvent, "1");
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onAdOpened() {
                                // A click logs both the generic ad_click event and the
                                // style-specific event, each in its own try so one failing does
                                // not skip the other.
                                super.onAdOpened();
                                try {
                                    Tools.trackFirebase(context, "ad_click", "1");
                                } catch (Exception e) {

                                }
                                try {
                                    Tools.trackFirebase(context, clickEvent, "1");
                                } catch (Exception e) {

                                }
                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                .build())
                        .build();
                adsManager.testDevices();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }

    }

    /**
     * When Tools.showAds allows, requests one Google native ad from the unit id written in the
     * method body. Each loaded ad is only passed to Tools.hasBannedads and its result is not used,
     * so nothing is placed in the layout by this method; load failures are ignored.
     */
    public static void nativeAdsInterstitial(Context context, String nativeAdsId, LinearLayout layout, int layoutID) {
        if (Tools.showAds(context)) {
            String id = "ca-app-pub-3940256099942544/2247696110";
            AdLoader adLoader = new AdLoader.Builder(context, id)
                    .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd unifiedNativeAd) {
                            Tools.hasBannedads(context, unifiedNativeAd);
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build();
            adsManager.testDevices();
            adLoader.loadAd(new AdRequest.Builder().build());
        }

    }

    /**
     * Refreshes the whole adapter rather than the news item's row; any exception from the adapter
     * is swallowed.
     */
    final void notifyAdsDone(News news, RecyclerView.Adapter adapter) {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * Binds a Facebook native ad to an inflated layout that must contain all the ids used below,
     * or a null view throws. unregisterView runs first so an ad shown before drops its old view
     * bindings before being registered on this one.
     */
    private static void populateFbNativeAd(Context context, NativeAd nativeAd, NativeAdLayout nativeAdView) {
        nativeAd.unregisterView();
        LinearLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdView);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are registered as clickable; media and icon
        // are passed to registerViewForInteraction separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(
                nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Fills a Google NativeAdView from the ad's assets and must finish with setNativeAd, after the
     * asset views are registered. Any exception is swallowed, so the caller may still display a
     * partly filled view.
     */
    private static void populateUnifiedNativeAdView(Context context, com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {
        try {

            adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
            adView.setIconView(adView.findViewById(R.id.contentad_logo));
            adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));

            try {
                ((TextView) adView.getHeadlineView()).setTypeface(Tools.getFont(context));
            } catch (Exception e) {
            }
            String headLine = nativeAd.getHeadline();
            String localisation = nativeAd.getAdvertiser();

            // The body is merged into the headline. With headline "Shoes" and body "Buy Shoes
            // now", the body contains the headline and becomes the whole text; with body "Free
            // delivery" the text becomes "Shoes : Free delivery". A null body throws here and
            // leaves the headline unchanged.
            try {
                if (nativeAd.getBody().isEmpty() == false) {
                    if (nativeAd.getBody().contains(nativeAd.getHeadline())) {
                        headLine = nativeAd.getBody();
                    } else {
                        headLine = headLine + " : " + nativeAd.getBody();
                    }
                }
            } catch (Exception e) {
            }
            // An empty advertiser, or a null one (isEmpty throws), is replaced by the headline so
            // the advertiser line is never left blank by this step.
            try {
                if (localisation.isEmpty()) {
                    localisation = nativeAd.getHeadline();
                }
            } catch (Exception e) {
                localisation = nativeAd.getHeadline();
            }
            try {
                ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            } catch (Exception e) {
            }
            TextView add_otherad = adView.findViewById(R.id.contentad_advertiser);
            ((TextView) adView.getHeadlineView()).setText(headLine);
            add_otherad.setText(localisation);
            ImageButton moreInfoButtom = adView.findViewById(R.id.ic_more);
            com.google.android.gms.ads.nativead.MediaView mediaView = adView.findViewById(R.id.contentad_image);
            // The media view is registered only when setting 3 is on and low-use mode is off;
            // otherwise it is hidden and no main image is shown.
            if (Setting.checkSetting(3, context, Boolean.TRUE) && Tools.isModeLowUseActive(context) == false) {
                adView.setMediaView(mediaView);
            } else {
                mediaView.setVisibility(View.GONE);
            }
            try {
                if (nativeAd.getIcon() != null) {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                }
            } catch (Exception e) {
            }
            // Images the SDK adds inside the media view are centre-cropped and keep their aspect
            // ratio.
            mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof ImageView) {
                        ImageView img = (ImageView) child;
                        img.setAdjustViewBounds(true);
                        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {

                }
            });
            // The more-info button opens an alertAds dialog holding this ad, using the framework
            // fragment manager, so the context must be an Activity.
            moreInfoButtom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertAds alert = new alertAds();
                    alert.ad = nativeAd;
                    alert.show(((Activity) context).getFragmentManager(), "");
                }
            });
            adView.setNativeAd(nativeAd);
        } catch (Exception e) {
        }

    }

    /**
     * Replaces whatever the layout held with the loaded banner; each step has its own try so a
     * failed clear does not stop the add.
     */
    static void putBanner(com.google.android.gms.ads.AdView view, LinearLayout layout, int layoutid) {
        try {
            layout.removeAllViews();
        } catch (Exception e) {

        }
        try {
            layout.addView(view);
        } catch (Exception e) {

        }
    }

    /**
     * Inflates layoutID without a parent, so its root must be a NativeAdLayout or the cast throws
     * to the caller, outside the try. Filling happens before the layout is cleared, so if filling
     * throws, the old content stays visible.
     */
    static void putUnifiedFbNativeAd(Context context, NativeAd nativeAd, LinearLayout layout, int layoutID) {
        NativeAdLayout adView = (NativeAdLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutID, null);
        try {
            populateFbNativeAd(context, nativeAd, adView);
            layout.removeAllViews();
            layout.addView(adView);
        } catch (Exception e) {
        }
    }

    /**
     * Same flow for Google ads; the layout root must be a NativeAdView.
     * populateUnifiedNativeAdView swallows its own errors, so the view is added even when only
     * partly filled.
     */
    static void putUnifiedNativeAd(Context context, com.google.android.gms.ads.nativead.NativeAd unifiedNativeAd, LinearLayout layout, int layoutID) {
        NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutID, null);
        try {
            populateUnifiedNativeAdView(context, unifiedNativeAd, adView);
            layout.removeAllViews();
            layout.addView(adView);
        } catch (Exception e) {
        }
    }

    /**
     * Sets the process-wide Google ads request configuration with a fixed list of test device ids.
     * Each call builds an identical configuration, so calling it before every request is repeated
     * but has the same effect.
     */
    public static void testDevices() {
        List<String> list = Arrays.asList(
                "2BED9B15795F2094ADC53FF2D13EE9B3",
                "26663D1338D1E7C9489BB46D013A2C07",
                "AE4222C0B34F73B7B6245D4AD6F9ABD8",
                "6A8B87812886025B5F302D18693FF4F7",
                "CE6F37A2F5B6E857EAD2FDB2BAFC5D6A",
                "D7F9A224A845B3ACBDC834DCC743A19C"
        );

        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(list).build();
        MobileAds.setRequestConfiguration(configuration);
    }

    /**
     * Returns the live queue itself, so callers share its state with the load callbacks.
     */
    public ArrayList getAdsList() {
        return adsList;
    }

    /**
     * Asks for an ad for one news item, once per item: the loading flag is set here and never
     * cleared in this class, so later calls for the same item return null. If the queue has an ad,
     * the head is removed and returned, and a refill with news null is started. With an empty
     * queue, the ad is loaded straight onto the item, the list is refreshed later, and null is
     * returned now.
     */
    public Object getNextAds(String id, News news, Context context, RecyclerView.Adapter adapter) {
        if (news.isAdvertLoading() == false) {
            news.setAdvertLoading(true);
            try {
                if (adsList.size() > 0) {
                    Object ob = adsList.get(0);
                    adsList.remove(0);
                    loadTheNextAds(id, null, context, adapter);
                    return ob;
                } else {
                    throw new Exception();
                }
            } catch (Exception e) {
                loadTheNextAds(id, news, context, adapter);
            }
        }
        return null;
    }

    /**
     * Requests one native ad from unit id as given, gated by Tools.showAds. With news set, the ad
     * is stored on it and the adapter refreshed; with news null it is appended to adsList. A
     * Facebook failure ends the request, while a Google failure continues with loadNextAdsBackup.
     * Banned ads are filtered by hasBannedFbads or hasBannedads.
     */
    public void loadTheNextAds(String id, News news, Context context, RecyclerView.Adapter adapter) {
        if (Tools.showAds(context)) {
            // These prefixes differ from the ones in nativeAds, so list ads and layout ads are
            // tracked under separate events.
            String impAd = "";
            try {
                impAd = "nadsimp_" + FirebaseValues.getValue("ads_style", context);
            } catch (Exception e) {
            }
            String clkAd = "";
            try {
                clkAd = "nadscpc_" + FirebaseValues.getValue("ads_style", context);
            } catch (Exception e) {
            }
            final String impressionEvent = impAd;
            final String clickEvent = clkAd;
            // The same id string picks the SDK here and is then either converted for Facebook or
            // passed directly to AdLoader.
            if (Tools.isFbAds(id)) {
                NativeAd nativeAd = new NativeAd(context, Tools.reelFacebookAdUnit(id));
                final NativeAdListener nativeAdListener = new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (!Tools.hasBannedFbads(context, nativeAd)) {
                            if (news != null) {
                                news.setAdvert(nativeAd);
                                notifyAdsDone(news, adapter);
                            } else {
                                adsList.add(nativeAd);
                            }
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        try {
                            Tools.trackFirebase(context, "ad_click", "1");
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }
                };
                nativeAd.loadAd(
                        nativeAd.buildLoadAdConfig()
                                .withAdListener(nativeAdListener)
                                .build());

            } else {
                AdLoader adLoader = new AdLoader.Builder(context, id).forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd unifiedNativeAd) {
                        if (Tools.hasBannedads(context, unifiedNativeAd) == false) {
                            if (news != null) {
                                news.setAdvert(unifiedNativeAd);
                                notifyAdsDone(news, adapter);
                            } else {
                                adsList.add(unifiedNativeAd);

                            }

                        }

                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The failed request's news and adapter are passed on, so the backup ad
                        // fills the same item or the queue.
                        loadNextAdsBackup(news, context, adapter);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        try {
                            Tools.trackFirebase(context, impressionEvent, "1");
                        } catch (Exception e) {
                        }
                    }

                    // Google opens are counted twice, as the generic ad_click and as the
                    // style-specific click event.
                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        try {
                            Tools.trackFirebase(context, "ad_click", "1");
                        } catch (Exception e) {
                        }
                        try {
                            Tools.trackFirebase(context, clickEvent, "1");
                        } catch (Exception e) {
                        }
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                        .build();

                adsManager.testDevices();
                adsList.size();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }
}
