/*
 * Fills and handles the rows of an options dialog for one message notification. Each
 * Option_message row shows its icon, title and description. Only id 1 acts on click: it deletes
 * the conversation with the notification's messaging user, removes that notification from the
 * caller's list and refreshes the caller's adapter. The dialog is dismissed after every click.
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
import com.example.hmo.bns.models.NotifMessage;
import com.example.hmo.bns.models.Option_message;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionMessageAdapter  extends RecyclerView.Adapter{
    private ArrayList mDataset;
    DialogFragment dialogFragment;
    Context context;
    ArrayList notificationDataset;
    NotifMessageAdapter adaper;
    NotifMessage notification ;


    /**
     * notificationDataset and adaper are the caller's list and adapter, held by reference so that
     * a delete shows at once in the caller's list.
     */
    public OptionMessageAdapter(ArrayList mDataset, Context context , DialogFragment dialogFragment, ArrayList notificationDataset, NotifMessageAdapter adaper, NotifMessage notification){
        this.mDataset = mDataset;
        this.context=context;
        this.notificationDataset = notificationDataset;
        this.adaper=adaper;
        this.dialogFragment=dialogFragment;
        this.notification = notification;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The viewType is ignored, so every option row uses the same layout.
        final View row = Helpers.inflateLayout(parent, R.layout.row_optiondialog,parent,false);

        RecyclerView.ViewHolder holder = new myViewHolder(row);
        return holder;
    }


    public static class myViewHolder extends RecyclerView.ViewHolder {
        public View cview;
        public TextView titleOption;
        public TextView descriptionOption;
        public ImageButton iconOption;
        public myViewHolder(View view) {
            super(view);
            cview = view.findViewById(R.id.bannsource);
            iconOption = (ImageButton) view.findViewById(R.id.iconOpion);
            titleOption=(TextView)view.findViewById(R.id.titleOption);
            descriptionOption=(TextView)view.findViewById(R.id.descriptionOption);

        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Exceptions while binding, such as an item in mDataset that is not an Option_message, are
        // caught and leave the row unbound.
        try{

            final Option_message opition;
            opition=(Option_message)mDataset.get(position);
            if(holder==null)
            {
                return;
            }

            final myViewHolder hold= (myViewHolder)holder;
            final View cview =  hold.cview;
            final ImageButton iconoption=hold.iconOption;
            final TextView titleOption=hold.titleOption;
            final TextView descriptionOption = hold.descriptionOption;
            iconoption.setImageResource(opition.getIcon());
            titleOption.setText(opition.getTitle());
            descriptionOption.setText(opition.getDescription());
            cview.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Ids with no case only close the dialog.
                    switch (opition.getId()) {
                        case 1:
                           // delete conv
                           try{
                               // The steps run in order inside one try: if the delete throws, the
                               // notification stays in the list, the adapter is not refreshed and
                               // no toast is shown.
                               DAOG2.deleteconversation(context, notification.getMessaging().getUser());
                               // Removes by equals and only the first match; the adapter is then
                               // refreshed in full.
                               notificationDataset.remove(notification);
                               adaper.notifyDataSetChanged();
                               Tools.toast(context, context.getResources().getString(R.string.deleted_successfully), 0);

                           }catch (Exception e){ }
                            break;
                    }

                   // Runs whether or not the delete succeeded.
                   dialogFragment.dismiss();

                }
            });
        }catch (Exception e){}




    }


    @Override
    public int getItemViewType(int position) {
        Option_message opition = (Option_message) mDataset.get(position);
        return opition.getType();
    }


}
