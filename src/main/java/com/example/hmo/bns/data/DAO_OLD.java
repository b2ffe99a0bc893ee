/*
 * Client calls for a remote HTTP API that has separate write and read hosts. Write calls build GET
 * query strings from local state such as app version, edition, country, the stored user's email
 * and the FCM token, then send them with Tools.loadUrl, most of them on a new background thread
 * that swallows every exception and returns nothing to the caller. Read calls fetch through
 * Tools.loadDecryptedUrl and parse a JSON array. They either return model objects (search log
 * entries, feed items, user lists) or store ids through DBS and User for blocking, following and
 * engagement scores. addNewNewsFeedContent, addPostComment and addMessage run on the calling
 * thread and report failure by returning an id of 0.
 */
package com.example.hmo.bns.data;

import android.content.Context;
import android.net.Uri;

import com.example.hmo.bns.models.AddComment;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.NewsFeed;
import com.example.hmo.bns.models.PostComment;
import com.example.hmo.bns.models.Searchlog;
import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.models.UserContent;
import com.example.hmo.bns.tools.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from its static fields: every method is static and builds its URL on each call,
 * so there is no setup step or call order to respect.
 */
public class DAO_OLD {

    private static boolean updatingFollowedTopics;
    private static boolean updatingUserPreferences;
    /**
     * Base of every write URL built here. The field is public and not final, so a reassignment
     * changes every later request. The threaded methods read it inside run(), so they use the
     * value current when the thread runs, not when the method was called.
     */
    public static String write_endpoint = "https://write.newsfeed-api.example/data/";



    /**
     * Runs on the calling thread and reports only the first entry of the followed local city list,
     * with the device FCM token. The list must hold at least one city, or get(0) throws
     * IndexOutOfBoundsException before any request is made. The response body is ignored;
     * IOException from the request reaches the caller.
     */
    public static void newCityFollow(Context context) throws IOException{
        List<City> followedCities = City.getfollowedLocalCities(context, 0);
        City city = followedCities.get(0);
        String url = write_endpoint + "v15/newCityFollow.php?city="+
                city.getId() + "&fcm=" + Tools.getFCMToken(context);
        Tools.loadUrl(url, 15);
    }

    /**
     * Returns the raw response body of the write host's country-code call unchanged, with no
     * parsing or trimming. Any IOException from the request goes to the caller.
     */
    public static String getCodeCountry() throws IOException{

        String url = write_endpoint + "v20/getcodecountry.php";
        String capital = Tools.loadUrl(url, 3);

        return  capital ;

    }

    /**
     * Synchronous; the app version, edition and local country settings select which log the server
     * returns. The result is a raw List holding Searchlog objects.
     */
    public static List getSearchlog(Context context) throws IOException, JSONException {
        List<Searchlog> searchlogList = new ArrayList<>();
        Searchlog searchlog;

        String url = write_endpoint + "v20/getsearchlog.php?appversion="+
                Tools.appVersion(context) +  "&edition="+
                Tools.defaultEdition(context) +  "&country="+
                Tools.defaultLocal(context);

        String s = Tools.loadDecryptedUrl(url, 20);
        // A body starting with "null" is read as no entries, so the caller gets an empty list
        // instead of a parse error.
        if (s.startsWith("null")) {
            return searchlogList;
        }
        // Any other non-array body, or an entry missing "id" or "texte", throws JSONException to
        // the caller and no partial list is returned. For example, [{"id":4,"texte":"rain"}]
        // yields one Searchlog with id 4 and text "rain".
        JSONArray jsonArray = new JSONArray(s);

        for (int i = 0; i < jsonArray.length(); i++) {
            searchlog = new Searchlog();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            searchlog.setId(jsonObject.getInt("id"));
            searchlog.setTexte(jsonObject.getString("texte"));



            searchlogList.add(searchlog);

        }
        return searchlogList;
    }
    /**
     * The three settings are read on the calling thread before the thread starts, so the request
     * carries the values current at call time even if they change before it runs.
     */
    public static void addsearchlog(final Context context,final String searchtext ) {
        final int appversion = Tools.appVersion(context);
        final int edition = Tools.defaultEdition(context);
        final int country = Tools.defaultLocal(context);

        Thread t = new Thread(){
            @Override
            public void run() {
                String url = write_endpoint + "v18/addsearchlog.php?edition="+
                        edition +  "&country="+
                        country +  "&appversion="+
                        appversion +  "&texte="+
                        Uri.encode(searchtext);
                final int timeout_connexion_mili = 10;
                try {

                    // Failures are swallowed, so a lost search log entry is never reported to the
                    // caller.
                    Tools.loadUrl(url, timeout_connexion_mili);
                }catch (Exception e){
                }

            }
        };
        t.start();
    }



