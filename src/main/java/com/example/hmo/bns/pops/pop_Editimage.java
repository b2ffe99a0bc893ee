/*
 * Shows a full-screen editor for a caller-supplied Bitmap, with a rotate button and a confirm
 * button. Each rotate tap adds 90 degrees and redraws the preview from the original image. On
 * confirm, and again on any dismissal, the image rotated by the total angle is delivered to
 * NewPostActivity when fromnewpost is true. Otherwise it goes to the parent comment dialogs.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.util.Helpers;

import com.example.hmo.bns.NewPostActivity;

import ma.safe.bnflash.R;

public class pop_Editimage extends DialogFragment {
    /**
     * Cached by getInstance and never cleared, so the same fragment and its image, degree and
     * targets are reused between calls.
     */
    private static DialogFragment dialogFragment ;
    ImageView my_image ;
    public Bitmap image;
    public boolean fromnewpost=false;
    private ImageButton check;
    private ImageButton rotate;
    /**
     * Holds the total rotation in degrees, built up 90 at a time and never wrapped. After four
     * taps it reads 360, which draws the same orientation as 0.
     */
    int degree=0;
    public pop_addComment parentdialog;
    public pop_share_content_addComment postcommentdialog;

    public static DialogFragment getInstance() {
        if(dialogFragment==null){dialogFragment=new pop_Editimage();}
        return dialogFragment;
    }
    /**
     * Returns a new bitmap of the whole source rotated by angle1 around its center, using bilinear
     * filtering. For 90 or 270 degrees, a 400x300 source gives a 300x400 result.
     */
    public static Bitmap Bitmalrotate(Bitmap source, int angle1)
    {
        int width = source.getWidth();
        int height = source.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate((float) angle1);
        return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity());

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // copy the important attributes into the new LayoutParams
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;

        dialog.getWindow().setAttributes(params);

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // This changes the soft-input mode of the host activity's window, not the dialog's, and
        // the change persists after the dialog closes.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        check = (ImageButton) Helpers.configureDialogWindow(0,
                Helpers.setDialogLayout(dialog, R.layout.pop_image_edit,
                        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT),
                dialog, Gravity.CENTER, R.id.check);



        rotate=(ImageButton)dialog.findViewById(R.id.rotate);
        my_image=(ImageView)dialog.findViewById(R.id.my_image);
        try {
            my_image.setImageBitmap(image);
        }catch (Exception e){}



        // If one delivery throws, the other is still tried, because each is wrapped on its own.
        // When fromnewpost is true, the host must be a NewPostActivity, or the cast fails and is
        // only logged.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                try {
                    if(fromnewpost)
                    {
                        NewPostActivity activity=    (NewPostActivity)getActivity();
                        activity.putfinalimage(Bitmalrotate(image,degree));
                    }
                    else
                    {
                        try {

                            parentdialog.putfinalimage(Bitmalrotate(image,degree));
                        }catch (Exception e){}
                        try {

                            postcommentdialog.putfinalimage(Bitmalrotate(image,degree));
                        }catch (Exception e){}

                    }



                }catch (Exception e){e.printStackTrace();}

                dismiss();
            }
        });
        // Each tap rotates the untouched original by the new total, so rotations do not pile up on
        // an already-rotated bitmap. For example, a third tap draws image at 270 degrees.
        rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    degree+=90;
                    my_image.setImageBitmap(Bitmalrotate(image,degree));

                }catch (Exception e){}


            }
        });

        if (!getActivity().isFinishing()) {
            dialog.show();
        }








        return dialog;
    }
    /**
     * Runs after every dismissal, including the one the check button triggers. On the non-new-post
     * branch it delivers only to parentdialog, and any exception is swallowed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
        if(fromnewpost)
        {

                NewPostActivity activity=    (NewPostActivity)getActivity();
                activity.putfinalimage(Bitmalrotate(image,degree));


        }
        else
        {
            parentdialog.putfinalimage(Bitmalrotate(image,degree));



        }}catch (Exception e){}

    }

}
