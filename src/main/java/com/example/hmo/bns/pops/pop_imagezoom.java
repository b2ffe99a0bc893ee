/*
 * Shows the image of the news held in the public news field in a zoomable PhotoView inside a
 * dialog. getInstance hands out one shared instance, and onCreateDialog sets up the window, loads
 * the image with Glide and wires the close button to dismiss the fragment. news must be set before
 * the dialog is created.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageButton;

import app.util.Helpers;

import com.bumptech.glide.Glide;
import com.example.hmo.bns.models.News;
import com.github.chrisbanes.photoview.PhotoView;

import ma.safe.bnflash.R;

public class pop_imagezoom extends DialogFragment {

    /**
     * News whose getImage() value Glide loads when the dialog is created.
     */
    public News news;

    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static DialogFragment dialogFragment;

    private ImageButton close;

    private PhotoView imageNews;


    public pop_imagezoom()
    {}


    public static DialogFragment getInstance()
    {
       if(dialogFragment==null)
       {
           dialogFragment=new pop_imagezoom();
       }
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {

        Dialog dialog = new Dialog(getActivity());

        android.view.WindowManager.LayoutParams lp= new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, lp);
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);
        // Android requires window features to be requested before any content is added, so this
        // comes before the layout setup below.
        dialog.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // This changes the soft-input mode of the host activity's window, not the dialog's window.
        getActivity().getWindow().setSoftInputMode(16);


       // The call is given R.id.close, and its result is used as the close button.
       close=(ImageButton) Helpers.configureDialogWindow(0, Helpers.setDialogLayout(dialog, R.layout.pop_image_zoom, -1, -1), dialog, 17, R.id.close);
        imageNews=(PhotoView)dialog.findViewById(R.id.imageNews);

            try
            {
                // A load failure, such as news left null, is swallowed and leaves the image view
                // empty.
                Glide.with(getActivity()).load(this.news.getImage()).into(this.imageNews);
            }
            catch (Exception ignored)
            {

            }

        close.setOnClickListener(new ImageZoomCloseListener(this));

        // Showing is skipped when the activity is finishing, but the dialog is still returned.
        if(!getActivity().isFinishing()) {
            dialog.show();
        }


        return dialog;
    }

}