    /**
     * Posts a comment on a feed item in the background. commentId and realsubcomment are forwarded
     * unchanged as the subcomment and realSubComment parameters. The author email is chosen in
     * three steps before the URL is built.
     */
    public static void addCommentNewsFeed(final String comment , final NewsFeed newsFeed, final Context context, final String emailClient, final  int commentId, final  int realsubcomment) {
        Thread t = new Thread(){
            @Override
            public void run() {
                final int timeout_connexion_mili = 10;
                String emailUser = null;
                // A null emailClient throws NullPointerException on isEmpty(), which this catch
                // absorbs. Null and "" both fall through to the stored user, for example
                // emailClient "" leads to User.getUser's email.
                try {
                    if (!emailClient.isEmpty())
                        emailUser = emailClient;
                }catch (Exception e){}
                if (emailUser == null) {
                    try {
                        emailUser = User.getUser(context, true).getEmail();
                    }catch (Exception e){}
                }
                // Last fallback: if no stored user could be read, an empty email is sent so
                // Uri.encode always receives a non-null string.
                if (emailUser == null) {
                    try {
                        emailUser = "";
                    }catch (Exception e){}
                }


                String url = write_endpoint + "v16/addCommentNewsFeed.php?comment="+
                        Uri.encode(comment)+
                        "&email="+ Uri.encode(emailUser)+
                        "&news="+ newsFeed.getId()+
                        "&subcomment="+ commentId+
                        "&realSubComment="+ realsubcomment+
                        "&fcm=" + Tools.getFCMToken(context);
                // The server's reply, including any new comment id, is discarded, so callers of
                // this method cannot learn whether the comment was accepted.
                try {
                    Tools.loadUrl(url, timeout_connexion_mili);
                }catch (Exception e){}

            }
        };
        t.start();
    }

    /**
     * Ignores its context and returns the same read host on every call. loadNewsFeed and the
     * download and list methods build their URLs on it, while every write goes through
     * write_endpoint.
     */
    public static String readEndPoint(Context context) {
        String read_endpoint = "https://read.newsfeed-api.example/data/";
        return  read_endpoint;
    }

    /**
     * Records the reaction locally first, then sends both the new and the previous reaction so the
     * server can move the count from one to the other.
     */
    public static void reactNewsFeed(final Context context, final int reaction, final  int oldreaction, final NewsFeed newsFeed){
        Thread t = new Thread(){
            @Override
            public void run() {
                try {
                    // This call shares the try with the request. If the local write throws, the
                    // server is never told, but a failed request does not undo the local change.
                    DBS.getInstance(context).likeNewsFeed(newsFeed.getId(), reaction);
                    String url = write_endpoint + "v16/reactionNewsFeed.php?reaction="+ reaction +
                            "&news="+newsFeed.getId() + "&oldreaction=" + oldreaction ;

                    final int timeout_connexion_mili = 10;

                    Tools.loadUrl(url, timeout_connexion_mili);
                }catch (Exception e){}

            }
        };
        t.start();

    }

    /**
     * Sends the hide flag for a news comment on behalf of the stored user. If User.getUser or its
     * email fails, the exception is caught before loadUrl and nothing is sent.
     */
    public static void hidecomment(final Context context,final Comment comment, final int hide) {
        Thread t = new Thread(){
            @Override
            public void run() {
                final int timeout_connexion_mili = 10;

                try {
                    String url = write_endpoint + "v18/hidecomment.php?comment="+
                            comment.getId()+
                            "&hide="+ hide+
                            "&email="+ Uri.encode(User.getUser(context, true).getEmail());
                    Tools.loadUrl(url, timeout_connexion_mili);
                }catch (Exception e){}

            }
        };
        t.start();
    }
    /**
     * Same flow as hidecomment, for a PostComment sent to the post-comment endpoint. The stored
     * user's email is again required for the request to go out.
     */
    public static void hidePostcomment(final Context context,final PostComment comment, final int hide) {
        Thread t = new Thread(){
            @Override
            public void run() {
                final int timeout_connexion_mili = 10;
                try {
                    String url = write_endpoint + "v18/hidepostcomment.php?comment="+
                            comment.getId()+
                            "&hide="+ hide+
                            "&email="+ Uri.encode(User.getUser(context, true).getEmail());
                    Tools.loadUrl(url, timeout_connexion_mili);
                }catch (Exception e){}

            }
        };
        t.start();
    }

