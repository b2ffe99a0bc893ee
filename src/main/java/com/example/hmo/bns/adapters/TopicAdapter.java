/*
 * Shows one category's topics as tappable tiles, each with a title, a photo and a check mark,
 * colored by whether the topic is stored as followed. Binding reads that stored state and calls
 * udateFollowedUi or udateUnfollowedUi. A tap goes to TopicClickListener, which calls the opposite
 * method and then stores the change. Both methods set the topic's selected flag, which the click
 * listener reads to choose its next action. Both also report a delta to the parent TopicCatAdapter
 * so its shared total stays current.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.bumptech.glide.Glide;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class TopicAdapter
		extends RecyclerView.Adapter {

	private ArrayList mDataset;
    Context context;
    /**
     * Parent adapter that owns the followed-topics total text; every follow or unfollow UI update
     * here reports to it.
     */
    private TopicCatAdapter topicAdapter;

	public TopicAdapter(ArrayList myDataset, Context context, TopicCatAdapter topicAdapter) {
		this.mDataset = myDataset;
		this.context = context;
		this.topicAdapter = topicAdapter;
	}

	/**
	 * Every call, whether from a bind or a click, runs updateSelectedTopics, which recounts the
	 * stored follows and rewrites the total text. The +1 or -1 is added only while the stored
	 * follow state still differs from the shown one, that is on a click before insertTopic.
	 */
	final void udateFollowedUi(myViewHolder viewholder, Topic topic, ImageView checkView) {
		viewholder.topicZone.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
		viewholder.topicTitle.setTextColor(Color.parseColor("#FFFFFF"));// white

		topic.setSelected(true);
		// Example: with 3 stored follows, a click on an unfollowed topic passes 1, and
		// updateSelectedTopics recounts 3 and shows 4. insertTopic then stores the follow, so a
		// later bind passes 0 and still shows 4.
		topicAdapter.updateSelectedTopics(Topic.isTopicFollowed(context, topic.getId(), true) ? 0 : 1);
		updateTotalTopicsDisplay();
		checkView.setVisibility(View.VISIBLE);
	}

	final void udateUnfollowedUi(myViewHolder viewholder, Topic topic, ImageView checkView) {
		viewholder.topicZone.setBackgroundColor(Color.parseColor("#FFFFFF"));
		viewholder.topicTitle.setTextColor(Color.parseColor("#333333"));// dark grey

		topic.setSelected(false);
		// Mirror case: unfollowing a stored topic passes -1 before insertTopic is called with
		// false, while binding an unfollowed topic passes 0.
		topicAdapter.updateSelectedTopics(Topic.isTopicFollowed(context, topic.getId(), true) ? -1 : 0);
		updateTotalTopicsDisplay();
		checkView.setVisibility(View.GONE);
	}

	private void updateTotalTopicsDisplay() {

	}

	@Override
	public int getItemCount() {
		return mDataset.size();
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		// Any exception during bind, including a non-Topic element in the raw list, is swallowed,
		// and the row may keep what the recycled view showed.
		try {
			final Topic topic = (Topic) mDataset.get(position);
			if (holder != null) {
				final myViewHolder viewholder = (myViewHolder) holder;

				final View cview = viewholder.cview;
				final TextView topicTitle = viewholder.topicTitle;
				final ImageView topicImage = viewholder.topicImage;
				final ImageView checkView = viewholder.checked;

				topicTitle.setTypeface(Tools.getFont(context));
				topicTitle.setText(topic.getTitle());

				Glide.with(context).load(topic.getPhoto()).into(topicImage);

				boolean followed = Topic.isTopicFollowed(context, topic.getId(), true);

				if (followed) {
					udateFollowedUi(viewholder, topic, checkView);
				} else {
					udateUnfollowedUi(viewholder, topic, checkView);
				}

				cview.setOnClickListener(new TopicClickListener(this, topic, viewholder, checkView));
			}
		} catch (Exception e) {

		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

		View view = Helpers.inflateLayout(parent, R.layout.row_topic, parent, false);
		myViewHolder vh = new myViewHolder(view);
		return vh;
	}

	public static class myViewHolder
			extends RecyclerView.ViewHolder {
		public View cview;
		public LinearLayout topicZone;
		public TextView topicTitle;
		public ImageView topicImage, checked;

		public myViewHolder(View view) {
			super(view);
			cview = view.findViewById(R.id.cview);
			topicZone = (LinearLayout) view.findViewById(R.id.topicZone);
			checked = (ImageView) view.findViewById(R.id.checked);
			topicTitle = (TextView) view.findViewById(R.id.topicTitle);
			topicImage = (ImageView) view.findViewById(R.id.topicImage);
		}
	}

}
