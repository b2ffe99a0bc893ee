/*
 * Bridges the custom edit text's keyboard callback to the popup, passing the committed content's
 * link URI, as text, to getgifandpublish.
 */
package com.example.hmo.bns.pops;

import android.os.Bundle;

import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.example.hmo.bns.tools.MyEditText;

class pop_addComment$KeyboardContentListener implements MyEditText.KeyBoardInputCallbackListener {
    final pop_addComment fragment;

    pop_addComment$KeyboardContentListener(pop_addComment parent) {
        this.fragment = parent;
    }

    // Publishes content committed from the keyboard, such as a GIF
    @Override
    public void onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        // String.valueOf turns a null URI into the text "null" rather than throwing; any other
        // failure is swallowed here.
        try {
            this.fragment.getgifandpublish(String.valueOf(inputContentInfo.getLinkUri()));
        } catch (Exception e) {
        }
    }
}
