/*
 * Lists Source items as rows, each with a follow toggle. Each Source's getType picks the layout: 0
 * inflates row_source and 1 inflates row_recommandation. Both layouts are bound through the same
 * holder, so both need the same view ids. Tapping the row opens NewsSourceActivityGo with the
 * Source as an extra. Tapping the toggle flips the follow state through Source.insertSource and
 * then rebinds the whole list.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.NewsSourceActivityGo;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Source;

import java.util.ArrayList;

import ma.safe.bnflash.R;

/**
 * The Class FollowingSourcesAdapter.
 */
public class FollowingSourcesAdapter extends RecyclerView.Adapter {

    /** The m dataset. */
    private ArrayList mDataset;
    
    /** The context. */
    Context context;


    /**
     * Instantiates a new following sources adapter.
     *
     * @param myDataset the my dataset
     * @param context the context
     */
    public FollowingSourcesAdapter(ArrayList myDataset, Context context) {
        mDataset = myDataset;
        this.context = context;
    }

    /**
     * This rebinds every row, so after a toggle each follow icon is read again from DBS.
     */
    final void notifyadapter(){
		notifyDataSetChanged();
	}

    
    @Override
    public int getItemViewType(int position) {
        Source source = (Source) mDataset.get(position);
        // Only types 0 and 1 have a layout in onCreateViewHolder.
        return source.getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        switch (viewType) {
            case 0:
                v = inflater.inflate(R.layout.row_source, parent, false);
                return new FollowingSourcesAdapter$myViewHolder(v);
            case 1:
                v = inflater.inflate(R.layout.row_recommandation, parent, false);
                return new FollowingSourcesAdapter$myViewHolder(v);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
try {
    final Source source = (Source) mDataset.get(position);

    if (viewholder!=null) {
        final FollowingSourcesAdapter$myViewHolder holder = (FollowingSourcesAdapter$myViewHolder) viewholder;
        View cview = holder.cview;
        TextView view = holder.SourceANme;

        try {
            view.setText(source.getName());
        } catch (Exception e) {
        }


        cview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsSourceActivityGo.class);
                intent.putExtra("source", source);
                context.startActivity(intent);
            }
        });

		// The icon reflects the stored state: ic_follow when DBS reports the source as followed,
		// ic_follow_red otherwise.
		if (DBS.isSourceFollowedOrUnfollowed(source.getId(), true)) {
			holder.ic_follow.setImageResource(R.drawable.ic_follow);
		} else {
			holder.ic_follow.setImageResource(R.drawable.ic_follow_red);
		}

		holder.ic_follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state is read from DBS at tap time, not from the icon. A followed source
				// gets false and the red icon; an unfollowed one gets true and ic_follow. That new
				// value goes to insertSource.
				Boolean isfollowed = false;
				if (DBS.isSourceFollowedOrUnfollowed(source.getId(), true)){
					isfollowed = false;
					holder.ic_follow.setImageResource(R.drawable.ic_follow_red);
				}else {
					holder.ic_follow.setImageResource(R.drawable.ic_follow) ;
					isfollowed = true;
				}
				Source.insertSource(context,source,isfollowed);
				notifyadapter();
			}
		});


    }
}catch (Exception e){}

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
