/*
 * Shows the pop_domain_info dialog for the current post, setting its post field before show(). The
 * fragment manager comes from getActivity() cast to Activity, and any exception leaves no dialog
 * shown.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.view.View;

import com.example.hmo.bns.pops.pop_domain_info;

class ReadPostActivity$SourceInfoClickListener implements View.OnClickListener
{
    final ReadPostActivity activity;
    
    ReadPostActivity$SourceInfoClickListener(ReadPostActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    public void onClick(View view)
    {
        try
        {
            pop_domain_info pop = new pop_domain_info();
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
