/*
 * Shows a news article's web page in a full-screen dialog with a WebView, a load progress bar, a
 * comment-count badge, share, open-in-browser and comment shortcuts, an optional ad banner and a
 * one-time tooltip. Callers get the fragment from getInstance and set pagelink, news,
 * totalcomments and sharingmessage before it is shown. onCreateDialog does all the setup in one
 * pass. It first saves the caller's news, or reads saved news back when no pagelink was set. It
 * then configures and loads the WebView and wires the buttons. Requests whose URL contains an
 * entry of the remote "adblocker" list get an empty body, and onDestroy frees the WebView and the
 * shared instance.
 */
package com.example.hmo.bns.pops;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.widget.NestedScrollView;

import app.util.Helpers;

import com.example.hmo.bns.NewsVideoActivity;
import com.example.hmo.bns.ReadNewsActivity;
import com.example.hmo.bns.VideoActivity;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Learner;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Tooltip;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.FirebaseValues;
import com.example.hmo.bns.tools.MyWebChromeClient;
import com.example.hmo.bns.tools.Tools;
import com.example.hmo.bns.tools.adsManager;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BaseAdView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import ma.safe.bnflash.R;

public class Pop_WebPageLoader extends DialogFragment {
    private User me;
    private TextView urllink;
    private ImageButton gobrowse;
    private ImageButton icback;
    private WebView webView;
    /**
     * Reset to false in onCreateDialog and set to true by shareNewsWPL after the first reported
     * share.
     */
    private boolean shared = false;
    private RelativeLayout blcokcommenttext;
    private ImageButton btnsmallcomment;
    private ImageView icclose;
    private TextView tComments;
    private LinearLayout blockrectangle;
    private Button okiunderstand;
    View bgoverlay;
    public String sharingmessage;
    /**
     * Set by the caller before showing; when still null in onCreateDialog, it is taken from the
     * news saved earlier through Tools.setNewswebpage.
     */
    public String pagelink;
    private ImageView userPhoto;
    private ImageButton shareBdn;
    /**
     * Passed with news to Tools.getBrowserHideAds, which decides whether the ad banner is skipped
     * for this page.
     */
    public Boolean fromNotification = false;
    public View targetView;
    private String tmplink = "";
    public News news;
    public int totalcomments;
    ProgressBar progressBar;
    Animation slideUp;
    Animation slidedown;

    TextView tooltiptxtmore;
    LinearLayout bannerFrame_pop, blockbntooltip;
    /**
     * Backing field for getInstance; onDestroy clears it only while it still points at the
     * instance being destroyed.
     */
    private static DialogFragment dialogFragment;
    public NestedScrollView scroll;

    /**
     * Returns one shared instance until that instance is destroyed, so fields set by an earlier
     * caller stay on it until overwritten. Not synchronized, so it must only be called from the
     * main thread.
     */
    public static DialogFragment getInstance() {
        if (dialogFragment == null) {
            dialogFragment = new Pop_WebPageLoader();

        }
        return dialogFragment;
    }
    /**
     * Wraps a stream as a text/plain UTF-8 response; the request filter uses it to answer blocked
     * URLs with an empty body.
     */
    final WebResourceResponse getTextWebResource(InputStream data) {
        return new WebResourceResponse("text/plain", "UTF-8", data);
    }

    /**
     * Hide the tips
     *
     */
    private void hideBubbleMessage(){
        // Hides the tooltip and overlay and records tooltip 5's id through DBS, the same steps the
        // close and tap handlers take; any failure is swallowed.
        try{
            blockbntooltip.setVisibility(View.GONE);
            bgoverlay.setVisibility(View.GONE);
            DBS.getInstance(getActivity()).addTooltip(Tooltip.getTooltip(5,getActivity()).getId());
        }catch (Exception e){

        }

    }
    /**
     * Only works when the context is a NewsVideoActivity; any other activity makes the cast throw,
     * which is caught, so the caller goes on without scrolling.
     */
    public static void scroll(Context context){
        try {
            ((NewsVideoActivity) context).scrollToView(((Activity) context).findViewById(R.id.scroll),
                    ((Activity) context).findViewById(R.id.listcomments));
        }catch (Exception e){

        }
    }

