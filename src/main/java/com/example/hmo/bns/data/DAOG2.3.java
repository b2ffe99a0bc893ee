package com.example.hmo.bns.data;
import android.content.Context;

import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.Edition;
import com.example.hmo.bns.models.EventGame;
import com.example.hmo.bns.models.HistoryComment;
import com.example.hmo.bns.models.League;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.PlayerGame;
import com.example.hmo.bns.models.Schedule;
import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.models.Team;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.models.UserContent;
import com.example.hmo.bns.models.Weather;
import com.example.hmo.bns.models.WeatherAlert;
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
    //lien du serveur en version ;
    public static String endpoint = "https://api.example/data/gen03/";


    /**
     * Loads the news feed for one city. The items already in result are sent back to the server as
     * loaded news and posts so it can leave them out. The returned list starts with a weather row
     * when weather data parses, then the news rows. Returns an empty list when the server reply
     * starts with "null".
     */
    public static ArrayList<News> getCityNewsList(Context mcontext, ArrayList result, City city,
                                                     Boolean first, String search

    ) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        String response;
        ArrayList<Source> followedSources;
        ArrayList<Topic> followedTopics;
        String url,followedsources_string,followedtopics_string;

        ArrayList<News> citynews = new ArrayList<>();

        JSONObject object;


        String loadedposts;


        /* ========= WEATHER INFORMATION ========= */
        // nous obtenons les informations meteo
        JSONObject weatherObject;
        Weather weather;

        ArrayList<Weather> dailyweather;

        /*========= NEWS LIST =========== */
        String loadednews;
        JSONArray postArray;


        ArrayList<News> tempnews;


        //nos sources preferes
        followedSources = Source.getFollowedSources(mcontext, false, 3);
        followedTopics = Topic.getFollowedTopics(mcontext, false, 3);

        loadednews = News.newsListToString(result);
        loadedposts = UserContent.postsListToString(result);
        followedsources_string = Source.SourceListToString(followedSources);
        followedtopics_string = Topic.TopicListToString(followedTopics);

        url =  endpoint+"v05/getCityNews.php";
        JSONObject sendDataObject = new JSONObject();
        try {
            sendDataObject.put("langue", Tools.defaultEdition(mcontext));
            sendDataObject.put("country", Tools.defaultLocal(mcontext));

            sendDataObject.put("unfollowed_sources", followedsources_string);
            sendDataObject.put("unfollowed_topics", followedtopics_string);
            sendDataObject.put("local_cities", city.getId());
            sendDataObject.put("imghd", Tools.HDimageValue(mcontext));
            sendDataObject.put("loaded_news", loadednews);
            sendDataObject.put("loaded_posts", loadedposts);
            sendDataObject.put("search", search);
            sendDataObject.put("first", first);
        } catch (JSONException ignored) {

        }
        // Each call here passes a last number to loadServerData, 10 in this case; the other calls
        // in this class use 3, 10 or 20.
        response = loadServerData(url, sendDataObject, true,10);
        if (response.startsWith("null")) {
            return citynews;
        }

        // A body that is not valid JSON throws JSONException to the caller here, because this
        // parse sits outside every catch; only a body starting with "null" gets the empty-list
        // return above.
        object = new JSONObject(response);


        weather = new Weather();
        // Summary, long summary, icon, temperature and felt temperature are required; if one is
        // missing the catch below drops the whole weather row.
        try {
            weatherObject = new JSONObject(object.getString("weather"));

            weather.setSummary(weatherObject.getString("summary"));
            weather.setLongSummary(weatherObject.getString("longsummary"));
            weather.setIcon(weatherObject.getString("icon"));
            weather.setTemperature(weatherObject.getString("temperature"));
            weather.setTemperatureLike(weatherObject.getString("temperaturelike"));
            // Big icon, sunset and sunrise are each optional on their own, so a missing one leaves
            // that field unset without dropping the rest.
            try {
                weather.setBigIcon(weatherObject.getString("bigicon"));
            }catch (Exception e){

            }
            try {
                weather.setSunset(weatherObject.getString("sunset"));
            }catch (Exception e){

            }
            try {
                weather.setSunrise(weatherObject.getString("sunrise"));
            }catch (Exception e){

            }
            // City name and state are written into the caller's City object, so the caller sees
            // them changed. If either key is missing the whole weather block is dropped and no
            // weather row is added.
            city.setName(weatherObject.getString("cityname"));
            city.setState(weatherObject.getString("statename"));

            //nous recuperons les alertes eventuels
            try{
                WeatherAlert weatheralert=new WeatherAlert();
                weatheralert.setSendername(weatherObject.getString("sendername"));
                weatheralert.setEvent(weatherObject.getString("event"));
                weatheralert.setStartDate(weatherObject.getString("start"));
                weatheralert.setEndDate(weatherObject.getString("end"));
                weatheralert.setDescription(weatherObject.getString("description"));
                weather.setWeatheralert(weatheralert);
            }catch (Exception e){
                e.printStackTrace();
            }

            //la meteo jour par jour
            dailyweather=new ArrayList<>();
            // If the daily array is missing or any day lacks a field, parsing stops there and the
            // days read so far are kept; earlier days are not thrown away.
            try{
                JSONArray dailyweatherarray = new JSONArray(weatherObject.getString("daily_weather"));
                for (int j = 0; j < dailyweatherarray.length(); j++) {
                    JSONObject dailyweatherobject = dailyweatherarray.getJSONObject(j);
                    Weather dailyweatherinformation=new Weather();
                    dailyweatherinformation.setTime(dailyweatherobject.getString("time"));
                    dailyweatherinformation.setSummary(dailyweatherobject.getString("summary"));
                    dailyweatherinformation.setIcon(dailyweatherobject.getString("icon"));
                    dailyweatherinformation.setTemperatureMax(dailyweatherobject.getString("temperatureMax"));
                    dailyweatherinformation.setTemperatureMin(dailyweatherobject.getString("temperatureMin"));
                    dailyweather.add(dailyweatherinformation);
                }

            }catch (Exception ignored){

            }
            weather.setDaily(dailyweather);



            weather.setCity(city);

            city.setWeather(weather);

            // The weather card is a News item with view type 13 that carries the city, and it is
            // always the first entry of the returned list; news rows that follow use view type 4.
            News newsobj=new News();
            newsobj.setLocal(city);
            newsobj.setViewType(13);

            citynews.add(newsobj);



        } catch (Exception e) {


        }


        /* ================ NEWS LISTS ================= */
        try {
            // The news part is parsed even when the weather block failed, so a list can hold news
            // rows without the leading weather row, or only the weather row if "news_list" is
            // missing.
            postArray = new JSONArray(object.getString("news_list"));
            tempnews = implementNewsList(mcontext,postArray,false,false,false);

            for (News news : tempnews) {
                news.setViewType(4);
                citynews.add(news);
            }
        } catch (Exception e) {
        }



        return citynews;
    }

    /**
     * Sends the city details known from the device location, with the FCM token, and builds a new
     * City from the server reply. State and country names are copied from the given city, not from
     * the reply. Any failure, network or parsing, makes this return null.
     */
    public static City getCityUsingGPS(City city,Context mcontext) {
        // tentative de recuperer a partir du GPS
            try {
                String url,response;
                City newcity;
                JSONObject object;

                url = endpoint+"v01/getlocationgps.php";

                JSONObject sendDataObject = new JSONObject();

                try {
                    sendDataObject.put("city", city.getName());
                    sendDataObject.put("state", city.getState());
                    sendDataObject.put("region", city.getRegion());
                    sendDataObject.put("country", city.getCountryShortName());
                    sendDataObject.put("fcm", Tools.getFCMToken(mcontext));
                } catch (JSONException ignored) {

                }


                response = loadServerData(url, sendDataObject, true,10);
                object = new JSONObject(response);


                // nous avons ici des donnees brut
                newcity = new City();

                newcity.setId(object.getInt("idcity"));
                newcity.setName(object.getString("namecity"));
                newcity.setCountry(object.getInt("countrycity"));
                newcity.setFollowers(object.getInt("countrycity"));
                newcity.setState(city.getState());
                newcity.setCountryShortName(city.getCountryShortName());
                newcity.setCountryLongName(city.getCountryLongName());

                // The short name is the same value as the name, set apart so a failure here does
                // not lose the city.
                try{
                    newcity.setShortname(object.getString("namecity"));
                }catch (Exception e){

                }

                return newcity;

            } catch (Exception e) {

            }


        return null;
    }

    /**
     * Fetches one city by its id. Returns null when the request fails or any required key is
     * missing from the reply.
     */
    public static City getCitybyId(int idcity) {
        String url,response;
            try {
                JSONObject object;
                City city;

                url = endpoint+"v01/getCityByid.php";

                JSONObject sendDataObject = new JSONObject();
                try {
                    sendDataObject.put("idcity", idcity);

                } catch (JSONException ignored) {

                }


                response = loadServerData(url, sendDataObject, true,10);
                object = new JSONObject(response);

                // nous avons ici des donnees brut
                city = new City();

                city.setId(object.getInt("idcity"));
                city.setName(object.getString("namecity"));
                city.setShortname(object.getString("namecity"));
                city.setCountry(object.getInt("countrycity"));
                city.setFollowers(object.getInt("followerscity"));
                city.setState(object.getString("state"));



                return city;

            } catch (Exception e) {
                e.printStackTrace();
            }
        return null;
    }

    /**
     * This request has no body and is sent with false as the third argument, unlike the other
     * calls; the raw server text is returned as is, with no parsing.
     */
    public static String getCodeCountry() throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String url,response;
        url = endpoint+"v01/getcodecountry.php";
        JSONObject sendObject=null;
        response = loadServerData(url, sendObject, false,3);
        return response;
    }

    /**
     * Returns the earlier texts of one comment, each with its creation time. A reply that is not a
     * JSON array, or an entry missing a key, stops parsing and keeps what was read; the list may
     * then be empty or partial.
     */
    public static ArrayList<HistoryComment> getCommentHistory(Context mcontext,Comment comment) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        String url,response;

        ArrayList<HistoryComment> result=new ArrayList<>();
        url = endpoint+"v03/getHistorycomments.php";

        JSONObject sendDataObject = new JSONObject();
        try{
            sendDataObject.put("langue", Tools.defaultEdition(mcontext));
            sendDataObject.put("country", Tools.defaultLocal(mcontext));
            sendDataObject.put("idcomment", comment.getId());
        }catch (JSONException ignored){

        }
        response = loadServerData(url, sendDataObject, true,20);

        JSONObject itemObject;
        try{


            JSONArray httpResult=new JSONArray(response);

            for ( int i = 0 ; i < httpResult.length(); i++) {
                itemObject = httpResult.getJSONObject(i);
                HistoryComment historyComment=new HistoryComment();
                historyComment.setTextcomment(itemObject.getString("text_comment"));
                historyComment.setTimeago(itemObject.getString("created_at"));
                result.add(historyComment);
            }
        }catch (Exception e){
           e.printStackTrace();
        }

        return result;
    }

    /**
     * Fetches the full details of one match. Invalid JSON throws to the caller, but a missing key
     * only stops filling fields, so the returned Schedule may be partly filled, and league and
     * teams are attached only if all their keys are present.
     */
    public static Schedule getDetailsMatch(Context mcontext,Schedule match) throws
            IOException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            InvalidKeySpecException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException,
            JSONException {

        String url,response;
        League league;
        Team team1,team2;
        Schedule matchresult;

        url = endpoint+"v02/getDetailsMatch.php";

        JSONObject sendDataObject = new JSONObject();


        try{
            sendDataObject.put("langue", Tools.defaultEdition(mcontext));
            sendDataObject.put("country", Tools.defaultLocal(mcontext));
            sendDataObject.put("match", match.getMatchId());
        }catch (JSONException ignored){

        }
        response = loadServerData(url, sendDataObject, true,20);

        JSONObject itemObject = new JSONObject(response);
        matchresult=new Schedule();
        try{
            matchresult.setMatchId(itemObject.getInt("matchId"));
            matchresult.setStatus(itemObject.getInt("status"));
            matchresult.setMatchTime(itemObject.getLong("matchTime"));
            matchresult.setHalfStartTime(itemObject.getLong("halfStartTime"));
            matchresult.setHomeScore(itemObject.getInt("homeScore"));
            matchresult.setAwayScore(itemObject.getInt("awayScore"));
            matchresult.setLocation(itemObject.getString("location"));
            matchresult.setWeather(itemObject.getString("weather"));
            matchresult.setTemperature(itemObject.getString("temperature"));
            matchresult.setHomeFormation(itemObject.getString("homeFormation"));
            matchresult.setAwayFormation(itemObject.getString("awayFormation"));
            matchresult.setStatusText(itemObject.getString("statusText"));
            // The server sends these flags as 1 for yes; any other number counts as no.
            if(itemObject.getInt("hasLineups")==1){
                matchresult.setHasLineup(true);
            }else{
                matchresult.setHasLineup(false);
            }
            if(itemObject.getInt("hasLivetext")==1){
                matchresult.setHasLiveText(true);
            }else{
                matchresult.setHasLiveText(false);
            }
            if(itemObject.getInt("hasStats")==1){
                matchresult.setHasStats(true);
            }else{
                matchresult.setHasStats(false);
            }

            league=new League();
            league.setLeagueId(itemObject.getInt("idleague"));
            league.setName(itemObject.getString("leaguename"));
            league.setLogo(itemObject.getString("leaguelogo"));

            // The home team is read from the "team1" keys and the away team from the keys without
            // a prefix.
            team1=new Team();
            team1.setTeamId(itemObject.getInt("team1id"));
            team1.setTeam_name(itemObject.getString("team1_name"));
            team1.setTeam_logo(itemObject.getString("team1_logo"));

            team2=new Team();
            team2.setTeamId(itemObject.getInt("teamId"));
            team2.setTeam_name(itemObject.getString("team_name"));
            team2.setTeam_logo(itemObject.getString("team_logo"));

            matchresult.setLeague(league);
            matchresult.setHometeam(team1);
            matchresult.setAwayteam(team2);

        }catch (Exception e){
            e.printStackTrace();
        }

        return matchresult;

    }




    /**
     * Lists all editions. An empty list is returned when the reply starts with "null"; an entry
     * missing a key throws to the caller instead of being skipped.
     */
    public static  ArrayList<Edition> getEditions(Context mcontext) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {

        String url,response;
        ArrayList<Edition> localNewslist=new ArrayList<>();

        url = endpoint+"v01/getEditions.php";

        JSONObject sendDataObject = new JSONObject();


        response = loadServerData(url, sendDataObject, true,10);
        if (response.startsWith("null")) {
            return localNewslist;
        }

        JSONArray httpResult = new JSONArray(response);

        for (int i = 0; i <httpResult.length(); i++) {
            JSONObject jsonobject = httpResult.getJSONObject(i);
            Edition edition=new Edition();
            // Here the id comes as a string and is parsed; NumberFormatException from a
            // non-numeric id also reaches the caller.
            edition.setId(Integer.parseInt(jsonobject.getString("idedition")));
            edition.setName(jsonobject.getString("nameedition"));
            edition.setDescription(jsonobject.getString("descriptionedition"));
            edition.setIcon(jsonobject.getString("iconedition"));

            localNewslist.add(edition);
        }
        return localNewslist;
    }

    /**
     * Lists the editions of one country. Unlike getEditions, there is no check for a "null" reply,
     * and an entry with a missing key is still added, with only the fields read before the
     * failure.
     */
    public static ArrayList<Edition> getEditionsCountry(Context mcontext,
                                                        int idcountry) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        String url,response;
        ArrayList<Edition> liste=new ArrayList<>();

        url = endpoint+"v04/getEditionsCountry.php";

        JSONObject sendDataObject = new JSONObject();
        try{
            sendDataObject.put("langue", Tools.defaultEdition(mcontext));
            sendDataObject.put("country", idcountry);
        }catch (JSONException ignored){

        }

        response = loadServerData(url, sendDataObject, true,3);

        JSONArray httpResult = new JSONArray(response);

        for (int i = 0; i < httpResult.length(); i++) {
            JSONObject jsonobject = httpResult.getJSONObject(i);
            Edition edition=new Edition();
            try{
                edition.setId(jsonobject.getInt("idedition"));
                edition.setDescription(jsonobject.getString("descriptionedition"));
                edition.setName(jsonobject.getString("nameedition"));
                edition.setIcon(jsonobject.getString("iconedition"));
            }catch (Exception e){
                e.printStackTrace();
            }
            liste.add(edition);
        }
        return liste;
    }

    /**
     * Returns the events of one match in server order. A parse failure stops the loop and keeps
     * the events read so far.
     */
    public static ArrayList<EventGame> getEventsMatch(Context mcontext,
                                                      Schedule match) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        String url,response;

        ArrayList<EventGame> result=new ArrayList<>();


        //evenement of football match
        url = endpoint+"v02/getEventsMatch.php";

        JSONObject sendDataObject = new JSONObject();
        try{
            sendDataObject.put("langue", Tools.defaultEdition(mcontext));
            sendDataObject.put("country", Tools.defaultLocal(mcontext));
            sendDataObject.put("match", match.getMatchId());
        }catch ( JSONException ignored){

        }

        response = loadServerData(url, sendDataObject, true,20);

        JSONObject item;
        try{


            JSONArray httpResult=new JSONArray(response);

            for ( int i = 0 ; i < httpResult.length(); i++) {
                item = httpResult.getJSONObject(i);
                EventGame eventgame=new EventGame();

                eventgame.setEventId(item.getInt("eventId"));
                // The home flag comes as a string; "1" means the home side, any other number means
                // away.
                eventgame.setHomeEvent(Integer.parseInt(item.getString("homeEvent")) == 1);
                eventgame.setMinute(item.getInt("minute"));
                eventgame.setType(item.getInt("type"));
                eventgame.setTextEvent(item.getString("playerName"));
                eventgame.setIconEvent(item.getString("iconEvent"));
                // The player is optional, so events without player data are still kept, with no
                // player set.
                try{
                    PlayerGame player=new PlayerGame();
                    player.setPlayerId(item.getInt("playerId"));
                    player.setName_player(item.getString("name_player"));
                    player.setPhoto_player(item.getString("photo_player"));
                    eventgame.setPlayer(player);
                }catch (Exception ignored){

                }
                result.add(eventgame);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Lists followed topics, paged by last and start. When notification is 1 each topic gets type
     * 6 so it is shown as a notification item.
     */
    public static List<Topic> getFollowedTopics(final Context mContext, final int last, final int start, final int notification) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        String url,response;
        ArrayList<Topic> liste=new ArrayList<>();
        // The return value of this call is not used here.
        Topic.followedTopicsString(mContext);

        url = endpoint+"v01/getFollowedTopics.php";

        JSONObject sendDataObject = new JSONObject();
        try {
            sendDataObject.put("edition", Tools.defaultEdition(mContext));
            sendDataObject.put("country", Tools.defaultLocal(mContext));
            sendDataObject.put("last", last);
            sendDataObject.put("start", start);
        }catch (JSONException ignored){

        }

        response = loadServerData(url, sendDataObject, true,20);
        Topic topic;
        if (response.startsWith("null")) {
            return liste;
        }

        JSONArray httpResult = new JSONArray(response);

        for (int i = 0; i < httpResult.length(); i++) {
            JSONObject jsonobject = httpResult.getJSONObject(i);
            topic=new Topic();
            topic.setId(jsonobject.getInt("idtopic"));
            topic.setTitle(jsonobject.getString("nomtopic"));
            topic.setPhoto(jsonobject.getString("phototopic"));

            if(notification==1){
                topic.setType(6);
            }

            liste.add(topic);
        }
        return liste;
    }

    /**
     * Lists the topics followed by another user, named by that user's public key. Every topic gets
     * type 7. The userview argument is not sent.
     */
    public static List<Topic> getFollowersTopics(int   userview,
                                                 final User followeruser,
                                                 final Context context
    ) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        String url,response;
        ArrayList<Topic> slist=new ArrayList<>();

        url = endpoint+"v07/getuserfollowedtopics.php";

        JSONObject sendDataObject = new JSONObject();

        try {
            sendDataObject.put("token", followeruser.getPublickey());
            sendDataObject.put("langue", Tools.defaultEdition(context));
            sendDataObject.put("country", Tools.defaultLocal(context));
        }catch (JSONException ignored){

        }




        response = loadServerData(url, sendDataObject, true,10);

        JSONArray httpResult = new JSONArray(response);
        Topic topic;
        for (int i = 0; i < httpResult.length(); i++) {
            JSONObject jsonobject = httpResult.getJSONObject(i);
            topic=new Topic();
            topic.setId(jsonobject.getInt("idtopic"));
            topic.setPhoto(jsonobject.getString("phototopic"));
            topic.setTitle(jsonobject.getString("nomtopic"));

            topic.setType(7);


            slist.add(topic);
        }
        return slist;
    }

    /**
     * Lists users linked to the given user; ordersql is sent as the type and picks which list the
     * server returns. Last connection, trust level and gender are optional per user.
     */
    public static List<User> getFollowersUser( int   ordersql,
                                               final User followeruser,
                                               final Context context
    ) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        String url,response;
        ArrayList<User> wlist=new ArrayList<>();

        url = endpoint+"v07/getFollowersUser.php";

        JSONObject sendDataObject = new JSONObject();

        try {
            sendDataObject.put("type", ordersql);
            sendDataObject.put("token", followeruser.getPublickey());
        }catch (JSONException ignored){

        }

        response = loadServerData(url, sendDataObject, true,10);

        JSONArray httpResult = new JSONArray(response);

        for (int i = 0; i < httpResult.length(); i++) {
            JSONObject jsonobject = httpResult.getJSONObject(i);
            User user=new User();
            user.setId(jsonobject.getString("uid"));
            user.setName(jsonobject.getString("username"));
            user.setPhoto(jsonobject.getString("userphoto"));
            user.setTotalfollowers(jsonobject.getInt("totalfollowers"));
            user.setTotalposts(jsonobject.getInt("totalposts"));
            user.setTotalfollowing(jsonobject.getInt("totalfollowing"));
            user.setEmail(jsonobject.getString("uemail"));
            user.setPublickey(jsonobject.getString("u_public_key"));
            try{
                user.setLastconnect(jsonobject.getInt("lastconnect"));
            }catch (Exception ignored){

            }
            try{
                user.setTrustLevel(jsonobject.getInt("trusteduser"));
            }catch (Exception ignored){

            }

            try{
                // The gender flag comes as a string; "1" sets woman to true, any other number
                // leaves it false.
                user.setWoman(Integer.parseInt(jsonobject.getString("uwoman"))==1);
            }catch (Exception e){

            }

            wlist.add(user);
        }
        return wlist;
    }

    /**
     * Lists friends of a profile. Returns an empty list when the reply starts with "null", and
     * null on any other failure, so callers must handle both.
     */
    public static ArrayList<User> getFriendsList(Context mcontext,
                                                      User userprofile,
                                                      int valueorderby, int valueorderposition) {

        String url,response;
        ArrayList<User> fvf=new ArrayList<>();
        JSONArray httpResult;
        try {
            JSONObject jsonobject;
            User object;
            url = endpoint+"v01/FriendsList.php";


            JSONObject sendDataObject = new JSONObject();
            try{
                sendDataObject.put("email", userprofile.getPublickey());
                sendDataObject.put("limit", valueorderby);
                sendDataObject.put("type", valueorderposition);
            }catch (JSONException ignored){

            }


            response = loadServerData(url, sendDataObject, true,10);

            if (response.startsWith("null") ) {
                return fvf;
            }

            httpResult = new JSONArray(response);

            for (int i = 0; i < httpResult.length(); i++) {
                jsonobject = httpResult.getJSONObject(i);

                // nous avons ici des donnees brut

                User friendsvos = new User();

                friendsvos.setId(jsonobject.getString("uid"));
                friendsvos.setName(jsonobject.getString("username"));
                friendsvos.setEmail(jsonobject.getString("uemail"));
                friendsvos.setPhoto(jsonobject.getString("userphoto"));
                friendsvos.setTotalfollowers(jsonobject.getInt("totalfollowers"));
                friendsvos.setLastconnect(jsonobject.getInt("lastconnect"));
                friendsvos.setPublickey(jsonobject.getString("u_public_key"));
                try{
                    friendsvos.setTrustLevel(jsonobject.getInt("trusteduser"));
                }catch (Exception ignored){

                }

                // Both checks can apply; when valueorderposition is 2 the type ends as 2 even if
                // valueorderby is above 0.
                if(valueorderby>0){
                    friendsvos.setType(1);
                }
                if(valueorderposition==2){
                    friendsvos.setType(2);
                }
                try{
                    friendsvos.setWoman(Integer.parseInt(jsonobject.getString("uwoman"))==1);
                }catch (Exception ignored){

                }


                // The signed-in user is read again on each pass, and the entry with the same email
                // is left out so the user does not see themselves.
                object = User.getUser(mcontext,true);
                if (!object.getEmail().equals(friendsvos.getEmail())) {
                    fvf.add(friendsvos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return fvf;
    }


    /**
     * Same as getFriendsList but for the messages screen: every user gets type 5 and there is no
     * trust level. Returns null on failure and an empty list on a "null" reply.
     */
    public static ArrayList<User> getFriendsListMessages(Context mcontext,
                                                           User userprofile,
                                                           int valueorderby, int valueorderposition) {

        String url,response;
        ArrayList<User> fvf = new ArrayList<>();
        JSONArray httpResult;

        try {
            JSONObject jsonobject;
            User object;
            url = endpoint+"v01/FriendsList_messages.php";


            JSONObject sendDataObject = new JSONObject();
            try{
                sendDataObject.put("email", userprofile.getPrivatekey());
                sendDataObject.put("limit", valueorderby);
                sendDataObject.put("type", valueorderposition);
            }catch (JSONException ignored){

            }


            response = loadServerData(url, sendDataObject, true,10);

            if (response.startsWith("null") ) {
                return fvf;
            }

            httpResult = new JSONArray(response);

            for (int i = 0; i < httpResult.length(); i++) {
                jsonobject = httpResult.getJSONObject(i);

                // nous avons ici des donnees brut

                User friendsvos = new User();

                friendsvos.setId(jsonobject.getString("uid"));
                friendsvos.setName(jsonobject.getString("username"));
                friendsvos.setEmail(jsonobject.getString("uemail"));
                friendsvos.setPhoto(jsonobject.getString("userphoto"));
                friendsvos.setPublickey(jsonobject.getString("u_public_key"));
                friendsvos.setTotalfollowers(jsonobject.getInt("totalfollowers"));
                friendsvos.setLastconnect(jsonobject.getInt("lastconnect"));
                friendsvos.setType(5);

                try{
                    friendsvos.setWoman(Integer.parseInt(jsonobject.getString("uwoman"))==1);
                }catch (Exception ignored){

                }


                // The signed-in user is left out by email, as in getFriendsList.
                object = User.getUser(mcontext,true);
                if (!object.getEmail().equals(friendsvos.getEmail())) {
                    fvf.add(friendsvos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return fvf;
    }

}
