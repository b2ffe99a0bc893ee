// Stand-in for firebase-messaging's FirebaseMessaging (no FCM server exists here): topic
// subscriptions are recorded in subscribedTopics, which a run reads; a topic name outside
// [a-zA-Z0-9-_.~%]{1,900} fails the task with IllegalArgumentException, as the real client does.
// Tasks are complete at once.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    public static final Set<String> subscribedTopics = Collections.synchronizedSet(new LinkedHashSet<String>());
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        if (!isValid(topic)) {
            return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        subscribedTopics.add(topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        if (!isValid(topic)) {
            return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        subscribedTopics.remove(topic);
        return Tasks.forResult(null);
    }

    private static boolean isValid(String topic) {
        return topic != null && topic.matches("[a-zA-Z0-9-_.~%]{1,900}");
    }
}
