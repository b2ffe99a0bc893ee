/*
 * Watches pop_addComment's comment field. While the text changes it reports typing, re-enables
 * link previews once the field is cleared, and shows or hides the user-mention list based on the
 * text after the last '@'. After each change it reacts to a trailing '@', may start a link-preview
 * load, and clears tags when the field is empty.
 */
package com.example.hmo.bns.pops;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.hmo.bns.data.DAOG2;

class pop_addComment$CommentTextWatcher implements TextWatcher {
    private static final char at = '@';
    private static final char space = ' ';
    final pop_addComment fragment;

    pop_addComment$CommentTextWatcher(pop_addComment parent) {
        this.fragment = parent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Sends the current text with the fragment's news and subComment; failures are ignored
            // so typing carries on.
            DAOG2.addTypingContent(this.fragment.getActivity(), this.fragment.news, 1, String.valueOf(s), this.fragment.subComment);
        } catch (Exception e) {
        }
        // Once the field is empty and no link is kept, link fetching is allowed again and any
        // preview is removed.
        if (this.fragment.addCommentTxt.getText().length() == 0 && !this.fragment.cangetmetadata.booleanValue() && this.fragment.content.getLinkUrl().isEmpty()) {
            this.fragment.cangetmetadata = true;
            this.fragment.removelinkpreview();
        }
        try {
            // Example: "hi @jo" splits to ["hi ", "jo"], so the whole text goes to searchuser and
            // loadtaskusers runs; "hi @jo x" ends in "jo x", whose space hides the list; "hi @"
            // splits to ["hi "] because split drops trailing empty strings, so nothing happens
            // here.
            String[] textcomplete = this.fragment.addCommentTxt.getText().toString().split("@");
            String userName = textcomplete[textcomplete.length - 1];
            if (textcomplete.length > 1) {
                if (userName.isEmpty() || userName.contains(" ")) {
                    this.fragment.hideblocklistusers();
                } else {
                    this.fragment.searchuser = this.fragment.addCommentTxt.getText().toString();
                    this.fragment.loadtaskusers();
                }
            }
        } catch (Exception e2) {
        }
        if (this.fragment.addCommentTxt.getText().toString().isEmpty() || !this.fragment.addCommentTxt.getText().toString().contains("@")) {
            this.fragment.hideblocklistusers();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // On empty text charAt(-1) throws, so both branches are skipped; the check below then
            // hides the list.
            if (at == s.charAt(s.length() - 1)) {
                this.fragment.searchuser = this.fragment.addCommentTxt.getText().toString();
                this.fragment.loadtaskusers();
            } else {
                this.fragment.hideblocklistusers();
            }
        } catch (Exception e) {
        }
        // Loads a link preview once a typed URL is followed by a space
        try {
            // With no link in the text, get(0) throws and the catch skips the preview.
            String firstPullLink = (String) this.fragment.pullLinks(String.valueOf(s)).get(0);
            if (space == s.charAt(s.length() - 1) && (!this.fragment.linktaken || this.fragment.content.getLinkUrl().isEmpty() || this.fragment.content.getLinkUrl() == null)) {
                // Loads only when no link is held yet, the link is valid, fetching is allowed and
                // no image is attached.
                if (this.fragment.pullLinks(String.valueOf(s)).size() > 0 && this.fragment.content.getLinkUrl().isEmpty() && this.fragment.isValid(firstPullLink) && this.fragment.cangetmetadata.booleanValue() && this.fragment.url_image.isEmpty()) {
                    new pop_addComment$loadingPostTask(this.fragment, firstPullLink).execute(new String[0]);
                }
            }
        } catch (Exception e2) {
        }
        if (this.fragment.addCommentTxt.getText().toString().isEmpty() || !this.fragment.addCommentTxt.getText().toString().contains("@")) {
            this.fragment.hideblocklistusers();
        }
        // Emptying the field drops all collected tags.
        if (this.fragment.addCommentTxt.getText().toString().isEmpty()) {
            this.fragment.tagslist.clear();
        }
    }
}
