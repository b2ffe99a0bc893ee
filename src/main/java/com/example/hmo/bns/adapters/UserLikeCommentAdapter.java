/*
 * Lists users linked to a like or dislike, each row with a name, photo, relative time, a like-type
 * badge and follow controls. The type passed in picks one badge for every row. Follow and unfollow
 * taps come back to followuser and unfollowuser, which record the change through DAOG2 and DBS and
 * swap the visible button. A row tap goes to UserProfileClickListener. Most bind steps sit in
 * their own try, so a failure in one field still lets the later steps run.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.TimeUtils;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class UserLikeCommentAdapter
		extends RecyclerView.Adapter {
	User currentUser = new User();
	private ArrayList mDataset;
    /**
     * 1 selects the like badge; any other value selects the dislike badge.
     */
    private int type;
	Context context;

	public UserLikeCommentAdapter(ArrayList myDataset, Context context, int type) {
		this.mDataset = myDataset;
		this.context = context;
		this.type = type;
	}

	/**
	 * Sends 1 to DAOG2.followuser, records the follow in DBS and adds 10 through trackengagement.
	 * It then hides the follow button and shows unfollow on the tapped row.
	 */
	final void followuser(User olduser, myViewHolder viewHolder) {
		DAOG2.followuser(olduser, 1, context);
		DBS.followuser(olduser);
		DBS.trackengagement(olduser, 10);
		viewHolder.btnfollow.setVisibility(View.GONE);
		viewHolder.btnunfollow.setVisibility(View.VISIBLE);
	}

	private void notifyadapter() {
		notifyDataSetChanged();
	}

	/**
	 * Reverse of followuser: it sends 0 to the DAOG2 call, calls DBS.unfollowUser, applies an
	 * engagement change of -10 and swaps the buttons back.
	 */
	final void unfollowuser(User olduser, myViewHolder viewHolder) {
		DAOG2.followuser(olduser, 0, context);
		DBS.unfollowUser(olduser);
		DBS.trackengagement(olduser, -10);
		viewHolder.btnfollow.setVisibility(View.VISIBLE);
		viewHolder.btnunfollow.setVisibility(View.GONE);
	}

	@Override
	public int getItemCount() {
		return mDataset.size();
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

		try {
			// A non-User element in the raw list throws here, and the outer catch then skips the
			// whole bind.
			final User user = (User) mDataset.get(position);

			if (holder != null) {
				myViewHolder viewholder = (myViewHolder) holder;

				if (type == 1) {
					viewholder.typelike.setImageResource(R.drawable.small_white_like_sm);
					viewholder.typelike.setBackground(context.getResources().getDrawable(R.drawable.circle_bordred_like));
				} else {
					viewholder.typelike.setImageResource(R.drawable.small_white_dislike_sm);
					viewholder.typelike.setBackground(context.getResources().getDrawable(R.drawable.circle_bordred_dislike));
				}

				if (DBS.isUserfollowed(user)) {
					viewholder.btnfollow.setVisibility(View.GONE);
				} else {
					viewholder.btnfollow.setVisibility(View.GONE);
				}

				viewholder.btnunfollow.setVisibility(View.GONE);

				try {
					currentUser = User.getUser(context, Boolean.TRUE);
					if (currentUser != null) {
						viewholder.followunfollow.setVisibility(View.GONE);
						if (!currentUser.getEmail().equals(user.getEmail())) {
							Integer.parseInt(user.getId());
						}
					}
					viewholder.followunfollow.setVisibility(View.GONE);
				} catch (Exception e) {
				}

				try {
					// An empty name shows the Anon string; a null name throws inside this try and
					// leaves the text unchanged.
					if (user.getName().isEmpty()) {
						viewholder.username.setText(context.getResources().getString(R.string.Anon));
					} else {
						viewholder.username.setText(user.getName());
					}
				} catch (Exception e) {

				}

				try {
					// Unlike the other fields, a failed timestamp parse prints its stack trace
					// instead of being dropped silently.
					viewholder.timeago.setText(TimeUtils.ago(Long.parseLong(user.getTemps()), context, Boolean.FALSE));
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					user.putPhoto(context, viewholder.userphoto, false);
				} catch (Exception e) {
				}

				// Listeners are recreated on every bind, so they capture this row's current user
				// and holder and not a recycled row's.
				viewholder.btnfollow.setOnClickListener(new FollowClickListener(this, user, viewholder));
				viewholder.btnunfollow.setOnClickListener(new UnfollowClickListener(this, user, viewholder));
				viewholder.cview.setOnClickListener(new UserProfileClickListener(this, user));

			}
		} catch (Exception e) {

		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
		View view = Helpers.inflateLayout(parent, R.layout.row_user_like_comment, parent, false);
		myViewHolder vh = new myViewHolder(view);
		return vh;
	}

	public static class myViewHolder
			extends RecyclerView.ViewHolder {

		public TextView username, timeago;
		public ImageView userphoto;
		public Button btnfollow, btnunfollow;
		public LinearLayout followunfollow;
		public ImageButton typelike;
		public View cview;

		public myViewHolder(
				View view) {
			super(view);
			cview = view.findViewById(R.id.cview);
			username = (TextView) view.findViewById(R.id.username);
			userphoto = (ImageView) view.findViewById(R.id.userphoto);
			btnfollow = (Button) view.findViewById(R.id.btnfollow);
			btnunfollow = (Button) view.findViewById(R.id.btnunfollow);
			followunfollow = (LinearLayout) view.findViewById(R.id.followunfollow);
			typelike = (ImageButton) view.findViewById(R.id.typelike);
			timeago = (TextView) view.findViewById(R.id.timeago);

		}

	}

}
