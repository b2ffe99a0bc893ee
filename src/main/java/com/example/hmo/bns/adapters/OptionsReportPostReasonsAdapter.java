/*
 * Lists report reasons for one News item in a dialog and sends the chosen one. Each row shows only
 * its reason's title. Each row also gets an OptionsReportPostReasonsAdapter$ReasonClickListener,
 * which calls report with the reason text and then dismisses dialogFragment.
 */
package com.example.hmo.bns.adapters;

import android.app.DialogFragment;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.OptionDialogNewsReason;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionsReportPostReasonsAdapter extends RecyclerView.Adapter {
    private ArrayList mDataset;

    DialogFragment dialogFragment;

    Context context;

    /**
     * The news item that every reason in this list reports, also handed to the free-text popup.
     */
    News news;

    public OptionsReportPostReasonsAdapter(ArrayList mDataset, Context context, DialogFragment dialogFragment, News news) {
        this.mDataset = mDataset;
        this.context = context;
        this.news = news;
        this.dialogFragment = dialogFragment;
    }

    /**
     * The confirmation toast is shown before DAOG2.reportPost runs, so the user sees it even when
     * the report call throws, and that failure is swallowed.
     */
    final void report(String reason) {
        Tools.showToast(this.context
                .getResources().getString(R.string.report_ads_recieved), this.context);
        try {
            DAOG2.reportPost(this.context, reason, this.news);
        } catch (Exception exception) {}
    }

    public int getItemCount() {
        return this.mDataset.size();
    }

    public int getItemViewType(int position) {
        return ((OptionDialogNewsReason)this.mDataset.get(position)).getType();
    }

    /**
     * Exceptions here, such as an element that is not an OptionDialogNewsReason, are swallowed and
     * leave the row without a title or click action.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final OptionDialogNewsReason option = (OptionDialogNewsReason)this.mDataset.get(position);
            if (holder != null) {
                View cview = ((OptionsReportPostReasonsAdapter$myViewHolder)holder).cview;
                ((OptionsReportPostReasonsAdapter$myViewHolder)holder).titleOption.setText(option.getTitle());
                cview.setOnClickListener(new OptionsReportPostReasonsAdapter$ReasonClickListener(this, option));
            }
        } catch (Exception exception) {}
    }

    /**
     * Every view type inflates row_optionsreportcomment.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new OptionsReportPostReasonsAdapter$myViewHolder(Helpers.inflateLayout(viewGroup, R.layout.row_optionsreportcomment, viewGroup, false) );
    }
}
