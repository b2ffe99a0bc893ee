/*
 * Shows the actions available for another user in a dialog and carries out the one that is tapped.
 * Each row is an OptionUserProfile whose id decides both how the row is drawn and what a tap does.
 * Ids 1 and 4 are redrawn from the current block and follow state. A tap may block or unblock,
 * open a report pop, start messaging, or follow or unfollow. Following runs through the
 * followusertask AsyncTask and unfollowing through unfollowuser. After any tap the host dialog
 * fragment is dismissed, and a follow change also asks the given NewsAdapter to refresh.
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

import com.example.hmo.bns.MessagingActivity;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.OptionUserProfile;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.pops.Pop_User_OtherReason;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionsUserAdapter extends RecyclerView.Adapter {


    private ArrayList mDataset;
    Context context;
    DialogFragment dialogFragment;
    User user;
    /**
     * Refreshed after a follow change; if the refresh call fails, its try block ignores the
     * failure.
     */
    NewsAdapter newsadapter;

    public OptionsUserAdapter(ArrayList myDataset, Context context, DialogFragment dialogFragment,
                              User user, NewsAdapter newsadapter) {
        mDataset = myDataset;
        this.context = context;
        this.dialogFragment = dialogFragment;
        this.user = user;
        this.newsadapter = newsadapter;

    }

    /**
     * Unfollow is sent to the server through DAOG2 with flag 0 on its own thread, then done
     * locally, then engagement drops by 10; the toast names the user.
     */
    final void unfollowuser(User user,Context context) {
        // The plain thread's result is never read. The local record, the engagement change and the
        // toast happen at once on the calling thread, without waiting for the request.
        new Thread() {
            public void run() {
                DAOG2.followuser(user, 0, context);
            }
        }.start();
        DBS.unfollowUser(user);
        Comment.trackengagement(context, user, -10);
        Tools.toast(context, String.format("%s %s", user.getName(), context.getString(R.string.unfollowedsuccesfully)),0);
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type becomes the view type, but every type inflates the same layout.
        OptionUserProfile items = (OptionUserProfile) mDataset.get(position);
        return items.getType();
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            final OptionUserProfile optionUserProfile = (OptionUserProfile) mDataset.get(position);

            if (holder != null) {

                OptionsUserAdapter$myViewHolder myViewHolder = (OptionsUserAdapter$myViewHolder) holder;
                View cview = myViewHolder.cview;


                ImageButton iconOption = myViewHolder.iconOption;
                TextView titleOption = myViewHolder.titleOption;
                TextView descriptionOption = myViewHolder.descriptionOption;


                iconOption.setImageResource(optionUserProfile.getIcon());
                titleOption.setText(optionUserProfile.getTitle());
                descriptionOption.setText(optionUserProfile.getDescription());

                // Id 1 is the block row. The title, description and icon set from the model are
                // replaced to show whichever action the current block state allows.
                if (optionUserProfile.getId() == 1) {
                    if (!user.isUserBlocked(context)) {
                        titleOption.setText(context.getResources().getString(R.string.blockthisuser));
                        descriptionOption.setText(context.getResources().getString(R.string.clicktoblockuser));
                        iconOption.setImageResource(R.drawable.btn_action_bann_user);
                    } else {
                        titleOption.setText(context.getResources().getString(R.string.unblockthisuser));
                        descriptionOption.setText(context.getResources().getString(R.string.clicktounblockuser));
                        iconOption.setImageResource(R.drawable.btn_action_bann_unblockuser);
                    }
                }


                // Id 4 is the follow row, drawn from the follow state stored in DBS rather than
                // from the model.
                if (optionUserProfile.getId() == 4) {
                    if (DBS.isUserfollowed(user)) {
                        titleOption.setText(context.getResources().getString(R.string.unfollow));
                        descriptionOption.setText(context.getResources().getString(R.string.unfollowdesc));
                        iconOption.setImageResource(R.drawable.ic_unfollow_small_pop);
                    } else {
                        titleOption.setText(context.getResources().getString(R.string.follow));
                        descriptionOption.setText(context.getResources().getString(R.string.follow_user_description));
                        iconOption.setImageResource(R.drawable.ic_follow_profile_small_pop);
                    }
                }

                cview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The block and follow state are read again at tap time, not taken from
                        // what bind drew.
                        switch (optionUserProfile.getId()) {

                            case 0: {
                                dialogFragment.dismiss();
                                break;
                            }

                            case 1: {
                                try {
                                    // After blocking or unblocking, only the two texts are
                                    // switched and the icon is left as bound. An exception here is
                                    // swallowed and no toast is shown.
                                    if (!user.isUserBlocked(context)) {

                                        user.blockUser(context);
                                        titleOption.setText(context.getString(R.string.unblockthisuser));
                                        descriptionOption.setText(context.getString(R.string.clicktounblockuser));

                                        Tools.toast(context, String.format("%s %s", user.getName(), context.getString(R.string.has_been_blocked)),0);
                                    } else {
                                        user.unblockUser(context);

                                        titleOption.setText(context.getString(R.string.blockthisuser));
                                        descriptionOption.setText(context.getString(R.string.clicktoblockuser));

                                        Tools.toast(context, String.format("%s %s", user.getName(), context.getString(R.string.has_been_unblocked)),0);

                                    }
                                } catch (Exception ex) {

                                }
                                break;
                            }

                            case 2: {

                                // Report: the pop receives the user and is shown only while the
                                // host activity is not finishing. The cast requires context to be
                                // an Activity.
                                Pop_User_OtherReason user_otherReason = new Pop_User_OtherReason();
                                user_otherReason.user = user;

                                if (!((Activity) context).isFinishing()) {

                                    user_otherReason.show(((Activity) context).getFragmentManager(), "");

                                }


                                break;
                            }
                            case 3: {
                                try {
                                    // Messaging: the user is put into the intent under the key
                                    // user, so User must be Parcelable or Serializable. A failure
                                    // to start the activity is swallowed.
                                    Intent intent = new Intent(context, MessagingActivity.class);
                                    intent.putExtra("user", user);
                                    context.startActivity(intent);

                                } catch (Exception ss) {

                                }
                                break;
                            }
                            // Following runs in the background and its result arrives after the
                            // dialog closes; unfollowing sends its request on its own thread.
                            case 4: {

                                try {
                                    // The stored follow state decides the direction: a followed
                                    // user is unfollowed, and otherwise a follow task is started.
                                    if (DBS.isUserfollowed(user)) {
                                        unfollowuser(user,context);
                                    } else {
                                        OptionsUserAdapter$followusertask followusertask = new OptionsUserAdapter$followusertask(user, context);
                                        followusertask.execute();

                                    }

                                } catch (Exception ex) {

                                }
                                // Runs straight after the action starts. By then an unfollow has
                                // already been recorded locally, while a follow is recorded later
                                // in the task's onPostExecute.
                                try {
                                    newsadapter.notifyDataSetChanged();
                                } catch (Exception ex) {

                                }

                                break;
                            }

                        }
                        // Every tap closes the dialog. This includes id 0, which has already
                        // dismissed it, and ids that match no case.
                        dialogFragment.dismiss();
                    }
                });


            }

        } catch (Exception ex) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;

        // All view types share the row_optionscomment layout.
        v = Helpers.inflateLayout(parent, R.layout.row_optionscomment, parent, false);

        OptionsUserAdapter$myViewHolder vh = new OptionsUserAdapter$myViewHolder(v);

        return vh;
    }


}
