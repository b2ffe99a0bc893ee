// Part of the backend stand-in (see Backend): the upload host (DAOG2.uploadpoint). Each upload
// keeps the posted file (Base64, "image" or "video") as a row of the "uploads" table and answers
// the URL it is served back at, under uploads/ on this server.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;
import java.util.Map;

import org.json.JSONObject;

class UploadPaths {

    static void register(Map<String, Backend.Handler> paths, Store store) {
        for (String name : "uploadimageuser uploadcomments uploadimagepost uploadimageticket uploadprofileid uploadscreenshot uploadvideo".split(" ")) {
            paths.put(name + ".php", r -> {
                boolean video = r.has("video");
                String data = r.optString(video ? "video" : "image");
                if (data.isEmpty()) return "";
                int id = store.rows("uploads").size() + 1;
                String file = id + (video ? ".mp4" : ".jpg");
                store.rows("uploads").add(new JSONObject().put("id", id).put("file", file).put("path", name)
                        .put("email", r.optString("email")).put("data", data));
                return Backend.url() + "uploads/" + file;
            });
        }
    }

    // GET uploads/<file>: the stored file's bytes
    static void serve(HttpExchange exchange) throws IOException {
        String file = exchange.getRequestURI().getPath().substring("/uploads/".length());
        JSONObject row = Backend.store.find("uploads", "file", file);
        byte[] bytes = row == null ? new byte[0] : Base64.getMimeDecoder().decode(row.optString("data"));
        exchange.getResponseHeaders().set("Content-Type", file.endsWith(".mp4") ? "video/mp4" : "image/jpeg");
        exchange.sendResponseHeaders(row == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
