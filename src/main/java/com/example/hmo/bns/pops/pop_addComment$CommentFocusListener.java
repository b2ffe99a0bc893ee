/*
 * Focus handler for pop_addComment's comment field: losing focus hides the keyboard for that view,
 * and gaining it hides the emoji block.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class pop_addComment$CommentFocusListener implements View.OnFocusChangeListener {
    final pop_addComment fragment;

    pop_addComment$CommentFocusListener(pop_addComment parent) {
        this.fragment = parent;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            this.fragment.hideKeyboard(view);
        } else {
            this.fragment.hideblockemoji();
        }
    }
}
