/*
 * Background task that replaces the activity's topic with a freshly fetched copy and then redraws
 * the topic header. loadData runs off the main thread and writes activity.topic directly.
 * onPostExecute then calls initData on the main thread, so the header only shows the new data once
 * the fetch has returned.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;

class NewsTopicActivity$loadDataTask extends AsyncTask<String, String, String> {
    final NewsTopicActivity activity;

    NewsTopicActivity$loadDataTask(NewsTopicActivity newsTopicActivity) {
        super();
        activity = newsTopicActivity;
    }

    @Override // android.os.AsyncTask
    protected String doInBackground(String... strArr) {
        return loadData();
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(String str) {
        super.onPostExecute(str);
        activity.initData();
    }

    @Override // android.os.AsyncTask
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String loadData() {
        try {
            // If the fetch throws, activity.topic keeps its previous value and initData still
            // runs, redrawing the old data.
            com.example.hmo.bns.models.Topic topicData = DAOG2.getTopicData(activity.getActivity(), activity.topic.getId());
            NewsTopicActivity newsTopicActivity = activity;
            newsTopicActivity.topic = topicData;
            return null;
        } catch (Exception e) {
            try {
                e.printStackTrace();
                return null;
            } catch (Exception ex) {
                return null;
            }
        }
    }
}
