// Part of the backend stand-in (see Backend): friend requests and friends, blocking and reporting
// users. A request is a row of "friendrequests" ("from", "to": user ids; "status" 0 pending, 1
// accepted: the two are friends); a block a row of "blocks" ("blocker", "blocked"); a report a row
// of "reports". "email" carries the signed-in user's private key, "token" the other user's public
// key (FriendsList's "email" is the public key of the profile whose friends are listed).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class FriendPaths {

    // pending requests a user may have sent before sendrequestfriendship answers "1"
    static final int PENDING_LIMIT = 20;

    static void register(Map<String, Backend.Handler> paths, Store store) {
        // type 0 sends a request, 1 takes back the request or the friendship
        paths.put("v01/sendrequestfriendship.php", r -> {
            JSONObject me = store.find("users", "u_private", r.optString("email"));
            JSONObject he = store.find("users", "u_public", r.optString("token"));
            if (me == null || he == null) return "0";
            JSONObject row = request(store, me.getInt("id"), he.getInt("id"));
            if (r.optInt("type") == 1) {
                if (row != null) store.rows("friendrequests").remove(row);
                return "0";
            }
            // a request already received is accepted by sending one back
            if (row != null && row.getInt("from") == he.getInt("id")) row.put("status", 1);
            if (row != null) return "0";
            if (store.count("friendrequests", "from", me.getInt("id"), "status", 0) >= PENDING_LIMIT) return "1";
            store.rows("friendrequests").add(new JSONObject().put("from", me.getInt("id")).put("to", he.getInt("id")).put("status", 0));
            return "0";
        });
        // a friend-request notification (type 8) to "token", once a request of "email" is pending
        paths.put("v01/sendnotification.php", r -> {
            JSONObject me = store.find("users", "u_private", r.optString("email"));
            JSONObject he = store.find("users", "u_public", r.optString("token"));
            if (me == null || he == null) return "0";
            JSONObject row = request(store, me.getInt("id"), he.getInt("id"));
            if (row == null || row.getInt("from") != me.getInt("id") || row.getInt("status") != 0) return "0";
            int id = 0;
            for (JSONObject n : store.rows("notifications")) id = Math.max(id, n.getInt("id"));
            store.rows("notifications").add(new JSONObject().put("id", id + 1).put("to", he.getInt("id")).put("from", me.getInt("id"))
                    .put("type", 8).put("news", 0).put("seen", 0).put("clicked", 0)
                    .put("minutes", (store.started - System.currentTimeMillis() / 1000) / 60));
            return "1";
        });
        // type 1 accepts the request "token" sent to "email" (both are friends), 2 refuses it
        paths.put("v01/updaterequestfriendship.php", r -> {
            JSONObject me = store.find("users", "u_private", r.optString("email"));
            JSONObject he = store.find("users", "u_public", r.optString("token"));
            JSONObject row = me == null || he == null ? null : request(store, me.getInt("id"), he.getInt("id"));
            if (row == null || row.getInt("to") != me.getInt("id")) return "0";
            if (r.optInt("type") == 1) row.put("status", 1);
            else if (r.optInt("type") == 2) store.rows("friendrequests").remove(row);
            return "1";
        });
        paths.put("v01/FriendsList.php", r -> {
            JSONObject u = store.find("users", "u_public", r.optString("email"));
            JSONArray array = new JSONArray();
            if (u != null) for (JSONObject f : friends(store, u.getInt("id"))) {
                if (r.optInt("limit") > 0 && array.length() >= r.optInt("limit")) break;
                array.put(BarPaths.userFields(store, f));
            }
            return array.length() == 0 ? "null" : array.toString();
        });
        // the signed-in user's friends whose name holds "search" (all of them for an empty one)
        paths.put("v01/search_friends.php", r -> {
            JSONObject me = store.find("users", "u_private", r.optString("email"));
            JSONArray array = new JSONArray();
            String search = r.optString("search").toLowerCase();
            if (me != null) for (JSONObject f : friends(store, me.getInt("id"))) {
                if (f.getString("name").toLowerCase().contains(search)) array.put(BarPaths.userFields(store, f));
            }
            return array.length() == 0 ? "null" : array.toString();
        });
        // the pending request's notification that "public" sent to "private"
        paths.put("v01/getNotificationProfile.php", r -> {
            JSONObject me = store.find("users", "u_private", r.optString("private"));
            JSONObject he = store.find("users", "u_public", r.optString("public"));
            if (me == null || he == null) return "null";
            for (JSONObject n : store.rows("notifications")) {
                if (n.getInt("type") != 8 || n.getInt("to") != me.getInt("id") || n.getInt("from") != he.getInt("id")) continue;
                return BarPaths.userFields(store, he).put("senderNotif", String.valueOf(he.getInt("id")))
                        .put("idNotif", n.getInt("id")).put("typeNotif", 8).put("notifText", he.getString("name") + " " + REQUEST_TEXT)
                        .put("tempsNotif", String.valueOf(store.time(n))).put("seenNotif", n.optInt("seen")).toString();
            }
            return "null";
        });
        // type 0 blocks "token", 1 unblocks
        paths.put("v01/manageuser.php", r -> {
            JSONObject me = store.find("users", "u_private", r.optString("email"));
            JSONObject he = store.find("users", "u_public", r.optString("token"));
            if (me == null || he == null) return "0";
            JSONObject row = block(store, me.getInt("id"), he.getInt("id"));
            if (row != null) store.rows("blocks").remove(row);
            if (r.optInt("type") == 0) store.rows("blocks").add(new JSONObject().put("blocker", me.getInt("id")).put("blocked", he.getInt("id")));
            return "1";
        });
        paths.put("v01/loadBlockedUsers.php", r -> {
            JSONObject me = store.find("users", "u_private", r.optString("email"));
            JSONArray array = new JSONArray();
            if (me != null) for (JSONObject b : store.rows("blocks")) {
                if (b.getInt("blocker") != me.getInt("id")) continue;
                array.put(new JSONObject().put("blocked", String.valueOf(b.getInt("blocked")))
                        .put("u_public", store.find("users", "id", b.get("blocked")).getString("u_public")));
            }
            return array.toString();
        });
        paths.put("v01/report_user.php", r -> {
            JSONObject me = store.find("users", "u_private", r.optString("user"));
            if (me == null || store.find("users", "id", r.optInt("usertoreport")) == null) return "0";
            store.rows("reports").add(new JSONObject().put("reporter", me.getInt("id")).put("reported", r.optInt("usertoreport"))
                    .put("reason", r.optString("reason")).put("edition", r.optInt("langue")).put("country", r.optInt("country")));
            return "1";
        });
    }

    // the words of a friend request's notification, after the sender's name
    static final String REQUEST_TEXT = "sent you a friend request";

    // the request between two users, either way, or null
    static JSONObject request(Store store, int a, int b) throws Exception {
        for (JSONObject f : store.rows("friendrequests")) {
            if (f.getInt("from") == a && f.getInt("to") == b || f.getInt("from") == b && f.getInt("to") == a) return f;
        }
        return null;
    }

    static JSONObject block(Store store, int blocker, int blocked) throws Exception {
        for (JSONObject b : store.rows("blocks")) {
            if (b.getInt("blocker") == blocker && b.getInt("blocked") == blocked) return b;
        }
        return null;
    }

    // the users whose request with the user was accepted
    static List<JSONObject> friends(Store store, int id) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : store.rows("friendrequests")) {
            if (f.getInt("status") != 1 || f.getInt("from") != id && f.getInt("to") != id) continue;
            list.add(store.find("users", "id", f.getInt("from") == id ? f.get("to") : f.get("from")));
        }
        return list;
    }
}
