/*
 * Builds a three-entry menu of close, delete and cancel choices with ids 1, 2 and 3. Each entry is
 * added as soon as it is built to one class-wide list that getOptions clears and returns without
 * copying.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionTicket {
  /**
   * Shared across calls, so a second call rebuilds the list an earlier caller may still hold.
   */
  private static ArrayList options = new ArrayList();
  private int id = 0;
  private int icon = 0;
  private String title = "";
  private String description = "";
  private int type = 0;

  public static ArrayList getOptions(Context context) {
    // There is no catch here: a failing getString propagates, and because entries are added one by
    // one, the list keeps whatever was added before the failure; for example, only the close entry
    // remains if the delete title lookup throws.
    options.clear();

    OptionTicket unlockoption = new OptionTicket();
    unlockoption.setId(1);
    unlockoption.setIcon(R.drawable.ic_lock);
    unlockoption.setTitle(context.getString(R.string.close));
    unlockoption.setDescription(context.getString(R.string.close_ticket_desc));
    unlockoption.setType(1);

    options.add(unlockoption);
    OptionTicket delete = new OptionTicket();
    delete.setId(2);
    delete.setIcon(R.drawable.ic_delete);
    delete.setTitle(context.getString(R.string.delete));
    delete.setDescription(context.getString(R.string.delete_ticket_des));
    delete.setType(2);

    options.add(delete);

    // Cancel takes id and type 3 here, the last of three consecutive codes, rather than the 0 used
    // by the reason menus.
    OptionTicket cancelOption = new OptionTicket();
    cancelOption.setId(3);
    cancelOption.setIcon(R.drawable.cancel_dialog);
    cancelOption.setTitle(context.getString(R.string.cancel_bann));
    cancelOption.setDescription(context.getString(R.string.cancel_bann_description));
    cancelOption.setType(3);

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
