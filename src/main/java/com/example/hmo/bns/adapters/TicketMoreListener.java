/*
 * Handles the row's more button the same way a long press does. It builds an alertPopTicket dialog
 * that shares the ticket, the adapter's mDataset and the adapter, and shows it only while the
 * hosting activity is not finishing.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.view.View;

import com.example.hmo.bns.models.Ticket;
import com.example.hmo.bns.pops.alertPopTicket;

class TicketMoreListener implements View.OnClickListener {

	final TickeetsAdapter adapter;
	final Ticket ticket;

	TicketMoreListener(TickeetsAdapter adapter, Ticket ticket) {
		this.adapter = adapter;
		this.ticket = ticket;
	}

	@Override
	public void onClick(final View view) {

		alertPopTicket dialog = new alertPopTicket();
		dialog.ticket = ticket;
		dialog.ticketDataset = adapter.mDataset;
		dialog.ticketAdapter = adapter.getAdapter();
		if (!((Activity) adapter.context).isFinishing()) {
			dialog.show(((Activity) adapter.context).getFragmentManager(), "");
		}
	}

}
