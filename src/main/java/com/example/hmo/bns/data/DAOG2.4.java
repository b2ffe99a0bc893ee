package com.example.hmo.bns.data;
import android.content.Context;

import app.util.Helpers;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.Conversation;
import com.example.hmo.bns.models.GroupeEmoji;
import com.example.hmo.bns.models.LineupPlayer;
import com.example.hmo.bns.models.LiveTextMatch;
import com.example.hmo.bns.models.MessageAttachment;
import com.example.hmo.bns.models.MessageTicket;
import com.example.hmo.bns.models.Messaging;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.PlayerGame;
import com.example.hmo.bns.models.Schedule;
import com.example.hmo.bns.models.SearchItem;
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

/**
 * Static fetchers that post a JSON body to a script under endpoint and turn the JSON reply into
 * model objects. Each method has its own failure rule: some return null, some return an empty or
 * partial result, and some throw.
 */
public class DAOG2 {


    public static String endpoint    = "https://api.newsreader.example/data/gen03/";



    /**
     * Returns an empty list when the reply starts with "null", and null when the request or any
     * row fails to parse. One bad row throws away the whole result, so callers must tell null
     * apart from empty.
     */
    public static ArrayList getFriendsSearch(Context context,String search){
        ArrayList<User> list = new ArrayList<User>();

        try{
            String urlserver = endpoint+"v01/search_friends.php";
            JSONObject jsonObject = new JSONObject();
            try {
                // The field is named "email" but carries the signed-in user's private key. The
                // same holds in getMessages and getMessagesTicket.
                jsonObject.put("email",User.getUser(context,true).getPrivatekey());
                jsonObject.put("search",search);

            }catch (JSONException e){}

            String strResult = loadServerData(urlserver,jsonObject,true,10);
            if(strResult.startsWith("null")){return list;}
            JSONArray jArray = new JSONArray(strResult);
            for(int i = 0; i<jArray.length(); i++){
                JSONObject json_data = jArray.getJSONObject(i);
                User user = new User();
                user.setId(json_data.getString("uid"));
                user.setName(json_data.getString("username"));
                user.setEmail(json_data.getString("uemail"));
                user.setPhoto(json_data.getString("userphoto"));
                user.setPublickey(json_data.getString("u_public_key"));
                user.setTotalfollowers(json_data.getInt("totalfollowers"));
                user.setLastconnect(json_data.getInt("lastconnect"));
                user.setType(3);

                // uwoman comes back as a string. If it is missing or not a number, the user's
                // woman flag is left as it was.
                try{int tr = Integer.parseInt(json_data.getString("uwoman")); if(tr == 1){user.setWoman(true);}else{user.setWoman(false);}}catch (Exception e){}

                // the signed-in user is left out of the results
                if(!User.getUser(context,true).getEmail().equals(user.getEmail())){
                    list.add(user);
                }

            }


        }catch (Exception e){ list = null;}
        return list;

    }



