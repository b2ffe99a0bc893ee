/*
 * Pairs a category name with its list of topics. The list starts empty, and setTopics replaces it
 * with the caller's list.
 */
package com.example.hmo.bns.models;

import java.util.ArrayList;

public class TopicCat {
    String topicCatName;
    ArrayList<Topic> topicCatTopics = new ArrayList<>();

    public TopicCat() {
    }

    public String getName() {
        return topicCatName;
    }

    public ArrayList<Topic> getTopics() {
        return topicCatTopics;
    }

    public void setName(String name) {
        this.topicCatName = name;
    }

    public void setTopics(ArrayList<Topic> topics) {
        this.topicCatTopics = topics;
    }
}
