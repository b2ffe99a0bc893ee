/*
 * Carries one search result: a type code, an optional City, User or News reference, and display
 * data such as title, icon and follower count. The static helper joins result ids into one string.
 */
package com.example.hmo.bns.models;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchItem implements Serializable {

    private int id, type=0, followers=0;
    private String icon, title;
    private City city;
    private User user;
    private News news;

    public City getCity() {
        return city;
    }

    public int getFollowers() {
        return followers;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public News getNews() {
        return news;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNews(News news) {
        this.news = news;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Joins ids with commas and no trailing separator: ids 3, 7 and 9 give "3,7,9", and an empty
     * list gives "". A null element throws inside the try and is skipped.
     */
    public static String itemsearchToString(ArrayList<SearchItem> engs){
        String Engs="";
        for (SearchItem eng:engs) {
            try{
                Engs = Engs.isEmpty() ? Engs + eng.getId() : Engs + "," + eng.getId();
            }catch (Exception e){}
        }
        return Engs;
    }
}
