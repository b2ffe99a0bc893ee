/*
 * Glide listener for a post's link preview image. A failed load schedules the hide runnable, and a
 * finished load schedules the show runnable, which still checks the post's own photo before
 * showing anything. Neither callback touches the view directly: both queue the change on a
 * Handler.
 */
package com.example.hmo.bns.fragments;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ChildFragment$LinkImageLoadListener implements RequestListener<Drawable> {
    final ChildFragment fragment ;
    ChildFragment$LinkImageLoadListener(ChildFragment fragment){
            this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

        // Handler() binds to the looper of the thread running this callback, and a delay of 0
        // queues the visibility change to run after this call returns.
        Handler handler = new Handler();
        handler.postDelayed(new ChildFragment$LinkImageLoadListener$HideLinkImageRunnable (this), 0);

                        // Returning false leaves Glide's default failure handling on the target in
                        // place.
                        return false;
                    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {


        Handler handler = new Handler();
        handler.postDelayed(new ChildFragment$LinkImageLoadListener$ShowLinkImageRunnable (this), 0);

                        // Returning false lets Glide set the drawable on the target itself, while
                        // the runnable only changes visibility.
                        return false;
                    }

}
