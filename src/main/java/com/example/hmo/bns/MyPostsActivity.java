/*
 * Shows the user's own posts in a vertical list backed by postsList. refreshAll clears the list,
 * cancels any running load tasks and starts a loadingPostsTask, which fills postsList and shows
 * the empty or error state. loadingMorePostsTask appends later pages. Both tasks read and write
 * this activity's view fields and taskCurrentlyLoading directly.
 */
package com.example.hmo.bns;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.NewsAdapter;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class MyPostsActivity extends MyAppCompatActivity {
    RecyclerView newslistRecyclerView;
    private ImageButton ic_back;
    NewsAdapter newsAdapter;
    View error_block;
    ProgressBar loading;
    Button tryagain_btn;
    ImageView ic_error;
    TextView error_description_text;
    TextView error_first_text;
    ArrayList postsList = new ArrayList();
    StaggeredGridLayoutManager mLayoutManager;
    /**
     * Set in onPreExecute and cleared in onPostExecute of either load task.
     */
    boolean taskCurrentlyLoading = false;
    private MyPostsActivity$loadingPostsTask taskLoadingPosts;
    MyPostsActivity$loadingMorePostsTask taskLoadingMorePosts;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_posts);
        this.newslistRecyclerView = (RecyclerView) findViewById(R.id.newsListRecyclerView);
        this.ic_back = (ImageButton) findViewById(R.id.ic_back);
        this.ic_error = (ImageView) findViewById(R.id.ic_error);
        this.loading = (ProgressBar) findViewById(R.id.loading);
        this.error_block = findViewById(R.id.error_block);
        this.error_first_text = (TextView) findViewById(R.id.error_first_text);
        this.tryagain_btn = (Button) findViewById(R.id.tryagain_btn);
        this.error_description_text = (TextView) findViewById(R.id.error_description_text);
        try {
            // One span in vertical orientation.
            this.mLayoutManager = new StaggeredGridLayoutManager(1, 1);
            this.newslistRecyclerView.setLayoutManager(this.mLayoutManager);
            this.newsAdapter = new NewsAdapter(getActivity(), this.postsList, false, 0, 0, null, null);
            this.newslistRecyclerView.setAdapter(this.newsAdapter);
        } catch (Exception e) {
        }
        // refreshAll calls newsAdapter.notifyDataSetChanged, so it must run after the adapter is
        // set up above.
        refreshAll();
        this.ic_back.setOnClickListener(new MyPostsActivity$BackClickListener(this));
    }


    /**
     * Calling cancel on a task field that is still null throws NullPointerException, which is
     * caught, so the first call just starts the load.
     */
    final void refreshAll() {
        this.postsList.clear();
        this.newsAdapter.notifyDataSetChanged();
        try {
            this.taskLoadingPosts.cancel(true);
            this.taskLoadingPosts = null;
        } catch (Exception e) {
        }
        try {
            this.taskLoadingMorePosts.cancel(true);
            this.taskLoadingMorePosts = null;
        } catch (Exception e2) {
        }
        this.taskLoadingPosts = new MyPostsActivity$loadingPostsTask(this);
        this.taskLoadingPosts.execute(new String[0]);
    }


    /**
     * Sets the same no-posts state that loadingPostsTask shows for an empty first page.
     */
    public void callErroBlock() {
        this.ic_error.setImageResource(R.drawable.ic_notebook);
        this.error_first_text.setText(getResources().getString(R.string.no_posts));
        this.error_description_text.setText(getResources().getString(R.string.no_posts_description));
        this.error_block.setVisibility(View.VISIBLE);
    }


    /**
     * Returns this activity as the Context passed to the adapter and to DAOG2.
     */
    public Context getActivity() {
        return this;
    }
}
