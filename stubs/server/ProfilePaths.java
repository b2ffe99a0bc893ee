// Part of the backend stand-in (see Backend): another user's profile and following them. A user
// is named by their public key; the viewer, where sent, by their private key. A follow is a row
// of the "follows" table ("follower", "followed": user ids). The friendship with the viewer comes
// from FriendPaths' requests: "friends" 0 pending, 1 accepted, "isusersender" 1 when the viewer
// sent it, 0 when received (-1 both without one). The signed-in user's own profile: updateUserInfos
// stores the name and gender on the user row and the other fields of the form in its "profile"
// object, updatePhotoUser the photo; a request to verify the profile is a row of "profile_requests".
package server;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class ProfilePaths {

    static void register(Map<String, Backend.Handler> paths, Store store) {
        registerOwn(paths, store);
        paths.put("v07/UserData.php", r -> userData(store, r));
        paths.put("v01/profile_news_list.php", r -> profilePosts(store, r));
        // type 1: those the user follows; else the user's followers
        paths.put("v07/getFollowersUser.php", r -> {
            JSONObject u = store.find("users", "u_public", r.optString("token"));
            JSONArray users = new JSONArray();
            if (u == null) return users.toString();
            boolean following = r.optInt("type") == 1;
            for (JSONObject f : store.rows("follows")) {
                if (f.getInt(following ? "follower" : "followed") != u.getInt("id")) continue;
                users.put(BarPaths.userFields(store, store.find("users", "id", f.get(following ? "followed" : "follower"))));
            }
            return users.toString();
        });
        // type 1 follows, 0 unfollows; answers 0 (1 would be the following limit)
        paths.put("v01/followuser.php", r -> {
            JSONObject me = store.find("users", "u_private", r.optString("follower"));
            JSONObject u = store.find("users", "u_public", r.optString("followed"));
            if (me == null || u == null) return "0";
            JSONObject row = follow(store, me, u);
            if (row != null) store.rows("follows").remove(row);
            if (r.optInt("type") == 1) store.rows("follows").add(new JSONObject().put("follower", me.getInt("id")).put("followed", u.getInt("id")));
            return "0";
        });
    }

    // The signed-in user (private key "email") edits their profile.
    static void registerOwn(Map<String, Backend.Handler> paths, Store store) {
        paths.put("v01/getUserInfo.php", r -> {
            JSONObject u = store.find("users", "u_private", r.optString("token"));
            if (u == null) return "null";
            return profileFields(store, u, new JSONObject()).toString();
        });
        paths.put("v01/updateUserInfos.php", r -> {
            JSONObject u = store.find("users", "u_private", r.optString("email"));
            if (u == null) return "0";
            u.put("name", r.optString("name")).put("woman", r.optInt("gender"));
            JSONObject profile = new JSONObject();
            for (String field : PROFILE) profile.put(field, r.isNull(field) ? "" : r.optString(field));
            u.put("profile", profile);
            return "1";
        });
        paths.put("v01/updatePhotoUser.php", r -> {
            JSONObject u = store.find("users", "u_private", r.optString("email"));
            if (u == null) return "0";
            u.put("photo", r.optString("image"));
            return "1";
        });
        // the user's last request, else what their profile holds
        paths.put("v04/getUserProfileID.php", r -> {
            JSONObject u = store.find("users", "u_private", r.optString("token"));
            if (u == null) return "null";
            JSONObject asked = null;
            for (JSONObject q : store.rows("profile_requests")) if (q.getInt("user") == u.getInt("id")) asked = q;
            JSONObject p = u.optJSONObject("profile") == null ? new JSONObject() : u.getJSONObject("profile");
            return new JSONObject().put("name_piv", asked == null ? u.getString("name") : asked.getString("fullname"))
                    .put("phone_piv", asked == null ? p.optString("phone") : asked.getString("phone"))
                    .put("photo_piv", asked == null ? "" : asked.getString("url_image"))
                    .put("country_piv", asked == null ? p.optString("country") : asked.getString("country"))
                    .put("gender_piv", String.valueOf(asked == null ? u.optInt("woman") : asked.getInt("gender"))).toString();
        });
        paths.put("v04/sendrequestprofileid.php", r -> {
            JSONObject u = store.find("users", "u_private", r.optString("email"));
            if (u == null || !r.optString("url_image").startsWith("http:")) return "error";
            store.rows("profile_requests").add(new JSONObject().put("user", u.getInt("id")).put("fullname", r.optString("fullname"))
                    .put("url_image", r.getString("url_image")).put("phone", r.optString("phone"))
                    .put("country", r.optString("country")).put("gender", r.optInt("gender")));
            return "ok";
        });
    }

    // the fields of the profile form that updateUserInfos sends
    static final String[] PROFILE = {"phone", "bio", "useremail", "city", "country", "birth_date", "relationship",
            "education", "hobbies", "work", "primarycolor", "secondarycolor"};

    // The user's profile as getUserInfo and UserData read it, all as strings; a city not yet
    // written in the form is the user's city, the form's email the account's.
    static JSONObject profileFields(Store store, JSONObject u, JSONObject row) throws Exception {
        JSONObject p = u.optJSONObject("profile") == null ? new JSONObject() : u.getJSONObject("profile");
        JSONObject city = store.find("cities", "id", u.optInt("city"));
        return row.put("userpf_name", u.getString("name")).put("userpf_photo", u.optString("photo"))
                .put("userpf_phone", p.optString("phone")).put("userpf_bio", p.optString("bio"))
                .put("userpf_email", p.has("useremail") ? p.getString("useremail") : u.getString("email"))
                .put("userpf_city", p.has("city") ? p.getString("city") : city == null ? "" : city.getString("name"))
                .put("userpf_country", p.optString("country")).put("userpf_birth_date", p.optString("birth_date"))
                .put("userpf_relationship", p.optString("relationship")).put("userpf_education", p.optString("education"))
                .put("userpf_hobbies", p.optString("hobbies")).put("userpf_work", p.optString("work"))
                .put("primarycolor", p.optString("primarycolor")).put("secondarycolor", p.optString("secondarycolor"))
                .put("userpf_gender", String.valueOf(u.optInt("woman")));
    }

    static JSONObject follow(Store store, JSONObject follower, JSONObject followed) throws Exception {
        for (JSONObject f : store.rows("follows")) {
            if (f.optInt("follower") == follower.getInt("id") && f.optInt("followed") == followed.getInt("id")) return f;
        }
        return null;
    }

    // The profile of the user "public" as the viewer "private" sees it.
    static String userData(Store store, JSONObject r) throws Exception {
        JSONObject u = store.find("users", "u_public", r.optString("public"));
        if (u == null) return "null";
        JSONObject me = store.find("users", "u_private", r.optString("private"));
        JSONObject row = profileFields(store, u, BarPaths.userFields(store, u));
        JSONObject request = me == null ? null : FriendPaths.request(store, me.getInt("id"), u.getInt("id"));
        row.put("totalcomments", 0).put("friends", request == null ? -1 : request.getInt("status"))
                .put("isusersender", request == null ? -1 : request.getInt("from") == me.getInt("id") ? 1 : 0)
                .put("recievefriendshipnotif", 1)
                .put("allowuserfollowyou", 1).put("activenotif", me != null && follow(store, me, u) != null ? 1 : 0);
        return row.toString();
    }

    // The user's posts, newest first, ten a page, less those loaded.
    static String profilePosts(Store store, JSONObject r) throws Exception {
        JSONObject u = store.find("users", "u_public", r.optString("user"));
        if (u == null) return "null";
        Set<Integer> loaded = Store.ids(r.optString("loaded_news"));
        List<JSONObject> posts = FeedPaths.keep(store.rows("posts"), p -> p.getInt("user") == u.getInt("id") && !loaded.contains(p.getInt("id")));
        posts.sort((a, b) -> a.optInt("minutes") - b.optInt("minutes"));
        JSONArray array = new JSONArray();
        for (int i = 0; i < posts.size() && i < 10; i++) array.put(BarPaths.postRow(store, posts.get(i)));
        return array.length() == 0 ? "null" : array.toString();
    }
}
