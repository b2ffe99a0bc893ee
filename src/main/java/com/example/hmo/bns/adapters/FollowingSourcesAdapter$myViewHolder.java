package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

/**
 * The Class myViewHolder.
 */
public class FollowingSourcesAdapter$myViewHolder extends RecyclerView.ViewHolder {

    /** The source name and photo. */
        public TextView SourceANme;
        /**
         * This photo view is looked up, but the adapter shown never sets it.
         */
        public ImageView sourcephoto;
    /** The cview. */
    public View cview;

	/** The ic follow. */
	public AppCompatImageButton ic_follow;


    /**
     * Instantiates a new my view holder.
     *
     * @param v the v
     */
    public FollowingSourcesAdapter$myViewHolder(View v) {
        super(v);
            cview = (View) v.findViewById(R.id.cview);
            SourceANme = (TextView) v.findViewById(R.id.SourceName);
            sourcephoto = (ImageView) v.findViewById(R.id.sourcephoto);
			// Both the source and recommendation layouts must contain these ids, because both
			// types use this holder.
			ic_follow = (AppCompatImageButton) v.findViewById(R.id.ic_follow);

    }
}