    public void bgoverlayClick(){
        hideBubbleMessage();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restore the webView session
        webView.restoreState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        final WindowManager.LayoutParams Params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, Params);
        Params.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(Params);
        // requestFeature must come before setContentView below, because a window rejects feature
        // requests once content has been added.
        dialog.getWindow().requestFeature(DialogFragment.STYLE_NO_TITLE);

        dialog.setContentView(R.layout.pop_webpageloader );
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        Helpers.configureDialogSoftInput(0, dialog.getWindow(), dialog,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                16);

        icback = (ImageButton) dialog.findViewById(R.id.icback);
        webView = (WebView) dialog.findViewById(R.id.webview);

        blcokcommenttext = (RelativeLayout) dialog.findViewById(R.id.blcokcommenttext);
        tComments = (TextView) dialog.findViewById(R.id.tComments);
        bannerFrame_pop = (LinearLayout) dialog.findViewById(R.id.bannerFrame_pop);
        btnsmallcomment = (ImageButton) dialog.findViewById(R.id.btnsmallcomment);
        userPhoto = (ImageView) dialog.findViewById(R.id.userPhoto);
        urllink = (TextView) dialog.findViewById(R.id.urllink);
        icback = (ImageButton) dialog.findViewById(R.id.icback);
        gobrowse = (ImageButton) dialog.findViewById(R.id.gobrowse);
        bgoverlay = dialog.findViewById(R.id.bgoverlay);

        progressBar = (ProgressBar)dialog.findViewById(R.id.progressBar);
        tooltiptxtmore = (TextView)dialog.findViewById(R.id.tooltipwebpageloadertext);
        blockbntooltip = (LinearLayout)dialog.findViewById(R.id.blockbntooltip);
        icclose = (ImageView)dialog.findViewById(R.id.icclosetooltip);
        shareBdn = (ImageButton) dialog.findViewById(R.id.shareBdn);



        try {
            // A caller-set pagelink means news came from the caller, so it is stored for a later
            // opening that has no fields set.
            if (pagelink != null) {
                Tools.setNewswebpage(getActivity(), news);
            }
        }catch (Exception e){

        }

        try {
            // Without a caller-set link, every field comes from the stored news. For example, a
            // title "Rain" gives the share text "Rain , " + the more_details string + " : " + the
            // news share link.
            if (pagelink == null) {
                news = Tools.getNewswebpage(getActivity());
                this.pagelink = news.getUrl();
                this.totalcomments = news.getTtcomments();
                this.sharingmessage = news.getTitle() + " , " + getResources().getString(R.string.more_details) + " : " + news.sharingLink(getActivity());




            }
        }catch (Exception e){

        }

        try{
            me = User.getUser(getActivity(), true);
            this.me.putPhoto(getActivity(), this.userPhoto, true);
        }catch (Exception e){

        }

