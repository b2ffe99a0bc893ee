// Part of the backend stand-in (see Backend): the notifications inbox. A notification is a row of
// the "notifications" table ("to", "from": user ids; "type"; "news": the news or, for the post
// types, the post it names; "text": the placeholder Notification.getText fills in; "seen": counted
// by dash_data until the inbox is shown; "clicked": read). The user is named by their private key.
package server;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class NotificationPaths {

    // the types whose "news" is a post (NotificationAdapter opens ReadPostActivity for them)
    static final List<Integer> POST_TYPES = Arrays.asList(4, 5, 6, 7, 10, 12);

    static void register(Map<String, Backend.Handler> paths, Store store) {
        paths.put("v01/getNotifications.php", r -> notifications(store, r));
        // shown: all seen; "seen" (mark all read): all seen and read; a row tapped: read
        paths.put("v01/updateseenAllnotifications.php", r -> mark(store, r, 0, "seen"));
        paths.put("v01/updateAllnotifications.php", r -> mark(store, r, 0, "seen", "clicked"));
        paths.put("v01/updatenotification.php", r -> mark(store, r, r.optInt("notification"), "seen", "clicked"));
        paths.put("v01/deletenotification.php", r -> {
            for (JSONObject n : mine(store, r)) if (n.getInt("id") == r.optInt("notification")) store.rows("notifications").remove(n);
            return "1";
        });
    }

    static List<JSONObject> mine(Store store, JSONObject r) throws Exception {
        JSONObject me = store.find("users", "u_private", r.optString("email"));
        return FeedPaths.keep(store.rows("notifications"), n -> me != null && n.getInt("to") == me.getInt("id"));
    }

    // sets the flags on the user's notification "id" (0: on all of them)
    static String mark(Store store, JSONObject r, int id, String... flags) throws Exception {
        for (JSONObject n : mine(store, r)) if (id == 0 || n.getInt("id") == id) for (String flag : flags) n.put(flag, 1);
        return "1";
    }

    // The user's notifications, newest first, ten a page below the id "last" (0: from the top).
    // The text names the sender and keeps the placeholder Notification.getText fills in; rows
    // stored without one get their type's.
    static String notifications(Store store, JSONObject r) throws Exception {
        JSONArray array = new JSONArray();
        int last = r.optInt("last");
        List<JSONObject> list = FeedPaths.keep(mine(store, r), n -> last <= 0 || n.getInt("id") < last);
        list.sort((a, b) -> b.optInt("id") - a.optInt("id"));
        for (int i = 0; i < list.size() && i < 10; i++) {
            JSONObject n = list.get(i);
            JSONObject sender = store.find("users", "id", n.get("from"));
            String what = n.optString("text", n.getInt("type") == 8 ? FriendPaths.REQUEST_TEXT : n.getInt("type") == 2 ? "{followyou}" : n.getInt("type") == 1 ? "{aimecom}" : "{comment}");
            JSONObject row = BarPaths.userFields(store, sender).put("senderNotif", String.valueOf(sender.getInt("id")))
                    .put("idNotif", n.getInt("id")).put("typeNotif", n.getInt("type"))
                    .put("notifText", sender.getString("name") + " " + what).put("tempsNotif", String.valueOf(store.time(n)))
                    .put("seenNotif", n.optInt("seen")).put("clickedNotif", n.optInt("clicked")).put("newsid", n.optInt("news"));
            JSONObject news = POST_TYPES.contains(n.getInt("type")) ? null : store.find("news", "id", n.optInt("news"));
            if (news != null) {
                JSONObject topic = store.find("topics", "id", news.get("topic"));
                row.put("isvideo", String.valueOf(news.optInt("video"))).put("idtopic", String.valueOf(topic.getInt("id")))
                        .put("nomtopic", topic.getString("name")).put("phototopic", topic.optString("photo"));
            }
            array.put(row);
        }
        return array.toString();
    }
}
