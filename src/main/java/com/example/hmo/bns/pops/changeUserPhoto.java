/*
 * Full-screen dialog fragment that lists user photos to pick from. onCreateDialog builds the
 * window and grabs the loading view, back button and recycler. It then starts
 * changeUserPhoto$loadingTask, which fills myDataset and either builds the adapter or dismisses
 * the dialog. Fields are package-private so that task can write them, and type and poploginphoto
 * are passed through to the adapter.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.Helpers;

import com.example.hmo.bns.adapters.UserPhotosAdapter;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class changeUserPhoto extends DialogFragment {
    /**
     * One cached instance, returned by every getInstance call.
     */
    private static DialogFragment dialogFragment = null;
    View loading;
    public DialogFragment poploginphoto;
    UserPhotosAdapter mAdapter;
    StaggeredGridLayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    public int type;
    private LinearLayout back;
    ArrayList myDataset = new ArrayList();

    /**
     * Gives the loading task a reference to this fragment to hand to the adapter.
     */
    final changeUserPhoto getThis() {
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, wlp);
        wlp.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, wlp, 1, 1024, 1024);
        // 16 is SOFT_INPUT_ADJUST_RESIZE, applied to the host activity's window, not the dialog's.
        getActivity().getWindow().setSoftInputMode(16);
        dialog.setContentView(R.layout.pop_change_user_photo);
        dialog.getWindow().setLayout(-1, -1);
        this.loading = Helpers.configureDialogWindow(0, dialog.getWindow(), dialog, 81, R.id.loading);
        this.back = (LinearLayout) dialog.findViewById(R.id.back);
        this.mRecyclerView = (RecyclerView) dialog.findViewById(R.id.topicsListRecyclerView);
        this.back.setOnClickListener(new changeUserPhoto$BackClickListener(this));
        new changeUserPhoto$loadingTask(this).execute(new String[0]);
        // Showing is skipped while the activity is finishing, so no window is opened on an
        // activity that is going away.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public static DialogFragment getInstance() {
        if (dialogFragment == null) {
            dialogFragment = new changeUserPhoto();
        }
        return dialogFragment;
    }
}
