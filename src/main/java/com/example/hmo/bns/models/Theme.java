/*
 * Groups topics under a named theme with an icon and a stored topic count. It can also replace the
 * followed topics in DBS with a theme's list.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import com.example.hmo.bns.data.DBS;

import java.util.ArrayList;
import java.util.List;

public class Theme {
   String themeName,themeIcon;
    /**
     * themeNbrTopics is set only through setNbrTopics and is not kept in step with the size of
     * themeTopics.
     */
    int themeId,themeNbrTopics = 0;
    List<Topic> themeTopics = new ArrayList<>();

    /**
     * Clears every followed topic first, then follows each given topic, so the result is exactly
     * the passed list. An empty list leaves nothing followed.
     */
    public static void followTopicsFromTheme(List<Topic> listOfTopics, Context context){
        DBS.getInstance(context).removeAllTopics();
        for (Topic topic : listOfTopics){
            DBS.getInstance(context).followTopic(topic);
        }
    }

    public Theme() {
    }

    public String getIcon() {
        return themeIcon;
    }

    public int getId() {
        return themeId;
    }

    public String getName() {
        return themeName;
    }

    public int getNbrTopics() {
        return themeNbrTopics;
    }

    public List<Topic> getTopics() {
        return themeTopics;
    }

    public void setIcon(String themeIcon) {
        this.themeIcon = themeIcon;
    }

    public void setId(int themeId) {
        this.themeId = themeId;
    }

    public void setName(String themeName) {
        this.themeName = themeName;
    }

    public void setNbrTopics(int themeNbrTopics) {
        this.themeNbrTopics = themeNbrTopics;
    }

    public void setTopics(List<Topic> themeTopics) {
        this.themeTopics = themeTopics;
    }
}
