/*
 * Background task that follows topics and syncs preferences. When Tools reports an app version
 * above 10, it fetches topic categories for the default locale and marks every topic in them as
 * followed in the local store. It then pushes the user's preferences to the server.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.models.TopicCat;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

class DeepActivity$loadEditionTask extends AsyncTask<String, Void, String> {
    final DeepActivity activity;

    DeepActivity$loadEditionTask(DeepActivity activity) {
        super();
        this.activity = activity;
    }

    protected String loadEditions() {
        try {
            int appVersion = Tools.appVersion(activity.getActivity());
            if (appVersion > 10) {
                ArrayList<TopicCat> topicCats = DAOG2.getCatsAndTopics(activity.getActivity(), Tools.defaultLocal(activity.getActivity()));
                for (TopicCat topicCat : topicCats) {
                    // Each followTopic call goes through the DBS singleton, so the topics are
                    // stored in the shared local database.
                    for (Topic topic : (ArrayList<Topic>) topicCat.getTopics()) {
                        DBS.getInstance(activity.getActivity()).followTopic(topic);
                    }
                }
            }
            // Runs whether or not topics were followed, but an exception from any earlier step
            // skips it; every failure is swallowed and the result is always null.
            DAOG2.updateUserServerPreferences(activity.getActivity());
        } catch (Exception ignored) {
        }

        return null;
    }

    @Override
    protected String doInBackground(String... strings) {
        return loadEditions();
    }
}
