/*
 * Holds the views of the view-type 6 row, looked up once when the row is inflated; the adapter
 * puts click listeners built from itself on more_sections and on the icon button.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public class UserListAdapter$moreFriendsViewHolder extends RecyclerView.ViewHolder{

    public View more_sections ;
    public TextView topicname ;
    public ImageButton ic_more_sections;
    public UserListAdapter$moreFriendsViewHolder( View view){
        super(view);
        more_sections = view.findViewById(R.id.more_sections);
        topicname = view.findViewById(R.id.topicname);
        ic_more_sections = view.findViewById(R.id.ic_more_sections);

    }

}
