/*
 * Shows a popup for a friendship request from the user held in the public user field.
 * onCreateDialog builds a dialog that cannot be cancelled, wires its close, accept and refuse
 * buttons to this package's listener classes, and starts loadnotification. That task fetches the
 * notification for the user off the UI thread and then fills the invitation block. The accept
 * listener calls back into followuser and refreshes newsadapter, so the caller sets user, and
 * newsadapter, before the dialog is created.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import app.util.Helpers;

import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.Notification;
import com.example.hmo.bns.models.User;

import ma.safe.bnflash.R;

public class pop_friendship_request extends DialogFragment {

        /**
         * Shared instance that getInstance creates on its first call and keeps in a static field.
         */
        private static DialogFragment dialogFragment;

        public boolean acceptaction = false;

        private AppCompatImageButton close;

        private LinearLayout accept, refuse;

        TextView notifText, username;
        ProgressBar loading;
        ImageView notifPhoto;


        /**
         * Adapter that the accept listener refreshes after the user's friendship is set. If it is
         * left null, that refresh throws inside the listener's catch and the dialog still closes.
         */
        public NewsAdapter newsadapter;

        Notification notification;
        /**
         * Requesting user. loadnotification, the photo view and both the accept and refuse
         * listeners read it, so it must be set before onCreateDialog runs.
         */
        public User user;

        /**
         * Container for the notification text, name and photo. It is hidden while loading and
         * shown only once a notification has been fetched.
         */
        LinearLayout blockinvitation;

        public pop_friendship_request() {
        }


        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        public static DialogFragment getInstance() {
            if (dialogFragment == null) {
                dialogFragment = new pop_friendship_request();
            }
            return dialogFragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Dialog dialog = new Dialog(getActivity());


            android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
            Helpers.copyWindowAttributes(dialog, lp);
            // The dialog's entry and exit animations come from the DialogAnimation style.
            lp.windowAnimations = R.style.DialogAnimation;
            Helpers.applyWindowParams(dialog, lp, 1, 1024, 1024);
            Helpers.configureDialogSoftInput(0, Helpers.setDialogLayout(dialog, R.layout.pop_friendship_request, -1, -2), dialog, 17, 16);


            // These lookups come after the layout call above, because findViewById finds these
            // views only once the dialog's layout is in place.
            close = (AppCompatImageButton) dialog.findViewById(R.id.close);
            accept = (LinearLayout) dialog.findViewById(R.id.accept);
            refuse= (LinearLayout) dialog.findViewById(R.id.refuse);
            notifText= (TextView)dialog.findViewById(R.id.notifText);

                username= (TextView)dialog.findViewById(R.id.username);
                notifPhoto=(ImageView)dialog.findViewById(R.id.notifPhoto);

                blockinvitation= (LinearLayout)dialog.findViewById(R.id.blockinvitation);

                loading=(ProgressBar)dialog.findViewById(R.id.loading);




            // With both flags set to false, neither the back key nor a tap outside closes the
            // dialog, so it is left through its buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            close.setOnClickListener(new FriendshipRequestCloseListener(this, dialog));

            accept.setOnClickListener(new FriendshipRequestAcceptListener(this));

            refuse.setOnClickListener(new FriendshipRequestRefuseListener(this));

            // execute runs onPreExecute at once on this thread, so the loading and blockinvitation
            // views must already be found at this point.
            new loadnotification().execute();

            return dialog;
        }

    /**
     * Follows the user after an accepted request. It passes the user to DAOG2.followuser with 1
     * and the activity, then to DBS.followuser, then calls Comment.trackengagement with 10. In
     * this document only the accept listener calls it.
     */
    final void followuser(User user) {

        DAOG2.followuser(user, 1, getActivity());
        DBS.followuser(user);

        Comment.trackengagement(getActivity(), user,10);

    }

        /**
         * Fetches the notification linked to user. The background step stores it in the
         * notification field and the UI-thread step renders it. The String result is always null,
         * so only the field carries data.
         */
        class loadnotification extends AsyncTask<String, Void, String> {

            private Boolean error = false;


            /**
             * Any exception from the fetch is swallowed and notification keeps its previous value,
             * which is null on a first load; onPostExecute treats null as nothing to show.
             */
            protected String fetchNotification() {

                try {
                    notification= DAOG2.getNotificationProfile(getActivity(),user);



                } catch (Exception e) {
                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The spinner shows and the invitation block stays hidden until the fetch ends.
                loading.setVisibility(View.VISIBLE);
                blockinvitation.setVisibility(View.GONE);
            }

            @Override
            protected String doInBackground(String[] params) {
                return fetchNotification();
            }

            protected void onPostExecute(String result) {
                super.onPostExecute(result);



                // A null notification keeps the block hidden, and only the spinner is removed.
                if(notification!=null)
                {
                    blockinvitation.setVisibility(View.VISIBLE);
                    // Each field is set inside its own try, so a failure in one, such as a
                    // notification without a user, still lets the others fill.
                    try
                    {
                        notifText.setText(notification.getText(getActivity()));
                    } catch (Exception ignored) {
                    }


                    try
                    {
                        username.setText(notification.getUser().getName());
                    } catch (Exception ignored) {
                    }

                    try
                    {
                        // The photo comes from the fragment's user, not from the notification's
                        // user.
                        user.putPhoto(getActivity(),notifPhoto,false);
                    } catch (Exception ignored) {
                    }
                }

                // This line is reached whether or not a notification was found, so the spinner is
                // removed in both cases.
                loading.setVisibility(View.GONE);

            }
        }
    }
