/*
 * Models one item in the app's news lists. It is either an article with its text, media, source,
 * topic, reaction and view counts and notification options, or a layout block such as an ad slot,
 * header, footer, weather or match panel, told apart by viewType. The static factory methods build
 * each block by creating a default News and setting only viewType plus the one field that block
 * needs. Static helpers and the Db* methods pass work to the DBS singleton for saving, tracking,
 * liking, caching and weather storage, and many of them catch any exception. The instance methods
 * derive flags such as live, trending or breaking from the stored fields.
 */
package com.example.hmo.bns.models;

import android.content.Context;

import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.tools.Tools;

import java.io.Serializable;
import java.util.ArrayList;

public class News implements Serializable
{

    /**
     * Fixed serialization id; changing it makes News objects serialized under the old id fail to
     * deserialize into this class.
     */
    public static final long serialVersionUID = 195637L;


    private int id = 0;
    private String title = "";
    private String image = "";
    private String text = "";
    private String url = "";
    private int vues = 0;
    /**
     * Kept as a string that defaults to "0"; nothing in this class parses it.
     */
    private String temps = "0";
    private boolean video = false;

    private User user;
    private City local;
    private Source source;
    private Topic topic;
    private UserContent content;

    /**
     * This flag alone does not make isBreaking true, because breakingState must also be above 0.
     */
    private boolean breaking = false;
    private boolean hot = false;

    private Object advert;
    private Object attached;

    private boolean adsLoaded = false;

    /**
     * Defaults to 2, which isNews counts as a regular item, so a plain new News is treated as news
     * until a factory or caller changes it.
     */
    private int viewType = 2;

    private TabsNavigation tab;

    private InAppAds inappads;

    /**
     * Set by getBlockHeader and getBlockFooter from their type argument; every other factory
     * leaves it at 0.
     */
    private int numBlock = 0;

    private int likes = 0;
    private int dislikes = 0;
    private int hahas = 0;
    private int wows = 0;
    private int sads = 0;
    private int angries = 0;
    private int ttcomments = 0;
    private int ttvues = 0;
    private int ttpartages = 0;

    private int blockType = 0;
    private boolean loaded = false;

    private int imageMessage;

    private boolean liked = false;
    private String ctaMessage;
    /**
     * These raw, untyped lists start empty rather than null, so their getters return a usable list
     * until a setter replaces the reference.
     */
    private ArrayList comments = new ArrayList();
    private ArrayList related = new ArrayList();

    private int typeLocality = 0;
    private int breakingState = 0;
    private int score = 0;
    private  String tempssaved = "0";

    private boolean advertLoading = false;

    private int warningblocktype = 0;

    private String userContent = "";
    private String photoUserContent = "";
    private String tempsContent = "0";
    private int typeContent = 0;
    private int contentToPing = 0;

    /**
     * The boxed Booleans default to false, but a setter given null stores null and the getter then
     * returns null.
     */
    private Boolean autoOpenBrowser = false;
    private Boolean hideAds=false;
    private Boolean afraid_even_notif=false;
    private int external_browser_level = 0;

    private int timenotif = 0;
    private int typenotif = 101;

    private ArrayList matchs = new ArrayList();
    private Schedule game;
    private boolean paid = false;

    private String keywords = "";
    private int countrygo = 0;
    private int languego = 0;

    private ArrayList videos = new ArrayList();

    /**
     * Only for a feed section: the topic it shows, its country, its rank and its kind.
     */
    private int topicId = 0;
    private int countryId = 0;
    private int ordre = 0;
    private int type = 0;

    /**
     * Ad placeholder: a default News whose viewType is 12, so isNews returns false for it.
     */
    public static News getAds()
    {
        News newsfeed = new News();
        newsfeed.setViewType(12);
        return newsfeed;
    }

