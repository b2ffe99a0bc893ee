/*
 * Lists past searches, one Searchlog per row, and hands a tapped entry's text back to the search
 * screen. Binding sets the row text and a click listener that calls puttextsearch on the context.
 * The context must therefore be a MultiSearchACtivity for a tap to work.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.example.hmo.bns.MultiSearchACtivity;
import com.example.hmo.bns.models.Searchlog;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class SearchLogAdapter extends RecyclerView.Adapter {


    private ArrayList mDataset;
    Context context;

    public SearchLogAdapter(ArrayList myDataset, Context context) {
        mDataset = myDataset;
        this.context=context;
    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception during the outer bind, such as a failed cast, is swallowed and leaves the
        // row without a click handler.
        try {
            final Searchlog searchlog = (Searchlog) mDataset.get(position);

            if (holder != null) {

                SearchLogAdapter$myViewHolder myViewHolder = (SearchLogAdapter$myViewHolder) holder;
                View cview = myViewHolder.cview;


                TextView texte=myViewHolder.texte;

                // A failure to set the text is swallowed on its own, so the click listener is
                // still attached.
                try{
                    texte.setText(searchlog.getTexte());
                }catch(Exception ex){

                }

               // The context is cast only when a row is tapped. The text is read from the bound
               // Searchlog at that moment.
               cview.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {

                       ((MultiSearchACtivity)context).puttextsearch(searchlog.getTexte());

                   }
               });

            }

        } catch (Exception ex) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;

        v = Helpers.inflateLayout(parent, R.layout.row_search_log, parent, false);

        SearchLogAdapter$myViewHolder vh = new SearchLogAdapter$myViewHolder(v);

        return vh;
    }


}
