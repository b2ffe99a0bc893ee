/*
 * Holds one keyword tied to a news id and a topic id, with a score and a limit. Two static helpers
 * join lists into delimited strings: news ids from TrackNewsUser items joined by commas, and
 * keywords joined by vertical bars with single quotes removed.
 */
package com.example.hmo.bns.models;

import java.util.ArrayList;

public class ItemKeyword {
    private int idnews;
    private int idTopic;
    private String keyword;
    private int score;
    private int limit;

    /**
     * Puts a comma only before items after the first: ids 5, 9 and 12 give "5,9,12", an empty list
     * gives "", and an item whose id lookup throws is skipped.
     */
    public static String idsToString(ArrayList<TrackNewsUser> trackNewsUsers){
        String ids="";
        for (TrackNewsUser item:trackNewsUsers){
            try {
                if(ids.isEmpty())ids+=item.getId_news();
                else ids+=","+item.getId_news();
            }catch (Exception e){
            }
        }
        return ids;
    }
    public static String keywordsToString(ArrayList<ItemKeyword> itemKeywords){
        String ids="";
        for (ItemKeyword item:itemKeywords){
            // Single quotes are stripped before joining: "don't" and "news" give "dont|news". A
            // first keyword that becomes empty leaves ids empty, so the next keyword gets no
            // leading bar.
            String mykeyword=item.getKeyword().replace("'","");
            try {
                if(ids.isEmpty())ids+=mykeyword;
                else ids+="|"+mykeyword;
            }catch (Exception e){
            }
        }
        return ids;
    }


    public int getIdTopic() {
        return idTopic;
    }

    public int getIdnews() {
        return idnews;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getLimit() {
        return limit;
    }

    public int getScore() {
        return score;
    }

    public void setIdTopic(int idTopic) {
        this.idTopic = idTopic;
    }

    public void setIdnews(int idnews) {
        this.idnews = idnews;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