    /**
     * Same pattern as getAds with viewType 14; isNews is false for it.
     */
    public static News getAdsreleatedVideo()
    {
        News newsfeed = new News();
        newsfeed.setViewType(14);
        return newsfeed;
    }

    /**
     * Same pattern with viewType 102, which isNews also rejects.
     */
    public static News getAdsreleated()
    {
        News newsfeed = new News();
        newsfeed.setViewType(102);
        return newsfeed;
    }

    /**
     * Stores the caller's type in numBlock rather than in type or blockType; viewType 1991 marks
     * the header, and getBlockFooter uses 1992 with the same numBlock rule.
     */
    public static News getBlockHeader(int type) {
        News newsfeed = new News();
        newsfeed.setViewType(1991);
        newsfeed.setNumBlock(type);
        return newsfeed;
    }

    public static News getBlockFooter(int type) {
        News newsfeed = new News();
        newsfeed.setViewType(1992);
        newsfeed.setNumBlock(type);
        return newsfeed;
    }

    public static News getSectionsBlock() {
        News newsfeed = new News();
        newsfeed.setViewType(2021);
        return newsfeed;
    }

    public static News getInviteFriendBlock() {
        News newsfeed = new News();
        newsfeed.setViewType(77);
        return newsfeed;
    }

    public static News getctalocalnews() {
        News newsfeed = new News();
        newsfeed.setViewType(1995);
        return newsfeed;
    }

    public static News getblockproposesource() {
        News newsfeed = new News();
        newsfeed.setViewType(1997);
        return newsfeed;
    }

    /**
     * Wraps the weather in a new City set as local, since News has no weather field of its own;
     * viewType 2022 is one of the codes isNews accepts.
     */
    public static News getBlockWeather(Weather weatherdata) {
        News newsfeed = new News();
        City city=new City();
        city.setWeather(weatherdata);
        newsfeed.setLocal(city);
        newsfeed.setViewType(2022);
        return newsfeed;
    }

    /**
     * Copies references, not contents: the new block shares n's matchs list and topic object, so
     * later changes to that list show in both.
     */
    public static News getBlockMatchs(News n) {
        News newsfeed = new News();
        newsfeed.setViewType(2025);
        newsfeed.setMatchs(n.getMatchs());
        newsfeed.setTopic(n.getTopic());
        return newsfeed;
    }


    /**
     * Shares n's videos list by reference, the same way getBlockMatchs shares matchs.
     */
    public static News getBlockVideos(News n) {
        News newsfeed = new News();
        newsfeed.setViewType(2027);
        newsfeed.setVideos(n.getVideos());
        return newsfeed;
    }

    public static News getWebViewBlock(TabsNavigation t) {
        News newsfeed = new News();
        newsfeed.setViewType(2026);
        newsfeed.setTab(t);
        return newsfeed;
    }

    /**
     * The warning kind goes into warningblocktype, and the block carries viewType 2020.
     */
    public static News getBlockWarning(int whichType) {
        News newsfeed = new News();
        newsfeed.setViewType(2020);
        newsfeed.setWarningblocktype(whichType);
        return newsfeed;
    }

    public static ArrayList getNewsBlock(Context mContext, int type_news, int numpage, int perpage, int limit,
                                         final Source thesource, String category, boolean promo, int countrygo) {

        return null;
    }

    /**
     * Builds a comma-separated id string with no leading comma: ids 5, 9 and 12 give "5,9,12", and
     * an empty list gives "". A null element throws inside the try and is skipped.
     */
    public static String newsListToString(ArrayList newslist) {
        String ids = "";
        for (News n : (ArrayList<News>) newslist) {
            try {
                if (ids.isEmpty()) {
                    ids = ids + n.getId();
                } else {
                    ids = ids + "," + n.getId();
                }
            } catch (Exception e) {

            }
        }
        return ids;
    }

