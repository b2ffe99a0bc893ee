/*
 * On a long press, opens an alertPopTicket dialog given the ticket, the adapter's list and the
 * adapter itself, and skips showing it while the activity is finishing. Returning true consumes
 * the press, so no click is performed after it.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.view.View;

import com.example.hmo.bns.models.Ticket;
import com.example.hmo.bns.pops.alertPopTicket;

class TicketLongClickListener implements View.OnLongClickListener {

	final TickeetsAdapter adapter;
	final Ticket ticket;

	TicketLongClickListener(TickeetsAdapter adapter, Ticket ticket) {
		this.adapter = adapter;
		this.ticket = ticket;
	}

	@Override
	public boolean onLongClick(final View view) {
		alertPopTicket dialog = new alertPopTicket();
		dialog.ticket = ticket;
		dialog.ticketDataset = adapter.mDataset;
		dialog.ticketAdapter = adapter.getAdapter();
		if (!((Activity) adapter.context).isFinishing()) {
			dialog.show(((Activity) adapter.context).getFragmentManager(), "");
		}
		return true;
	}

}
