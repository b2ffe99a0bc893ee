/*
 * Opens DetailsTicketActivity for a tapped ticket. It first marks the ticket read through
 * updatenotification with what and level 0, then passes the ticket as the "ticket" extra. It casts
 * the adapter's context to Activity to apply the slide transition.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.hmo.bns.DetailsTicketActivity;
import com.example.hmo.bns.models.Ticket;

import ma.safe.bnflash.R;

class TicketClickListener implements View.OnClickListener {

	final TickeetsAdapter adapter;
	final Ticket ticket;

	TicketClickListener(TickeetsAdapter adapter, Ticket ticket) {
		this.adapter = adapter;
		this.ticket = ticket;
	}

	@Override
	public void onClick(final View view) {
		adapter.updatenotification(ticket, 0, 0);

		Intent intent =
				new Intent(adapter.context, DetailsTicketActivity.class);

		intent.putExtra("ticket", ticket);

		adapter.context.startActivity(intent);
		((Activity) adapter.context)
				.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);

	}

}