    /**
     * Sends only the comment id to the update endpoint on a background thread; the response is not
     * read and errors are swallowed.
     */
    public static void updatecomment(final int idComment, final Context context) {
        Thread t = new Thread(){
            @Override
            public void run() {
                try {    String url = DAO_OLD.write_endpoint + "v15/updateComment.php?id=" + idComment;
                    Tools.loadUrl(url, 20);
                }catch (Exception e){}

            }
        };
        t.start();
    }
    /**
     * Post-comment counterpart of updatecomment: same id-only request, same discarded result.
     */
    public static void updatepostcomment(final int idPostComment, final Context context) {
        Thread t = new Thread(){
            @Override
            public void run() {
                try {    String url = DAO_OLD.write_endpoint + "v15/updatePostComment.php?id=" + idPostComment;
                    Tools.loadUrl(url, 20);
                }catch (Exception e){}

            }
        };
        t.start();
    }

    /**
     * Synchronous; blocks the caller for the whole request. The URL is built before the try, so an
     * exception thrown while building it reaches the caller instead of producing the id-0 result.
     */
    public static AddComment addNewNewsFeedContent(final NewsFeed newsFeed, final Context context ){
        AddComment addComment;
        int appversion = Tools.appVersion(context);
        int edition = Tools.defaultEdition(context);
        String url = write_endpoint + "v20/addToNewsFeed.php?appversion=" + appversion +
                "&edition=" +edition+
                "&type=" + newsFeed.getType() +
                "&email=" + Uri.encode(newsFeed.getUser().getEmail()) +
                "&content=" + newsFeed.getContentId() +
                "&post=" + Uri.encode(newsFeed.getPostText()) +
                "&fcm=" + Tools.getFCMToken(context);

        try {
            // Every field below is required. A failure anywhere, including network errors,
            // replaces the whole object in the catch, so values already set are not kept.
            String s = Tools.loadUrl(url,20);
            addComment = new AddComment();
            JSONObject jsonObject = new JSONObject(s);
            addComment.setMessage(jsonObject.getString("message"));
            addComment.setDuration(jsonObject.getString("duration"));
            addComment.setIdcomment(jsonObject.getInt("id_cmt"));
            // The flags arrive as strings and only "1" means true. For example "isspam":"1" sets
            // isspam true, "0" sets it false, and a non-numeric value throws NumberFormatException
            // into the catch.
            addComment.setIsspam(Integer.parseInt(jsonObject.getString("isspam")) == 1);
            addComment.setIsbanneduser(Integer.parseInt(jsonObject.getString("banneduser")) == 1);
            addComment.setIsspamuser(Integer.parseInt(jsonObject.getString("spamuser")) == 1);


        } catch (Exception aE) {
            // An id of 0 marks failure; callers tell success apart by a non-zero comment id, since
            // message and flags are left at their defaults here.
            addComment = new AddComment();
            addComment.setIdcomment(0);
        }
        return addComment;

    }
    /**
     * Refreshes the last-connect time of the stored user on the server. Users whose stored email
     * is empty are skipped, and any failure, including reading the user, is swallowed.
     */
    public static void updateLastConnect (final Context context){
        Thread t = new Thread(){
            @Override
            public void run() {
                try {
                    User user = User.getUser(context, true);

                    if (!user.getEmail().isEmpty()) {
                        String url = DAO_OLD.write_endpoint + "v16/lastConnect.php?email="+ Uri.encode(user.getEmail());
                        Tools.loadUrl(url, 5);
                    }
                }catch (Exception e){}

            }
        };
        t.start();
    }

