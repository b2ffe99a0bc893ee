/*
 * Lists topic categories, each row holding a nested three-column staggered grid that a new
 * TopicAdapter fills with that category's topics. Child adapters call back into
 * updateSelectedTopics, which recounts followed topics through Topic.getFollowedTopics and adds
 * the child's pending delta. It then writes a label into the totalSelectedItems TextView shared by
 * all rows.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.Helpers;

import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.models.TopicCat;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class TopicCatAdapter
		extends RecyclerView.Adapter {

	private ArrayList mDataset;
    private Context context;

	private TextView totalSelectedItems;
    /**
     * Overwritten by every nbrOfSelectedTopics call, so it holds only the latest recount plus
     * delta.
     */
    private int totalItems = 0;

	public TopicCatAdapter(ArrayList myDataset, Context context, TextView totalSelectedItems) {
		this.mDataset = myDataset;
		this.context = context;
		this.totalSelectedItems = totalSelectedItems;
	}

	@Override
	public int getItemCount() {
		return mDataset.size();
	}

	public int nbrOfSelectedTopics() {
		ArrayList topics = Topic.getFollowedTopics(context, true, 0);
		totalItems = topics.size();
		return totalItems;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

		TopicCat cat = (TopicCat) mDataset.get(position);
		myViewHolder viewholder = (myViewHolder) holder;

		RecyclerView sectionsList = viewholder.sectionsList;

		int numberOfColumns = 3;

		StaggeredGridLayoutManager staggeredGridLayoutManager =
				new StaggeredGridLayoutManager(numberOfColumns, StaggeredGridLayoutManager.VERTICAL);

		sectionsList.setLayoutManager(staggeredGridLayoutManager);

		// A fresh layout manager and TopicAdapter are set on every bind, so a recycled row is
		// refilled with its new category's topics.
		TopicAdapter topicAdapter = new TopicAdapter(cat.getTopics(), context, this);

		sectionsList.setAdapter(topicAdapter);

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

		View view = Helpers.inflateLayout(parent, R.layout.row_topic_cat, parent, false);
		myViewHolder vh = new myViewHolder(view);
		return vh;
	}

	public void updateSelectedTopics(int nb) {
		nbrOfSelectedTopics();

		totalItems += nb;

		String message = "";
		// Worked cases: a recount of 0 with -1 gives -1, which is clamped to 0 with the no-topics
		// text. A recount of 2 with +1 gives 3, shown as "3 " followed by the x_Topics_followed
		// string.
		if (totalItems < 0) {
			totalItems = 0;
			message = context.getString(R.string.No_topics_followed_yet);
		} else if (totalItems == 0) {
			message = context.getString(R.string.No_topics_followed_yet);
		} else if (totalItems == 1) {
			message = context.getString(R.string.one_Topic_followed);
		} else {
			message = totalItems + " " + context.getString(R.string.x_Topics_followed);
		}

		totalSelectedItems.setText(message);
	}

	public static class myViewHolder
			extends RecyclerView.ViewHolder {
		RecyclerView sectionsList;

		public myViewHolder(View view) {
			super(view);
			sectionsList = (RecyclerView) view.findViewById(R.id.sectionsNewsList);
		}
	}

}
