package com.example.hmo.bns.data;
import android.content.Context;

import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.HistoryComment;
import com.example.hmo.bns.models.ItemKeyword;
import com.example.hmo.bns.models.Messaging;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.NewsFeed;
import com.example.hmo.bns.models.NotifMessage;
import com.example.hmo.bns.models.Notification;
import com.example.hmo.bns.models.PostComment;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.models.TabsNavigation;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.models.UserContent;
import com.example.hmo.bns.tools.Tools;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DAOG2 {
    public static String endpoint = "https://read.newsfeed.example/data/gen03/";

    /**
     * Builds the feed request for one tab and returns the parsed news. Custom tabs take precedence
     * over isTopic, and isTopic takes precedence over pouvoir. A pouvoir outside 1 to 6 leaves url
     * empty, so the request still goes out with an empty address.
     */
    public static ArrayList getNewsList(final Context context, int pouvoir, final ArrayList loaded, final boolean isTopic,TabsNavigation customTab) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        final ArrayList<News> data = new ArrayList<News>();
        String url = "";
        boolean isCustomTab = false;
        try {
            // A null customTab throws here and is swallowed, so null is treated the same as a
            // regular tab and isCustomTab stays false.
            isCustomTab = customTab.isIscustomTab();
        } catch (Exception e) {
        }
        if(isCustomTab){
            url = endpoint+"v03/customtab_news_list_dash.php";
            try {
                // Tracking failures are ignored so analytics can never block the news request.
                Tools.trackFirebase(context,"CustomTab",customTab.getId()+"_"+customTab.getTitle());
            } catch (Exception e) {
            }
        }else {
            if (isTopic) {
                url = endpoint + "v01/topic_news_list_dash.php";
            } else {
                switch (pouvoir) {
                    case 1:
                        url = endpoint + "v06/for_you_news_list.php";
                        break;
                    case 2:
                        url = endpoint + "v01/trending_news.php";
                        break;
                    case 3:
                        url = endpoint + "v01/local_news.php";
                        break;
                    case 4:
                        url = endpoint + "v01/breaking_news_list.php";
                        break;
                    case 5:
                        url = endpoint + "v01/latest_news.php";
                        break;
                    case 6:
                        url = endpoint + "v03/videos_list.php";
                        break;
                }
            }
        }
        long Start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            ArrayList<ItemKeyword> listItems = Tools.ForYouKeywordEngine();
            String ids = ItemKeyword.idsToString(DBS.getAllTrackNewsUserByKeyword());
            JSONArray jsonKeywords = new JSONArray();
            for (int i = 0; i < listItems.size(); i++) {
                JSONObject jo_inside = new JSONObject();
                try {
                    jo_inside.put("idTopic", listItems.get(i).getIdTopic());
                    jo_inside.put("keyword", listItems.get(i).getKeyword());
                    jo_inside.put("score", listItems.get(i).getScore());
                    //Add your values in your `ArrayList` to your `JSONArray`:
                    jsonKeywords.put(jo_inside);
                    // The array is put again on every pass; this is harmless because it is the
                    // same object, and it means keywordsList exists only when at least one keyword
                    // was added.
                    json.put("keywordsList", jsonKeywords);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                // The check runs after the put, so at most eleven keywords are sent (indices 0
                // through 10), not ten.
                if (i == 10) break;
            }
            // If the keyword engine or the tracked-news lookup throws, json stays partly filled or
            // empty and the request still proceeds with whatever it has.
            json.put("ids", ids);
        } catch (Exception ex) {

        }
        // The same loaded list is serialised twice, once as news ids and once as post ids, so it
        // may mix News and UserContent entries.
        String ids = News.newsListToString(loaded);
        String loaded_posts = UserContent.postsListToString(loaded);
        // The false flag returns the sources the user does not follow; they are sent as
        // unfollowed_sources so the server can exclude them.
        ArrayList<Source> sources = Source.getFollowedSources(context, false, 0);
        String unfollowed_sources = Source.SourceListToString(sources);
        ArrayList<Topic> topics = Topic.getFollowedTopics(context, false, 0);
        String unfollowed_topics = Topic.TopicListToString(topics);
        String local_cities = City.LocalCitiesListToString(City.getfollowedLocalCities(context, 3));
        boolean showpost = Setting.checkSetting(999, context, false);
        boolean showweather = Setting.checkSetting(888, context, false);

        // Defaults to the string "0" when no user is stored, so the server receives a placeholder
        // instead of a missing field.
        String user = "0";
        try {
            user = User.getUser(context, false).getPrivatekey();
        } catch (Exception e) {
        }
        JSONObject postparam = new JSONObject();
        try {
            postparam.put("me", user);
            String editionCountry = Tools.defaultEdition(context);
            String localCountry = Tools.defaultLocal(context);
            postparam.put("langue", editionCountry);
            postparam.put("country", localCountry);
            postparam.put("unfollowed_topics", unfollowed_topics);
            postparam.put("unfollowed_sources", unfollowed_sources);
            postparam.put("local_cities", local_cities);
            postparam.put("imghd", Tools.HDimageValue(context));
            postparam.put("loaded_news", ids);
            postparam.put("loaded_posts", loaded_posts);
            // The pouvoir value is sent as "topic" even when a custom tab or topic url was chosen.
            postparam.put("topic", pouvoir);
            postparam.put("showpost", (showpost) ? 1 : 0);
            postparam.put("showweather", (showweather) ? 1 : 0);
            // A custom tab flag is not needed here; any non-null tab sends its keywords.
            if (customTab != null) {
                postparam.put("keywordsTab", customTab.getKeywords());
            } else {
                postparam.put("keywordsTab", "");
            }
            try {
                // The keyword block is sent as a JSON string nested in the request, not as a
                // nested object.
                postparam.put("jsonkeywords", json.toString());
            } catch (Exception ex) {

            }
            postparam.put("followusers", "false");
            int primaryCity = 0;
            try {
                primaryCity = Tools.getPrimaryCity(context);
                // Zero means no primary city is set. The code then falls back to the first
                // followed local city, and stays 0 if that list is empty.
                if (primaryCity == 0) {
                    // fall back to the first followed local city
                    ArrayList<City> listCities = City.getfollowedLocalCities(context, 1);
                    try {
                        primaryCity = listCities.get(0).getId();
                    } catch (Exception ex) {

                    }
                }
            } catch (Exception ex) {

            }
            postparam.put("local", primaryCity);
        } catch (JSONException e) {
        }
        // Send url
        String responseText = "";
        // The third and fourth arguments are passed the same way by every call in this class; the
        // comment-history request alone uses 20 instead of 10.
        responseText = loadServerData(url, postparam, true, 10);
        // A response beginning with "null" means no results and yields an empty list. Any other
        // text must be a JSON array, or a JSONException propagates to the caller.
        if (responseText.startsWith("null")) {
        } else {
            JSONArray data_list = new JSONArray(responseText);
            data.addAll(implementNewsList(context, data_list, false, false, false));
        }
        return data;
    }

    /**
     * Returns news the current user has commented on, excluding the already loaded ids. Unlike
     * getNewsList, the user key defaults to an empty string.
     */
    public static ArrayList getNewsmycomments(final Context context, final ArrayList loaded) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ArrayList<News> data = new ArrayList<News>();
        ArrayList<UserContent> data_post = new ArrayList<UserContent>();
        ArrayList data_comment = new ArrayList();
        ArrayList data_commentreplay = new ArrayList();
        // The final argument is 3 here but 0 in getNewsList, so these lists may differ in scope
        // from those the main feed sends.
        ArrayList<Source> sources = Source.getFollowedSources(context, false, 3);
        ArrayList<Topic> topics = Topic.getFollowedTopics(context, false, 3);
        ArrayList<City> cities = City.getfollowedLocalCities(context, 3);
        String ids = News.newsListToString(loaded);
        String unfollowed_sources = Source.SourceListToString(sources);
        String unfollowed_topics = Topic.TopicListToString(topics);
        String local_cities = City.LocalCitiesListToString(cities);
        String user = "";
        try {
            user = User.getUser(context, true).getPrivatekey();
        } catch (Exception e) {
        }
        String url = endpoint + "v06/mycomments_news_list.php";
        JSONObject postparam = new JSONObject();
        try {
            String editionCountry = Tools.defaultEdition(context);
            String localCountry = Tools.defaultLocal(context);
            postparam.put("langue", editionCountry);
            postparam.put("country", localCountry);
            postparam.put("unfollowed_sources", unfollowed_sources);
            postparam.put("unfollowed_topics", unfollowed_topics);
            postparam.put("local_cities", local_cities);
            postparam.put("user", user);
            postparam.put("imghd", Tools.HDimageValue(context));
            postparam.put("loaded_news", ids);
        } catch (JSONException e) {
        }
        // Send url
        String responseText = "";
        responseText = loadServerData(url, postparam, true, 10);
        if (responseText.startsWith("null")) {
        } else {
            JSONArray data_list = new JSONArray(responseText);
            data.addAll(implementNewsListComments(context, data_list, 0, true));
        }
        return data;
    }

    //--------------------------------------------------------GET UNREAD MESSAGES---------------------------------------------------------------------------------
    public static ArrayList getNotifMessage(final int start, final int last, final Context context) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ArrayList<NotifMessage> data = new ArrayList<NotifMessage>();
        String myprivatekey = "";
        try {
            myprivatekey = User.getUser(context, true).getPrivatekey();
        } catch (Exception e) {
        }
        String url = endpoint + "v01/getListunreadmessages.php";
        JSONObject postparam = new JSONObject();
        try {
            postparam.put("email", myprivatekey);
            postparam.put("start", start);
            postparam.put("last", last);
        } catch (JSONException e) {
        }
        // Send url
        String responseText = loadServerData(url, postparam, true, 10);
        JSONArray data_list = new JSONArray(responseText);
        for (int i = 0; i < data_list.length(); i++) {
            JSONObject jobj = data_list.getJSONObject(i);
            NotifMessage messageNotif;
            messageNotif = new NotifMessage();
            messageNotif.setId(jobj.getInt("id"));
            Messaging messageObject = new Messaging();
            messageObject.setAgo(jobj.getString("ago"));
            // The seen flag arrives as a string, so it is parsed before comparing to 1. A
            // non-numeric value throws and aborts the whole list.
            messageObject.setSeen((Integer.parseInt(jobj.getString("seenMessage")) == 1) ? true : false);
            messageObject.setMessage(jobj.getString("lastmsg"));
            User userLite = new User();
            userLite.setId(jobj.getString("uid"));
            userLite.setName(jobj.getString("username"));
            userLite.setPhoto(jobj.getString("userphoto"));
            userLite.setLastconnect(jobj.getInt("lastconnect"));
            userLite.setEmail(jobj.getString("uemail"));
            userLite.setPublickey(jobj.getString("u_public_key"));
            try {
                // Trust level and gender are optional. Missing values leave the User defaults,
                // while every other field is required.
                userLite.setTrustLevel(jobj.getInt("trusteduser"));
            }catch (Exception ex){}
            try {
                userLite.setWoman((Integer.parseInt(jobj.getString("uwoman")) == 1) ? true : false);
            } catch (Exception e) {

            }
            messageObject.setUser(userLite);
            messageNotif.setMessaging(messageObject);
            data.add(messageNotif);
        }
        return data;
    }

    //--------------------------------------------------------Get News Notification---------------------------------------------------------------------------------
    public static News getNotifNews(final Context context, final int id) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        News data;
        String url = endpoint + "v01/getNotifNews.php";
        ArrayList<Notification> data_list = new ArrayList<Notification>();
        ArrayList<News> data_news = new ArrayList<News>();
        ArrayList<Source> sources = new ArrayList<Source>();
        ArrayList<Topic> nofollowedtopics = new ArrayList<Topic>();
        // Scored topics go out as intersting_topics, while the unfollowed lists are sent
        // separately for exclusion.
        ArrayList<Topic> followedtopics = Topic.getAllTopicsWithScore(context, 3, 0, 1, Tools.defaultEdition(context), Tools.defaultLocal(context));
        String intersting_topics = Topic.TopicListToString(followedtopics);
        sources = Source.getFollowedSources(context, false, 0);
        nofollowedtopics = Topic.getFollowedTopics(context, false, 0);
        String unfollowed_sources = Source.SourceListToString(sources);
        String unfollowed_topics = Topic.TopicListToString(nofollowedtopics);
        JSONObject postparam = new JSONObject();
        try {
            postparam.put("id", id);
            postparam.put("langue", Tools.defaultEdition(context));
            postparam.put("country", Tools.defaultLocal(context));
            postparam.put("unfollowed_sources", unfollowed_sources);
            postparam.put("unfollowed_topics", unfollowed_topics);
            postparam.put("intersting_topics", intersting_topics);
        } catch (JSONException e) {
        }
        // Send url
        String responseText = loadServerData(url, postparam, true, 10);
        JSONObject jobj = new JSONObject(responseText);
        News news = new News();
        news.setId(jobj.getInt("idnews"));
        news.setTitle(jobj.getString("titlenews"));
        news.setBreaking((Integer.parseInt(jobj.getString("isbreaking")) == 1) ? true : false);
        news.setBreakingState(Integer.parseInt(jobj.getString("breakingstate")));
        try {
            news.setVideo((Integer.parseInt(jobj.getString("isvideo")) == 1) ? true : false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        news.setTypenotif(jobj.getInt("typenotif"));
        try {
            // These four flags share one try block, so the first missing or bad field skips all
            // the flags that follow it.
            news.setHideAds((Integer.parseInt(jobj.getString("hide_ads")) == 1) ? true : false);
            news.setAutoOpenBrowser((Integer.parseInt(jobj.getString("auto_open_browser")) == 1) ? true : false);
            news.setAfraid_even_notif((Integer.parseInt(jobj.getString("afraid_even_notif")) == 1) ? true : false);
            news.setExternal_browser_level(Integer.parseInt(jobj.getString("external_browser_level")));
        }catch (Exception ex){}
        try {
            news.setText(jobj.getString("textnews"));
        } catch (Exception ex) {
        }
        news.setImage(jobj.getString("imagenews"));
        news.setTemps(jobj.getString("tempsnews"));
        news.setUrl(jobj.getString("urlnews"));
        // Source and topic are optional as a whole. A missing idsource or idtopic leaves the News
        // without that object, and no error is raised.
        try {
            Source sourceObject = new Source();
            sourceObject.setId(jobj.getInt("idsource"));
            sourceObject.setName(jobj.getString("namesource"));
            try {
                // Any positive value counts as true here, unlike the == 1 checks used for the
                // other flags.
                sourceObject.setRevenuShare((jobj.getInt("revenu_share") > 0) ? true : false);
                sourceObject.setFullcontent((jobj.getInt("full_content") > 0) ? true : false);
                sourceObject.setIsverified(Integer.parseInt(jobj.getString("isverified")));
            } catch (Exception ex) {
            }
            try {
                sourceObject.setNativeadsadunit(jobj.getString("native_ads_srs"));
            } catch (Exception ex) {
            }
            try {
                sourceObject.setInterstitialadunit(jobj.getString("interstital_ads_srs"));
            } catch (Exception ex) {
            }
            try {
                sourceObject.setNativeadsRelatedadunit(jobj.getString("native_ads_related_srs"));
            } catch (Exception ex) {
            }
            news.setSource(sourceObject);
        } catch (Exception e) {
        }
        try {
            Topic topicObject = new Topic();
            topicObject.setId(jobj.getInt("idtopic"));
            topicObject.setTitle(jobj.getString("nomtopic"));
            topicObject.setPhoto(jobj.getString("phototopic"));
            news.setTopic(topicObject);
        } catch (Exception e) {
        }
        data = news;
        return data;
    }

    //--------------------------------------------------------Get GET USER INFO FROM NOTIFICATION---------------------------------------------------------------------------------
    public static Notification getNotificationProfile(final Context context, final User userFromChat) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        Notification data;
        String myprivatekey = "";
        try {
            myprivatekey = User.getUser(context, true).getPrivatekey();
        } catch (Exception e) {
        }
        String url = endpoint + "v01/getNotificationProfile.php";
        JSONObject postparam = new JSONObject();
        try {
            postparam.put("private", myprivatekey);
            postparam.put("public", userFromChat.getPublickey());
        } catch (JSONException e) {
        }
        // Send url
        String responseText = loadServerData(url, postparam, true, 10);
        JSONObject jobj = new JSONObject(responseText);
        Notification ntf = new Notification();
        ntf.setId(jobj.getInt("idNotif"));
        ntf.setType(jobj.getInt("typeNotif"));
        ntf.setText(jobj.getString("notifText"));
        ntf.setTime(jobj.getString("tempsNotif"));
        ntf.setSeen((jobj.getInt("seenNotif") == 1) ? true : false);
        User user = new User();
        user.setId(jobj.getString("senderNotif"));
        user.setEmail(jobj.getString("uemail"));
        user.setName(jobj.getString("username"));
        user.setPhoto(jobj.getString("userphoto"));
        user.setPublickey(jobj.getString("u_public_key"));
        try {
            user.setWoman((Integer.parseInt(jobj.getString("uwoman")) == 1) ? true : false);
        } catch (Exception ex) {
        }
        ntf.setUser(user);
        data = ntf;
        return data;
    }

    //--------------------------------------------------------Get Notifications---------------------------------------------------------------------------------
    public static ArrayList getNotifications(final int start, final int last, final Context context) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ArrayList<Notification> data = new ArrayList<Notification>();
        String myprivatekey = "";
        try {
            myprivatekey = User.getUser(context, true).getPrivatekey();
        } catch (Exception e) {
        }
        String url = endpoint + "v01/getNotifications.php";
        JSONObject postparam = new JSONObject();
        try {
            postparam.put("email", myprivatekey);
            postparam.put("start", start);
            postparam.put("last", last);
        } catch (JSONException e) {
        }
        // Send url
        String responseText = loadServerData(url, postparam, true, 10);
        JSONArray data_list = new JSONArray(responseText);
        for (int i = 0; i < data_list.length(); i++) {
            JSONObject jobj = data_list.getJSONObject(i);
            Notification ntf = new Notification();
            ntf.setId(jobj.getInt("idNotif"));
            ntf.setType(jobj.getInt("typeNotif"));
            ntf.setText(jobj.getString("notifText"));
            ntf.setTime(jobj.getString("tempsNotif"));
            ntf.setSeen((jobj.getInt("seenNotif") == 1) ? true : false);
            ntf.setClicked((jobj.getInt("clickedNotif") == 1) ? true : false);
            try {
            // contentToPing is optional and parsed from a string. If it fails, the Notification
            // default is kept.
            ntf.setContentToPing(Integer.parseInt(jobj.getString("contentToPing")));
            }catch (Exception ex){}
            try {
                User user = new User();
                user.setId(jobj.getString("senderNotif"));
                user.setEmail(jobj.getString("uemail"));
                user.setName(jobj.getString("username"));
                user.setPhoto(jobj.getString("userphoto"));
                user.setPublickey(jobj.getString("u_public_key"));
                try {
                    user.setWoman((Integer.parseInt(jobj.getString("uwoman")) == 1) ? true : false);
                } catch (Exception ex) {
                }
                try {
                    user.setTrustLevel(jobj.getInt("trusteduser"));
                } catch (Exception ex) {
                }
                ntf.setUser(user);
            }catch (Exception ex){

            }
            try {
                // The newsfeed object is present only for feed notifications. Any missing field
                // drops the entire NewsFeed for that entry.
                JSONObject newsfeedJson = jobj.getJSONObject("newsfeed");
                NewsFeed feed_it = new NewsFeed();
                feed_it.setId(Integer.parseInt(newsfeedJson.getString("idNFeed")));
                feed_it.setPostText(newsfeedJson.getString("textNFeed"));
                feed_it.setType(newsfeedJson.getInt("typeNFeed"));
                feed_it.setTime(newsfeedJson.getString("timeNFeed"));
                feed_it.setTtcomments(newsfeedJson.getInt("ttcomments"));
                feed_it.setClikes(newsfeedJson.getInt("clikes"));
                feed_it.setChaha(newsfeedJson.getInt("chaha"));
                feed_it.setCwow(newsfeedJson.getInt("cwow"));
                feed_it.setCangry(newsfeedJson.getInt("cangry"));
                feed_it.setCsad(newsfeedJson.getInt("csad"));
                User userFeed = new User();
                userFeed.setId(newsfeedJson.getString("uid"));
                userFeed.setName(newsfeedJson.getString("username"));
                userFeed.setEmail(newsfeedJson.getString("uemail"));
                userFeed.setPhoto(newsfeedJson.getString("userphoto"));
                userFeed.setTotalfollowing(newsfeedJson.getInt("totalfollowing"));
                userFeed.setTotalfollowers(newsfeedJson.getInt("totalfollowers"));
                userFeed.setTotalposts(newsfeedJson.getInt("totalposts"));
                userFeed.setLastconnect(newsfeedJson.getInt("lastconnect"));
                try {
                    userFeed.setWoman((Integer.parseInt(newsfeedJson.getString("uwoman")) == 1) ? true : false);
                } catch (Exception ex) {

                }
                feed_it.setUser(userFeed);
                ntf.setNewsFeed(feed_it);
            } catch (Exception ex) {

            }
            News newsObject = new News();
            // newsid is required even for notifications that are not about news, and the same id
            // is reused as the attached content id.
            newsObject.setId(jobj.getInt("newsid"));
            try {
                newsObject.setVideo((Integer.parseInt(jobj.getString("isvideo")) == 1) ? true : false);
            } catch (Exception ex) {
            }
            try {
                Topic topicObject = new Topic();
                topicObject.setId(Integer.parseInt(jobj.getString("idtopic")));
                topicObject.setTitle(jobj.getString("nomtopic"));
                topicObject.setPhoto(jobj.getString("phototopic"));
                newsObject.setTopic(topicObject);
            } catch (Exception ex) {
            }
            UserContent content = new UserContent();
            content.setId(jobj.getInt("newsid"));
            newsObject.setContent(content);
            ntf.setNews(newsObject);
            data.add(ntf);
        }
        return data;
    }

    /**
     * Never throws. Any network or parse failure returns the photos collected so far, possibly
     * none.
     */
    public static ArrayList getPhotosForUsers(final Context context) {
        ArrayList<String> data = new ArrayList<String>();
        try {
            String url = endpoint + "v01/getUsersPhotos.php";
            JSONObject postparam = new JSONObject();
            String responseText = loadServerData(url, postparam, true, 10);
            JSONArray data_list = new JSONArray(responseText);
            for (int i = 0; i < data_list.length(); i++) {
                JSONObject jobj = data_list.getJSONObject(i);
                data.add(jobj.getString("photoup"));
            }
        } catch (Exception ex) {
        }
        return data;
    }

    /**
     * Returns the earlier versions of a comment. Type 1 is sent fixed. Parse errors are printed
     * and give back a partial or empty list, but network exceptions propagate.
     */
    public static ArrayList getPostCommentHistory(Context context, PostComment postComment) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        ArrayList<HistoryComment> data = new ArrayList<HistoryComment>();
        String url = endpoint + "v03/getHistorycomments.php";
        // Add your data
        JSONObject postparam = new JSONObject();
        try {
            postparam.put("langue", Tools.defaultEdition(context));
            postparam.put("country", Tools.defaultLocal(context));
            postparam.put("idcomment", postComment.getId());
            postparam.put("type", 1);
        } catch (JSONException ex) {

        }
        // Send url
        String responseText = loadServerData(url, postparam, true, 20);
        try {
            JSONArray data_list = new JSONArray(responseText);
            for (int i = 0; i < data_list.length(); i++) {
                JSONObject jobj = data_list.getJSONObject(i);
                HistoryComment comment = new HistoryComment();
                comment.setTextcomment(jobj.getString("text_comment"));
                comment.setTimeago(jobj.getString("created_at"));
                data.add(comment);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return data;
    }
}
