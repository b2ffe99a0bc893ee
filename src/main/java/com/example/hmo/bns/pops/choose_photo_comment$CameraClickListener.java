/*
 * Click handler that starts taking a photo for a comment in whichever activity hosts
 * choose_photo_comment, then dismisses the chooser.
 */
package com.example.hmo.bns.pops;

import android.view.View;

import com.example.hmo.bns.NewsVideoActivity;
import com.example.hmo.bns.ReadPostActivity;

class choose_photo_comment$CameraClickListener implements View.OnClickListener {
    final choose_photo_comment fragment;

    choose_photo_comment$CameraClickListener(choose_photo_comment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            // Type 2 means a ReadPostActivity host and any other type a NewsVideoActivity; a wrong
            // cast is swallowed and the chooser still closes.
            if (this.fragment.type == 2) {
                ((ReadPostActivity) this.fragment.getActivity()).takephoto();
            } else {
                ((NewsVideoActivity) this.fragment.getActivity()).takephoto();
            }
        } catch (Exception e) {
        }
        this.fragment.dismiss();
    }
}
