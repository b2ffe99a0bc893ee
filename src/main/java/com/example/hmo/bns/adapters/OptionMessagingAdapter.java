/*
 * Fills the options dialog shown for one chat message and runs the chosen option. Rows are bound
 * from Option_messaging items. Choosing option id 2 deletes the message through
 * DAOG2.deleteMychatMessage, removes it from the message list shared with MessageingAdapter, and
 * refreshes that adapter. Every tap ends by dismissing the dialog.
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
import com.example.hmo.bns.models.Messaging;
import com.example.hmo.bns.models.Option_messaging;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionMessagingAdapter extends RecyclerView.Adapter {
    private ArrayList mDataset;
    Context context;
    DialogFragment dialogFragment;
    /**
     * This is the message every row acts on; the rows only decide which action runs.
     */
    Messaging message;
    /**
     * This is the list backing mAdapter. The message is removed here and mAdapter is notified, so
     * both must refer to the same list for the screen to update.
     */
    ArrayList messagingDataset;
    MessageingAdapter mAdapter;

    public OptionMessagingAdapter(ArrayList myDataset, Context c, DialogFragment df, Messaging message,
                                  ArrayList messagingArray, MessageingAdapter messageingAdapter) {
        mDataset = myDataset;
        context = c;
        dialogFragment = df;
        this.message = message;
        messagingDataset = messagingArray;
        mAdapter = messageingAdapter;
    }

    @Override
    public int getItemViewType(int type) {
        // Returns the option's own type as the view type, which gives each type its own recycling
        // pool. onCreateViewHolder still inflates the same layout for all of them.
        return ((Option_messaging) mDataset.get(type)).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // create a new view
        View v = null;
        // viewType is not consulted: all option types share row_optiondialog.
        v = Helpers.inflateLayout(parent, R.layout.row_optiondialog, parent, false);
        myViewHolder vh = new myViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A failed cast or a missing view throws here; the exception is ignored and the row keeps
        // its old content with no listener attached.
        try {

            final Option_messaging option_messaging = (Option_messaging) mDataset.get(position);

            if (holder != null) {
                View cview = ((myViewHolder) holder).cview;
                ImageButton iconbutton = ((OptionMessagingAdapter.myViewHolder) holder).iconOption;
                TextView title = ((OptionMessagingAdapter.myViewHolder) holder).titleOption;
                TextView description = ((OptionMessagingAdapter.myViewHolder) holder).descriptionOption;


                iconbutton.setImageResource(option_messaging.getIcon());
                title.setText(option_messaging.getTitle());
                description.setText(option_messaging.getDescription());


                cview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Only option id 2 acts. The delete, the removal and the refresh share one
                        // try, so if the DAOG2 call throws, the message stays in the list and the
                        // adapter is not refreshed.
                        if (option_messaging.getId() == 2) {
                            try {
                                DAOG2.deleteMychatMessage(context, message);
                                // ArrayList.remove(Object) removes the first element equal to the
                                // message, or nothing if it is not there.
                                messagingDataset.remove(message);
                                mAdapter.notifyDataSetChanged();

                            } catch (Exception e) {
                            }

                        }

                        // Dismissal happens after the action, whether or not the action succeeded.
                        dialogFragment.dismiss();
                    }
                });
            }
        } catch (Exception e1) {
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Caches the four row views found by id once per inflated view. A missing id gives null, and
     * binding that row then fails inside onBindViewHolder's catch.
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
