/*
 * Follows one user in the background and then updates the owning fragment. doInBackground stores
 * the integer result of DAOG2.followuser in fragment.res2. onPostExecute then runs on the main
 * thread and reads that field to choose between a limit message and the success path, which hides
 * the follow controls and shows a toast.
 */
package com.example.hmo.bns.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

class ChildFragment$followusertask extends AsyncTask<String,Integer,String> {
    final ChildFragment fragment;
    private Context context;
    private User user;

    ChildFragment$followusertask(ChildFragment fragment,Context context,User user){
        this.fragment = fragment;
        this.context = context;
        this.user = user;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    protected String followUser(){
        try {
            // The result goes into the shared fragment field rather than the return value, and an
            // exception leaves res2 unchanged.
            fragment.res2 = DAOG2.followuser(user,1,context);
        }catch (Exception   e){

        }
        return null;
    }

    @Override
    protected String doInBackground(String...urls)
    {
        return followUser();
    }

    @Override
    protected void onPostExecute(String r)
    {
        super.onPostExecute(r);
        String msg ="";
        // A result of 1 only produces the limit toast. Any other value calls DBS.followuser and
        // the engagement tracker, then hides the follow block and icon.
        if(fragment.res2 == 1){
            msg = context.getResources().getString(R.string.you_have_reached_the_limit_following);
        }else{
            DBS.followuser(user);
            Comment.trackengagement(context,user,10);
            fragment.followblock.setVisibility(View.GONE);
            fragment.ic_follow.setVisibility(View.GONE);
            msg = String.format("%s %s",user.getName(),context.getResources().getString(R.string.followedsuccesfully));
        }

        Tools.toast(context,msg, Toast.LENGTH_SHORT);
    }
}
