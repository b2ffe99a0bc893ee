/*
 * Binds Ticket objects to row_ticket rows, showing text, relative time, a type icon, a read or
 * unread background and a state badge. Each bind attaches three listeners that hold this adapter
 * and the row's ticket. TicketClickListener calls updatenotification, which marks the ticket
 * clicked and redraws the list. The more-button and long-press listeners pass mDataset and the
 * adapter to an alertPopTicket dialog. Those listeners cast the context to Activity.
 */
package com.example.hmo.bns.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.Ticket;
import com.example.hmo.bns.tools.TimeUtils;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public
class TickeetsAdapter extends RecyclerView.Adapter {
	 Context context;
	ArrayList mDataset;
	private Dialog dialog;


	public TickeetsAdapter(ArrayList myDataset, Context context) {
		this.mDataset = myDataset;
		this.context = context;
	}

	final TickeetsAdapter getAdapter() {
		return this;
	}

	/**
	 * Sends the update through DAOG2 first, then flags the ticket clicked and calls
	 * notifyDataSetChanged so the next bind paints the read background. Each step has its own try,
	 * so a failing DAOG2 call still marks the ticket read locally.
	 */
	final void updatenotification(Ticket ticket, int what, int level) {
		try {
			DAOG2.updateTicket(ticket, what, level);
		} catch (Exception e) {
		}
		try {
			ticket.setClicked(true);
			getAdapter().notifyDataSetChanged();
		} catch (Exception e) {
		}
	}

	@Override
	public int getItemCount() {
		return mDataset.size();
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

		final Ticket ticket = (Ticket) mDataset.get(position);

		if (holder != null) {

			final myViewHolder viewholder = (myViewHolder) holder;

			try {
				viewholder.messageText.setText(ticket.getTextticket());
			} catch (Exception e) {
			}

			// getTemps is parsed as a long timestamp. A non-numeric or null value throws inside
			// the try, and the text keeps whatever the recycled view showed before.
			try {
				viewholder.timeAgoText.setText(
						TimeUtils.ago(Long.parseLong(ticket.getTemps()), context, false));
			} catch (Exception e) {
			}

			// Type 1 shows the message icon, and every other value, including 0, shows the alert
			// icon.
			if (ticket.getType() == 1) {
				viewholder.typeButton.setImageResource(R.drawable.ic_message);
			} else {
				viewholder.typeButton.setImageResource(R.drawable.ic_alert);
			}

			if (ticket.isClicked()) {
				viewholder.rowView.setBackgroundColor(context.getResources().getColor(R.color.color_bg_white_clear));
			} else {
				viewholder.rowView.setBackgroundColor(context.getResources().getColor(R.color.unread_ticket));
			}

			// State 2 is closed, 1 is updated, and any other value falls through to pending.
			if (ticket.getState() == 2) {
				viewholder.stateText.setBackgroundResource(R.color.colosed_color);
				viewholder.stateText.setText(context.getResources().getString(R.string.closed));
			} else if (ticket.getState() == 1) {
				viewholder.stateText.setBackgroundResource(R.color.updated_color);
				viewholder.stateText.setText(context.getResources().getString(R.string.updated));
			} else {
				viewholder.stateText.setBackgroundResource(R.color.pending_color);
				viewholder.stateText.setText(context.getResources().getString(R.string.pending));
			}

			// New listeners are made on every bind, so each recycled row stays tied to its current
			// ticket.
			viewholder.rowView.setOnClickListener(new TicketClickListener(this, ticket));
			viewholder.moreButton.setOnClickListener(new TicketMoreListener(this, ticket));
			viewholder.rowView.setOnLongClickListener(new TicketLongClickListener(this, ticket));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

		View view = Helpers.inflateLayout(parent, R.layout.row_ticket, parent, false);
		myViewHolder vh = new myViewHolder(view);
		return vh;
	}

	public static class myViewHolder
			extends RecyclerView.ViewHolder {

		View rowView;
		TextView messageText, timeAgoText;
		ImageButton moreButton;
		ImageButton typeButton;
		TextView stateText;

		public myViewHolder(View view) {
			super(view);
			rowView = view.findViewById(R.id.cview);
			messageText = (TextView) view.findViewById(R.id.message);
			timeAgoText = (TextView) view.findViewById(R.id.timeago);
			moreButton = (ImageButton) view.findViewById(R.id.ic_more);
			typeButton = (ImageButton) view.findViewById(R.id.btn_type);
			stateText = (TextView) view.findViewById(R.id.txt_state);
		}

	}

}
