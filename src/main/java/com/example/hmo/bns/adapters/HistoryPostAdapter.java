/*
 * Lists the stored versions of a post, one HistoryPost per row. It reuses the comment-history row
 * layout to show the HTML-rendered text and a relative time from TimeUtils.ago. All binding runs
 * inside one try, so a malformed item leaves its row partly filled rather than throwing.
 */
package com.example.hmo.bns.adapters;

import android.app.DialogFragment;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.models.HistoryPost;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.tools.TimeUtils;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class HistoryPostAdapter extends RecyclerView.Adapter {

    private DialogFragment dialogFragment;
    private Context context;
    private ArrayList mDataset;
    private News news;

    public HistoryPostAdapter(ArrayList mDataset, Context context, DialogFragment dialogFragment, News news) {
        this.mDataset = mDataset;
        this.context = context;
        this.news = news;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_history_comment,parent,false);
        return new myViewHolder(view);
    }



    @Override
    public int getItemCount() {
        return mDataset.size();
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {

            // Every dataset item must be a HistoryPost; another type fails the cast and skips the
            // whole bind.
            final HistoryPost historypost = (HistoryPost) mDataset.get(position);



            if (holder != null) {

                final myViewHolder viewholder=(myViewHolder) holder;




                // A failure in rendering the post text leaves the view's previous text but does
                // not stop the time from being set.
                try {
                    ((myViewHolder) holder).texte.setText(Html.fromHtml(historypost.getTextpost()));
                } catch (Exception e) {
                }



                // Long.parseLong throws on a null or non-numeric timeago, and the outer catch then
                // leaves the time view unchanged. For example, a recycled row keeps the old item's
                // time.
                viewholder.timeago.setText(TimeUtils.ago(Long.parseLong(historypost.getTimeago()),context, false));


            }


        }
        catch (Exception m)
        {
        }



    }










    @Override
    public int getItemViewType(int position) {

        // A single view type means every row uses row_history_comment.
        return 0;

    }

    // view holder of HistoryPostAdapter
    public static class myViewHolder extends RecyclerView.ViewHolder
    {

        public TextView texte , timeago;



        public myViewHolder(View itemView)
        {

            super(itemView);

            timeago = itemView.findViewById(R.id.timeago);
            texte = itemView.findViewById(R.id.texte);

        }


    }

}