    /**
     * Synchronous feed page loader. The server picks items by uid, type and the start and last
     * paging values. Each JSON item becomes a NewsFeed with its author; type 2 adds a comment and
     * its news item, type 3 adds another user as content, and other types keep only the base
     * fields. A bad item is dropped alone while the rest of the page is still returned. Errors
     * fetching or parsing the whole array reach the caller.
     */
    public static ArrayList loadNewsFeed(final int uid, final int type,
                                         final Context context, final int start, final int last)
            throws IOException, JSONException {

        // An exception from User.getUser here goes to the caller before any request is made.
        String email = User.getUser(context, true).getEmail();
        String emailSend = email;

        ArrayList feeds = new ArrayList();
        NewsFeed newsFeed;
        Comment comment;
        Comment originalComment;
        User user;
        JSONArray jsonArray;
        JSONObject jsonObject;
        JSONObject jsonObjectOrCommetnt;

        JSONObject news;
        News _news;
        Source source;
        int trusteduser;
        int appversion = Tools.appVersion(context);
        int edition = Tools.defaultEdition(context);
        String url = readEndPoint(context) + "v20/loadNewsFeed.php?appversion=" + appversion +
                "&edition=" + edition +
                "&user=" + uid +
                "&type=" + type +
                "&email=" + Uri.encode(emailSend) +
                "&start=" + start +
                "&last=" + last;

        String s = Tools.loadDecryptedUrl(url, 15);
        // A body starting with "null" means an empty page, giving an empty list rather than a JSON
        // error.
        if (s.startsWith("null")) {
            return feeds;
        }
        jsonArray = new JSONArray(s);

        for (int i = 0; i < jsonArray.length(); i++) {
            newsFeed = new NewsFeed();
            jsonObject = jsonArray.getJSONObject(i);

            // Each item is parsed inside this try; any exception not handled below lands in the
            // empty outer catch, so the item is skipped without a trace.
            try {

                // idNFeed is read as a string and parsed, so a non-numeric id throws here and the
                // item is dropped.
                newsFeed.setId(Integer.parseInt(jsonObject.getString("idNFeed")));
                newsFeed.setPostText(jsonObject.getString("textNFeed"));
                newsFeed.setType(jsonObject.getInt("typeNFeed"));
                newsFeed.setTime(jsonObject.getString("timeNFeed" ));
                newsFeed.setTtcomments(jsonObject.getInt("ttcomments"));

                newsFeed.setClikes(jsonObject.getInt("clikes"));
                newsFeed.setChaha(jsonObject.getInt("chaha"));
                newsFeed.setCwow(jsonObject.getInt("cwow"));
                newsFeed.setCangry(jsonObject.getInt("cangry"));
                newsFeed.setCsad(jsonObject.getInt("csad"));

                user = new User();
                user.setId(jsonObject.getString("uid"));
                user.setName(jsonObject.getString("username"));
                user.setEmail(jsonObject.getString("uemail"));
                user.setPhoto(jsonObject.getString("userphoto"));
                // Trust level is optional; without it the user keeps the default level.
                try {
                    trusteduser = jsonObject.getInt("trusteduser");
                    user.setTrustLevel(trusteduser);
                }catch (Exception e){}
                // The three counters are required: if any is missing, continue drops this item. A
                // counter set before the failure is lost with the item.
                try {
                    user.setTotalfollowing(jsonObject.getInt("totalfollowing"));
                    user.setTotalfollowers(jsonObject.getInt("totalfollowers"));
                    user.setTotalposts(jsonObject.getInt("totalposts"));
                }catch (Exception e){
                    continue;
                }
                // lastconnect is also required; a missing value skips the item.
                try {
                    user.setLastconnect(jsonObject.getInt("lastconnect"));
                }catch (Exception e){
                    continue;
                }
                // Optional gender flag: "1" gives true, other numbers false, and a missing or
                // non-numeric value leaves the setter uncalled.
                try {
                    boolean woman = Integer.parseInt(jsonObject.getString("uwoman")) == 1;
                    user.setWoman(woman);
                }catch (Exception e){
                }
                try {
                    newsFeed.setUser(user);
                }catch (Exception e){
                    continue;
                }

                // type 2: a comment on a news item
                if (newsFeed.getType() == 2) {
                    // Read outside the inner try, so an item of type 2 with no "content" object
                    // throws JSONException to the outer catch and is dropped.
                    jsonObjectOrCommetnt = jsonObject.getJSONObject("content");
                    // The comment and its author are required for type 2; a failure anywhere in
                    // this block skips the whole item.
                    try {
                        comment = new Comment();
                        comment.setId(Integer.parseInt(jsonObjectOrCommetnt.getString("idcomment")));
                        comment.setLikecomment(Integer.parseInt(jsonObjectOrCommetnt.getString("likescomment")));
                        comment.setDislikecomment(Integer.parseInt(jsonObjectOrCommetnt.getString("dislikescomment")));
                        comment.setComment(jsonObjectOrCommetnt.getString("textcomment"));
                        comment.setAgo(jsonObjectOrCommetnt.getString("agoTime"));
                        comment.setSubcomment(jsonObjectOrCommetnt.getInt("subcomment"));

                        user = new User();
                        user.setId(jsonObjectOrCommetnt.getString("uid"));
                        user.setName(jsonObjectOrCommetnt.getString("username"));
                        user.setPhoto(jsonObjectOrCommetnt.getString("userphoto"));
                        user.setLastconnect(jsonObjectOrCommetnt.getInt("lastconnect"));
                        try {
                            user.setTrustLevel(jsonObject.getInt("trusteduser"));
                        }catch (Exception e){}
                        user.setTotalcomment(Integer.parseInt(jsonObjectOrCommetnt.getString("totalcomment")));
                        user.setEmail(jsonObjectOrCommetnt.getString("uemail"));
                        try {
                            boolean woman = Integer.parseInt(jsonObjectOrCommetnt.getString("uwoman")) == 1;
                            user.setWoman(woman);
                        }catch (Exception e){
                        }

                        comment.setUser(user);
                        newsFeed.setContent(comment);
                    }catch (Exception e){
                        continue;
                    }
                    // The original comment is optional. When it is missing or malformed the catch
                    // leaves it unset and the item is kept, unlike the required blocks around it.
                    try {
                        jsonObjectOrCommetnt = jsonObject.getJSONObject("originalcomment");
                        originalComment = new Comment();
                        originalComment.setId(Integer.parseInt(jsonObjectOrCommetnt.getString("idcomment")));
                        originalComment.setLikecomment(Integer.parseInt(jsonObjectOrCommetnt.getString("likescomment")));
                        originalComment.setDislikecomment(Integer.parseInt(jsonObjectOrCommetnt.getString("dislikescomment")));
                        originalComment.setComment(jsonObjectOrCommetnt.getString("textcomment"));
                        originalComment.setAgo(jsonObjectOrCommetnt.getString("agoTime"));

                        user = new User();
                        user.setId(jsonObjectOrCommetnt.getString("uid"));
                        user.setName(jsonObjectOrCommetnt.getString("username"));
                        user.setPhoto(jsonObjectOrCommetnt.getString("userphoto"));
                        try {
                            user.setTrustLevel(jsonObject.getInt("trusteduser"));
                        }catch (Exception e){}
                        user.setTotalcomment(Integer.parseInt(jsonObjectOrCommetnt.getString("totalcomment")));
                        user.setLastconnect(jsonObjectOrCommetnt.getInt("lastconnect"));
                        user.setEmail(jsonObjectOrCommetnt.getString("uemail"));
                        try {
                            boolean woman = Integer.parseInt(jsonObjectOrCommetnt.getString("uwoman")) == 1;
                            user.setWoman(woman);
                        }catch (Exception e){
                        }

                        originalComment.setUser(user);
                        newsFeed.setOriginalcomment(originalComment);
                    }catch (Exception e){}
                    try {
                        // The linked news item is required for type 2; a missing "news" object or
                        // a failure in the required fields below skips the item.
                        news = jsonObject.getJSONObject("news");
                        _news = new News();
                        _news.setId(news.getInt("idnews"));
                        _news.setTitle(news.getString("titlenews"));
                        _news.setImage(news.getString("imagenews"));
                        _news.setTemps(news.getString("tempsnews"));
                        // Each reaction count is optional and falls back to 0. For example, a news
                        // object without "cwow" still loads, with zero wows.
                        try {
                            _news.setLikes(news.getInt("clikes"));
                        }catch (Exception e){
                            try {
                                _news.setLikes(0);
                            }catch (Exception ex){
                                continue;
                            }
                        }
                        try {
                            _news.setWows(news.getInt("cwow"));
                        }catch (Exception e){
                            try {
                                _news.setWows(0);
                            }catch (Exception ex){
                                continue;
                            }
                        }
                        try {
                            _news.setHahas(news.getInt("chaha"));
                        }catch (Exception e){
                            try {
                                _news.setHahas(0);
                            }catch (Exception ex){
                                continue;
                            }
                        }
                        try {
                            _news.setSads(news.getInt("csad"));
                        }catch (Exception e){
                            try {
                                _news.setSads(0);
                            }catch (Exception ex){
                                continue;
                            }
                        }
                        try {
                            _news.setAngries(news.getInt("cangry"));
                        }catch (Exception e){
                            try {
                                _news.setAngries(0);
                            }catch (Exception ex){
                                continue;
                            }
                        }
                        try {
                            _news.setTtpartages(news.getInt("ttpartages"));
                        }catch (Exception e){
                            _news.setTtcomments(0);
                        }
                        // A missing comment total falls back to 0 here.
                        try {
                            _news.setTtcomments(news.getInt("ttcomments"));
                        }catch (Exception e){
                            try {
                                _news.setTtcomments(0);
                            }catch (Exception ex){
                                continue;
                            }
                        }
                        // The source name is required: without "namesource" the item is skipped
                        // even though the news fields were already read.
                        try {
                            source = new Source();
                            source.setName(news.getString("namesource"));
                            _news.setSource(source);
                        }catch (Exception e){
                            continue;
                        }
                        // The news item is attached only after all its fields parse, so a skipped
                        // item never carries a half-built News.
                        newsFeed.setNews(_news);
                    }catch (Exception e){
                        continue;
                    }
                // type 3: the content is another user
                }else if(newsFeed.getType() == 3) {
                    // For type 3 the content object describes another user. A missing object,
                    // counter or lastconnect skips the item.
                    try {
                        jsonObjectOrCommetnt = jsonObject.getJSONObject("content");

                    User userPost = new User();
                    userPost.setId(jsonObjectOrCommetnt.getString("uid"));
                    userPost.setName(jsonObjectOrCommetnt.getString("username"));
                    userPost.setPhoto(jsonObjectOrCommetnt.getString("userphoto"));
                    userPost.setEmail(jsonObjectOrCommetnt.getString("uemail"));
                    try {
                        trusteduser = jsonObjectOrCommetnt.getInt("trusteduser");
                        userPost.setTrustLevel(trusteduser);
                    }catch (Exception e){}
                    try {
                        userPost.setTotalfollowing(jsonObjectOrCommetnt.getInt("totalfollowing"));
                        userPost.setTotalfollowers(jsonObjectOrCommetnt.getInt("totalfollowers"));
                        userPost.setTotalposts(jsonObjectOrCommetnt.getInt("totalposts"));
                        userPost.setLastconnect(jsonObjectOrCommetnt.getInt("lastconnect"));
                        // A bad gender flag only prints a stack trace; the user content is still
                        // attached and the item kept.
                        try {
                            boolean woman = Integer.parseInt(jsonObjectOrCommetnt.getString("uwoman")) == 1;
                            userPost.setWoman(woman);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        newsFeed.setContent(userPost);
                    }catch (Exception e){
                        continue;
                    }

                    }catch (Exception e){
                        continue;
                    }
                }

                // Reached only by items that passed every required step; items of a type other
                // than 2 or 3 arrive here with just the base fields and author.
                feeds.add(newsFeed);
            }catch (Exception e){
            }
        }
        return feeds;
    }

    /**
     * Sends a follow action from the stored user's email to fuser's id. follow_type is forwarded
     * as the type parameter without checking; failures are printed, not reported.
     */
    public static void followuser(final User fuser, final int follow_type, final Context context) {
        Thread t = new Thread(){
            @Override
            public void run() {

                try {
                    User user = User.getUser(context, true);
                    String url = DAO_OLD.write_endpoint + "v16/followuser.php?follower="+ Uri.encode(user.getEmail())+
                            "&followed="+ fuser.getId()+
                            "&type="+ follow_type;
                    Tools.loadUrl(url, 10);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        t.start();
    }
    /**
     * Loads the ids followed by the given email and stores each through DBS.followuser. Entries
     * already stored locally are not cleared first.
     */
    public static void downloadFollowes(final String email, final Context context) {
        Thread t = new Thread(){
            @Override
            public void run() {
                try {
                    String url = readEndPoint(context) + "v16/downloadFollowings.php?email="+ Uri.encode(email);
                    String s = Tools.loadDecryptedUrl(url, 20);
                    // A body of "null" is not a JSON array, so it throws here and the catch stores
                    // nothing instead of clearing anything.
                    JSONArray jsonArray = new JSONArray(s);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        User user = new User();
                        user.setId(jsonObject.getString("followed"));
                        // getInstance is called for its side effect before the static followuser
                        // call; its return value is discarded.
                        DBS.getInstance(context);
                        DBS.followuser(user);
                    }
                }catch (Exception ex){}

            }
        };
        t.start();
    }

    /**
     * Sends a block action for user's id from the stored user's email; inout is forwarded
     * unchanged as the action parameter.
     */
    public static void blockUser(final User user, final int inout, final Context context) {
        Thread t = new Thread(){
            @Override
            public void run() {

                try {
                    User userClient = User.getUser(context, true);
                    String url = DAO_OLD.write_endpoint + "v16/blockuser.php?email="+ Uri.encode(userClient.getEmail())+
                            "&blocked="+ user.getId()+
                            "&action="+ inout;
                    Tools.loadUrl(url, 10);
                } catch (Exception e) {
                }

            }
        };
        t.start();
    }
    /**
     * Stores each "blocked" id from the server through User.blockUser. As with downloadFollowes,
     * older local entries are kept because nothing is cleared first.
     */
    public static void downloadBlockedUsers(final String email, final Context context) {
        Thread t = new Thread(){
            @Override
            public void run() {
                try {
                    String url = readEndPoint(context) + "v16/loadBlockedUsers.php?email="+ Uri.encode(email);
                    String s = Tools.loadDecryptedUrl(url, 20);
                    JSONArray jsonArray = new JSONArray(s);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        User user = new User();
                        user.setId(jsonObject.getString("blocked"));
                        user.blockUser(context);
                    }
                }catch (Exception ex){}

            }
        };
        t.start();
    }


    /**
     * Replaces the local list of users who blocked the stored user.
     */
    public static void downloadBlockMeUsers(final Context context) {
        Thread t = new Thread(){
            @Override
            public void run() {
                try {
                    // The table is cleared before the request, so if the fetch or parse then fails
                    // the local list stays empty until the next successful call.
                    DBS.cleanblockMe();
                    User user = User.getUser(context, true);
                    String url = readEndPoint(context) + "v21/loadblockmeusers.php?email="+ Uri.encode(user.getEmail());
                    String s = Tools.loadDecryptedUrl(url, 20);
                    JSONArray jsonArray = new JSONArray(s);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        User user1 = new User();
                        user1.setId(jsonObject.getString("blocker"));
                        // Each "blocker" id is stored with blockMeUser; a bad entry ends the loop,
                        // keeping the entries stored before it.
                        user1.blockMeUser(context);
                    }
                }catch (Exception ex){}

            }
        };
        t.start();
    }

    /**
     * Replaces the local engagement scores with the server's copy. The clear runs first, so a
     * failed fetch leaves no scores stored locally.
     */
    public static void downloadTrackEngagements(final Context context) {
        Thread t = new Thread(){
            @Override
            public void run() {
                try {
                    DBS.cleanengagementsgo();
                    User userme = User.getUser(context, true);
                    String url = readEndPoint(context) + "v21/loadtrackengagements.php?email="+ Uri.encode(userme.getEmail());
                    String s = Tools.loadDecryptedUrl(url, 20);
                    JSONArray jsonArray = new JSONArray(s);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        User user = new User();
                        user.setId(jsonObject.getString("usertrack"));
                        user.setScore(jsonObject.getInt("score"));
                        // Each entry pairs a "usertrack" id with its integer "score"; a missing
                        // score throws and stops the loop.
                        DBS.trackengagement(user, user.getScore());
                    }

                }catch (Exception ex){}
            }
        };
        t.start();
    }

