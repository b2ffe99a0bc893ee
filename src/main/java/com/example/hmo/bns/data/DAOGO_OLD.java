/*
 * Fetches app data from remote HTTP endpoints, turns the JSON replies into the app's model objects
 * (News, User, City, Weather, comments, notifications), and starts background threads for actions
 * such as likes, shares, reports and profile updates. Most list fetchers follow one path: read the
 * followed sources, topics and cities through the model classes, serialise them with the
 * already-loaded items into a query string, and load the reply. A reply starting with "null" gives
 * an empty list; otherwise the array goes to implementNewsList or implementNewsListComments. The
 * only shared state is the three static endpoint strings, and every method is static and needs no
 * setup call first. The fetchers return the reply as a value, so they block their caller until the
 * load ends; the action methods start a Thread and return at once.
 */
package com.example.hmo.bns.data;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.Conversation;
import com.example.hmo.bns.models.LinkMetaData;
import com.example.hmo.bns.models.Messaging;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Notification;
import com.example.hmo.bns.models.PostComment;
import com.example.hmo.bns.models.SearchItem;
import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.models.UserContent;
import com.example.hmo.bns.models.Weather;
import com.example.hmo.bns.tools.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so callers use the class directly and never create an instance.
 */
public class DAOGO_OLD {
    public static String bng_endpoint = "https://bng.newsbackend.example/data/go/";
    /**
     * Base of almost every fetch URL below. It is public, static and not final, so assigning it
     * changes every URL built afterwards.
     */
    public static String read_endpoint = "https://read.newsbackend.example/data/go/";
    /**
     * Base used by getUserlikedPost, getMessages and addNewPost, so it serves reads as well as
     * writes.
     */
    public static String write_endpoint = "https://write.newsbackend.example/data/go/";


    /**
     * Returns a map with the keys "notifications", "messages", "friends" and "weather" when there
     * is a user or a followed city. When neither exists, no request is made and the map comes back
     * empty. A reply that is not a JSON object throws JSONException to the caller.
     */
    public static HashMap dashboardData(Activity activity) throws IOException, JSONException {
        HashMap returnedHashMap = new HashMap();
        int userCity = 0;
        City city_to_use = null;
        try {
            // Only the first followed local city is used. If the lookup fails, including when the
            // list is empty and get(0) throws, the catch leaves userCity at 0 and city_to_use at
            // null.
            ArrayList<City> city = City.getfollowedLocalCities(activity, 1);
            city_to_use = city.get(0);
            userCity = city_to_use.getId();
        }catch (Exception e){
            userCity = 0;
        }

        User user = User.getUser(activity, true);
        // The request goes out if either condition holds. A signed-in user with no followed city
        // still gets the counters, with local=0.
        if( user != null || userCity > 0){
            String email = "";
            try {
                // When user is null the call throws inside this try, so email stays empty and the
                // request carries only the city id.
                email = user.getEmail();
            }catch (Exception e){}
            // Only the email is URL-encoded; the city id is a plain int.
            String url = read_endpoint + "v01/dash_data.php?email=" + Uri.encode(email)+"&local="+userCity;
            String data = Tools.loadDecryptedUrl(url,10);
            JSONObject json_info = new JSONObject(data);

            // Each of the three counters defaults to 0 when its key is missing or not an int, so
            // all three keys are always present in the map once the request succeeds.
            int notifications = 0;
            try {
                notifications = json_info.getInt("notifications");
            }catch (Exception e){

            }
            returnedHashMap.put("notifications", notifications);

            int messages = 0;
            try {
                messages = json_info.getInt("messages");

            }catch (Exception e){

            }
            returnedHashMap.put("messages", messages);


            int friends = 0;
            try {
                friends = json_info.getInt("friends");
            }catch (Exception e){

            }
            returnedHashMap.put("friends", friends);

            // The Weather object goes into the map even when parsing fails, so readers get a
            // possibly blank Weather rather than null. Fields set before a failing key stay set.
            // For example, if "icon" is missing, only the summary is filled.
            Weather weather = new Weather();
            try {
                JSONObject jsonWeather = json_info.getJSONObject("weather");
                weather.setSummary(jsonWeather.getString("summary"));
                weather.setIcon(jsonWeather.getString("icon"));
                weather.setTemperature(jsonWeather.getString("temperature"));

                // Overwrites the name and state on the City taken from the followed list, so that
                // same object now carries the server's names.
                city_to_use.setName(jsonWeather.getString("cityname"));
                city_to_use.setState(jsonWeather.getString("statename"));
                weather.setCity(city_to_use);
            }catch (Exception e){

            }
            returnedHashMap.put("weather", weather);

        }

        return returnedHashMap;


    }


    /**
     * Builds the feed for one city: a weather header item, one item per forecast day, then the
     * city's news. newsList holds the items already shown; its ids go into loaded_news and
     * loaded_posts. top is sent as the text "true" or "false" in the "first" parameter. Weather
     * and news parsing each fail quietly, but a reply that is not a JSON object throws
     * JSONException.
     */
    public static ArrayList getCityNewsList(Context context, ArrayList<News> newsList, City cityselected, Boolean top) throws IOException, JSONException {
        ArrayList<News> newslist = new ArrayList<>();
        ArrayList followedTopics = new ArrayList();
        ArrayList unfollowedSources = new ArrayList();
        ArrayList intesrestingTopics = new ArrayList();
        Boolean showfollow = false;


        // showfollow is false and the limit is 3 for both lookups, the same values every list
        // fetcher in this class passes.
        ArrayList followedSources = Source.getFollowedSources(context, showfollow, 3);
        followedTopics = Topic.getFollowedTopics(context, showfollow, 3);
        String requeststring = "";

        // The same list is serialised twice, once as news ids through News and once as post ids
        // through UserContent, so the reply can be matched against both kinds of item.
        String postsString = News.newsListToString(newsList);
        String postsStringUContent = UserContent.postsListToString(newsList);

        String sourcesString = Source.SourceListToString(followedSources);
        String topicsString = Topic.TopicListToString(followedTopics);


        // The followed sources and topics go under the "unfollowed_" keys. local_cities carries
        // only the selected city's id, unlike the other fetchers, which send all followed cities.
        requeststring = new StringBuilder()
                .append("?langue=").append(Tools.defaultEdition(context))
                .append("&country=").append(Tools.defaultLocal(context))
                .append("&unfollowed_sources=").append(sourcesString)
                .append("&unfollowed_topics=").append(topicsString)
                .append("&local_cities=").append(cityselected.getId())
                .append("&imghd=").append(Tools.HDimageValue(context))
                .append("&loaded_news=").append(postsString)
                .append("&loaded_posts=").append(postsStringUContent)
                .append("&first=").append(top)
                .toString();

        String url = read_endpoint + "v01/getCityNews.php" + requeststring;
        String data_read = Tools.loadDecryptedUrl(url, 12);
        // A reply whose text starts with "null" counts as no data, and the empty list is returned
        // without parsing.
        if (data_read.startsWith("null")) {

            return newslist;

        }else {

            JSONObject json_info = new JSONObject(data_read);
            Weather weather = new Weather();
            JSONObject jsonWeather = null;
            // The whole weather section shares one try. The header item is added only after every
            // weather field has been read, so a missing "temperaturelike" means no header and no
            // day items. A failure on day 3 keeps days 0 to 2.
            try {
                jsonWeather = new JSONObject(json_info.getString("weather"));
                weather.setSummary(jsonWeather.getString("summary"));
                weather.setLongSummary(jsonWeather.getString("longsummary"));
                weather.setIcon(jsonWeather.getString("icon"));
                weather.setTemperature(jsonWeather.getString("temperature"));
                weather.setTemperatureLike(jsonWeather.getString("temperaturelike"));

                // The caller's City object is changed in place: it gains the server's name, state
                // and weather.
                cityselected.setName(jsonWeather.getString("cityname"));
                cityselected.setState(jsonWeather.getString("statename"));
                weather.setCity(cityselected);
                cityselected.setWeather(weather);

                // The header is a News with no article data, only the city and view type 13.
                News news = new News();
                news.setLocal(cityselected);
                news.setViewType(13);
                newslist.add(news);


                // Each forecast day becomes its own News with view type 14, holding a fresh City
                // that carries only that day's Weather.
                JSONArray daily_weather = new JSONArray(jsonWeather.getString("daily_weather"));
                for (int i = 0; i < daily_weather.length(); i++) {
                    JSONObject json = daily_weather.getJSONObject(i);
                    Weather weather2 = new Weather();
                    weather2.setTime(json.getString("time"));
                    weather2.setSummary(json.getString("summary"));
                    weather2.setIcon(json.getString("icon"));
                    weather2.setTemperatureMax(json.getString("temperatureMax"));
                    weather2.setTemperatureMin(json.getString("temperatureMin"));

                    City ci = new City();
                    ci.setWeather(weather2);
                    News news2 = new News();
                    news2.setViewType(14);
                    news2.setLocal(ci);
                    newslist.add(news2);
                }

            }catch (Exception e){}


            try {
                JSONArray dataJsondata = new JSONArray(json_info.getString("news_list"));
                // Parsed with newsrubriques false, so view_type comes from the reply, but the loop
                // below then overwrites it with 4 on every item.
                ArrayList<News> newsList1 = implementNewsList(dataJsondata, false);
                // The for has no braces, so only setViewType runs per item. addAll runs once after
                // the loop and places the news after the weather items.
                for (News news2: newsList1)
                    news2.setViewType(4);
                    newslist.addAll(newsList1);

            }catch (Exception e){}

        }

        return newslist;
    }

