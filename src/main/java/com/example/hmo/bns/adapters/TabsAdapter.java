/*
 * Renders navigation tabs where each tab's type picks its row: types 0 and 3 are plain tabs that
 * mark the active one, type 1 is a row whose button gets the edit-tabs listener, and any other
 * type is a large row with hide and show buttons. getItemViewType passes the tab type to
 * onCreateViewHolder, and onBindViewHolder branches on that same type, so the two must stay in
 * step or the holder cast fails. Hidden state is read from and written to DBS.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.TabsNavigation;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class TabsAdapter extends RecyclerView.Adapter {

    Context context;
    ArrayList mDataset;

    public TabsAdapter(ArrayList items, Context ctx ) {
        mDataset = items;
        context = ctx;

    }

    /**
     * The buttons update before the state is stored; DBS.updateDisplaytab receives 1 here and 0
     * from showtab.
     */
    final void hidetab(final TabsAdapter$largetabViewHolder holder, final TabsNavigation tab){
        hideui(holder);
        DBS.updateDisplaytab(tab,1);
    }

    private void hideui(final TabsAdapter$largetabViewHolder holder){
        holder.ic_hide.setVisibility(View.GONE);
        holder.ic_show.setVisibility(View.VISIBLE);
    }
    final void showtab(final TabsAdapter$largetabViewHolder holder, final TabsNavigation tab){
        showui(holder);
        DBS.updateDisplaytab(tab,0);
    }

    private void showui(final TabsAdapter$largetabViewHolder holder){
        holder.ic_hide.setVisibility(View.VISIBLE);
        holder.ic_show.setVisibility(View.GONE);
    }

    final TabsAdapter thisadapter(){
        return this;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {
        try {
            TabsNavigation tab = (TabsNavigation) mDataset.get(position);
            return tab.getType();
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Exceptions during binding, including a holder cast that does not match the tab type, are
        // swallowed and the row is left unbound.
        try {
            final TabsNavigation tab = (TabsNavigation) mDataset.get(position);
            TabsAdapter$myViewHolder holderitem;
            if (holder != null) {
                if((tab.getType() == 0) || (tab.getType() == 3)) {
                    holderitem = (TabsAdapter$myViewHolder) holder;
                    holderitem.titletab.setText(tab.getTitle());
                    holderitem.cview.setVisibility(View.VISIBLE);
                    holderitem.titletab.setVisibility(View.VISIBLE);

                    // The active tab gets a visible divider and one title color, every other tab
                    // no divider and a second color; both branches set both, so a recycled row
                    // never keeps the previous tab's look.
                    if (tab.isIsactive()) {
                        holderitem.div.setVisibility(View.VISIBLE);
                        holderitem.titletab.setTextColor(context.getResources().getColor(R.color.color_text_black_not_clear));
                    }else{
                        holderitem.div.setVisibility(View.GONE);
                        holderitem.titletab.setTextColor(context.getResources().getColor(R.color.color_text_black_not_clear_tab));
                    }
                    holderitem.titletab.setOnClickListener(new TabsAdapter$TabClickListener(this, tab));

                } else if (tab.getType() == 1) {
                    TabsAdapter$moreViewHolder holderitemmore = (TabsAdapter$moreViewHolder) holder;
                    holderitemmore.ic_more_tabs.setOnClickListener(new TabsAdapter$EditTabsClickListener(this));
                } else {
                    TabsAdapter$largetabViewHolder holderitemmore = (TabsAdapter$largetabViewHolder) holder;
                    holderitemmore.titletab.setText(tab.getTitle());

                    // Tab id 1 gets neither a hide nor a show button, so it cannot be toggled from
                    // this row; its listeners are still attached, but their buttons are gone.
                    if(tab.getId() == 1 ){
                        holderitemmore.ic_hide.setVisibility(View.GONE);
                        holderitemmore.ic_show.setVisibility(View.GONE);
                    }else {
                        if (DBS.istabhide(tab)) {
                            hideui(holderitemmore);
                        } else {
                            showui(holderitemmore);
                        }
                    }
                    holderitemmore.ic_hide.setOnClickListener(new TabsAdapter$HideTabClickListener(this, holderitemmore, tab));
                    holderitemmore.ic_show.setOnClickListener(new TabsAdapter$ShowTabClickListener(this, holderitemmore, tab));

                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Types 0 and 3 share the plain row layout, type 1 gets the more-tabs layout, and every
        // other value, 2 for example, gets the large row.
        if(viewType == 0) {
            View view = inflater.inflate(R.layout.row_tab_item, parent, false);
            return new TabsAdapter$myViewHolder(view);
        }else if (viewType == 1) {
            View view = inflater.inflate(R.layout.row_tab_more, parent, false);
            return new TabsAdapter$moreViewHolder(view);
        }else if (viewType == 3) {
            View view = inflater.inflate(R.layout.row_tab_item, parent, false);
            return new TabsAdapter$myViewHolder(view);
        }else{
            View view = inflater.inflate(R.layout.row_large_tab, parent, false);
            return new TabsAdapter$largetabViewHolder(view);
        }
    }

}
