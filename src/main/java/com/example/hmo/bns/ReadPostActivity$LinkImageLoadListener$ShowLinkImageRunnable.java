/*
 * Decides whether the link preview image stays visible once it has loaded. It is shown only when
 * the post has no photo of its own and the first link in the post text passes neither isYoutubeUrl
 * nor isDailyUrl. In every other case it is hidden.
 */
package com.example.hmo.bns;

import android.view.View;

class ReadPostActivity$LinkImageLoadListener$ShowLinkImageRunnable implements Runnable
{
    final ReadPostActivity$LinkImageLoadListener listener;
    
    ReadPostActivity$LinkImageLoadListener$ShowLinkImageRunnable(ReadPostActivity$LinkImageLoadListener listener)
    {
        this.listener = listener;
    }
    
    public void run()
    {
        if (this.listener.activity.post.getPhoto().isEmpty())
        {
            // Only the first entry of pullLinks is used, so the post text is expected to hold at
            // least one link.
            String str = (String) this.listener.activity.pullLinks(this.listener.activity.post.getText()).get(0);
            // Every "m." is removed before the YouTube test, so a mobile address such as
            // m.youtube.com is checked as youtube.com.
            if ((!ReadPostActivity.isYoutubeUrl(str.replace("m.", ""))) && (!ReadPostActivity.isDailyUrl(str)))
            {
                this.listener.activity.link_image.setVisibility(View.VISIBLE);
                return;
            }
            else
            {
                this.listener.activity.link_image.setVisibility(View.GONE);
                return;
            }
        }
        else
        {
            this.listener.activity.link_image.setVisibility(View.GONE);
            return;
        }
    }
}
