/*
 * Lists the comments of one news item and switches between two prompt zones depending on whether
 * any comments exist. init supplies the News and the EditText used for writing comments; both go
 * into the CommentAdapter when the view is built, so init must come first. On each view creation
 * loadingCommentsTask fetches the comments through DAOG2 on a worker thread. It then replaces the
 * shown list and sets the zones from the real count, and updateListView can append single comments
 * afterwards.
 */
package com.example.hmo.bns.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.CommentAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.tools.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class commentFragment extends Fragment {

    /**
     * Holds an empty News until init replaces it.
     */
    public News news = new News();

    public CommentAdapter cmAdapter;

    private TextView CommentYouTooBtn;
    private TextView beTheFirstToCommentBtn;

    View CommentYouTooZone;
    View beTheFirstToCommentZone;

    private View pointer;

    ProgressBar loading;

    RecyclerView cmRecyclerView;
    StaggeredGridLayoutManager cmLayoutManager;
    /**
     * Backing list of cmAdapter; every change to it here is paired with a notifyDataSetChanged
     * call.
     */
    ArrayList comments = new ArrayList();

    private EditText addCommentTxt;

    public void init(News news, EditText addCommentTxt) {
        this.news = news;
        this.addCommentTxt = addCommentTxt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_video_comment, container, false);

        CommentYouTooZone = view.findViewById(R.id.CommentYouTooZone);
        CommentYouTooBtn = view.findViewById(R.id.CommentYouTooBtn);

        beTheFirstToCommentZone = view.findViewById(R.id.beTheFirstToCommentZone);
        beTheFirstToCommentBtn = view.findViewById(R.id.beTheFirstToCommentBtn);

        pointer = view.findViewById(R.id.pointer);
        loading = view.findViewById(R.id.loading);

        //zone comments
        cmRecyclerView = view.findViewById(R.id.commentsList);
        cmLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        cmRecyclerView.setLayoutManager(cmLayoutManager);
        cmAdapter = new CommentAdapter(comments, getActivity(), addCommentTxt, true,null,null, null, false,false,news);
        cmRecyclerView.setAdapter(cmAdapter);

        // This first guess uses the comments carried in the News; loadingCommentsTask sets both
        // zones again once the fetch returns.
        if (news.getComments().size() > 0) {
            CommentYouTooZone.setVisibility(View.VISIBLE);
            beTheFirstToCommentZone.setVisibility(View.GONE);
        }

        new loadingCommentsTask().execute();

        return view;
    }

    class loadingCommentsTask extends AsyncTask<String, Void,String>{
        ArrayList loaded = new ArrayList();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(String... params) {

            // Always returns null; the result travels in the loaded list.
            return loadComments();
        }

        String loadComments(){
            try{
                // Fetches into a separate list; the shown list is refilled from scratch on the UI
                // thread on each view creation.
                loaded.addAll(DAOG2.getNewsComments(news.getId(),getActivity(),false,false));
            } catch (Exception e) {
                // On failure loaded stays empty, which later shows the be-the-first zone.
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            // Clearing first makes a second run replace the list rather than append to it.
            comments.clear();
            comments.addAll(loaded);
            // Emptying the recycled view pool drops held row views, so every row is bound afresh
            // from the new list.
            cmRecyclerView.getRecycledViewPool().clear();
            cmAdapter.notifyDataSetChanged();

            // Exactly one of the two zones ends up visible: zero comments shows the be-the-first
            // zone, and any other count shows the comment-too zone.
            if(comments.size()==0){
                beTheFirstToCommentZone.setVisibility(View.VISIBLE);
                CommentYouTooZone.setVisibility(View.GONE);
            }

            if(comments.size()>0){
                CommentYouTooZone.setVisibility(View.VISIBLE);
                beTheFirstToCommentZone.setVisibility(View.GONE);
            }

            cmRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(cmLayoutManager,7) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    // Triggered only when new data needs to be appended to the list
                    // Add whatever code is needed to append new items to the bottom of the list
                }
            });
            // The spinner is hidden only after the list and zones are updated.
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * Appends one comment at the end of the shown list without changing zone visibility; it needs
     * the view built first, since it calls cmAdapter.
     */
    public void updateListView(Comment comment) {
        comments.add(comment);
        cmAdapter.notifyDataSetChanged();
    }

}