    /**
     * Reports an engagement score for user on behalf of the stored user.
     */
    public static void trackEngagement(final Context context,final User user, final int score) {
        Thread t = new Thread(){
            // Starts as "" so that if reading the stored user fails below, the request is still
            // sent with an empty email instead of being dropped.
            String email = "";
            @Override
            public void run() {
                try {
                    email = User.getUser(context, true).getEmail();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String url = DAO_OLD.write_endpoint + "v21/trackengagement.php?email="+
                            Uri.encode(email)+
                            "&user="+ user.getId()+
                            "&score="+ score;
                    Tools.loadUrl(url, 20);
                }catch (Exception ex){}

            }
        };
        t.start();
    }

    /**
     * Needs no context: the id, type, reaction and value are forwarded unchanged, and the response
     * is ignored.
     */
    public static void trackReaction(final int pid, final int ptype, final int preaction, final int value) {
        Thread t = new Thread(){
            @Override
            public void run() {

                try {
                    String url = DAO_OLD.write_endpoint + "v18/updateTrackReactions.php?id=" + pid +
                            "&type=" + ptype +
                            "&reaction=" + preaction +
                            "&value=" + value;
                    Tools.loadUrl(url, 10);
                } catch (Exception e) {
                }

            }
        };
        t.start();
    }


