/*
 * Shows the choices of an options dialog for one message ticket and carries out the chosen one.
 * Each row takes its icon, title and description from an OptionMessageTicket in mDataset. Tapping
 * the row whose option id is 1 deletes the ticket through DAOG2, removes it from the message list
 * this adapter shares with MessageTicketAdapter, and refreshes that adapter. Every tap then
 * dismisses the dialog, so the other options only close it.
 */
package com.example.hmo.bns.adapters;

import android.app.DialogFragment;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.MessageTicket;
import com.example.hmo.bns.models.OptionMessageTicket;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionMessageTicketAdpter extends RecyclerView.Adapter {
    /**
     * Each element is cast to OptionMessageTicket in onBindViewHolder; an element of any other
     * type makes the cast throw, and that row stays unbound.
     */
    private ArrayList mDataset;
    private Context context;
    DialogFragment dialogFragment;
    MessageTicket messageticket;
    /**
     * The ticket is removed from this list and then mtAdapter is notified, so the visible message
     * list changes only if mtAdapter reads this same list object.
     */
    private ArrayList messageticketdataset;
    private MessageTicketAdapter mtAdapter;

    public OptionMessageTicketAdpter(ArrayList myDataset, Context c, DialogFragment df, MessageTicket ticket
            , ArrayList messagesdataset, MessageTicketAdapter mms) {
        mDataset = myDataset;
        context = c;
        dialogFragment = df;
        messageticket = ticket;
        messageticketdataset = messagesdataset;
        mtAdapter = mms;
    }

    /**
     * Runs the DAOG2 delete first and then the local removal. ArrayList.remove(Object) drops the
     * first equal element and does nothing if the ticket is absent. Exceptions from DAOG2 or from
     * the list reach the caller, which ignores them; only the refresh has its own catch.
     */
    final void deltemessageticket(MessageTicket ticket) {
        DAOG2.deletemessageticket(ticket, context);
        messageticketdataset.remove(ticket);
        try {
            mtAdapter.notifyDataSetChanged();
        } catch (Exception e2) {

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // create a new view
        View v = null;

        // Every row uses the same layout, so viewType is ignored.
        v = Helpers.inflateLayout(parent, R.layout.row_optiondialog, parent, false);

        myViewHolder vh = new myViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding, such as a failed cast or a missing view, is caught. The row
        // then keeps whatever it showed before and gets no new click listener.
        try {

            final OptionMessageTicket ticket = (OptionMessageTicket) mDataset.get(position);

            if (holder != null) {
                View cview = ((myViewHolder) holder).cview;
                ImageButton iconbutton = ((OptionMessageTicketAdpter.myViewHolder) holder).iconOption;
                TextView title = ((OptionMessageTicketAdpter.myViewHolder) holder).titleOption;
                TextView description = ((OptionMessageTicketAdpter.myViewHolder) holder).descriptionOption;


                iconbutton.setImageResource(ticket.getIcon());
                title.setText(ticket.getTitle());
                description.setText(ticket.getDescription());


                // The listener holds the option for this position, while the ticket it acts on is
                // the one given to the constructor and is the same for every row.
                cview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only option id 1 has an action. If the delete throws, the error is
                        // ignored and the dialog is still dismissed below.
                        if (ticket.getId() == 1) {
                            try {
                                deltemessageticket(messageticket);

                            }catch (Exception e3){}

                        }

                        dialogFragment.dismiss();
                    }
                });
            }
        }catch (Exception e1){}
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Looks up the four views once for each inflated row. If the layout lacks one of these ids,
     * findViewById returns null, and binding that row throws inside onBindViewHolder's catch.
     */
    public static class myViewHolder extends RecyclerView.ViewHolder {

        public View cview;
        public ImageButton iconOption;
        public TextView titleOption;
        public TextView descriptionOption;


        public myViewHolder(View v) {
            super(v);
            cview = v.findViewById(R.id.bannsource);
            iconOption = v.findViewById(R.id.iconOpion);
            titleOption = v.findViewById(R.id.titleOption);
            descriptionOption = v.findViewById(R.id.descriptionOption);

        }
    }
}
