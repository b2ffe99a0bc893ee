/*
 * Searches users who can be tagged, matching the fragment's searchuser text. The spinner shows and
 * the list hides before the request. The results replace userDataset on the main thread, and the
 * list and its close button end up shown when at least one user came back.
 */
package com.example.hmo.bns.pops;

import android.os.AsyncTask;
import android.view.View;

import com.example.hmo.bns.data.DAOG2;

import java.util.Collection;

class pop_addComment$loadingTask extends AsyncTask {
    final pop_addComment fragment;
    /**
     * Null when the request throws; the list then ends empty and hidden.
     */
    private Collection tagUsers;

    pop_addComment$loadingTask(pop_addComment parent) {
        this.fragment = parent;
    }

    @Override
    protected void onPreExecute() {
        this.fragment.loadinguser.setVisibility(View.VISIBLE);
        this.fragment.users_list.setVisibility(View.GONE);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        fetchTagUsers();
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Cleared here as well as in loadtaskusers, so each completed search replaces the previous
        // results.
        this.fragment.userDataset.clear();
        if (this.tagUsers != null) {
            this.fragment.userDataset.addAll(this.tagUsers);
        }
        updateUserList();
    }

    private void fetchTagUsers() {
        try {
            // Kept here and put in the list on the main thread in onPostExecute.
            this.tagUsers = DAOG2.gettagusers(this.fragment.getActivity(), this.fragment.searchuser);
        } catch (Exception e) {
        }
    }

    private void updateUserList() {
        if (this.fragment.addCommentTxt.getText().toString().isEmpty() || !this.fragment.addCommentTxt.getText().toString().contains("@")) {
            this.fragment.hideblocklistusers();
        }
        if (this.fragment.userDataset.size() > 0) {
            this.fragment.remove_listuser.setVisibility(View.VISIBLE);
        } else {
            this.fragment.remove_listuser.setVisibility(View.GONE);
        }
        try {
            this.fragment.uAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        if (this.fragment.userDataset.size() == 0) {
            this.fragment.users_list.setVisibility(View.GONE);
        } else {
            this.fragment.users_list.setVisibility(View.VISIBLE);
        }
        this.fragment.loadinguser.setVisibility(View.GONE);
    }
}
