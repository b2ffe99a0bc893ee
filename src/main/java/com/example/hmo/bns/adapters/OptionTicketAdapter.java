/*
 * Backs the option list inside a dialog opened for one ticket, with each row showing the icon,
 * title and description of an OptionTicket. Tapping the row whose id is 1 sets the dialog's ticket
 * to state 2, and tapping the row whose id is 2 marks the ticket read and drops it from the shared
 * ticket list. updatenotification saves the change through DAOG2, then changes ticketdataset and
 * redraws tAdapter, and can return to PolicyCenterActivity. Every tap ends by dismissing the
 * dialog.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.example.hmo.bns.PolicyCenterActivity;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.OptionTicket;
import com.example.hmo.bns.models.Ticket;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionTicketAdapter extends RecyclerView.Adapter {
    private ArrayList mDataset;
    DialogFragment dialogFragment;
    Context context;
    private ArrayList ticketdataset;
    private TickeetsAdapter tAdapter;
    /**
     * With a value of 1, every update finishes by opening PolicyCenterActivity; any other value
     * stays on the current screen.
     */
    private int fromactivity = 0;
    Ticket ticket;


    public OptionTicketAdapter(ArrayList dataset, Context context, DialogFragment dialogFragment, Ticket ticket,
                               ArrayList ticketdataset, TickeetsAdapter tAdapter,  int fromactivity) {
        mDataset = dataset;
        this.context = context;
        this.dialogFragment = dialogFragment;
        this.ticket = ticket;
        this.ticketdataset =   ticketdataset;
        this.tAdapter = tAdapter;
        this.fromactivity = fromactivity;

    }
    /**
     * Casts context to Activity for the slide transition, so the adapter must be built with an
     * Activity context.
     */
    private void gotoListTickets()
    {

        Intent intent = new Intent(context, PolicyCenterActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
    }
    /**
     * For example, (t, 2, 0) gives t state 2 and keeps it listed, while (t, 0, 1) removes t and
     * leaves its state unchanged.
     */
    final void updatenotification(Ticket ticket,  int state,int markasread)
    {
        // The DAOG2 save comes first, and its exceptions are caught, so the local list and state
        // changes still run when saving throws.
        try {
            DAOG2.updateTicket(ticket,state,  markasread);

        }catch (Exception ez)
        {

        }
        try {
            if (markasread >0)
            {
                // After the removal, an empty list makes the host show its empty view, which
                // requires context to be a PolicyCenterActivity. If any step here throws, the rest
                // of this block is skipped.
                ticketdataset.remove(ticket);
                if (ticketdataset.size() ==0)
                {
                    ((PolicyCenterActivity) context).calldisplayerror();
                }
            }
            // A state of 0 means the ticket's state is not changed.
            if (state >0)
            {
                ticket.setState(state);
            }
            tAdapter.notifyDataSetChanged();
        }catch (Exception e)
        {

        }
        // This runs outside both try blocks, so navigation happens even when saving or refreshing
        // failed.
        if (fromactivity == 1)
        {
            gotoListTickets();
        }

    }
    /**
     * Caches the row views from row_optiondialog; cview is the clickable area of the row.
     */
    public static class myViewHolder extends RecyclerView.ViewHolder {
        public View cview;
        public ImageButton iconOption;
        public TextView titleOption;
        public TextView descriptionOption;

        public myViewHolder(View v) {
            super(v);

            cview = v.findViewById(R.id.bannsource);
            iconOption = (ImageButton) v.findViewById(R.id.iconOpion);
            titleOption = (TextView) v.findViewById(R.id.titleOption);
            descriptionOption = (TextView) v.findViewById(R.id.descriptionOption);


        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View v;
        //creating a view from a layout

        v = Helpers.inflateLayout(parent, R.layout.row_optiondialog, parent, false);


        RecyclerView.ViewHolder vh = new OptionTicketAdapter.myViewHolder(v);
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder ignores this type, so every row uses the same layout whatever the
        // option's type is.
        OptionTicket option = (OptionTicket) mDataset.get(position);
        return option.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // This local hides the ticket field: it is the tapped option, and adapter.ticket is
            // the Ticket being changed.
            final OptionTicket ticket = (OptionTicket) mDataset.get(position);

            if (holder != null) {
                OptionTicketAdapter.myViewHolder vholder1 = (OptionTicketAdapter.myViewHolder) holder;
                View cview = vholder1.cview;
                ImageButton iconOption = vholder1.iconOption;
                TextView titleOption = vholder1.titleOption;
                TextView  descriptionOption= vholder1.descriptionOption;

                    iconOption.setImageResource(ticket.getIcon());
                    titleOption.setText(ticket.getTitle());
                    descriptionOption.setText(ticket.getDescription());
                    final OptionTicketAdapter adapter = this;
                    cview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Ids other than 1 and 2 only dismiss the dialog.
                            switch ( ticket.getId())
                            {
                                case 1:
                                    try {
                                        adapter.updatenotification(adapter.ticket,2,0);
                                    }catch (Exception ex)
                                    {}
                                    break;

                                case 2:
                                    try {
                                        adapter.updatenotification(adapter.ticket,0,1);
                                    }catch (Exception ex)
                                    {}
                                    break;

                            }

                            adapter.dialogFragment .dismiss();
                        }
                    });
            }
        } catch (Exception w) {
        }

    }

    @Override
    public int getItemCount() {

        return mDataset.size();
    }
}