    public static ArrayList getGroupesEmojis(Context context,int type){
        ArrayList<GroupeEmoji> list = new ArrayList<GroupeEmoji>();

        try{
            String urlserver = endpoint+"v04/loadgroupesemojis.php";
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type",type);
                jsonObject.put("langue",Tools.defaultEdition(context));
                jsonObject.put("country",Tools.defaultLocal(context));

            }catch (JSONException e){}

            String strResult = loadServerData(urlserver,jsonObject,true,10);
            if(strResult.startsWith("null")){return list;}
            JSONArray jArray = new JSONArray(strResult);
            for(int i = 0; i<jArray.length(); i++){
                JSONObject json_data = jArray.getJSONObject(i);
                GroupeEmoji groupe  = new GroupeEmoji();
                groupe.setId(json_data.getInt("id"));
                groupe.setNamegroupe(json_data.getString("groupe_name"));
                groupe.setColorgroupe(json_data.getString("groupe_color"));
                groupe.setIcongroupe(json_data.getString("groupe_icon"));

                list.add(groupe);
            }


        }catch (Exception e){ list = null;}
        return list;

    }

    /**
     * Fills the given match in place and returns that same object. A failed request throws before
     * anything is changed.
     */
    public static Schedule getLineupsMatch(Context context,Schedule match) throws IOException, InvalidKeyException, NoSuchAlgorithmException,InvalidKeySpecException,BadPaddingException,IllegalBlockSizeException,NoSuchPaddingException{

        String urlserver = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v02/getLineups.php");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("langue",Tools.defaultEdition(context));
            jsonObject.put("country",Tools.defaultLocal(context));
            jsonObject.put("match",match.getMatchId());
            jsonObject.put("hometeam",match.getHometeam().getTeamId());

        } catch (JSONException e) {}

        // The match calls pass 20 as the last argument, where the other calls pass 10.
        String strResult = loadServerData(urlserver, jsonObject,true,20);

        try{

            JSONArray jArray = new JSONArray(strResult);
            // Both squads are cleared only after the reply has parsed as an array, so repeated
            // calls do not pile up duplicate players. If a row fails later, the squads hold the
            // rows read so far.
            match.getHometeam().getPlayersList().clear();match.getAwayteam().getPlayersList().clear();
            for(int i = 0; i<jArray.length(); i++){
                JSONObject json_data  = jArray.getJSONObject(i);

                LineupPlayer player = new LineupPlayer();
                player.setPlayerNumber(json_data.getInt("playernumber"));
                player.setPositionPlayer(json_data.getInt("position"));
                // isBackup arrives as a string and must be numeric. A bad value ends the loop at
                // that row.
                player.setBackup(Integer.parseInt(json_data.getString("isBackup"))==1);
                player.setLineuptype(json_data.getInt("lineupType"));

                PlayerGame userplayer = new PlayerGame();
                userplayer.setPlayerId(json_data.getInt("playerId"));
                userplayer.setName_player(json_data.getString("name_player"));
                userplayer.setPhoto_player(json_data.getString("photo_player"));
                player.setPlayer(userplayer);

                // A lineupType of 1 means the home team. Any other value, including 0, puts the
                // player in the away team.
                if(player.getLineuptype() == 1){match.getHometeam().getPlayersList().add(player);}else{match.getAwayteam().getPlayersList().add(player);}

            }

        } catch (Exception e) {e.printStackTrace();  }
        return match;
    }

    /**
     * Request errors throw. A parse error after the reply arrives returns whatever rows were read
     * before it, so the list may be partial or empty, but never null.
     */
    public static ArrayList getLiveTextMatch(Context context,Schedule match) throws IOException, InvalidKeyException, NoSuchAlgorithmException,InvalidKeySpecException,BadPaddingException,IllegalBlockSizeException,NoSuchPaddingException{
        ArrayList<LiveTextMatch> list= new ArrayList<LiveTextMatch>();
        String urlserver = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v02/getLiveText.php");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("langue",Tools.defaultEdition(context));
            jsonObject.put("country",Tools.defaultLocal(context));
            jsonObject.put("match",match.getMatchId());

        } catch (JSONException e) {}

        String strResult = loadServerData(urlserver, jsonObject,true,20);

        try{
            JSONArray jArray = new JSONArray(strResult);
            for(int i = 0; i<jArray.length(); i++){
                JSONObject json_data  = jArray.getJSONObject(i);
                LiveTextMatch textMatch = new LiveTextMatch();
                textMatch.setMatchTime(json_data.getInt("matchTime"));
                textMatch.setContentText(json_data.getString("content"));
                list.add(textMatch);
            }

        } catch (Exception e) {e.printStackTrace();  }
        return list;
    }

    /**
     * An unparsable reply throws a JSONException. Only a missing or bad "game" array is swallowed,
     * and that yields an empty list.
     */
    public static ArrayList getMatchsDash(Context context)throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException,JSONException{

        ArrayList<Schedule> list = new ArrayList<Schedule>();

        String urlserver = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v01/getMatchsDash.php");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("langue",Tools.defaultEdition(context));
            jsonObject.put("country",Tools.defaultLocal(context));
        } catch (JSONException e) {}

        String strResult = loadServerData(urlserver, jsonObject,true,10);
        if(strResult.startsWith("null"))  {  return list; }
        JSONObject datainit = new JSONObject(strResult);
        // implementMatchList is applied to the "game" array as a whole. If it fails, no matches
        // are added, not even some of them.
        try{list.addAll(implementMatchList(new JSONArray(datainit.getString("game"))));}catch(Exception e){}
        return list;

    }


    /**
     * Never returns null and never throws. On any failure it returns a Conversation that keeps
     * what was parsed so far.
     */
    public static Conversation getMessages(User user,int lastmsg, Boolean typing,Context context){
        Conversation messages = new Conversation();
        ArrayList<Messaging> list = new ArrayList<Messaging>();
        String myemail = "";

        // If the signed-in user cannot be read, an empty key is sent and the request still goes
        // out.
        try{myemail= User.getUser(context,true).getPrivatekey();}catch (Exception e){}

        try {

            String urlserver = endpoint +"v04/getMessages.php";
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("email",myemail);
                jsonObject.put("token",user.getPublickey());
                // lastmsg is sent as "last", so a caller can pass the id of the newest message it
                // already holds.
                jsonObject.put("last",lastmsg);
                jsonObject.put("typing",typing);

            } catch (JSONException e) {}

            String strResult = loadServerData(urlserver, jsonObject,true,10);

            JSONObject datainit = new JSONObject(strResult);
            // typing is set before the messages are read, so a broken "messaging" array still
            // reports typing. Any value above 0 counts as typing, and a non-numeric value skips
            // both.
            int istyping = Integer.parseInt(datainit.getString("typing"));
            if (istyping > 0) {
                messages.setTyping(true);
            } else {messages.setTyping(false);}


            // The "messaging" field is read as a string and parsed again as an array.
            JSONArray jArray = new JSONArray(datainit.getString("messaging"));
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                Messaging message = new Messaging();
                message.setIdmessage(json_data.getInt("id"));
                message.setMessage(json_data.getString("message"));

                message.setMicroTime(json_data.getInt("microtime_msg"));

                // imagechat and trusteduser are optional. Every other field is required, and the
                // first missing one stops the loop at that message.
                try{message.setImageChat(json_data.getString("imagechat"));}catch (Exception e){}

                message.setAgo(json_data.getString("ago"));
                message.setIsme(json_data.getInt("isme") == 1);

                User he = new User();
                User me = new User();

                he.setPhoto(json_data.getString("photo"));
                he.setId(json_data.getString("idhe"));
                he.setEmail(json_data.getString("heemail"));
                he.setName(json_data.getString("username"));
                try{he.setTrustLevel(json_data.getInt("trusteduser"));}catch (Exception e){}
                he.setWoman(json_data.getInt("uwoman") == 1);

                me.setId(json_data.getString("idme"));
                me.setEmail(json_data.getString("email"));
                me.setPhoto(json_data.getString("photome"));
                message.setUser(he);
                message.setMe(me);
                list.add(message);

            }
        } catch (Exception e) {}
        // Messages parsed before a failure are still added here, in reply order.
        messages.getMessages().addAll(list);

        return messages;
    }







    /**
     * Request errors and a reply that is not a JSON array are thrown to the caller. A reply
     * starting with "null" gives an empty list.
     */
    public static ArrayList getMessagesTicket(Context context,ArrayList<MessageTicket> precedent,int idticket)throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException,JSONException{
        ArrayList<MessageTicket> list = new ArrayList<MessageTicket>();
        String myemail = "";
        String urlserver= Helpers.appendTwoStrings(new StringBuilder(), endpoint,"v01/getticketMessages.php");

        try{myemail= User.getUser(context,true).getPrivatekey();}catch (Exception e){}

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("langue",Tools.defaultEdition(context));
            jsonObject.put("country",Tools.defaultLocal(context));
            jsonObject.put("email",myemail);
            jsonObject.put("ticket",idticket);


        } catch (JSONException e) {}

        String strResult = loadServerData(urlserver, jsonObject,true,10);
        if(strResult.startsWith("null"))  {  return list; }
        JSONArray jArray = new JSONArray(strResult);
        for(int i = 0; i<jArray.length(); i++){
            JSONObject json_data = jArray.getJSONObject(i);

            MessageTicket message = new MessageTicket();
            message.setId(json_data.getInt("id"));
            message.setTemps(json_data.getString("timeMessage"));
            message.setTextmessage(json_data.getString("MessageTexte"));

            User user = new User();
            // The sender fields share one catch. The first missing field leaves the remaining ones
            // unset, but the message is still kept.
            try{

                user.setId(json_data.getString("uid"));
                user.setPhoto(json_data.getString("userphoto"));
                user.setName(json_data.getString("username"));
                user.setId(json_data.getString("uid"));
                user.setEmail(json_data.getString("uemail"));
                user.setLastconnect(json_data.getInt("lastconnect"));
                try{user.setTrustLevel(json_data.getInt("trusteduser"));}catch (Exception e){}
                int tr =Integer.parseInt(json_data.getString("uwoman"));
                if(tr == 1){user.setWoman(true);}else{user.setWoman(false);}

            }catch (Exception e){}

            try{            

                // attachments is a string holding a JSON array. If it is missing or bad, the
                // message has no attachments, or only those read before the error.
                JSONArray jArray2 = new JSONArray(json_data.getString("attachments"));
                for(int j = 0;j<jArray2.length();j++){
                    JSONObject jsondataatt = jArray2.getJSONObject(j);
                    MessageAttachment course = new MessageAttachment();
                    course.setId(jsondataatt.getInt("id"));
                    course.setAttachmentcontent(jsondataatt.getString("attachment_content"));
                    message.getAttachmentsmessage().add(course);
                }
            }catch (Exception e){}
            
            message.setUser(user);
            list.add(message);

        }
        return list;
    }



    // MULTI LISTS
    public static ArrayList getMultiSearchList(Context context,String search,ArrayList<SearchItem> loadedMore){
        ArrayList<SearchItem> list= new ArrayList<SearchItem>();

        String loadedlist = SearchItem.itemsearchToString(loadedMore);
        // The value from defaultLocal is sent as "edition", while defaultEdition is sent as
        // "langue".
        int edition = Tools.defaultLocal(context);

        try {
            String followstr = Topic.followedTopicsString(context);


            String urlserver = endpoint + "v06/getMultiSearch_list.php";
            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put("loaded_items", loadedlist);
                jsonObject.put("edition", edition);
                jsonObject.put("langue",Tools.defaultEdition(context));
                jsonObject.put("search", search);
                jsonObject.put("followedtopics", followstr);
                jsonObject.put("appversion", Tools.appVersion(context));


            } catch (JSONException e) {}

            String strResult = loadServerData(urlserver, jsonObject,true,10);
            if(strResult.startsWith("null"))  {  return list; }

            JSONArray jArray = new JSONArray(strResult);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                SearchItem item = new SearchItem();

                try{item.setId(json_data.getInt("id"));}catch (Exception e){}
                // itemtype and itemname are required for every row. Without them the whole search
                // returns null.
                item.setType(json_data.getInt("itemtype"));
                item.setTitle(json_data.getString("itemname"));
                try{item.setIcon(json_data.getString("itemphoto"));}catch (Exception e){}
                try{item.setFollowers(json_data.getInt("followers"));}catch (Exception e){}
                // the same row is tried as news, user and city; the parts that fail are skipped
                try{
                    News news = new News();
                    // The id is read as a string and parsed here, whereas the item id is read with
                    // getInt. A row only gets a News when every required news field is present.
                    // The counters default to 0 and the topic is optional.
                    news.setId(Integer.parseInt(json_data.getString("id")));
                    news.setTitle(json_data.getString("itemname"));
                    news.setImage(json_data.getString("itemphoto"));
                    news.setTemps(json_data.getString("tempsnews"));
                    news.setUrl(json_data.getString("urlnews"));
                    news.setBreaking(Integer.parseInt(json_data.getString("isbreaking"))==1);
                    news.setBreakingState(Integer.parseInt(json_data.getString("breakingstate")));
                    news.setVideo(Integer.parseInt(json_data.getString("isvideo"))==1);

                    try{news.setLikes(json_data.getInt("clikes"));}catch (Exception e){news.setLikes(0);}
                    try{news.setDislikes(json_data.getInt("cdislikes"));}catch (Exception e){news.setDislikes(0);}
                    try{news.setTtcomments(json_data.getInt("ttcomments"));}catch (Exception e){news.setTtcomments(0);}
                    try{news.setTtpartages(json_data.getInt("ttpartages"));}catch (Exception e){news.setTtpartages(0);}

                    try {
                        Topic topic = new Topic();
                        topic.setId(json_data.getInt("idtopic"));
                        topic.setPhoto(json_data.getString("phototopic"));
                        topic.setTitle(json_data.getString("nomtopic"));
                        news.setTopic(topic);
                    }catch (Exception e){}
                    item.setNews(news);
                }catch (Exception e){}

                try{
                    User user = new User();
                    // A row only gets a User when uemail and u_public_key are present. The id is
                    // first read as an int, then stored as a string.
                    user.setId(String.valueOf(json_data.getInt("id")));
                    user.setName(json_data.getString("itemname"));
                    user.setPhoto(json_data.getString("itemphoto"));
                    user.setEmail(json_data.getString("uemail"));
                    user.setPublickey(json_data.getString("u_public_key"));

                    try{user.setTrustLevel(json_data.getInt("trusteduser"));}catch (Exception e){}

                    try{
                        int tr = Integer.parseInt(json_data.getString("uwoman"));
                        if(tr == 1){user.setWoman(true);}else{user.setWoman(false);}
                    }catch (Exception e){}
                    item.setUser(user);

                }catch (Exception e){}

                // The same row can end up with news, user and city all set. Readers should use the
                // item type to choose which one applies.
                try{
                    City city = new City();
                    city.setId(json_data.getInt("id"));
                    city.setShortname(json_data.getString("itemname"));
                    city.setCountry(json_data.getInt("country"));
                    item.setCity(city);
                }catch (Exception e){}

                list.add(item);



            }

        }catch (Exception e){return null;}
        return list;

    }


    /**
     * Follows the same rules as getMultiSearchList, except that the reply is an object with a
     * "header" and a "list". Only city data is read for each row.
     */
    public static ArrayList getMultiSearchListLocations(Context context,String search,ArrayList<SearchItem> loadedMore){
        ArrayList<SearchItem> list= new ArrayList<SearchItem>();

        String loadedlist = SearchItem.itemsearchToString(loadedMore);
        int edition = Tools.defaultLocal(context);

        try {
            String followstr = Topic.followedTopicsString(context);


            String urlserver = endpoint + "v06/getMultiSearch_list_locations.php";
            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put("loaded_items", loadedlist);
                jsonObject.put("edition", edition);
                jsonObject.put("langue",Tools.defaultEdition(context));
                jsonObject.put("search", search);
                jsonObject.put("followedtopics", followstr);
                jsonObject.put("appversion", Tools.appVersion(context));


            } catch (JSONException e) {}

            String strResult = loadServerData(urlserver, jsonObject,true,10);
            if(strResult.startsWith("null"))  {  return list; }
            JSONObject datainit = new JSONObject(strResult);
            // A missing header makes the whole call return null, even when the list is empty.
            JSONObject linedata = datainit.getJSONObject("header");
            JSONArray jArray = new JSONArray(datainit.getString("list"));
            // a header item comes first when the list is not empty
            if(jArray.length()>0){
                SearchItem item = new SearchItem();
                item.setTitle(linedata.getString("itemname"));
                item.setType(linedata.getInt("itemtype"));
                list.add(item);
            }
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                SearchItem item = new SearchItem();

                try{item.setId(json_data.getInt("id"));}catch (Exception e){}
                item.setType(json_data.getInt("itemtype"));
                item.setTitle(json_data.getString("itemname"));
                try{item.setIcon(json_data.getString("itemphoto"));}catch (Exception e){}
                try{item.setFollowers(json_data.getInt("followers"));}catch (Exception e){}
                try{
                    City city = new City();
                    city.setId(json_data.getInt("id"));
                    city.setShortname(json_data.getString("itemname"));
                    city.setCountry(json_data.getInt("country"));
                    item.setCity(city);
                }catch (Exception e){}

                list.add(item);



            }

        }catch (Exception e){return null;}
        return list;

    }




}