    /**
     * Delegates to the DBS singleton and drops any failure, so the caller cannot tell whether the
     * save happened.
     */
    public static void SaveNews(Context c, News n) {
        try {
            DBS db = DBS.getInstance(c);
            db.SaveNews(n);
        } catch (Exception e) {

        }
    }

    /**
     * status goes unchanged to trackNewsN, and failures are dropped.
     */
    public static void TrackNews(Context c, News n, int status) {
        try {
            DBS db = DBS.getInstance(c);

            db.trackNewsN(n,status);
        } catch (Exception e) {

        }
    }

    /**
     * Not wrapped in a try, so database exceptions reach the caller, unlike the save helpers.
     */
    public static ArrayList getAllsavedNews(Context c) {
        DBS db = DBS.getInstance(c);
        return db.getSavedNews();
    }

    public static boolean isNewsSaved(Context c,int id) {
        DBS db = DBS.getInstance(c);
        return db.isNewsSaved(id);
    }

    public static void deletefromsaved(Context c,int id) {
        try {
            DBS db = DBS.getInstance(c);
          db.deletefromsaved(id);
        } catch (Exception e) {

        }
    }

    public static ArrayList getAllTrackingNews(Context c) {
        DBS db = DBS.getInstance(c);
        return db.getAllTrakingNews();
    }

    public static ArrayList getSyncNews(Context c,int size,int page) {
        DBS db=DBS.getInstance(c);
        return db.getSyncNews(size,page);
    }

    /**
     * position, type and accuracy go unchanged to DBS.saveNews, and errors are dropped.
     */
    public static void saveNewsToCache(Context c,News n,int position, int type,int accuracy) {
        try {
            DBS db = DBS.getInstance(c);
            db.saveNews(n,position,type,accuracy);
        } catch (Exception e) {

        }
    }

    /**
     * On any exception this returns a new empty list instead of propagating the error.
     */
    public static ArrayList getCacheNews(Context c,int page, int type,int accuracy) {
        try {
            DBS db = DBS.getInstance(c);
           return db.getCacheNews(page,type,accuracy);
        } catch (Exception e) {

        }
        return new ArrayList();
    }

    /**
     * Numbers the items from 1 in list order, so the first item is saved with pos 1 and the third
     * with pos 3, while position is the same for every item. A failing item has its stack trace
     * printed, and the loop goes on with the next one.
     */
    public static void saveNewsListToCacheGO(Context c, ArrayList newslist, int position, int type) {
        int pos=0;
        for(News n  : (ArrayList<News>)newslist) {
                    pos++;

                    try {
                        DBS db = DBS.getInstance(c);
                        db.saveNewsGo(n,position,pos,type);
                    } catch (Exception e) {
                         e.printStackTrace();
                    }

        }
    }

    /**
     * Works like getCacheNews but reads through getCacheNewsGo, and gives an empty list on
     * failure.
     */
    public static ArrayList getCacheNewsGo(Context c, int page, int type, int accuracy) {
        try {
            DBS db = DBS.getInstance(c);
            return db.getCacheNewsGo(page,type,accuracy);
        } catch (Exception e) {

        }
        return new ArrayList();
    }

