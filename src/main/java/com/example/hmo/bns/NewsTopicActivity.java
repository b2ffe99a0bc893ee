/*
 * Screen for one news topic: a collapsing header with the topic's name, images, counts and follow
 * button, above a staggered grid of its news. onCreate reads the topic and a deep-link flag from
 * the intent and builds the grid and adapter around newsItems. It then fills the header with
 * initData, starts loadDataTask when the follower count is 0, and calls refreshAll to start the
 * first-page load. The load tasks write fetchedNews and topic and call back into
 * putNewsListWithAds, initData and displayError. taskCurrentlyLoading is the flag they share so
 * the scroll listener cannot start a second load while one runs.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.tools.FirebaseValues;
import com.example.hmo.bns.tools.Tools;
import com.example.hmo.bns.tools.ViewUtils;
import com.example.hmo.bns.tools.adsManager;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class NewsTopicActivity extends MyAppCompatActivity {
    private AppBarLayout appBarLayout;
    View error_block;

    RecyclerView newslistRecyclerView;
    StaggeredGridLayoutManager mLayoutManager;


    private NewsTopicActivity$loadingNewsTask taskLoadingNews;
    NewsTopicActivity$loadingMoreNewsTask taskLoadingMoreNews;
    String search = "";
    /**
     * Backing list handed to the adapter; every ad and news row shown is appended here, and
     * refreshAll clears it.
     */
    ArrayList newsItems = new ArrayList();
    NewsAdapter newsAdapter;
    /**
     * Last first-page result, written by loadingNewsTask off the main thread.
     */
    ArrayList fetchedNews = new ArrayList();
    ProgressBar loading;
    private TextView error_description_text, error_first_text;
    private AppCompatImageView ic_error;

    private Button tryagain_btn, btn_follow_topic;
    private TextView textViewTopicName, textViewTopicNameSmall;
    private ImageView imageViewTopicLogoSmall, imageViewTopicLogo, topic_cover;

    private TextView textViewTopicFollowersNumber;
    private TextView textViewTopicViewsNumber;
    private TextView textViewTopicPostsNumber;
    /**
     * True from a list task's onPreExecute until its onPostExecute; read by the scroll listener.
     */
    Boolean taskCurrentlyLoading = false;
    private Toolbar toolbarSourceProfile;

    private CardView toolbarTopic;
    Topic topic = new Topic();
    private boolean fromDeepLink = false;
    adsManager ads = new adsManager();

    public Activity getActivity() {
        return this;
    }

    /**
     * Returns the grid's column count: screen width in dp divided by 320, truncated, at least 1.
     * E.g. 1080 px at density 3 is 360 dp, giving 1; 2560 px at density 2 is 1280 dp, giving 4.
     * Any failure falls back to 1.
     */
    public int getRowsCount() {
        int rowsCount = 1;
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = getResources().getDisplayMetrics().density;
            float dpWidth = outMetrics.widthPixels / density;
            int columns = (int) ((dpWidth / 320));
            rowsCount = columns >= 1 ? columns : 1;
        } catch (Exception e) {
        }
        return rowsCount;
    }

    @Override
    public void onBackPressed() {
        // When opened from a deep link there may be no screen beneath this one, so back opens the
        // dashboard in its place.
        if (fromDeepLink) {
            gotoDashboard();
        } else {
            super.onBackPressed();
        }
    }

    private void gotoDashboard() {
        startActivity(new Intent(getActivity(), DashboardActivity.class));
        finish();
    }


    /**
     * Restyles the follow button from the stored follow state and moves the shown follower number
     * by one: +1 when followed, -1 floored at 0 when not. It parses the displayed text, so a value
     * parseInt can't read throws and leaves the number unchanged after the button has already been
     * restyled.
     */
    private void updateUiFollowTopic() {
        try {
            boolean isFollowed = Topic.isTopicFollowed(getActivity(), topic.getId(), true);
            if (isFollowed) {
                btn_follow_topic.setTextColor(Color.parseColor("#212121"));
                btn_follow_topic.setText(getResources().getString(R.string.unfollow));
                btn_follow_topic.setBackgroundResource(R.drawable.btn_raduis_follow_source_full);
                btn_follow_topic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close_unfollow_source, 0, 0, 0);

                int fCount = Integer.parseInt(textViewTopicFollowersNumber.getText().toString()) + 1;
                textViewTopicFollowersNumber.setText("" + fCount);
            } else {
                btn_follow_topic.setTextColor(Color.parseColor("#ffffff"));
                btn_follow_topic.setText(getResources().getString(R.string.follow));
                btn_follow_topic.setBackgroundResource(R.drawable.btn_raduis_follow_source);
                btn_follow_topic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_source, 0, 0, 0);

                int fCount = Integer.parseInt(textViewTopicFollowersNumber.getText().toString()) - 1;
                if (fCount < 0) {
                    fCount = 0;
                }
                textViewTopicFollowersNumber.setText("" + fCount);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Toggles the stored follow state: insertTopic with false when already followed, true
     * otherwise. It then redraws the button from the new state.
     */
    final void followOrunfollowtopic(Topic _topic) {
        if (Topic.isTopicFollowed(getActivity(), _topic.getId(), true)) {
            Topic.insertTopic(getActivity(), _topic, false);
        } else {
            Topic.insertTopic(getActivity(), _topic, true);
        }
        updateUiFollowTopic();
    }

    /**
     * Swaps the list for the error block, showing the given title, description and icon.
     */
    final void displayError(String text, String desc, int image) {
        error_block.setVisibility(View.VISIBLE);
        newslistRecyclerView.setVisibility(View.GONE);
        error_description_text.setText(desc);
        error_first_text.setText(text);
        ic_error.setImageResource(image);
    }

    /**
     * Each field is set in its own try, so a missing value or failed image load skips only that
     * view. The follower count is written last, after updateUiFollowTopic has adjusted the old
     * text, so the topic's own value is what ends up shown.
     */
    final void initData() {
        updateUiFollowTopic();
        try {
            textViewTopicName.setText(topic.getTitle());
        } catch (Exception e) {
        }
        try {
            textViewTopicNameSmall.setText(topic.getTitle());
        } catch (Exception e) {
        }
        try {
            Glide.with(getActivity()).load(topic.getPhoto()).centerCrop().circleCrop().into(imageViewTopicLogo);
            Glide.with(getActivity()).load(topic.getPhoto()).centerCrop().circleCrop().into(imageViewTopicLogoSmall);
        } catch (Exception e) {
        }
        try {
            Glide.with(getActivity()).load(topic.getBgCover()).into(topic_cover);
        } catch (Exception e) {
        }


        try {
            textViewTopicViewsNumber.setText(Tools.prettyCount(Integer.valueOf(topic.getViews())));
        } catch (Exception e) {
        }
        try {
            textViewTopicPostsNumber.setText(Tools.prettyCount(Integer.valueOf(topic.getNbrnews())));
        } catch (Exception e) {
        }
        try {
            // Negative counts display as 0.
            if (topic.getFollowers() < 0) {
                textViewTopicFollowersNumber.setText("0");
            } else {
                textViewTopicFollowersNumber.setText(Tools.prettyCount(topic.getFollowers()));
            }

        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_topic);

        Intent intentFilter = getIntent();

        try {
            // A missing extra leaves topic null rather than the default Topic, and later calls on
            // it throw inside their try blocks.
            topic = (Topic) intentFilter.getSerializableExtra("topic");
        } catch (Exception e) {
        }

        try {
            String type = getIntent().getStringExtra("deep");
            // With no "deep" extra, type is null; the exception is caught and fromDeepLink stays
            // false.
            if (type.equals("ok")) {
                fromDeepLink = true;
            }
        } catch (Exception e) {
        }

        appBarLayout = findViewById(R.id.appBarLayoutTopic);

        toolbarTopic = findViewById(R.id.toolbarTopic);

        topic_cover = findViewById(R.id.topic_cover);
        error_block = findViewById(R.id.error_block);
        error_description_text = findViewById(R.id.error_description_text);
        error_first_text = findViewById(R.id.error_first_text);
        ic_error = findViewById(R.id.ic_error);
        tryagain_btn = findViewById(R.id.tryagain_btn);
        newslistRecyclerView = findViewById(R.id.newsListRecyclerView);


        textViewTopicName = findViewById(R.id.textViewTopicName);
        textViewTopicNameSmall = findViewById(R.id.textViewTopicNameSmall);
        imageViewTopicLogoSmall = findViewById(R.id.imageViewTopicLogoSmall);
        loading = findViewById(R.id.loading);
        imageViewTopicLogo = findViewById(R.id.imageViewTopicLogo);
        btn_follow_topic = findViewById(R.id.btn_follow_topic);
        textViewTopicFollowersNumber = findViewById(R.id.textViewTopicFollowersNumber);
        textViewTopicPostsNumber = findViewById(R.id.textViewTopicPostsNumber);
        textViewTopicViewsNumber = findViewById(R.id.textViewTopicViewsNumber);

        toolbarSourceProfile = findViewById(R.id.toolbarSourceProfile);

        // The adapter is given newsItems, the same list that putNewsListWithAds appends to and
        // refreshAll clears.
        try {
            mLayoutManager = new StaggeredGridLayoutManager(getRowsCount(), StaggeredGridLayoutManager.VERTICAL);
            newslistRecyclerView.setLayoutManager(mLayoutManager);
            newsAdapter = new NewsAdapter(getActivity(), newsItems, false, 0, 0, null, null);
            newslistRecyclerView.setAdapter(newsAdapter);
        } catch (Exception e) {
        }
        // Fills the header from the intent's topic at once, before any network result.
        initData();
        try {
            // A follower count of 0 triggers a fetch of the topic; loadDataTask then replaces
            // topic and calls initData again.
            if (topic.getFollowers() == 0) {
                new NewsTopicActivity$loadDataTask(this).execute();
            }
        } catch (Exception e) {
        }


        toolbarSourceProfile.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        btn_follow_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                followOrunfollowtopic(topic);
            }
        });

        // Fully collapsed (offset equal to the total scroll range) shows the compact toolbar with
        // a primary status bar. Fully expanded (offset 0) hides it and makes the status bar
        // transparent. Offsets in between change nothing.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout appBarLayout, int offset) -> {
            if (Math.abs(offset) - appBarLayout.getTotalScrollRange() == 0) {
                ViewUtils.show(toolbarTopic);
                setStatusBarColor(R.color.colorPrimary);
            }
            if (Math.abs(offset) == 0) {
                setStatusBarColor(android.R.color.transparent);
                ViewUtils.hide(toolbarTopic);
            }

        });
        refreshAll("");
    }

    private void setStatusBarColor(int color) {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, color));
        }
    }

    /**
     * Resets the list and restarts the first-page load with the given search term. Both tasks are
     * cancelled first; when a field is null, the exception is swallowed by its try. search is set
     * before the new task starts, so loadNews reads the new term.
     */
    private void refreshAll(String _search) {

        newsItems.clear();

        newsAdapter.notifyDataSetChanged();
        try {
            taskLoadingNews.cancel(true); //Try cancel existing task if it running
            taskLoadingNews = null;
        } catch (Exception e) {
        }
        try {
            taskLoadingMoreNews.cancel(true); //Try cancel existing task if it running
            taskLoadingMoreNews = null;
        } catch (Exception e) {
        }
        search = _search;
        taskLoadingNews = new NewsTopicActivity$loadingNewsTask(this);
        taskLoadingNews.execute();
    }

    /**
     * count tracks rows that aren't type 2023, plus inserted ads. batches counts type-2023 items;
     * reaching 2 inserts one type-103 ad and moves batches to 3, so that rule fires only once.
     * Other ads are type 102. Example: four plain items on an empty list add item, item, ad (count
     * 2 to 3), item, item, ending at count 5, so the next item added gets an ad first.
     */
    final void putNewsListWithAds(ArrayList itemslist) {
        int count = newsItems.size();
        int batches = 0;
        for (Object newList : itemslist) {
            // An ad goes in before the item when the list holds 2 rows (unless this item is type
            // 2023), 5 rows, more than 9 rows and a multiple of 7 (14, 21, ...), or once two
            // type-2023 items have been seen.
            if (count == 2 && ((News) newList).getViewType() != 2023 || batches == 2 || count == 5 || count > 9 && count % 7 == 0) {
                News newsItem = new News();
                newsItem.setViewType((batches == 2) ? 103 : 102);
                // The new ad row and the adapter are passed to getNextAds, and its result is
                // stored as the row's advert.
                newsItem.setAdvert(ads.getNextAds(FirebaseValues.getValue(Tools.listRowAdvancedNative(getActivity(), ""), getActivity()), newsItem, getActivity(), newsAdapter));
                newsItems.add(newsItem);
                count++;
                if (batches == 2) {
                    batches++;
                }
            }
            try {
                newsItems.add((News) newList);
                // Type-2023 items are added but leave count unchanged, so they don't shift the
                // count-based ad positions.
                if (((News) newList).getViewType() == 2023) {
                    batches++;
                } else {
                    count = count + 1;
                }
            } catch (Exception ignored) {

            }

        }
    }
}
