/*
 * Searches for users to tag, using the fragment's searchuser text, and shows them in the user
 * list. onPreExecute shows the spinner and hides the list. doInBackground keeps the DAOG2 result
 * in tagUsers, and onPostExecute replaces userDataset with it and calls showUserList. The
 * fragment's loadtaskusers cancels the previous instance and starts a new one for each search.
 */
package com.example.hmo.bns.pops;

import android.os.AsyncTask;
import android.view.View;

import java.util.Collection;

import com.example.hmo.bns.data.DAOG2;

class pop_share_content_addComment$loadingTask extends AsyncTask<String, String, String> {
    final pop_share_content_addComment fragment;
    /**
     * Stays null when the search throws, and userDataset is then left empty.
     */
    private Collection tagUsers;

    pop_share_content_addComment$loadingTask(pop_share_content_addComment fragment) {
        this.fragment = fragment;
    }

    protected String fetchTagUsers() {


        try {
            // Results are kept here and applied to the list on the main thread, so an
            // overlapping search cannot mix its results into this one.
            tagUsers = DAOG2.gettagusers(fragment.getActivity(), fragment.searchuser);
        } catch (Exception ignored) {

        }


        return null;
    }

    @Override
    protected String doInBackground(String... f_url) {
        return fetchTagUsers();
    }


    @Override
    protected void onPreExecute() {
        fragment.loadinguser.setVisibility(View.VISIBLE);
        fragment.users_list.setVisibility(View.GONE);


    }

    protected void showUserList() {
        // An empty field, or one without @, hides the list block; the steps below show it again
        // when userDataset has entries.
        if (fragment.addCommentTxt.getText().toString().isEmpty() || !fragment.addCommentTxt.getText().toString().contains("@")) {
            fragment.hideblocklistusers();
        }

        // The close button and the list follow the result count: both are visible only when at
        // least one user was found.
        if (fragment.userDataset.size() > 0) {
            fragment.remove_listuser.setVisibility(View.VISIBLE);
        } else {
            fragment.remove_listuser.setVisibility(View.GONE);
        }
        try {
            fragment.uAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {

        }
        if (fragment.userDataset.size() == 0) {
            fragment.users_list.setVisibility(View.GONE);
        } else {
            fragment.users_list.setVisibility(View.VISIBLE);

        }
        fragment.loadinguser.setVisibility(View.GONE);
    }


    @Override
    protected void onPostExecute(String result) {
        // The list is cleared and refilled on the main thread just before the adapter is notified.
        fragment.userDataset.clear();
        if (tagUsers != null) {
            fragment.userDataset.addAll(tagUsers);
        }
        showUserList();
    }


}
