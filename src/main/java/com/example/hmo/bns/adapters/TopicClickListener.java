/*
 * Toggles a topic's follow on tap, with the selected flag set at bind time deciding the direction.
 * The adapter redraws and reports the delta before Topic.insertTopic stores the new state, because
 * the delta assumes the stored state is still the old one. DAOG2.updateUserServerPreferences runs
 * last.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ImageView;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.Topic;

class TopicClickListener implements View.OnClickListener {

	final TopicAdapter adapter;
	final Topic topic;
	final TopicAdapter.myViewHolder holder;
	final ImageView checkedView;

	TopicClickListener(TopicAdapter adapter, Topic topic, TopicAdapter.myViewHolder holder,
			ImageView checkedView) {
		this.adapter = adapter;
		this.topic = topic;
		this.holder = holder;
		this.checkedView = checkedView;
	}

	@Override
	public void onClick(final View view) {

		if (topic.isSelected()) {
			adapter.udateUnfollowedUi(holder, topic, checkedView);
			Topic.insertTopic(adapter.context, topic, false);
		} else {
			adapter.udateFollowedUi(holder, topic, checkedView);
			Topic.insertTopic(adapter.context, topic, true);
		}
		DAOG2.updateUserServerPreferences(adapter.context);
	}
}
