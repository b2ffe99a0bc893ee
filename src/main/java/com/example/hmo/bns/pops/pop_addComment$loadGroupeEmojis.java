/*
 * Loads the emoji groups for the picker. On the main thread, the spinner shows, the user
 * suggestions and keyboard are hidden and the shared group list is emptied. The background step
 * then fetches the groups with DAOG2. Back on the main thread, the list is refilled, both group
 * views are shown or hidden by whether anything arrived, and the adapter is told.
 */
package com.example.hmo.bns.pops;

import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;

import com.example.hmo.bns.data.DAOG2;

import java.util.Collection;

class pop_addComment$loadGroupeEmojis extends AsyncTask<String, Integer, String> {
    final pop_addComment fragment;
    /**
     * Result handed from the background step to onPostExecute; it stays null when the fetch
     * throws, which leaves the list empty.
     */
    private Collection loaded;

    pop_addComment$loadGroupeEmojis(pop_addComment parent) {
        this.fragment = parent;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.fragment.loadingemoji.setVisibility(View.VISIBLE);
        this.fragment.hideblocklistusers();
        // Emptied before the fetch, so a failed load shows no stale groups.
        this.fragment.groupeemojislist.clear();
        this.fragment.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // Runs off the main thread; the list shared with the adapter is filled on the main thread.
            this.loaded = DAOG2.getGroupesEmojis(this.fragment.getActivity(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (this.loaded != null) {
            this.fragment.groupeemojislist.addAll(this.loaded);
        }
        if (this.fragment.groupeemojislist.size() > 0) {
            this.fragment.listgroupeemojis.setVisibility(View.VISIBLE);
            this.fragment.blocklistemojis.setVisibility(View.VISIBLE);
        } else {
            this.fragment.listgroupeemojis.setVisibility(View.GONE);
            this.fragment.blocklistemojis.setVisibility(View.GONE);
        }
        try {
            this.fragment.geAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        this.fragment.loadingemoji.setVisibility(View.GONE);
    }
}
