/*
 * Lists the stored versions of a comment, one HistoryComment per row. Each row shows the text
 * rendered from HTML and a relative time built by TimeUtils.ago from the item's timeago string.
 * The whole bind sits in one try, so a bad item leaves its row partly or wholly unfilled instead
 * of throwing.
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

import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.HistoryComment;
import com.example.hmo.bns.tools.TimeUtils;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class HistoryCommentAdapter extends RecyclerView.Adapter {

    private DialogFragment dialogFragment;
    private Context context;
    private ArrayList mDataset;
    private Comment comment;

    public HistoryCommentAdapter(ArrayList mDataset, Context context, DialogFragment dialogFragment, Comment comment) {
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

            // The cast requires every dataset item to be a HistoryComment; any other type ends the
            // bind in the outer catch.
            final HistoryComment historycomment = (HistoryComment) mDataset.get(position);



            if (holder != null) {

                final myViewHolder viewholder=(myViewHolder) holder;




                // If rendering the markup fails, the text view keeps its old content, but the time
                // below is still set.
                try {
                    ((myViewHolder) holder).texte.setText(Html.fromHtml(historycomment.getTextcomment()));
                } catch (Exception e) {
                }



                // timeago must hold a number that parses as a long. A non-numeric or null value
                // throws, and the outer catch leaves the previous time text on a recycled row.
                viewholder.timeago.setText(TimeUtils.ago(Long.parseLong(historycomment.getTimeago()),context, false));


            }


        }
        catch (Exception m)
        {
        }



    }










    @Override
    public int getItemViewType(int position) {

        // There is only one row type, so onCreateViewHolder ignores viewType.
        return 0;

    }

    // view holder of HistoryCommentAdapter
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
