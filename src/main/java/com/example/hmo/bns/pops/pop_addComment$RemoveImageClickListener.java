/*
 * Routes a tap into the popup's removeblockmyimage method; the listener holds no state beyond the
 * popup reference.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class pop_addComment$RemoveImageClickListener implements View.OnClickListener {
    final pop_addComment fragment;

    pop_addComment$RemoveImageClickListener(pop_addComment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View view) {
        this.fragment.removeblockmyimage();
    }
}
