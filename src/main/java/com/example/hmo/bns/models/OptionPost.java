/*
 * Builds the post menu from nine prepared entries, choosing which to add based on whether a user
 * is signed in, whether that user owns the post, and whether the post content has an edit history.
 * getOptionsPost clears one class-wide list, fills it and returns it, so earlier results change on
 * the next call. Most entries share type 1, so handlers must tell them apart by id.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionPost {
  private static ArrayList optionsPosts = new ArrayList();
  private int id = 0;
  private int icon = 0;
  private String title = "";
  private String description = "";
  private int type = 0;

  /**
   * Example: a signed-in owner of an edited post gets ids 1, 5, 11, 6, 7, 3, 0; a signed-in
   * non-owner of an unedited post gets 2, 4, 7, 3, 0; with no user, only 7, 3, 0 are returned.
   */
  public static ArrayList getOptionsPost(Context context, boolean owner, News p) {

    try {
      optionsPosts.clear();
      OptionPost cancelOption = new OptionPost();
      cancelOption.setId(0);
      cancelOption.setIcon(R.drawable.cancel_dialog);
      cancelOption.setTitle(context.getString(R.string.cancel));
      cancelOption.setDescription(context.getString(R.string.cancel_bann_description));
      cancelOption.setType(0);

      OptionPost deletePost = new OptionPost();
      deletePost.setId(1);
      deletePost.setIcon(R.drawable.hide_icon);
      deletePost.setTitle(context.getString(R.string.deletepost));
      deletePost.setDescription(context.getString(R.string.deletepostdesc));
      deletePost.setType(1);

      OptionPost blockuser = new OptionPost();
      blockuser.setId(2);
      blockuser.setIcon(R.drawable.btn_action_bann_user);
      blockuser.setTitle(context.getString(R.string.blockthisuser));
      blockuser.setDescription(context.getString(R.string.clicktoblockuser));
      blockuser.setType(1);



      // Only this entry and the cancel entry have a type other than 1.
      OptionPost approbecom = new OptionPost();
      approbecom.setId(11);
      approbecom.setIcon(R.drawable.ic_approved);
      approbecom.setTitle(context.getString(R.string.approve_comments_first));
      approbecom.setDescription(context.getString(R.string.approve_comments_first_desc));
      approbecom.setType(11);


      OptionPost block = new OptionPost();
      block.setId(3);
      block.setIcon(R.drawable.ic_hide);
      block.setTitle(context.getString(R.string.hide_all_users_posts));
      block.setDescription(context.getString(R.string.hide_posts_desc));
      block.setType(1);

      OptionPost reportt = new OptionPost();
      reportt.setId(4);
      reportt.setIcon(R.drawable.ic_report);
      reportt.setTitle(context.getString(R.string.reportpost));
      reportt.setDescription(context.getString(R.string.reportpostdesc));
      reportt.setType(1);
      OptionPost editt = new OptionPost();
      editt.setId(5);
      editt.setIcon(R.drawable.ic_ic_edit);
      editt.setTitle(context.getString(R.string.edit_post));
      editt.setDescription(context.getString(R.string.edit_post_desc));
      editt.setType(1);
      OptionPost viewed = new OptionPost();
      viewed.setId(6);
      viewed.setIcon(R.drawable.ic_view);
      viewed.setTitle(context.getString(R.string.view_edit_history));
      viewed.setDescription(context.getString(R.string.view_edit_history_desc));
      viewed.setType(1);
      OptionPost notifs = new OptionPost();
      notifs.setId(7);
      notifs.setIcon(R.drawable.notif_disabled);
      notifs.setTitle(context.getString(R.string.disable_notif));
      notifs.setDescription(context.getString(R.string.disable_notif_desc));
      notifs.setType(1);
      // The owner flag and p are read only inside this check, so when getUser returns null neither
      // is used.
      if (User.getUser(context, true) != null) {
        if (owner) {
          optionsPosts.add(deletePost);
          optionsPosts.add(editt);
          optionsPosts.add(approbecom);
        } else {
          optionsPosts.add(blockuser);
          optionsPosts.add(reportt);
        }
        // Adds happen as each check passes, so if p or its content is null the exception is caught
        // after the owner or non-owner entries are already in. The list then comes back without
        // the trailing notification, hide and cancel entries.
        if (p.getContent().isHasHistory()){
          optionsPosts.add(viewed);
        }
      }
      // These three entries are added for every caller, signed in or not, with cancel always last.
      optionsPosts.add(notifs);
      optionsPosts.add(block);
      optionsPosts.add(cancelOption);


    } catch (Exception e) {
    }
    return optionsPosts;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public int getIcon() {
    return icon;
  }

  public void setIcon(int icon) {
    this.icon = icon;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
