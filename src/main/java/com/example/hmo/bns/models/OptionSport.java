/*
 * Builds a two-entry menu, a show choice with id 1 and a cancel choice with id 2, in one
 * class-wide list that getOptions clears, refills and returns without copying.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionSport {
  private static ArrayList optionsList = new ArrayList();
  private int id = 0;
  private int icon = 0;
  private String title = "";
  private String description = "";
  private int type = 0;

  public static ArrayList getOptions(Context context) {
    // Without this clear, each call would append another pair. No exception is caught, and because
    // the show entry is added before the cancel title is read, a failure there leaves a one-entry
    // list behind.
    optionsList.clear();
    OptionSport showopt = new OptionSport();
    showopt.setId(1);
    showopt.setIcon(R.drawable.ic_eyenews);
    showopt.setTitle(context.getString(R.string.showblocksport));
    showopt.setDescription(context.getString(R.string.showblocksport_desc));
    showopt.setType(1);

    optionsList.add(showopt);

    // In this menu cancel carries id and type 2, so a handler that treats 0 as cancel, as the
    // reason menus do, would not match it.
    OptionSport cancelOption = new OptionSport();
    cancelOption.setId(2);
    cancelOption.setIcon(R.drawable.cancel_dialog);
    cancelOption.setTitle(context.getString(R.string.cancel_bann));
    cancelOption.setDescription(context.getString(R.string.cancel_bann_description));
    cancelOption.setType(2);

    optionsList.add(cancelOption);

    return optionsList;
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
