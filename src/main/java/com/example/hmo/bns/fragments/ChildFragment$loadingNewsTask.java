/*
 * Loads a list of users off the main thread into the fragment's followingsuserlist. Back on the
 * main thread, it attaches a horizontal LinearLayoutManager and a new FolowingUserAdapter over
 * that same list to list_followingsusers.
 */
package com.example.hmo.bns.fragments;

import android.os.AsyncTask;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.hmo.bns.adapters.FolowingUserAdapter;
import com.example.hmo.bns.data.DAOG2;

class ChildFragment$loadingNewsTask extends AsyncTask<String, Integer, String>  {
    final ChildFragment fragment ;

    private Boolean error = false;
    ChildFragment$loadingNewsTask (ChildFragment fragment){
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }
    protected String loadFollowingUsers(){
        try {
            // Results are appended, not replaced, so each run adds to whatever the list already
            // holds. An exception leaves the list as it was.
            fragment.followingsuserlist.addAll(DAOG2.getUsersToFollowersandfollowing(3,null,fragment.getContext()));
        }catch (Exception   e){

        }
        return null;
    }


    @Override
    protected String doInBackground(String...urls)
    {
        return loadFollowingUsers();
    }
    @Override
    protected void onPostExecute(String r)
    {
        super.onPostExecute(r);

        try {
            LinearLayoutManager addphotoLayoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
            fragment.list_followingsusers.setLayoutManager(addphotoLayoutManager);

            fragment.userAdapter = new FolowingUserAdapter(fragment.followingsuserlist,fragment.getActivity());
            fragment.list_followingsusers.setAdapter(fragment.userAdapter);
        }catch (Exception   e){
            e.printStackTrace();
        }
        try {
            // This call has its own try so that a failure while building the adapter above, which
            // can leave userAdapter null, is absorbed here.
            fragment.userAdapter.notifyDataSetChanged();
        }catch (Exception e){

        }
    }
}
