package com.example.hmo.bns.data;
import android.content.Context;

import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.InAppAds;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.NewsFeed;
import com.example.hmo.bns.models.Notification;
import com.example.hmo.bns.models.Team;
import com.example.hmo.bns.models.Ticket;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;
import com.google.android.gms.ads.nativead.NativeAd;
import java.util.ArrayList;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DAOG2 {

    /**
     * This is the base for the JSON calls only. Paths are appended with a version folder such as
     * "v01/" or "v04/", so the value must keep its trailing slash.
     */
    public static String endpoint = "https://read.newsfeed.example/data/gen03/";

    public static void proposesource(Context context, String link, String type, int idcategory) {

        // Most public methods follow this fire-and-forget pattern. The work runs on a new thread,
        // the caller returns at once and receives no result or error. These methods are safe to
        // call from the UI thread.
        DAOG2$12 thread = new DAOG2$12(link, type, idcategory, context);
        thread.start();

    }

    public static void reportUser(Context context, String iduser, User us) {

        DAOG2$41 thread = new DAOG2$41(context, iduser, us);
        thread.start();

    }

    public static void reportAds(Context context, String iduser, NativeAd nativeAd, String type) {

        DAOG2$39 thread = new DAOG2$39(context, iduser, nativeAd, type);
        thread.start();

    }

    public static void reportNews(Context context, String iduser, News news) {

        DAOG2$40 thread = new DAOG2$40(context, iduser, news);
        thread.start();

    }

    public static void reportPost(Context context, String iduser, News news) {

        DAOG2$38 thread = new DAOG2$38(context, news, iduser);
        thread.start();

    }

    /**
     * The analytics event is recorded before the share request is sent. Its failure is ignored so
     * that the share request still goes out.
     */
    public static void partageNews(int idnews, Context context) {

        try {

            // Any exception from tracking is swallowed so it cannot block the share.
            Tools.trackFirebase(context, "share_news", "1");
        }catch (Exception ex){

        }

        DAOG2$47 thread = new DAOG2$47(context, idnews);
        thread.start();

    }

    public static void partagePost(int idpost, Context context) {

        DAOG2$48 thread = new DAOG2$48(context, idpost);
        thread.start();

    }

    public static void saveUserData(Context context) {

        DAOG2$70 thread = new DAOG2$70(context);
        thread.start();

    }

    //region details news
    public static void userReadNews(Context context, News news) {

        DAOG2$50 thread = new DAOG2$50(context, news);
        thread.start();

    }
    //endregion

    //region reaction
    public static void reactNews(Context context, int idnews, int idreaction, News newsmodel) {

        DAOG2$6 thread = new DAOG2$6(context, newsmodel, idnews, idreaction);
        thread.start();
    }

    public static void unlikeNews(int idnews, int reaction, Context context) {

        DAOG2$7 thread = new DAOG2$7(context, idnews, reaction);
        thread.start();

    }

    public static void trackReaction(int idnews, int idreaction, int page, int format) {

        DAOG2$30 thread = new DAOG2$30(idnews, idreaction, page, format);
        thread.start();

    }
    //endregion


    public static void trackInstall(Context context, String idpub, String idcampagne) {

        DAOG2$35 thread = new DAOG2$35(idpub, idcampagne, context);
        thread.start();
    }

    public static void reactNewsFeed(Context context, int idnews, int idreaction, NewsFeed newsmodel) {

        DAOG2$21 thread = new DAOG2$21(context, newsmodel, idnews, idreaction);
        thread.start();

    }

    public static void updateLastConnect(Context context) {

        DAOG2$20 thread = new DAOG2$20(context);
        thread.start();

    }

    public static void sendnotification(Context context, User us) {

        DAOG2$46 thread = new DAOG2$46(context, us);
        thread.start();

    }

    public static void updaterequestfriendship(Context context, User us, int status) {

        DAOG2$45 thread = new DAOG2$45(context, us, status);
        thread.start();

    }

    /**
     * These upload methods are blocking: they do network I/O on the calling thread and must not be
     * called from the main thread.
     */
    public static String uploadprofileid(String image, String email) {

        // Upload URLs are absolute and do not use endpoint, so changing endpoint does not move
        // uploads.
        String link = "https://cdn1.newsfeed.example/uploadprofileid.php";

        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", image)
                .addFormDataPart("email", email)
                .build();

        // Each upload returns null on any failure, because the exception is only printed. Callers
        // must therefore check for null before using the returned value.
        String uploadimage = null;
        try {

            // The third argument, 20, is twice the 10 used for the JSON calls to endpoint, because
            // these requests carry file payloads.
            uploadimage = Tools.loadUrlWithPost(link, body, 20);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return uploadimage;

    }

    public static String uploadimage(String image) {

        String link = "https://cdn1.newsfeed.example/uploadimagepost.php";

        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", image)
                .build();

        String uploadimage = null;
        try {

            uploadimage = Tools.loadUrlWithPost(link, body, 20);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return uploadimage;

    }

    public static String uploadimageticket(String image, String email) {

        String link = "https://cdn1.newsfeed.example/uploadimageticket.php";

        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", image)
                .addFormDataPart("email", email)
                .build();

        String uploadimage = null;
        try {

            uploadimage = Tools.loadUrlWithPost(link, body, 20);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return uploadimage;

    }


    public static String uploadimageUser(String image) {

        String link = "https://cdn1.newsfeed.example/uploadimageuser.php";

        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", image)
                .build();

        String uploadimage = null;
        try {

            uploadimage = Tools.loadUrlWithPost(link, body, 20);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return uploadimage;

    }


    public static String uploadscreenshot(String image) {

        String link = "https://cdn1.newsfeed.example/uploadscreenshot.php";

        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", image)
                .build();

        String uploadimage = null;
        try {

            uploadimage = Tools.loadUrlWithPost(link, body, 20);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return uploadimage;

    }

    public static String uploadimageComment(String image) {

        String link = "https://cdn1.newsfeed.example/uploadcomments.php";

        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", image)
                .build();

        String uploadimage = null;
        try {

            uploadimage = Tools.loadUrlWithPost(link, body, 20);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return uploadimage;

    }

    public static String uploadvideo(String video) {

        String link = "https://cdn1.newsfeed.example/uploadvideo.php";

        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("video", video)
                .build();

        String uploadimage = null;
        try {

            uploadimage = Tools.loadUrlWithPost(link, body, 20);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return uploadimage;

    }

    /**
     * This method is blocking and returns the server's integer reply, or 0 on any failure.
     */
    public static int updateusernamename(String iduser, String username, Context context) {

        int result = 0;
        String link = endpoint + "v01/updateusername.php";
        //region datas
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("id", iduser);
            jsonObject.put("name", username);

        } catch (JSONException e) {

        }
        //endregion

        try {

            String content = null;
            // Only id and name are sent. The context argument is not used in this method.
            content = loadServerData(link, jsonObject, false, 10);

            // A reply that is not an integer, or a null reply, makes parseInt throw. The catch
            // then returns 0, so 0 stands for both "server said 0" and "no usable reply".
            return Integer.parseInt(content);

        } catch (Exception e) {

        }
        return result;
    }

    public static void updateUserPhoto(Context context, String url) {

        DAOG2$43 thread = new DAOG2$43(context, url);
        thread.start();

    }

    public static void updateUserInfos(Context context, String bio, String gender, int idlanguage,
                                       String distrib, String destrib, String date, String country,
                                       String url, String phone, String codepostal, String email,
                                       String history, String homme, String hobbie) {

        DAOG2$44 thread = new DAOG2$44(context, bio, gender, distrib, destrib,
                date, country, url, phone, codepostal, email, history, homme, hobbie, idlanguage);
        thread.start();

    }

    public static void updateseenAllnotifications(Context context) {

        DAOG2$60 thread = new DAOG2$60(context);
        thread.start();

    }

    public static void updateAllnotifications(Context context) {

        DAOG2$59 thread = new DAOG2$59(context);
        thread.start();

    }

    public static void updatenotification(Notification notification, Context context) {

        DAOG2$58 thread = new DAOG2$58(notification, context);
        thread.start();

    }

    public static void updateTicket(Ticket ticket, int iduser, int status) {

        DAOG2$61 thread = new DAOG2$61(ticket, iduser, status);
        thread.start();

    }

    public static void rateTicket(Ticket ticket, int iduser) {

        DAOG2$62 thread = new DAOG2$62(ticket, iduser);
        thread.start();

    }

    public static void updatecomment(int commentid, Context context, String imgpath) {

        DAOG2$16 thread = new DAOG2$16(context, commentid, imgpath);
        thread.start();

    }

    public static void updatepostcomment(int commentid, Context context, String imgpath) {

        DAOG2$17 thread = new DAOG2$17(context, commentid, imgpath);
        thread.start();

    }

    /**
     * This method is blocking. It identifies the sender by the private key of the stored user and
     * the target by the other user's public key.
     */
    public static int sendrequestfriendship(Context context, User us, int status) {

        int result = 0;

        try {

            // A null user or public key throws inside the outer try and makes the method return 0.
            // In that case no request is sent.
            User user = User.getUser(context, false);
            String privatekey = user.getPrivatekey();

            String link = endpoint + "v01/sendrequestfriendship.php";
            //region datas
            JSONObject jsonObject = new JSONObject();

            try {

                jsonObject.put("email", privatekey);
                jsonObject.put("token", us.getPublickey());
                jsonObject.put("type", status);

            } catch (JSONException e) {

            }
            //endregion

            String content = null;
            content = loadServerData(link, jsonObject, false, 10);

            // Same rule as updateusernamename: any failure, including a missing user or a
            // non-numeric reply, is reported as 0.
            return Integer.parseInt(content);

        } catch (Exception e) {
        }
        return result;
    }

    /**
     * This method is blocking. It sends the profile fields together with the current edition and
     * the stored user's private key.
     */
    public static String sendrequestprofileid(Context context, String fullname, String picture, String phone, String country, int gender) {

        // An empty string, not null, marks a failed request to the caller.
        String result = "";

        try {

            String link = endpoint + "v04/sendrequestprofileid.php";
            //region datas
            JSONObject jsonObject = new JSONObject();

            try {

                jsonObject.put("fullname", fullname);
                // This passes true to getUser, unlike sendrequestfriendship. A failure here is
                // swallowed by the inner JSONException catch only if it is a JSONException. Any
                // other exception escapes to the outer catch, and the method returns "".
                jsonObject.put("email", User.getUser(context, true).getPrivatekey());
                jsonObject.put("langue", Tools.defaultEdition(context));
                jsonObject.put("country", Tools.defaultLocal(context));
                jsonObject.put("url_image", picture);
                jsonObject.put("phone", phone);
                // The "country" key is written twice, and the later put replaces the value from
                // Tools.defaultLocal, so the country parameter is the value sent.
                jsonObject.put("country", country);
                jsonObject.put("gender", gender);

            } catch (JSONException e) {

            }
            //endregion

            String content = null;
            content = loadServerData(link, jsonObject, false, 10);

            // The raw server text is returned without any parsing. It is null if loadServerData
            // returned null, and "" only when an exception was thrown.
            return content;

        } catch (Exception e) {
        }
        return result;
    }

    public static void updateUserServerPreferences(Context context) {

        try {

            // Thread creation and start are wrapped, so any exception thrown while creating or
            // starting the thread is swallowed and never reaches the caller.
            DAOG2$14 thread = new DAOG2$14(context);
            thread.start();
        } catch (Exception ex) {

        }
    }

    public static void unfollowTeam(Team team, Context context) {

        DAOG2$77 thread = new DAOG2$77(context, team);
        thread.start();

    }

    public static void updateuserdata(User user, Context context) {

        DAOG2$71 thread = new DAOG2$71(user, context);
        thread.start();

    }

    public static void unfollowCity(City city, Context context) {

        DAOG2$74 thread = new DAOG2$74(context, city);
        thread.start();

    }

    /**
     * The insert flag is passed through unchanged to the worker thread.
     */
    public static void updateFollowedCity(City city, int insert, Context context) {

        DAOG2$75 thread = new DAOG2$75(context, city, insert);
        thread.start();

    }

    public static void trackEngagement(Context context, User user, int iduser) {

        DAOG2$33 thread = new DAOG2$33(context, user, iduser);
        thread.start();

    }

    //region banned sources
    public static void updateBannedSources(Context context) {

        DAOG2$10 thread = new DAOG2$10(context);
        thread.start();

    }

    public static void saveSourceData(int iduser, String email) {

        DAOG2$92 thread = new DAOG2$92(iduser, email);
        thread.start();
    }

    //endregion

    //region search
    public static ArrayList searchCity(String query, Context context) {

        ArrayList searchcity = new ArrayList();

        try {

            int langue = Tools.defaultEdition(context);
            int country = Tools.defaultLocal(context);
            // Spaces are turned into "%20" before the query goes into the JSON body. A search for
            // "New York" is sent as "New%20York". A null query throws here, and the method returns
            // an empty list.
            query = query.replace(" ", "%20");

            String link = endpoint + "v01/suggestionsvilles.php";
            //region datas
            JSONObject jsonObject = new JSONObject();

            try {

                jsonObject.put("name", query);
                jsonObject.put("country", country);
                jsonObject.put("edition", langue);

            } catch (JSONException e) {

            }
            //endregion

            String content = null;
            // This call passes true for the third argument, while the update and request calls
            // pass false. All of them wait at most 10 for the reply.
            content = loadServerData(link, jsonObject, true, 10);
            JSONObject result = null;
            try {
                result = new JSONObject(content);

            } catch (JSONException e) {

            }

            // If the reply is not valid JSON, result stays null and this line throws; the outer
            // catch then returns the list built so far, which is empty here, so callers never
            // receive null.
            JSONArray array = result.getJSONArray("results");

            // Any missing or mistyped field in an element throws. The remaining elements are
            // dropped, and the cities added before it are kept.
            for (int i = 0; i < array.length(); i++) {

                JSONObject object = array.getJSONObject(i);
                City news = new City();
                news.setId(object.getInt("idcity"));
                news.setName(object.getString("namecitywithstate"));
                news.setShortname(object.getString("shortnamecity"));
                news.setCountry(object.getInt("countrycity"));
                news.setFollowers(object.getInt("countrycity"));

                searchcity.add(news);

            }
        } catch (Exception e) {

        }
        return searchcity;
    }

//endregion

    public static void trackuserNews(News news, Context context) {

        DAOG2$85 thread = new DAOG2$85(context, news);
        thread.start();

    }

    public static void trackadsImpression(InAppAds ads, Context context) {

        DAOG2$84 thread = new DAOG2$84(context, ads);
        thread.start();

    }

    public static void trackClickContinueReading(Context context, News news) {

        DAOG2$87 thread = new DAOG2$87(context, news);
        thread.start();

    }

    public static void trackAction(String str, int idpartner) {

        DAOG2$86 thread = new DAOG2$86(str, idpartner);
        thread.start();

    }

    public static void trackadsClick(InAppAds ads, Context context) {

        DAOG2$83 thread = new DAOG2$83(context, ads);
        thread.start();

    }

    /**
     * Only the context and id reach the thread. The User argument is accepted but is not passed
     * on.
     */
    public static void saveAdvertiserId(String id, User us, Context context) {

        DAOG2$91 thread = new DAOG2$91(context, id);
        thread.start();

    }
}
