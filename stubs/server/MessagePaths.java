// Part of the backend stand-in (see Backend): private messages between users. The messages table
// holds one row a message (from, to, text, seen, minutes; rows sent here also keep the sender's
// microtime and image). "email"/"me" carry the signed-in user's private key, "token" the other
// user's public key. Reading a conversation marks the other user's messages to the reader seen,
// so dash_data's counter drops. A message deleted by its sender is dropped; a conversation deleted
// by one of the two is hidden from that user ("hiddenfor" holds their ids) and from their polls.
package server;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class MessagePaths {

    static void register(Map<String, Backend.Handler> paths, Store store) {
        paths.put("v01/FriendsList_messages.php", r -> friends(store, r));
        paths.put("v01/getListunreadmessages.php", r -> conversations(store, r));
        paths.put("v04/getMessages.php", r -> messages(store, r));
        paths.put("v05/addmessage.php", r -> add(store, r));
        paths.put("v01/deletemychatmessage.php", r -> {
            JSONObject me = store.find("users", "u_private", r.optString("me"));
            JSONObject m = store.find("messages", "id", r.optInt("message"));
            if (me == null || m == null || m.getInt("from") != me.getInt("id")) return "0";
            store.rows("messages").remove(m);
            return "1";
        });
        paths.put("v01/deleteconversation.php", r -> {
            JSONObject me = store.find("users", "u_private", r.optString("email"));
            JSONObject he = store.find("users", "u_public", r.optString("token"));
            if (me == null || he == null) return "0";
            for (JSONObject m : store.rows("messages")) {
                if (between(m, me.getInt("id"), he.getInt("id")) && !hidden(m, me.getInt("id"))) m.put("hiddenfor", (m.has("hiddenfor") ? m.getJSONArray("hiddenfor") : new JSONArray()).put(me.getInt("id")));
            }
            return "1";
        });
    }

    // The users the reader follows, "limit" of them from the offset "type".
    static String friends(Store store, JSONObject r) throws Exception {
        JSONObject me = store.find("users", "u_private", r.optString("email"));
        if (me == null) return "null";
        List<JSONObject> follows = FeedPaths.keep(store.rows("follows"), f -> f.getInt("follower") == me.getInt("id"));
        JSONArray array = new JSONArray();
        for (int i = r.optInt("type"); i < follows.size() && array.length() < r.optInt("limit"); i++) {
            array.put(BarPaths.userFields(store, store.find("users", "id", follows.get(i).get("followed"))));
        }
        return array.length() == 0 ? "null" : array.toString();
    }

    static boolean between(JSONObject m, int a, int b) throws Exception {
        return m.getInt("from") == a && m.getInt("to") == b || m.getInt("from") == b && m.getInt("to") == a;
    }

    static boolean hidden(JSONObject m, int reader) {
        JSONArray ids = m.optJSONArray("hiddenfor");
        for (int i = 0; ids != null && i < ids.length(); i++) if (ids.optInt(i) == reader) return true;
        return false;
    }

    // One row a conversation of the reader, its last message first, newest conversations first,
    // ten a page below the id "last" (0: from the top). Seen unless the other user wrote since.
    static String conversations(Store store, JSONObject r) throws Exception {
        JSONObject me = store.find("users", "u_private", r.optString("email"));
        JSONArray array = new JSONArray();
        if (me == null) return array.toString();
        int id = me.getInt("id");
        List<JSONObject> mine = FeedPaths.keep(store.rows("messages"), m -> (m.getInt("from") == id || m.getInt("to") == id) && !hidden(m, id));
        mine.sort((a, b) -> b.optInt("id") - a.optInt("id"));
        java.util.Set<Integer> partners = new java.util.HashSet<>();
        int last = r.optInt("last");
        for (JSONObject m : mine) {
            int other = m.getInt("from") == id ? m.getInt("to") : m.getInt("from");
            if (!partners.add(other) || (last > 0 && m.getInt("id") >= last) || array.length() >= 10) continue;
            boolean unseen = false;
            for (JSONObject n : mine) unseen |= n.getInt("from") == other && n.optInt("seen") == 0;
            array.put(BarPaths.userFields(store, store.find("users", "id", other)).put("id", m.getInt("id"))
                    .put("ago", String.valueOf(store.time(m))).put("seenMessage", unseen ? "0" : "1")
                    .put("lastmsg", m.getString("text")));
        }
        return array.toString();
    }

    // The conversation's messages after the id "last", oldest first; "typing" tells whether the
    // other user has text typed to the reader (each reader's poll records its own).
    static String messages(Store store, JSONObject r) throws Exception {
        JSONObject me = store.find("users", "u_private", r.optString("email"));
        JSONObject he = store.find("users", "u_public", r.optString("token"));
        JSONArray array = new JSONArray();
        if (me == null || he == null) return new JSONObject().put("typing", "0").put("messaging", array.toString()).toString();
        int myId = me.getInt("id"), hisId = he.getInt("id");
        JSONObject typing = null;
        for (JSONObject t : store.rows("typing")) if (t.getInt("from") == myId && t.getInt("to") == hisId) typing = t;
        if (typing == null) store.rows("typing").add(typing = new JSONObject().put("from", myId).put("to", hisId));
        typing.put("typing", r.optBoolean("typing"));
        boolean heTypes = false;
        for (JSONObject t : store.rows("typing")) heTypes |= t.getInt("from") == hisId && t.getInt("to") == myId && t.getBoolean("typing");

        List<JSONObject> list = FeedPaths.keep(store.rows("messages"), m -> between(m, myId, hisId) && m.getInt("id") > r.optInt("last") && !hidden(m, myId));
        list.sort((a, b) -> a.optInt("id") - b.optInt("id"));
        for (JSONObject m : list) {
            boolean isme = m.getInt("from") == myId;
            if (!isme) m.put("seen", 1);
            array.put(new JSONObject().put("id", m.getInt("id")).put("message", m.getString("text"))
                    .put("microtime_msg", m.has("microtime") ? m.getInt("microtime") : (int) (store.time(m) * 1000))
                    .put("imagechat", m.optString("image")).put("ago", String.valueOf(store.time(m)))
                    .put("isme", isme ? 1 : 0).put("photo", he.optString("photo")).put("idhe", String.valueOf(hisId))
                    .put("heemail", he.getString("email")).put("username", he.getString("name"))
                    .put("uwoman", he.optInt("woman")).put("idme", String.valueOf(myId))
                    .put("email", me.getString("email")).put("photome", me.optString("photo")));
        }
        return new JSONObject().put("typing", heTypes ? "1" : "0").put("messaging", array.toString()).toString();
    }

    // Stores a message from "me" to "token"; 1 when "me" blocked "token", 2 when blocked by them,
    // 3 when neither follows the other (they must be friends), 0 when sent.
    static String add(Store store, JSONObject r) throws Exception {
        JSONObject me = store.find("users", "u_private", r.optString("me"));
        JSONObject he = store.find("users", "u_public", r.optString("token"));
        if (me == null || he == null) return "error";
        int myId = me.getInt("id"), hisId = he.getInt("id");
        if (FriendPaths.block(store, myId, hisId) != null) return "1";
        if (FriendPaths.block(store, hisId, myId) != null) return "2";
        if (FeedPaths.keep(store.rows("follows"), f -> f.getInt("follower") == myId && f.getInt("followed") == hisId
                || f.getInt("follower") == hisId && f.getInt("followed") == myId).isEmpty()) return "3";
        int id = 0;
        for (JSONObject m : store.rows("messages")) id = Math.max(id, m.getInt("id"));
        store.rows("messages").add(new JSONObject().put("id", id + 1).put("from", myId).put("to", hisId)
                .put("text", r.getString("message")).put("seen", 0).put("minutes", (store.started - System.currentTimeMillis() / 1000) / 60)
                .put("microtime", r.optInt("microtime")).put("image", r.optString("image")));
        return "0";
    }
}
