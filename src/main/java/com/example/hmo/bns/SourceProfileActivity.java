/*
 * Shows the profile of one news source passed in the launching intent: a header with logo, name,
 * counts, description and verified mark, a follow button, a link to the source's site, and a
 * ViewPager2 of topic tabs. onCreate binds the views, fills the header through initdata, and
 * colors the header either from the source's stored color or from its logo image. It then builds
 * the pager before attaching the tabs. The follow button flips the stored follow state, and
 * updateUiFollowSource restyles the button and moves the displayed follower count by one. When the
 * passed source has zero followers, loadSourceTask refetches it off the main thread and initdata
 * redraws the header.
 */
package com.example.hmo.bns;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.hmo.bns.adapters.SourceViewPagerAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.models.TabsNavigation;
import com.example.hmo.bns.tools.Tools;
import com.example.hmo.bns.tools.ViewUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class SourceProfileActivity extends TranslucentAppCompactActivity {

    Toolbar toolbar;
    Source source;
    ViewPager2 viewPager2;
    String bgccolor;

    /**
     * Returns the activity itself, so the anonymous listeners below can pass it where a bare this
     * would be the listener.
     */
    public Activity getActivity(){
        return this;
    }

    /**
     * Raw list of the tabs kept for the pager; showViewPager fills it and hands it to the adapter.
     */
    ArrayList tabs   = new ArrayList();

    View layoutBgSource;
    private View layoutSourceDesc;
    private AppBarLayout appBarLayoutSource;
    private ImageView imageViewCheckMark;
    private View viewSourceLogoSmall;
    private ImageView imageViewSourceLogoSmall;
    private ImageView imageViewSourceLogo;
    private TextView textViewSourceNameSmall;
    private TextView textViewSourceName;
    private TextView textViewSourceViewsNumber;
    private TextView textViewSourcePostsNumber;
    private TextView textViewSourceFollowersNumber;
    private TextView textViewSourceDesc;
    private TabLayout tabsSource;
    private SourceViewPagerAdapter sourceTopicsAdapter;
    private Toolbar toolbarSourceProfile;
    private Button btn_follow_source;
    private View visit_source;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_profile);

        Intent intent = getIntent();
        try {
            // The source arrives as a Serializable extra under the key "source"; a failed cast is
            // swallowed and leaves the field null.
            source = (Source) intent.getSerializableExtra("source");
        }catch (Exception ex){}


        toolbar = (Toolbar) findViewById(R.id.toolbarSourceProfile);
        appBarLayoutSource = (AppBarLayout) findViewById(R.id.appBarLayoutSource);
        tabsSource = (TabLayout) findViewById(R.id.tabs);
        viewSourceLogoSmall = (View) findViewById(R.id.viewSourceLogoSmall);
        imageViewSourceLogoSmall = (ImageView) findViewById(R.id.imageViewSourceLogoSmall);
        imageViewSourceLogo = (ImageView) findViewById(R.id.imageViewSourceLogo);
        textViewSourceNameSmall = (TextView) findViewById(R.id.textViewSourceNameSmall);
        textViewSourceName = (TextView) findViewById(R.id.textViewSourceName);
        textViewSourceViewsNumber = (TextView) findViewById(R.id.textViewSourceViewsNumber);
        textViewSourcePostsNumber = (TextView) findViewById(R.id.textViewSourcePostsNumber);
        textViewSourceFollowersNumber = (TextView) findViewById(R.id.textViewSourceFollowersNumber);
        textViewSourceDesc = (TextView) findViewById(R.id.textViewSourceDesc);
        layoutBgSource = (View) findViewById(R.id.layoutBg);
        layoutSourceDesc = (View) findViewById(R.id.layoutSourceDesc);
        imageViewCheckMark = (ImageView) findViewById(R.id.imageViewCheckMark);
        btn_follow_source = findViewById(R.id.btn_follow_source);
        visit_source = (View) findViewById(R.id.visit_source);
        toolbarSourceProfile = (Toolbar) findViewById(R.id.toolbarSourceProfile);
        viewPager2 =(ViewPager2) findViewById(R.id.viewPagerSource);

        // The small logo and name appear only when the app bar is fully collapsed: with a scroll
        // range of 300, an offset of -300 gives 0 and shows them, while -299 hides them.
        appBarLayoutSource.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                ViewUtils.show(viewSourceLogoSmall, textViewSourceNameSmall);

            } else {
                ViewUtils.hide(viewSourceLogoSmall, textViewSourceNameSmall);
            }
        });

        // Runs before initdata, so any count change it makes is applied to the text the layout
        // inflated with, and initdata later overwrites the follower count.
        updateUiFollowSource();
        final String imageUrl = source.getIconsource();

        // The same logo URL is loaded twice, once into the large header image and once into the
        // small collapsed one, both cropped to a circle.
        Glide.with(this)
                .load(imageUrl)
                .centerCrop()
                .circleCrop()
                .into(imageViewSourceLogo);

        Glide.with(this)
                .load(imageUrl)
                .centerCrop()
                .circleCrop()
                .into(imageViewSourceLogoSmall);

        // An empty stored color makes the color come from the logo instead; a null color throws
        // here and the catch takes the same logo path.
        try {
            if(source.getBgcolor().isEmpty())
                getSourceColor(imageUrl);
            else
                setSourceColor();
        }catch (Exception ex){
            getSourceColor(imageUrl);
        }

        initdata();

        // A follower count of 0 triggers a background refetch of the source; other counts are
        // shown as passed in.
        try {
            if (source.getFollowers() == 0) {
                new loadSourceTask(this).execute();
            }
        }catch (Exception ex){
        }

        toolbarSourceProfile.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        btn_follow_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followorInfollowSource();           }
        });


        visit_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.openLink(getActivity(), "http://" + source.getUrl()
                        , 0);
            }
        });

        // The adapter must be set before showViewPager attaches the TabLayoutMediator, since the
        // mediator needs the pager to have an adapter.
        setupViewPager();
        showViewPager();

    }


    /////////////////////////////////////////////////////////////////////////
    ///                       follow or unfollow source
    /////////////////////////////////////////////////////////////////////////


    final void followorInfollowSource(){
        try {
            // The last argument to insertSource is the opposite of the current follow state, so
            // each tap toggles it, and the UI is refreshed right after.
            if(source.isSourceFollowed(getActivity(), true)) {
                source.insertSource(getActivity(), source, false);
            }
            else {
                source.insertSource(getActivity(), source, true);
            }

            updateUiFollowSource();

        }catch (Exception ex){
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    ////               set source header color
    ////////////////////////////////////////////////////////////////////////////

    private void getSourceColor(final String imageUrl){
        // Loads the logo as a bitmap and builds a Palette from it once it is ready; any failure
        // while starting the load is swallowed and the header keeps its layout colors.
        try {
            Glide.with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .into(new SourceProfileActivity$LogoTarget(this) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Palette.from(resource).generate(new SourceColorListener(this));
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }catch (Exception ex){
        }
    }

    /**
     * Each field is filled in its own try block, so a missing or malformed value skips only that
     * field and the rest of the header is still drawn; it runs in onCreate and again after
     * loadSourceTask finishes.
     */
    final void initdata(){

        try {
            // Only a value of exactly 1 shows the check mark; otherwise its visibility is left as
            // the layout set it.
            if (source.getIsverified() == 1)
                imageViewCheckMark.setVisibility(View.VISIBLE);
        }catch (Exception ex){}

        try {
            textViewSourceName.setText(source.getName());
            textViewSourceNameSmall.setText(source.getName());
        }catch (Exception ex){}

        try {
            // The view count is converted with Integer.valueOf and shortened by Tools.prettyCount;
            // a value that cannot be converted leaves the old text.
            textViewSourceViewsNumber.setText(Tools.prettyCount(Integer.valueOf(source.getViews())));
        } catch (Exception ex) {}

        try {
            textViewSourcePostsNumber.setText(Tools.prettyCount(Integer.valueOf(source.getTotalnews())));
        } catch (Exception ex) {}



        try {
            // An empty description hides the whole description block instead of showing blank
            // text.
            if (!source.getDescription().isEmpty())
                textViewSourceDesc.setText(source.getDescription());
            else
                layoutSourceDesc.setVisibility(View.GONE);
        }catch (Exception ex){}

        try {
            // Negative follower counts display as "0".
            if (source.getFollowers() < 0)
                textViewSourceFollowersNumber.setText("0");
            else
                textViewSourceFollowersNumber.setText(Tools.prettyCount(source.getFollowers()));
        }catch (Exception ex){}
    }


    /**
     * Applies the stored hex color to the background, the toolbar and, on API 23 and above, the
     * status bar. Because this method catches its own errors, an unparsable color does not send
     * onCreate to the logo path; the header keeps its layout colors.
     */
    private void setSourceColor(){

        try{
            layoutBgSource.setBackgroundColor(Color.parseColor(source.getBgcolor()));
            toolbar.setBackgroundColor(Color.parseColor(source.getBgcolor()));

            if(Build.VERSION.SDK_INT >= 23) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(source.getBgcolor()));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }catch(Exception ex){}
    }

    private void setupViewPager() {
        try {
            sourceTopicsAdapter = new SourceViewPagerAdapter(this, source);
            viewPager2.setAdapter(sourceTopicsAdapter);


            try {
                // ViewPager2 keeps its pages in an internal RecyclerView as child 0; turning off
                // item prefetch and setting the view cache to 0 means pages that are not shown are
                // not built ahead or kept.
                RecyclerView.LayoutManager layoutManager = ((RecyclerView)viewPager2.getChildAt(0)).getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.setItemPrefetchEnabled(false);
                }
                RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
                if (recyclerView != null) {
                    recyclerView.setItemViewCacheSize(0);
                }

            } catch (Exception e) {

            }

            try {
                RecyclerView.LayoutManager layoutManager = ((RecyclerView)viewPager2.getChildAt(0)).getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.setItemPrefetchEnabled(false);
                }
                RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
                if (recyclerView != null) {
                    recyclerView.setItemViewCacheSize(0);
                }

            } catch (Exception e) {

            }



            // Tab taps, including re-taps of the current tab, jump straight to the matching page
            // with no smooth scroll.
            tabsSource.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager2.setCurrentItem(tab.getPosition(), false);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    viewPager2.setCurrentItem(tab.getPosition(), false);

                }
            });

        }catch(Exception e){
        }
    }

    private void showViewPager() {

        try {
            ArrayList<TabsNavigation> tabsArrayList = new ArrayList<>();
            // Copies the shared tab definitions and keeps every tab except the one with id -6.
            tabsArrayList.addAll(TabsNavigation.getTabs(getActivity()));
            for (TabsNavigation tab : tabsArrayList) {
                if(tab.getId()!=-6)
                    tabs.add(tab);
            }
        }catch (Exception ex){}
        try {
            sourceTopicsAdapter.setTopics(tabs);
            // The mediator is attached only after setTopics, so the tabs are created from the
            // pages the adapter now reports, with titles coming from TabTitleStrategy.
            TabLayoutMediator tabLayoutMediator
                    = new TabLayoutMediator(
                    tabsSource,
                    viewPager2,
                    new TabTitleStrategy(this));
            tabLayoutMediator.attach();
        }catch (Exception e){}

    }

    @SuppressLint("SetTextI18n")
    private void updateUiFollowSource() {

        try {
            // The button style follows the stored follow state. The displayed count is parsed as a
            // plain integer and moved by one, for example "12" becomes "13" when followed and "11"
            // when not.
            if (this.source.isSourceFollowed(getActivity(), true)) {
                btn_follow_source.setTextColor(Color.parseColor("#212121"));
                btn_follow_source.setText(getResources().getString(R.string.unfollow));
                btn_follow_source.setBackgroundResource(R.drawable.btn_raduis_follow_source_full);
                btn_follow_source.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close_unfollow_source, 0, 0, 0);
                // Text that is not a plain integer makes parseInt throw; the catch then skips the
                // count change, but the button style already set above stays in place.
                textViewSourceFollowersNumber.setText("" + (Integer.parseInt(textViewSourceFollowersNumber.getText().toString()) + 1));
            } else {
                btn_follow_source.setTextColor(Color.parseColor("#ffffff"));
                btn_follow_source.setText(getResources().getString(R.string.follow));
                btn_follow_source.setBackgroundResource(R.drawable.btn_raduis_follow_source);
                btn_follow_source.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_source, 0, 0, 0);

                // A count of "0" minus one gives -1, which the check clamps so "0" is shown.
                int count = Integer.parseInt(textViewSourceFollowersNumber.getText().toString())-1;
                textViewSourceFollowersNumber.setText("" + ((count >= 0) ? count : 0));
            }
        }catch (Exception ex){}
    }

    //////////////////////////////////////////////////////////////////////////
    ///                     async task : update source data
    //////////////////////////////////////////////////////////////////////////

    @SuppressLint("StaticFieldLeak")
    private class loadSourceTask extends AsyncTask<String, String, String> {
        /**
         * Holds the activity whose source gets replaced, so the result is written back onto that
         * screen.
         */
        final SourceProfileActivity activity;
        loadSourceTask(SourceProfileActivity activity) {
            super();
            this.activity = activity;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return fetchSourceData();

        }

        protected String fetchSourceData() {
            try {
                // Runs on the background thread and replaces the activity's source with freshly
                // fetched data; if the fetch throws, the old source stays in place.
                activity.source = DAOG2.getSourceData(activity.source.getId());
            }catch (Exception ex){}
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread after the fetch, so the header can be redrawn from whichever
            // source is now set.
            initdata();
        }
    }

}