        try {

            // A count of 0 or less hides the badge; 12 shows "12".
            if (totalcomments > 0) {
                tComments.setVisibility(View.VISIBLE);
                tComments.setText(String.format("%d", this.totalcomments));
            } else {
                tComments.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }

        shared = false;
        shareBdn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareNewsWPL();
            }
        });

        progressBar.setMax(100);


        webView.setWebChromeClient((new MyWebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                try{
                    // Shown on every progress step so a new navigation makes it reappear, and
                    // hidden again once a load reports 100.
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                    if(newProgress==100)
                    {
                        progressBar.setVisibility(View.GONE);
                    }
                }catch (Exception e){

                }

            }
        }));
        try {

            // An app cache is configured, but LOAD_NO_CACHE makes each load go to the network.
            webView.getSettings().setAppCacheMaxSize(5 * 1024 * 1024); // 5MB
            webView.getSettings().setAppCachePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setSaveFormData(true);

            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setUseWideViewPort(true);

            webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

            webView.getSettings().setLoadWithOverviewMode(true);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setSupportMultipleWindows(true);

            webView.getSettings().setSavePassword(false);
            webView.getSettings().setLightTouchEnabled(true);
            webView.setVerticalScrollBarEnabled(false);

            // Clears form data, cache and history, so the page starts without back history from an
            // earlier page.
            webView.clearFormData();
            webView.clearCache(true);
            webView.clearHistory();

            // Alpha 1 of 255 gives a nearly transparent background instead of the WebView's
            // default white.
            webView.setBackgroundColor(Color.argb(1, 0, 0, 0));


        }catch (Exception e){

        }
        try{
            // Mixed-content mode and per-WebView third-party cookie settings exist only from API
            // 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }
        }catch (Exception e){

        }
        try{
            webView.getSettings();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName ="web_page_loader_webview";
                WebView.setDataDirectorySuffix(processName);
            }

        }catch (Exception e){

        }

        try{
            webView.setWebViewClient(new WebViewClient() {

                public boolean shouldOverrideUrlLoading( WebView view, String url) {
                    return false;
                }

            });

        }catch (Exception e){}

        try{
            webView.setWebViewClient(new WebViewClient(){
                private boolean alreadyLoaded = false;

                public void onPageFinished(WebView view, String url) {

                    super.onPageFinished(view, url);

                }
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (alreadyLoaded) {
                        return;
                    }else {
                        alreadyLoaded =true;
                        super.onPageStarted(view, url, favicon);
                    }

                }
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);


                }

            });
        }catch (Exception e){}
        // Each setWebViewClient call replaces the previous client, so this request-filtering
        // client is the one in effect.
        try{
            webView.setWebViewClient(new WebViewClient() {
                @Nullable
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                    // The remote "adblocker" value is a comma-separated list of URL fragments,
                    // read again for every request. With "ads,track", any request whose URL
                    // contains "ads" gets an empty text/plain response and is not fetched.
                    String[] adblocker = FirebaseValues.getValue("adblocker", getActivity()).split(",");
                    for (int i = 0; i<adblocker.length; i++){
                        // An empty entry, as a trailing comma produces, would match every URL
                        // because contains("") is true, so it is skipped.
                        if (url.contains(adblocker[i]) && !adblocker[i].isEmpty()) {
                            ByteArrayInputStream EMPTY;
                            EMPTY = new ByteArrayInputStream("".getBytes());
                            return getTextWebResource(EMPTY);}
                    }

                    // Unmatched requests fall through to the default result, so the WebView loads
                    // them normally.
                    return super.shouldInterceptRequest(view, url);
                }
            });
        }catch (Exception e){}

        try{
            webView.loadUrl(this.pagelink);
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // Starts the bar at 0 for the new load; the chrome client moves it from here.
            progressBar.setProgress(0);
        } catch (Exception ignore) {
        }


        try{
            // The header shows only the link's domain, as computed by Tools.getDomainName.
            urllink.setText(Tools.getDomainName(this.pagelink));

        }catch (Exception e){}

        try{
            // A banner is added only when ads are on for the app and not hidden for this news and
            // source; the unit comes from a remote value.
            if(Tools.showAds(getActivity())){
                if(!Tools.getBrowserHideAds(news, fromNotification)) {
                    String banner = FirebaseValues.getValue(Tools.WebPageLoader_banner(getActivity()), getActivity());
                    // A Facebook unit gets a 50dp-high banner added straight into the frame.
                    if (Tools.isFbAds(banner)) {
                        String unitId = Tools.reelFacebookAdUnit(banner);
                        AdView adView = new AdView(getActivity(), unitId, AdSize.BANNER_HEIGHT_50);
                        bannerFrame_pop.addView(adView);
                        adView.loadAd();
                    } else {
                        // The frame stays hidden for a Google banner until onAdLoaded makes it
                        // visible, so a failed load leaves no empty space.
                        bannerFrame_pop.setVisibility(View.GONE);
                        BaseAdView adView = new com.google.android.gms.ads.AdView(getActivity());
                        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                        adView.setAdUnitId(banner);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adsManager.testDevices();
                        boolean mustStart = adView.getAdSize() != null || adView.getAdUnitId() != null;
                        if (mustStart) {
                            adView.loadAd(adRequest);

                        }
                        // Emptying the frame first keeps a single banner in it.
                        bannerFrame_pop.removeAllViews();
                        bannerFrame_pop.addView(adView);
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                bannerFrame_pop.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }
        }catch (Exception e){
        }
        // Loaded before the tooltip code below, which uses slideUp to show the tooltip and
        // slidedown to hide it.
        this.slideUp = AnimationUtils.loadAnimation(getActivity(),  R.anim.bouncevisibility);
        this.slidedown = AnimationUtils.loadAnimation(getActivity(),  R.anim.bounceback);


        bgoverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    bgoverlayClick();
                }catch (Exception e){

                }


            }
        });

        // Closing the tooltip hides it and the overlay and records tooltip 5 through
        // DBS.addTooltip.
        icclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    blockbntooltip.startAnimation(slidedown);
                    blockbntooltip.setVisibility(View.GONE);
                    bgoverlay.setVisibility(View.GONE);
                    // add tooltip
                    DBS.getInstance(getActivity()).addTooltip(Tooltip.getTooltip(5,getActivity()).getId());

                }catch (Exception e){}
            }
        });


        // Tapping the tooltip body hides it the same way as the close icon.
        blockbntooltip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{

                    blockbntooltip.startAnimation(slidedown);
                    blockbntooltip.setVisibility(View.GONE);
                    // add tooltip
                    DBS.getInstance(getActivity()).addTooltip(Tooltip.getTooltip(5,getActivity()).getId());
                    bgoverlay.setVisibility(View.GONE);

                }catch (Exception e){

                }
            }
        });
        // check tooltip
        try {
            // Tooltip.checkTooltip(5, …) decides whether the tooltip is shown again; when it is
            // shown, it appears after a 1000 ms delay with the slide-up animation.
            if(!Tooltip.checkTooltip(5, getActivity())){
                Runnable runnable = ()->{
                    try{
                        tooltiptxtmore.setText(Tooltip.getTooltip(5, getActivity()).getDescription());
                        blockbntooltip.setVisibility(View.VISIBLE);
                        bgoverlay.setVisibility(View.VISIBLE);
                        blockbntooltip.startAnimation(slideUp);

                    }catch (Exception e){}

                };
                blockbntooltip.postDelayed(runnable , 1000);
            }
            else{
                blockbntooltip.setVisibility(View.GONE);
            }
        }catch (Exception e){}

        blcokcommenttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The comment form lives in the host activity, chosen by whether the news is a
                    // video. A host of another type makes the cast throw, and the catch then
                    // leaves the dialog open.
                    if(news.isVideo()){
                        ((VideoActivity)getActivity()).displaypopaddcomment();
                    }else {
                        ((ReadNewsActivity)getActivity()).displaypopaddcomment();
                    }
                    dismiss();
                }catch (Exception e){

                }
            }
        });
        btnsmallcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // scroll catches its own failures, so the dialog is dismissed even when the
                    // host cannot scroll.
                    scroll(getActivity());
                    dismiss();
                }catch (Exception e){

                }
            }
        });

        gobrowse.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Create and launch the browser intent.


                try{
                    // A Custom Tab is tried first, and a plain ACTION_VIEW intent is the fallback
                    // if it throws. The dialog is dismissed either way.
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.launchUrl(getActivity(), Uri.parse(pagelink));
                }catch (Exception e){

                    try{
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pagelink));
                        startActivity(browserIntent);

                    }catch (Exception ee){

                    }
                }
                dismiss();
            }
        });

        icback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    try{
                        dismiss();
                    }catch (Exception e){

                    }
            }
        });

        try {
            // Shown only while the host activity is alive.
            if (!getActivity().isFinishing()) {
                dialog.show();
            }
        }catch (Exception e){

        }

        return dialog;
    }




    @Override
    public void onPause() {
        super.onPause();

        // Keeps the host's soft keyboard hidden when this dialog pauses or resumes.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the the WebView session.
        webView.saveState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the WebView frees its resources, and nulling the field drops the reference.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        // Checking identity keeps a newer instance created by getInstance from being dropped.
        if (dialogFragment == this) {
            dialogFragment = null;
        }
    }

    /**
     * Every tap opens the chooser, but the share is reported to the server and to Learner only
     * once each time the dialog is opened, guarded by the shared flag.
     */
    public void shareNewsWPL() {
        try {
            // Shares the title as subject and sharingmessage as text through a chooser.
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            try {
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, news.getTitle());
            } catch (Exception ex) {

            }

            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, sharingmessage);
            startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_news)));
            // This sits inside the same try as startActivity, so if opening the chooser throws,
            // the share is not reported.
            if (!shared) {
                DAOG2.partageNews(news.getId(),getActivity());
                Learner.engage(this.getActivity(), this.news, 3);
                shared = true;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

}
