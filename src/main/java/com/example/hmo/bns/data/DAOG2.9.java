package com.example.hmo.bns.data;
import android.content.Context;

import app.util.Helpers;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.Emojy;
import com.example.hmo.bns.models.LinkMetaData;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.PostComment;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.models.Team;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.models.Weather;
import com.example.hmo.bns.tools.Tools;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DAOG2 {
    /**
     * Base URL for every request in this class; each method appends a versioned path such as
     * "v01/..." or "v08/...", and the versions differ per endpoint, so change them one by one.
     */
    public static String endpoint = "https://read.feedhost.example/data/gen03/";

    public static ArrayList getUsersFollowingFoloowers(Context con, User user, int idfollowers){
        ArrayList array = new ArrayList();
        try {
            String _endpoint = endpoint+"v01/getUsersFollowingFollowers.php";
            JSONObject j = new JSONObject();
            try{
                // The "email" field carries the given user's public key, not an address.
                j.put("email", user.getPublickey());
                j.put("type", idfollowers);
            }catch (JSONException j2){}
            // Every call passes true and a final value of 10 to loadServerData except the link
            // metadata call, which passes false.
            String res = loadServerData(_endpoint, j, true, 10);
            // A reply beginning with "null" means no rows: the caller gets an empty list. A null
            // return means the request or the parsing threw instead, so callers must handle both.
            if (res.startsWith("null")) {
                return array;
            }
            JSONArray recommandations = new JSONArray(res);
            for (int a = 0; a < recommandations.length(); a++) {
                JSONObject recommandationObject = recommandations.getJSONObject(a);
                User _user = new User();
                _user.setId((recommandationObject.getString("uid")));
                _user.setName (recommandationObject.getString("username"));
                _user.setEmail (recommandationObject.getString("uemail"));
                _user.setPhoto (recommandationObject.getString("userphoto"));
                // Every field is required: a row missing any of them throws, and the whole call
                // returns null instead of a partial list.
                _user.setTotalfollowers(recommandationObject.getInt("totalfollowers"));
                _user.setPublickey(recommandationObject.getString("u_public_key"));
                array.add(_user);
            }
            return array;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    public static ArrayList getUsersLikeComment(Context con, Comment comment, int action, ArrayList list){
        ArrayList array = new ArrayList();
        try {
            String _endpoint = endpoint+"v06/getUsersLikeComment.php";
            // Likes already shown are sent as "loadedlikes" so the server can return the next
            // batch; the list is flattened by User.itemsListToString.
            String q_list = User.itemsListToString(list);
            JSONObject j = new JSONObject();
            try{
                j.put("comment", (comment.getId()));
                j.put("type", action);
                j.put("loadedlikes", q_list);
                j.put("langue", Tools.defaultEdition(con));
                j.put("country", Tools.defaultLocal(con));
            }catch (JSONException j2){}
            String res = loadServerData(_endpoint, j, true, 10);
            if (res.startsWith("null")) {
                return array;
            }
            JSONArray listuser = new JSONArray(res);
            for (int a = 0; a < listuser.length(); a++) {
                JSONObject _object = listuser.getJSONObject(a);
                User _user = new User();
                _user.setId((_object.getString("uid")));
                _user.setName (_object.getString("username"));
                _user.setEmail (_object.getString("uemail"));
                _user.setPhoto (_object.getString("userphoto"));
                _user.setTemps(_object.getString("tempslike"));
                _user.setPublickey(_object.getString("u_public_key"));
                // The like row id is kept on each User with setItemlike, so that list can be
                // passed back as "list" on the next call. Comments read "id_likecomment" and post
                // comments read "id_likepostcomments"; the key names differ and must match the
                // endpoint used.
                _user.setItemlike(_object.getInt("id_likecomment"));
                array.add(_user);
            }
            return array;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    public static ArrayList getUsersLikePostComment(Context con, PostComment comment, int action, ArrayList list){
        ArrayList array = new ArrayList();
        try {
            String _endpoint = endpoint+"v04/getUsersLikePostComment.php";
            String q_list = User.itemsListToString(list);
            JSONObject j = new JSONObject();
            try{
                j.put("comment", (comment.getId()));
                j.put("type", action);
                j.put("loadedlikes", q_list);
            }catch (JSONException j2){}
            String res = loadServerData(_endpoint, j, true, 10);
            if (res.startsWith("null")) {
                return array;
            }
            JSONArray listuser = new JSONArray(res);
            for (int a = 0; a < listuser.length(); a++) {
                JSONObject _object = listuser.getJSONObject(a);
                User _user = new User();
                _user.setId((_object.getString("uid")));
                _user.setName (_object.getString("username"));
                _user.setEmail (_object.getString("uemail"));
                _user.setPhoto (_object.getString("userphoto"));
                _user.setTemps(_object.getString("tempslike"));
                _user.setPublickey(_object.getString("u_public_key"));
                _user.setItemlike(_object.getInt("id_likepostcomments"));
                array.add(_user);
            }
            return array;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    /**
     * Throws the checked exceptions from loadServerData and JSON parsing to the caller instead of
     * returning null as the list methods above do.
     */
    public static List getUsersToFollowersandfollowing(int action, User user, Context con) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // Starts empty, so if the stored user cannot be read the request still goes out with an
        // empty "email" value instead of failing.
        String privatekey = "";
        try{
            privatekey = User.getUser(con, true).getPrivatekey();
        }catch (Exception x){}
        ArrayList array = new ArrayList();
        String _endpoint = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v06/getfollowersandfollowing.php");
        JSONObject j = new JSONObject();
        try{
            j.put("type", action);
            j.put("email", privatekey);
            j.put("topics", Topic.followedTopicsString(con));
        }catch (JSONException j2){}
        // Kept apart from the block above so that a null user only drops the "user" field and the
        // type, key and topics are still sent.
        try {
            j.put("user", user.getId());
        }catch (Exception x){}
        // Unlike most calls here there is no "null" check and no catch, so a "null" reply or bad
        // JSON reaches the caller as a JSONException.
        String res = loadServerData(_endpoint, j, true, 10);
        JSONArray recommandations = new JSONArray(res);
        for (int a = 0; a < recommandations.length(); a++) {
            JSONObject _object = recommandations.getJSONObject(a);
            User us = new User();
            us.setId((_object.getString("uid")));
            us.setName(_object.getString("username"));
            us.setPhoto(_object.getString("userphoto"));
            us.setTotalfollowers(_object.getInt("totalfollowers"));
            us.setTotalposts(_object.getInt("totalposts"));
            us.setTotalfollowing(_object.getInt("totalfollowing"));
            us.setEmail(_object.getString("uemail"));
            us.setPublickey(_object.getString("u_public_key"));
            // "trusteduser" and "uwoman" are optional per row; a missing or non-numeric value
            // leaves the User default and the row is still added. Only the exact value 1 sets
            // setWoman to true.
            try{
                us.setTrustLevel(_object.getInt("trusteduser"));
            }catch (Exception x){}
            try{
                us.setWoman(Integer.parseInt(_object.getString("uwoman")) == 1);
            }catch (Exception s){}
            array.add(us);
        }
        return array;
    }

    public static ArrayList getWeatherCity(Context con, City city, Boolean forcast) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ArrayList array = new ArrayList();
        String _endpoint = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v01/getWeatherCity.php");
        JSONObject j = new JSONObject();
        try{
            j.put("langue", Tools.defaultEdition(con));
            j.put("country", Tools.defaultLocal(con));
            j.put("local_cities", city.getId());
            j.put("first", forcast);
        }catch (JSONException j2){}
        String res = loadServerData(_endpoint, j, true, 10);
        // A "null" reply gives an empty list; any other reply must be a JSON object or the
        // constructor throws to the caller.
        if (res.startsWith("null"))
            return array;
        JSONObject weatherObject = new JSONObject(res);
        Weather w = new Weather();
        // The "weather" value is itself JSON carried as a string, and "daily_weather" inside it is
        // a further nested string, hence the two parse steps. Any failure here returns whatever
        // days were already added.
        try{
            JSONObject Object = new JSONObject(weatherObject.getString("weather"));
            JSONArray forcastweek = new JSONArray(Object.getString("daily_weather"));
            for (int a = 0; a < forcastweek.length(); a++) {
                JSONObject forcastJson = forcastweek.getJSONObject(a);
                Weather _w = new Weather();
                _w.setTime(forcastJson.getString("time"));
                _w.setSummary(forcastJson.getString("summary"));
                _w.setIcon(forcastJson.getString("icon"));
                _w.setTemperatureMax(forcastJson.getString("temperatureMax"));
                _w.setTemperatureMin(forcastJson.getString("temperatureMin"));
                City city01 = new City();
                city01.setWeather(_w);
                News newsItem = new News();
                // Each day is wrapped as a News row of view type 21 holding a City that carries
                // only the weather, so the list can go straight into a news feed.
                newsItem.setViewType(21);
                newsItem.setLocal(city01);
                array.add(newsItem);
            }
        }catch (Exception x){};
        return array;
    }

    public static ArrayList getemojiandstickers(int action, int g, String ss){
        ArrayList array = new ArrayList();
        try {
            String _endpoint = endpoint+"v01/getemojiandstickers.php";
            JSONObject j = new JSONObject();
            try {
                j.put("type", action);
                j.put("groupe", g);
                j.put("search", ss);
            } catch (JSONException j2) {
            }
            String res = loadServerData(_endpoint, j, true, 10);
            if (res.startsWith("null")) {
                return array;
            }
            JSONArray emojis = new JSONArray(res);
            for (int a = 0; a < emojis.length(); a++) {
                JSONObject emoObject = emojis.getJSONObject(a);
                Emojy emoji = new Emojy();
                emoji.setId(emoObject.getInt("id"));
                emoji.setUrlemoji(emoObject.getString("url_emoji"));
                emoji.setType(emoObject.getInt("type_emoji"));
                emoji.setGroupe(emoObject.getInt("groupe"));
                array.add(emoji);
            }
            return array;
        }catch (Exception x){}
        return null;
    }

    public static LinkMetaData getlinkmetadata(String url, Context con) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        String _endpoint = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v01/getLinkMetaData.php");
        JSONObject j = new JSONObject();
        try{
            j.put("link", url);
        }catch (JSONException j2){}
        // The only call here that passes false as the third argument to loadServerData.
        String res = loadServerData(_endpoint, j, false, 10);
        // No "null" check: every field is read with getString, so a reply missing title, image or
        // description throws JSONException to the caller instead of returning a partial result.
        JSONObject linkdata = new JSONObject(res);
        LinkMetaData meta = new LinkMetaData();
        meta.setTitle(linkdata.getString("title"));
        meta.setImage(linkdata.getString("image"));
        meta.setDescription(linkdata.getString("description"));
        return meta;
    }

    public static ArrayList getnewslistprofile(Context con, ArrayList loaded_news, String id_user) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ArrayList array = new ArrayList();
        // The followed sources, topics and cities are each read with the argument 3 and turned
        // into strings sent as "unfollowed_sources", "unfollowed_topics" and "local_cities"; the
        // same three lookups are repeated in each news list method below.
        ArrayList selected_publishers = Source.getFollowedSources(con, false, 3);
        ArrayList selected_themes = Topic.getFollowedTopics(con, false, 3);
        ArrayList cities_local = City.getfollowedLocalCities(con, 3);
        // The news already shown is sent as "loaded_news" so the server can page past it; passing
        // the growing list on each call is how later pages are reached.
        String news_loaded_string = News.newsListToString(loaded_news);
        String sources_to_string = Source.SourceListToString(selected_publishers);
        String topic_to_string = Topic.TopicListToString(selected_themes);
        String cities_local_string = City.LocalCitiesListToString(cities_local);
        String _endpoint = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v01/profile_news_list.php");
        JSONObject j = new JSONObject();
        try{
            j.put("langue", Tools.defaultEdition(con));
            j.put("country", Tools.defaultLocal(con));
            j.put("unfollowed_sources", sources_to_string);
            j.put("unfollowed_topics", topic_to_string);
            j.put("local_cities", cities_local_string);
            j.put("user", id_user);
            j.put("loaded_news", news_loaded_string);
            j.put("imghd", Tools.HDimageValue(con));
        }catch (JSONException j2){}
        String res = loadServerData(_endpoint, j, true, 10);
        if (res.startsWith("null"))
            return array;
        JSONArray recommandations = new JSONArray(res);
        // The profile list passes false as the second argument to implementNewsList, while search,
        // source and topic lists pass true.
        array.addAll(implementNewsList(con, recommandations, false, false, false));
        return array;
    }

    public static ArrayList getnewslistsearch(Context con, ArrayList loaded_news, String search) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ArrayList array = new ArrayList();
        ArrayList selected_publishers = Source.getFollowedSources(con, false, 3);
        ArrayList selected_themes = Topic.getFollowedTopics(con, false, 3);
        ArrayList cities_local = City.getfollowedLocalCities(con, 3);
        String news_loaded_string = News.newsListToString(loaded_news);
        String sources_to_string = Source.SourceListToString(selected_publishers);
        String topic_to_string = Topic.TopicListToString(selected_themes);
        String cities_local_string = City.LocalCitiesListToString(cities_local);
        String _endpoint = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v01/search_news_list.php");
        JSONObject j = new JSONObject();
        try{
            j.put("langue", Tools.defaultEdition(con));
            j.put("country", Tools.defaultLocal(con));
            j.put("unfollowed_sources", sources_to_string);
            j.put("unfollowed_topics", topic_to_string);
            j.put("local_cities", cities_local_string);
            j.put("search", search);
            j.put("imghd", Tools.HDimageValue(con));
            j.put("loaded_news", news_loaded_string);
        }catch (JSONException j2){}
        String res = loadServerData(_endpoint, j, true, 10);
        if (res.startsWith("null"))
            return array;
        JSONArray recommandations = new JSONArray(res);
        array.addAll(implementNewsList(con, recommandations, true, false, false));
        return array;
    }

    public static ArrayList getnewslistsource(Context con, ArrayList loaded_news, String search, int sourceid) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ArrayList array = new ArrayList();
        ArrayList selected_publishers = Source.getFollowedSources(con, false, 3);
        ArrayList selected_themes = Topic.getFollowedTopics(con, false, 3);
        ArrayList cities_local = City.getfollowedLocalCities(con, 3);
        String news_loaded_string = News.newsListToString(loaded_news);
        String sources_to_string = Source.SourceListToString(selected_publishers);
        String topic_to_string = Topic.TopicListToString(selected_themes);
        String cities_local_string = City.LocalCitiesListToString(cities_local);
        String _endpoint = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v01/source_news_list.php");
        JSONObject j = new JSONObject();
        try{
            j.put("langue", Tools.defaultEdition(con));
            j.put("country", Tools.defaultLocal(con));
            j.put("unfollowed_sources", sources_to_string);
            j.put("unfollowed_topics", topic_to_string);
            j.put("local_cities", cities_local_string);
            j.put("search", search);
            j.put("source", sourceid);
            j.put("imghd", Tools.HDimageValue(con));
            j.put("loaded_news", news_loaded_string);
        }catch (JSONException j2){}
        String res = loadServerData(_endpoint, j, true, 10);
        if (res.startsWith("null"))
            return array;
        JSONArray recommandations = new JSONArray(res);
        array.addAll(implementNewsList(con, recommandations, true, false, false));
        return array;
    }

    public static ArrayList getnewslistsourceProfile(Context con, ArrayList loaded_news, String search, int sourceid, int type) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ArrayList array = new ArrayList();
        ArrayList selected_publishers = Source.getFollowedSources(con, false, 3);
        ArrayList selected_themes = Topic.getFollowedTopics(con, false, 3);
        ArrayList cities_local = City.getfollowedLocalCities(con, 3);
        String news_loaded_string = News.newsListToString(loaded_news);
        String sources_to_string = Source.SourceListToString(selected_publishers);
        String topic_to_string = Topic.TopicListToString(selected_themes);
        String cities_local_string = City.LocalCitiesListToString(cities_local);
        String _endpoint = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v08/source_news_list.php");
        JSONObject j = new JSONObject();
        try{
            j.put("langue", Tools.defaultEdition(con));
            j.put("country", Tools.defaultLocal(con));
            j.put("unfollowed_sources", sources_to_string);
            j.put("unfollowed_topics", topic_to_string);
            j.put("local_cities", cities_local_string);
            j.put("search", search);
            j.put("source", sourceid);
            j.put("type", type);
            j.put("imghd", Tools.HDimageValue(con));
            j.put("loaded_news", news_loaded_string);
        }catch (JSONException j2){}
        String res = loadServerData(_endpoint, j, true, 10);
        if (res.startsWith("null"))
            return array;
        JSONArray recommandations = new JSONArray(res);
        array.addAll(implementNewsList(con, recommandations, true, false, false));
        return array;
    }

    public static ArrayList getnewslisttopic(Context con, ArrayList loaded_news, String search, int topicid, Boolean forecast) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ArrayList array = new ArrayList();
        // Followed teams are read with 0 and sent as "followed_teams"; only the topic list sends
        // them.
        ArrayList allfollowedteams = DBS.getAllFollowedTeam(0);
        ArrayList selected_publishers = Source.getFollowedSources(con, false, 3);
        ArrayList selected_themes = Topic.getFollowedTopics(con, false, 3);
        ArrayList cities_local = City.getfollowedLocalCities(con, 3);
        String news_loaded_string = News.newsListToString(loaded_news);
        String sources_to_string = Source.SourceListToString(selected_publishers);
        String topic_to_string = Topic.TopicListToString(selected_themes);
        String cities_local_string = City.LocalCitiesListToString(cities_local);
        String teams_followed = Team.followedTeamsToString(allfollowedteams);
        String _endpoint = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v01/topic_news_list.php");
        // The same setting is sent to the server as 1 or 0 under "showmatchs", and read again
        // below when the games are parsed.
        Boolean showMatchs = Setting.checkSetting(88, con, false);
        JSONObject j = new JSONObject();
        try{
            j.put("langue", Tools.defaultEdition(con));
            j.put("country", Tools.defaultLocal(con));
            j.put("unfollowed_sources", sources_to_string);
            j.put("unfollowed_topics", topic_to_string);
            j.put("local_cities", cities_local_string);
            j.put("followed_teams", teams_followed);
            j.put("search", search);
            j.put("topic", topicid);
            j.put("loaded_news", news_loaded_string);
            j.put("imghd", Tools.HDimageValue(con));
            j.put("showmatchs", showMatchs ? 1 : 0);
        }catch (JSONException j2){}
        String res = loadServerData(_endpoint, j, true, 10);
        if (res.startsWith("null"))
            return array;
        // Unlike the other list calls, this response is an object, not an array, holding separate
        // "game" and "news_list" entries; each is parsed in its own try so a missing or malformed
        // part leaves the other intact.
        JSONObject objects_list = new JSONObject(res);
        // Setting 88 is read a second time instead of reusing showMatchs, so a value changed
        // between request and parse decides whether games are added. Games, when present, are
        // always placed ahead of the news items.
        try {
            Boolean showMatchss = Setting.checkSetting(88, con, false);
            if (showMatchss) {
                JSONArray games = new JSONArray(objects_list.getString("game"));
                array.addAll(implementMatchList(games));
            }
        }catch (Exception x){}
        try {
            JSONArray recommandations = new JSONArray(objects_list.getString("news_list"));
            array.addAll(implementNewsList(con, recommandations, true, false, false));
        }catch (Exception yy){}
        return array;
    }

    public static ArrayList gettagusers(Context con, String search) {
        ArrayList array = new ArrayList();
        try {
            String _endpoint = endpoint+"v01/tag_users.php";
            JSONObject j = new JSONObject();
            try {
                // The "email" field carries the stored user's private key; if that user cannot be
                // read the outer catch returns null before any request is made.
                j.put("email", User.getUser(con, true).getPrivatekey());
                j.put("search", search);
            } catch (JSONException j2) {}
            String res = loadServerData(_endpoint, j, true, 10);
            if (res.startsWith("null")) {
                return array;
            }
            JSONArray users = new JSONArray(res);
            for (int a = 0; a < users.length(); a++) {
                JSONObject _object = users.getJSONObject(a);
                User new_user = new User();
                new_user.setId((_object.getString("uid")));
                new_user.setName(_object.getString("username"));
                new_user.setEmail(_object.getString("uemail"));
                new_user.setPhoto(_object.getString("userphoto"));
                new_user.setPublickey(_object.getString("u_public_key"));
                new_user.setTotalfollowers(_object.getInt("totalfollowers"));
                new_user.setLastconnect(_object.getInt("lastconnect"));
                try {
                    new_user.setTrustLevel(_object.getInt("trusteduser"));
                }catch (Exception x){}
                // Every tag suggestion is marked with type 4.
                new_user.setType(4);
                try {
                    new_user.setWoman(Integer.parseInt(_object.getString("uwoman")) == 1);
                }catch (Exception x){}
                // leave the current user out of the tag suggestions
                if (!User.getUser(con, true).getEmail().equals(new_user.getEmail()))
                    array.add(new_user);
            }
            return array;
        }catch (Exception x){}
        return null;
    }

    public static void hidecomment(Context con, Comment comment, int type){
        // The hide request runs on its own thread and the caller returns at once; the result is
        // never read and every error is dropped, so the caller gets no sign of success or failure.
        Thread t = new Thread(){
            @Override
            public void run (){
                try{
                    String _endpoint = endpoint+"v08/hidecomment.php";
                    JSONObject j = new JSONObject();
                    try{
                        // The user and comment are read inside the thread, so their state at run
                        // time is what gets sent.
                        j.put("email", User.getUser(con, true).getPrivatekey());
                        j.put("comment", (comment.getId()));
                        j.put("posttype", type);
                    }catch (JSONException j2){}
                    loadServerData(_endpoint, j, true, 10);
                }catch (Exception s){ }
            }
        };
        t.start();
    }

    public static void hidePostcomment(Context con, PostComment comment, int type){
        Thread t = new Thread(){
            @Override
            public void run (){
                try{
                    String _endpoint = endpoint+"v08/hidepostcomment.php";
                    JSONObject j = new JSONObject();
                    try{
                        j.put("email", User.getUser(con, true).getPrivatekey());
                        j.put("comment", (comment.getId()));
                        j.put("posttype", type);
                    }catch (JSONException j2){}
                    loadServerData(_endpoint, j, true, 10);
                }catch (Exception s){ }
            }
        };
        t.start();
    }
}
