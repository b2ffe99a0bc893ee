package com.example.hmo.bns.data;

import android.app.Activity;
import android.content.Context;

import app.util.Helpers;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.CountryModel;
import com.example.hmo.bns.models.Edition;
import com.example.hmo.bns.models.InAppAds;
import com.example.hmo.bns.models.KeyWords;
import com.example.hmo.bns.models.League;
import com.example.hmo.bns.models.LineupPlayer;
import com.example.hmo.bns.models.MessageTicket;
import com.example.hmo.bns.models.Messaging;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Notification;
import com.example.hmo.bns.models.PlayerGame;
import com.example.hmo.bns.models.PostComment;
import com.example.hmo.bns.models.Schedule;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.models.TabsNavigation;
import com.example.hmo.bns.models.Team;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.models.TopicCat;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.models.Weather;
import com.example.hmo.bns.models.WeatherAlert;
import com.example.hmo.bns.tools.Tools;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static network calls that post JSON to paths under endpoint and map the replies into model
 * objects. Methods that start a Thread return at once and swallow every failure, so callers get no
 * result and no error. The others block the calling thread and must not run on the main thread.
 */
public class DAOG2 {
    public static String endpoint = "https://backend.example/data/gen03/";
    /**
     * Builds the dashboard map in one blocking request. The keys are notifications, messages,
     * friends and tickets, which are always present and default to 0, and weather, which is always
     * present but may be blank. The keys karma, followers, tabs, matchs and videos are added only
     * when their part of the reply parses. A reply that is not a JSON object throws JSONException
     * from the constructor below.
     */
    public static HashMap dashboardData(Activity context) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        HashMap results = new HashMap();
        // get list of cities
        ArrayList list;
        // Takes at most 3 followed local cities for the request, going by the argument passed.
        list = City.getfollowedLocalCities(context, 3);
        String cities = City.LocalCitiesListToString(list);
        //get list of teams
        ArrayList teams = DBS.getAllFollowedTeam(0);
        String stringteams = Team.followedTeamsToString(teams);
        Boolean defaultval = false;
        // Settings 888 and 88 are sent to the server as 1 or 0, and both default to false when
        // unset.
        int showweather = Setting.checkSetting(888, context, defaultval) ? 1 : 0;
        int showsports = Setting.checkSetting(88, context, defaultval) ? 1 : 0;
        int citylocalId = 0;
        try {
            // A primary city id of 0 means none is set. Any failure here leaves citylocalId at 0,
            // and 0 is then sent as "local".
            citylocalId = Tools.getPrimaryCity(context);
            // fall back to the first followed city when no primary city is set
            if (citylocalId == 0) {
                try {
                    // get(0) throws when no city is followed, and the empty catch keeps the id at
                    // 0.
                    City defaultcity = (City) City.getfollowedLocalCities(context, 1).get(0);
                    citylocalId = defaultcity.getId();
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        User currentuser = null;
        try {
            // currentuser stays null when loading fails. The null dereference below is caught, so
            // the request is sent with an empty email.
            currentuser = User.getUser(context, true);
        } catch (Exception e) {
        }
        String mail = "";
        try {
            // The "email" field carries the private key, not an address. The server matches the
            // user by this value.
            mail = currentuser.getPrivatekey();
        } catch (Exception e) {
        }
        String url = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v06/dash_data.php");
        JSONObject data = new JSONObject();
        try {
            data.put("email", mail);
        } catch (Exception e) {
        }
        // These four puts share one try block. If one of them fails, the fields after it are left
        // out of the request.
        try {
            data.put("local", citylocalId);
            data.put("langue", Tools.defaultEdition(context));
            data.put("country", Tools.defaultLocal(context));
            data.put("showweather", showweather);
        } catch (JSONException e) {
        }
        try {
            data.put("showsportdash", showsports);
        } catch (Exception e) {
        }
        try {
            data.put("cities", cities);
        } catch (Exception e) {
        }
        try {
            data.put("teams", stringteams);
        } catch (Exception e) {
        }
        // Timeout value of 10. Its unit is whatever loadServerData takes.
        int timeoutConnection = 10;
        String json = loadServerData(url, data, true, timeoutConnection);
        JSONObject jsonObject = new JSONObject(json);
        int x = 0;
        try {
            x = jsonObject.getInt("notifications");
        } catch (Exception e) {
        }
        results.put("notifications", x);
        int m = 0;
        try {
            m = jsonObject.getInt("messages");
        } catch (Exception e) {
        }
        results.put("messages", m);
        int f = 0;
        try {
            f = jsonObject.getInt("friends");
        } catch (Exception e) {
        }
        results.put("friends", f);
        int ticket = 0;
        try {
            ticket = jsonObject.getInt("tickets");
        } catch (Exception e) {
        }
        results.put("tickets", ticket);
        int karma = 0;
        int followers = 0;
        // Karma and followers are read together. If either one is missing, neither key is put into
        // results.
        try {
            karma = jsonObject.getInt("karma");
            followers = jsonObject.getInt("followers");
            results.put("karma", karma);
            results.put("followers", followers);
        } catch (Exception e) {
        }
        // weather and city are created before parsing and put into results even if the "weather"
        // block is missing. Callers can then get a Weather with unset fields.
        Weather weather = new Weather();
        City city = new City();
        try {
            JSONObject w = jsonObject.getJSONObject("weather");
            weather.setSummary(w.getString("summary"));
            weather.setIcon(w.getString("icon"));
            weather.setTemperature(w.getString("temperature"));
            int hasalert = w.getInt("hasalert");
            weather.setHasAlert(hasalert > 0);
            // The alert is parsed in its own try block. Missing alert fields do not stop the city
            // fields below from being read, though hasAlert may still be true with no alert set.
            try {
                WeatherAlert weatherAlert = new WeatherAlert();
                weatherAlert.setSendername(w.getString("sendername"));
                weatherAlert.setEvent(w.getString("event"));
                weatherAlert.setStartDate(w.getString("start"));
                weatherAlert.setEndDate(w.getString("end"));
                weatherAlert.setDescription(w.getString("description"));
                weather.setWeatheralert(weatherAlert);
            } catch (Exception e) {
                e.printStackTrace();
            }
            city.setName(w.getString("cityname"));
            city.setState(w.getString("statename"));
            // Shortname joins name and state with a dash, for example "Austin" and "TX" give
            // "Austin-TX".
            city.setShortname(city.getName() + "-" + city.getState());
            city.setId(w.getInt("cityId"));
            weather.setCity(city);
        } catch (Exception e) {
        }
        results.put("weather", weather);
        TabsNavigation tabsNavigation = new TabsNavigation();
        try {
            JSONObject w = jsonObject.getJSONObject("tabs");
            // list_tabs arrives as a string that holds a JSON array, so it is parsed a second
            // time.
            JSONArray list_tabs = new JSONArray(w.getString("list_tabs"));
            for (int i = 0; i < list_tabs.length(); i++) {
                JSONObject hotnews = list_tabs.getJSONObject(i);
                TabsNavigation mtabs = new TabsNavigation();//tab values
                mtabs.setId(hotnews.getInt("id_tab"));
                mtabs.setTitle(hotnews.getString("title_tab"));
                mtabs.setOrdertab(hotnews.getInt("order_tab"));
                mtabs.setType(hotnews.getInt("type_tab"));
                mtabs.setLinkweb(hotnews.getString("link"));
                mtabs.setCountrytab(hotnews.getInt("country_tab"));
                mtabs.setLanguetab(hotnews.getInt("langue_tab"));
                // Every tab that comes from the server is marked as custom.
                mtabs.setIscustomTab(true);//custom tab
                try {
                    // keywords_tab is optional, and a tab without it is still added.
                    mtabs.setKeywords(hotnews.getString("keywords_tab"));
                } catch (Exception e) {
                }
                tabsNavigation.getTabs().add(mtabs);//add to list
            }
            // A bad entry anywhere in the list drops the whole "tabs" key, including tabs already
            // parsed.
            results.put("tabs", tabsNavigation);
        } catch (Exception e) {
        }
        News matchsnews = new News();
        JSONObject matchs;
        try {
            matchs = jsonObject.getJSONObject("matchs");
            JSONArray list_match = new JSONArray(matchs.getString("list_match"));
            Topic matchstopic = new Topic();
            // The matches block is always given topic id 6, whatever the server sends.
            matchstopic.setId(6);
            matchstopic.setTitle(matchs.getString("topicname"));
            matchstopic.setPhoto(matchs.getString("topicphoto"));
            matchsnews.setTopic(matchstopic);
            for (int i = 0; i < list_match.length(); i++) {
                JSONObject hotgame = list_match.getJSONObject(i);
                Schedule match = new Schedule();
                match.setMatchId(hotgame.getInt("matchId"));
                match.setStatus(hotgame.getInt("status"));
                match.setMatchTime(hotgame.getLong("matchTime"));
                match.setHalfStartTime(hotgame.getLong("halfStartTime"));
                match.setHomeScore(hotgame.getInt("homeScore"));
                match.setAwayScore(hotgame.getInt("awayScore"));
                match.setLocation(hotgame.getString("location"));
                match.setWeather(hotgame.getString("weather"));
                match.setTemperature(hotgame.getString("temperature"));
                match.setHomeFormation(hotgame.getString("homeFormation"));
                match.setAwayFormation(hotgame.getString("awayFormation"));
                match.setStatusText(hotgame.getString("statusText"));
                League leagues = new League();
                leagues.setLeagueId(hotgame.getInt("idleague"));
                leagues.setName(hotgame.getString("leaguename"));
                leagues.setLogo(hotgame.getString("leaguelogo"));
                Team hometeam = new Team();
                hometeam.setTeamId(hotgame.getInt("team1id"));
                hometeam.setTeam_name(hotgame.getString("team1_name"));
                hometeam.setTeam_logo(hotgame.getString("team1_logo"));
                Team awayteam = new Team();
                // The away team is read from the unnumbered keys teamId, team_name and team_logo,
                // while the home team uses the team1 keys.
                awayteam.setTeamId(hotgame.getInt("teamId"));
                awayteam.setTeam_name(hotgame.getString("team_name"));
                awayteam.setTeam_logo(hotgame.getString("team_logo"));
                match.setLeague(leagues);
                match.setHometeam(hometeam);
                match.setAwayteam(awayteam);
                // render as News
                News news = new News();
                // View type 2023 marks this News item as a match card.
                news.setViewType(2023);
                news.setGame(match);
                matchsnews.getMatchs().add(news);
            }
            // One bad match entry drops the whole "matchs" key.
            results.put("matchs", matchsnews);
        } catch (Exception e) {
        }
        News news = new News();
        JSONObject videos;
        try {
            videos = jsonObject.getJSONObject("videos");
            JSONArray list_videos = new JSONArray(videos.getString("list_videos"));
            // Videos are parsed through implementNewsList with the same flags that
            // downloadSections uses.
            ArrayList newslist = implementNewsList(context, list_videos, false, true, false);
            news.getVideos().addAll(newslist);
            results.put("videos", news);
        } catch (Exception e) {
        }
        return results;
    }

    /**
     * The thread body is empty, so this has no effect at present.
     */
    public static void deleteMychatMessage(Context context, Messaging messaging) {
        new Thread() {
            public void run() {
            }
        }.start();
    }

    public static void deletePost(News news, Context context) {
        new Thread() {
            public void run() {
            }
        }.start();
    }

    public static void deleteconversation(Context context, User user) {
        new Thread() {
            public void run() {
            }
        }.start();
    }

    public static void deletemessageticket(MessageTicket ticket, Context context) {
        new Thread() {
            public void run() {
            }
        }.start();
    }

    public static void deletemyaccount(Context context) {
        new Thread() {
            public void run() {
            }
        }.start();
    }

    public static void deletemycomment(Comment comment, Context context) {
        new Thread() {
            public void run() {
            }
        }.start();
    }

    public static void deletemypostcomment(PostComment comment, Context context) {
        new Thread() {
            public void run() {
            }
        }.start();
    }

    public static void deletenotification(Notification notification, Context context) {
        new Thread() {
            public void run() {
            }
        }.start();
    }

    public static void deleteworkerfcm(Context context) {
        new Thread() {
            public void run() {
            }
        }.start();
    }

    public static void disableApprovedPostSubcomments(Context context, PostComment comment, int i) {
        new Thread() {
            public void run() {
            }
        }.start();
    }

    public static void disableApprovedSubcomments(Context context, Comment comment, int i) {
        new Thread() {
            public void run() {
            }
        }.start();
    }

    public static void disableSubComs(Context context, Comment comment, int i) {
        new Thread() {
            public void run() {
            }
        }.start();
    }

    public static void downloadBlockMeUsers(Context context) {
        new Thread() {
            public void run() {
            }
        }.start();
    }

    public static void downloadBlockedUsers(String s, Context context) {
        new Thread() {
            public void run() {
            }
        }.start();
    }

    public static void downloadFollowedCities(String s, Context context) {
        new Thread() {
            public void run() {
            }
        }.start();
    }

    public static void downloadFollowes(String s, Context context) {
        new Thread() {
            public void run() {
            }
        }.start();
    }

    public static void downloadTrackEngagements(Context context) {
        new Thread() {
            public void run() {
            }
        }.start();
    }

    public static void editPost(News news, Context context, String s) {
        new Thread() {
            public void run() {
            }
        }.start();
    }

    public static void editmyComment(Comment comment, Context context, String s) {
        new Thread() {
            public void run() {
            }
        }.start();
    }

    public static void editmyPostComment(PostComment comment, Context context, String s) {
        new Thread() {
            public void run() {
            }
        }.start();
    }

    public static void enabledisablenotiffollow(Context context, User user, int i) {
        new Thread() {
            public void run() {
            }
        }.start();
    }

    public static void followCity(City city, Context context) {
        new Thread() {
            public void run() {
            }
        }.start();
    }

    /**
     * Saves every team in the server reply to the local store as followed. It never removes teams
     * that are already stored.
     */
    static void downloadFollowedTeams(final String mail, final Context context) {
        new Thread() {
            public void run() {
                int localcity = 0;
                try {
                    localcity = Tools.getPrimaryCity(context);
                } catch (Exception e) {
                }
                String url = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v01/getFollowedTeams.php");
                JSONObject data = new JSONObject();
                try {
                    data.put("email", mail);
                    data.put("local", localcity);
                    data.put("langue", Tools.defaultEdition(context));
                    data.put("country", Tools.defaultLocal(context));
                    data.put("package", Tools.appPackage(context));
                    data.put("version", Tools.appVersion(context));
                } catch (JSONException e) {
                }
                String json = null;
                try {
                    // If the request fails, json stays null. The JSONArray constructor then
                    // throws, the empty catch swallows it, and nothing is stored.
                    json = loadServerData(url, data, false, 2);
                } catch (Exception e) {
                }
                try {
                    Team team = null;
                    JSONArray jsonArray = new JSONArray(json);
                    // Teams are stored one at a time. If a later entry fails to parse, the earlier
                    // ones stay stored.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        team = new Team();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // idteam comes as a string. A non-numeric value aborts the rest of the
                        // loop.
                        team.setTeamId(Integer.parseInt(jsonObject.getString("idteam")));
                        team.setTeam_name(jsonObject.getString("team_name"));
                        team.setTeam_logo(jsonObject.getString("team_logo"));
                        team.setFollow(true);
                        DBS.followTeam(team);//add followed team locally
                    }
                } catch (Exception e) {
                }
            }
        }.start();
    }
    /**
     * Brings the local topic list in line with the server. typeaction 1 follows the topic locally,
     * and any other value removes it.
     */
    static void downloadFollowedorUnfollowedTopics(final String mail, final Context context) {
        new Thread() {
            public void run() {
                int localcity = 0;
                try {
                    localcity = Tools.getPrimaryCity(context);
                } catch (Exception e) {
                }
                String url = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v01/getFollowedTopics.php");
                JSONObject data = new JSONObject();
                try {
                    data.put("email", mail);
                    data.put("local", localcity);
                    data.put("langue", Tools.defaultEdition(context));
                    data.put("country", Tools.defaultLocal(context));
                    data.put("package", Tools.appPackage(context));
                    data.put("version", Tools.appVersion(context));
                } catch (JSONException e) {
                }
                String json = null;
                try {
                    json = loadServerData(url, data, false, 3);
                } catch (Exception e) {
                }
                JSONArray jsonArray;
                try {
                    Topic topic = null;
                    jsonArray = new JSONArray(json);
                    // This length check is redundant with the loop bound. An empty array changes
                    // nothing.
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            topic = new Topic();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            topic.setId(Integer.parseInt(jsonObject.getString("idtopic")));
                            topic.setTitle(jsonObject.getString("nomtopic"));
                            topic.setPhoto(jsonObject.getString("phototopic"));
                            topic.setTypeaction(Integer.parseInt(jsonObject.getString("typeaction")));//1 followed topic or 0 unfollowed topic
                            if (topic.getTypeaction() == 1) {
                                topic.setFollow(true);//followed topics
                                DBS.followTopic(topic);//add followed topic locally
                            } else {
                                topic.setFollow(false);//un followed topics
                                DBS.removeTopicFromList(topic);//remove unfollowed topics
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }.start();
    }
    /**
     * Keywords with typeaction 1 are followed and also added under class 3. Any other value goes
     * through removeTopicFromList, the same call used for topics.
     */
    static void downloadKeywordsUser(final String mail, final Context context) {
        new Thread() {
            public void run() {
                int localcity = 0;
                try {
                    localcity = Tools.getPrimaryCity(context);
                } catch (Exception e) {
                }
                String url = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v01/getkeywordsUser.php");
                JSONObject data = new JSONObject();
                try {
                    data.put("email", mail);
                    data.put("local", localcity);
                    data.put("langue", Tools.defaultEdition(context));
                    data.put("country", Tools.defaultLocal(context));
                    data.put("package", Tools.appPackage(context));
                    data.put("version", Tools.appVersion(context));
                } catch (JSONException e) {
                }
                String json = null;
                try {
                    json = loadServerData(url, data, false, 2);
                } catch (Exception e) {
                }

                try {
                    KeyWords topic = null;
                    JSONArray jsonArray = new JSONArray(json);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        topic = new KeyWords();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        topic.setId(Integer.parseInt(jsonObject.getString("idkeyword")));
                        topic.setTitle(jsonObject.getString("contentkeyword"));
                        topic.setTypeAction(Integer.parseInt(jsonObject.getString("typeaction")));
                        if (topic.getTypeAction() == 1) {
                            topic.setFollow(true);
                            DBS.followKeyWord(topic, context);
                            DBS.addelementToClass(topic, 3, context);
                        } else {
                            topic.setFollow(false);
                            DBS.removeTopicFromList(topic);
                        }
                    }

                } catch (Exception e) {
                }
            }
        }.start();
    }
    /**
     * Sources with typeaction 1 are followed. Any other value goes through removeMyopinionSrc.
     */
    static void downloadFollowedorUnfollowedSources(final String mail, final Context context) {
        new Thread() {
            public void run() {
                int localcity = 0;
                try {
                    localcity = Tools.getPrimaryCity(context);
                } catch (Exception e) {
                }
                String url = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v01/getFollowedSources.php");
                JSONObject data = new JSONObject();
                try {
                    data.put("email", mail);
                    data.put("local", localcity);
                    data.put("langue", Tools.defaultEdition(context));
                    data.put("country", Tools.defaultLocal(context));
                    data.put("package", Tools.appPackage(context));
                    data.put("version", Tools.appVersion(context));
                } catch (JSONException e) {
                }
                String json = null;
                try {
                    json = loadServerData(url, data, false, 2);
                } catch (Exception e) {
                }

                Source team = null;
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        team = new Source();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        team.setId(Integer.parseInt(jsonObject.getString("idsource")));
                        team.setName(jsonObject.getString("namesource"));
                        team.setEdition(Integer.parseInt(jsonObject.getString("sourceedition")));
                        team.setTypeAction(Integer.parseInt(jsonObject.getString("typeaction")));
                        if (team.getTypeAction() == 1) {
                            team.setFollow(true);
                            DBS.followSource(team, context);
                        } else {
                            team.setFollow(false);
                            DBS.removeMyopinionSrc(team);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * Sends the parent comment's id and level along with commentId. The reply is ignored.
     */
    public static void disablePostSubComs(final Context context, final PostComment commentparent, final int commentId) {
        new Thread() {
            public void run() {
                String url = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v01/disablepostcomment.php");
                JSONObject data = new JSONObject();
                try {
                    data.put("commentParent", commentparent.getId());
                    data.put("langue", Tools.defaultEdition(context));
                    data.put("country", Tools.defaultLocal(context));
                    data.put("commentLevel", commentparent.getCommentlevel());
                    data.put("commentId", commentId);
                } catch (JSONException e) {}
                try {
                    loadServerData(url, data, false, 2);
                } catch (Exception e) {}
            }
        }.start();
    }

    /**
     * Reports the follow to the server only. Local storage is not touched here.
     */
    public static void followTeam(final Team team, final Context context) {
        new Thread() {
            public void run() {
                int localcity = 0;
                try {
                    localcity = Tools.getPrimaryCity(context);
                } catch (Exception e) {}
                User currentuser = null;
                try {
                    currentuser = User.getUser(context, true);
                } catch (Exception e) {}
                String url = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v01/follow_team.php");
                JSONObject data = new JSONObject();
                try {
                    // A null currentuser throws NullPointerException here. That is not a
                    // JSONException, so it escapes the catch and ends the thread before the
                    // request is sent.
                    data.put("email", currentuser.getPrivatekey());
                    data.put("local", localcity);
                    data.put("team", team.getTeamId());
                    data.put("langue", Tools.defaultEdition(context));
                    data.put("country", Tools.defaultLocal(context));
                } catch (JSONException e) {
                }
                try {
                    loadServerData(url, data, false, 2);
                } catch (Exception e) {}
            }
        }.start();
    }

    /**
     * The server takes type 1 to follow and 2 to unfollow.
     */
    public static void followorunfollowTopic(final Topic topic, final Context context, final boolean follow) {
        new Thread() {
            public void run() {
                int local = 0;
                try {
                    local = Tools.getPrimaryCity(context);
                } catch (Exception e) {}
                User currentuser = null;
                try {
                    currentuser = User.getUser(context, true);
                } catch (Exception e) {}
                String url = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v01/followorunfollowtopic.php");
                JSONObject data = new JSONObject();
                try {
                    data.put("email", currentuser.getPrivatekey());
                    // followedtype is 1 for topics. The source method below sends the same value.
                    data.put("followedtype", 1);//topic
                    data.put("edition", Tools.defaultEdition(context));
                    data.put("country", Tools.defaultLocal(context));
                    data.put("local", local);
                    data.put("id", topic.getId());
                    int fol = follow ? 1 : 2;
                    data.put("type", fol);

                } catch (JSONException e) {
                }
                try {
                    loadServerData(url, data, false, 2);
                } catch (Exception e) {

                }
            }
        }.start();
    }

    /**
     * Like followorunfollowTopic but sends the source id. The same null-user behaviour applies.
     */
    public static void followorunfollowSource(final Source source, final Context context, final boolean follow) {
        new Thread() {
            public void run() {
                int local = 0;
                try {
                    local = Tools.getPrimaryCity(context);
                } catch (Exception e) {}

                User currentuser = null;
                try {
                    currentuser = User.getUser(context, true);
                } catch (Exception e) {}
                String url = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v01/followorunfollowSource.php");
                JSONObject data = new JSONObject();
                try {
                    data.put("email", currentuser.getPrivatekey());
                    data.put("followedtype", 1);
                    data.put("edition", Tools.defaultEdition(context));
                    data.put("country", Tools.defaultLocal(context));
                    data.put("local", local);
                    data.put("id", source.getId());
                    int fol = follow ? 1 : 2;
                    data.put("type", fol);

                } catch (JSONException e) {
                }
                try {
                    loadServerData(url, data, false, 2);
                } catch (Exception e) {}
            }
        }.start();
    }

    /**
     * Blocks and returns the server reply parsed as an int. Any failure, including a reply that is
     * not a number or a missing user, returns 0.
     */
    public static int followuser(User followed, final int getNewsType, final Context context) {
        String json;
        try{
             // Tracking failures are ignored so that they cannot stop the follow request.
             Tools.trackFirebase(context, "followuser_"+getNewsType, "1");
        }catch (Exception error){}
        int response = 0;
        try {
            User currentuser = User.getUser(context, true);
            String url = endpoint + "v01/followuser.php";
            JSONObject data = new JSONObject();
            try {
                data.put("follower", currentuser.getPrivatekey());
                data.put("followed", followed.getPublickey());
                data.put("type", getNewsType);
            } catch (JSONException e) {}
            json = loadServerData(url, data, false, 10);
            response = Integer.parseInt(json);
            return response;
        } catch (Exception e) {}
        return response;
    }

    /**
     * Blocks and throws on transport errors. Parse errors are printed and return whatever
     * countries were parsed before the failure.
     */
    public static ArrayList getAllCountries(int edition) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        ArrayList listeEditions = new ArrayList();
        String url = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v06/loadcountriesEdition.php");
        JSONObject data = new JSONObject();
        try {
            data.put("langue", edition);
        } catch (JSONException e) {}
        int timeoutConnection = 3;
        String json = loadServerData(url, data, true, timeoutConnection);
        try {
            JSONArray array = new JSONArray(json);
            for (int j = 0; j < array.length(); j++) {
                JSONObject jsonObject = array.getJSONObject(j);
                CountryModel countryModel = new CountryModel();
                countryModel.setId(jsonObject.getInt("idcountryedition"));
                // This is overwritten below by countryedition from the reply, so the argument
                // takes no effect.
                countryModel.setEdition(edition);
                countryModel.setTitle(jsonObject.getString("NameCountry"));
                countryModel.setCode(jsonObject.getString("countrycode"));
                countryModel.setImagecountry(jsonObject.getString("photoCountry"));
                countryModel.setEdition(jsonObject.getInt("countryedition"));
                countryModel.setHasmanylangues(jsonObject.getBoolean("hasmanylangues"));
                listeEditions.add(countryModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listeEditions;
    }
    /**
     * Saves each country edition returned to the local store unless it already exists. The reply
     * is not returned to the caller.
     */
    public static void downloadCountryEditions(final Context context) {
        new Thread() {
            public void run() {
                int localcity = 0;
                try {
                    localcity = Tools.getPrimaryCity(context);
                } catch (Exception e) {}
                String url = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v06/loadcountriesEdition.php");
                JSONObject data = new JSONObject();
                try {
                    data.put("langue", Tools.defaultEdition(context));
                    data.put("local", localcity);
                } catch (JSONException e) {}
                String json = null;
                try {
                    json = loadServerData(url, data, true, 10);
                } catch (Exception e) {}
                try {
                    JSONArray array = new JSONArray(json);
                    CountryModel countryModel;

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject jsonObject = array.getJSONObject(j);
                        countryModel = new CountryModel();
                        countryModel.setId(jsonObject.getInt("idcountryedition"));
                        countryModel.setEdition(Tools.defaultEdition(context));
                        countryModel.setTitle(jsonObject.getString("NameCountry"));
                        countryModel.setCode(jsonObject.getString("countrycode"));
                        countryModel.setImagecountry(jsonObject.getString("photoCountry"));
                        countryModel.setEdition(jsonObject.getInt("countryedition"));
                        countryModel.setHasmanylangues(jsonObject.getBoolean("hasmanylangues"));
                        countryModel.setName(jsonObject.getString("NameCountry"));
                        countryModel.setPhotocountry(jsonObject.getString("photoCountry"));

                        DBS.addCountryeditionIfnExists(countryModel,false);

                    }
                } catch (Exception e) {}
            }
        }.start();
    }
    /**
     * Downloads the section list, puts a fixed "Top News" section with id 0 at index 0, then
     * fetches and saves the news for each section in turn.
     */
    public static void downloadSections(final Context context) {
        new Thread() {
            public void run() {
                // loads sections data from server
                ArrayList objectlist = new ArrayList();
                int localcity = 0;
                try {
                    localcity = Tools.getPrimaryCity(context);
                } catch (Exception e) {}
                String url = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v01/load_sections.php");
                JSONObject data = new JSONObject();
                try {
                    data.put("langue", Tools.defaultEdition(context));
                    data.put("local", localcity);
                } catch (JSONException e) {}
                String json = null;
                try {
                    json = loadServerData(url, data, false, 10);
                } catch (Exception e) {}
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(json);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        News sec = new News();
                        sec.setId(Integer.parseInt(jsonObject.getString("idsec")));
                        sec.setTitle(jsonObject.getString("nomsection"));
                        sec.setTopicId(Integer.parseInt(jsonObject.getString("topicsection")));
                        sec.setCountryId(Integer.parseInt(jsonObject.getString("countrysection")));
                        sec.setOrdre(Integer.parseInt(jsonObject.getString("ordre")));
                        objectlist.add(sec);
                    }
                } catch (Exception e) {}
                News sec = new News();
                sec.setId(0);
                sec.setTitle("Top News");
                sec.setTopicId(0);
                sec.setOrdre(0);
                sec.setType(0);
                // Top News is inserted even when the section request fails, so at least one
                // section is always saved.
                objectlist.add(0, sec);
                ArrayList get_news = null;

                for (int x = 0; x < objectlist.size(); x++) {
                    sec = (News) objectlist.get(x);
                    try {
                        url = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v05/loadsectionsnews.php");
                        data = new JSONObject();
                        try {
                            data.put("section", sec.getId());
                            data.put("topic", sec.getTopicId());
                            data.put("langue", Tools.defaultEdition(context));
                            data.put("local", localcity);
                            // maxid -1 and email "-1" request the first page with no user.
                            data.put("maxid", -1);
                            data.put("email", "-1");// user data
                        } catch (JSONException e) {}
                        // If this request fails, json keeps the previous section's reply, and that
                        // section's news would be parsed again.
                        json = loadServerData(url, data, false, 10);
                    } catch (Exception e) {}
                    try {
                        JSONObject spec_news = new JSONObject(json);
                        JSONArray listnews = new JSONArray(spec_news.getString("listnews"));
                        get_news = implementNewsList(context, listnews, false, true, false);
                    } catch (Exception e) {}
                    // Reset after each save so that a parse failure stores null rather than the
                    // previous section's list.
                    DBS.saveSectionData(sec, get_news, context);
                    get_news = null;
                }
            }
        }.start();
    }
    /**
     * The mode argument is never used. A reply that starts with "null" gives an empty list.
     */
    public static ArrayList getCatsAndTopics(Context context, int mode) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ArrayList lista = new ArrayList();
        int langue = Tools.defaultEdition(context);
        Tools.appVersion(context);
        int country = Tools.defaultLocal(context);
        String url = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v01/getCatsAndTopics.php");
        JSONObject data = new JSONObject();
        try {
            data.put("local", country);
            data.put("edition", langue);
        } catch (JSONException e) {
        }
        int timeoutConnection = 8;
        String json = loadServerData(url, data, true, timeoutConnection);
        if (json.startsWith("null")) {//empty
        } else {
            JSONArray array = new JSONArray(json);
            // A single TopicCat is reused for every category. Its name ends up as the last
            // category's name, and its topics hold those of all categories. Only this one TopicCat
            // is added.
            TopicCat cat = new TopicCat();
            for (int j = 0; j < array.length(); j++) {
                JSONObject jsonObject = array.getJSONObject(j);
                JSONArray tops = jsonObject.getJSONArray("data");
                cat.setName(jsonObject.getString("nametopiccat"));
                JSONObject jsonObject2;
                for (int g = 0; g < tops.length(); g++) {
                    jsonObject2 = tops.getJSONObject(g);
                    Topic topic = new Topic();
                    topic.setId(Integer.parseInt(jsonObject2.getString("idtopic")));
                    topic.setTitle(jsonObject2.getString("nomtopic"));
                    topic.setPhoto(jsonObject2.getString("phototopic"));
                    topic.setEdition(Integer.parseInt(jsonObject2.getString("editiontopic")));
                    topic.setOrdre(Integer.parseInt(jsonObject2.getString("ordretopic")));
                    cat.getTopics().add(topic);
                }
            }
            lista.add(cat);
        }
        return lista;
    }
    public static ArrayList getAllEditions(Context context) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ArrayList listeEditions = new ArrayList();
        String url = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v06/loadeditions.php");
        JSONObject data = new JSONObject();
        try {
            data.put("langue", Tools.defaultEdition(context));
            data.put("country", Tools.defaultLocal(context));
        } catch (JSONException e) {
        }
        int timeoutConnection = 3;
        String json = loadServerData(url, data, true, timeoutConnection);
        // Unlike the country list, a bad reply here throws to the caller. A bad entry is still
        // added with only the fields set before the failure.
        JSONArray array = new JSONArray(json);
        Edition edition;
        for (int j = 0; j < array.length(); j++) {
            JSONObject jsonObject = array.getJSONObject(j);
            edition = new Edition();
            try {
                edition.setId(jsonObject.getInt("idedition"));
                edition.setDescription(jsonObject.getString("descriptionedition"));
                edition.setName(jsonObject.getString("nameedition"));
                edition.setIcon(jsonObject.getString("iconedition"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            listeEditions.add(edition);
        }
        return listeEditions;
    }

    /**
     * Blocks and returns null on any failure.
     */
    public static City getCity(final int cityId, final Context context, final String source) {
        City city = null;
        try {
            String url = endpoint + "v01/getCity.php";
            JSONObject data = new JSONObject();
            try {
                data.put("id", cityId);
                data.put("source", source);
            } catch (JSONException e) {}
            String json = loadServerData(url, data, true, 10);
            JSONObject jsonObject = new JSONObject(json);
            city = new City();
            city.setId(jsonObject.getInt("idcity"));
            city.setName(jsonObject.getString("namecity"));
            city.setShortname(jsonObject.getString("namecity"));
            city.setCountry(jsonObject.getInt("countrycity"));
            // followers is filled from countrycity, the same key as the country.
            city.setFollowers(jsonObject.getInt("countrycity"));
            return city;
        } catch (Exception error) {
            error.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces both teams' player lists with the reply and returns the same match object. The
     * lists are cleared only after the reply parses as an array.
     */
    public static Schedule getBackupsMatch(Context context, Schedule match) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String url = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v02/getBackups.php");
        JSONObject data = new JSONObject();
        try {
            data.put("langue", Tools.defaultEdition(context));
            data.put("country", Tools.defaultLocal(context));
            data.put("match", match.getMatchId());
            data.put("hometeam", match.getHometeam().getTeamId());
        } catch (JSONException e) {
        }
        int timeoutConnection = 20;
        String json = loadServerData(url, data, true, timeoutConnection);
        try {
            JSONArray array = new JSONArray(json);
            match.getHometeam().getPlayersList().clear();
            match.getAwayteam().getPlayersList().clear();
            for (int j = 0; j < array.length(); j++) {
                JSONObject jsonObject = array.getJSONObject(j);
                LineupPlayer lineupPlayer = new LineupPlayer();
                lineupPlayer.setPlayerNumber(jsonObject.getInt("playernumber"));
                lineupPlayer.setPositionPlayer(jsonObject.getInt("position"));
                int backupid = Integer.parseInt(jsonObject.getString("isBackup"));
                lineupPlayer.setBackup(backupid == 1);
                lineupPlayer.setLineuptype(jsonObject.getInt("lineupType"));
                PlayerGame gamePlayer = new PlayerGame();
                gamePlayer.setPlayerId(jsonObject.getInt("playerId"));
                gamePlayer.setName_player(jsonObject.getString("name"));
                gamePlayer.setPhoto_player(jsonObject.getString("photo_player"));
                lineupPlayer.setPlayer(gamePlayer);
                // lineupType 1 goes to the home team, and any other value goes to the away team.
                Team team = (lineupPlayer.getLineuptype() == 1) ? match.getHometeam() : match.getAwayteam();
                team.getPlayersList().add(lineupPlayer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return match;
    }
    /**
     * Transport errors propagate. Parse errors return the ads that were parsed before the failure.
     */
    public static ArrayList getAds(Context context) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        ArrayList list = new ArrayList();
        String url = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v05/load_ads.php");
        JSONObject data = new JSONObject();
        try {
            data.put("langue", Tools.defaultEdition(context));
            data.put("country", Tools.defaultLocal(context));
            data.put("package", Tools.appPackage(context));
        } catch (JSONException e) {}
        int timeoutConnection = 20;
        String json = loadServerData(url, data, true, timeoutConnection);

        try {
            JSONArray array = new JSONArray(json);
            InAppAds ads;
            for (int j = 0; j < array.length(); j++) {
                JSONObject jsonObject = array.getJSONObject(j);
                ads = new InAppAds();
                ads.setIdads(jsonObject.getInt("ads_id"));
                ads.setAds_headeline(jsonObject.getString("ads_headeline"));
                ads.setAds_image(jsonObject.getString("ads_image"));
                ads.setAds_description(jsonObject.getString("ads_description"));
                ads.setAds_callToAction(jsonObject.getString("ads_callToAction"));
                ads.setAds_publisher(jsonObject.getString("ads_publisher"));
                ads.setAds_link(jsonObject.getString("ads_link"));
                ads.setAds_country(jsonObject.getInt("ads_country"));
                ads.setAds_langue(jsonObject.getInt("ads_langue"));
                ads.setAds_app_package(jsonObject.getString("ads_app_package"));
                ads.setPositionsds(jsonObject.getInt("ads_position"));
                list.add(ads);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
