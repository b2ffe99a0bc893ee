package com.example.hmo.bns.data;
import android.content.Context;

import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.SearchItem;
import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.models.User;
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

    /**
     * Base URL shared by every request in this class; each method appends a versioned script path
     * such as "v06/..." or "v01/...".
     */
    public static String endpoint="https://read.newsreader.example/data/gen03/";
    

    /**
     * Requests one page of mixed search results; loadedItems lists what the caller already shows
     * so the server can return only new items. Returns null on any failure.
     */
    public static ArrayList getMultiSearchListNews(Context context, String search, ArrayList loadedItems, Boolean isFirstTime){

        ArrayList<SearchItem> searchlist = new ArrayList<>();
        String loaded_items = SearchItem.itemsearchToString(loadedItems);
        int edition=Tools.defaultLocal(context);

        try {

            String followedTopics = Topic.followedTopicsString(context);

            String url = endpoint+"v06/getMultiSearch_list_news.php";
            
            JSONObject mydata = new JSONObject();
            try {
                mydata.put("loaded_items",loaded_items);
                mydata.put("edition",edition);
                mydata.put("langue",Tools.defaultEdition(context));
                
                mydata.put("search",search);
                mydata.put("followedtopics",followedTopics);
                mydata.put("appversion", Tools.appVersion(context));

            }catch (JSONException e){

            }

            String server_response = loadServerData(url,mydata, true, 10);

            // The server answers a bare "null" when nothing matches, so this check has to come
            // before JSON parsing; an empty list is returned rather than null.
            if(server_response.startsWith("null")) return searchlist;

            JSONObject server_response_json = new JSONObject(server_response);
            JSONObject headerObj = server_response_json.getJSONObject("header");
            JSONArray serverList = new JSONArray(server_response_json.getString("list"));

            try {

                // The header row is added only on the first page (isFirstTime) and only when the
                // page has items, so later pages append plain items under the same header.
                if(serverList.length()>0 && isFirstTime){
                    SearchItem item = new SearchItem();
                    item.setTitle(headerObj.getString("itemname"));
                    item.setType(headerObj.getInt("itemtype"));
                    searchlist.add(item);
                }

            }catch (Exception e){

            }

            for(int i=0; i< serverList.length(); i++ )
            {
                JSONObject jsonObject = serverList.getJSONObject(i);

                SearchItem item = new SearchItem();
                try {
                    item.setId(jsonObject.getInt("id"));
                }catch (Exception e2){

                }
                // itemtype and itemname are required; if either is missing the exception escapes
                // the loop and the whole call returns null.
                item.setType(jsonObject.getInt("itemtype"));
                item.setTitle(jsonObject.getString("itemname"));

                try {
                    item.setIcon(jsonObject.getString("itemphoto"));
                }catch (Exception e2){

                }

                try {
                    item.setFollowers(jsonObject.getInt("followers"));
                }catch (Exception e2){

                }

                try {
                    News news = new News();
                    // Here the id is read as a string and parsed, while the item id above is read
                    // with getInt; if either the id or a later required field fails, the News is
                    // dropped but the item is still added without it.
                    news.setId(Integer.parseInt(jsonObject.getString("id")));
                    news.setTitle(jsonObject.getString("itemname"));
                    news.setImage(jsonObject.getString("itemphoto"));
                    news.setTemps(jsonObject.getString("tempsnews"));
                    news.setUrl(jsonObject.getString("urlnews"));
                    // Flags arrive as strings holding "1" or "0"; anything other than 1 reads as
                    // false, and a non-numeric value abandons the whole News object.
                    news.setBreaking((Integer.parseInt(jsonObject.getString("isbreaking"))==1));
                    news.setBreakingState(Integer.parseInt(jsonObject.getString("breakingstate")));
                    news.setVideo((Integer.parseInt(jsonObject.getString("isvideo"))==1));

                    // Counters default to 0 when absent or not numeric, so they never block the
                    // News from being attached.
                    try {
                        news.setLikes(jsonObject.getInt("clikes"));
                    }catch (Exception e12){
                        news.setLikes(0);
                    }

                    try {
                        news.setDislikes(jsonObject.getInt("cdislikes"));
                    }catch (Exception e12){
                        news.setDislikes(0);
                    }

                    try {
                        news.setTtcomments(jsonObject.getInt("ttcomments"));
                    }catch (Exception e12){
                        news.setTtcomments(0);
                    }

                    try {
                        news.setTtpartages(jsonObject.getInt("ttpartages"));
                    }catch (Exception e12){
                        news.setTtpartages(0);
                    }

                    // The topic is optional: a missing idtopic, phototopic or nomtopic leaves the
                    // News without a topic instead of failing it.
                    try {
                        Topic topic = new Topic();
                        topic.setId(jsonObject.getInt("idtopic"));
                        topic.setPhoto(jsonObject.getString("phototopic"));
                        topic.setTitle(jsonObject.getString("nomtopic"));
                        news.setTopic(topic);
                    }catch (Exception e12){

                    }

                    item.setNews(news);

                }catch (Exception e2){

                }


                searchlist.add(item);

            }

            return searchlist;

        } catch (Exception e) {
            // Any parse or network failure returns null, not an empty list, so callers must tell
            // "no results" (empty) apart from "request failed" (null).
            return null;
        }
    }
    /**
     * Same request shape as the news search, but the header row is added whenever the page is
     * non-empty, with no first-page flag, and any failure of the header fields returns null.
     */
    public static ArrayList getMultiSearchListTopics(Context context, String search, ArrayList loadedItems){

        ArrayList<SearchItem> searchlist = new ArrayList<>();
        String loaded_items = SearchItem.itemsearchToString(loadedItems);
        int edition=Tools.defaultLocal(context);

        try {

            String followedTopics = Topic.followedTopicsString(context);

            String url = endpoint+"v06/getMultiSearch_list_topics.php";
            
            JSONObject mydata = new JSONObject();
            try {
                mydata.put("loaded_items",loaded_items);
                mydata.put("edition",edition);
                mydata.put("langue",Tools.defaultEdition(context));
                
                mydata.put("search",search);
                mydata.put("followedtopics",followedTopics);
                mydata.put("appversion", Tools.appVersion(context));

            }catch (JSONException e){

            }

            String server_response = loadServerData(url,mydata, true, 10);

            if(server_response.startsWith("null")) return searchlist;

            JSONObject server_response_json = new JSONObject(server_response);
            JSONObject headerObj = server_response_json.getJSONObject("header");
            JSONArray serverList = new JSONArray(server_response_json.getString("list"));

            // This header block is not inside its own try, unlike the news and users variants, so
            // a header without itemname or itemtype fails the whole call.
            if(serverList.length()>0){
                SearchItem item = new SearchItem();
                item.setTitle(headerObj.getString("itemname"));
                item.setType(headerObj.getInt("itemtype"));
                searchlist.add(item);
            }

            for(int i=0; i< serverList.length(); i++ )
            {
                JSONObject jsonObject = serverList.getJSONObject(i);

                SearchItem item = new SearchItem();
                try {
                    item.setId(jsonObject.getInt("id"));
                }catch (Exception e2){

                }
                item.setType(jsonObject.getInt("itemtype"));
                item.setTitle(jsonObject.getString("itemname"));

                try {
                    item.setIcon(jsonObject.getString("itemphoto"));
                }catch (Exception e2){

                }

                try {
                    item.setFollowers(jsonObject.getInt("followers"));
                }catch (Exception e2){

                }


                searchlist.add(item);

            }

            return searchlist;

        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Users search: items may carry a User built from the same row; failures after the header keep
     * the items already collected.
     */
    public static ArrayList getMultiSearchListUsers(Context context, String search, ArrayList loadedItems){

        ArrayList<SearchItem> searchlist = new ArrayList<>();
        String loaded_items = SearchItem.itemsearchToString(loadedItems);
        int edition=Tools.defaultLocal(context);

        try {

            String followedTopics = Topic.followedTopicsString(context);

            String url = endpoint+"v06/getMultiSearch_list_users.php";
            
            JSONObject mydata = new JSONObject();
            try {
                mydata.put("loaded_items",loaded_items);
                mydata.put("edition",edition);
                mydata.put("langue",Tools.defaultEdition(context));
                
                mydata.put("search",search);
                mydata.put("followedtopics",followedTopics);
                mydata.put("appversion", Tools.appVersion(context));

            }catch (JSONException e){

            }

            String server_response = loadServerData(url,mydata, true, 10);

            if(server_response.startsWith("null")) return searchlist;

            JSONObject server_response_json = new JSONObject(server_response);
            JSONObject headerObj = server_response_json.getJSONObject("header");
            JSONArray serverList = new JSONArray(server_response_json.getString("list"));

            try {

                // The raw "list" string is checked for a "null" prefix as well as the parsed
                // length, so a list the server sends as null never gets a header row.
                if(serverList.length()>0 && (!server_response_json.getString("list").startsWith("null"))){
                    SearchItem item = new SearchItem();
                    item.setTitle(headerObj.getString("itemname"));
                    item.setType(headerObj.getInt("itemtype"));
                    searchlist.add(item);
                }

            }catch (Exception e){

            }

            // a failing item stops the loop but keeps the items read so far
            try {
                for(int i=0; i< serverList.length(); i++ )
                {
                    JSONObject jsonObject = serverList.getJSONObject(i);

                    SearchItem item = new SearchItem();
                    try {
                        item.setId(jsonObject.getInt("id"));
                    }catch (Exception e2){

                    }
                    item.setType(jsonObject.getInt("itemtype"));
                    item.setTitle(jsonObject.getString("itemname"));

                    try {
                        item.setIcon(jsonObject.getString("itemphoto"));
                    }catch (Exception e2){

                    }

                    try {
                        item.setFollowers(jsonObject.getInt("followers"));
                    }catch (Exception e2){

                    }

                    try {
                        User user = new User();
                        // The user id is read as an int and stored as its string form; a missing
                        // uemail or u_public_key drops the User but the item is still listed.
                        user.setId(String.valueOf(jsonObject.getInt("id")));
                        user.setName(jsonObject.getString("itemname"));
                        user.setPhoto(jsonObject.getString("itemphoto"));

                        user.setEmail(jsonObject.getString("uemail"));
                        user.setPublickey(jsonObject.getString("u_public_key"));

                        try {
                            user.setTrustLevel(jsonObject.getInt("trusteduser"));
                        }catch (Exception e2){

                        }

                        try {
                            // uwoman arrives as a string; only "1" means true, and a bad value
                            // leaves the user's default unchanged.
                            user.setWoman(Integer.parseInt(jsonObject.getString("uwoman"))==1);
                        }catch (Exception e2){

                        }

                        item.setUser(user);
                    }catch (Exception e2){

                    }

                    searchlist.add(item);

                }
            }catch (Exception e){

            }

            return searchlist;

        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Fetches the signed-in user's posts, skipping those already in newslist. Unlike the search
     * methods, parse errors are thrown to the caller.
     */
    public static ArrayList getMyPosts(Context context, ArrayList newslist) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {

        ArrayList<News> news = new ArrayList<>();

        User me = User.getUser(context, false);

        String loaded_items = "";

        try {
            // Builds a comma-terminated id list, e.g. ids 4 and 9 give "4,9,"; an entry without
            // content stops the loop and keeps what was joined so far.
            for (int i = 0; i<newslist.size(); i++){
                News newsModel = (News) newslist.get(i);
                loaded_items += newsModel.getContent().getId()+",";
            }

        } catch (Exception e){

        }

        String url = endpoint+"v01/myposts.php";

        JSONObject mydata = new JSONObject();
        try {
            // The user's private key is sent as the identifying field, so this request needs a
            // signed-in user; a null user makes this throw before any request is sent.
            mydata.put("user",me.getPrivatekey());
            mydata.put("loaded",loaded_items);

        }catch (JSONException e){

        }

        String server_response = loadServerData(url,mydata, true, 10);

        if(server_response.startsWith("null")) return news;

        JSONArray serverList = new JSONArray(server_response);

        // The trailing flags passed here select how implementNewsList builds the posts; the server
        // answers a bare array, not a header/list object.
        news.addAll(implementNewsList(context, serverList, true, false,false));

        return news;
    }

    
    /**
     * Lists the sources for the current edition, followed topics and first followed local city;
     * JSON errors propagate to the caller.
     */
    public static ArrayList getMySources(Context context) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ArrayList<Source> sourcelist = new ArrayList<>();
         
        int edition = Tools.defaultEdition(context);
        String followedtopics = Topic.followedTopicsString(context);

        int idlocalcity = 0;

        try {
            // Only the first followed local city is sent; with none followed, or on any error,
            // local stays 0.
            ArrayList<City> citieslist = City.getfollowedLocalCities(context, 0);
            City city = citieslist.get(0);
            idlocalcity = city.getId();
        }catch (Exception e1){

        }

        String url = endpoint+"v01/getUserSources.php";

        JSONObject mydata = new JSONObject();
        try {
            mydata.put("ok",Tools.flash(context));
            mydata.put("edition",edition);
            mydata.put("topics",followedtopics);
            mydata.put("local",idlocalcity);

        }catch (JSONException e){

        }


        String server_response = loadServerData(url, mydata, true, 10);

        if (server_response.startsWith("null")) return sourcelist;

        JSONArray serverList = new JSONArray(server_response);

        for (int i = 0; i < serverList.length(); i++) {
            JSONObject jsonObject = serverList.getJSONObject(i);

            Source source = new Source();
            // idsource, namesource and urlsource are all required; one bad row throws and discards
            // the whole list.
            source.setId(jsonObject.getInt("idsource"));
            source.setName(jsonObject.getString("namesource"));
            source.setUrl(jsonObject.getString("urlsource"));
            sourcelist.add(source);

        }
        return sourcelist;
    }
    /**
     * Returns the raw server body with no parsing; on failure it returns the literal "Error", so
     * callers must compare against that string.
     */
    public static String getMycodeCountry(){
        String ret = null;
        try {
            String url = endpoint+"v06/getMyCountryCode.php";

            JSONObject mydata = new JSONObject();

            // The false flag differs from every other call here, so this request is sent without
            // the mode the other methods use.
            ret = loadServerData(url, mydata, false, 10);

        } catch (Exception e) {
            e.printStackTrace();
            ret="Error";
        }

        return ret;
    }

    /**
     * Loads comments for one news item; errors never throw, they only cut the list short at the
     * failing row.
     */
    public static ArrayList getNewsComments(int iD, Context context, boolean fromNotification, boolean fromDeepLink) {

        
        ArrayList<Comment> commentslist = new ArrayList<>();

        int id=iD;

        try {
            String url = endpoint+"v05/getNewsComments.php";
            
            JSONObject mydata2 = new JSONObject();
            try {
                
                mydata2.put("id",id);
                mydata2.put("fromNotification",fromNotification);
                mydata2.put("fromDeepLink",fromDeepLink);

            }catch (JSONException e){

            }

            // Comments use 12 where the other requests use 10 for this argument.
            String server_response = loadServerData(url,mydata2, true, 12);

            if(server_response.startsWith("null")) return commentslist;

            JSONArray serverList = new JSONArray(server_response);

            for(int i=0; i< serverList.length(); i++ )
            {
                JSONObject jsonObject = serverList.getJSONObject(i);

                Comment comment = new Comment();
                // idcomment, the like and dislike counts, text and time are required; a failure
                // here ends the loop and returns the comments read so far.
                comment.setId(Integer.parseInt(jsonObject.getString("idcomment")));
                comment.setNewsId(id);
                comment.setLikecomment(Integer.parseInt(jsonObject.getString("likescomment")));
                comment.setDislikecomment(Integer.parseInt(jsonObject.getString("dislikescomment")));
                comment.setComment(jsonObject.getString("textcomment"));
                comment.setAgo(jsonObject.getString("tempscomment"));

                try {
                    comment.setApproveSubcomments(Integer.parseInt(jsonObject.getString("approveSubcomments"))==1);
                }catch (Exception e12){

                }

                try {
                    comment.setApproved(Integer.parseInt(jsonObject.getString("isApproved"))==1);
                }catch (Exception e12){

                }

                try {
                    comment.setClickApprove(Integer.parseInt(jsonObject.getString("isClickApprove"))==1);
                }catch (Exception e12){

                }

                try {
                    comment.setPhotoComment(jsonObject.getString("photocomment"));
                }catch (Exception e12){

                }

                try {
                    comment.setTypeMedia(jsonObject.getInt("typeMedia"));
                }catch (Exception e12){

                }

                try {
                    comment.setLinkTitle(jsonObject.getString("linktitlecomment"));
                }catch (Exception e12){

                }

                try {
                    comment.setLinkPhoto(jsonObject.getString("linkimagecomment"));
                }catch (Exception e12){

                }

                try {
                    comment.setLinkUrl(jsonObject.getString("linkurlcomment"));
                }catch (Exception e12){

                }

                // ban, subcomment and hidecomment are also required; hidecomment counts as hidden
                // for any value above 0, not only 1.
                comment.setBann(Integer.parseInt(jsonObject.getString("ban")));

                comment.setSubcomment(Integer.parseInt(jsonObject.getString("subcomment")));

                comment.setHideComment((Integer.parseInt(jsonObject.getString("hidecomment"))>0));

                try {
                    comment.setHasHistory(Integer.parseInt(jsonObject.getString("hasHistory"))==1);
                }catch (Exception e2){

                }

                try {
                    comment.setDisablesubcomments(Integer.parseInt(jsonObject.getString("disableSubComments"))>0);
                }catch (Exception e12){

                }

                
                // Audio is always set to empty here, so the visibility check below depends on the
                // text alone.
                comment.setAudioLink("");
                

                User user = new User();
                try {
                    user.setId(jsonObject.getString("uid"));
                    user.setPhoto(jsonObject.getString("userphoto"));
                    user.setName(jsonObject.getString("username"));
                    user.setId(jsonObject.getString("uid"));

                    user.setEmail(jsonObject.getString("uemail"));

                    user.setTotallike(jsonObject.getInt("totallikes"));
                    user.setTotaldislike(jsonObject.getInt("totaldislikes"));
                    user.setTotalcomment(jsonObject.getInt("totalcomment"));

                    user.setPublickey(jsonObject.getString("u_public_key"));

                    try {
                        user.setUserpopularity(jsonObject.getInt("u_popularity"));
                    }catch (Exception e){

                    }

                    try {
                        // Every comment author gets type 7 regardless of the row.
                        user.setType(7);
                    }catch (Exception e){
                        
                    }

                    try {
                        user.setKarma(jsonObject.getInt("user_karma"));
                    }catch (Exception e2){
                        user.setKarma(0);
                    }

                    // lastconnect is required within the user block; if it or any later required
                    // field fails, the remaining user fields are skipped, though the partly filled
                    // user is still attached.
                    user.setLastconnect(jsonObject.getInt("lastconnect"));

                    try {
                        user.setTrustLevel(jsonObject.getInt("trusteduser"));
                    }catch (Exception e2){

                    }

                    try {
                        user.setWoman(Integer.parseInt(jsonObject.getString("uwoman"))==1);
                    }catch (Exception e2){

                    }

                    // These repeat the earlier reads of the same keys and leave the values
                    // unchanged.
                    user.setTotalcomment(jsonObject.getInt("totalcomment"));
                    user.setTotallike(jsonObject.getInt("totallikes"));
                    
                    user.setCountry(jsonObject.getString("ucountry"));
                    

                }catch (Exception e2){

                }

                comment.setUser(user);

                try {

                    // A comment is kept only if it has text, its author is not blocked either way,
                    // and it is not reported as type-1 content; any error in these checks silently
                    // drops that comment.
                    if(((!comment.getComment().isEmpty() && comment.getComment()!=null) || (!comment.getAudioLink().isEmpty() && comment.getAudioLink()!=null)) && !DBS.isUserBlocked(user) && !DBS.isBlockedme(user) && !DBS.isReportedContent(comment.getId(), 1)){

                        commentslist.add(comment);
                    }

                }catch (Exception e7){

                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return commentslist;
    }

    /**
     * Loads full details for one news item. Unlike the search calls, there is no "null" check, so
     * an empty or "null" answer throws JSONException to the caller.
     */
    public static News getNewsDetails(int iD, Context context, boolean fromNotification, boolean fromDeepLink) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {

        
        JSONObject mydata = new JSONObject();

        try {
            User me = User.getUser(context, true);
            // The results of these calls are not used; failures are ignored and the request goes
            // on without them.
            me.getPrivatekey();

        }catch (Exception e2){

        }

        try {
            int id = iD;
            
            mydata.put("id",id);
            mydata.put("fromNotification",fromNotification);
            mydata.put("fromDeepLink",fromDeepLink);

        }catch (JSONException e){

        }

        try {
            // The encrypted string is discarded; the plain mydata is what gets sent below.
            Tools.encrypt(mydata.toString());
            
        }catch (Exception e2){

        }

        String url = endpoint+"v01/getNewsDetails.php";
        String server_response = loadServerData(url,mydata, true, 10);
        JSONObject jsonObject = new JSONObject(server_response);

        News news = new News();

        news.setId(Integer.parseInt(jsonObject.getString("idnews")));
        news.setTitle(jsonObject.getString("titlenews"));
        news.setImage(jsonObject.getString("imagenews"));
        news.setText(jsonObject.getString("textnews"));
        news.setTemps(jsonObject.getString("tempsnews"));
        news.setUrl(jsonObject.getString("urlnews"));
        // vuesnews is required here as a parsed string, then read again below with getInt for the
        // total, defaulting to 0.
        news.setVues(Integer.parseInt(jsonObject.getString("vuesnews")));
        news.setBreaking((Integer.parseInt(jsonObject.getString("isbreaking")) == 1));
        news.setVideo((Integer.parseInt(jsonObject.getString("isvideo")) == 1));

        news.setHideAds((Integer.parseInt(jsonObject.getString("hide_ads")) == 1));
        news.setAutoOpenBrowser((Integer.parseInt(jsonObject.getString("auto_open_browser")) == 1));
        news.setAfraid_even_notif((Integer.parseInt(jsonObject.getString("afraid_even_notif")) == 1));
        // These display flags are required; any missing one aborts the whole call, unlike the
        // optional fields that follow.
        news.setExternal_browser_level(Integer.parseInt(jsonObject.getString("external_browser_level")));

        // keywords, countrygo and languego share one try, so a failure in keywords also leaves the
        // other two unset.
        try {
            news.setKeywords(jsonObject.getString("keywords"));
            news.setCountrygo(Integer.parseInt(jsonObject.getString("countrygo")));
            news.setLanguego(Integer.parseInt(jsonObject.getString("languego")));
        }catch (Exception e2){

        }

        try {
            news.setPaid((Integer.parseInt(jsonObject.getString("is_news_paid")) == 1));
        }catch (Exception e2){

        }

        try {
            // This repeats the required isvideo read above and gives the same result.
            news.setVideo((Integer.parseInt(jsonObject.getString("isvideo")) == 1));
        }catch (Exception e2){

        }

        try {
            news.setTtvues(jsonObject.getInt("vuesnews"));
        }catch (Exception e2){
            news.setTtvues(0);
        }

        try {
            news.setLikes(jsonObject.getInt("clikes"));
        }catch (Exception e2){
            news.setLikes(0);
        }

        try {
            news.setDislikes(jsonObject.getInt("cdislikes"));
        }catch (Exception e2){
            e2.printStackTrace();
            news.setDislikes(0);
        }

        try {
            news.setWows(jsonObject.getInt("cwow"));
        }catch (Exception e2){
            news.setWows(0);
        }

        try {
            news.setHahas(jsonObject.getInt("chaha"));
        }catch (Exception e2){
            news.setHahas(0);
        }

        try {
            news.setSads(jsonObject.getInt("csad"));
        }catch (Exception e2){
            news.setSads(0);
        }

        try {
            news.setAngries(jsonObject.getInt("cangry"));
        }catch (Exception e2){
            news.setAngries(0);
        }

        try {
            news.setTtpartages(jsonObject.getInt("ttpartages"));
        }catch (Exception e2){
            news.setTtpartages(0);
        }

        Source source = new Source();
        // Source identity, revenu_share, full_content and isverified are required; the revenue and
        // full-content flags are true for any positive value.
        source.setId(Integer.parseInt(jsonObject.getString("idsource")));
        source.setName(jsonObject.getString("namesource"));
        source.setIconsource(jsonObject.getString("iconsource"));
        source.setUrl(jsonObject.getString("urlsource"));
        source.setRevenuShare((jsonObject.getInt("revenu_share")>0)?true:false);
        source.setFullcontent((jsonObject.getInt("full_content")>0)?true:false);
        source.setIsverified(Integer.parseInt(jsonObject.getString("isverified")));

        try {
            source.setViews(Integer.parseInt(jsonObject.getString("source_views")));
        }catch (Exception e2){

        }

        try {
            source.setTotalnews(Integer.parseInt(jsonObject.getString("source_news")));
        }catch (Exception e2){

        }

        try {
            source.setBgcolor(jsonObject.getString("source_background"));
        }catch (Exception e2){

        }

        try {
            source.setDescription(jsonObject.getString("source_description"));
        }catch (Exception e2){

        }

        try {
            source.setFollowers(Integer.parseInt(jsonObject.getString("source_followers")));
        }catch (Exception e2){

        }

        try {
            // The ad unit ids are optional per source; absent keys leave the Source's defaults.
            source.setNativeadsadunit(jsonObject.getString("native_ads_srs"));
        }catch (Exception e2){

        }

        try {
            source.setInterstitialadunit(jsonObject.getString("interstital_ads_srs"));
        }catch (Exception e2){

        }

        try {
            source.setNativeadsRelatedadunit(jsonObject.getString("native_ads_related_srs"));
        }catch (Exception e2){

        }


        news.setSource(source);

        Topic topic = new Topic();
        // idtopic is required, while the topic name and photo are optional and only logged on
        // failure.
        topic.setId(jsonObject.getInt("idtopic"));

        try {
            topic.setTitle(jsonObject.getString("nomtopic"));
            topic.setPhoto(jsonObject.getString("phototopic"));

        }catch (Exception e2){
            e2.printStackTrace();
        }

        news.setTopic(topic);

        return news;
    }

    
}
