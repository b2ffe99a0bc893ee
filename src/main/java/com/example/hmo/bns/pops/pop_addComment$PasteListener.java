/*
 * Appends one space to the end of the comment field each time text is pasted into it; cut and copy
 * do nothing.
 */
package com.example.hmo.bns.pops;

import com.example.hmo.bns.tools.CutCopyPasteEditText;

class pop_addComment$PasteListener implements CutCopyPasteEditText.OnCutCopyPasteListener {
    final pop_addComment fragment;

    pop_addComment$PasteListener(pop_addComment parent) {
        this.fragment = parent;
    }

    @Override
    public void onCut() {
    }

    @Override
    public void onCopy() {
    }

    @Override
    public void onPaste() {
        this.fragment.addCommentTxt.append(" ");
    }
}
