package com.example.hmo.bns.data;
import android.content.Context;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.League;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Schedule;
import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.models.Team;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.models.UserContent;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DAOG2 {

    /**
     * Turns each match row into a News item with view type 2023 that wraps a Schedule. A row that
     * fails any read is skipped whole, so one bad match never drops the rest of the list.
     */
    private static ArrayList implementMatchList (JSONArray jsonArray) { //parsing JSONArray to ArrayList News
        JSONObject jsonObject;

        ArrayList newsList = new ArrayList();
        News news;
        Schedule schedule;
        Team hometeam, awayteam;
        League league;
        // Output order follows input order, less the rows that failed. An empty array gives an
        // empty list.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // Every key read in this block is required; a missing key or wrong type throws and
                // drops this match.
                jsonObject = jsonArray.getJSONObject(i);
                schedule = new Schedule();
                schedule.setMatchId(jsonObject.getInt("matchId"));
                schedule.setStatus(jsonObject.getInt("status"));
                schedule.setMatchTime(jsonObject.getLong("matchTime"));
                schedule.setHalfStartTime(jsonObject.getLong("halfStartTime"));
                schedule.setHomeScore(jsonObject.getInt("homeScore"));
                schedule.setAwayScore(jsonObject.getInt("awayScore"));
                schedule.setLocation(jsonObject.getString("location"));
                schedule.setWeather(jsonObject.getString("weather"));
                schedule.setTemperature(jsonObject.getString("temperature"));
                schedule.setHomeFormation(jsonObject.getString("homeFormation"));
                schedule.setAwayFormation(jsonObject.getString("awayFormation"));
                schedule.setStatusText(jsonObject.getString("statusText"));

                league = new League();
                // League and team fields come flat on the match row. The home team uses the
                // "team1" keys and the away team uses the unprefixed ones.
                league.setLeagueId(jsonObject.getInt("idleague"));
                league.setName(jsonObject.getString("leaguename"));
                league.setLogo(jsonObject.getString("leaguelogo"));

                hometeam = new Team();
                hometeam.setTeamId(jsonObject.getInt("team1id"));
                hometeam.setTeam_name(jsonObject.getString("team1_name"));
                hometeam.setTeam_logo(jsonObject.getString("team1_logo"));

                awayteam = new Team();
                awayteam.setTeamId(jsonObject.getInt("teamId"));
                awayteam.setTeam_name(jsonObject.getString("team_name"));
                awayteam.setTeam_logo(jsonObject.getString("team_logo"));

                schedule.setLeague(league);
                schedule.setHometeam(hometeam);
                schedule.setAwayteam(awayteam);

                news = new News();
                news.setViewType(2023);
                news.setGame(schedule);

                newsList.add(news);

            } catch (Exception e) {
            }

        }
        return newsList;
    }

    /**
     * Builds the feed list from one JSON array. The "what" value picks user content (1), a
     * suggested-user list (2), a user card (3) or plain news (anything else). Unlike the match
     * parser, a required key missing outside a try throws JSONException and ends the whole parse,
     * so no partial list is returned.
     */
    private static ArrayList implementNewsList (Context context,JSONArray jsonArray, Boolean isDetail,Boolean isIntent, Boolean isSearch) throws JSONException { //parsing JSONArray to ArrayList News

        JSONObject jsonObject;


        ArrayList<News> newsList = new ArrayList();
        News news;


        for (int i = 0; i < jsonArray.length(); i++) {

            // Throws at once if an entry is not an object, which aborts the whole list.
            jsonObject = jsonArray.getJSONObject(i);
            news = new News();

            // A missing or non-numeric "what" stays 0, so the row is parsed as plain news.
            int whatCase = 0;
            try {
                whatCase = Integer.parseInt(jsonObject.getString("what"));
            } catch (Exception e) {
            }

            if (whatCase == 1) { // user content
                User user = new User();
                user.setId(jsonObject.getString("uid"));
                user.setKarma(jsonObject.getInt("user_karma"));
                user.setTotalfollowers(jsonObject.getInt("totalfollowers"));
                user.setTotalfollowing(jsonObject.getInt("totalfollowing"));
                user.setTotalcomments(jsonObject.getInt("totalcomment"));
                user.setName(jsonObject.getString("username"));
                user.setEmail(jsonObject.getString("uemail"));
                user.setPhoto(jsonObject.getString("userphoto"));
                user.setPublickey(jsonObject.getString("u_public_key"));
                try {
                    user.setTrustLevel(jsonObject.getInt("trusteduser"));
                } catch (Exception e) {
                }
                user.setLastconnect(jsonObject.getInt("lastconnect"));
                try {
                    user.setWoman(Integer.parseInt(jsonObject.getString("uwoman")) == 1);
                } catch (Exception e) {
                }

                // The city name ends up as "localcitystring_ush" whenever that key is readable,
                // since the later read overwrites the "namecity" result. "namecity" is kept only
                // when that key is absent.
                String namecity = "";
                try {
                    namecity = jsonObject.getString("namecity");
                    if (namecity.isEmpty() || (namecity.equals("null"))) {
                        namecity = jsonObject.getString("localcitystring_ush");
                    }
                } catch (Exception e) {
                }
                try {
                    namecity = jsonObject.getString("localcitystring_ush");
                } catch (Exception e) {
                }
                City city = new City();
                city.setName(namecity);
                UserContent userContent = new UserContent();
                userContent.setUser(user);
                userContent.setLocation(city);
                userContent.setId(jsonObject.getInt("id_ush"));
                userContent.setLinkTitle(jsonObject.getString("link_title_ush"));
                userContent.setLinkPhoto(jsonObject.getString("link_photo_ush"));
                userContent.setLinkUrl(jsonObject.getString("link_url_ush"));
                userContent.setText(jsonObject.getString("post_ush"));
                userContent.setTime(jsonObject.getString("timing__ush"));
                userContent.setLikes(jsonObject.getInt("likes_ush"));
                // Required: a missing or non-numeric "hasHistory" throws out of the method.
                userContent.setHasHistory(Integer.parseInt(jsonObject.getString("hasHistory")) == 1);
                try {
                    userContent.setInReview(Integer.parseInt(jsonObject.getString("tomanage")) == 1);
                } catch (Exception ignored) {
                }
                try {
                    userContent.setApproveFirst(Integer.parseInt(jsonObject.getString("approveFirst")) == 1);
                } catch (Exception ignored) {
                }
                try {
                    userContent.setContentToPing(Integer.parseInt(jsonObject.getString("contentToPing")));
                } catch (Exception ignored) {
                }
                try {
                    userContent.setShares(jsonObject.getInt("shares_ush"));
                } catch (Exception e) {
                }
                try {
                    userContent.setPhoto(jsonObject.getString("post_photo_ush"));
                } catch (Exception e) {
                }
                userContent.setTotalComments(jsonObject.getInt("comments_ush"));

                // Stays false unless the whole optional block below reads through "typeContent".
                // If that block fails, the view type falls back to 11.
                boolean isMediaContent = false;
                try {
                    User userprofile = new User();
                    userprofile.setName(jsonObject.getString("userContent"));
                    userprofile.setPhoto(jsonObject.getString("photoUserContent"));
                    try {
                        userprofile.setWoman(Integer.parseInt(jsonObject.getString("contentuwoman")) == 1);
                    } catch (Exception e) {
                    }
                    userContent.setUserContentProfile(userprofile);
                    userContent.setTypeContent(jsonObject.getInt("typeContent"));

                    // A type content of 5 switches the card to view type 16.
                    isMediaContent = (jsonObject.getInt("typeContent") == 5);

                    // "idnews" and "tempsContent" are read last in this block, so a failure on any
                    // earlier key leaves the news id unset.
                    news.setId(jsonObject.getInt("idnews"));
                    news.setTempContent(jsonObject.getString("tempsContent"));
                } catch (Exception ignored) {
                }

                news.setContent(userContent);
                news.setViewType(isMediaContent ? 16 : 11);

            } else if (whatCase == 2) { // list of users

                // "list" holds a JSON array encoded as a string, so it is parsed a second time
                // here.
                JSONArray jsonArrayTimeline = new JSONArray(jsonObject.getString("list"));

                ArrayList listSuggestedUsers = new ArrayList();
                for (int t = 0; t < jsonArrayTimeline.length(); t++) {
                    JSONObject jsonObjectTimeline = jsonArrayTimeline.getJSONObject(t);

                    User user = new User();
                    user.setId(jsonObjectTimeline.getString("uid"));
                    user.setEmail(jsonObjectTimeline.getString("uemail"));
                    user.setName(jsonObjectTimeline.getString("username"));
                    user.setPhoto(jsonObjectTimeline.getString("userphoto"));
                    // The public key is read from the outer row, not from the list entry, so every
                    // listed user gets the same value.
                    user.setPublickey(jsonObject.getString("u_public_key"));
                    user.setLastconnect(jsonObjectTimeline.getInt("lastconnect"));
                    user.setTotalfollowers(jsonObjectTimeline.getInt("totalfollowers"));
                    try {
                        user.setTrustLevel(jsonObjectTimeline.getInt("trusteduser"));
                    } catch (Exception e) {
                    }

                    // Each entry is marked as type 1 so it is treated as a user.
                    user.setType(1); // Type User
                    try {
                        user.setWoman(Integer.parseInt(jsonObjectTimeline.getString("uwoman")) == 1);
                    } catch (Exception e) {
                    }

                    listSuggestedUsers.add(user);
                }

                // The attached value is a list of User objects, not a single item.
                news.setViewType(15);
                news.setAttached(listSuggestedUsers);

            } else if (whatCase == 3) {// user with attached content

                User user = new User();

                user.setId(jsonObject.getString("uid"));
                user.setName(jsonObject.getString("username"));
                user.setEmail(jsonObject.getString("uemail"));
                user.setPublickey(jsonObject.getString("u_public_key"));
                user.setPhoto(jsonObject.getString("userphoto"));
                user.setLastconnect(jsonObject.getInt("lastconnect"));
                try {
                    user.setWoman( Integer.parseInt(jsonObject.getString("uwoman")) == 1 );
                } catch (Exception e) {
                }
                try {
                    user.setTrustLevel(jsonObject.getInt("trusteduser"));
                } catch (Exception e) {
                }
                // The view type is set only for type content 6 (view type 18) or 7 (view type 17).
                // Any other value, or a failure in this block, leaves the view type as the News
                // default.
                try {
                    User u = new User();
                    u.setName(jsonObject.getString("userContent"));
                    u.setPhoto(jsonObject.getString("photoUserContent"));
                    try {
                        u.setWoman(Integer.parseInt(jsonObject.getString("contentuwoman")) == 1);
                    } catch (Exception e) {
                    }
                    user.setUser(u);

                    user.setTypeContent(jsonObject.getInt("typeContent"));
                    news.setId(jsonObject.getInt("idnews"));
                    news.setTempContent(jsonObject.getString("tempsContent"));

                    if (jsonObject.getInt("typeContent") == 6) {
                        news.setViewType(18);
                    } else if (jsonObject.getInt("typeContent") == 7) {
                        news.setViewType(17);
                    }
                } catch (Exception ignored) {
                }
                try {
                    user.setFriendship(jsonObject.getInt("friendship"));
                } catch (Exception e) {
                }

                // In this case the attachment is a single User, while case 2 attaches a list.
                news.setAttached(user);
            } else {// news content
                // Required news fields: "idnews" must be a numeric string, and these reads plus
                // "urlnews", "isbreaking" and "breakingstate" have no try, so any of them missing
                // aborts the whole method.
                news.setId(Integer.parseInt(jsonObject.getString("idnews")));
                news.setTitle(jsonObject.getString("titlenews"));
                news.setText(jsonObject.getString("textnews"));
                news.setImage(jsonObject.getString("imagenews"));
                news.setTemps(jsonObject.getString("tempsnews"));
                try {
                    news.setTypeLocality(jsonObject.getInt("locality"));
                } catch (Exception e) {
                }
                news.setUrl(jsonObject.getString("urlnews"));
                try {
                    // Missing counters default to 0, so the item still shows counts.
                    news.setLikes(jsonObject.getInt("clikes"));
                } catch (Exception e) {
                    news.setLikes(0);
                }
                try {
                    news.setDislikes(jsonObject.getInt("cdislikes"));
                } catch (Exception e) {
                    news.setDislikes(0);
                }
                try {
                    news.setTtcomments(jsonObject.getInt("ttcomments"));
                } catch (Exception e) {
                    news.setTtcomments(0);
                }
                try {
                    news.setTtpartages(jsonObject.getInt("ttpartages"));
                } catch (Exception e) {
                    news.setTtpartages(0);
                }
                news.setBreaking( Integer.parseInt(jsonObject.getString("isbreaking")) == 1 );
                news.setBreakingState(Integer.parseInt(jsonObject.getString("breakingstate")));
                try {
                    news.setPaid( Integer.parseInt(jsonObject.getString("is_news_paid")) == 1 );
                } catch (Exception e) {
                }
                try {
                    news.setVideo( Integer.parseInt(jsonObject.getString("isvideo")) == 1 );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    news.setCountrygo(jsonObject.getInt("countrygo"));
                } catch (Exception e) {
                }
                try {
                    news.setLanguego(jsonObject.getInt("languego"));
                } catch (Exception e) {
                }
                try {
                    news.setKeywords(jsonObject.getString("keywords"));
                } catch (Exception e) {
                }

                // The Source is always attached, even when it stays empty because its main fields
                // failed.
                Source source = new Source();
                // the optional source fields are read only when the main ones parsed
                sourceDetails:
                {
                    try {
                        source.setId(Integer.parseInt(jsonObject.getString("idsource")));
                        source.setName(jsonObject.getString("namesource"));
                        source.setUrl(jsonObject.getString("urlsource"));
                        source.setIconsource(jsonObject.getString("iconsource"));
                        source.setRevenuShare(jsonObject.getInt("revenu_share") > 0);
                        source.setFullcontent(jsonObject.getInt("full_content") > 0);
                        source.setIsverified(Integer.parseInt(jsonObject.getString("isverified")));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Jumping out skips all the optional source fields. Partly set main fields
                        // stay on the object.
                        break sourceDetails;
                    }
                    try {
                        source.setViews(Integer.parseInt(jsonObject.getString("source_views")));
                    } catch (Exception e) {
                    }
                    try {
                        source.setTotalnews(Integer.parseInt(jsonObject.getString("source_news")));
                    } catch (Exception e) {
                    }
                    try {
                        source.setBgcolor(jsonObject.getString("source_background"));
                    } catch (Exception e) {
                    }
                    try {
                        source.setDescription(jsonObject.getString("source_description"));
                    } catch (Exception e) {
                    }
                    try {
                        source.setFollowers(Integer.parseInt(jsonObject.getString("source_followers")));
                    } catch (Exception e) {
                    }

                    try {
                        source.setNativeadsadunit(jsonObject.getString("native_ads_srs"));
                    } catch (Exception e) {
                    }
                    try {
                        source.setInterstitialadunit(jsonObject.getString("interstital_ads_srs"));
                    } catch (Exception e) {
                    }
                    try {
                        source.setNativeadsRelatedadunit(jsonObject.getString("native_ads_related_srs"));
                    } catch (Exception e) {
                    }
                }

                // These four flags share one try. The first failure leaves the remaining flags at
                // their defaults.
                try {
                    news.setHideAds(Integer.parseInt(jsonObject.getString("hide_ads")) == 1);
                    news.setAutoOpenBrowser(Integer.parseInt(jsonObject.getString("auto_open_browser")) == 1);
                    news.setAfraid_even_notif(Integer.parseInt(jsonObject.getString("afraid_even_notif")) == 1);
                    news.setExternal_browser_level(Integer.parseInt(jsonObject.getString("external_browser_level")));
                } catch (Exception e) {
                }

                // The Topic is always attached, even when it stays empty because its main fields
                // failed.
                Topic topic = new Topic();
                // the optional topic fields are read only when the main ones parsed
                topicDetails:
                {
                    try {
                        topic.setId(jsonObject.getInt("idtopic"));
                        topic.setTitle(jsonObject.getString("nomtopic"));
                        topic.setPhoto(jsonObject.getString("phototopic"));
                        topic.setInterest( Integer.parseInt(jsonObject.getString("isinterest")) == 1 );
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Skips the optional topic fields when the main ones fail to parse.
                        break topicDetails;
                    }
                    try {
                        topic.setBgCover(jsonObject.getString("topic_background"));
                    } catch (Exception e) {
                    }
                    try {
                        topic.setViews(Integer.parseInt(jsonObject.getString("topic_views")));
                    } catch (Exception e) {
                    }
                    try {
                        topic.setFollowers(Integer.parseInt(jsonObject.getString("topic_followers")));
                    } catch (Exception e) {
                    }
                    try {
                        topic.setNbrnews(Integer.parseInt(jsonObject.getString("topic_nbrnews")));
                    } catch (Exception e) {
                    }
                }

                // City is all or nothing: any failed read makes the local city null rather than
                // partial.
                City city = new City();
                try {
                    city.setId(jsonObject.getInt("idcity"));
                    city.setName(jsonObject.getString("namecity"));
                    city.setRegion(jsonObject.getString("region"));
                    city.setCountry(jsonObject.getInt("countrycity"));
                    city.setState(jsonObject.getString("state"));
                } catch (Exception ignored) {
                    city = null;
                }


                // The caller flags win in the order intent (55), detail (4), search (6). Only
                // without them is the server "view_type" used. If that value is missing or
                // non-numeric, the view type keeps its default.
                try {
                    if (isIntent) {
                        news.setViewType(55);
                    } else if (isDetail) {
                        news.setViewType(4);
                    } else if(isSearch) {
                        news.setViewType(6);
                    } else {
                        news.setViewType(Integer.parseInt(jsonObject.getString("view_type"))); // the normal one
                    }
                } catch (Exception ignored) {}
                try {
                    User userprofile = new User();
                    userprofile.setName(jsonObject.getString("userContent"));
                    userprofile.setPhoto(jsonObject.getString("photoUserContent"));
                    // The profile is attached before its optional fields are read, so a later
                    // failure still leaves name and photo in place.
                    news.setUser(userprofile);
                    try {
                        userprofile.setWoman(Integer.parseInt(jsonObject.getString("contentuwoman")) == 1);
                    } catch (Exception e) {
                    }

                    news.setTempContent(jsonObject.getString("tempsContent"));
                    news.setTypeContent(jsonObject.getInt("typeContent"));
                } catch (Exception ignored) {
                }
                try {
                    news.setContentToPing( Integer.parseInt(jsonObject.getString("contentToPing")) );
                } catch (Exception ignored) { }

                news.setSource(source);
                news.setTopic(topic);
                news.setLocal(city);

            }
            // Items reported under type 4 are left out. This check runs for every case, using
            // whatever id was set; it can be the default when no id was parsed.
            if (!DBS.isReportedContent(news.getId(), 4)) {
                newsList.add(news);
            }
        }

        return newsList;
    }

}
