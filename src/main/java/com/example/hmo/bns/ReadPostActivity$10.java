package com.example.hmo.bns;

import android.view.View;

class ReadPostActivity$10 implements View.OnClickListener
{
    final ReadPostActivity activity;
    
    ReadPostActivity$10(ReadPostActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    public void onClick(View view)
    {
        this.activity.openLink();
    }
}
