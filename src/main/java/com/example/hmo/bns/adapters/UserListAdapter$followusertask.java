/*
 * Runs the follow request for one user off the main thread, then updates the row and local state
 * on the main thread. doInBackground calls followInBackground, which stores the result of
 * DAOG2.followuser with argument 1 in the adapter's shared res2 field. onPostExecute reads res2
 * back: a value of 1 shows the follow-limit message. Any other value flips the row to its followed
 * look, records the follow in DBS and shows a success toast with the user's name.
 */
package com.example.hmo.bns.adapters;

import android.os.AsyncTask;
import android.widget.Toast;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

class UserListAdapter$followusertask extends AsyncTask<String,Integer,String> {
    private User user;
    private com.example.hmo.bns.adapters.UserListAdapter$myViewHolder viewHolder ;
    final com.example.hmo.bns.adapters.UserListAdapter adapter;
    UserListAdapter$followusertask(com.example.hmo.bns.adapters.UserListAdapter adapter, User u, com.example.hmo.bns.adapters.UserListAdapter$myViewHolder vHolder) {
        this.adapter = adapter;
        user = u;
        viewHolder = vHolder;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    @Override
    protected String doInBackground(String... strings) {
        return followInBackground();
    }



    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        String message ;
        if(adapter.res2==1){
            message = adapter.context.getResources().getString(R.string.you_have_reached_the_limit_following);
        }else {
            adapter.followUi(viewHolder);
            DBS.followuser(user);
            message = String.format("%s %s", user.getName(), adapter.context.getResources().getString(R.string.followedsuccesfully));
        }
        Tools.toast(adapter.context, message, Toast.LENGTH_SHORT);

    }

    protected String followInBackground() {
        try{
            // If this call throws, res2 keeps whatever value an earlier task left, and
            // onPostExecute acts on that older value.
            adapter.res2 = DAOG2.followuser(user,1,adapter.context);

        }catch(Exception e){}
        return null;
    }
}
