/*
 * Lists themes one row each, showing the theme name in the app font and its topic count, and
 * attaches a listener built with the adapter and the theme to each row's container.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.example.hmo.bns.models.Theme;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class ThemeAdapter extends RecyclerView.Adapter {

    Context context;
    private ArrayList mDataset;

    public ThemeAdapter(ArrayList items, Context ctx ) {
        mDataset = items;
        context = ctx;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception, such as a non-Theme element or a holder of another class, is silently
        // dropped, leaving the row unbound.
        try {
            final Theme theme = (Theme) mDataset.get(position);
            ThemeAdapter$myViewHolder holderitem;
            if (holder != null) {
                holderitem = (ThemeAdapter$myViewHolder) holder;
                View line = holderitem.cview;
                TextView text = holderitem.topicTitle;
                text.setTypeface(Tools.getFont(context));
                text.setText(theme.getName());
                // The count comes before a localized label, so 12 topics becomes "12 " followed by
                // the nbrtopics string.
                holderitem.nbTopics.setText(theme.getNbrTopics()+" "+context.getString(R.string.nbrtopics));
                // A new listener on each bind ties the row to the theme now at this position,
                // since holders are reused.
                line.setOnClickListener(new ThemeAdapter$ChooseThemeClickListener(this, theme));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View root;
            root = Helpers.inflateLayout(viewGroup, R.layout.row_theme, viewGroup, false);
        return new ThemeAdapter$myViewHolder(root);
    }

}
