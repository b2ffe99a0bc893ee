/*
 * Shows emoji groups in a RecyclerView, one row per GroupeEmoji. Each row gets the group name, an
 * icon loaded by Glide, and a background color parsed from the group's color string. Tapping a row
 * passes the group id to loademojis on both comment dialogs. Each bind step has its own try, so
 * one bad field leaves only that part of the row unset.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.hmo.bns.models.GroupeEmoji;
import com.example.hmo.bns.pops.pop_addComment;
import com.example.hmo.bns.pops.pop_share_content_addComment;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class GroupeEmojisAdapter extends RecyclerView.Adapter  {

    // for emoji popup
    public pop_addComment dialog;
    /**
     * Either dialog may be null, because the click handler guards each call separately.
     */
    public pop_share_content_addComment postcommentdialog;


    public Context context;
    /**
     * This is a raw list, and every element must be a GroupeEmoji: the cast in onBindViewHolder is
     * outside any try.
     */
    public ArrayList list;

public GroupeEmojisAdapter(Context context ,ArrayList list , pop_addComment dialog, pop_share_content_addComment postcommentdialog) {

 this.context = context;
 this.list = list;
 // for emoji popup
 this.dialog = dialog;
 this.postcommentdialog = postcommentdialog;
}



@Override
public int getItemCount() {
 return list.size();
}

@Override
public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
 groupeemojiViewholder viewholder = (groupeemojiViewholder) holder;
 final GroupeEmoji emoji = (GroupeEmoji) list.get(position);
 try {
  viewholder.namegroupe.setText(emoji.getNamegroupe());
 }
 catch (Exception u)
 {

 }

 try {

  Glide.with(context).load(emoji.getIcongroupe()).into(viewholder.icon_groupe);
 }catch (Exception o)
 {

 }
 // background groupe
 try {
  // Color.parseColor throws on a malformed or null string. When it does, the catch leaves the row
  // with whatever background it had before, which can be a recycled row's color.
  viewholder.cview.setBackgroundColor(Color.parseColor(emoji.getColorgroupe()));

 }catch (Exception o)
 {

 }


 viewholder.cview.setOnClickListener(new View.OnClickListener() {
  @Override
  public void onClick(View v) {

   try {
    // Each dialog call has its own try, so a null or failing first dialog still lets the second
    // load the group.
    dialog.loademojis(emoji.getId());
   } catch (Exception e) {
   }
   try {
    postcommentdialog.loademojis(emoji.getId());
   } catch (Exception e) {
   }
  }
 });
}

@NonNull
@Override
public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

 View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_groupe_emoji,parent,false);
 return new groupeemojiViewholder(v);
}

class groupeemojiViewholder extends RecyclerView.ViewHolder {

    View cview;
    TextView namegroupe;
    ImageView icon_groupe ;

    public groupeemojiViewholder(@NonNull View viewhhh) {
        super(viewhhh);
        cview = viewhhh.findViewById(R.id.cview);
        namegroupe = viewhhh.findViewById(R.id.namegroupe);
        icon_groupe = viewhhh.findViewById(R.id.icon_groupe);


    }
}

}
