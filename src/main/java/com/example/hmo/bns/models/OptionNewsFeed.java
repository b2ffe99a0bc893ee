/*
 * Chooses the menu for a feed item by comparing the signed-in user's email with the item author's
 * email and, for the author, by checking the item's type. One class-wide list is cleared, filled
 * and returned by getOptionsNewsFeed, so it changes under any caller that kept an earlier result.
 * Every result ends with a cancel entry of id 0.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionNewsFeed {
  private static ArrayList optionsnewsfeed = new ArrayList();
  private int id = 0;
  private int icon = 0;
  private String title = "";
  private String description = "";
  private int type = 0;

  public static ArrayList getOptionsNewsFeed(NewsFeed p, Context context) {
    optionsnewsfeed.clear();
    // Holds the branch's own action entry, not a cancel choice; it is added just before the real
    // cancel entry.
    OptionNewsFeed cancelOption;
    // Nothing in this method catches exceptions, so a failure in getUser or in the email
    // comparison reaches the caller with the list already cleared.
    User currentuser = User.getUser(context, true);
    if (currentuser.getEmail().equals(p.getUser().getEmail())) {
      // For the author, type 3 items get an unfollow entry with id 3 instead of the delete entry
      // with id 1, giving either delete 1 then cancel 0, or unfollow 3 then cancel 0. Ids 2 and 3
      // share one title and description, so only the id tells whether the viewer was the author.
      if (p.getType() != 3) {
        OptionNewsFeed deleteComment = new OptionNewsFeed();
        deleteComment.setId(1);
        deleteComment.setIcon(R.drawable.hide_icon);
        deleteComment.setTitle(context.getString(R.string.deletepost));
        deleteComment.setDescription(context.getString(R.string.deletepostdesc));
        deleteComment.setType(1);
        cancelOption = deleteComment;
      } else {
        OptionNewsFeed deleteComment = new OptionNewsFeed();
        deleteComment.setId(3);
        deleteComment.setIcon(R.drawable.cancel_dialog);
        deleteComment.setTitle(context.getString(R.string.unfollow));
        deleteComment.setDescription(context.getString(R.string.unfollowdesc));
        deleteComment.setType(3);
        cancelOption = deleteComment;
      }
    } else {
      // Any viewer other than the author gets three entries in this order: unfollow id 2, report
      // id 4, then cancel id 0.
      OptionNewsFeed unfollow = new OptionNewsFeed();
      unfollow.setId(2);
      unfollow.setIcon(R.drawable.cancel_dialog);
      unfollow.setTitle(context.getString(R.string.unfollow));
      unfollow.setDescription(context.getString(R.string.unfollowdesc));
      unfollow.setType(2);
      optionsnewsfeed.add(unfollow);

      OptionNewsFeed reportt = new OptionNewsFeed();
      reportt.setId(4);
      reportt.setIcon(R.drawable.btn_action_bann_user);
      reportt.setTitle(context.getString(R.string.signaler));
      reportt.setDescription(context.getString(R.string.signalerdes));
      reportt.setType(4);
      cancelOption = reportt;
    }

    optionsnewsfeed.add(cancelOption);
    OptionNewsFeed cancelOption1 = new OptionNewsFeed();
    cancelOption1.setId(0);
    cancelOption1.setIcon(R.drawable.cancel_dialog);
    cancelOption1.setTitle(context.getString(R.string.cancel));
    cancelOption1.setDescription(context.getString(R.string.cancel_bann_description));
    cancelOption1.setType(0);

    optionsnewsfeed.add(cancelOption1);

    return optionsnewsfeed;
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
