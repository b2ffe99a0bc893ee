package com.example.hmo.bns.data;
import android.content.Context;
import android.os.Build;

import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.NewsFeed;
import com.example.hmo.bns.models.PostComment;
import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.models.UserContent;
import com.example.hmo.bns.tools.RSA_Encryption;
import com.example.hmo.bns.tools.Tools;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DAOG2 {

    public static String endpoint = "https://api.newsfeed.example/data/gen03/";

    /**
     * Loads one page of the feed between start and last. It blocks on the network with a 10 second
     * timeout, so it must not run on the main thread.
     */
    public static ArrayList loadNewsFeed(int user, int type, Context context, int start, int last)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ArrayList newsList = new ArrayList<NewsFeed>();
        // A missing user or key is ignored here, and the value read is not used.
        try {
            User.getUser(context, true).getPrivatekey();
        } catch (Exception ex) {
        }
        int appversion = Tools.appVersion(context);
        int edition = Tools.defaultEdition(context);
        String url = endpoint + "v01/loadNewsFeed.php";
        JSONObject data = new JSONObject();
        try {
            data.put("appversion", appversion);
            data.put("edition", edition);
            data.put("user", user);
            data.put("type", type);
            // The email is always sent empty in this request.
            data.put("email", "");
            data.put("start", start);
            data.put("last", last);
        } catch (JSONException e) {
        }
        // The reply is decrypted with this request's own key and salt. A reply beginning with
        // "null" means there is nothing to show, and the caller gets an empty list instead of a
        // parse error.
        String raw_news = DAOG2.loadServerData(url, data, true, 10);
        if (raw_news.startsWith("null")) {

            return newsList;
        } else {
            // Any other reply must be a JSON array. If it is not, the JSONException propagates to
            // the caller, unlike the per-item failures below.
            JSONArray jInformations = new JSONArray(raw_news);
            for (int i = 0; i < jInformations.length(); i++) {
                JSONObject jNews = jInformations.getJSONObject(i);
                // Each feed item is parsed inside its own try. Any missing required field drops
                // just that item, so the returned list can be shorter than the server array, or
                // empty.
                try {
                    // Creating new post object
                    NewsFeed news_ = new NewsFeed();
                    news_.setId(Integer.parseInt(jNews.getString("idNFeed")));
                    news_.setPostText(jNews.getString("textNFeed"));
                    news_.setType(jNews.getInt("typeNFeed"));
                    news_.setTime(jNews.getString("timeNFeed"));
                    news_.setTtcomments(jNews.getInt("ttcomments"));
                    news_.setClikes(jNews.getInt("clikes"));
                    news_.setChaha(jNews.getInt("chaha"));
                    news_.setCwow(jNews.getInt("cwow"));
                    news_.setCangry(jNews.getInt("cangry"));
                    news_.setCsad(jNews.getInt("csad"));
                    User user_ = new User();
                    user_.setId(jNews.getString("uid"));
                    user_.setName(jNews.getString("username"));
                    user_.setEmail(jNews.getString("uemail"));
                    user_.setPhoto(jNews.getString("userphoto"));
                    try {
                        user_.setTrustLevel(jNews.getInt("trusteduser"));
                    } catch (Exception ex) {
                    }
                    user_.setTotalfollowing(jNews.getInt("totalfollowing"));
                    user_.setTotalfollowers(jNews.getInt("totalfollowers"));
                    user_.setTotalposts(jNews.getInt("totalposts"));
                    user_.setLastconnect(jNews.getInt("lastconnect"));
                    try {
                        user_.setWoman(Integer.parseInt(jNews.getString("uwoman")) == 1);
                    } catch (Exception ex) {
                    }
                    news_.setUser(user_);
                    // Type 2 items carry a comment in "content" plus the news it belongs to in
                    // "news". Type 3 items carry a user in "content". Other types keep only the
                    // post fields read above.
                    if (news_.getType() == 2) {
                        JSONObject jComments = jNews.getJSONObject("content");
                        Comment comment = new Comment();
                        comment.setId(Integer.parseInt(jComments.getString("idcomment")));
                        comment.setLikecomment(Integer.parseInt(jComments.getString("likescomment")));
                        comment.setDislikecomment(Integer.parseInt(jComments.getString("dislikescomment")));
                        comment.setComment(jComments.getString("textcomment"));
                        comment.setAgo(jComments.getString("agoTime"));
                        comment.setSubcomment(jComments.getInt("subcomment"));
                        //user
                        User commentUser = new User();
                        commentUser.setId(jComments.getString("uid"));
                        commentUser.setName(jComments.getString("username"));
                        commentUser.setPhoto(jComments.getString("userphoto"));
                        commentUser.setLastconnect(jComments.getInt("lastconnect"));
                        try {
                            // The trust level is read from the outer feed item, not from the
                            // comment object, so the comment author gets the poster's value when
                            // one is present.
                            commentUser.setTrustLevel(jNews.getInt("trusteduser"));
                        } catch (Exception ex) {
                        }
                        commentUser.setTotalcomment(Integer.parseInt(jComments.getString("totalcomment")));
                        commentUser.setEmail(jComments.getString("uemail"));
                        try {
                            commentUser.setWoman(Integer.parseInt(jComments.getString("uwoman")) == 1);
                        } catch (Exception ex) {
                        }
                        //fin user
                        comment.setUser(commentUser);
                        news_.setContent(comment);

                        // The quoted original comment is optional. If it is absent or malformed,
                        // the item is still kept, just without an original comment.
                        try {
                            JSONObject jComments_ = jNews.getJSONObject("originalcomment");
                            Comment comment_ = new Comment();
                            comment_.setId(Integer.parseInt(jComments_.getString("idcomment")));
                            comment_.setLikecomment(Integer.parseInt(jComments_.getString("likescomment")));
                            comment_.setDislikecomment(Integer.parseInt(jComments_.getString("dislikescomment")));
                            comment_.setComment(jComments_.getString("textcomment"));
                            comment_.setAgo(jComments_.getString("agoTime"));

                            User user_original = new User();
                            user_original.setId(jComments_.getString("uid"));
                            user_original.setName(jComments_.getString("username"));
                            user_original.setPhoto(jComments_.getString("userphoto"));
                            try {
                                user_original.setTrustLevel(jNews.getInt("trusteduser"));
                            } catch (Exception ex) {
                            }
                            user_original.setTotalcomment(Integer.parseInt(jComments_.getString("totalcomment")));
                            user_original.setLastconnect(jComments_.getInt("lastconnect"));
                            user_original.setEmail(jComments_.getString("uemail"));
                            try {
                                user_original.setWoman(Integer.parseInt(jComments_.getString("uwoman")) == 1);
                            } catch (Exception ex) {
                            }
                            //fin user

                            comment_.setUser(user_original);
                            news_.setOriginalcomment(comment_);
                        } catch (Exception ex) {}
                        // Unlike the original comment, "news" is required for type 2. If it is
                        // missing, the whole item is dropped by the outer catch.
                        JSONObject jNews_ = jNews.getJSONObject("news");
                        News news = new News();
                        news.setId(jNews_.getInt("idnews"));
                        news.setTitle(jNews_.getString("titlenews"));
                        news.setImage(jNews_.getString("imagenews"));
                        news.setTemps(jNews_.getString("tempsnews"));
                        // Reaction counts default to 0 when absent, so a news object always has
                        // numeric counts.
                        try {
                            news.setLikes(jNews_.getInt("clikes"));
                        } catch (Exception ex) {
                            news.setLikes(0);
                        }
                        try {
                            news.setWows(jNews_.getInt("cwow"));
                        } catch (Exception ex) {
                            news.setWows(0);
                        }
                        try {
                            news.setHahas(jNews_.getInt("chaha"));
                        } catch (Exception ex) {
                            news.setHahas(0);
                        }
                        try {
                            news.setSads(jNews_.getInt("csad"));
                        } catch (Exception ex) {
                            news.setSads(0);
                        }
                        try {
                            news.setAngries(jNews_.getInt("cangry"));
                        } catch (Exception ex) {
                            news.setAngries(0);
                        }
                        try {
                            news.setTtpartages(jNews_.getInt("ttpartages"));
                        } catch (Exception ex) {
                            news.setTtcomments(0);
                        }
                        try {
                            news.setTtcomments(jNews_.getInt("ttcomments"));
                        } catch (Exception ex) {
                            news.setTtcomments(0);
                        }
                        //source

                        Source source = new Source();
                        source.setName(jNews_.getString("namesource"));
                        ///fin source

                        news.setSource(source);

                        news_.setNews(news);
                    } else if (news_.getType() == 3) {
                        JSONObject jUsers = jNews.getJSONObject("content");
                        User contentUser = new User();
                        contentUser.setId(jUsers.getString("uid"));
                        contentUser.setName(jUsers.getString("username"));
                        contentUser.setPhoto(jUsers.getString("userphoto"));
                        contentUser.setEmail(jUsers.getString("uemail"));
                        try {
                            contentUser.setTrustLevel(jNews.getInt("trusteduser"));
                        } catch (Exception ex) {
                        }
                        // These counters come from the outer item, not from the "content" user
                        // object.
                        contentUser.setTotalfollowing(jNews.getInt("totalfollowing"));
                        contentUser.setTotalfollowers(jNews.getInt("totalfollowers"));
                        contentUser.setTotalposts(jNews.getInt("totalposts"));
                        contentUser.setLastconnect(jNews.getInt("lastconnect"));
                        // A missing or non-numeric "uwoman" leaves the default and only prints a
                        // stack trace.
                        try {
                            contentUser.setWoman(Integer.parseInt(jUsers.getString("uwoman")) == 1);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        news_.setContent(contentUser);
                    }
                    newsList.add(news_);
                } catch (Exception ex) {
                }
            }
            return newsList;
        }
    }

    /**
     * Builds News objects from a server array. Comments written by blocked users, or by users who
     * block the viewer, are left out. Text comments with empty text are also skipped, while photo
     * comments are kept regardless of text.
     */
    private static ArrayList<News> implementNewsListComments(Context context, JSONArray jInformations, int current_position, Boolean viewtype) throws JSONException {

        ArrayList<News> newsList = new ArrayList<News>();
        // This stays "" when no user is stored. An empty email then only matches comments whose
        // author email is also "".
        String myEmail = "";
        try {
            User user = User.getUser(context, true);
            myEmail = user.getEmail();
        } catch (Exception ze) {
        }

        for (int i = 0; i < jInformations.length(); i++) {
            JSONObject jNews = jInformations.getJSONObject(i);

            // Creating new post object
            News news = new News();
            // These fields have no fallback. A missing one throws a JSONException out of the
            // method and discards every item already built.
            news.setId(Integer.parseInt(jNews.getString("idnews")));
            news.setTitle(jNews.getString("titlenews"));
            news.setText(jNews.getString("textnews"));
            news.setImage(jNews.getString("imagenews"));
            news.setTemps(jNews.getString("tempsnews"));
            try {
                news.setTypeLocality(jNews.getInt("locality"));
            } catch (Exception ix) {
            }
            news.setUrl(jNews.getString("urlnews"));
            try {
                news.setLikes(jNews.getInt("clikes"));
            } catch (Exception ix){
                news.setLikes(0);
            }
            try {
                news.setDislikes(jNews.getInt("cdislikes"));
            } catch (Exception ix){
                news.setDislikes(0);
            }
            try {
                news.setTtcomments(jNews.getInt("ttcomments"));
            } catch (Exception ix){
                news.setTtcomments(0);
            }
            try {
                news.setTtpartages(jNews.getInt("ttpartages"));
            } catch (Exception ix){
                news.setTtpartages(0);
            }
            news.setBreaking(Integer.parseInt(jNews.getString("isbreaking")) == 1);
            news.setBreakingState(Integer.parseInt(jNews.getString("breakingstate")));
            news.setVideo(Integer.parseInt(jNews.getString("isvideo")) == 1);

            //source
            Source source = new Source();
            // Source fields are best effort. A failure leaves the remaining fields at their
            // defaults, while the Source object is still attached.
            try {
                source.setId(Integer.parseInt(jNews.getString("idsource")));
                source.setName(jNews.getString("namesource"));
                source.setUrl(jNews.getString("urlsource"));
                source.setIsverified(Integer.parseInt(jNews.getString("isverified")));
                source.setRevenuShare(jNews.getInt("revenu_share") > 0);
                source.setFullcontent(jNews.getInt("full_content") > 0);
                try {
                    source.setNativeadsadunit(jNews.getString("native_ads_srs"));
                } catch (Exception ex) {
                }
                try {
                    source.setInterstitialadunit(jNews.getString("interstital_ads_srs"));
                } catch (Exception ex) {
                }
                source.setNativeadsRelatedadunit(jNews.getString("native_ads_related_srs"));
            } catch (Exception ev) {
            }
            ///fin source

            // topic
            Topic topic = new Topic();
            try {
                topic.setId(jNews.getInt("idtopic"));
                topic.setTitle(jNews.getString("nomtopic"));
                topic.setPhoto(jNews.getString("phototopic"));
                topic.setInterest(Integer.parseInt(jNews.getString("isinterest")) == 1);
            } catch (Exception ex) {
            }

            // Unlike source and topic, a city with any missing field becomes null, so the news has
            // no local city at all.
            City city = new City();
            try {
                city.setId(jNews.getInt("idcity"));
                city.setName(jNews.getString("namecity"));
                city.setRegion(jNews.getString("region"));
                city.setCountry(jNews.getInt("countrycity"));
                city.setState(jNews.getString("state"));
            } catch (Exception h) {
                city = null;
            }

            // The viewtype flag forces view type 4 for every item. Otherwise the server's
            // "view_type" is used, and a bad value keeps the News default.
            if (viewtype) {
                news.setViewType(4);
            } else {
                try {
                    news.setViewType(Integer.parseInt(jNews.getString("view_type")));
                } catch (Exception ex) {
                }
            }

            try {
                // "comments" holds a JSON array encoded as a string, so it is parsed a second
                // time. If it fails, the news is still added without comments.
                JSONArray jComments = new JSONArray(jNews.getString("comments"));
                // looping through the comments of each post
                for (int j = 0; j < jComments.length(); j++) {
                    JSONObject jComment = jComments.getJSONObject(j);

                    int newsId = Integer.parseInt(jNews.getString("idnews"));

                    //comment

                    Comment comment = new Comment();
                    comment.setId(Integer.parseInt(jComment.getString("idcomment")));
                    comment.setNewsId(newsId);
                    comment.setLikecomment(Integer.parseInt(jComment.getString("likescomment")));
                    comment.setDislikecomment(Integer.parseInt(jComment.getString("dislikescomment")));
                    comment.setComment(jComment.getString("textcomment"));
                    comment.setAgo(jComment.getString("tempscomment"));
                    comment.setBann(Integer.parseInt(jComment.getString("ban")));
                    comment.setSubcomment(Integer.parseInt(jComment.getString("subcomment")));
                    comment.setHideComment(Integer.parseInt(jComment.getString("hidecomment")) > 0);
                    try {
                        comment.setDisablesubcomments(Integer.parseInt(jComment.getString("disableSubComments")) > 0);
                    } catch (Exception ex) {
                    }
                    try {
                        comment.setApproveSubcomments(Integer.parseInt(jComment.getString("approveSubcomments")) == 1);
                    } catch (Exception ex) {
                    }
                    try {
                        comment.setApproved(Integer.parseInt(jComment.getString("isApproved")) == 1);
                    } catch (Exception ex) {
                    }
                    try {
                        comment.setClickApprove(Integer.parseInt(jComment.getString("isClickApprove")) == 1);
                    } catch (Exception ix) {
                    }
                    try {
                        comment.setPhotoComment(jComment.getString("photocomment"));
                    } catch (Exception ex) {
                    }
                    try {
                        comment.setTypeMedia(jComment.getInt("typeMedia"));
                    } catch (Exception ex) {
                    }
                    try {
                        comment.setLinkTitle(jComment.getString("linktitlecomment"));
                    } catch (Exception ex) {
                    }
                    try {
                        comment.setLinkPhoto(jComment.getString("linkimagecomment"));
                    } catch (Exception ex) {
                    }
                    try {
                        comment.setLinkUrl(jComment.getString("linkurlcomment"));
                    } catch (Exception ex) {
                    }
                    try {
                        comment.setHasHistory(Integer.parseInt(jComment.getString("hasHistory")) == 1);
                    } catch (Exception ex) {
                    }
                    // The audio link is always "" here, so only the text decides whether a
                    // non-photo comment is empty.
                    comment.setAudioLink("");
                    //user

                    User user = new User();
                    // The author is parsed best effort. A partial failure keeps whatever fields
                    // were set before the error.
                    try {
                        user.setId(jComment.getString("uid"));
                        user.setPhoto(jComment.getString("userphoto"));
                        user.setName(jComment.getString("username"));
                        user.setId(jComment.getString("uid"));
                        user.setEmail(jComment.getString("uemail"));
                        user.setLastconnect(jComment.getInt("lastconnect"));
                        try {
                            user.setTrustLevel(jComment.getInt("trusteduser"));
                        } catch (Exception ex) {
                        }
                        try {
                            user.setWoman(Integer.parseInt(jComment.getString("uwoman")) == 1);
                        } catch (Exception ex) {
                        }
                        user.setTotalcomment(jComment.getInt("totalcomment"));
                        user.setTotallike(jComment.getInt("totallikes"));
                        user.setCountry(jComment.getString("ucountry"));
                    } catch (Exception ex) {
                    }
                    // fin user

                    comment.setUser(user);

                    //fin comment

                    try {
                        // A non-empty photo admits the comment even with empty text.
                        if (!jComment.getString("photocomment").isEmpty()) {
                            if (!DBS.isUserBlocked(user) && !DBS.isBlockedme(user)) {
                                news.getComments().add(comment);
                                // When the stored user wrote a comment, its id becomes the content
                                // to ping. If several match, the last one wins.
                                if (myEmail.equals(comment.getUser().getEmail())) {
                                    news.setContentToPing(comment.getId());
                                }
                            }
                        } else {
                            if ((comment.getComment().isEmpty() || comment.getComment() == null)
                                    && (comment.getAudioLink().isEmpty() || comment.getAudioLink() == null)) {

                            } else if (!DBS.isUserBlocked(user) && !DBS.isBlockedme(user)) {
                                news.getComments().add(comment);
                                if (myEmail.equals(comment.getUser().getEmail())) {
                                    news.setContentToPing(comment.getId());
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            news.setSource(source);
            news.setTopic(topic);
            news.setLocal(city);
            newsList.add(news);
        }

        return newsList;

    }

    /**
     * Every call draws a fresh key and salt. The plain pair encrypts the request body, and the
     * encrypted pair travels alongside it in the "iv" and "key" form fields. The "iv" field
     * carries the encrypted key and the "key" field carries the encrypted salt, so the server must
     * read them in that crossed order.
     */
    static String loadServerData(String endpoint, JSONObject data, Boolean encrypt, int timeOut)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        String key = RSA_Encryption.random();
        String salt = RSA_Encryption.random();
        String encryptKey = RSA_Encryption.encrypt(key);
        String encryptsalt = RSA_Encryption.encrypt(salt);

        // A null payload becomes "{}" so that data.toString() below cannot throw.
        if (data == null) {
            data = new JSONObject();
        }

        String data_ = "";

        // If encryption throws, the "data" part is sent as an empty string rather than aborting,
        // so the server sees a request with no payload.
        try {
            data_ = Tools.encrypt(data.toString(), key, salt);
        } catch (Exception ex) {
        }

        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("data", data_)
                .addFormDataPart("iv", encryptKey)
                .addFormDataPart("key", encryptsalt)
                .build();

        // The request body is encrypted the same way whichever branch runs. The flag only decides
        // whether the reply is decrypted with the same key and salt before it is returned.
        if (encrypt) {
            return Tools.loadDecryptedUrlWithPost(endpoint, body, timeOut, key, salt);
        } else {
            return Tools.loadUrlWithPost(endpoint, body, timeOut);
        }
    }

    /**
     * Reads the first followed local city and registers it with the FCM token. An empty list
     * throws IndexOutOfBoundsException, so the caller must ensure at least one city is followed.
     * The reply is ignored.
     */
    public static void newCityFollow(Context context) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        ArrayList<City> cL = City.getfollowedLocalCities(context, 0);
        int id_ = cL.get(0).getId();
        String url = endpoint + "v01/newCityFollow.php";
        JSONObject postparames = new JSONObject();
        try {
            postparames.put("city", id_);
            postparames.put("fcm", Tools.getFCMToken(context));
        } catch (JSONException ex) {
        }

        DAOG2.loadServerData(url, postparames, false, 10);
    }

    /**
     * Sends install details on a background thread and returns at once. Failures are swallowed, so
     * the caller never learns the outcome.
     */
    public static void newAppInstall(Context context, String fcm, long nows) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    final String usersdata = Func.ENDPOINT + Func.BASE_URL + Func.API_VERSION + "installApp.php";
                    String key = RSA_Encryption.random();
                    String salt = RSA_Encryption.random();
                    String encryptKey = RSA_Encryption.encrypt(key);
                    String encryptsalt = RSA_Encryption.encrypt(salt);
                    String content_type = Func.CONTENT_TYPE_ANDROID;
                    String access_token = Func.ACCESS_TOKEN_API;
                    String data = "";
                    JSONObject data2 = new JSONObject();
                    try {
                        data2.put("fcm", fcm);
                        data2.put("nows", nows);
                        data2.put("versioncode", Tools.appVersion(context));
                        String name = Build.MANUFACTURER;
                        String phoneModel = Build.MODEL;

                        String versionRelease = Build.VERSION.RELEASE;
                        int versionSdkI = Build.VERSION.SDK_INT;
                        data2.put("brand", name);
                        data2.put("model", phoneModel);
                        data2.put("varelease", versionRelease);
                        data2.put("varinstall", versionSdkI);
                        data2.put("cc", Tools.getCountryCode(context));
                        data2.put("languages", Tools.processInitialValuesInfo(Tools.getDeviceLanguage(context)));
                        // Sends 1 or 0 depending on Tools.checkAppFromGoogleOrStore.
                        data2.put("followed", Tools.checkAppFromGoogleOrStore(context) ? 1 : 0);

                    } catch (JSONException e) {
                    }

                    data = data2.toString();
                    try {
                        data = Tools.encrypt(data, key, salt);
                    } catch (Exception ex) {
                    }

                    // Unlike loadServerData, this form names the encrypted salt "siad" and the
                    // encrypted key "andup", and it adds content_type and access_token fields.
                    MultipartBody body = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("content_type", content_type)
                            .addFormDataPart("access_token", access_token)
                            .addFormDataPart("data", data)
                            .addFormDataPart("siad", encryptsalt)
                            .addFormDataPart("andup", encryptKey)
                            .build();
                    Tools.loadUrlWithPost(usersdata, body, 10);
                } catch (Exception pz) {
                }
            }
        };
        thread.start();
    }

    /**
     * Runs on the calling thread and blocks for up to the 10 second timeout. It returns 0 when no
     * user is stored, when the request fails, or when the reply is not an integer.
     */
    public static int numberOfNotifications(Context context) {
        int res = 0;
        User user = User.getUser(context, true);
        if (user != null) {
            final String url = endpoint + "v01/checkNotifsNumber.php";
            JSONObject postparames = new JSONObject();
            try {
                // The "email" field carries the user's private key value, not the email address.
                postparames.put("email", user.getPrivatekey());
            } catch (JSONException ex) {
            }
            try {
                res = Integer.parseInt(DAOG2.loadServerData(url, postparames, false, 10));
            } catch (Exception ex) {
            }
        }
        return res;
    }

    /**
     * A fire-and-forget report on a background thread. Any error is swallowed.
     */
    public static void notdeserve(String typelike, String email, Context context) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    final String usersdata = Func.ENDPOINT + Func.BASE_URL + Func.API_VERSION + "notdeserve.php";
                    String key = RSA_Encryption.random();
                    String salt = RSA_Encryption.random();
                    String encryptKey = RSA_Encryption.encrypt(key);
                    String encryptsalt = RSA_Encryption.encrypt(salt);
                    String content_type = Func.CONTENT_TYPE_ANDROID;
                    String access_token = Func.ACCESS_TOKEN_API;
                    String data = "";
                    JSONObject data2 = new JSONObject();
                    try {
                        data2.put("typelike", typelike);
                        data2.put("personId", email);
                        data2.put("phoneid", Tools.phoneID(context));

                    } catch (JSONException e) {
                    }

                    data = data2.toString();
                    try {
                        data = Tools.encrypt(data, key, salt);
                    } catch (Exception ex) {
                    }

                    MultipartBody body = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("content_type", content_type)
                            .addFormDataPart("access_token", access_token)
                            .addFormDataPart("data", data)
                            .addFormDataPart("siad", encryptsalt)
                            .addFormDataPart("andup", encryptKey)
                            .build();
                    Tools.loadUrlWithPost(usersdata, body, 10);
                } catch (Exception pz) {
                }
            }
        };
        thread.start();
    }

    /**
     * A fire-and-forget like or dislike on a comment, identified by its id. The Comment argument
     * is not read.
     */
    public static void likeComment(int comment, int likeDislike, Comment comment_, Context context) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    final String likecomment = Func.ENDPOINT + Func.BASE_URL + Func.API_VERSION + "likecomment.php";
                    String key = RSA_Encryption.random();
                    String salt = RSA_Encryption.random();
                    String encryptKey = RSA_Encryption.encrypt(key);
                    String encryptsalt = RSA_Encryption.encrypt(salt);
                    String content_type = Func.CONTENT_TYPE_ANDROID;
                    String access_token = Func.ACCESS_TOKEN_API;
                    String data = "";
                    JSONObject data2 = new JSONObject();
                    try {
                        data2.put("comment", comment);
                        data2.put("likeDislike", likeDislike);
                        data2.put("phoneid", Tools.phoneID(context));

                    } catch (JSONException e) {
                    }

                    data = data2.toString();
                    try {
                        data = Tools.encrypt(data, key, salt);
                    } catch (Exception ex) {
                    }


                    MultipartBody body = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("content_type", content_type)
                            .addFormDataPart("access_token", access_token)
                            .addFormDataPart("data", data)
                            .addFormDataPart("siad", encryptsalt)
                            .addFormDataPart("andup", encryptKey)
                            .build();
                    Tools.loadUrlWithPost(likecomment, body, 10);
                } catch (Exception pz) {
                }
            }
        };
        thread.start();
    }

    /**
     * Posts a reaction through loadServerData on a background thread. If no user is stored, the
     * email is sent as "".
     */
    public static void likePost(Context context, UserContent content, int likeDislike) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String email = "";
                    try {
                        email = User.getUser(context, true).getEmail();
                    } catch (Exception ix) {
                    }
                    String likecomment = endpoint + "v01/likePost.php";
                    JSONObject postparames = new JSONObject();
                    try {
                        postparames.put("idpost", content.getId());
                        postparames.put("likecontent", likeDislike);
                        postparames.put("phoneid", Tools.phoneID(context));
                        postparames.put("email", email);
                    } catch (JSONException ex) {
                    }

                    DAOG2.loadServerData(likecomment, postparames, false, 10);
                } catch (Exception ignored) {
                }
            }
        };
        thread.start();
    }

    /**
     * Same form and fields as likeComment, but for post comments and sent to its own endpoint.
     */
    public static void likePostComment(int comment, int likeDislike, PostComment comment_, Context context) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    final String likecomment = Func.ENDPOINT + Func.BASE_URL + Func.API_VERSION + "likePostComment.php";
                    String key = RSA_Encryption.random();
                    String salt = RSA_Encryption.random();
                    String encryptKey = RSA_Encryption.encrypt(key);
                    String encryptsalt = RSA_Encryption.encrypt(salt);
                    String content_type = Func.CONTENT_TYPE_ANDROID;
                    String access_token = Func.ACCESS_TOKEN_API;
                    String data = "";
                    JSONObject data2 = new JSONObject();
                    try {
                        data2.put("comment", comment);
                        data2.put("likeDislike", likeDislike);
                        data2.put("phoneid", Tools.phoneID(context));

                    } catch (JSONException e) {
                    }

                    data = data2.toString();
                    try {
                        data = Tools.encrypt(data, key, salt);
                    } catch (Exception ex) {
                    }


                    MultipartBody body = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("content_type", content_type)
                            .addFormDataPart("access_token", access_token)
                            .addFormDataPart("data", data)
                            .addFormDataPart("siad", encryptsalt)
                            .addFormDataPart("andup", encryptKey)
                            .build();
                    Tools.loadUrlWithPost(likecomment, body, 10);
                } catch (Exception pz) {
                }
            }
        };
        thread.start();
    }

    /**
     * The analytics event is sent first, and its failure does not stop the request. The request
     * uses a shorter 6 second timeout than the other calls.
     */
    public static void likeNews(int news, int likeDislike, Context context) {
        try {
            Tools.trackFirebase(context, "like_mews_" + news, "1");
        } catch (Exception ex) {
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    final String url = Func.ENDPOINT + Func.BASE_URL + Func.API_VERSION + "likenews.php";
                    String key = RSA_Encryption.random();
                    String salt = RSA_Encryption.random();
                    String encryptKey = RSA_Encryption.encrypt(key);
                    String encryptsalt = RSA_Encryption.encrypt(salt);
                    String content_type = Func.CONTENT_TYPE_ANDROID;
                    String access_token = Func.ACCESS_TOKEN_API;
                    String data = "";
                    JSONObject data2 = new JSONObject();
                    try {
                        data2.put("news", news);
                        data2.put("likeDislike", likeDislike);
                        data2.put("phoneid", Tools.phoneID(context));

                    } catch (JSONException e) {
                    }
                    data = data2.toString();
                    try {
                        data = Tools.encrypt(data, key, salt);
                    } catch (Exception ex) {
                    }
                    MultipartBody body = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("content_type", content_type)
                            .addFormDataPart("access_token", access_token)
                            .addFormDataPart("data", data)
                            .addFormDataPart("siad", encryptsalt)
                            .addFormDataPart("andup", encryptKey)
                            .build();
                    Tools.loadUrlWithPost(url, body, 6);
                } catch (Exception pz) {
                }
            }
        };
        thread.start();
    }

}
