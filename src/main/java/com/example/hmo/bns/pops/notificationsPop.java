/*
 * Shows a full-screen dialog listing notifications fetched by DAOG2.getNotifications on a
 * background AsyncTask. The adapter is built over the shared notifications list, and the task
 * swaps its results into that same list on the main thread and then refreshes the adapter. When
 * the result is empty, a signed-in Firebase user sees a no-notifications view and anyone else a
 * sign-in prompt. The back icon closes the dialog, and the sign-in button calls loginUser and then
 * dismisses.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.NotificationAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class notificationsPop extends DialogFragment {

    private static DialogFragment dialogFragment;
    private ImageView backPop;
    RecyclerView cmRecyclerView ;
    NotificationAdapter cmAdapter;

    View nonotifs;
    View loginfirst;
    ProgressBar loading;
    private Button signin;
    /**
     * Held by reference by the adapter, so it is changed in place rather than replaced; it lives
     * as long as the singleton fragment does.
     */
    ArrayList notifications = new ArrayList();
    Dialog dialog;

    public static DialogFragment getInstance() {
        if (dialogFragment == null) {
            dialogFragment = new notificationsPop();
        }
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        /*normal pop*/
         dialog=new Dialog(getActivity());

        WindowManager.LayoutParams wmlp =new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.pop_notifications);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        loading=(ProgressBar) dialog.findViewById(R.id.loading);
        backPop=(ImageView) dialog.findViewById(R.id.backPop);
        nonotifs=(View) dialog.findViewById(R.id.nonotifs);
        loginfirst=(View) dialog.findViewById(R.id.loginfirst);
        // Both status views start hidden and are only revealed by onPostExecute when no
        // notifications arrive.
        nonotifs.setVisibility(View.GONE);
        loginfirst.setVisibility(View.GONE);
        signin=(Button)dialog.findViewById(R.id.signin);

        cmRecyclerView = (RecyclerView)  dialog.findViewById(R.id.notificationsList);
        // A one-column vertical staggered grid, which lays the items out as a plain vertical list.
        cmRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        cmAdapter = new NotificationAdapter(notifications, getActivity());
        cmRecyclerView .setAdapter(cmAdapter);

        /*pop listeners*/
        backPop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        signin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loginUser();
                notificationsPop.this.dismiss();
            }
        });
       // Each creation of the dialog starts a fresh load.
       new loadingNotificationsTask().execute();

        if(!getActivity().isFinishing())
            dialog.show();



        return dialog;
    }

    public void loginUser(){

    }

    /**
     * Callbacks run in AsyncTask order: onPreExecute and onPostExecute on the main thread, around
     * doInBackground on a worker thread.
     */
    class loadingNotificationsTask extends AsyncTask<String, String, String> {
        // Fetched in the background and put in the shown list on the main thread.
        ArrayList loaded = new ArrayList();

        protected void onPreExecute() {
            super.onPreExecute();
           loading.setVisibility(View.VISIBLE);
            nonotifs.setVisibility(View.GONE);
        }

        /**
         * Any exception is printed and swallowed, which leaves loaded empty, so a failed fetch is
         * shown the same way as having no notifications.
         */
        protected String doInBackground(String... param) {
            try {
                // The arguments 0, 0 are passed as they stand; results collect in a task-local
                // list so the adapter's list is not touched off the main thread.
                loaded.addAll(DAOG2.getNotifications(0, 0, getActivity()));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected  void onPostExecute(String param) {
            super.onPostExecute(param);
            // Clearing first replaces the old entries instead of appending to them, which matters
            // because the same fragment, and its list, is reused across showings.
            notifications.clear();
            notifications.addAll(loaded);

            //clear cahed data
            cmRecyclerView.getRecycledViewPool().clear();
            cmAdapter.notifyDataSetChanged();

            // Example: signed in with zero results shows nonotifs; signed out with zero results
            // shows loginfirst; any non-empty result leaves both hidden.
            if(notifications.size()==0){
                if(FirebaseAuth.getInstance().getCurrentUser() != null){
                    nonotifs.setVisibility(View.VISIBLE);
                }
                else
                    loginfirst.setVisibility(View.VISIBLE);
            }

           loading.setVisibility(View.GONE);
        }
    }

}
