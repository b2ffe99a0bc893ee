/*
 * Builds a two-entry action list, a delete choice followed by a cancel choice. Both go into one
 * class-wide list that each getOptions call clears, refills and returns as is.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionMessageTicket {
  private static ArrayList options = new ArrayList();
  private int id = 0;
  private int icon = 0;
  private String title = "";
  private String description = "";
  private int type = 0;

  public static ArrayList getOptions(Context context) {
    // Clearing first keeps the list at two entries; without it every call would append another
    // pair. Nothing here catches exceptions, so a failing getString reaches the caller, and if the
    // second lookup fails the shared list keeps only the delete entry.
    options.clear();

    OptionMessageTicket delete = new OptionMessageTicket();
    delete.setId(1);
    delete.setIcon(R.drawable.ic_delete);
    delete.setTitle(context.getString(R.string.delete));
    delete.setDescription(context.getString(R.string.delete_ticket_des));
    delete.setType(1);

    options.add(delete);

    // Cancel uses id and type 2 in this menu, not the 0 used by the reason menus.
    OptionMessageTicket cancelOption = new OptionMessageTicket();
    cancelOption.setId(2);
    cancelOption.setIcon(R.drawable.cancel_dialog);
    cancelOption.setTitle(context.getString(R.string.cancel_bann));
    cancelOption.setDescription(context.getString(R.string.cancel_bann_description));
    cancelOption.setType(2);

    options.add(cancelOption);

    return options;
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
