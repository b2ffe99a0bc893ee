/*
 * Lists topics in a single-column RecyclerView with ads mixed in. onCreate binds myDataset to
 * LargeTopicAdapter and starts TopicsActivity$loadingTask. The loading tasks append to myDataset
 * and count topics in start. They use lastId() and start to ask for the next page, while isLoading
 * marks a fetch in progress.
 */
package com.example.hmo.bns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.LargeTopicAdapter;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.tools.BottomBarAppCompatActivity;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class TopicsActivity extends BottomBarAppCompatActivity {

    RecyclerView mRecyclerView;

    LargeTopicAdapter mAdapter;

    StaggeredGridLayoutManager mLayoutManager;

    private Context context;

    View loading;


    Boolean isLoading = false;

    private ScrollView mscroll;

    private View bottomnav;
    private TextView textbtntopic;
    private ImageButton btntopic;

    private AppCompatImageButton icback;

    ArrayList myDataset=new ArrayList();

    public void StartGoToTopics(View view){
        Intent startMain = new Intent(this, DashboardActivity.class);
        startActivity(startMain);
        finish();
    }
    public Context getActivity(){
        return this;
    }
    /**
     * Counts topics added, not ads; addAds reads it before each topic is added.
     */
    int start=0;

    final void addAds(){
        // An ad goes in before the topic when start is 1 or a non-zero multiple of 7. With start
        // counting from 0, ads come before the 2nd, 8th, 15th and 22nd topics, if showAds allows
        // them.
        if(((start%7==0 && start!=0) || start==1)) {
            if (Tools.showAds(getActivity())) {

                myDataset.add(Topic.getadsundertopics());
            }
        }
    }
    /**
     * Returns the smallest topic id in myDataset, or 0 when it is empty; entries whose cast or
     * getId throws are skipped. Example: ids 50, 42, 45 give 50, then 42, which stays.
     */
    public int lastId(){

        int id=0;
        for(int r=0;r<myDataset.size();r++){
            try{
                if(id> ((Topic)myDataset.get(r)).getId() || id==0){
                    id= ((Topic)myDataset.get(r)).getId();
                }
            }catch (Exception y){

            }
        }
        return id;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics);

        start=0;
       loading= findViewById(R.id.loading);

        mRecyclerView=findViewById(R.id.topicsListRecyclerView);

        mscroll=(ScrollView)findViewById(R.id.scroll);
        btntopic=(ImageButton) findViewById(R.id.btntopic);
        textbtntopic=(TextView) findViewById(R.id.textbtntopic);
        icback=(AppCompatImageButton)findViewById(R.id.icback);

        context=this;

        bottomnav=(View)findViewById(R.id.bottomnav);

        mLayoutManager=new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter=new LargeTopicAdapter(myDataset,context);
        mRecyclerView.setAdapter(mAdapter);

        icback.setOnClickListener(new TopicsActivity$BackClickListener(this));

        new TopicsActivity$loadingTask(this).execute();
    }

}
