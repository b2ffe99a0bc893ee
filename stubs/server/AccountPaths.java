// Part of the backend stand-in (see Backend): the account paths of the sign-in. Users live in the
// store's "users" table: createAccount adds one with fresh private and public keys (or gives an
// existing one its keys again), getUserLogin finds one by the sign-in's email, later calls name the
// user by the private key the app sends as "token".
package server;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

class AccountPaths {

    static void register(Map<String, Backend.Handler> paths, Store store) {
        paths.put("v03/createAccount.php", r -> {
            JSONObject u = store.find("users", "email", r.getString("email"));
            if (u == null) {
                u = new JSONObject().put("id", store.rows("users").size() + 1).put("email", r.getString("email"))
                        .put("name", r.getString("username")).put("photo", r.optString("userphoto"))
                        .put("woman", r.optBoolean("userwoman") ? 1 : 0).put("spammer", 0)
                        .put("u_private", key()).put("u_public", key()).put("created", System.currentTimeMillis() / 1000);
                store.rows("users").add(u);
            } else {
                // a profile save sends the account again under its new name
                u.put("name", r.getString("username"));
            }
            return new JSONObject().put("u_private", u.getString("u_private")).put("u_public", u.getString("u_public"))
                    .put("isSpammer", String.valueOf(u.optInt("spammer"))).toString();
        });
        paths.put("v01/getUserLogin.php", r -> {
            JSONObject u = store.find("users", "email", r.optString("email"));
            if (u == null) return "null";
            return new JSONObject().put("uid", String.valueOf(u.getInt("id"))).put("username", u.getString("name"))
                    .put("uemail", u.getString("email")).put("userphoto", u.getString("photo"))
                    .put("u_public_key", u.getString("u_public")).put("u_private_key", u.getString("u_private"))
                    .put("trusteduser", 0).put("lastconnect", u.optLong("created"))
                    .put("uwoman", String.valueOf(u.optInt("woman"))).toString();
        });
        // "1": another user has the name already
        paths.put("v06/check_username_exist.php", r -> {
            for (JSONObject u : store.rows("users")) {
                if (u.getString("name").equalsIgnoreCase(r.optString("username")) && !u.getString("u_private").equals(r.optString("token"))) return "1";
            }
            return "0";
        });
    }

    static String key() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