    /**
     * Loads the news list of one source, optionally narrowed by search text, skipping the items in
     * newsList by sending their ids. Unlike the other calls here, this one does not catch JSON
     * errors: a reply that is neither "null"-prefixed nor a JSON array throws to the caller.
     */
    public static ArrayList getnewslistsource(Context context, ArrayList<News> newsList , String search , int sourceId) throws IOException, JSONException {
        ArrayList<News> newslist = new ArrayList<>();
        ArrayList followedTopics = new ArrayList();
        ArrayList unfollowedSources = new ArrayList();
        ArrayList intesrestingTopics = new ArrayList();
        Boolean showfollow = false;

        ArrayList followedSources = Source.getFollowedSources(context, showfollow, 3);


        followedTopics = Topic.getFollowedTopics(context, showfollow, 3);
        // Up to 3 followed local cities are serialised into local_cities.
        ArrayList<City> followedLocalCities = City.getfollowedLocalCities(context, 3);


        String requeststring = "";

        String postsString = News.newsListToString(newsList);
        String sourcesString = Source.SourceListToString(followedSources);
        String topicsString = Topic.TopicListToString(followedTopics);
        String cititesString = City.LocalCitiesListToString(followedLocalCities);



            // The followed_sources, followed_topics and intersting_topics keys are always sent
            // empty. The follow state goes only under the "unfollowed_" keys, as in the other list
            // fetchers.
            requeststring = new StringBuilder()
                    .append("?langue=").append(Tools.defaultEdition(context))
                    .append("&country=").append(Tools.defaultLocal(context))
                    .append("&followed_sources=").append("")
                    .append("&followed_topics=").append("")
                    .append("&unfollowed_sources=").append(sourcesString)
                    .append("&unfollowed_topics=").append(topicsString)
                    .append("&intersting_topics=").append("")
                    .append("&local_cities=").append(cititesString)
                    .append("&search=").append(Uri.encode(search))
                    .append("&source=").append(sourceId)
                    .append("&imghd=").append(Tools.HDimageValue(context))
                    .append("&loaded_news=").append(postsString)
                    .toString();



        String url = read_endpoint + "v01/source_news_list.php" + requeststring;
        String data_read = Tools.loadDecryptedUrl(url, 12);
        if (data_read.startsWith("null")) {

            return newslist;

        } else {

            JSONArray jsonNewsArray = new JSONArray(data_read);

            // newsrubriques true forces view type 4 on plain news items. User posts and user items
            // still get their own types.
            ArrayList<News> newslist_ = implementNewsList(jsonNewsArray,true);


            newslist.addAll(newslist_);
        }

        return newslist;
    }
    /**
     * Same flow as getnewslistsource, except the id goes into the "topic" parameter and the
     * request goes to the topic list script.
     */
    public static ArrayList getnewslisttopic(Context context, ArrayList<News> newsList , String search , int id) throws IOException, JSONException {
        ArrayList<News> newslist = new ArrayList<>();
        ArrayList followedTopics = new ArrayList();
        ArrayList unfollowedSources = new ArrayList();
        ArrayList intesrestingTopics = new ArrayList();
        Boolean showfollow = false;

        ArrayList<Source> followedSources = Source.getFollowedSources(context, showfollow, 3);


        followedTopics = Topic.getFollowedTopics(context, showfollow, 3);
        ArrayList<City> followedLocalCities = City.getfollowedLocalCities(context, 3);


        String requeststring = "";

        String postsString = News.newsListToString(newsList);
        String sourcesString = Source.SourceListToString(followedSources);
        String topicsString = Topic.TopicListToString(followedTopics);
        String cititesString = City.LocalCitiesListToString(followedLocalCities);



        requeststring = new StringBuilder()
                .append("?langue=").append(Tools.defaultEdition(context))
                .append("&country=").append(Tools.defaultLocal(context))
                .append("&followed_sources=").append("")
                .append("&followed_topics=").append("")
                .append("&unfollowed_sources=").append(sourcesString)
                .append("&unfollowed_topics=").append(topicsString)
                .append("&intersting_topics=").append("")
                .append("&local_cities=").append(cititesString)
                .append("&search=").append(Uri.encode(search))
                .append("&topic=").append(id)
                .append("&imghd=").append(Tools.HDimageValue(context))
                .append("&loaded_news=").append(postsString)
                .toString();



        String url = read_endpoint + "v01/topic_news_list.php" + requeststring;
        String data_read = Tools.loadDecryptedUrl(url, 12);
        if (data_read.startsWith("null")) {

            return newslist;

        } else {

            // The reply must be a top-level JSON array; anything else throws JSONException to the
            // caller.
            JSONArray jsonNewsArray = new JSONArray(data_read);

            ArrayList<News> newslist_ = implementNewsList(jsonNewsArray,true);


            newslist.addAll(newslist_);
        }

        return newslist;
    }

    /**
     * Returns one SearchItem per element of the reply. There are three outcomes: an empty list
     * when the reply starts with "null", the full list on success, and null when anything fails. A
     * single bad element discards every item already parsed and also gives null.
     */
    public static ArrayList getMultiSearchList(Context context, String searchText) {
        ArrayList multiSearchList = new ArrayList();
        int local = Tools.defaultLocal(context);
        try {
            String followed = Topic.followedTopicsString(context);
            // The "edition" parameter carries the value of Tools.defaultLocal. The followed topics
            // come as a ready-made string from Topic, and the app version is added too.
            String url = read_endpoint + "v01/getMultiSearch_list.php?edition=" + local + "&search=" + Uri.encode(searchText) + "&followedtopics=" + followed + "&appversion=" + Tools.appVersion(context);
            String data = Tools.loadDecryptedUrl(url, 20);
            if (!data.startsWith("null")) {
                JSONArray data2 = new JSONArray(data);
                for (int i = 0; i < data2.length(); i++) {
                    JSONObject datac = data2.getJSONObject(i);
                    SearchItem item = new SearchItem();
                    item.setId(datac.getInt("id"));
                    item.setType(datac.getInt("itemtype"));
                    item.setTitle(datac.getString("itemname"));
                    item.setIcon(datac.getString("itemphoto"));
                    // Every field is required; a missing key throws and sends control to the catch
                    // that returns null.
                    item.setFollowers(datac.getInt("followers"));
                    multiSearchList.add(item);
                }
            }
        } catch (Exception e) {
            multiSearchList = null;
        }
        return multiSearchList;
    }

    /**
     * Starts an UpdateUserInfosThread and returns at once, so the caller sees no result or error.
     * gender is passed last to the thread constructor, after bith, unlike its position in this
     * signature.
     */
    public static void updateUserInfos(Context context, String name, String name_console, int gender, String phone, String bio, String education, String hobbies, String work, String relationship, String city, String country, String bith) {
        Thread thread = new UpdateUserInfosThread(context, name, name_console, phone, bio, education, hobbies, work, relationship, city, country, bith, gender);
        thread.start();
    }

    /**
     * Starts the friendship-update thread and returns immediately; type is handed through
     * unchanged.
     */
    public static void updaterequestfriendship(Context context, User user, int type) {
        Thread thread = new UpdateFriendshipRequestThread(context, user, type);
        thread.start();
    }

    /**
     * Starts the thread that sends a friendship request and returns immediately, with no result to
     * the caller.
     */
    public static void sendrequestfriendship(Context context, User user, int type) {
        Thread thread = new SendFriendshipRequestThread(context, user, type);
        thread.start();
    }

