package com.example.hmo.bns;

import android.view.View;

class ReadPostActivity$3 implements View.OnClickListener
{
    final ReadPostActivity activity;
    
    ReadPostActivity$3(ReadPostActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    public void onClick(View view)
    {
        // Back button that behaves like the system back.
        this.activity.onBackPressed();
    }
}
