/*
 * Shows the news feed of one Source passed in the intent, with follow and unfollow buttons, a
 * search box, an error panel, and native ads mixed into the list. refreshAll starts every full
 * load: it empties newsList, cancels running tasks and starts loadingNewsTask. That task appends
 * the first page through putNewsListWithAds, then attaches an endless scroll listener that starts
 * loadingMoreNewsTask for later pages. The tasks read search and source from here, write newsList
 * and loadedNews, and check taskCurrentlyLoading so the listener does not start a page while
 * another load runs. After a deep-link launch, back leads to DashboardActivity.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.pops.pop_contact_source_info;
import com.example.hmo.bns.tools.FirebaseValues;
import com.example.hmo.bns.tools.Tools;
import com.example.hmo.bns.tools.adsManager;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class SourceNewsProfile  extends MyAppCompatActivity
{
    View error_block;
    private TextView error_description_text;
    private TextView error_first_text;
    private AppCompatImageView ic_error;
    private Button tryagain_btn ;
    private SearchView searchView;

    private TextView sourcename;
    private ImageView sourceicon;
    private AppCompatImageButton icfollow;
    private AppCompatImageButton icunfollow;

    private AppCompatImageButton ic_back;
    /**
     * Query sent with every fetch. It is empty for the unfiltered feed and replaced on each
     * submitted search.
     */
    String search = "";
    ArrayList newsList = new ArrayList();
    ArrayList loadedNews = new ArrayList();

    /**
     * True from a task's onPreExecute until its onPostExecute. The scroll listener reads it before
     * starting loadingMoreNewsTask.
     */
    Boolean taskCurrentlyLoading = false;



    RecyclerView newslistRecyclerView;
    ProgressBar loading;

    NewsAdapter newsAdapter;
    StaggeredGridLayoutManager mLayoutManager;
    private loadingNewsTask taskLoadingNews;
    loadingMoreNewsTask taskLoadingMoreNews;

    Source source = new Source();
    private boolean fromDeepLink = false;


    /**
     * Swaps the list for the error panel. The list becomes visible again only when loadingNewsTask
     * gets a page that has items.
     */
    final void displayError(String title, String content, int iconres)
    {
        error_block.setVisibility(View.VISIBLE);
        newslistRecyclerView.setVisibility(View.GONE);
        error_description_text.setText(content);
        error_first_text.setText(title);
        ic_error.setImageResource(iconres);
    }

    private View externalinfos;

    /**
     * Saves the choice through Source.insertSource first, then swaps the buttons so exactly one of
     * follow and unfollow is visible.
     */
    final void followOrunfollowtopic(Source source, Boolean follow)
    {

        Source.insertSource(getActivity(), source, follow);
        if (follow)
        {
            icfollow.setVisibility(View.GONE);
            icunfollow.setVisibility(View.VISIBLE);
        }
        else
        {
            icfollow.setVisibility(View.VISIBLE);
            icunfollow.setVisibility(View.GONE);
        }
    }

    private void gotoDashboard()
    {


        Intent intent = new Intent(getActivity(), DashboardActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void onBackPressed()
    {

        if (fromDeepLink)
        {
            gotoDashboard();
        }
        else
        {
            super .onBackPressed();
        }
    }
    ArrayList<News> placedNews = new ArrayList();
    adsManager ads = new adsManager();

    /**
     * Appends a fetched page to newsList and inserts ad rows before some items. index starts at
     * the current list size and advances for each ad and each item, except type 2023 items, which
     * raise positionOfLastNewsAddedPlaceToAdvertss instead. An ad is placed before an item when
     * index is 2 (unless that item is type 2023), when index is 5, or when index is above 9 and a
     * multiple of 7. One more ad follows the second type 2023 item of the call. From an empty list
     * of plain items, ads land at 2, 5, 14, 21, 28 and so on.
     */
    final void putNewsListWithAds(ArrayList loadedNews)
    {
        int positionOfLastNewsAddedPlaceToAdvertss = 0;
        int index = newsList.size();

        for(Object news_ : loadedNews)
        {
            News news = (News) news_;
            // insert an advert item before this news at the chosen positions
            if (((index == 2 && news.getViewType() != 2023))||(positionOfLastNewsAddedPlaceToAdvertss ==2)||(index == 5) || (index > 9 && index % 7 == 0))
            {
                News native_adv_ = new News();
                // Any ad placed while the counter equals 2 gets view type 103; all other ads get
                // 102.
                native_adv_.setViewType(positionOfLastNewsAddedPlaceToAdvertss == 2? 103 : 102);
                native_adv_.setAdvert(ads.getNextAds(FirebaseValues.getValue(Tools.listRowAdvancedNative(getActivity(), ""), getActivity()) , native_adv_, getActivity(), newsAdapter));
                newsList.add(native_adv_);
                index++;
                // Moving the counter past 2 means the type 103 ad appears at most once per call.
                if (positionOfLastNewsAddedPlaceToAdvertss == 2)
                {
                    positionOfLastNewsAddedPlaceToAdvertss++;
                }
            }
            try
            {
                newsList.add(news);
                if (news.getViewType() != 2023)
                {
                    index++;
                }
                else
                {
                    positionOfLastNewsAddedPlaceToAdvertss++;
                }
            }
            catch (Exception e)
            {

            }
        }
    }




    /**
     * The list is cleared and notified first, so the old rows vanish at once. Each cancel(true) is
     * wrapped because a task field may still be null. A cancelled AsyncTask skips onPostExecute,
     * so an old task cannot append into the fresh list. search is stored before the new task
     * starts because the task reads it in the background.
     */
    final void refreshAll(String search)
    {
        newsList.clear();
        newsAdapter.notifyDataSetChanged();
        try
        {
            taskLoadingNews.cancel(true);
            taskLoadingNews = null;
        }
        catch (Exception e){}

        try
        {
            taskLoadingMoreNews.cancel(true);
            taskLoadingMoreNews = null;
        }
        catch (Exception e){}
        this.search = search;
        taskLoadingNews = new loadingNewsTask(this);
        taskLoadingNews.execute();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_news_profile);

        Intent intent = getIntent();

        // A missing extra gives null here, and that null replaces the default Source instance.
        try
        {
            Source source = (Source) intent.getSerializableExtra("source");
            this.source = source;
        }
        catch (Exception e)
        {

        }


            // Only the string "ok" in the extra "deep" marks a deep-link launch. A missing extra
            // makes equals throw, and the catch also clears the flag.
            try
            {
                String deeplink = getIntent().getStringExtra("deep");
                if (deeplink.equals("ok")) {
                    fromDeepLink = true;
                } else {
                    fromDeepLink = false;

                }
            }
            catch (Exception e)
            {
                fromDeepLink = false;
            }


        ic_back = (AppCompatImageButton) findViewById(R.id.ic_back);

        error_block = (View) findViewById(R.id.error_block);
        error_description_text = (TextView) findViewById(R.id.error_description_text);
        error_first_text = (TextView) findViewById(R.id.error_first_text);
        ic_error = (AppCompatImageView) findViewById(R.id.ic_error);
        tryagain_btn = (Button) findViewById(R.id.tryagain_btn);
        searchView = (SearchView) findViewById(R.id.searchView);
        newslistRecyclerView = (RecyclerView) findViewById(R.id.newsListRecyclerView);

        sourcename = (TextView) findViewById(R.id.sourcename);
        loading = (ProgressBar) findViewById(R.id.loading);
        sourceicon = (ImageView) findViewById(R.id.sourceicon);

        icfollow = (AppCompatImageButton) findViewById(R.id.icfollow);
        icunfollow = (AppCompatImageButton) findViewById(R.id.icunfollow);
        externalinfos = (View) findViewById(R.id.externalinfos);

        try
        {

            // The column count comes from the screen width via getRowsCount; orientation 1 is
            // vertical.
            mLayoutManager = new StaggeredGridLayoutManager(getRowsCount(), 1);
            newslistRecyclerView.setLayoutManager(mLayoutManager);
            newsAdapter = new NewsAdapter(getActivity(), newsList, false, 0, 0, null, null);
            newslistRecyclerView.setAdapter(newsAdapter);
        }

        catch (Exception e)
        {

        }

        try
        {
            sourcename.setText(source.getName());
            sourceicon.setVisibility(View.VISIBLE);

            Glide.with(getActivity()).load(source.getIconsource()).into(sourceicon);
        }
        catch (Exception e)
        {

        }

        // The starting button state follows the stored follow state, matching what
        // followOrunfollowtopic sets after a tap.
        try
        {
            boolean isAddedBefore = source.isSourceFollowed(getActivity(), true);
            if (isAddedBefore)
            {
                icfollow.setVisibility(View.GONE);
                icunfollow.setVisibility(View.VISIBLE);
            }
            else
            {
                icfollow.setVisibility(View.VISIBLE);
                icunfollow.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {

        }

        icfollow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                followOrunfollowtopic(source,true);
            }
        });

        icunfollow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                followOrunfollowtopic(source,false);
            }
        });

        tryagain_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                refreshAll("");
            }
        });

        externalinfos.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                pop_contact_source_info pop = new pop_contact_source_info();
                pop.source = source;
                if (!isFinishing())
                {
                    pop.show(getFragmentManager(), "");
                }
            }
        });

        // The SearchView's inner text field is found by its platform resource name and then
        // restyled. getDimensionPixelSize already returns pixels, hence the PX unit.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);

        TextView textView = (TextView) searchView.findViewById(id);

        textView.setTextColor(getResources().getColor(R.color.black_1));
        textView.setHintTextColor(getResources().getColor(R.color.grey_1));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_small));

        try
        {
            if (!search.isEmpty())
            {
                searchView.setQuery(search,false);
            }
        }catch (Exception e){}

        // Typing alone never reloads; only a submitted query runs refreshAll. Returning false
        // leaves the SearchView's default submit handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            public boolean onQueryTextChange(String newText)
            {
                return false;
            }

            public boolean onQueryTextSubmit(String query)
            {
                search = query;
                refreshAll(query);
                return false;
            }
        });

        ic_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        refreshAll("");
    }



    /**
     * Fits one column per 320 dp of screen width, with at least one. The cast applies to dpWidth
     * before the integer division. For example, 1080 px at density 2.625 gives 411 dp and 1
     * column, and 1600 px at density 2 gives 800 dp and 2 columns. Any failure keeps the default
     * of 1.
     */
    public int getRowsCount()
    {
        int rowCount =1;


        try
        {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density  = getResources().getDisplayMetrics().density;
            float dpWidth  = outMetrics.widthPixels / density;

            rowCount = (int) dpWidth / 320;
            rowCount = rowCount < 1 ? 1 : rowCount;
        }
        catch (Exception e)
        {

        }

        return rowCount;
    }


    public Activity getActivity()
    {
        return this;
    }



}
