/*
 * Builds a screen of six lists, each in its own RecyclerView: followed local cities, followed
 * sources, recommended sources, followed topics, recommended topics and saved news. onCreate binds
 * the views and then repeats one pattern per list. It fills a dataset through runOnUiThread, which
 * runs at once because onCreate is already on the UI thread. It then shows either the list or its
 * empty block according to the dataset size, and finally attaches a layout manager and adapter.
 * Every step sits in its own try/catch, so a failing loader leaves its initial empty list and the
 * screen still builds.
 */
package com.example.hmo.bns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.FollowingSourcesAdapter;
import com.example.hmo.bns.adapters.LargeTopicAdapter;
import com.example.hmo.bns.adapters.LocalCityAdapter;
import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.tools.BottomBarAppCompatActivity;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class FollowingActivity extends BottomBarAppCompatActivity  {

    /**
     * The datasets start as empty lists, so the size checks and adapter constructors below still
     * work when a loader throws before assigning.
     */
    ArrayList myDataset = new ArrayList();
    ArrayList sourceDataset = new ArrayList();
    ArrayList newsDatset = new ArrayList();
    ArrayList topicDataset = new ArrayList();
    ArrayList recommandedsourceDataset = new ArrayList();
    ArrayList recommandedtopicDataset = new ArrayList();

    private Button btn_chooselocal,btn_choosesources,choosesources,btn_choosetopic;
    /**
     * Reassigned with a new instance for each list, because a RecyclerView does not accept a
     * layout manager already attached to another one.
     */
    private StaggeredGridLayoutManager mLayoutManager;
    private RecyclerView sourceRecyclerView,newslistRecyclerView,topiclistRecyclerView,recomndedlist,topicslistrecommanded;
    private RecyclerView mRecyclerView;
    private RelativeLayout blockrecommended;private ImageButton icback;
    RelativeLayout blockrecommandedtopics;
    private LocalCityAdapter mAdapter;
    /**
     * Overwritten in onCreate by the recommended-sources adapter, so after onCreate it refers to
     * that adapter, not to the followed-sources one.
     */
    private FollowingSourcesAdapter sourceAdapter;
    private  NewsAdapter newsAdapter;
    /**
     * Likewise ends up holding the recommended-topics adapter after onCreate.
     */
    private LargeTopicAdapter topicAdapter;
    private LinearLayout blocknosources,blocknosavednews,blocknotopics,blocknorecomnded,blocknolocal; private ImageButton morebtn;private TextView moretxtbtn;


    /**
     * Starts MessagesACtivity and finishes this activity, so going back from there does not return
     * here.
     */
    private void gotoSigninActivity() {
        Intent signinActivity = new Intent(getActivity(), MessagesACtivity.class);
        startActivity(signinActivity); finish();
    }

    /**
     * Public with a View parameter so a layout can bind it as an onClick handler; it finishes this
     * screen after starting the search.
     */
    public void gotomultisearch(View view){
        startActivity(new Intent(getActivity(),MultiSearchACtivity.class));finish();
    }

    public void back(View view){
        onBackPressed();
    }

    /**
     * Only makes the saved-news empty block visible; it does not hide the saved-news list.
     */
    public void displayblocknosavednews(){ blocknosavednews.setVisibility(View.VISIBLE);}

    /**
     * Returns this activity as the Context handed to loaders, adapters, intents and resource
     * lookups.
     */
    public Context getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_following);

        mRecyclerView = findViewById(R.id.localcitylist);
        sourceRecyclerView =  findViewById(R.id.sourceslist);
        newslistRecyclerView =  findViewById(R.id.savednewslist);
        topiclistRecyclerView =  findViewById(R.id.topicslist);
        recomndedlist =  findViewById(R.id.recomndedlist);
        blockrecommended =  findViewById(R.id.blockrecommended);
        topicslistrecommanded =  findViewById(R.id.topicslistrecommanded);
        btn_choosetopic = findViewById(R.id.btn_choosetopic);
        btn_choosesources = findViewById(R.id.btn_choosesources);
        choosesources = findViewById(R.id.choosesources);
        btn_chooselocal = findViewById(R.id.btn_chooselocal);
        blocknolocal = findViewById(R.id.blocknolocal);
        blocknosources = findViewById(R.id.blocknosources);
        blocknotopics = findViewById(R.id.blocknotopics);
        blocknosavednews = findViewById(R.id.blocknosavednews);
        blocknorecomnded = findViewById(R.id.blocknorecomnded);
        blockrecommandedtopics = findViewById(R.id.blockrecommandedtopics);
        icback = findViewById(R.id.icback);

        // Each button gets the arrow as its right-hand drawable (arguments are left, top, right,
        // bottom; 0 means none). Every call has its own try, so one missing button does not skip
        // the others.
        try{
            btn_chooselocal.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.arrow_right_city,0);
        }catch(Exception e){};
        try{
            choosesources.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.arrow_right_city,0);
        }catch(Exception e){};
        try{
            btn_choosesources.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.arrow_right_city,0);
        }catch(Exception e){};
        try{
            btn_choosetopic.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.arrow_right_city,0);
        }catch(Exception e){};

        icback.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) { onBackPressed(); }});

        try {
            morebtn = findViewById(R.id.btnmore);
            moretxtbtn = findViewById(R.id.textbtnmore);
            // Tints the bar's "more" icon and its label with the active-tab color.
            morebtn.setColorFilter(ContextCompat.getColor(getActivity(), R.color.coloractivetab), android.graphics.PorterDuff.Mode.SRC_IN);
            moretxtbtn.setTextColor(getResources().getColor(R.color.coloractivetab));
        }catch(Exception e){ }

        runOnUiThread(new Runnable() {
            public void run() {
                // Runs synchronously here, so myDataset is already assigned when the size check
                // below reads it.
                try{myDataset = City.getfollowedLocalCities(getActivity(),0);}catch(Exception e){}
            }
        });

        try {
            // Shows the list and hides the empty block only when at least one city loaded; zero
            // cities shows the empty block instead.
            if(myDataset.size()>0) {
                blocknolocal.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }else{
                blocknolocal.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }catch(Exception e){}

        try {
            mLayoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mAdapter = new LocalCityAdapter(myDataset, getActivity());
            mRecyclerView.setAdapter(mAdapter);
        } catch(Exception e){}


        runOnUiThread(new Runnable() {
            public void run() {
                // Same synchronous load as above; sourceDataset is ready for the check that
                // follows.
                try{sourceDataset = Source.getFollowedSources(getActivity(), true,0);}catch(Exception e){}
            }
        });

        try {
            if(sourceDataset.size()>0) {
                sourceRecyclerView.setVisibility(View.VISIBLE);
                blocknosources.setVisibility(View.GONE);
            }else{
                sourceRecyclerView.setVisibility(View.GONE);
                blocknosources.setVisibility(View.VISIBLE);
            }
        }catch(Exception e){}

        try {
            mLayoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);;
            sourceRecyclerView.setLayoutManager(mLayoutManager);
            sourceAdapter = new FollowingSourcesAdapter(sourceDataset, getActivity());
            sourceRecyclerView.setAdapter(sourceAdapter);
        } catch(Exception e){}


        runOnUiThread(new Runnable() {
            public void run() {
               try{ recommandedsourceDataset = Source.getAllSourcesWithScore(getActivity()); }catch(Exception e){ e.printStackTrace(); }
            }
        });

        try{
            // Unlike the other lists, an empty result hides the whole recommended block, including
            // blocknorecomnded, rather than showing an empty message.
            if(recommandedsourceDataset.size()>0){
                recomndedlist.setVisibility(View.VISIBLE);
                blocknorecomnded.setVisibility(View.GONE);
            }else{
                blockrecommended.setVisibility(View.GONE);
            }
        }catch (Exception e){}

        try {
            // Recommended sources scroll horizontally, unlike the vertical single-column grids
            // used for followed items.
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recomndedlist.setLayoutManager(linearLayoutManager1);
            sourceAdapter = new FollowingSourcesAdapter(recommandedsourceDataset, getActivity());
            recomndedlist.setAdapter(sourceAdapter);
        } catch(Exception e){}

        runOnUiThread(new Runnable() {
            public void run() {
               // Fills topicDataset before the visibility check below; on failure it stays an
               // empty list.
               try{topicDataset = Topic.getFollowedTopics(getActivity(), true,0);}catch(Exception e){}
            }
        });

        try {
            if(topicDataset.size()>0) {
                blocknotopics.setVisibility(View.GONE);
                topiclistRecyclerView.setVisibility(View.VISIBLE);
            }else{
                blocknotopics.setVisibility(View.VISIBLE);
                topiclistRecyclerView.setVisibility(View.GONE);
            }
        }catch(Exception e){}

        try {
            mLayoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);;
            topiclistRecyclerView.setLayoutManager(mLayoutManager);
            topicAdapter = new LargeTopicAdapter(topicDataset, getActivity());
            topiclistRecyclerView.setAdapter(topicAdapter);
        } catch(Exception e){}



        runOnUiThread(new Runnable() {
            public void run() {
                try{
                    // Here the visibility toggle is inside the same Runnable. Since it runs
                    // immediately, the block is shown or hidden before the adapter below is
                    // attached.
                    recommandedtopicDataset = Topic.getAllTopicsWithScore(getActivity(),0,0,0,Tools.defaultEdition(getActivity()), Tools.defaultLocal(getActivity()));
                }catch(Exception e){ }

                try{
                   if(recommandedtopicDataset.size()>0){
                       blockrecommandedtopics.setVisibility(View.VISIBLE);
                   }else{
                       blockrecommandedtopics.setVisibility(View.GONE);
                   }
                }catch(Exception e){ }

            }
        });

        try{
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            topicslistrecommanded.setLayoutManager(linearLayoutManager1);
            // Uses recommandedtopicDataset as assigned by the Runnable above, or the initial empty
            // list if that load threw.
            topicAdapter = new LargeTopicAdapter(recommandedtopicDataset, getActivity());
            topicslistrecommanded.setAdapter(topicAdapter);
        }catch(Exception e){
            e.printStackTrace();
        }

        runOnUiThread(new Runnable() {
            public void run() {
                // Saved news loads last; a failure prints the stack trace and leaves newsDatset
                // empty, which shows the empty saved-news block.
                try{newsDatset = News.getAllsavedNews(getActivity());}catch(Exception e){ e.printStackTrace(); }
            }
        });

        try {
            if(newsDatset.size()>0){
                newslistRecyclerView.setVisibility(View.VISIBLE);
                blocknosavednews.setVisibility(View.GONE);
            }else {
                newslistRecyclerView.setVisibility(View.GONE);
                blocknosavednews.setVisibility(View.VISIBLE);
            }
        }catch(Exception e){}


        try {
            mLayoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);;
            newslistRecyclerView.setLayoutManager(mLayoutManager);
            // Built with the activity first, unlike the other adapters, which take the dataset
            // first.
            newsAdapter = new NewsAdapter(getActivity(), newsDatset, false,1, 0, null, null);
            newslistRecyclerView.setAdapter(newsAdapter);
        } catch(Exception e){}

    }



}
