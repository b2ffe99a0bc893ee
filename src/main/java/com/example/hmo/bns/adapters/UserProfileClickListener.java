/*
 * Opens ProfileActivity for a tapped user, passing the User as the "user" extra, only when the id
 * parses to a number above 0. Ids of 0 or below do nothing, and a non-numeric id makes parseInt
 * throw NumberFormatException. The context is cast to Activity for the slide transition.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.hmo.bns.ProfileActivity;
import com.example.hmo.bns.models.User;

import ma.safe.bnflash.R;

class UserProfileClickListener implements View.OnClickListener {

	private final UserLikeCommentAdapter adapter;
	private final User user;

	UserProfileClickListener(final UserLikeCommentAdapter adapter, final User user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(final View view) {
		if (Integer.parseInt(user.getId()) > 0) {
			Intent myIntent =
					new Intent(adapter.context, ProfileActivity.class);
			myIntent.putExtra("user", user);
			adapter.context.startActivity(myIntent);
			((Activity) adapter.context)
					.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
		}
	}
}