    /**
     * Prints the stack trace on failure, where most helpers here drop the error silently.
     */
    public static void clearNewsCache(Context c) {
        try {
            DBS db = DBS.getInstance(c);
            db.clearCacheNews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sur le weather
     */
    public static void setWeather(Context c,Weather weather) {
        try {
            DBS db = DBS.getInstance(c);
            db.setWeatherDash(weather);
        } catch (Exception e) {

        }
    }

    /**
     * Returns null when the read throws, so callers must handle null.
     */
    public static Weather getWeather(Context c) {
        try {
            DBS db = DBS.getInstance(c);
            return db.getWeatherDash();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Checks only whether any followed locality exists through DBS.getAllFollowedLocal(0, c), not
     * whether weather data is stored.
     */
    public static boolean hasWeather(Context c) {
        return DBS.getAllFollowedLocal(0,c).size()>0;
    }

    public static void clearWeatherDash(Context c) {
        try {
            DBS db = DBS.getInstance(c);
            db.clearWeatherDash();
        } catch (Exception e) {

        }
    }

    /**
     * Chooses the share address by Tools.appVersion: version 8 builds one that includes
     * Tools.packagecode and the id, and any other version builds one with only the id.
     */
    public String sharingLink(Context c) {
        if(Tools.appVersion(c)==8) {
            return "https://noox.app/" + Tools.packagecode(c)+"/" + getId();
        } else  {
            return "https://www.breaking7.com/NewDetails/" + getId();
        }
    }

    /**
     * Changes only the in-memory count and writes nothing to the database; DbDisLikeNews does the
     * stored change separately.
     */
    public int unLikeNews() {
        likes-=1;
        return likes;
    }

    public int likeNews() {
        ++likes;
        return likes;
    }

    /**
     * Sums five reaction counters and leaves dislikes out: likes 3, hahas 1, sads 2 and the rest 0
     * give 6.
     */
    public int totalReactions() {
        return getLikes()+getHahas()+getWows()+getSads()+getAngries();
    }

    /**
     * Records the like in DBS against getId() and userid, and exceptions propagate. The in-memory
     * likes count is not touched here.
     */
    public void DbLikeNews(Context context,int userid)
    {
        DBS db=DBS.getInstance(context);
        db.likeNews(getId(),userid);


    }
    /**
     * Removes the stored like by news id alone, with no user id.
     */
    public void DbDisLikeNews(Context context)
    {
        DBS db=DBS.getInstance(context);
        db.unlikeNews(getId());

    }

    public boolean DbIsNewsLiked(Context context,int userid)
    {
        DBS db=DBS.getInstance(context);
        return db.isNewsLiked(getId(),userid);
    }

    /**
     * Falls back to false, so notifications count as enabled, when the lookup throws.
     */
    public boolean isNotifNewsDisabled(Context c) {
        try {
            DBS db = DBS.getInstance(c);
            return db.isDisabledNewsNotif(this);
        } catch (Exception e) {

        }
        return false;
    }


    public boolean isAdsLoaded() {
        return adsLoaded;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Case-insensitive title check for the plain or accented spelling; it is separate from the
     * stored video flag.
     */
    public boolean isVideoFromTitle() {
        return getTitle().toLowerCase().contains("video")||getTitle().toLowerCase().contains("vidéo");
    }

    /**
     * Case-insensitive. " live" and "live " need a space on one side, so "Match live" matches
     * through " live", while a title of just "live" matches neither. A title that starts with
     * "direct" or contains "en direct" also counts.
     */
    public boolean isLive() {
        return getTitle().toLowerCase().contains("en direct")||getTitle().toLowerCase().startsWith("direct")||getTitle().toLowerCase().contains(" live")||getTitle().toLowerCase().contains("live ");
    }


    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public int getVues() {
        return vues;
    }

    public String getTemps() {
        return temps;
    }

    public boolean isVideo() {
        return video;
    }

    public int getNumBlock() {
        return numBlock;
    }

    public int getLikes() {
        return likes;
    }

    public int getDislikes() {
        return dislikes;
    }

    /**
     * The threshold applies to vues, not ttvues: 100 views is trending and 99 is not.
     */
    public boolean isTrending() {
        return getVues()>99;
    }

    public int getHahas() {
        return hahas;
    }

    public int getWows() {
        return wows;
    }

    public int getSads() {
        return sads;
    }

    public int getAngries() {
        return angries;
    }

    public int getTtcomments() {
        return ttcomments;
    }

    public int getTtvues() {
        return ttvues;
    }

    public int getTtpartages() {
        return ttpartages;
    }

    public int getBlockType() {
        return blockType;
    }

    public User getUser() {
        return user;
    }

    public City getLocal() {
        return local;
    }

    public Source getSource() {
        return source;
    }

    public Topic getTopic() {
        return topic;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Needs both the flag and breakingState above 0, so setBreaking(true) with breakingState 0
     * still gives false.
     */
    public boolean isBreaking() {
        return breaking&&getBreakingState()>0;
    }

    public void setBreaking(boolean breaking) {
        this.breaking = breaking;
    }

    public boolean isHot() {
        return hot;
    }

    public Object getAdvert() {
        return advert;
    }

    public Object getAttached() {
        return attached;
    }

    public TabsNavigation getTab() {
        return tab;
    }

    public boolean isLiked() {
        return liked;
    }

    public String getCtaMessage() {
        return ctaMessage;
    }

    public ArrayList getComments() {
        return comments;
    }

    public ArrayList getRelated() {
        return related;
    }

    public int getTypeLocality() {
        return typeLocality;
    }

    public int getBreakingState() {
        return breakingState;
    }

    public int getScore() {
        return score;
    }

    public String getTempssaved() {
        return tempssaved;
    }

    public boolean isAdvertLoading() {
        return advertLoading;
    }

    public int getWarningblocktype() {
        return warningblocktype;
    }

    public UserContent getContent() {
        return content;
    }

    public String getUserContent() {
        return userContent;
    }

    /**
     * The getter and setter for tempsContent use the shorter name TempContent.
     */
    public String getTempContent() {
        return tempsContent;
    }

    public int getTypeContent() {
        return typeContent;
    }

    public int getContentToPing() {
        return contentToPing;
    }


    public String getPhotoUserContent() {
        return photoUserContent;
    }

    public InAppAds getInappads() {
        return inappads;
    }

    public Boolean getAutoOpenBrowser() {
        return autoOpenBrowser;
    }

    public Boolean getHideAds(){
        return hideAds;
    }

    public Boolean getAfraid_even_notif(){
        return afraid_even_notif;
    }

    public  int getExternal_browser_level(){return external_browser_level; }

    public int getImageMessage() {
        return imageMessage;
    }

    public int getTimenotif() {
        return timenotif;
    }

    public int getTypenotif() {
        return typenotif;
    }

    public ArrayList getMatchs() {
        return matchs;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Trims surrounding whitespace. The title must not be null, because trim is called on it
     * directly and isVideoFromTitle and isLive call toLowerCase on it later.
     */
    public void setTitle(String title) {
        this.title = title.trim();
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Trims, then turns the literal string "null" into "", so "  Hello " becomes "Hello". With a
     * null argument, trim throws and the catch stores null; the equals check then throws too and
     * is swallowed, so null is stored.
     */
    public void setText(String text) {
        try {
            this.text = text.trim();
        } catch (Exception e) {
            this.text = text;
        }

        try {
            if (this.text.equals("null")) {
                this.text = "";
            }
        } catch (Exception e) {

        }
    }

    public void setVues(int vues) {
        this.vues = vues;
    }

    public void setTemps(String temps) {
        this.temps = temps;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setLocal(City local) {
        this.local = local;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }


    public void setAdvert(Object advert) {
        this.advert = advert;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setTab(TabsNavigation tab) {
        this.tab = tab;
    }


    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public void setInappads(InAppAds inappads) {
        this.inappads = inappads;
    }

    public void setAdsLoaded(boolean adsLoaded) {
        this.adsLoaded = adsLoaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setNumBlock(int numBlock) {
        this.numBlock = numBlock;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setDislikes(int dislikes) {
        this.dislikes = dislikes;
    }

    public void setHahas(int hahas) {
        this.hahas = hahas;
    }

    public void setWows(int wows) {
        this.wows = wows;
    }

    public void setSads(int sads) {
        this.sads = sads;
    }

    public void setAngries(int angries) {
        this.angries = angries;
    }

    public void setTtcomments(int ttcomments) {
        this.ttcomments = ttcomments;
    }

    public void setTtvues(int ttvues) {
        this.ttvues = ttvues;
    }

    public void setTtpartages(int ttpartages) {
        this.ttpartages = ttpartages;
    }

    public void setBlockType(int blockType) {
        this.blockType = blockType;
    }

    public void setImageMessage(int imageMessage) {
        this.imageMessage = imageMessage;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setCtaMessage(String ctaMessage) {
        this.ctaMessage = ctaMessage;
    }

    public void setComments(ArrayList comments) {
        this.comments = comments;
    }

    public void setRelated(ArrayList related) {
        this.related = related;
    }

    public void setTypeLocality(int typeLocality) {
        this.typeLocality = typeLocality;
    }

    public void setBreakingState(int breakingState) {
        this.breakingState = breakingState;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTempssaved(String tempssaved) {
        this.tempssaved = tempssaved;
    }

    public void setAdvertLoading(boolean advertLoading) {
        this.advertLoading = advertLoading;
    }

    public void setWarningblocktype(int warningblocktype) {
        this.warningblocktype = warningblocktype;
    }

    public void setContent(UserContent content) {
        this.content = content;
    }

    public void setUserContent(String userContent) {
        this.userContent = userContent;
    }

    public void setTempContent(String tempContent) {
        this.tempsContent = tempContent;
    }

    public void setTypeContent(int typeContent) {
        this.typeContent = typeContent;
    }

    public void setContentToPing(int contentToPing) {
        this.contentToPing = contentToPing;
    }


    public void setPhotoUserContent(String photoUserContent) {
        this.photoUserContent = photoUserContent;
    }

    public void setAutoOpenBrowser(Boolean autoOpenBrowser) {
        this.autoOpenBrowser = autoOpenBrowser;
    }

    public void setHideAds (Boolean hideAds) {
        this.hideAds=hideAds;
    }

    public void setAfraid_even_notif (Boolean afraid_even_notif){ this.afraid_even_notif=afraid_even_notif; }

    public void setExternal_browser_level(int external_browser_level) {
        this.external_browser_level = external_browser_level;
    }

    public void setTimenotif(int timenotif) {
        this.timenotif = timenotif;
    }

    public void setTypenotif(int typenotif) {
        this.typenotif = typenotif;
    }

    /**
     * Replaces the list reference without copying; getBlockMatchs relies on this to share n's
     * list.
     */
    public void setMatchs(ArrayList matchs) {
        this.matchs = matchs;
    }

    /**
     * True for viewType 1 to 4, 11, 2022 and 88. A default News (2) and the weather block (2022)
     * count as news, while getAds (12) and the header block (1991) do not.
     */
    public boolean isNews() {
        if(getViewType()>0&&getViewType()<5) {
            return true;
        }  else if(getViewType()==11) {
            return true;
        } else if(getViewType()==2022) {
            return true;
        } else {
            return getViewType()==88;
        }
    }

    /**
     * Derived from isBreaking and isHot rather than read from the type field that setType writes:
     * 1 if either holds, otherwise 0.
     */
    public int getType() {
        if (isBreaking()||isHot()) {
            return 1;
        } else {
            return 0;
        }
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public Schedule getGame() {
        return game;
    }

    public void setGame(Schedule game) {
        this.game = game;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getCountrygo() {
        return countrygo;
    }

    public void setCountrygo(int countrygo) {
        this.countrygo = countrygo;
    }

    public int getLanguego() {
        return languego;
    }

    public void setLanguego(int languego) {
        this.languego = languego;
    }

    public ArrayList getVideos() {
        return videos;
    }

    public void setVideos(ArrayList videos) {
        this.videos = videos;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAttached(Object attached) {
        this.attached = attached;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public int getOrdre() {
        return ordre;
    }

    public void setOrdre(int ordre) {
        this.ordre = ordre;
    }

    public void setType(int type) {
        this.type = type;
    }
}
