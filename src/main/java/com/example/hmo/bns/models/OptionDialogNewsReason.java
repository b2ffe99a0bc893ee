/*
 * Builds a fixed menu of nine choices plus a cancel entry. Each entry is an instance carrying an
 * id, a drawable icon, a title read from string resources, a description and a type code. The
 * static getOptionsReason refills one class-wide list and returns it, so the list handed out by an
 * earlier call changes when the method runs again. The instances are plain holders, and only the
 * factory gives them values. In every entry built here, the type equals the id.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionDialogNewsReason {
  /**
   * Class-wide list shared by every call of getOptionsReason. It is the very object returned, not
   * a copy, so callers should read it before the next call.
   */
  private static ArrayList optionslist = new ArrayList();
  private int id = 0;
  private int icon = 0;
  private String title = "";
  private String description = "";
  private int type = 0;

  /**
   * Every getString call happens before the first add, so if any of them throws (for example when
   * context is null), the empty catch leaves the list just cleared and the method returns it empty
   * rather than half filled.
   */
  public static ArrayList getOptionsReason(Context context) {
    try {
      optionslist.clear();
      // Built first but added last, so cancel always sits at the bottom. Its id and type 0 are the
      // only zero codes, which lets a click handler tell it apart from the reasons.
      OptionDialogNewsReason cancelOption = new OptionDialogNewsReason();
      cancelOption.setId(0);
      cancelOption.setIcon(R.drawable.cancel_dialog);
      cancelOption.setTitle(context.getString(R.string.cancel));
      cancelOption.setDescription(context.getString(R.string.cancel_bann_description));
      cancelOption.setType(0);

      OptionDialogNewsReason sexuall = new OptionDialogNewsReason();
      sexuall.setId(1);
      sexuall.setIcon(R.drawable.ic_speaker);
      sexuall.setTitle(context.getString(R.string.sexually));
      sexuall.setDescription("");
      sexuall.setType(1);

      OptionDialogNewsReason racisme = new OptionDialogNewsReason();
      racisme.setId(2);
      racisme.setIcon(R.drawable.ic_race);
      racisme.setTitle(context.getString(R.string.violence_oroffensive_content));
      racisme.setDescription("");
      racisme.setType(2);

      OptionDialogNewsReason faux = new OptionDialogNewsReason();
      faux.setId(3);
      faux.setIcon(R.drawable.ic_gender);
      faux.setTitle(context.getString(R.string.fake_news));
      faux.setDescription("");
      faux.setType(3);

      OptionDialogNewsReason biased = new OptionDialogNewsReason();
      biased.setId(4);
      biased.setIcon(R.drawable.ic_bomb);
      biased.setTitle(context.getString(R.string.biased_content));
      biased.setDescription("");
      biased.setType(4);

      OptionDialogNewsReason clickbait = new OptionDialogNewsReason();
      clickbait.setId(5);
      clickbait.setIcon(R.drawable.ic_bat);
      clickbait.setTitle(context.getString(R.string.clickbait));
      clickbait.setDescription("");
      clickbait.setType(5);

      OptionDialogNewsReason oldornews = new OptionDialogNewsReason();
      oldornews.setId(6);
      oldornews.setIcon(R.drawable.ic_spam);
      oldornews.setTitle(context.getString(R.string.old_or_repetitive_news));
      oldornews.setDescription("");
      oldornews.setType(6);

      OptionDialogNewsReason spam = new OptionDialogNewsReason();
      spam.setId(7);
      spam.setIcon(R.drawable.ic_gender2);
      spam.setTitle(context.getString(R.string.advertising_spam));
      spam.setDescription("");
      spam.setType(7);

      OptionDialogNewsReason doentLike = new OptionDialogNewsReason();
      doentLike.setId(8);
      doentLike.setIcon(R.drawable.ic_discount);
      doentLike.setTitle(context.getString(R.string.dontlikeit));
      doentLike.setDescription("");
      doentLike.setType(8);

      OptionDialogNewsReason smt = new OptionDialogNewsReason();
      smt.setId(9);
      smt.setIcon(R.drawable.ic_list);
      smt.setTitle(context.getString(R.string.somthing_else));
      smt.setDescription("");
      smt.setType(9);

      // Add order fixes display order: positions 0 to 8 hold ids 1 to 9, so position i carries id
      // i + 1, and position 9 holds the cancel entry with id 0.
      optionslist.add(sexuall);
      optionslist.add(racisme);
      optionslist.add(faux);
      optionslist.add(biased);
      optionslist.add(clickbait);
      optionslist.add(oldornews);
      optionslist.add(spam);
      optionslist.add(doentLike);
      optionslist.add(smt);
      optionslist.add(cancelOption);

    } catch (Exception e) {
    }
    return optionslist;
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