    /**
     * Deletes a post comment by its id and the id returned by getNewsId, on a background thread;
     * the outcome is not reported.
     */
    public static void deletemypostcomment(final PostComment comment) {

        Thread t = new Thread(){
            @Override
            public void run() {
                try {
                    String url = write_endpoint + "v16/deletemypostcomment.php?id="+ comment.getId() +
                            "&news="+ comment.getNewsId();

                    Tools.loadUrl(url, 10);
                }catch (Exception e){}

            }
        };
        t.start();
    }

    /**
     * Synchronous counterpart of addCommentNewsFeed for a UserContent post, using the same
     * three-step email fallback. Unlike it, this method parses the reply and returns the outcome,
     * with an id of 0 meaning failure.
     */
    public static AddComment addPostComment(final String comment, final UserContent post,
                                      final Context context, final String emailClient,
                                      final int commentId, final int realsubcomment) {
        AddComment addComment;

        String emailUser = null;
        try {
            if (!emailClient.isEmpty())
                emailUser = emailClient;
        }catch (Exception e){}
        if (emailUser == null) {
            try {
                emailUser = User.getUser(context, true).getEmail();
            }catch (Exception e){}
        }
        if (emailUser == null) {
            try {
                emailUser = "";
            }catch (Exception e){}
        }


        String url = write_endpoint + "v21/addPostComment.php?comment="+
                Uri.encode(comment)+
                "&email="+ Uri.encode(emailUser)+
                "&content="+ post.getId()+
                "&subcomment="+ commentId+
                "&realSubComment="+ realsubcomment+
                "&fcm=" + Tools.getFCMToken(context);
        try {
            // Everything from the request to the blockMeUser call shares this try, so a failure at
            // any point, even after all fields parsed, discards the result and returns id 0.
            String s = Tools.loadUrl(url,30);
            addComment = new AddComment();
            JSONObject jsonObject = new JSONObject(s);
            addComment.setMessage(jsonObject.getString("message"));
            addComment.setDuration(jsonObject.getString("duration"));
            addComment.setIdcomment(jsonObject.getInt("id_cmt"));
            addComment.setIsspam(Integer.parseInt(jsonObject.getString("isspam")) == 1);
            addComment.setIsbanneduser(Integer.parseInt(jsonObject.getString("banneduser")) == 1);
            addComment.setIsspamuser(Integer.parseInt(jsonObject.getString("spamuser")) == 1);
            User user = new User();
            user.setId(jsonObject.getString("useridcomment"));
            addComment.setUser(user);
            // A positive useridcomment is stored locally as a user who blocked the stored user.
            // For example "57" records user 57, "0" records nothing, and a non-numeric id sends
            // the whole call to the id-0 fallback.
            if (Integer.parseInt(user.getId()) > 0) {
                user.blockMeUser(context);
            }


        } catch (Exception aE) {
            addComment = new AddComment();
            addComment.setIdcomment(0);
        }
        return addComment;
    }




