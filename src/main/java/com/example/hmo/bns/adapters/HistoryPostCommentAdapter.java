/*
 * Lists the stored versions of a comment on a post. It binds HistoryComment items, not
 * PostComment, into the shared history row layout. Each row shows HTML-rendered text and a
 * relative time computed by TimeUtils.ago from the item's timeago string. The bind is wrapped in
 * one try, so a bad item leaves its row incomplete instead of throwing.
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

import com.example.hmo.bns.models.HistoryComment;
import com.example.hmo.bns.models.PostComment;
import com.example.hmo.bns.tools.TimeUtils;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class HistoryPostCommentAdapter extends RecyclerView.Adapter {

    private DialogFragment dialogFragment;
    private Context context;
    private ArrayList mDataset;
    /**
     * The comment passed in is a PostComment, but the rows themselves are built from
     * HistoryComment items in mDataset.
     */
    private PostComment comment;

    public HistoryPostCommentAdapter(ArrayList mDataset, Context context, DialogFragment dialogFragment, PostComment comment) {
        this.mDataset = mDataset;
        this.context = context;
        this.comment = comment;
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

            // Items must be HistoryComment instances; any other type fails the cast and the outer
            // catch skips this row's bind.
            final HistoryComment historycomment = (HistoryComment) mDataset.get(position);



            if (holder != null) {

                final myViewHolder viewholder=(myViewHolder) holder;




                // If the markup cannot be rendered, the text view keeps whatever it showed before,
                // and binding continues with the time.
                try {
                    ((myViewHolder) holder).texte.setText(Html.fromHtml(historycomment.getTextcomment()));
                } catch (Exception e) {
                }



                // timeago is parsed as a long. A null or non-numeric value throws, leaving the
                // time view with its previous text.
                viewholder.timeago.setText(TimeUtils.ago(Long.parseLong(historycomment.getTimeago()),context, false));


            }


        }
        catch (Exception m)
        {
        }



    }










    @Override
    public int getItemViewType(int position) {

        // There is only one row type, so viewType is never checked.
        return 0;

    }

    // view holder of HistoryPostCommentAdapter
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
