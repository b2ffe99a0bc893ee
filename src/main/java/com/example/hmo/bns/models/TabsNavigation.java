/*
 * Describes one navigation tab (title, ordering, visibility and flags) and builds the fixed
 * default tab set. getTabs(Context) fills one static list with six tabs whose titles come from
 * string resources, so it needs a Context that can resolve them. Equality and hashing look only at
 * id, istopic and iscustomTab, so tabs are matched by those fields and not by title or order.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import ma.safe.bnflash.R;

public class TabsNavigation implements Serializable {
    public static final long serialVersionUID = 4563631L;

    /**
     * Shared by every getTabs call. Each call clears and refills this same list and returns it, so
     * a list obtained earlier is emptied and rebuilt by the next call rather than kept as a
     * snapshot.
     */
    private static ArrayList<TabsNavigation> listtabs = new ArrayList<>();

    /**
     * Built-in tabs get ids -1 to -6, which keeps them apart from tabs with the default id 0 or
     * with positive ids. Only the first tab is marked active; the rest keep isactive false.
     */
    public static ArrayList<TabsNavigation> getTabs(Context context) {
        listtabs.clear();
        TabsNavigation t1 = new TabsNavigation();
        t1.setId(-1);
        t1.setIsactive(true);
        t1.setIshide(false);
        t1.setOrdertab(0);
        t1.setTitle(context.getString(R.string.for_you));

        TabsNavigation t2 = new TabsNavigation();
        t2.setId(-2);
        t2.setIshide(false);
        t2.setOrdertab(1);
        t2.setTitle(context.getString(R.string.trending));

        TabsNavigation t3 = new TabsNavigation();
        t3.setId(-3);
        t3.setIshide(false);
        t3.setOrdertab(2);
        t3.setTitle(context.getString(R.string.local));

        TabsNavigation t4 = new TabsNavigation();
        t4.setId(-4);
        t4.setIshide(false);
        t4.setOrdertab(3);
        t4.setTitle(context.getString(R.string.breaking));

        TabsNavigation t5 = new TabsNavigation();
        t5.setId(-5);
        t5.setIshide(false);
        t5.setOrdertab(4);
        t5.setTitle(context.getString(R.string.thelatest));

        TabsNavigation t6 = new TabsNavigation();
        t6.setId(-6);
        t6.setIshide(false);
        // This tab shares ordertab 2 with the id -3 tab, yet it is added third. The returned list
        // order is ids -1, -2, -6, -3, -4, -5, so the ordertab values do not set the list order
        // here.
        t6.setOrdertab(2);
        t6.setTitle(context.getString(R.string.videos));

        listtabs.add(t1);
        listtabs.add(t2);
        listtabs.add(t6);
        listtabs.add(t3);
        listtabs.add(t4);
        listtabs.add(t5);
        return listtabs;
    }

    private int id = 0;
    private String title = "";

    private boolean isactive = false;
    private boolean ishide = false;
    private int ordertab = 0;
    private int type = 0;
    private boolean istopic = false;
    private boolean iscustomTab = false;
    private String keywords = "";
    private String linkweb = "";
    private int countrytab;
    private int languetab;

    /**
     * Child tabs. The list starts empty, and setTabs swaps in the caller's list reference.
     */
    private ArrayList<TabsNavigation> tabs = new ArrayList<>();


    /**
     * Titles and order are ignored. For example, a tab with id -2, both flags false and a changed
     * title still equals the built-in id -2 tab.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TabsNavigation that = (TabsNavigation) o;
        return id == that.id &&
                istopic == that.istopic &&
                iscustomTab == that.iscustomTab;
    }

    public int getCountrytab() {
        return countrytab;
    }

    public int getId() {
        return id;
    }

    public String getKeywords() {
        return keywords;
    }

    public int getLanguetab() {
        return languetab;
    }

    public String getLinkweb() {
        return linkweb;
    }

    public int getOrdertab() {
        return ordertab;
    }

    public ArrayList<TabsNavigation> getTabs() {
        return tabs;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Hashes the same three fields that equals compares, so equal tabs always give the same hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, istopic, iscustomTab);
    }

    public boolean isIsactive() {
        return isactive;
    }

    public boolean isIscustomTab() {
        return iscustomTab;
    }

    public boolean isIshide() {
        return ishide;
    }

    public boolean isIstopic() {
        return istopic;
    }

    public void setCountrytab(int countrytab) {
        this.countrytab = countrytab;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsactive(boolean isactive) {
        this.isactive = isactive;
    }

    public void setIscustomTab(boolean iscustomTab) {
        this.iscustomTab = iscustomTab;
    }

    public void setIshide(boolean ishide) {
        this.ishide = ishide;
    }

    public void setIstopic(boolean istopic) {
        this.istopic = istopic;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLanguetab(int languetab) {
        this.languetab = languetab;
    }

    public void setLinkweb(String linkweb) {
        this.linkweb = linkweb;
    }

    public void setOrdertab(int ordertab) {
        this.ordertab = ordertab;
    }

    public void setTabs(ArrayList<TabsNavigation> tabs) {
        this.tabs = tabs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
