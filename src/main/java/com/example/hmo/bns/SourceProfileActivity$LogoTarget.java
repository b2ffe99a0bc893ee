package com.example.hmo.bns;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.CustomTarget;

/**
 * The target that receives the source logo in SourceProfileActivity.getSourceColor; it keeps the
 * activity for SourceColorListener, which tints the header once the palette is ready.
 */
abstract class SourceProfileActivity$LogoTarget extends CustomTarget<Bitmap> {
    final SourceProfileActivity activity;

    /**
     * Still abstract: subclasses supply CustomTarget's onResourceReady and onLoadCleared.
     */
    SourceProfileActivity$LogoTarget(SourceProfileActivity activity) {
        this.activity = activity;
    }
}
