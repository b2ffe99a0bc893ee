/*
 * Click handler that passes a tap to UserLikeCommentAdapter.followuser, along with the user and
 * row holder captured at bind time, so the adapter performs the follow and swaps the buttons.
 */
package com.example.hmo.bns.adapters;

import android.view.View;

import com.example.hmo.bns.models.User;

class
FollowClickListener implements View.OnClickListener {

	private final UserLikeCommentAdapter adapter;
	private final User user;
	private final UserLikeCommentAdapter.myViewHolder holder;

	FollowClickListener(final UserLikeCommentAdapter adapter, final User user,
			final UserLikeCommentAdapter.myViewHolder holder) {
		this.adapter = adapter;
		this.user = user;
		this.holder = holder;
	}

	@Override
	public void onClick(final View view) {
		adapter.followuser(user, holder);
	}

}