    /**
     * Starts a SendNotificationThread for the given user and returns immediately.
     */
    public static void sendnotification(Context context, User user) {
        Thread thread = new SendNotificationThread(context, user);
        thread.start();
    }

    /**
     * Lists the users tied to user's email; type selects the list on the server side. The result
     * is empty for a "null" reply and null on any failure, including a null user, whose getEmail
     * call throws inside the try.
     */
    public static ArrayList getUsersFollowingFoloowers(Context context, User user, int type) {
        ArrayList myUsers = new ArrayList();
        try {
            String data_read = Tools.loadDecryptedUrl(read_endpoint + "v04/getUsersFollowingFollowers.php?email=" + Uri.encode(user.getEmail()) + "&type=" + type, 20);
            if (!data_read.startsWith("null")) {
                JSONArray jsonArray = new JSONArray(data_read);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    User user_u = new User();
                    user_u.setId(json.getString("uid"));
                    user_u.setName(json.getString("username"));
                    user_u.setEmail(json.getString("uemail"));
                    user_u.setPhoto(json.getString("userphoto"));
                    // totalfollowers is required; one element without it fails the whole call and
                    // makes the result null.
                    user_u.setTotalfollowers(json.getInt("totalfollowers"));

                    myUsers.add(user_u);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            myUsers = null;
        }
        return myUsers;
    }

    /**
     * Lists the users who reacted to a comment, identified by the comment id and type. The reply's
     * "tempslike" text is stored with setTemps. The null, empty and partial rules are the same as
     * in getUsersFollowingFoloowers.
     */
    public static ArrayList getUsersLikePostComment(Context context, PostComment postComment, int type) {
        ArrayList myUsers = new ArrayList();
        try {
            String data_read = Tools.loadDecryptedUrl(read_endpoint + "v03/getUsersLikePostComment.php?comment=" + postComment.getId() + "&type=" + type, 20);
            if (!data_read.startsWith("null")) {
                JSONArray jsonArray = new JSONArray(data_read);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    User user_u = new User();
                    user_u.setId(json.getString("uid"));
                    user_u.setName(json.getString("username"));
                    user_u.setEmail(json.getString("uemail"));
                    user_u.setPhoto(json.getString("userphoto"));
                    user_u.setTemps(json.getString("tempslike"));
                    myUsers.add(user_u);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            myUsers = null;
        }
        return myUsers;
    }

    /**
     * type is sent as the "limit" parameter and also marks every returned user with type 1 when it
     * is positive. For example, type 0 leaves each user's type untouched.
     */
    public static ArrayList getUserlikedPost(UserContent post, int type) {
        ArrayList myUsers = new ArrayList();
        try {
            String data_read = Tools.loadDecryptedUrl(write_endpoint + "v05/userslikedpost.php?post=" + post.getId() + "&limit=" + type, 20);
            if (!data_read.startsWith("null")) {
                JSONArray jsonArray = new JSONArray(data_read);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    User user_u = new User();
                    user_u.setId(json.getString("uid"));
                    user_u.setName(json.getString("username"));
                    user_u.setEmail(json.getString("uemail"));
                    user_u.setPhoto(json.getString("userphoto"));
                    user_u.setTotalfollowers(json.getInt("totalfollowers"));
                    user_u.setLastconnect(json.getInt("lastconnect"));
                    if (type > 0) {
                        user_u.setType(1);
                    }

                    try {
                        // The woman flag is optional here; only the text "1" sets it true, and a
                        // missing or non-numeric value leaves it unset.
                        user_u.setWoman(Integer.parseInt(json.getString("uwoman")) == 1);
                    } catch (Exception ex) {
                    }
                    myUsers.add(user_u);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            myUsers = null;
        }
        return myUsers;
    }

    /**
     * url is sent as the email query value for the profile to load. "me" carries the current
     * user's email, or an empty string when no user is stored. Any required key missing from the
     * reply throws JSONException to the caller.
     */
    public static User getUserData(String url, Context ctx) throws IOException, JSONException {
        User user_u = new User();
        String myEmail = "";
        try {
            myEmail = User.getUser(ctx, true).getEmail();
        } catch (Exception e) {
        }
        // The reply must be a JSON object, and it is parsed directly from the loaded text.
        JSONObject json_info = new JSONObject(Tools.loadDecryptedUrl(read_endpoint + "v05/UserData.php?email=" + Uri.encode(url) + "&me=" + Uri.encode(myEmail), 12));
        user_u.setId(json_info.getString("uid"));

        user_u.setTotalfollowers(json_info.getInt("totalfollowers"));
        user_u.setTotalfollowing(json_info.getInt("totalfollowing"));
        user_u.setKarma(json_info.getInt("user_karma"));
        user_u.setTotalcomments(json_info.getInt("totalcomments"));


        user_u.setName(json_info.getString("username"));
        user_u.setEmail(json_info.getString("uemail"));
        user_u.setPhoto(json_info.getString("userphoto"));
        // friends and isusersender describe the relation between the current user and the loaded
        // profile, as reported by the server for this "me" value.
        user_u.setFriendship(json_info.getInt("friends"));
        user_u.setUsersender(json_info.getInt("isusersender"));

        user_u.setBithday(json_info.getString("userpf_birth_date"));
        user_u.setCity(json_info.getString("userpf_city"));
        user_u.setCountry(json_info.getString("userpf_country"));
        user_u.setRelationship(json_info.getString("userpf_relationship"));
        user_u.setWork(json_info.getString("userpf_work"));
        user_u.setEduvation(json_info.getString("userpf_education"));
        user_u.setHobbies(json_info.getString("userpf_hobbies"));
        user_u.setBio(json_info.getString("userpf_bio"));
        user_u.setGenderProfile(json_info.getString("userpf_gender"));


        try {
            // trusteduser and uwoman are the only optional keys; every other field above throws
            // when absent.
            user_u.setTrustLevel(json_info.getInt("trusteduser"));
        } catch (Exception ex) {
        }

        user_u.setLastconnect(json_info.getInt("lastconnect"));

        try {
            user_u.setWoman(Integer.parseInt(json_info.getString("uwoman")) == 1);
        } catch (Exception ex) {
        }

        return user_u;
    }

    /**
     * mutual is sent as "limit" and request as "type". mutual > 0 marks each user with type 1, and
     * request == 2 then overwrites it with type 2. For example, mutual=5 with request=2 yields
     * type 2 on every user.
     */
    public static ArrayList getFriendsList(User user, int mutual, int request) {
        ArrayList myUsers = new ArrayList();
        try {
            String data_read = Tools.loadDecryptedUrl(read_endpoint + "v04/FriendsList.php?email=" + Uri.encode(user.getEmail()) + "&limit=" + mutual + "&type=" + request, 20);
            if (!data_read.startsWith("null")) {
                JSONArray jsonArray = new JSONArray(data_read);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    User user_u = new User();
                    user_u.setId(json.getString("uid"));
                    user_u.setName(json.getString("username"));
                    user_u.setEmail(json.getString("uemail"));
                    user_u.setPhoto(json.getString("userphoto"));
                    user_u.setTotalfollowers(json.getInt("totalfollowers"));
                    user_u.setLastconnect(json.getInt("lastconnect"));

                    if (mutual > 0) {
                        user_u.setType(1);
                    }
                    if (request == 2) {
                        user_u.setType(2);
                    }

                    try {
                        user_u.setWoman(Integer.parseInt(json.getString("uwoman")) == 1);
                    } catch (Exception ex) {
                    }

                    myUsers.add(user_u);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            myUsers = null;
        }
        return myUsers;
    }

    /**
     * Returns the conversation with the chosen user after message lastId, and never throws: a load
     * or parse failure leaves the messages read so far. pling is sent as "typing" with the text
     * "true" or "false". When no user is stored, email stays empty.
     */
    public static Conversation getMessages(User user_to, int lastId, Boolean pling, Context context) {
        Conversation conversation = new Conversation();
        ArrayList<Messaging> newslist = new ArrayList<>();

        JSONArray jsonArray;
        JSONObject json;
        JSONObject json_messaging;
        String email = "";

        try {
            email = User.getUser(context,true).getEmail();
        } catch (Exception ex) {
        }

        try {
            String data_read = Tools.loadDecryptedUrl(write_endpoint + "v01/getMessages.php?email=" + Uri.encode(email) + "&he=" + user_to.getId() + "&last=" + lastId+"&typing="+pling, 12);

                json_messaging = new JSONObject(data_read);

                // The typing value is read as text and parsed; any number above 0 marks the other
                // side as typing.
                conversation.setTyping((Integer.parseInt(json_messaging.getString("typing")) > 0));

                // The "messaging" value is read as a string and parsed again as an array.
                jsonArray = new JSONArray(json_messaging.getString("messaging"));

                for (int i = 0; i < jsonArray.length(); i++) {
                    json = jsonArray.getJSONObject(i);
                    Messaging messaging = new Messaging();

                    messaging.setIdmessage(json.getInt("id"));
                    messaging.setMessage(json.getString("message"));
                    messaging.setAgo(json.getString("ago"));
                    // isme equal to 1 marks messages written by the current user.
                    messaging.setIsme(json.getInt("isme") == 1);

                    // Each message gets two fresh User objects: user for the other participant and
                    // me for the current one. Nothing is shared between messages.
                    User user = new User();
                    User me = new User();

                    user.setPhoto(json.getString("photo"));
                    user.setId(json.getString("idhe"));
                    user.setEmail(json.getString("heemail"));
                    user.setName(json.getString("username"));
                    try {
                        user.setTrustLevel(json.getInt("trusteduser"));
                    }catch (Exception ex){}

                    // Unlike trusteduser, uwoman is required here; a missing value stops parsing
                    // and drops this message and all later ones.
                    user.setWoman(json.getInt("uwoman") == 1);

                    me.setId(json.getString("idme"));
                    me.setEmail(json.getString("email"));
                    me.setPhoto(json.getString("photome"));

                    messaging.setUser(user);
                    messaging.setMe(me);

                    newslist.add(messaging);
                }


        } catch (Exception e) {
        }

        // Runs after the try, so the messages collected before any failure are still appended to
        // the returned conversation.
        conversation.getMessages().addAll(newslist);


        return conversation;
    }

    /**
     * Starts a ShareNewsThread for the news id and returns immediately.
     */
    public static void partageNews(int _news_id, Context context) {
        Thread downloadThread = new ShareNewsThread(context, _news_id);
        downloadThread.start();
    }

    /**
     * Starts a ReadNewsThread for the news item and returns at once; the caller gets no
     * confirmation.
     */
    public static void userReadNews(Context context, News _news) {
        Thread downloadThread = new ReadNewsThread(context, _news);
        downloadThread.start();
    }


    /**
     * Returns the city for the id, or null when the load or any key fails. The stack trace is
     * printed.
     */
    public static City getCitybyId(int cityId){
        try{
            JSONObject json_info;

            String data = Tools.loadDecryptedUrl(read_endpoint + "v01/getCityByid.php?idcity=" + cityId, 12);

            json_info = new JSONObject(data);

            City city = new City();
            city.setId(json_info.getInt("idcity"));
            city.setName(json_info.getString("namecity"));
            // The short name is filled from the same "namecity" value as the full name.
            city.setShortname(json_info.getString("namecity"));
            city.setCountry(json_info.getInt("countrycity"));
            city.setFollowers(json_info.getInt("followerscity"));
            city.setState(json_info.getString("state"));

            return city;
        }catch (Exception e){e.printStackTrace(); }

        return null;
    }

    /**
     * Searches cities by name for the default country and edition. Elements are read from the
     * reply's "results" array. Any failure returns what was parsed so far; for example, if the
     * third city lacks "followerscity", the first two come back.
     */
    public static ArrayList searchCity(String cityName, Context ctx) {
        ArrayList newslist = new ArrayList();
        try {
            int edition = Tools.defaultEdition(ctx);
            int country = Tools.defaultLocal(ctx);
            JSONObject json_info1;
            JSONArray jsonArray;
            JSONObject json_info;
            // Only spaces in the name are replaced, by %20; other characters go into the URL as
            // they are.
            String data_read = Tools.loadDecryptedUrl(new StringBuilder().append(read_endpoint).append("v04/suggestionsvilles.php?name=").append(cityName.replace(" ", "%20")).append("&country=").append(country).append("&edition=").append(edition).toString(), 15);
                json_info1 = new JSONObject(data_read);
                jsonArray = json_info1.getJSONArray("results");
                for (int i = 0; i < jsonArray.length(); i++) {
                    json_info = jsonArray.getJSONObject(i);
                    City city = new City();
                    city.setId(json_info.getInt("idcity"));
                    // The display name comes from "namecitywithstate", while the short name comes
                    // from a separate field.
                    city.setName(json_info.getString("namecitywithstate"));
                    city.setShortname(json_info.getString("shortnamecity"));
                    city.setCountry(json_info.getInt("countrycity"));
                    city.setFollowers(json_info.getInt("followerscity"));
                    newslist.add(city);
                }

        } catch (Exception e) {

        }
        return newslist;
    }

    /**
     * Starts a LikeNewsThread with the news id and the like value and returns immediately.
     */
    public static void likeNews(int _news_id, int _like, Context context) {
        Thread downloadThread = new LikeNewsThread(context, _news_id, _like);
        downloadThread.start();
    }

    /**
     * Loads the title, image and description for a link. It uses Tools.loadUrl rather than the
     * decrypted variant, and missing keys or a bad reply throw to the caller.
     */
    public static LinkMetaData getlinkmetadata(String url, Context c) throws IOException, JSONException {
        LinkMetaData metaData = new LinkMetaData();
        JSONObject json_info;
        String data_read = Tools.loadUrl(read_endpoint + "v04/getLinkMetaData.php?link=" + Uri.encode(url), 5);
        json_info = new JSONObject(data_read);
        metaData.setTitle(json_info.getString("title"));
        metaData.setImage(json_info.getString("image"));
        metaData.setDescription(json_info.getString("description"));
        return metaData;
    }
    /**
     * Starts a ReportPostThread for the post and returns immediately.
     */
    public static void reportPost(Context context, News _post) {
        Thread thread = new ReportPostThread(context, _post);
        thread.start();
    }

    /**
     * Starts a DeletePostThread; it takes no Context, unlike the other action starters.
     */
    public static void deletePost(News _post) {
        Thread thread = new DeletePostThread(_post);
        thread.start();
    }
    public static void trackInstall(Context context, String campiagn, String source) {
        // The thread constructor takes the campaign and source first and the context last.
        Thread thread = new TrackInstallThread( campiagn, source, context);
        thread.start();
    }

    /**
     * Starts a NewAppInstallThread with the campaign and the id of the referring user.
     */
    public static void newAppInstall(Context context, String campiagn, long referredBy) {
        Thread thread = new NewAppInstallThread( context, campiagn, referredBy);
        thread.start();
    }

    /**
     * Starts an UpdateUserPhotoThread with the image string and returns immediately.
     */
    public static void updateUserPhoto(Context context, String image) {
        Thread thread = new UpdateUserPhotoThread( context, image);
        thread.start();
    }

    /**
     * Returns the raw reply text for the profile check, or null when the load fails. The text is
     * not parsed here.
     */
    public static String checkCompletePrpfile(String email) {
        String url = read_endpoint + "v04/check_complte_profile.php?email=" + Uri.encode(email);
        String result = null;
        try {
            result = Tools.loadUrl(url, 20);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Loads one user post with its author from a single JSON object. who carries the value from
     * Tools.getFCMToken. Any missing key throws JSONException to the caller.
     */
    public static UserContent getPostDetails(int post_id, Context context) throws IOException, JSONException {
        UserContent pt;
        JSONObject json_info;

        pt = new UserContent();
        String who = Tools.getFCMToken(context);
        String data_read = Tools.loadDecryptedUrl(read_endpoint + "v03/getPostDetails.php?id=" + post_id + "&who=" + who, 5);
        json_info = new JSONObject(data_read);
        pt.setId(json_info.getInt("id_ush"));
        pt.setLinkTitle(json_info.getString("link_title_ush"));
        pt.setLinkPhoto(json_info.getString("link_photo_ush"));
        pt.setLinkUrl(json_info.getString("link_url_ush"));
        pt.setText(json_info.getString("post_ush"));
        pt.setTime(json_info.getString("timing__ush"));
        pt.setLikes(json_info.getInt("likes_ush"));
        pt.setTotalComments(json_info.getInt("comments_ush"));
        // The author is built from the same reply object, so its keys sit next to the post's keys.
        User user = new User();
                user.setId(json_info.getString("uid"));
                user.setPhoto(json_info.getString("userphoto"));
                user.setName(json_info.getString("username"));
                user.setId(json_info.getString("uid"));
                user.setEmail(json_info.getString("uemail"));
                user.setTotallike(json_info.getInt("totallikes"));
                user.setTotaldislike(json_info.getInt("totaldislikes"));
                user.setTotalcomment(json_info.getInt("totalcomment"));
                pt.setUser(user);

        return pt;
    }

    /**
     * Starts a LikePostThread for the post and returns immediately.
     */
    public static void likePost(Context context, UserContent _post, int _like) {
        Thread downloadThread = new LikePostThread(context, _post, _like);
        downloadThread.start();
    }

    /**
     * Turns each array element into one News, in the same order. The "what" field picks the shape:
     * user post, user list, single user, or plain news item. newsrubriques true forces view type 4
     * on plain news items only. A required key missing in any element throws JSONException and
     * stops the whole list.
     */
    private static ArrayList implementNewsList(JSONArray dataJsondata, Boolean newsrubriques) throws JSONException{
        ArrayList newslist = new ArrayList<>();
        for (int i = 0; i < dataJsondata.length(); i++) {
            JSONObject json_ = dataJsondata.getJSONObject(i);
            News news = new News();
            // "what": 1 = user post, 2 = list of users, 3 = single user, otherwise a news item
            int type = 0;
            // A missing or non-numeric "what" leaves type at 0, so such elements are parsed as
            // plain news.
            try {
                type = Integer.parseInt(json_.getString("what"));
            }catch (Exception ex){

            }
            if(type ==  1){


                User user = new User();
                City city = new City();

                user.setId(json_.getString("uid"));
                user.setKarma(json_.getInt("user_karma"));
                user.setTotalfollowers(json_.getInt("totalfollowers"));
                user.setTotalfollowing(json_.getInt("totalfollowing"));

                user.setTotalcomments(json_.getInt("totalcomment"));
                user.setName(json_.getString("username"));
                user.setEmail(json_.getString("uemail"));
                user.setPhoto(json_.getString("userphoto"));
                try {
                    user.setTrustLevel(json_.getInt("trusteduser"));
                }catch (Exception ex){}

                user.setLastconnect(json_.getInt("lastconnect"));

                try {
                    user.setWoman(Integer.parseInt(json_.getString("uwoman")) == 1);
                }catch (Exception ex){}


                // Fallback for the post's location name. If "namecity" is empty or the text
                // "null", "localcitystring_ush" is used instead. If "namecity" is "null" and the
                // fallback key is missing, the name stays "null". If "namecity" itself is missing,
                // the name is empty.
                String cityName = "";
                try {
                    cityName = json_.getString("namecity");
                    if(cityName.isEmpty() || cityName.equals("null")){
                        cityName = json_.getString("localcitystring_ush");
                    }
                }catch(Exception ex){

                }

                city.setName(cityName);

                // The post's own fields are required; a missing key throws out of
                // implementNewsList.
                UserContent content = new UserContent();
                        content.setUser(user);
                        content.setLocation(city);
                        content.setId(json_.getInt("id_ush"));
                        content.setLinkTitle(json_.getString("link_title_ush"));
                        content.setLinkPhoto(json_.getString("link_photo_ush"));
                        content.setLinkUrl(json_.getString("link_url_ush"));
                        content.setText(json_.getString("post_ush"));
                        content.setTime(json_.getString("timing__ush"));
                        content.setLikes(json_.getInt("likes_ush"));
                        content.setTotalComments(json_.getInt("comments_ush"));
                        int share = 0;
                // The sharing details are optional and read in one try. If "userContent" is
                // missing, the block stops early, share stays 0 and idnews is not read.
                try {
                    User users = new User();
                    users.setName(json_.getString("userContent"));
                    users.setPhoto(json_.getString("photoUserContent"));
                    try {
                        users.setWoman(Integer.parseInt(json_.getString("contentuwoman")) == 1);
                    }catch (Exception ex){}
                    content.setUserContentProfile(users);
                    content.setTypeContent(json_.getInt("typeContent"));
                    // typeContent 5 sets share, which selects view type 16 below instead of 11.
                    if (json_.getInt("typeContent") == 5){
                        share = 1;
                    }
                    news.setId(json_.getInt("idnews"));
                    news.setTempContent(json_.getString("tempsContent"));
                }catch (Exception e){}




                news.setContent(content);
                news.setViewType( share == 1 ? 16 : 11 );


            }else if(type ==  2){

                // The user list arrives as a string holding a JSON array and is parsed again. Each
                // listed user gets type 1, and the News carries the list as its attached object
                // with view type 15.
                JSONArray dataJsondata2 = new JSONArray(json_.getString("list"));

                ArrayList<User> users = new ArrayList<>();
                for (int ii = 0; ii < dataJsondata2.length(); ii++) {
                    JSONObject json2 = dataJsondata2.getJSONObject(ii);
                    User user = new User();

                    user.setId(json2.getString("uid"));
                    user.setEmail(json2.getString("uemail"));
                    user.setName(json2.getString("username"));
                    user.setPhoto(json2.getString("userphoto"));
                    user.setLastconnect(json2.getInt("lastconnect"));
                    user.setTotalfollowers(json2.getInt("totalfollowers"));
                    user.setType(1);

                    try {
                        user.setWoman(Integer.parseInt(json2.getString("uwoman")) == 1);
                    }catch (Exception ex){}

                    users.add(user);
                }
                news.setViewType(15);
                news.setAttached(users);

            }else if(type ==  3){

                User user = new User();
                user.setId(json_.getString("uid"));
                user.setName(json_.getString("username"));
                user.setEmail(json_.getString("uemail"));
                user.setPhoto(json_.getString("userphoto"));
                user.setLastconnect(json_.getInt("lastconnect"));

                try {
                    user.setWoman(Integer.parseInt(json_.getString("uwoman")) == 1);
                }catch (Exception ex){}



                // The content details are optional. typeContent 6 gives view type 18 and 7 gives
                // 17; any other value or a failure leaves the view type unset.
                try {
                    User userContent = new User();
                    userContent.setName(json_.getString("userContent"));
                    userContent.setPhoto(json_.getString("photoUserContent"));
                    try {
                        userContent.setWoman(Integer.parseInt(json_.getString("contentuwoman")) == 1);
                    }catch (Exception ex){}
                    user.setUser(userContent);
                    user.setTypeContent(json_.getInt("typeContent"));
                    news.setId(json_.getInt("idnews"));
                    news.setTempContent(json_.getString("tempsContent"));

                    if (json_.getInt("typeContent") == 6){
                        news.setViewType(18);
                    }else if (json_.getInt("typeContent") == 7){
                        news.setViewType(17);
                    }
                }catch (Exception e){}

                // friendship is optional and left unset when absent.
                try {
                    user.setFriendship(json_.getInt("friendship"));
                }catch (Exception ex){}


                // The single user, with any nested content user, becomes the News's attached
                // object.
                news.setAttached(user);
            }else{

                // Plain news item. idnews, titlenews, textnews, imagenews, tempsnews, urlnews,
                // isbreaking and breakingstate are required, and idnews, isbreaking and
                // breakingstate are read as text and parsed to int.
                news.setId(Integer.parseInt(json_.getString("idnews")));
                news.setTitle(json_.getString("titlenews"));
                news.setText(json_.getString("textnews"));
                news.setImage(json_.getString("imagenews"));
                news.setTemps(json_.getString("tempsnews"));
                try {
                    news.setTypeLocality(json_.getInt("locality"));
                }catch (Exception e){}

                news.setUrl(json_.getString("urlnews"));

                // Each counter falls back to 0 on its own, so one missing counter does not affect
                // the others.
                try {
                    news.setLikes(json_.getInt("clikes"));
                }catch (Exception e){news.setLikes(0);}
                try {
                    news.setDislikes(json_.getInt("cdislikes"));
                }catch (Exception e){news.setDislikes(0);}
                try {
                    news.setTtcomments(json_.getInt("ttcomments"));
                }catch (Exception e){news.setTtcomments(0);}
                try {
                    news.setTtpartages(json_.getInt("ttpartages"));
                }catch (Exception e){news.setTtpartages(0);}


                // Only the value 1 marks the item as breaking; breakingstate is stored as the
                // parsed number.
                news.setBreaking(Integer.parseInt(json_.getString("isbreaking"))==1);
                news.setBreakingState(Integer.parseInt(json_.getString("breakingstate")));


                // The source is filled in one try. A failure keeps the fields set so far, and the
                // Source is attached anyway, so getSource() is never null for this branch.
                Source source = new Source();
                try {
                    source.setId(Integer.parseInt(json_.getString("idsource")));
                    source.setName(json_.getString("namesource"));
                    source.setUrl(json_.getString("urlsource"));
                    source.setIsverified(Integer.parseInt(json_.getString("isverified")));
                }catch (Exception e){}


                // The four display flags share one try, so the first missing key stops the rest.
                // For example, without "auto_open_browser", hideAds is set but the other three
                // flags are not.
                try {
                    news.setHideAds(Integer.parseInt(json_.getString("hide_ads")) == 1);
                    news.setAutoOpenBrowser(Integer.parseInt(json_.getString("auto_open_browser")) == 1);
                    news.setAfraid_even_notif(Integer.parseInt(json_.getString("afraid_even_notif")) == 1);
                    news.setExternal_browser_level(Integer.parseInt(json_.getString("external_browser_level")));
                }catch (Exception ex){
                
                }
                
                Topic topic = new Topic();
                try {
                    topic.setId(json_.getInt("idtopic"));
                    topic.setTitle(json_.getString("nomtopic"));
                    topic.setPhoto(json_.getString("phototopic"));
                    topic.setInterest(Integer.parseInt(json_.getString("isinterest"))==1);
                }catch (Exception e){}


                // Unlike the source and topic, the city becomes null when any of its keys fails,
                // so news.getLocal() may be null.
                City city = new City();
                try {
                    city.setId(json_.getInt("idcity"));
                    city.setName(json_.getString("namecity"));
                    city.setRegion(json_.getString("region"));
                    city.setCountry(json_.getInt("countrycity"));
                    city.setState(json_.getString("state"));
                }catch (Exception e){city = null;}

                // With newsrubriques false, view_type comes from the reply and stays at the News
                // default when missing or non-numeric.
                if (newsrubriques){
                    news.setViewType(4);
                }else{
                    try {
                        news.setViewType(Integer.parseInt(json_.getString("view_type")));
                    }catch (Exception e){}
                }

                // The optional content user is attached before its woman flag is read. Because it
                // is the same object, the flag still shows on news.getUser().
                try {
                    User users = new User();
                    users.setName(json_.getString("userContent"));
                    users.setPhoto(json_.getString("photoUserContent"));
                    news.setUser(users);
                    try {
                        users.setWoman(Integer.parseInt(json_.getString("contentuwoman")) == 1);
                    }catch (Exception ex){}
                    news.setTempContent(json_.getString("tempsContent"));
                    news.setTypeContent(json_.getInt("typeContent"));
                }catch (Exception e){}
                news.setSource(source);
                news.setTopic(topic);
                news.setLocal(city);

            }
            newslist.add(news);

        }
        return newslist;
    }

    /**
     * Parses plain news items like the news branch of implementNewsList, without the "what" shapes
     * or the display flags, and adds each item's comments from its "comments" array. A required
     * news key missing in any element throws JSONException to the caller.
     */
    private static ArrayList implementNewsListComments(JSONArray dataJsondata, int limit , Boolean newsrubriques) throws JSONException{
        ArrayList newslist = new ArrayList<News>();
        for (int i = 0; i < dataJsondata.length(); i++) {
            JSONObject json_ = dataJsondata.getJSONObject(i);
            News news = new News();

            news.setId(Integer.parseInt(json_.getString("idnews")));
            news.setTitle(json_.getString("titlenews"));
            news.setText(json_.getString("textnews"));
            news.setImage(json_.getString("imagenews"));
            news.setTemps(json_.getString("tempsnews"));
            try {
                news.setTypeLocality(json_.getInt("locality"));
            }catch (Exception e){}

            news.setUrl(json_.getString("urlnews"));

            try {
                news.setLikes(json_.getInt("clikes"));
            }catch (Exception e){news.setLikes(0);}
            try {
                news.setDislikes(json_.getInt("cdislikes"));
            }catch (Exception e){news.setDislikes(0);}
            try {
                news.setTtcomments(json_.getInt("ttcomments"));
            }catch (Exception e){news.setTtcomments(0);}
            try {
                news.setTtpartages(json_.getInt("ttpartages"));
            }catch (Exception e){news.setTtpartages(0);}


            news.setBreaking(Integer.parseInt(json_.getString("isbreaking"))==1);
            news.setBreakingState(Integer.parseInt(json_.getString("breakingstate")));


            Source source = new Source();
            try {
                source.setId(Integer.parseInt(json_.getString("idsource")));
                source.setName(json_.getString("namesource"));
                source.setUrl(json_.getString("urlsource"));
                source.setIsverified(Integer.parseInt(json_.getString("isverified")));
            }catch (Exception e){}


            Topic topic = new Topic();
            try {
                topic.setId(json_.getInt("idtopic"));
                topic.setTitle(json_.getString("nomtopic"));
                topic.setPhoto(json_.getString("phototopic"));
                topic.setInterest(Integer.parseInt(json_.getString("isinterest"))==1);
            }catch (Exception e){}


            City city = new City();
            try {
                city.setId(json_.getInt("idcity"));
                city.setName(json_.getString("namecity"));
                city.setRegion(json_.getString("region"));
                city.setCountry(json_.getInt("countrycity"));
                city.setState(json_.getString("state"));
            }catch (Exception e){city = null;}

            if (newsrubriques){
                news.setViewType(4);
            }else{
                try {
                    news.setViewType(Integer.parseInt(json_.getString("view_type")));
                }catch (Exception e){}
            }


            try {
                // A failure while reading comments is caught and printed. The news item is still
                // added, with the comments accepted before the failure.
                JSONArray jsonArraycomments = new JSONArray(json_.getString("comments"));
                for (int i2 = 0; i2 < jsonArraycomments.length(); i2++) {
                    JSONObject json = jsonArraycomments.getJSONObject(i2);

                    // The news id is parsed again for each comment, and every comment is tied to
                    // its parent item.
                    int newsId = Integer.parseInt(json_.getString("idnews"));
                    Comment comment = new Comment();

                    comment.setId(Integer.parseInt(json.getString("idcomment")));
                    comment.setNewsId(newsId);
                    comment.setLikecomment(Integer.parseInt(json.getString("likescomment")));
                    comment.setDislikecomment(Integer.parseInt(json.getString("dislikescomment")));
                    comment.setComment(json.getString("textcomment"));
                    comment.setAgo(json.getString("tempscomment"));
                    comment.setBann(Integer.parseInt(json.getString("ban")));
                    comment.setSubcomment(Integer.parseInt(json.getString("subcomment")));
                    comment.setHideComment((Integer.parseInt(json.getString("hidecomment")) > 0));
                    // The audio link is always empty here, so the filter below keeps a comment
                    // only when its text is non-empty.
                    comment.setAudioLink("");

                    User user = new User();
                    // The author fields share one try, so a missing key leaves later fields unset,
                    // but the comment still keeps the partly filled User.
                    try {
                        user.setId(json.getString("uid"));
                        user.setPhoto(json.getString("userphoto"));
                        user.setName(json.getString("username"));
                        user.setId(json.getString("uid"));
                        user.setEmail(json.getString("uemail"));
                        user.setLastconnect(json.getInt("lastconnect"));
                        try {
                            user.setTrustLevel(json.getInt("trusteduser"));
                        }catch (Exception ex){}
                        try {
                            user.setWoman(Integer.parseInt(json.getString("uwoman")) == 1);
                        }catch (Exception ex){}

                        user.setTotalcomment(json.getInt("totalcomment"));
                        user.setTotallike(json.getInt("totallikes"));
                        user.setCountry(json.getString("ucountry"));
                    }catch (Exception e){}
                    comment.setUser(user);
                    // A comment is kept only when it has text or audio and both DBS checks return
                    // false for its author. An exception during the check drops the comment
                    // without a trace.
                    try {if (
                                    ((!comment.getComment().isEmpty() && comment.getComment() != null ) || (!comment.getAudioLink().isEmpty() && comment.getAudioLink() != null))
                                            && !DBS.isUserBlocked(user) && !DBS.isBlockedme(user)
                    ){
                        news.getComments().add(comment);
                    }}catch (Exception e){}
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            news.setSource(source);
            news.setTopic(topic);
            news.setLocal(city);
            newslist.add(news);
        }
        return newslist;
    }

    /**
     * Runs a free-text news search with the same parameters and flow as the source and topic
     * lists, but without a source or topic id. Plain news items get view type 4.
     */
    public static ArrayList getnewslistsearch(Context context, ArrayList<News> newsList , String search) throws IOException, JSONException {
        ArrayList<News> newslist = new ArrayList<>();
        ArrayList followedTopics = new ArrayList();
        ArrayList unfollowedSources = new ArrayList();
        ArrayList intesrestingTopics = new ArrayList();
        Boolean showfollow = false;

        ArrayList<Source> followedSources = Source.getFollowedSources(context, showfollow, 3);


        followedTopics = Topic.getFollowedTopics(context, showfollow, 3);
        ArrayList<City> followedLocalCities = City.getfollowedLocalCities(context, 3);


        String requeststring = "";

        String postsString = News.newsListToString(newsList);
        String sourcesString = Source.SourceListToString(followedSources);
        String topicsString = Topic.TopicListToString(followedTopics);
        String cititesString = City.LocalCitiesListToString(followedLocalCities);



            requeststring = new StringBuilder()
                    .append("?langue=").append(Tools.defaultEdition(context))
                    .append("&country=").append(Tools.defaultLocal(context))
                    .append("&followed_sources=").append("")
                    .append("&followed_topics=").append("")
                    .append("&unfollowed_sources=").append(sourcesString)
                    .append("&unfollowed_topics=").append(topicsString)
                    .append("&intersting_topics=").append("")
                    .append("&local_cities=").append(cititesString)
                    .append("&search=").append(Uri.encode(search))
                    .append("&imghd=").append(Tools.HDimageValue(context))
                    .append("&loaded_news=").append(postsString)
                    .toString();



        String url = read_endpoint + "v01/search_news_list.php" + requeststring;
        String data_read = Tools.loadDecryptedUrl(url, 12);
        if (data_read.startsWith("null")) {

            return newslist;

        } else {

            JSONArray jsonNewsArray = new JSONArray(data_read);

            ArrayList<News> newslist_ = implementNewsList(jsonNewsArray, true);


            newslist.addAll(newslist_);
        }

        return newslist;
    }


    /**
     * Loads news items the current user has commented on, each with its comments, by sending the
     * current user's email as "user". The reply goes to implementNewsListComments with
     * newsrubriques true, so every item gets view type 4.
     */
    public static ArrayList getNewsmycomments(Context context, ArrayList<News> newsList) throws IOException, JSONException {
        ArrayList<News> newslist = new ArrayList<>();
        ArrayList followedTopics = new ArrayList();
        ArrayList unfollowedSources = new ArrayList();
        ArrayList intesrestingTopics = new ArrayList();
        Boolean showfollow = false;

        ArrayList<Source> followedSources = Source.getFollowedSources(context, showfollow, 3);


        followedTopics = Topic.getFollowedTopics(context, showfollow, 3);
        ArrayList<City> followedLocalCities = City.getfollowedLocalCities(context, 3);

        String requeststring = "";

        String postsString = News.newsListToString(newsList);
        String sourcesString = Source.SourceListToString(followedSources);
        String topicsString = Topic.TopicListToString(followedTopics);
        String cititesString = City.LocalCitiesListToString(followedLocalCities);
        // Read outside any try, so a failure to read the stored user's email propagates to the
        // caller.
        String thisuser = User.getUser(context, true).getEmail();


        requeststring = new StringBuilder()
                .append("?langue=").append(Tools.defaultEdition(context))
                .append("&country=").append(Tools.defaultLocal(context))
                .append("&followed_sources=").append("")
                .append("&followed_topics=").append("")
                .append("&unfollowed_sources=").append(sourcesString)
                .append("&unfollowed_topics=").append(topicsString)
                .append("&intersting_topics=").append("")
                .append("&local_cities=").append(cititesString)
                .append("&user=").append(Uri.encode(thisuser))
                .append("&imghd=").append(Tools.HDimageValue(context))
                .append("&loaded_news=").append(postsString)
                .toString();

        String url = read_endpoint + "v01/mycomments_news_list.php" + requeststring;
        String data_read = Tools.loadDecryptedUrl(url, 12);
        if (data_read.startsWith("null")) {

            return newslist;

        } else {

            JSONArray jsonNewsArray = new JSONArray(data_read);
            ArrayList<News> newslist_ = implementNewsListComments(jsonNewsArray, 0, true);

            newslist.addAll(newslist_);
        }

        return newslist;
    }

    /**
     * Loads the feed of the profile with the given email. newsrubriques is false here, so every
     * "what" shape and the server's view_type values are kept.
     */
    public static ArrayList getnewslistprofile(Context context, ArrayList<News> newsList, String email) throws IOException, JSONException {
        ArrayList<News> newslist = new ArrayList<>();
        ArrayList followedTopics = new ArrayList();
        ArrayList unfollowedSources = new ArrayList();
        ArrayList intesrestingTopics = new ArrayList();
        Boolean showfollow = false;

        ArrayList<Source> followedSources = Source.getFollowedSources(context, showfollow, 3);


        followedTopics = Topic.getFollowedTopics(context, showfollow, 3);
        ArrayList<City> followedLocalCities = City.getfollowedLocalCities(context, 3);


        String requeststring = "";

        String postsString = News.newsListToString(newsList);
        String sourcesString = Source.SourceListToString(followedSources);
        String topicsString = Topic.TopicListToString(followedTopics);
        String cititesString = City.LocalCitiesListToString(followedLocalCities);


            requeststring = new StringBuilder()
                    .append("?langue=").append(Tools.defaultEdition(context))
                    .append("&country=").append(Tools.defaultLocal(context))
                    .append("&followed_sources=").append("")
                    .append("&followed_topics=").append("")
                    .append("&unfollowed_sources=").append(sourcesString)
                    .append("&unfollowed_topics=").append(topicsString)
                    .append("&intersting_topics=").append("")
                    .append("&local_cities=").append(cititesString)
                    .append("&user=").append(Uri.encode(email))
                    .append("&imghd=").append(Tools.HDimageValue(context))
                    .append("&loaded_news=").append(postsString)
                    .toString();



        String url = read_endpoint + "v04/profile_news_list.php" + requeststring;
        String data_read = Tools.loadDecryptedUrl(url, 12);
        if (data_read.startsWith("null")) {

            return newslist;

        } else {

            JSONArray jsonNewsArray = new JSONArray(data_read);

            ArrayList<News> newslist_ = implementNewsList(jsonNewsArray, false);


            newslist.addAll(newslist_);
        }

        return newslist;
    }

    /**
     * Loads the current user's own posts. Ids of already-shown posts are sent as "loaded", so the
     * server can leave them out.
     */
    public static ArrayList getMyPosts(Context context, ArrayList<News> newsList) throws IOException, JSONException {
        ArrayList newslist = new ArrayList<>();

        String postsString = "";
        try {
            // The ids are built as a trailing-comma list; for example, posts 12 and 40 give
            // "12,40,". An item without content stops the loop but keeps the ids collected before
            // it.
            for (News c : newsList) {
                postsString += c.getContent().getId() + ",";
            }
        }catch (Exception e){}

        // The stored user is read with false here, unlike most other calls, and the email is
        // URL-encoded into "user".
        User user = User.getUser(context,false);

        String requeststring = "?user=" + Uri.encode(user.getEmail()) + "&loaded=" + postsString;

        String url = read_endpoint + "v01/myposts.php" + requeststring;
        String data_read = Tools.loadDecryptedUrl(url, 12);
        if (data_read.startsWith("null")) {

            return newslist;

        } else {

            JSONArray jsonNewsArray = new JSONArray(data_read);

            // newsrubriques true; since the posts arrive as user-post items, they keep view type
            // 11 or 16 rather than 4.
            ArrayList<News> newslist_ = implementNewsList(jsonNewsArray, true);


            newslist.addAll(newslist_);
        }

        return newslist;
    }

    /**
     * Returns the comments of a post. The flags say whether the view was opened from a
     * notification or a deep link, and who carries the value from Tools.getFCMToken. Any failure
     * is printed and returns the comments accepted so far.
     */
    public static ArrayList getPostComments(int postId, Context context, boolean isNotification, boolean fromDeepLink) {
        ArrayList newslist = new ArrayList();
        try {
            String who = Tools.getFCMToken(context);
            String data_read = Tools.loadDecryptedUrl(read_endpoint + "v01/getPostComments.php?id=" + postId + "&fromNotification=" + isNotification + "&fromDeepLink=" + fromDeepLink + "&imghd=" + Tools.HDimageValue(context) + "&who=" + who, 20);
            if (!data_read.startsWith("null")) {
                JSONArray jsonArray = new JSONArray(data_read);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    PostComment comment = new PostComment();
                    comment.setId(Integer.parseInt(json.getString("idcomment")));
                    comment.setNewsId(postId);
                    comment.setLikecomment(Integer.parseInt(json.getString("likescomment")));
                    comment.setDislikecomment(Integer.parseInt(json.getString("dislikescomment")));
                    comment.setComment(json.getString("textcomment"));
                    comment.setAgo(json.getString("tempscomment"));
                    // ban, subcomment and hidecomment are required and arrive as text parsed to
                    // int; hidecomment above 0 hides the comment.
                    comment.setBann(Integer.parseInt(json.getString("ban")));
                    comment.setSubcomment(Integer.parseInt(json.getString("subcomment")));
                    comment.setHideComment(Integer.parseInt(json.getString("hidecomment")) > 0);
                    comment.setAudioLink("");
                    User user = new User();
                    try {
                        user.setId(json.getString("uid"));
                        user.setPhoto(json.getString("userphoto"));
                        user.setName(json.getString("username"));
                        user.setId(json.getString("uid"));
                        user.setEmail(json.getString("uemail"));
                        user.setTotallike(json.getInt("totallikes"));
                        user.setTotaldislike(json.getInt("totaldislikes"));
                        user.setTotalcomment(json.getInt("totalcomment"));
                        // Karma falls back to 0 when missing, while trusteduser and uwoman are
                        // simply left unset.
                        try {
                            user.setKarma(json.getInt("user_karma"));
                        }catch (Exception e){user.setKarma(0);}
                        user.setLastconnect(json.getInt("lastconnect"));
                        
                        try {
                            user.setTrustLevel(json.getInt("trusteduser"));
                        }catch (Exception ex){}
                        try {
                            user.setWoman(Integer.parseInt(json.getString("uwoman")) == 1);
                        } catch (Exception e) {
                        }
                        
                        user.setTotalcomment(json.getInt("totalcomment"));
                        user.setTotallike(json.getInt("totallikes"));
                        user.setCountry(json.getString("ucountry"));
                    } catch (Exception e) {
                    }
                    comment.setUser(user);
                    // Only comments with non-empty text whose author passes both DBS checks are
                    // kept; audio is not considered here.
                    try {
                        if (
                                (!comment.getComment().isEmpty() && comment.getComment() != null)

                                        && !DBS.isUserBlocked(user) && !DBS.isBlockedme(user)
                        ) {
                            newslist.add(comment);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newslist;
    }

    /**
     * Sends a new text post for the given user with the default edition and country. It returns
     * the raw reply text, or "Error" when anything fails, including a post without a user.
     */
    public static String addNewPost(Context context, UserContent usc) {
        String post = "Error";
        try {

            String edition = Tools.defaultEdition(context) + "";
            String country = Tools.defaultLocal(context) + "";
            String requeststring = "?langue=" + edition + "&country=" + country + "&text=" + Uri.encode(usc.getText()) + "&user=" + Uri.encode(usc.getUser().getEmail());
            String url = write_endpoint + "v01/newPost.php" + requeststring;
            String data_read = Tools.loadUrl(url, 10);
            post = data_read;
        } catch (Exception e) {

        }
        return post;

    }

    /**
     * Loads one notification between the current user and user, with its sender. Every field
     * except uwoman is required, and a missing key throws JSONException to the caller.
     */
    public static Notification getNotificationProfile(Context c, User user) throws IOException, JSONException {

        Notification notification;
        JSONObject jsonObject;

        String email = User.getUser(c, true).getEmail();
        String data_read = Tools.loadDecryptedUrl(
                read_endpoint + "v04/getNotificationProfile.php?"
                        + "email=" + Uri.encode(email)
                        + "&user=" + Uri.encode(user.getEmail())
                , 12);



            jsonObject = new JSONObject(data_read);

            notification = new Notification();
            notification.setId(jsonObject.getInt("idNotif"));
            notification.setType(jsonObject.getInt("typeNotif"));
            notification.setText(jsonObject.getString("notifText"));
            notification.setTime(jsonObject.getString("tempsNotif"));
            // Only the value 1 marks the notification as seen.
            notification.setSeen((jsonObject.getInt("seenNotif") == 1));

            User user_ = new User();
            user_.setId(jsonObject.getString("senderNotif"));
            user_.setEmail(jsonObject.getString("uemail"));
            user_.setName(jsonObject.getString("username"));
            user_.setPhoto(jsonObject.getString("userphoto"));

            try {
                user_.setWoman(Integer.parseInt(jsonObject.getString("uwoman")) == 1);
            } catch (Exception e) {}

            notification.setUser(user_);


        return notification;
    }

    /**
     * Sends the encoded image and the email as two text fields of a multipart form to a separate
     * upload host. It returns the reply text, or null when the upload fails.
     */
    public static String uploadimage( String encodedImage, String email) {
        String url = "https://cdn1.newsbackend.example/uploadimage.php";
        String returnedresponse = null;

        MultipartBody postBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("image", encodedImage)
                .addFormDataPart("email", email)
                .build();


        try {
            returnedresponse = Tools.loadUrlWithPost(url, postBody,20);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return returnedresponse;
    }

    /**
     * Loads the editable profile fields of the given email, all from "userpf_" keys. Here the
     * woman flag comes from userpf_gender equal to 1 rather than from uwoman.
     */
    public static User getUserProfile(String email) throws IOException, JSONException {

        User userContent;
        String data_read = Tools.loadDecryptedUrl(read_endpoint + "v04/getUserInfo.php?email=" + Uri.encode(email), 12);
        JSONObject json_info = new JSONObject(data_read);
        userContent = new User();
        userContent.setName(json_info.getString("userpf_name"));
        userContent.setPhone(json_info.getString("userpf_phone"));
        userContent.setPhoto(json_info.getString("userpf_photo"));
        userContent.setBio(json_info.getString("userpf_bio"));
        userContent.setEduvation(json_info.getString("userpf_education"));
        userContent.setHobbies(json_info.getString("userpf_hobbies"));
        userContent.setWork(json_info.getString("userpf_work"));
        userContent.setUseremail(json_info.getString("userpf_email"));
        userContent.setRelationship(json_info.getString("userpf_relationship"));
        userContent.setCity(json_info.getString("userpf_city"));
        userContent.setUcountry(json_info.getString("userpf_country"));
        userContent.setBithday(json_info.getString("userpf_birth_date"));
        try {
            userContent.setWoman(Integer.parseInt(json_info.getString("userpf_gender")) == 1);
        } catch (Exception e) {}

        return userContent;
    }

    /**
     * Reloads a user by the id of the given User and returns a new object; the argument is left
     * unchanged. Missing required keys throw to the caller.
     */
    public static User getUserByid(User user) throws IOException, JSONException {
        User user_u = new User();
        JSONObject json_info = new JSONObject(Tools.loadDecryptedUrl(read_endpoint + "v01/getUserById.php?user=" + user.getId(), 12));
        user_u.setId(json_info.getString("uid"));
        user_u.setName(json_info.getString("username"));
        user_u.setEmail(json_info.getString("uemail"));
        user_u.setPhoto(json_info.getString("userphoto"));

        try {
            user_u.setTrustLevel(json_info.getInt("trusteduser"));
        }catch (Exception ex){}

        user_u.setLastconnect(json_info.getInt("lastconnect"));

        try {
            user_u.setWoman(Integer.parseInt(json_info.getString("uwoman")) == 1);
        }catch (Exception ex){}

        return user_u;
    }
    /**
     * Loads the login record for the given user's email into a new User. trusteduser and uwoman
     * are optional, and every other key is required.
     */
    public static User getUserLoging(User user) throws IOException, JSONException {
        User user_u = new User();
        JSONObject json_info = new JSONObject(Tools.loadDecryptedUrl(read_endpoint + "v05/getUserLogin.php?email=" + Uri.encode(user.getEmail()), 12));
        user_u.setId(json_info.getString("uid"));
        user_u.setName(json_info.getString("username"));
        user_u.setEmail(json_info.getString("uemail"));
        user_u.setPhoto(json_info.getString("userphoto"));
        try {
            user_u.setTrustLevel(json_info.getInt("trusteduser"));
        }catch (Exception ex){}
        user_u.setLastconnect(json_info.getInt("lastconnect"));
        try {
            user_u.setWoman(Integer.parseInt(json_info.getString("uwoman")) == 1);
        }catch (Exception ex){}

        return user_u;
    }


}
