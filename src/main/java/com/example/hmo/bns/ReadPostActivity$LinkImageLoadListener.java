/*
 * A Glide request listener for the link preview image that settles its visibility after loading.
 * Each outcome posts a runnable 100 ms later on a Handler tied to the calling thread's looper.
 * HideLinkImageRunnable runs on failure and ShowLinkImageRunnable on success, and the latter
 * checks the post before choosing. Both callbacks return false, so Glide still carries out its
 * usual handling of the target.
 */
package com.example.hmo.bns;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ReadPostActivity$LinkImageLoadListener implements RequestListener
{
    final ReadPostActivity activity;
    
    ReadPostActivity$LinkImageLoadListener(ReadPostActivity activity)
    {
        this.activity = activity;
    }
    
    public boolean onLoadFailed(@Nullable GlideException glideException, Object object, Target target, boolean isFirstResource)
    {
        new Handler().postDelayed(new ReadPostActivity$LinkImageLoadListener$HideLinkImageRunnable(this), 100L);
        return false;
    }
    
    public boolean onResourceReady(Drawable drawable, Object object, Target target, DataSource dataSource, boolean isFirstResource)
    {
        new Handler().postDelayed(new ReadPostActivity$LinkImageLoadListener$ShowLinkImageRunnable(this), 100L);
        return false;
    }
    
    /**
     * The untyped interface method casts the resource to Drawable and hands it to the Drawable
     * overload above.
     */
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource)
    {
        return onResourceReady((Drawable) resource, (Object) model, target, dataSource, isFirstResource);
    }
}
