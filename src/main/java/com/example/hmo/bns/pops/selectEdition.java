/*
 * Bottom-anchored dialog that lists editions. Its package-visible fields (dataset, layout manager,
 * adapter, RecyclerView, loading view) are filled in by selectEdition$loadingTask, started at the
 * end of onCreateDialog. getInstance hands out one shared fragment instance, and the back button
 * dismisses it.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.Helpers;

import com.example.hmo.bns.adapters.EditionAdapter;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class selectEdition extends DialogFragment{
    private static DialogFragment dialogFragment;
    public static DialogFragment getInstance()
    {
        if(dialogFragment==null)
            dialogFragment= new selectEdition();
        return dialogFragment;
    }
    /**
     * Set to this fragment in onCreateDialog. The loading task passes it to EditionAdapter.
     */
    DialogFragment thisContext;
    //loading
    View loading;
    //Dataset List
    ArrayList myDataset = new ArrayList();
    //To set the position of elements In recycleview
    StaggeredGridLayoutManager mLayoutManager;
    //Adapter With ViewHolder
    EditionAdapter mAdapter;
    //Recycleview , The List
    RecyclerView mRecyclerView;
    private ImageButton back;private Button retrayNow;private View error_no_internet;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
         Dialog dialog = new Dialog(getActivity());
         android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog,params);
        params.windowAnimations= R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog,params,1,1024,1024);
        Window window = Helpers.setDialogLayout(dialog,R.layout.pop_select_edition,-1,-2);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM|Gravity.CENTER);

        thisContext= this;
        back=  dialog.findViewById(R.id.back);

        back.setOnClickListener(v->{
            dismiss();
        });

        mRecyclerView= dialog.findViewById(R.id.editionsListRecyclerView);
        loading= dialog.findViewById(R.id.loading);

        // Started after mRecyclerView and loading are bound, because the task touches both. The
        // empty String array is passed only because execute takes varargs.
        new selectEdition$loadingTask(this).execute(new String[0]);
        // The dialog is shown only while the host activity is alive.
        if(!getActivity().isFinishing())
        {dialog.show();}
            return dialog;
    }
    }
