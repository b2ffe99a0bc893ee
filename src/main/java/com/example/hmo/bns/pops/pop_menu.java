/*
 * Shows the user menu as a full-screen dialog. It tries to load the current user through
 * User.getUser. When that works, it shows the logged-in block and photo and builds a MenuAdapter
 * list from the four public counters. When loading throws, it shows the sign-in block instead. The
 * buttons open the settings, profile-details or profile screens, and notifyChanges refreshes the
 * list from outside.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.Helpers;

import com.example.hmo.bns.ProfileActivity;
import com.example.hmo.bns.Profile_Details_Activity;
import com.example.hmo.bns.SettingsActivity;
import com.example.hmo.bns.adapters.MenuAdapter;
import com.example.hmo.bns.models.User;

import ma.safe.bnflash.R;

public class pop_menu extends DialogFragment {
    /**
     * These four counters are read once, when onCreateDialog builds the adapter, so they must be
     * set before the dialog is created to reach it.
     */
    public int unredMessagesCount = 0;
    public int notificationsCount = 0;
    public int countfriends = 0;
    public int counttickets = 0;
    /**
     * Stays null until User.getUser succeeds in onCreateDialog. The menu list is only built when
     * this is non-null.
     */
    User user;
    MenuAdapter menuAdapter;

    public void goToSettings() {
        startActivity(new Intent(getActivity(), SettingsActivity.class));
    }

    public void goToediProfile() {
        startActivity(new Intent(getActivity(), Profile_Details_Activity.class));
    }

    /**
     * Sends the loaded user to ProfileActivity as the "user" extra and applies a slide transition.
     * Any exception, such as having no activity, is swallowed.
     */
    public void gotoProfile() {
        try {
            Intent intent = new Intent(getActivity(), ProfileActivity.class);
            intent.putExtra("user", user);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
        } catch (Exception ignored) {
        }
    }

    /**
     * menuAdapter is null when no user was loaded or the dialog was never created. The resulting
     * exception is swallowed, so this call is then a no-op.
     */
    public void notifyChanges() {
        try {
            menuAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, lp);
        lp.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, lp, 1, WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window = Helpers.setDialogLayout(dialog, R.layout.pop_menu, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The view that Helpers.configureDialogWindow returns for R.id.signin is the logged-out
        // block, toggled against blocklogout below.
        View signin = Helpers.configureDialogWindow(0, window, dialog, Gravity.CENTER, R.id.signin);

        View blocklogout = dialog.findViewById(R.id.blocklogout);

        Button signinbtn = (Button) dialog.findViewById(R.id.signinbtn);

        Button btngo = (Button) dialog.findViewById(R.id.btngo);
        Button btnprofile = (Button) dialog.findViewById(R.id.btnprofile);
        View icback = (View) dialog.findViewById(R.id.icback);
        ImageView userPhoto = (ImageView) dialog.findViewById(R.id.userPhoto);

        // If putPhoto throws after getUser succeeded, the sign-in block is shown but user is
        // already set, so the menu list below is still built.
        try {
            user = User.getUser(getActivity(), false);
            user.putPhoto(getActivity(), userPhoto, true);
            blocklogout.setVisibility(View.VISIBLE);
            signin.setVisibility(View.GONE);
        } catch (Exception ignored) {
            blocklogout.setVisibility(View.GONE);
            signin.setVisibility(View.VISIBLE);
        }

        if (user != null) {
            RecyclerView menuListRecyclerView = (RecyclerView) dialog.findViewById(R.id.menuListRecyclerView);
            menuListRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, 1));
            menuAdapter = new MenuAdapter(getActivity(), unredMessagesCount, notificationsCount, countfriends, counttickets);
            menuListRecyclerView.setAdapter(menuAdapter);
        }

        //leave
        icback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        //signin
        signinbtn.setOnClickListener(new View.OnClickListener() {
            // The sign-in button opens settings, just as btngo does.
            public void onClick(View v) {
                goToSettings();
            }
        });
        //edit profile
        btnprofile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goToediProfile();
            }
        });
        //go to settings
        btngo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goToSettings();
            }
        });
        //go to profile of user
        userPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gotoProfile();
            }
        });

        // Unlike the other steps, this method does not call dialog.show. The dialog appears when
        // the fragment itself is shown.
        return dialog;
    }
}
