/*
 * Routes a tap on the view it is attached to into the popup's addComment method, with no other
 * work.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class pop_addComment$PublishClickListener implements View.OnClickListener {
    final pop_addComment fragment;

    pop_addComment$PublishClickListener(pop_addComment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View view) {
        this.fragment.addComment();
    }
}
