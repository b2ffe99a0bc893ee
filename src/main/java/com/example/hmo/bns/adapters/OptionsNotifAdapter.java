/*
 * Backs the option dialog for a single notification, with each row showing an
 * Option_notification's icon, title and description. Tapping the row whose id is 1 deletes the
 * dialog's notification through DAOG2, removes it from the shared notificationDataset and redraws
 * the NotificationAdapter. That same tap then shows a confirmation toast. Every tap ends by
 * dismissing the dialog.
 */
package com.example.hmo.bns.adapters;

import android.app.DialogFragment;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.Notification;
import com.example.hmo.bns.models.Option_notification;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionsNotifAdapter extends RecyclerView.Adapter {
    private ArrayList mDataset;
    DialogFragment dialogFragment;
    Context context;
    /**
     * The list passed in by the caller; the delete action removes the notification from it before
     * telling adaper to redraw.
     */
    ArrayList notificationDataset;
    /**
     * The notification the dialog was opened for, which is the one the delete action targets.
     */
    Notification notification;
    NotificationAdapter adaper;

    public OptionsNotifAdapter(ArrayList dataset, Context context, DialogFragment dialogFragment, ArrayList notificationDataset,
                               NotificationAdapter adaper, Notification notification) {
        mDataset = dataset;
        this.context = context;
        this.notificationDataset = notificationDataset;
        this.adaper = adaper;
        this.dialogFragment = dialogFragment;
        this.notification = notification;

    }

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


        RecyclerView.ViewHolder vh = new OptionsNotifAdapter.myViewHolder(v);
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        Option_notification option = (Option_notification) mDataset.get(position);
        return option.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // This local hides the notification field: it is the tapped option, and
            // op.notification is the item being deleted.
            final Option_notification notification = (Option_notification) mDataset.get(position);

            if (holder != null) {
                OptionsNotifAdapter.myViewHolder vholder1 = (OptionsNotifAdapter.myViewHolder) holder;
                ImageButton iconOption = vholder1.iconOption;
                TextView titleOption = vholder1.titleOption;
                TextView  descriptionOption= vholder1.descriptionOption;

                iconOption.setImageResource(notification.getIcon());
                titleOption.setText(notification.getTitle());
                descriptionOption.setText(notification.getDescription());
                final OptionsNotifAdapter op = this;
                vholder1.cview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only id 1 performs an action; other ids just dismiss.
                        switch ( notification.getId())
                        {
                            case 1:
                                //delete notification
                                try {
                                    // The stored copy is deleted first. If that throws, the list
                                    // removal, redraw and toast are all skipped, so the list is
                                    // never changed without a deletion having been attempted
                                    // successfully.
                                    DAOG2.deletenotification(op.notification,op.context);
                                    op.notificationDataset.remove(op.notification);
                                    op.adaper.notifyDataSetChanged();
                                    // The toast is reached only after the delete, removal and
                                    // redraw all finish without an exception.
                                    Tools.toast(op.context,op.context.getResources().getString(R.string.deleted_successfully),Toast.LENGTH_SHORT);
                                }catch (Exception ex)
                                {

                                }
                                break;

                        }

                        // Dismissal runs after every tap, whether the delete succeeded or not.
                        op.dialogFragment .dismiss();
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