    /**
     * News-comment counterpart of deletemypostcomment: sends the comment id and its news id and
     * ignores the result.
     */
    public static void deletemycomment(final Comment comment) {

                Thread t = new Thread(){
                    @Override
                    public void run() {
                        try {
                            String url = write_endpoint + "v16/deletemycomment.php?id="+ comment.getId() +
                                    "&news="+ comment.getNewsId();
                            Tools.loadUrl(url, 10);
                        }catch (Exception e){}

                    }
                };
                t.start();
    }

    /**
     * Synchronous; returns a raw List of User built from the server's list for the given type and
     * user. The requester's email and followed topics string are sent with the request.
     */
    public static List getUsersToFollowersandfollowing(final int type, final User user, Context context) throws IOException, JSONException {
        final int timeout_connexion_mili = 12;
        final String string = User.getUser(context, true).getEmail();
        List userList = new ArrayList();
        User usr;
        String listtopics = Topic.followedTopicsString(context);

        String url = readEndPoint(context) + "v16/getfollowersandfollowing.php?type="+ type +
                "&user="+ user.getId()+
                "&email="+ Uri.encode(string) +
                "&topics="+ listtopics;

        String s = Tools.loadDecryptedUrl(url, timeout_connexion_mili);
        // There is no "null" check here, so a body of "null" or any other non-array body throws
        // JSONException to the caller.
        JSONArray jsonArray = new JSONArray(s);

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            usr = new User();
            usr.setId(jsonObject.getString("uid"));
            usr.setName(jsonObject.getString("username"));
            usr.setPhoto(jsonObject.getString("userphoto"));

            // The counters and email are required: one missing field throws out of the loop and no
            // partial list is returned. Trust level and gender stay optional.
            usr.setTotalfollowers(jsonObject.getInt("totalfollowers"));
            usr.setTotalposts(jsonObject.getInt("totalposts"));
            usr.setTotalfollowing(jsonObject.getInt("totalfollowing"));
            usr.setEmail(jsonObject.getString("uemail"));
            try {
                int level = jsonObject.getInt("trusteduser");
                usr.setTrustLevel(level);
            }catch (Exception e){}

            try {
                boolean woman = Integer.parseInt(jsonObject.getString("uwoman")) == 1;
                usr.setWoman(woman);
            }catch (Exception e){
            }

            userList.add(usr);
        }
        return userList;
    }

    /**
     * Sends a direct message from the stored user to user's id and returns the new message id.
     */
    public static int addMessage(final User user, final String messageContent,
                                 final Context context) {
        String s;
        int idMessage;

        try {
            User local_user = User.getUser(context, true);
            final int timeout_connexion_mili = 10;
            String url = write_endpoint + "v18/addmessage.php?me="+ Uri.encode(local_user.getEmail())+"&user="+ user.getId()+"&message="+ Uri.encode(messageContent);

            s = Tools.loadUrl(url, timeout_connexion_mili);
            // The whole response body must be a plain integer. For example "123" returns 123,
            // while " 123" or an error page throws NumberFormatException and 0 is returned, the
            // same value as any network failure.
            idMessage = Integer.parseInt(s);
        } catch (Exception aE) {
            idMessage = 0;
        }
        return idMessage;
    }

}
