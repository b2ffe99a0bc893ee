/*
 * Opens the post author's profile from a tap on the author photo, with the same intent, extra and
 * animations as the name listener.
 */
package com.example.hmo.bns;

import android.content.Intent;
import android.view.View;

import ma.safe.bnflash.R;

class ReadPostActivity$UserPhotoClickListener implements View.OnClickListener
{
    final ReadPostActivity activity;
    
    ReadPostActivity$UserPhotoClickListener(ReadPostActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    public void onClick(View view)
    {
        // If reading the author or starting the profile throws, the catch returns quietly and the
        // screen stays as it is.
        try
        {
            Intent intent = new Intent(this.activity.getActivity(), com.example.hmo.bns.ProfileActivity.class);
            intent.putExtra("user", this.activity.post.getUser());
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
            return;
        }
        catch (Exception e)
        {
            return;
        }
    }
}
