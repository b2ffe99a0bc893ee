// Part of the backend stand-in (see Backend): what users write to the app's team. contact_us
// (DAOG2.contactUs) keeps a row of "contact_messages" ("user" the sender's id, named by the private
// key sent as "email"; "comments", "photo"); Func's notdeserve sender (the "no" under Support us)
// keeps a row of "feedback" ("text", the email the user typed, the phone's id). Their callers read
// no reply.
package server;

import java.util.Map;

import org.json.JSONObject;

class FeedbackPaths {

    static void register(Map<String, Backend.Handler> paths, Store store) {
        paths.put("v01/contact_us.php", r -> {
            JSONObject me = store.find("users", "u_private", r.optString("email"));
            if (me == null) return "0";
            store.rows("contact_messages").add(new JSONObject().put("id", TicketPaths.next(store, "contact_messages"))
                    .put("user", me.getInt("id")).put("comments", r.optString("comments")).put("photo", r.optString("photo"))
                    .put("minutes", TicketPaths.minutesAgo(store)));
            return "1";
        });
        paths.put("data/gen03/v01/notdeserve.php", r -> {
            store.rows("feedback").add(new JSONObject().put("id", TicketPaths.next(store, "feedback"))
                    .put("text", r.optString("typelike")).put("email", r.optString("personId")).put("phone", r.optString("phoneid"))
                    .put("minutes", TicketPaths.minutesAgo(store)));
            return "1";
        });
    }
}
