/*
 * Lists chat options for one user inside a dialog and acts on the chosen option by its id. Id 1
 * deletes the conversation through DAOG2, shows a toast and opens MessagesACtivity. Id 2 switches
 * the user between blocked and unblocked. For id 2, the label and icon shown are picked at bind
 * time from the user's current block state. After any tap the hosting dialog is dismissed.
 */
package com.example.hmo.bns.adapters;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.example.hmo.bns.MessagesACtivity;
import com.example.hmo.bns.MessagingActivity;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.Optionchat;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionBlockUserMessageAdapter extends RecyclerView.Adapter {

    private ArrayList mDataset;
    Context context;
    /**
     * The user the options act on. Its isUserBlocked result decides both the id 2 label and which
     * branch a tap takes.
     */
    User chatUser;
    /**
     * Dismissed at the end of every click, whichever option was chosen.
     */
    DialogFragment dialogFragment;

    public OptionBlockUserMessageAdapter(ArrayList mDataset, Context context,DialogFragment dialogFragment,User user){
        this.mDataset=mDataset;
        this.context=context;
        this.dialogFragment=dialogFragment;
        this.chatUser=user;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {
       // Returns the option's own type. onCreateViewHolder still inflates the same layout for
       // every type.
       return  ((Optionchat)mDataset.get(position)).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Everything is wrapped here, so any exception during binding leaves the row partly filled
        // with no error shown.
        try {
            Optionchat option=(Optionchat) mDataset.get(position);
            if (holder!=null){
                myViewHolder viewHolder=(myViewHolder) holder;
                View cview=viewHolder.cview;
                ImageButton iconOption=viewHolder.iconOption;
                TextView titleOption=viewHolder.titleOption;
                TextView descriptionOption=viewHolder.descriptionOption;

                iconOption.setImageResource(option.getIcon());
                titleOption.setText(option.getTitle());
                descriptionOption.setText(option.getDescription());

                // For id 2, the title, description and icon from the option are replaced by block
                // or unblock wording. If the user is not blocked, the row offers to block; if
                // blocked, it offers to unblock.
                if (option.getId()==2){
                    if (!chatUser.isUserBlocked(context)){
                        titleOption.setText(context.getResources().getString(R.string.blockthisuser));
                        descriptionOption.setText(context.getResources().getString(R.string.clicktoblockuser));
                        iconOption.setImageResource(R.drawable.btn_action_bann_user);
                    }else{
                        titleOption.setText(context.getResources().getString(R.string.unblockthisuser));
                        descriptionOption.setText(context.getResources().getString(R.string.clicktounblockuser));
                        iconOption.setImageResource(R.drawable.btn_action_bann_unblockuser);
                    }
                }

                cview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ids other than 1 and 2 match no case, so the tap only dismisses the
                        // dialog.
                        switch (option.getId()){
                            case 1:{
                                try {
                                    DAOG2.deleteconversation(context,chatUser);
                                    Tools.toast(context,
                                            context.getResources().getString(R.string.deleted_successfully)
                                            ,Toast.LENGTH_SHORT);

                                    // Opens the conversation list once the delete call has
                                    // returned without an exception.
                                    Intent intent=new Intent(context, MessagesACtivity.class);
                                    context.startActivity(intent);
                                }catch (Exception ex){

                                }

                                break;
                            }
                            case 2:{
                                try {
                                    // The state is read again at tap time, not taken from the
                                    // label drawn at bind time.
                                    if (chatUser.isUserBlocked(context)){

                                        // The cast throws when the dialog is hosted by another
                                        // activity. The empty catch lets the unblock still go
                                        // ahead.
                                        try {
                                            ((MessagingActivity)context).enableEditText();
                                        }catch (Exception er){
                                        }

                                        chatUser.unblockUser(context);


                                        // Unblocking reports +20 through both DBS.trackengagement
                                        // and Comment.trackengagement. Blocking reports -20
                                        // through Comment.trackengagement only.
                                        DBS.trackengagement(chatUser,20);
                                        Comment.trackengagement(context,chatUser,20);
                                    }
                                    else{
                                        try {
                                            ((MessagingActivity)context).disableEditText();
                                        }catch (Exception er){
                                        }
                                        chatUser.blockUser(context);

                                        Comment.trackengagement(context,chatUser,-20);
                                        Tools.showToast(context.getResources().getString(R.string.you_have_blocked),context);
                                    }
                                }catch (Exception ex){

                                }

                                break;
                            }
                        }
                        // Sits outside the option try blocks, so the dialog closes even when the
                        // chosen action threw.
                        dialogFragment.dismiss();
                    }
                });
            }
        }catch (Exception ex){

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= Helpers.inflateLayout(parent,R.layout.row_optiondialog,parent,false);
        return new myViewHolder(view);
    }


    public static class myViewHolder extends RecyclerView.ViewHolder{

        public View cview;
        public ImageButton iconOption;
        public TextView titleOption;
        public TextView descriptionOption;


        public myViewHolder(View itemView) {
            super(itemView);
            // The whole tappable row is the view with id bannsource.
            cview=itemView.findViewById(R.id.bannsource);
            iconOption=itemView.findViewById(R.id.iconOpion);
            titleOption=itemView.findViewById(R.id.titleOption);
            descriptionOption=itemView.findViewById(R.id.descriptionOption);


        }
    }


}
