/*
 * Lists the news the user has saved, or shows an empty-state block when there are none. onCreate
 * finds the views, colors the more button and its label with the active tab color, and calls
 * Tools.hidebottombar. It then loads the saved news through News.getAllsavedNews and picks whether
 * the list or the empty block is visible. Last, it binds a NewsAdapter to the loaded list.
 */
package com.example.hmo.bns;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.tools.BottomBarAppCompatActivity;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class SavedNewsActivity extends BottomBarAppCompatActivity {
    private RecyclerView newslistRecyclerView;
    private ImageButton icback;
    ArrayList newsDatset = new ArrayList();
    private StaggeredGridLayoutManager mLayoutManager;
    private NewsAdapter newsAdapter;
    private LinearLayout blocknosavednews;
    private ImageButton morebtn;
    private TextView moretxtbtn;


    public Context getActivity() {
        return this;
    }


    /**
     * Opens MultiSearchACtivity and finishes this screen, so going back from the search does not
     * return here; the View argument lets it serve as a click handler.
     */
    public void gotomultisearch(View v){
        Intent MultiSearchACtivity = new Intent(getActivity(), MultiSearchACtivity.class);
        startActivity(MultiSearchACtivity);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_news);
        newslistRecyclerView = (RecyclerView) findViewById(R.id.savednewslist);
        blocknosavednews = (LinearLayout) findViewById(R.id.blocknosavednews);

        icback = (ImageButton) findViewById(R.id.icback);

        try{
            morebtn= (ImageButton) findViewById(R.id.btnmore);
            moretxtbtn= (TextView)findViewById(R.id.textbtnmore);
            morebtn.setColorFilter(ContextCompat.getColor(getActivity(), R.color.coloractivetab),
                    PorterDuff.Mode.SRC_IN);
            moretxtbtn.setTextColor(getResources().getColor(R.color.coloractivetab));

        }catch (Exception e){}


        Tools.hidebottombar(getActivity());

        icback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // onCreate runs on the main thread, where runOnUiThread runs the Runnable at once, so
        // newsDatset is loaded before the size check below.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                  // If the load throws, newsDatset keeps its empty initial list and the
                  // empty-state block is shown.
                  newsDatset= News.getAllsavedNews(getActivity());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // display hide no result block
        try {

           if( newsDatset.size()>0)
           {
               newslistRecyclerView.setVisibility(View.VISIBLE);
               blocknosavednews.setVisibility(View.GONE);
           }else{
               newslistRecyclerView.setVisibility(View.GONE);
               blocknosavednews.setVisibility(View.VISIBLE);
           }

        } catch (Exception e) {

        }

        try {
            mLayoutManager = new StaggeredGridLayoutManager(1, 1);
            newslistRecyclerView.setLayoutManager(mLayoutManager);
            // The adapter is built after the load because newsDatset is reassigned rather than
            // filled in place; an adapter built earlier would hold the old empty list.
            newsAdapter = new NewsAdapter(getActivity(), newsDatset, false, 1, 0, null, null);
            newslistRecyclerView.setAdapter(newsAdapter);

        } catch (Exception e) {
        }



    }
}
