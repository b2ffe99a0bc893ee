// Part of the backend stand-in (see Backend): the support tickets of the policy center. Tickets are
// rows of table "tickets" ("user" is the owner's id, "state" 0 pending, 1 updated, 2 closed,
// "unread" as dash_data counts them, "rate" the owner's rating once closed, "deleted" once the
// owner deleted it) and their messages rows of "ticket_messages" ("ticket", "user", "text",
// "image"). The user is named by the private key the app sends (updateTicket and rateTicket send
// the ticket id alone). A user may hold at most OPEN_LIMIT tickets that are not closed:
// canAddNewTicket answers "ko" from then on.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class TicketPaths {

    static final int OPEN_LIMIT = 2;

    static void register(Map<String, Backend.Handler> paths, Store store) {
        paths.put("v08/canAddNewTicket.php", r -> {
            JSONObject me = store.find("users", "u_private", r.optString("token"));
            if (me == null) return "ko";
            int open = 0;
            for (JSONObject t : store.rows("tickets")) if (t.getInt("user") == me.getInt("id") && t.getInt("state") != 2 && !t.optBoolean("deleted")) open++;
            return open >= OPEN_LIMIT ? "ko" : "ok";
        });
        // the new ticket's title is its first message
        paths.put("v04/addnewticket.php", r -> {
            JSONObject me = store.find("users", "u_private", r.optString("me"));
            if (me == null) return "0";
            int id = next(store, "tickets");
            store.rows("tickets").add(new JSONObject().put("id", id).put("user", me.getInt("id"))
                    .put("title", r.optString("message")).put("state", 0).put("type", 1).put("unread", 0)
                    .put("minutes", minutesAgo(store)));
            addMessage(store, id, me, r.optString("message"), "");
            return String.valueOf(id);
        });
        paths.put("v04/addmessageticket.php", r -> {
            JSONObject me = store.find("users", "u_private", r.optString("me"));
            JSONObject ticket = store.find("tickets", "id", r.optInt("ticket"));
            if (me == null || ticket == null || ticket.getInt("user") != me.getInt("id")) return "0";
            addMessage(store, ticket.getInt("id"), me, r.optString("message"), r.optString("image"));
            return "ok";
        });
        // the user's tickets, newest first, less the ids already loaded
        paths.put("v01/getTickets.php", r -> {
            JSONObject me = store.find("users", "u_private", r.optString("email"));
            if (me == null) return "null";
            Set<Integer> loaded = Store.ids(r.optString("loaded_ticket"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject t : store.rows("tickets")) {
                if (t.getInt("user") == me.getInt("id") && !loaded.contains(t.getInt("id")) && !t.optBoolean("deleted")) list.add(t);
            }
            list.sort((a, b) -> a.optInt("minutes") - b.optInt("minutes"));
            JSONArray array = new JSONArray();
            for (JSONObject t : list) {
                array.put(BarPaths.userFields(store, me).put("id", t.getInt("id")).put("state", t.getInt("state"))
                        .put("titleTicket", t.getString("title")).put("created_at", String.valueOf(store.time(t)))
                        .put("type", t.getInt("type")).put("clicked", t.optInt("unread") == 1 ? "0" : "1"));
            }
            return array.length() == 0 ? "null" : array.toString();
        });
        // a ticket's messages, oldest first, for its owner only
        paths.put("v01/getticketMessages.php", r -> {
            JSONObject me = store.find("users", "u_private", r.optString("email"));
            JSONObject ticket = store.find("tickets", "id", r.optInt("ticket"));
            if (me == null || ticket == null || ticket.getInt("user") != me.getInt("id")) return "null";
            JSONArray array = new JSONArray();
            for (JSONObject m : store.rows("ticket_messages")) {
                if (m.getInt("ticket") != ticket.getInt("id")) continue;
                JSONArray attachments = new JSONArray();
                if (!m.optString("image").isEmpty()) attachments.put(new JSONObject().put("id", m.getInt("id")).put("attachment_content", m.getString("image")));
                array.put(BarPaths.userFields(store, store.find("users", "id", m.get("user"))).put("id", m.getInt("id"))
                        .put("timeMessage", String.valueOf(store.time(m))).put("MessageTexte", m.getString("text"))
                        .put("trusteduser", 0).put("attachments", attachments.toString()));
            }
            return array.length() == 0 ? "null" : array.toString();
        });
        // a ticket opened (state 0, read 0) is seen; a new state is kept; read 1 deletes it from
        // its owner's list
        paths.put("v01/updateTicket.php", r -> {
            JSONObject ticket = store.find("tickets", "id", r.optInt("ticket"));
            if (ticket == null) return "0";
            ticket.put("unread", 0);
            if (r.optInt("state") > 0) ticket.put("state", r.optInt("state"));
            if (r.optInt("read") == 1) ticket.put("deleted", true);
            return "ok";
        });
        // the faces under a closed ticket: 1 sad, 3 not happy, 5 normal, 8 happy
        paths.put("v01/rateTicket.php", r -> {
            JSONObject ticket = store.find("tickets", "id", r.optInt("ticket"));
            if (ticket == null || ticket.getInt("state") != 2) return "0";
            ticket.put("rate", r.optInt("rate"));
            return "ok";
        });
        // a message of the ticket thread, by its author only
        paths.put("v01/deletemessageticket.php", r -> {
            JSONObject me = store.find("users", "u_private", r.optString("email"));
            JSONObject message = store.find("ticket_messages", "id", r.optInt("message"));
            if (me == null || message == null || message.getInt("user") != me.getInt("id")) return "0";
            store.rows("ticket_messages").remove(message);
            return "ok";
        });
    }

    static void addMessage(Store store, int ticket, JSONObject user, String text, String image) throws Exception {
        store.rows("ticket_messages").add(new JSONObject().put("id", next(store, "ticket_messages")).put("ticket", ticket)
                .put("user", user.getInt("id")).put("text", text).put("image", image).put("minutes", minutesAgo(store)));
    }

    static int next(Store store, String table) throws Exception {
        int id = 0;
        for (JSONObject row : store.rows(table)) id = Math.max(id, row.getInt("id"));
        return id + 1;
    }

    // "minutes" of a row made now (the seed's minutes count back from the start)
    static long minutesAgo(Store store) {
        return (store.started - System.currentTimeMillis() / 1000) / 60;
    }
}
