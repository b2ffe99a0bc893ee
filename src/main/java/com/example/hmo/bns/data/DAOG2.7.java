package com.example.hmo.bns.data;
import android.content.Context;

import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.ContactInfo;
import com.example.hmo.bns.models.HistoryPost;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.PostComment;
import com.example.hmo.bns.models.Schedule;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.models.StatsGame;
import com.example.hmo.bns.models.Team;
import com.example.hmo.bns.models.Ticket;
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

    public static String  endpoint = "https://data.newsfeed.example/data/gen03/";


    /**
     * Loads the comments of one post and keeps only those this viewer may see. Any failure in the
     * request or the parsing is caught, and the comments collected so far are returned, so callers
     * get an empty or partial list and never an exception.
     */
    public static ArrayList getPostComments(UserContent userContent,Context context,boolean fromNotification,boolean deepLink){

        ArrayList comments = new ArrayList();
        try {

            String url =  endpoint  + "v01/getPostComments.php";



            // Stays an empty string when no user can be loaded. The visibility test further down
            // then only lets through approved comments and comments that have replies.
            String meemail = "";
            try{
                meemail = User.getUser(context,true).getEmail();
            }catch (Exception e){}



            JSONObject postobiect = new JSONObject();
            try {
                postobiect.put("id",userContent.getId());
                postobiect.put("fromNotification",fromNotification);
                postobiect.put("fromDeepLink",deepLink);

                postobiect.put("imghd",Tools.HDimageValue(context));

                postobiect.put("who",Tools.getFCMToken(context));
            } catch (JSONException e) {
            }
            // The server answers with text starting with "null" when there is nothing to return.
            // Anything else must be a JSON array, or the parse below throws to the outer catch.
            String data = loadServerData(url,postobiect,true, 10);

            if (data.startsWith("null")) return comments;

            JSONArray Jarray = new JSONArray(data);



            for (int i = 0; i < Jarray.length(); i++) {
                JSONObject object = Jarray.getJSONObject(i);

                PostComment comment = new PostComment();
                // These fields are required. A missing key or a non-numeric value throws out of
                // the loop, which ends parsing and keeps only the comments added before this row.
                comment.setId(Integer.parseInt(object.getString("idcomment")));
                comment.setNewsId(userContent.getId());
                comment.setLikecomment(Integer.parseInt(object.getString("likescomment")));
                comment.setDislikecomment(Integer.parseInt(object.getString("dislikescomment")));
                comment.setComment(object.getString("textcomment"));
                comment.setAgo(object.getString("tempscomment"));
                comment.setBann(Integer.parseInt(object.getString("ban")));
                comment.setSubcomment(Integer.parseInt(object.getString("subcomment")));
                // Flags arrive as numeric strings. Any value above zero counts as true here, but
                // the optional flags below only count exactly 1 as true.
                comment.setHideComment(Integer.parseInt(object.getString("hidecomment")) > 0);
                comment.setDisablesubcomments(Integer.parseInt(object.getString("disableSubComments")) > 0);
                // Optional fields each sit in their own try. When a field is absent, the
                // PostComment keeps its default value and the row is still used.
                try {comment.setPhotoComment(object.getString("photocomment"));}catch(Exception e){}
                try {
                    comment.setApproveSubcomments(Integer.parseInt(object.getString("approveSubComments")) == 1);
                }catch (Exception e){}
                //check comment is Approved
                try{comment.setApproved(Integer.parseInt(object.getString("isApproved")) == 1);}catch (Exception e){}

                try{comment.setClickApprove(Integer.parseInt(object.getString("isClickApprove")) == 1);}catch (Exception e){}

                try{comment.setHasHistory(Integer.parseInt(object.getString("hasHistory")) == 1);}catch (Exception e){}


                // The audio link is never filled from the response and is always set to an empty
                // string.
                comment.setAudioLink("");



                //comment link
                try{comment.setLinkTitle(object.getString("linktitlecomment"));}catch (Exception e){}
                try{comment.setLinkPhoto(object.getString("linkimagecomment"));}catch (Exception e){}
                try{comment.setLinkUrl(object.getString("linkurlcomment"));}catch (Exception e){}



                User mUser = new User();
                // All user fields share one try. The first missing required key stops the
                // remaining assignments, but the fields already set are kept, and the comment
                // still gets this partially filled user.
                try {

                    mUser.setId(object.getString("uid"));
                    mUser.setPhoto(object.getString("userphoto"));
                    mUser.setPublickey(object.getString("u_public_key"));
                    mUser.setName(object.getString("username"));
                    mUser.setId(object.getString("uid"));
                    mUser.setEmail(object.getString("uemail"));
                    mUser.setTotallike(object.getInt("totallikes"));
                    mUser.setTotaldislike(object.getInt("totaldislikes"));
                    mUser.setTotalcomment(object.getInt("totalcomment"));

                    try {
                        mUser.setUserpopularity(object.getInt("u_popularity"));
                    }catch (Exception e){}

                    // Karma falls back to 0 when it is missing. The other optional user fields
                    // keep their defaults instead.
                    try {
                        mUser.setKarma(object.getInt("user_karma"));
                    }catch (Exception e){mUser.setKarma(0);}

                    mUser.setLastconnect(object.getInt("lastconnect"));
                    try{
                        mUser.setTrustLevel(object.getInt("trusteduser"));
                    }catch (Exception e){}

                    try{
                        mUser.setWoman(Integer.parseInt(object.getString("uwoman")) == 1);
                    }catch (Exception e){}


                    mUser.setTotalcomment(object.getInt("totalcomment"));
                    mUser.setTotallike(object.getInt("totallikes"));

                    mUser.setCountry(object.getString("ucountry"));
                } catch (Exception e) {}
                comment.setUser(mUser);


                // A comment is dropped if its author is blocked, if the author has blocked this
                // user, or if it was reported as content type 2. An exception from these checks
                // also drops the comment without stopping the loop.
                try {
                    if (!DBS.isUserBlocked(mUser)) {
                        if (!DBS.isBlockedme(mUser)) {
                            if (!DBS.isReportedContent(comment.getId(), 2)) {

                                // The comment is shown if it is approved. An unapproved comment is
                                // shown only when the viewer wrote the post or wrote the comment.
                                // A comment with at least one subcomment is always shown, so its
                                // replies stay reachable.
                                if (comment.isApproved() || (!comment.isApproved() && meemail.equals(userContent.getUser().getEmail())) || (!comment.isApproved()) && meemail.equals(comment.getUser().getEmail())
                                        || comment.getSubcomment() > 0) {
                                    comments.add(comment);
                                }
                            }

                        }
                    }
                }catch (Exception e){}

            }



        } catch (Exception e) {e.printStackTrace();
        }




        return comments;
    }



    /**
     * Unlike the list loaders, this method does not check for a "null" reply and does not catch
     * parse errors. A missing required key or a non-object reply throws JSONException to the
     * caller.
     */
    public static UserContent getPostDetails(int postId,Context context) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        String url = endpoint + "v01/getPostDetails.php";

        JSONObject jsonArray = new JSONObject();
        try {jsonArray.put("id", postId);
            jsonArray.put("who",Tools.getFCMToken(context));
        } catch (JSONException e) {}


        String data = loadServerData(url,jsonArray,true, 10);

        JSONObject object = new JSONObject(data);


        UserContent userContent = new UserContent();
        userContent.setId(object.getInt("id_ush"));
        userContent.setLinkTitle(object.getString("link_title_ush"));
        userContent.setLinkPhoto(object.getString("link_photo_ush"));
        userContent.setPhoto(object.getString("post_photo_ush"));
        userContent.setLinkUrl(object.getString("link_url_ush"));
        userContent.setText(object.getString("post_ush"));
        userContent.setTime(object.getString("timing__ush"));
        userContent.setLikes(object.getInt("likes_ush"));
        userContent.setTotalComments(object.getInt("comments_ush"));

        // hasHistory is required here but optional in getPostComments. A missing value makes the
        // whole call fail.
        userContent.setHasHistory(Integer.parseInt(object.getString("hasHistory")) == 1);
        // approveFirst is optional and is true only for the exact value 1.
        try{userContent.setApproveFirst(Integer.parseInt(object.getString("approveFirst")) == 1);}catch (Exception e){}

        User user = new User();
        user.setId(object.getString("uid"));
        user.setPhoto(object.getString("userphoto"));
        user.setName(object.getString("username"));
        user.setId(object.getString("uid"));
        user.setEmail(object.getString("uemail"));
        user.setTotallike(object.getInt("totallikes"));
        user.setTotaldislike(object.getInt("totaldislikes"));
        user.setTotalcomment(object.getInt("totalcomment"));
        user.setPublickey(object.getString("u_public_key"));

        try {
            user.setWoman(Integer.parseInt(object.getString("uwoman")) == 1);
        }catch (Exception e){}

        userContent.setUser(user);

        return  userContent;
    }

    /**
     * Returns the earlier versions of the post's text. Parse errors are only printed, so the
     * caller gets the entries read before the error.
     */
    public static ArrayList getPostHistory(Context context,News news) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        ArrayList list = new ArrayList();



        String url = endpoint + "v03/getHistorypost.php";
        JSONObject jsonArray = new JSONObject();
        try {
            jsonArray.put("langue", Tools.defaultEdition(context));
            jsonArray.put("country", Tools.defaultLocal(context));

            jsonArray.put("idpost",news.getContent().getId());
        } catch (JSONException e) {
        }
        String data = loadServerData(url,jsonArray,true, 20);
        try {

            JSONArray jsonArray1 = new JSONArray(data);
            for (int i = 0; i < jsonArray1.length(); i++) {
                JSONObject object = jsonArray1.getJSONObject(i);

                HistoryPost h = new HistoryPost();
                h.setTextpost(object.getString("texte_post"));
                h.setTimeago(object.getString("created_at"));

                list.add(h);
            }

            } catch (Exception e) {
            e.printStackTrace();}


        return list;


    }
    /**
     * Loads user posts mixed with news, excluding the news and posts already loaded.
     */
    public static ArrayList getPostList(Context context, ArrayList newsList) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {

        ArrayList list = new ArrayList();

        // Both strings are built from the same list. One lists the news ids already shown and the
        // other the post ids, so the server can skip both.
        String listnews = News.newsListToString(newsList);
        String listpost = UserContent.postsListToString(newsList);
        // Despite the name, this holds the user's private key when a user is available. Otherwise
        // it stays "0", which is what gets sent as "me".
        String meEmail = "0";
        Boolean folowingflag = false;



        try{
            meEmail = User.getUser(context,folowingflag).getPrivatekey();
        }catch (Exception e){}


        JSONObject params = new JSONObject();
        try {
            params.put("me", meEmail);
            params.put("langue", Tools.defaultEdition(context));
            params.put("country", Tools.defaultLocal(context));
            params.put("imghd", Tools.HDimageValue(context));

            params.put("loaded_news",listnews);
            // Sent as the string "false", because the flag is never changed before this point.
            params.put("followusers", String.valueOf(folowingflag));
            params.put("loaded_posts",listpost);
        } catch (JSONException e) {
        }


        try {
            Tools.encrypt(params.toString());
         }catch (Exception e){}


        String url = endpoint + "v06/post_news_list.php";
        String data = loadServerData(url,params,true, 10);


        // A reply starting with "null" means an empty list. Any other non-array reply throws
        // JSONException to the caller.
        if (data.startsWith("null"))return list;


        JSONArray jsonArray = new JSONArray(data);
        // The three false flags make implementNewsList skip user posts, run outside the FCM phase,
        // and not treat the rows as a search log.
        list.addAll(implementNewsList(context, jsonArray, false, false, false));


        return list;
    }

    /**
     * Loads news related to one article. The followed-source and followed-topic lists are queried
     * with false, so they carry the sources and topics to leave out.
     */
    public static ArrayList getRelatedNewsList(Context context, int idnews, int sourceid) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {

        ArrayList list = new ArrayList();
        ArrayList sourceToFollow = new ArrayList();
        ArrayList sourceToNotFollow = new ArrayList();
        ArrayList topicToFollow = new ArrayList();
        ArrayList<City> localCities = City.getfollowedLocalCities(context,3);
         String sourceToNotFollowString = Source.SourceListToString(Source.getFollowedSources(context,false,3));
         String topicToNotFollowString = Topic.TopicListToString(Topic.getFollowedTopics(context,false,3));
        String localCitiesString = City.LocalCitiesListToString(localCities);



        String url = endpoint + "v04/related_news_list.php";



        JSONObject params = new JSONObject();
        try {
            params.put("langue", Tools.defaultEdition(context));
            params.put("country", Tools.defaultLocal(context));

            params.put("unfollowed_sources",sourceToNotFollowString);
            params.put("unfollowed_topics",topicToNotFollowString);
            params.put("local_cities",localCitiesString);

            params.put("idnews",idnews);
            params.put("source",sourceid);

            params.put("imghd",Tools.HDimageValue(context));
        } catch (JSONException e) {
        }



        String data = loadServerData(url,params,true, 10);


        if (data.startsWith("null")) return list;


        JSONArray jsonArray = new JSONArray(data);


        Boolean showuserPosts = true;
        Boolean gettingFcmPhase = false;
        // User posts are allowed in the related list, unlike in getPostList.
        list.addAll(implementNewsList(context, jsonArray, showuserPosts, gettingFcmPhase, false));


        return list;
    }

    public static ArrayList getSearchlog(Context context) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {

        ArrayList list = new ArrayList();
        String url = endpoint + "v06/getsearchlog.php";



        JSONObject params = new JSONObject();
        try {
            params.put("appversion",Tools.appVersion(context));
            params.put("edition", Tools.defaultEdition(context));
            params.put("country", Tools.defaultLocal(context));
        } catch (JSONException e) {
        }


        // The app version goes with the request, so the server may answer differently for each
        // build.
        String data = loadServerData(url,params,true, 10);


        if (data.startsWith("null")) return list;

        JSONArray jsonArray = new JSONArray(data);
        // The final true marks these rows as search-log entries for implementNewsList.
        list.addAll(implementNewsList(context, jsonArray, false, false, true));


        return list;
    }

    /**
     * Loads a source's contact entries. The longer timeout of 20 matches the other detail loaders.
     * Parse errors are printed, and the entries read so far are returned.
     */
    public static ArrayList getSourceContactInfo(Context context, Source source) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        ArrayList list = new ArrayList();


        String url = endpoint + "v03/getSourceContactInfos.php";


        JSONObject params = new JSONObject();
        try {
            params.put("langue", Tools.defaultEdition(context));
            params.put("country", Tools.defaultLocal(context));

            params.put("source",source.getId());
        }
        catch (JSONException e) {}


        String data  = loadServerData(url,params, true, 20);


        try {

            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                ContactInfo contactInfo = new ContactInfo();
                contactInfo.setTitle(object.getString("title"));
                // The type arrives as a string and must be numeric, or parsing stops here.
                contactInfo.setType(Integer.parseInt(object.getString("type")));
                contactInfo.setColoricon(object.getString("color"));
                contactInfo.setIconurl(object.getString("urlicon") );


                list.add(contactInfo);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * No "null" check is done here. An empty or non-object reply throws JSONException, and so does
     * a missing required key.
     */
    public static Source getSourceData(int sourceid) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {


        String url = endpoint + "v08/getSourceData.php";


        JSONObject params = new JSONObject();
        try {
            params.put("source",sourceid);
        }
        catch (JSONException e) {}


        String data =loadServerData(url,params, true, 10);




        JSONObject object = new JSONObject(data);
        Source source = new Source();

        source.setId(Integer.parseInt(object.getString("idsource")));
        source.setName(object.getString("namesource"));
        source.setIconsource(object.getString("iconsource"));
        source.setUrl(object.getString("urlsource"));
        // These arrive as numbers and become booleans, where any value above zero means enabled.
        source.setRevenuShare(object.getInt("revenu_share") > 0);
        source.setFullcontent(object.getInt("full_content") > 0);
        source.setIsverified(Integer.parseInt(object.getString("isverified")));
        source.setFollowers(Integer.parseInt(object.getString("source_followers")));
        // Counts, colours, description and ad units are optional. When one is missing, the Source
        // keeps its default for that field.
        try{source.setViews(Integer.parseInt(object.getString("source_views")));}catch (Exception e){}
        try{source.setTotalnews(Integer.parseInt(object.getString("source_news")));}catch (Exception e){}
        try{source.setBgcolor(object.getString("source_background"));}catch (Exception e){}
        try{source.setDescription(object.getString("source_description"));}catch (Exception e){}

        try{source.setNativeadsadunit(object.getString("native_ads_srs"));}catch (Exception e){}
        try{source.setInterstitialadunit(object.getString("interstital_ads_srs"));}catch (Exception e){}
        try{source.setNativeadsRelatedadunit(object.getString("native_ads_related_srs"));}catch (Exception e){}




        return source;
    }

    /**
     * Loads one source's news, optionally filtered by searchText. The reply is an object and may
     * also carry a match list.
     */
    public static ArrayList getSourceNews(Context context, ArrayList currentNewsList, String searchText, Source source, Boolean paging) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {

        ArrayList list = new ArrayList();
        ArrayList sourceToFollow = new ArrayList();
        ArrayList sourceToNotFollow = new ArrayList();
        ArrayList topicToFollow = new ArrayList();
        ArrayList topicToNotFollow = new ArrayList();
        // The followed teams are sent so the server can include their games.
        ArrayList localTeams = DBS.getAllFollowedTeam(0);




        ArrayList<Source> listSourceToNotFollow = Source.getFollowedSources(context,false,3);
        ArrayList<Topic> topicListToNotFollow = Topic.getFollowedTopics(context,false,3);
        ArrayList<City> localCityFollowed = City.getfollowedLocalCities(context,3);
        String loadedNewsListString = News.newsListToString(currentNewsList);
        String listSourceToNotFollowString = Source.SourceListToString(listSourceToNotFollow);
        String topicListToNotFollowString = Topic.TopicListToString(topicListToNotFollow);
        String localCityFollowedString = City.LocalCitiesListToString(localCityFollowed);
        String teamListString = Team.followedTeamsToString(localTeams);
        String url =  endpoint + "v03/getSourceNews.php";

        // Setting 88 decides whether games are requested. It is read again below, so matches are
        // parsed only when the same setting is still on.
        int showmatchvalue = 1;
        if(!Setting.checkSetting(88, context, false)) showmatchvalue = 0;
        JSONObject jsonArray = new JSONObject();
        try {
            jsonArray.put("langue", Tools.defaultEdition(context));
            jsonArray.put("country", Tools.defaultLocal(context));
            jsonArray.put("unfollowed_sources",listSourceToNotFollowString);
            jsonArray.put("unfollowed_topics",topicListToNotFollowString);
            jsonArray.put("local_cities",localCityFollowedString);
            jsonArray.put("followed_teams",teamListString);
            jsonArray.put("search",searchText);
            jsonArray.put("source",source.getId());
            jsonArray.put("loaded_news",loadedNewsListString);
            jsonArray.put("imghd",Tools.HDimageValue(context));
            jsonArray.put("showmatchs",showmatchvalue);

        } catch (JSONException e) {}

        String data = loadServerData(url,jsonArray,true, 10);

        // A reply starting with "null" gives an empty list. Any other non-object reply throws
        // JSONException to the caller.
        if (data.startsWith("null")) return list;

        JSONObject object = new JSONObject(data);

        //match list
        try {
            // Matches are added before the news, so they come first in the combined list. Errors
            // here are ignored, and news loading still goes ahead.
            if (Setting.checkSetting(88, context, false)) {
                list.addAll(implementMatchList(new JSONArray(object.getString("game"))));
            }
        } catch (Exception e) {
        }



        try {
            // news_list holds a JSON array encoded as a string, so it is read with getString and
            // then parsed. If this fails, the list keeps only the matches.
            JSONArray jsonArray1 = new JSONArray(object.getString("news_list"));
            Boolean showUserContent = true;
            Boolean fcm = false;

            list.addAll(implementNewsList(context, jsonArray1, showUserContent, fcm, false));
        } catch (Exception e) {
        }






        return list;
    }

    /**
     * Loads per-match statistics rows. Errors are printed, and the rows parsed so far are
     * returned.
     */
    public static ArrayList getStatsMatch(Context context, Schedule schedule) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        ArrayList list = new ArrayList();

        String url = endpoint + "v02/getStatsMatch.php";


        JSONObject params = new JSONObject();
        try {
            params.put("langue", Tools.defaultEdition(context));
            params.put("country", Tools.defaultLocal(context));

            params.put("match",schedule.getMatchId());
        }
        catch (JSONException e) {}


        String data  = loadServerData(url,params, true, 20);


        try {

            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                StatsGame stats = new StatsGame();

                // type is read as an int and home, away and textStats as strings. A missing key
                // ends parsing at this row.
                stats.setType(object.getInt("type"));
                stats.setHometeam(object.getString("home"));
                stats.setAwyteam(object.getString("away"));
                stats.setTextStats(object.getString("textStats"));


                list.add(stats);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }




    /**
     * Loads the user's tickets, excluding those already loaded. The user is identified by private
     * key, sent under the name "email", and this field stays empty when no user is available.
     */
    public static ArrayList getTickets(Context context, ArrayList ticketList) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {

        ArrayList list = new ArrayList();




        String loadedTicket = Ticket.ticketlistToString(ticketList);
        String url =  endpoint + "v01/getTickets.php";
        String mail = "";
        try{
            mail = User.getUser(context,true).getPrivatekey();
        }catch (Exception e){}




        JSONObject params = new JSONObject();
        try {
            params.put("langue",Tools.defaultEdition(context));
            params.put("country",Tools.defaultLocal(context));
            params.put("loaded_ticket",loadedTicket);
            params.put("email", mail);



        } catch (JSONException e) {
        }


        // A reply starting with "null" means no tickets. Other parse errors and missing required
        // fields throw to the caller instead of returning a partial list.
        String data  = loadServerData(url,params,true, 10);


        if (data.startsWith("null")) return list;

        JSONArray jsonArray = new JSONArray(data);

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject object = jsonArray.getJSONObject(i);

            Ticket ticket = new Ticket();


            ticket.setId(object.getInt("id"));
            ticket.setState(object.getInt("state"));
            ticket.setTextticket(object.getString("titleTicket"));
            ticket.setTemps(object.getString("created_at"));
            ticket.setType(object.getInt("type"));
            // clicked is true only for the exact value 1. A non-numeric value throws
            // NumberFormatException out of the method.
            ticket.setClicked(Integer.parseInt(object.getString("clicked")) == 1);


            //owner of the ticket
            User user = new User();
            // Owner fields are best effort. The first missing key leaves the rest unset, and the
            // ticket is still added.
            try {
                user.setId(object.getString("uid"));
                user.setPhoto(object.getString("userphoto"));
                user.setName(object.getString("username"));
                user.setId(object.getString("uid"));
                user.setEmail(object.getString("uemail"));
                user.setLastconnect(object.getInt("lastconnect"));
                user.setWoman(Integer.parseInt(object.getString("uwoman")) == 1);

            } catch (Exception e) {}
            ticket.setUser(user);



            list.add(ticket);

        }

        return list;
    }
 }
