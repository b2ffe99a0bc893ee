/*
 * Shows an image from the URL in the public urlimage field in a zoomable PhotoView inside a
 * dialog, reusing the news image zoom layout. getInstance hands out one shared instance, and
 * onCreateDialog sets up the window, loads the image with Glide without disk caching and wires the
 * close button to dismiss the fragment.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageButton;

import app.util.Helpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;

import ma.safe.bnflash.R;

public class pop_imagezoom_comment extends DialogFragment {

    /**
     * Image address that Glide loads. It must be set before onCreateDialog runs.
     */
    public String urlimage;

    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static DialogFragment dialogFragment;

    private ImageButton close;

    private PhotoView imageNews;


    public pop_imagezoom_comment()
    {}


    public static DialogFragment getInstance()
    {
       if(dialogFragment==null)
       {
           dialogFragment=new pop_imagezoom_comment();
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
        // precedes the layout setup below.
        dialog.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // This changes the soft-input mode of the host activity's window, not the dialog's window.
        getActivity().getWindow().setSoftInputMode(16);


       // This reuses the pop_image_zoom layout. The call is given R.id.close, and its result is
       // used as the close button.
       close=(ImageButton) Helpers.configureDialogWindow(0, Helpers.setDialogLayout(dialog, R.layout.pop_image_zoom, -1, -1), dialog, 17, R.id.close);
        imageNews=(PhotoView)dialog.findViewById(R.id.imageNews);

            try
            {
                // DiskCacheStrategy.NONE makes Glide keep no disk copy of this image, so a later
                // open cannot read it from disk. Load errors are swallowed, and the view then
                // stays empty.
                Glide.with(getActivity()).load(this.urlimage).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into( this.imageNews);
            }
            catch (Exception ignored)
            {

            }

        close.setOnClickListener(new ImageZoomCommentCloseListener(this));

        // Showing is skipped when the activity is finishing, but the dialog is returned either
        // way.
        if(!getActivity().isFinishing()) {
            dialog.show();
        }


        return dialog;
    }

}
