/*
 * Shows the pop_users_likedPost dialog for the current post, setting its post field before show().
 * The fragment manager comes from getActivity() cast to Activity. Any exception, such as a failed
 * cast, is swallowed and no dialog appears.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.view.View;

import com.example.hmo.bns.pops.pop_users_likedPost;

class ReadPostActivity$LikedUsersClickListener implements View.OnClickListener
{
    final ReadPostActivity activity;
    
    ReadPostActivity$LikedUsersClickListener(ReadPostActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    public void onClick(View view)
    {
        try
        {
            pop_users_likedPost pop = new pop_users_likedPost();
            pop.post = this.activity.post;
            pop.show(((Activity) this.activity.getActivity()).getFragmentManager(), "");
            return;
        }
        catch (Exception e)
        {
            return;
        }
    }
}
