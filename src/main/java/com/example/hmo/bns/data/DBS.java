/*
 * Stores the app's local state in one SQLite database: follows, blocks, likes and reactions,
 * settings, tabs, saved and cached news, engagement scores and keyword tracking. The constructor
 * opens the writable database and puts it in the static field database, which almost every method
 * uses directly. An instance must therefore exist before any static method runs; getInstance
 * creates it, and the methods that take a Context and call getInstance first cover this
 * themselves. onCreate defines every table with CREATE TABLE IF NOT EXISTS, and onUpgrade simply
 * runs onCreate again, so a version change adds missing tables but never changes existing ones.
 * Most write paths swallow their exceptions, while many read paths let them reach the caller.
 */
package com.example.hmo.bns.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import app.util.Helpers;

import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.CountryModel;
import com.example.hmo.bns.models.KeyWords;
import com.example.hmo.bns.models.Learner;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.PostComment;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.models.TabsNavigation;
import com.example.hmo.bns.models.Team;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.models.TrackNewsUser;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.models.UserContent;
import com.example.hmo.bns.models.Weather;
import com.example.hmo.bns.models.WeatherAlert;
import com.example.hmo.bns.tools.Tools;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Extends SQLiteOpenHelper so that the first open in the constructor runs onCreate or onUpgrade as
 * the stored version requires. The static members let callers reach the database without holding
 * an instance, but only after one has been constructed.
 */
public class DBS extends SQLiteOpenHelper {
    /**
     * The instance getInstance hands out. It is set on the first call and reused for the life of
     * the process.
     */
    private static DBS mInstance = null;
    /**
     * The application context, never an Activity, taken in the constructor. Instance methods pass
     * it to Tools and Setting to read the default country, the default edition and the settings
     * lists.
     */
    public Context context;
    /**
     * Schema version handed to SQLiteOpenHelper. When it is higher than the version stored on the
     * device, the next open calls onUpgrade, which only creates tables that are still missing.
     */
    public static final int dbversion = 3109;
    public static final String dbname = "db";

    /**
     * Shared handle for all queries, static and instance alike. It is null until the first DBS is
     * constructed, and each later construction replaces it with the handle that construction
     * opened.
     */
    static SQLiteDatabase database;


    /**
     * Calling getWritableDatabase here opens the file at once, so onCreate or onUpgrade runs
     * during construction rather than on the first query. Because the result goes into the static
     * database field, building a second DBS repoints every static method at the new handle.
     */
    public DBS(Context context) {
        super(context, dbname, null, dbversion);
        this.context = context.getApplicationContext();
        database = this.getWritableDatabase();
    }


    /**
     * Returns the cached instance and creates it on first use. Methods such as followSource and
     * followKeyWord call this only to make sure the static database field has been set.
     */
    public static DBS getInstance(Context ctx) {
        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (mInstance == null) {
            mInstance = new DBS(ctx.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Adds ptns engagement points for a user, keyed by the user's public key. Id is not supplied,
     * so SQLite assigns a new rowid and each successful call adds its own row. getUserScore and
     * getAllUsersWithScore sum these rows per user. For example, calls with 3 and then 4 points
     * give a total of 7.
     */
    public static void trackengagement(User user, int ptns) {
        try {
            ContentValues newValues = new ContentValues();
            newValues.put("User", user.getPublickey());
            newValues.put("Score", ptns);
            database.insertWithOnConflict("TrackEngagement3g", null, newValues, SQLiteDatabase.CONFLICT_FAIL);

        } catch (Exception ex) {
            try {
                // This runs only when the insert throws. It then adds ptns to every existing row
                // for that user through a bound public key; any failure here is ignored.
                database.execSQL("UPDATE TrackEngagement3g SET Score = Score+" + ptns + " WHERE User=?", new Object[]{String.valueOf(user.getPublickey())});
            } catch (Exception exx) {
            }
        }


    }

    /**
     * Empties the whole engagement table. After this, getUserScore returns 0 for every user until
     * new points are tracked.
     */
    public static void cleanengagementsgo() {
        try {
            database.execSQL("DELETE FROM TrackEngagement3g");
        } catch (Exception exx) {
        }
    }

    /**
     * Records that this user has blocked the current user, keyed by public key. bannMe3g has no
     * unique column, so CONFLICT_REPLACE never replaces anything and repeated calls add repeated
     * rows.
     */
    public static void blockMe(User user) {
        try {
            ContentValues newValues = new ContentValues();
            newValues.put("userid", user.getPublickey());
            database.insertWithOnConflict("bannMe3g", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes every row from bannMe3g at once; there is no per-user delete.
     */
    public static void cleanblockMe() {
        try {
            database.execSQL("DELETE FROM bannMe3g");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true when at least one bannMe3g row holds the user's public key. Repeated rows make
     * no difference, and any exception gives false.
     */
    public static boolean isBlockedme(User user) {
        Cursor data = null;
        try {
            data = database.rawQuery("SELECT * FROM bannMe3g WHERE userid=?", new String[]{String.valueOf(user.getPublickey())});
            if (data.moveToNext()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            data.close();
        }

    }

    /**
     * Lists the users this device has blocked, as User objects that carry only the public key. The
     * order follows the table's storage order, since the query has no ORDER BY.
     */
    public static ArrayList BlockedUsers() {
        ArrayList informations = new ArrayList<User>();
        Cursor data = null;
        try {
            data = database.rawQuery("SELECT * FROM blockedUsers ", new String[]{});
            while (data.moveToNext()) {
                User user = new User();
                user.setPublickey(data.getString(data.getColumnIndexOrThrow("u_publicKey")));
                informations.add(user);
            }
        } finally {
            data.close();
        }
        return informations;

    }

    /**
     * Lists the users recorded by blockMe. The table has no unique column, so a user blocked more
     * than once appears more than once.
     */
    public static ArrayList BlockMeUsers() {
        ArrayList informations = new ArrayList<User>();
        Cursor data = null;
        try {
            data = database.rawQuery("SELECT * FROM bannMe3g ", new String[]{});
            while (data.moveToNext()) {
                User user = new User();
                user.setPublickey(data.getString(data.getColumnIndexOrThrow("userid")));
                informations.add(user);
            }
        } finally {
            data.close();
        }
        return informations;

    }

    /**
     * Returns whether the post id has a row in UPostsLike. The id is placed directly into the SQL,
     * and query errors reach the caller.
     */
    public static boolean isPostLiked(UserContent post) {
        Cursor data = null;
        try {
            String sql = "SELECT * FROM UPostsLike WHERE id= " + post.getId();
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return true;
            } else {
                return false;
            }
        } finally {
            data.close();
        }
    }

    /**
     * Inserts the post id into UPostsLike. Because id is the primary key, liking a post that is
     * already liked makes execSQL throw to the caller, so callers are expected to check
     * isPostLiked first.
     */
    public static void likePost(UserContent post) {
        String sql = Helpers.startBuilder("INSERT INTO UPostsLike (id) values (").append(post.getId()).append(") ").toString();
        database.execSQL(sql);
    }

    /**
     * Deletes the like row for the post. Nothing happens if the post was not liked.
     */
    public static void unlikePost(UserContent post) {
        String sql = Helpers.startBuilder("DELETE FROM UPostsLike WHERE id = ").append(post.getId()).toString();
        database.execSQL(sql);
    }

    /**
     * Sums the user's points in TrackEngagement3g. SUM over zero rows still yields one row, but
     * its value is NULL. getString then returns null, Integer.parseInt throws, and the catch
     * returns 0. So a user with no rows scores 0, and one with rows of 3 and 4 scores 7.
     */
    public static int getUserScore(User user) {
        Cursor data = null;
        try {
            String sql = "SELECT SUM(Score) as totalscore FROM TrackEngagement3g WHERE TrackEngagement3g.User= ?";
            data = database.rawQuery(sql, new String[]{String.valueOf(user.getPublickey())});
            if (data.moveToNext()) {
                return Integer.parseInt(data.getString(data.getColumnIndexOrThrow("totalscore")));
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        } finally {
            if (data != null) {
                data.close();
            }
        }
    }

    /**
     * Returns the followed team ids as Team objects. A limit of 0 or below returns all of them; a
     * positive limit caps the count without any ordering.
     */
    public static ArrayList getAllFollowedTeam(int limit) {
        ArrayList followedTeam = new ArrayList<Team>();
        Cursor data = null;
        try {

            if (limit > 0) {
                String sql = "SELECT * FROM FollowingTeam  LIMIT  " + limit;
                data = database.rawQuery(sql, new String[]{});
            } else {
                String sql = "SELECT * FROM FollowingTeam ";
                data = database.rawQuery(sql, new String[]{});
            }

            while (data.moveToNext()) {
                Team source = new Team();
                source.setTeamId(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("TeamId"))));
                followedTeam.add(source);
            }
        } finally {
            data.close();
        }
        return followedTeam;
    }
    /**
     * Returns true when the team id is a row in FollowingTeam, whose primary key is TeamId.
     */
    public static boolean isTeamFollowed(Team team) {
        Cursor data = null;
        try {
            String sql = "SELECT * FROM FollowingTeam WHERE TeamId= " + team.getTeamId();
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return true;
            } else {
                return false;
            }
        } finally {
            data.close();
        }
    }
    /**
     * Stores the team and then subscribes to the Firebase topic team_ plus the id. The insert is
     * outside the try, so a team already followed throws a primary-key conflict to the caller
     * before the subscription line runs. Only subscription failures are swallowed.
     */
    public static void followTeam(Team team) {
        String sql = Helpers.startBuilder("INSERT INTO FollowingTeam (TeamId) values ('").append(team.getTeamId()).append("') ").toString();
        database.execSQL(sql);
        try {
            FirebaseMessaging.getInstance().subscribeToTopic("team_" + team.getTeamId());
        } catch (Exception ex) {

        }

    }
    /**
     * Deletes the team row and then unsubscribes from the same team_ topic that followTeam joined.
     * Unsubscribe errors are ignored.
     */
    public static void unfollowTeam(Team team) {
        String sql = Helpers.startBuilder("DELETE FROM FollowingTeam WHERE TeamId=").append(team.getTeamId()).toString();
        database.execSQL(sql);
        try {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("team_" + team.getTeamId());
        } catch (Exception ex) {

        }


    }

    /**
     * Removes the stored reaction for a feed item. likeNewsFeed calls this first so that its
     * insert does not collide on the primary key.
     */
    public void unlikeNewsFeed(int id) {
        String sql = "DELETE FROM NewsFeedLike WHERE id=" + id;
        database.execSQL(sql);
    }
    /**
     * Replaces any earlier reaction to the feed item with the given type. Since id is the primary
     * key, each item holds exactly one reaction; getNewsFeedOldReaction reads it back.
     */
    public void likeNewsFeed(int newsid,int type) {
        unlikeNewsFeed(newsid);
        String sql = "INSERT INTO NewsFeedLike (id,type) values ('" + newsid + "','"+type+"') ";
        database.execSQL(sql);
    }

    /**
     * Adds the user to followinguser by public key. That table has no unique column, so following
     * twice stores two rows. The Firebase topic uses the numeric user id rather than the public
     * key. When getActivenotif() is 1 it subscribes; otherwise it unsubscribes, so following a
     * user without notifications also drops any subscription left from earlier.
     */
    public static void followuser(User user) {
        try {
            String sql = "INSERT INTO followinguser (followed) values (?) ";
            database.execSQL(sql, new Object[]{String.valueOf(user.getPublickey())});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (user.getActivenotif() == 1) {
            FirebaseMessaging.getInstance().subscribeToTopic(Helpers.startBuilder("user_").append(user.getId()).toString());
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(Helpers.startBuilder("user_").append(user.getId()).toString());
        }
    }

    /**
     * Returns true when any followinguser row holds the user's public key, which is passed as a
     * bound argument.
     */
    public static boolean isUserfollowed(User user) {
        Cursor data = null;
        try {
            String sql = "SELECT * FROM followinguser WHERE followed= ?";
            data = database.rawQuery(sql, new String[]{String.valueOf(user.getPublickey())});
            if (data.moveToNext()) {
                return true;
            } else {
                return false;
            }
        } finally {
            data.close();
        }
    }

    /**
     * Deletes every row for the public key, which also removes duplicates, and then unsubscribes
     * from the user_ topic for the numeric id. Each step swallows its own errors, so a failed
     * delete still lets the unsubscribe run.
     */
    public static void unfollowUser(User user) {
        try {
            String sql = "DELETE FROM followinguser WHERE followed=?";
            database.execSQL(sql, new Object[]{String.valueOf(user.getPublickey())});
        } catch (Exception ex) {

        }
        try {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("user_" + user.getId());
        } catch (Exception ex) {

        }

    }

    /**
     * Returns followed users carrying only their public key. A limit of 0 or below returns all of
     * them. Exceptions are printed, and the rows read so far are returned.
     */
    public static ArrayList getFollowedUsers(int limit) {
        ArrayList followedusers = new ArrayList<User>();
        Cursor data = null;
        try {
            if (limit > 0) {
                String sql = "SELECT * FROM followinguser LIMIT  " + limit;
                data = database.rawQuery(sql, new String[]{});
            } else {
                String sql = "SELECT * FROM followinguser";
                data = database.rawQuery(sql, new String[]{});
            }
            while (data.moveToNext()) {
                User user = new User();
                user.setPublickey(data.getString(data.getColumnIndexOrThrow("followed")));
                followedusers.add(user);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            data.close();
        }
        return followedusers;
    }

    /**
     * Adds the public key to blockedUsers only if it is not there already. That table has no
     * unique column, so CONFLICT_REPLACE would not prevent duplicates, and the isUserBlocked check
     * is what keeps each key to one row.
     */
    public void blockUser(User user) {
        try {
            if (!isUserBlocked(user)) {
                ContentValues newValues = new ContentValues();
                newValues.put("u_publicKey", user.getPublickey());
                database.insertWithOnConflict("blockedUsers", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Deletes every blockedUsers row for the public key and ignores errors.
     */
    public void unblockUser(User user) {
        try {
            String sql = "DELETE FROM blockedUsers WHERE u_publicKey=?";
            database.execSQL(sql, new Object[]{String.valueOf(user.getPublickey())});
        } catch (Exception ex) {

        }

    }

    /**
     * Returns true when blockedUsers holds the public key. blockUser relies on this to avoid
     * adding duplicate rows.
     */
    public static boolean isUserBlocked(User user) {
        Cursor data = null;
        try {
            String sql = "SELECT * FROM blockedUsers WHERE u_publicKey= ?";
            data = database.rawQuery(sql, new String[]{String.valueOf(user.getPublickey())});
            if (data.moveToNext()) {
                return true;
            } else {
                return false;
            }
        } finally {
            data.close();
        }
    }

    /**
     * Creates every table the class uses. IF NOT EXISTS makes this safe to run again, which
     * onUpgrade does on each version change. Tables declared with an INTEGER PRIMARY KEY act as
     * upserts under CONFLICT_REPLACE, while tables with no key, such as followinguser,
     * blockedUsers, bannMe3g, CountryEditions and WeatherDash, accept duplicate rows.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The reaction tables store one row per item id, with type holding the reaction.
        // CommentLike and PostCommentLike use 1 for like and 0 for dislike.
        String sql = "CREATE TABLE IF NOT EXISTS `NewsLike` (`id`INTEGER PRIMARY KEY,`type`INTEGER)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `UPostsLike` (`id`INTEGER PRIMARY KEY,`type`INTEGER)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `NewsFeedLike` (`id`INTEGER PRIMARY KEY,`type`INTEGER)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `CommentLike` (`id`INTEGER PRIMARY KEY,`type`INTEGER)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `PostCommentLike` (`id`INTEGER PRIMARY KEY,`type`INTEGER)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `Settings` (`id`INTEGER PRIMARY KEY, `svalue`TEXT )";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `Topics` (`id`INTEGER PRIMARY KEY, `topicName`TEXT,`edition`INTEGER,`ordre`INTEGER,`topicPhoto`TEXT)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `BANNEDSOURCES` (`id`INTEGER PRIMARY KEY,`name`TEXT,`url`TEXT)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `Engagements` (`id`INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`source`INTEGER,`points`INTEGER)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `EngagementsTopics` (`id`INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`topic`INTEGER,`points`INTEGER)";
        db.execSQL(sql);
        // The News table holds the latest full list written by syncNews; getSyncNews pages through
        // it.
        sql = "CREATE TABLE IF NOT EXISTS `News` (`idnews`INTEGER PRIMARY KEY, `titlenews`TEXT, `imagenews`TEXT,`textnews`TEXT,`sourcenews`INTEGER,`topicnews`INTEGER,`urlnews`INTEGER,`temsnews`TEXT,`isbreaking`INTEGER)";
        db.execSQL(sql);
        // NewsCache groups cached news by usedFor, for example a section id from saveSectionData.
        // NewsCacheGo does the same by tab. In both tables idnews is the primary key.
        sql = "CREATE TABLE IF NOT EXISTS `NewsCache` (`idnews`INTEGER PRIMARY KEY, `titlenews`TEXT, `imagenews`TEXT,`textnews`TEXT,`sourcenews`INTEGER,`topicnews`INTEGER,`urlnews`INTEGER,`temsnews`TEXT,`isbreaking`INTEGER,`breakingstate`INTEGER,`usedFor`INTEGER,`ordre`INTEGER,`dashcall`INTEGER)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `Sources` (`idsource`INTEGER PRIMARY KEY, `namesource`TEXT, `urlsource`TEXT, `iconsource`TEXT)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `followinguser` (`followed`TEXT)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `Tooltip` (`id`INTEGER PRIMARY KEY )";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `bannedaUsers` (`userid`INTEGER)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `blockedUsers` (`u_publicKey`TEXT)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `TrackNews` (`Id`INTEGER PRIMARY KEY, `Time`TEXT,`Source`INTEGER,`Topic`INTEGER,`Local`INTEGER, `isBreaking`INTEGER, `isVideo`INTEGER,`Score`INTEGER)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `TrackNewsTopics` (`NewsId`INTEGER PRIMARY KEY, `TopicId`INTEGER)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `FollowingSourcesGo` (`SourceId`INTEGER PRIMARY KEY, `IsFollowing`INTEGER,`SourceName`TEXT,`SourceUrl`TEXT,`SourceIcon`TEXT,`Isverified`INTEGER)";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS `FollowingTopicsGo` (`TopicId`INTEGER PRIMARY KEY, `IsFollowing`INTEGER, `IsRoot`INTEGER,`TopicName`TEXT,`TopicPhoto`TEXT)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `FollowingLocalsGo` (`LocalId`INTEGER PRIMARY KEY,`cityname`TEXT,`cityShortname`TEXT,`state`TEXT,`countryShortName`TEXT,`countryLongName`TEXT,`region`TEXT,`country`INTEGER )";
        db.execSQL(sql);

        // tempssavenews holds the save time as yyyy.MM.dd HH:mm:ss. That text sorts in time order,
        // which getSavedNews relies on.
        sql = "CREATE TABLE IF NOT EXISTS `SavedNewsGo` (`idnews`INTEGER PRIMARY KEY, `titlenews`TEXT, `imagenews`TEXT,`textnews`TEXT,`htmlnews`TEXT,`sourcenews`INTEGER,`topicnews`INTEGER,`urlnews`INTEGER,`tempsnews`TEXT,`tempssavenews`TEXT,`isbreaking`INTEGER,`breakingstate`INTEGER,`ordre`INTEGER)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `NewsCacheGo` (`idnews`INTEGER PRIMARY KEY, `titlenews`TEXT, `imagenews`TEXT,`textnews`TEXT,`sourcenews`INTEGER,`topicnews`INTEGER,`urlnews`INTEGER,`temsnews`TEXT,`isbreaking`INTEGER,`breakingstate`INTEGER,`likes`INTEGER,`dislikes`INTEGER,`comments`INTEGER,`shares`INTEGER,`tab`INTEGER,`viewType`INTEGER,`ordre`INTEGER,`dashcall`INTEGER)";
        db.execSQL(sql);

        // Engagement points per user public key. Each insert gets its own Id, and readers sum
        // Score grouped by User.
        sql = "CREATE TABLE IF NOT EXISTS `TrackEngagement3g` (`Id`INTEGER PRIMARY KEY, `User`TEXT,`Score`INTEGER)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `bannMe3g` (`userid`TEXT)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `Sections` (`id`INTEGER PRIMARY KEY, `sectionName`TEXT,`sectionEdition`INTEGER,`sectionLocal`INTEGER,`sectionOrdre`INTEGER,`sectionPhoto`TEXT)";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS `TopicsN` (`id`INTEGER PRIMARY KEY, `topicName`TEXT,`edition`INTEGER,`country`INTEGER,`ordreTopic`INTEGER,`topicPhoto`TEXT, `isinterestTopic`INTEGER, `isfollowedFopic`INTEGER)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `TrackNewsN` (`Id`INTEGER PRIMARY KEY, `Time`TEXT,`Source`INTEGER,`Topic`INTEGER,`Local`INTEGER, `isBreaking`INTEGER, `isVideo`INTEGER,`Score`INTEGER)";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS `TopicsGo` (`id`INTEGER PRIMARY KEY, `topicName`TEXT,`edition`INTEGER,`country`INTEGER,`ordreTopic`INTEGER,`topicPhoto`TEXT, `isinterestTopic`INTEGER, `isfollowedFopic`INTEGER)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `TrackNewsX` (`Id`INTEGER PRIMARY KEY, `Time`TEXT,`Source`INTEGER,`Topic`INTEGER,`Local`INTEGER, `isBreaking`INTEGER, `isVideo`INTEGER,`Score`INTEGER)";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS `NewsNotif` (`idnews`INTEGER PRIMARY KEY, `timecreated`INTEGER)";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS `Tabs` (`idtab`INTEGER PRIMARY KEY, `titletab`TEXT,`isactive`INTEGER,`ishide`INTEGER,`ordertab`INTEGER,`type`INTEGER,`istopic`INTEGER)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `FollowingTeam` (`TeamId`INTEGER PRIMARY KEY)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS `CustomTabs` (`idtab`INTEGER PRIMARY KEY, `titletab`TEXT,`countrytab`INTEGER,`languetab`INTEGER,`keywordstab`TEXT,`typetab`INTEGER,`ordertab`INTEGER,`linktab`TEXT)";
        db.execSQL(sql);

        // Keyword tracking rows, one per news, keyword and type. timeCreated is in epoch seconds.
        // The table has no key, so deduplication is done in code by isKeywordexist and
        // addelementToClass.
        sql = "CREATE TABLE IF NOT EXISTS `TrackuserNews` (`id_user`TEXT , `id_news`INTEGER ,`id_source`INTEGER ,`id_topic`INTEGER ,`country`INTEGER ,`langue`INTEGER , `newsKeyword`TEXT,`score`INTEGER ,`timeCreated`INTEGER,`type`INTEGER)";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS `PostNotification` (`id_post`INTEGER )";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS `PostCommentNotification` (`id_comment`INTEGER )";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS `CommentNotification` (`id_comment`INTEGER )";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS `NewsNotification` (`id_news`INTEGER )";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS `CountryEditions` (`id_country`INTEGER,`id_edition`INTEGER )";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS `ReportedContent` (`id_content`INTEGER,`type_content`INTEGER )";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS `WeatherDash` (`cityName`TEXT,`weatherIcon`TEXT,`weatherDegree`TEXT,`weatherAlert`TEXT,`weatherStartdate`TEXT,`idCity`INTEGER,`weathercountry`INTEGER)";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS `FollowingKeywordsGo` (`KeywordId`INTEGER PRIMARY KEY, `Keyword`TEXT)";
        db.execSQL(sql);

    }

    /**
     * Reruns onCreate, so an upgrade only adds tables that did not exist. Existing tables keep
     * their old columns and their data.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * Records a read or interaction with a news item in TrackNews, then upserts its source into
     * Sources and its topic into Topics. Each of the three writes has its own try, so a failure in
     * one does not stop the others. Local is always stored as 0.
     */
    public void trackNews(News news, int score) {

        try {
            ContentValues newValues = new ContentValues();
            newValues.put("Time", news.getTemps());
            newValues.put("Source", news.getSource().getId());
            newValues.put("Topic", news.getTopic().getId());
            newValues.put("Local", 0);
            newValues.put("isBreaking", news.isBreaking());
            newValues.put("isVideo", news.isVideo());
            newValues.put("Score", score);
            // Id is not given, so each successful insert adds a new row. getAllSourcesWithScore
            // and getAllTopicsWithScore sum Score per source and per topic across these rows.
            database.insertWithOnConflict("TrackNews", null, newValues, SQLiteDatabase.CONFLICT_FAIL);
        } catch (Exception ex) {
            try {
                // Runs only if the insert throws. It then adds the score to the TrackNews row
                // whose Id equals the news id.
                database.execSQL("UPDATE TrackNews SET Score = Score+" + score + " WHERE Id=" + news.getId());
            } catch (Exception exx) {

            }
        }
        try {
            ContentValues newValues = new ContentValues();
            newValues.put("idsource", news.getSource().getId());
            newValues.put("namesource", news.getSource().getName());
            newValues.put("urlsource", news.getSource().getUrl());
            database.insertWithOnConflict("Sources", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ex) {

        }
        // Writes the topic into Topics, the same table followTopic and isTopicFollowed use. After
        // this, isTopicFollowed returns true for this topic as well.
        try {
            ContentValues newValues = new ContentValues();
            newValues.put("id", news.getTopic().getId());
            newValues.put("topicName", news.getTopic().getTitle());
            newValues.put("ordre", news.getTopic().getOrdre());
            newValues.put("topicPhoto", news.getTopic().getPhoto());
            database.insertWithOnConflict("Topics", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ex) {

        }
    }
    /**
     * Does the same as trackNews but writes to TrackNewsX and TopicsGo. These are the tables
     * getAllTopicsWithScoreN reads.
     */
    public void trackNewsN(News news, int score) {

        try {
            ContentValues newValues = new ContentValues();
            newValues.put("Time", news.getTemps());
            newValues.put("Source", news.getSource().getId());
            newValues.put("Topic", news.getTopic().getId());
            newValues.put("Local", 0);
            newValues.put("isBreaking", news.isBreaking());
            newValues.put("isVideo", news.isVideo());
            newValues.put("Score", score);
            database.insertWithOnConflict("TrackNewsX", null, newValues, SQLiteDatabase.CONFLICT_FAIL);
        } catch (Exception ex) {
            try {
                database.execSQL("UPDATE TrackNewsX SET Score = Score+" + score + " WHERE Id=" + news.getId());
            } catch (Exception exx) {

            }
        }
        try {
            ContentValues newValues = new ContentValues();
            newValues.put("idsource", news.getSource().getId());
            newValues.put("namesource", news.getSource().getName());
            newValues.put("urlsource", news.getSource().getUrl());
            database.insertWithOnConflict("Sources", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ex) {

        }
        try {

            ContentValues newValues = new ContentValues();
            newValues.put("id", news.getTopic().getId());
            newValues.put("topicName", news.getTopic().getTitle());
            newValues.put("topicPhoto", news.getTopic().getPhoto());
            // A topic edition or local of 0 is stored as the app's default edition or country from
            // Tools. This makes such topics match the edition and country filters in
            // getAllTopicsWithScoreN.
            newValues.put("edition",news.getTopic().getEdition() == 0 ? Tools.defaultEdition(context) : news.getTopic().getEdition());
            newValues.put("country",news.getTopic().getLocal() == 0 ? Tools.defaultLocal(context) : news.getTopic().getLocal());
            newValues.put("isinterestTopic", news.getTopic().isInterest() ? 1 : 0);
            // Copies the follow state from FollowingTopicsGo, counting only IsFollowing=1.
            // insertTopic later keeps isfollowedFopic in sync when the user changes it.
            newValues.put("isfollowedFopic", isTopicFollowedOrUnfollowed(news.getTopic().getId(),true) ? 1 : 0);
            database.insertWithOnConflict("TopicsGo", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Saves an article to SavedNewsGo, replacing any earlier save of the same id. The text is
     * stored in both textnews and htmlnews, and the save time is set to now. Any failure drops the
     * save silently.
     */
    public void SaveNews(News news) {
        try {
            ContentValues newValues = new ContentValues();
            newValues.put("idnews", news.getId());
            newValues.put("titlenews", news.getTitle());
            newValues.put("imagenews", news.getImage());
            newValues.put("textnews", news.getText());
            newValues.put("htmlnews", news.getText());
            newValues.put("sourcenews", news.getSource().getId());
            // The topic id is read in its own try so that an article without a topic is still
            // saved, just without topicnews.
            try {
                newValues.put("topicnews", news.getTopic().getId());
            } catch (Exception ext) {
            }
            newValues.put("urlnews", news.getUrl());
            newValues.put("tempsnews", news.getTemps());
            // Formats the current time as yyyy.MM.dd HH:mm:ss. For example, 5 March 2024 at
            // 09:07:03 becomes 2024.03.05 09:07:03, and such strings sort in time order.
            String date = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date());
            newValues.put("tempssavenews", date);
            newValues.put("isbreaking", news.isBreaking());
            newValues.put("breakingstate", news.getBreakingState());
            database.insertWithOnConflict("SavedNewsGo", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ex) {

        }
    }


    /**
     * Removes a saved article by id. Errors reach the caller.
     */
    public void deletefromsaved(int id) {
        String sql = "DELETE FROM SavedNewsGo WHERE idnews=" + id;
        database.execSQL(sql);
    }



    //  like comment tables

    public void likeComment(int id, int type) {
        // Inserts the reaction, where type 1 is a like and 0 is a dislike. id is the primary key,
        // so if the comment already has a reaction, the insert fails and the error is swallowed,
        // leaving the old reaction in place. To switch a reaction, call unlikeComment first.
        try {
            String sql = "INSERT INTO CommentLike (id,type) values ('" + id + "','"+type+"') ";
            database.execSQL(sql);
        } catch (Exception ext) {

        }

    }

    /**
     * Deletes any reaction row for the comment id, whether it is a like or a dislike.
     */
    public void unlikeComment(int id) {
        String sql = "DELETE FROM CommentLike WHERE id=" + id;
        database.execSQL(sql);
    }

    /**
     * True only when the comment's stored reaction type is 1.
     */
    public boolean isCommentLiked(int id) {
        Cursor data = null;
        try {
            String sql = "SELECT * FROM CommentLike WHERE type=1 AND id= " + id;
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return true;
            } else {
                return false;
            }
        } finally {
            data.close();
        }

    }
    /**
     * True only when the comment's stored reaction type is 0. A comment with no row is neither
     * liked nor disliked.
     */
    public boolean isCommentDisliked(int id) {
        Cursor data = null;
        try {
            String sql = "SELECT * FROM CommentLike WHERE type=0 AND id= " + id;
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return true;
            } else {
                return false;
            }
        } finally {
            data.close();
        }

    }

    //  like post comment tables

    public void likePostComment(int id, int type) {
        // Works like likeComment but on PostCommentLike. A second reaction to the same id fails
        // and only prints its stack trace, so callers must call unlikePostComment before changing
        // a reaction.
        try {
            String sql = "INSERT INTO PostCommentLike (id,type) values ('" + id + "','"+type+"') ";
            database.execSQL(sql);
        } catch (Exception ext) {
            ext.printStackTrace();
        }

    }

    /**
     * Deletes the reaction row for the post comment, whatever its type.
     */
    public void unlikePostComment(int id) {
        String sql = "DELETE FROM PostCommentLike WHERE id=" + id;
        database.execSQL(sql);
    }

    /**
     * True when the post comment's stored reaction type is 1.
     */
    public boolean isPostCommentLiked(int id) {
        Cursor data = null;
        try {
            String sql = "SELECT * FROM PostCommentLike WHERE type=1 AND id= " + id;
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return true;
            } else {
                return false;
            }
        } finally {
            data.close();
        }

    }

    /**
     * True when the post comment's stored reaction type is 0.
     */
    public boolean isPostCommentDisliked(int id) {
        Cursor data = null;
        try {
            String sql = "SELECT * FROM PostCommentLike WHERE type=0 AND id= " + id;
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return true;
            } else {
                return false;
            }
        } finally {
            data.close();
        }

    }


    /**
     * Returns saved articles, most recently saved first. Each article's source comes from
     * getSource and its topic is built from the joined TopicsGo row.
     */
    public ArrayList getSavedNews() {
        ArrayList savednews = new ArrayList<News>();
        Cursor data = null;
        try {
            // This is an inner join, so a saved article is returned only while its topic id exists
            // in TopicsGo. Clearing TopicsGo through clearTopicsGo hides saved articles until
            // their topics are stored again.
            String sql = "SELECT * FROM SavedNewsGo JOIN TopicsGo ON SavedNewsGo.topicnews=TopicsGo.id  ORDER BY tempssavenews DESC ";
            data = database.rawQuery(sql, new String[]{});
            while (data.moveToNext()) {
                News news = new News();
                Topic topic = new Topic();
                topic.setId(data.getInt(data.getColumnIndexOrThrow("topicnews")));
                topic.setTitle(data.getString(data.getColumnIndexOrThrow("topicName")));
                topic.setPhoto(data.getString(data.getColumnIndexOrThrow("topicPhoto")));
                // Every saved article is given view type 4, regardless of how it was shown when it
                // was saved.
                news.setViewType(4);

                news.setId(data.getInt(data.getColumnIndexOrThrow("idnews")));
                news.setTitle(data.getString(data.getColumnIndexOrThrow("titlenews")));
                news.setImage(data.getString(data.getColumnIndexOrThrow("imagenews")));
                news.setText(data.getString(data.getColumnIndexOrThrow("textnews")));
                news.setSource(getSource(data.getInt(data.getColumnIndexOrThrow("sourcenews"))));
                news.setTopic(topic);
                news.setUrl(data.getString(data.getColumnIndexOrThrow("urlnews")));
                news.setTemps(data.getString(data.getColumnIndexOrThrow("tempsnews")));
                news.setTempssaved(data.getString(data.getColumnIndexOrThrow("tempssavenews")));
                news.setBreakingState(data.getInt(data.getColumnIndexOrThrow("breakingstate")));
                Boolean wcomments = false;
                // isbreaking is stored as an integer, and only the value 1 counts as breaking.
                if (data.getInt(data.getColumnIndexOrThrow("isbreaking")) == 1) {
                    wcomments = true;
                }
                news.setBreaking(wcomments);
                savednews.add(news);
            }
        } finally {
            data.close();
        }

        return savednews;
    }

    /**
     * True when the news item's stored reaction equals the given type. Since id is the primary
     * key, at most one type can match.
     */
    public static boolean isNewsLiked(int id,int type) {
        Cursor data = null;
        try {
            String sql = "SELECT * FROM NewsLike WHERE id= "+id+" AND  type="+type;
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return true;
            } else {
                return false;
            }
        } finally {
            data.close();
        }
    }

    /**
     * Returns the stored reaction type for a news item, or 0 when it has none. A stored type of 0
     * therefore looks the same as no reaction.
     */
    public int getNewsOldReaction(int id) {
        Cursor data = null;
        try {
            String sql = "SELECT * FROM NewsLike WHERE id= " + id;
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return Integer.parseInt(data.getString(data.getColumnIndexOrThrow("type")));
            } else {
                return 0;
            }
        } finally {
            data.close();
        }
    }

    /**
     * Returns the feed item's stored reaction type, or 0 when there is no row, written by
     * likeNewsFeed.
     */
    public int getNewsFeedOldReaction(int id ) {
        Cursor data = null;
        try {
            String sql = "SELECT * FROM NewsFeedLike WHERE id= "+ id ;
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return Integer.parseInt(data.getString(data.getColumnIndexOrThrow("type")));
            } else {
                return 0;
            }
        } finally {
            data.close();
        }
    }




    /**
     * Deletes before inserting so that the primary key on id never collides. Each call replaces
     * the item's previous reaction with the new type.
     */
    public static void likeNews(int id, int type) {
        unlikeNews(id);
        String sql = "INSERT INTO NewsLike (id,type) values ('" + id + "','"+type+"') ";
        database.execSQL(sql);

    }

    public static void unlikeNews(int id) {
        String sql = "DELETE FROM NewsLike WHERE id=" + id;
        database.execSQL(sql);
    }

    /**
     * Adds the topic to Topics only if isTopicFollowed finds no row with that id. insert does not
     * replace an existing id, so the check avoids a failed duplicate.
     */
    public void followTopic(Topic topic) {
        if (!isTopicFollowed(topic.getId())) {
            ContentValues newValues = new ContentValues();
            newValues.put("id", topic.getId());
            newValues.put("topicName", topic.getTitle());
            newValues.put("topicPhoto", topic.getPhoto());
            newValues.put("edition", topic.getEdition());
            newValues.put("ordre", topic.getOrdre());
            database.insert("Topics", null, newValues);
        }
    }



    /**
     * Empties Topics, which removes the topics followTopic added and also the topic rows written
     * by trackNews and saveNewsGo.
     */
    public void removeAllTopics() {
        String sql = "DELETE FROM Topics";
        database.execSQL(sql);
    }



    /**
     * Deletes the topic row by id. isTopicFollowed then returns false for it.
     */
    public void unfollowTopic(Topic topic) {
        String sql = Helpers.startBuilder("DELETE FROM Topics WHERE id=").append(topic.getId()).toString();
        database.execSQL(sql);
    }

    /**
     * Counts every row in Topics, whichever method wrote it. COUNT(*) always returns one row, so
     * the 0 branch is reached only if no row comes back at all.
     */
    public int nbrTopicsInEdition() {
        Cursor data = null;
        try {
            String sql = "SELECT COUNT(*) as cc FROM Topics ";
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return Integer.parseInt(data.getString(data.getColumnIndexOrThrow("cc")));
            } else {
                return 0;
            }
        } finally {
            data.close();
        }
    }

    /**
     * Upserts the city into FollowingLocalsGo by LocalId. If the write fails, it returns before
     * touching the primary city.
     */
    public void insertLocalCity(City city , Context context) {

        try {
            ContentValues newValues = new ContentValues();
            newValues.put("LocalId", city.getId());
            newValues.put("cityname", city.getName());
            newValues.put("cityShortname", city.getShortname());
            newValues.put("state", city.getState());
            newValues.put("countryShortName", city.getCountryShortName());
            newValues.put("countryLongName", city.getCountryLongName());
            newValues.put("region", city.getRegion());
            newValues.put("country", city.getCountry());

            database.insertWithOnConflict("FollowingLocalsGo", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        try {
            // Makes this city the primary city when City.getfollowedLocalCities returns an empty
            // list after the insert. Errors here leave the primary city as it was.
            if(City.getfollowedLocalCities(context,0).size() == 0){
                Tools.setPrimaryCity(context,city);
            }
        }catch (Exception ext){

        }
    }

    /**
     * Unfollows a local city and keeps a primary city set when possible. The primary id is read
     * before the delete, and it stays 0 if Tools throws.
     */
    public void deletefollowingLocalCity(Context context, City local) {
        int primarycityId = 0;
        try {
            primarycityId= Tools.getPrimaryCity(context);
        }catch (Exception ext){

        }

        String sql = Helpers.startBuilder("DELETE FROM FollowingLocalsGo WHERE LocalId=").append(local.getId()).toString();
        database.execSQL(sql);

        try {
            // If the removed city was the primary, the first city left in getAllFollowedLocal for
            // the current country becomes the new primary. When the list is empty, get(0) throws,
            // the error is swallowed, and the primary stays pointing at the removed id.
            if(local.getId() == primarycityId) {
                Tools.setPrimaryCity(context, (City) getAllFollowedLocal(0,context).get(0));
            }
        }catch (Exception ext){

        }

        try {
            // This catches the case the promotion could not handle. If the primary is still the
            // removed city, it is cleared and DAOG2.updateFollowedCity is called with this city
            // and 0.
            if (local.getId() == Tools.getPrimaryCity(context)) {
                Tools.removePrimaryCity(context);
                DAOG2.updateFollowedCity(local,0,context);
            }
        } catch (Exception ex) {

        }
    }
    /**
     * Deletes every followed local city for all countries; the context parameter is not read.
     */
    public static void clearCities(Context context) {
        String sql = "DELETE FROM FollowingLocalsGo ";
        database.execSQL(sql);
    }

    public static void clearNotFollowedcities(Context context,ArrayList localcities) {
        City.LocalCitiesListToString(localcities).isEmpty();
    }

    /**
     * True when LocalId is present in FollowingLocalsGo, for any country.
     */
    public static boolean isLocalCityFollowed(int LocalId) {
        Cursor data = null;
        try {
            String sql = "SELECT * FROM FollowingLocalsGo WHERE LocalId= " + LocalId;
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return true;
            } else {
                return false;
            }
        } finally {
            data.close();
        }
    }
    /**
     * Returns followed cities whose country equals Tools.defaultLocal, so cities followed under
     * another country are left out. A positive limit returns the highest LocalIds first; 0 or
     * below returns all of them, unordered. Errors are printed, and the cities read so far are
     * returned.
     */
    public static ArrayList getAllFollowedLocal(int limit,Context context) {
        ArrayList locales = new ArrayList<City>();
        Cursor data = null;
        try {
            int defaultlocal = Tools.defaultLocal(context);
            if (limit > 0) {
                String sql = "SELECT * FROM FollowingLocalsGo where country="+defaultlocal+"  ORDER BY LocalId DESC LIMIT  " + limit;
                data = database.rawQuery(sql, new String[]{});
            } else {
                String sql = "SELECT * FROM FollowingLocalsGo where country="+defaultlocal+" ";
                data = database.rawQuery(sql, new String[]{});
            }
            while (data.moveToNext()) {
                City city = new City();
                city.setId(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("LocalId"))));
                city.setName(data.getString(data.getColumnIndexOrThrow("cityname")));
                city.setShortname(data.getString(data.getColumnIndexOrThrow("cityShortname")));
                city.setState(data.getString(data.getColumnIndexOrThrow("state")));
                city.setCountryShortName(data.getString(data.getColumnIndexOrThrow("countryShortName")));
                city.setCountryLongName(data.getString(data.getColumnIndexOrThrow("countryLongName")));
                city.setRegion(data.getString(data.getColumnIndexOrThrow("region")));
                city.setCountry(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("country"))));
                locales.add(city);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            data.close();
        }


        return locales;
    }

    /**
     * Looks up one followed city by id within the default country. It returns an empty City when
     * there is no match and null when an exception occurs, so callers should handle both.
     */
    public static City getPrimaryLocal(int LocalCityId,Context context) {
        City city = new City();
        try {
            int defaultlocal = Tools.defaultLocal(context);
            String sql = "SELECT * FROM FollowingLocalsGo where LocalId=" + LocalCityId + " and country="+defaultlocal;
            Cursor data = database.rawQuery(sql, new String[]{});
            while (data.moveToNext()) {
                city.setId(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("LocalId"))));
                city.setName(data.getString(data.getColumnIndexOrThrow("cityname")));
                city.setShortname(data.getString(data.getColumnIndexOrThrow("cityShortname")));
                city.setState(data.getString(data.getColumnIndexOrThrow("state")));
                city.setCountryShortName(data.getString(data.getColumnIndexOrThrow("countryShortName")));
                city.setCountryLongName(data.getString(data.getColumnIndexOrThrow("countryLongName")));
                city.setRegion(data.getString(data.getColumnIndexOrThrow("region")));
                city.setCountry(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("country"))));

            }
            return city;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Wipes the user's stored data table by table inside one try. If one DELETE throws, the tables
     * after it keep their rows. Likes, settings, tabs and caches are not touched.
     */
    public static void clearuserData(Context context) {
        try {
            String sql = "DELETE FROM followinguser ";
            database.execSQL(sql);
            sql = "DELETE FROM Engagements ";
            database.execSQL(sql);
            sql = "DELETE FROM EngagementsTopics ";
            database.execSQL(sql);
            sql = "DELETE FROM bannedaUsers ";
            database.execSQL(sql);
            sql = "DELETE FROM blockedUsers ";
            database.execSQL(sql);
            sql = "DELETE FROM TrackNews ";
            database.execSQL(sql);
            sql = "DELETE FROM TrackNewsTopics ";
            database.execSQL(sql);

            sql = "DELETE FROM FollowingSourcesGo ";
            database.execSQL(sql);
            sql = "DELETE FROM FollowingTopicsGo ";
            database.execSQL(sql);
            sql = "DELETE FROM FollowingLocalsGo ";
            database.execSQL(sql);

            sql = "DELETE FROM SavedNewsGo ";
            database.execSQL(sql);
            sql = "DELETE FROM TrackEngagement3g ";
            database.execSQL(sql);
        } catch (Exception ex) {

        }

    }


    /**
     * True when the source id is in BANNEDSOURCES.
     */
    public boolean isSourceBanned(int id) {
        Cursor data = null;
        try {
            String sql = "SELECT * FROM BANNEDSOURCES WHERE id= " + id;
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return true;
            } else {
                return false;
            }
        } finally {
            data.close();
        }

    }


    /**
     * Bans the source once. The existence check keeps insert from failing on the id primary key.
     */
    public void banneSource(Source source) {
        if (!isSourceBanned(source.getId())) {
            ContentValues newValues = new ContentValues();
            newValues.put("id", source.getId());
            newValues.put("name", source.getName());
            newValues.put("url", source.getUrl());
            database.insert("BANNEDSOURCES", null, newValues);
        }
    }

    /**
     * Removes the source from the banned list by id.
     */
    public void unbanneSource(Source source) {
        String sql = Helpers.startBuilder("DELETE FROM BANNEDSOURCES WHERE id=").append(source.getId()).toString();
        database.execSQL(sql);
    }

    /**
     * Returns banned sources, newest id first, with id, name and url filled in.
     */
    public ArrayList bannedSources() {
        ArrayList sources = new ArrayList<Source>();
        Cursor data = null;
        try {
            String sql = "SELECT * FROM BANNEDSOURCES ORDER BY id DESC";
            data = database.rawQuery(sql, new String[]{});
            while (data.moveToNext()) {
                Source source = new Source();
                source.setId(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("id"))));
                source.setName(data.getString(data.getColumnIndexOrThrow("name")));
                source.setUrl(data.getString(data.getColumnIndexOrThrow("url")));
                sources.add(source);
            }
        } finally {
            data.close();
        }

        return sources;
    }

    /**
     * Upserts the source into FollowingSourcesGo, with IsFollowing set to 1 for followed and 0 for
     * unfollowed. One row per SourceId means the newest choice replaces the old one. A null
     * isFollowing throws during unboxing inside the try, and nothing is stored.
     */
    public void insertSource(Source source, Boolean isFollowing) {

        try {
            ContentValues newValues = new ContentValues();
            int isfo = 0;
            if (isFollowing) {
                isfo = 1;
            }
            newValues.put("SourceId", source.getId());
            newValues.put("IsFollowing", isfo);
            newValues.put("SourceName", source.getName());
            newValues.put("SourceUrl", source.getUrl());
            newValues.put("Isverified", source.getIsverified());

            database.insertWithOnConflict("FollowingSourcesGo", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ex) {

        }
    }

    /**
     * Upserts the topic with its follow state into FollowingTopicsGo. ContentValues binds the
     * Boolean as 1 or 0, which matches the IsFollowing=1 and IsFollowing=0 lookups elsewhere. It
     * then mirrors the state into TopicsGo.isfollowedFopic so that the ordering in
     * getAllTopicsWithScoreN stays current.
     */
    public void insertTopic(Topic topic, Boolean isFollowing) {

        try {
            ContentValues newValues = new ContentValues();
            newValues.put("TopicId", topic.getId());
            newValues.put("IsFollowing", isFollowing);
            newValues.put("TopicName", topic.getTitle());
            newValues.put("TopicPhoto", topic.getPhoto());
            database.insertWithOnConflict("FollowingTopicsGo", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ex) {

        }

        try {
            if(isFollowing){
                database.execSQL("UPDATE TopicsGo SET isfollowedFopic = 1  WHERE Id=" + topic.getId());
            }else{
                database.execSQL("UPDATE TopicsGo SET isfollowedFopic = 0  WHERE Id=" + topic.getId());
            }
        } catch (Exception exx) {

        }
    }


    /**
     * True only when the source has a row whose IsFollowing matches the requested state. A source
     * never stored returns false for both true and false.
     */
    public static boolean isSourceFollowedOrUnfollowed(int id, Boolean isFollowing) {
        Cursor data = null;
        try {
            int isfo = 0;
            if (isFollowing) {
                isfo = 1;
            }
            String sql = "SELECT * FROM FollowingSourcesGo WHERE SourceId= " + id + " AND IsFollowing=" + isfo;
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return true;
            } else {
                return false;
            }
        } finally {
            data.close();
        }


    }

    /**
     * True only when the topic's row matches the requested follow state. trackNewsN uses this with
     * true to set isfollowedFopic.
     */
    public static boolean isTopicFollowedOrUnfollowed(int id, Boolean isFollowing) {
        Cursor data = null;
        try {
            int isfo = 0;
            if (isFollowing) {
                isfo = 1;
            }
            String sql = "SELECT * FROM FollowingTopicsGo WHERE TopicId= " + id + " AND IsFollowing=" + isfo;
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return true;
            } else {
                return false;
            }
        } finally {
            data.close();
        }
    }
    /**
     * True when TopicsGo already holds the news item's topic id. Any exception, including a news
     * item with no topic, returns false.
     */
    public static boolean isTopicExist(News news) {
        try {
            Cursor data = null;
            String sql = "SELECT * FROM TopicsGo WHERE id= " + news.getTopic().getId();
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return true;
            } else {
                data.close();
            }
        } catch (Exception ex) {

        }
        return false;


    }


    /**
     * Lists sources in the requested follow state with id, name and url. A positive limit returns
     * the highest SourceIds first. Errors are printed, and the sources read so far are returned.
     */
    public ArrayList getAllFollowedOrUnfollowedSources(Boolean isFollowing,int limit) {
        ArrayList followedsources = new ArrayList<Source>();
        Cursor data = null;
        try {
            int isfo = 0;
            if (isFollowing) {
                isfo = 1;
            }
            if(limit > 0){
                String sql = "SELECT * FROM FollowingSourcesGo where IsFollowing=" + isfo + " ORDER BY SourceId DESC LIMIT " + limit;
                data = database.rawQuery(sql, new String[]{});
            }else{
                String sql = "SELECT * FROM FollowingSourcesGo where IsFollowing=" + isfo;
                data = database.rawQuery(sql, new String[]{});
            }



            while (data.moveToNext()) {
                Source source = new Source();
                source.setId(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("SourceId"))));
                source.setName(data.getString(data.getColumnIndexOrThrow("SourceName")));
                source.setUrl(data.getString(data.getColumnIndexOrThrow("SourceUrl")));
                followedsources.add(source);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            data.close();
        }


        return followedsources;
    }

    /**
     * Lists topics in the requested follow state. A positive limit orders by TopicId descending
     * and caps the count.
     */
    public ArrayList getAllFollowedOrUnfollowedTopics(Boolean isFollowing,int limit) {
        ArrayList followedtopics = new ArrayList<Topic>();
        Cursor data = null;
        try {
            int isfo = 0;
            if (isFollowing) {
                isfo = 1;
            }

            if(limit > 0){
                String sql = "SELECT * FROM FollowingTopicsGo WHERE IsFollowing= " + isfo +" ORDER BY TopicId DESC LIMIT  "+limit;
                data = database.rawQuery(sql, new String[]{});
            }else{
                String sql = "SELECT * FROM FollowingTopicsGo WHERE IsFollowing= " + isfo;
                data = database.rawQuery(sql, new String[]{});
            }



            while (data.moveToNext()) {
                Topic topic = new Topic();
                // Topics listed from FollowingTopicsGo are given type 2. The score lists below use
                // types 3 and 4.
                topic.setType(2);
                topic.setId(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("TopicId"))));
                topic.setTitle(data.getString(data.getColumnIndexOrThrow("TopicName")));
                topic.setPhoto(data.getString(data.getColumnIndexOrThrow("TopicPhoto")));
                followedtopics.add(topic);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            data.close();
        }


        return followedtopics;
    }

    /**
     * Returns only the ids of all Topics rows, unordered. Query errors reach the caller, and the
     * close call swallows its own errors.
     */
    public ArrayList followedTopics() {

        ArrayList topics = new ArrayList<Topic>();
        Cursor data = database.rawQuery("SELECT * FROM Topics", new String[]{});

        while (data.moveToNext()) {
            Topic topic = new Topic();
            topic.setId(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("id"))));
            topics.add(topic);
        }
        try {
            data.close();
        } catch (Exception ex) {

        }
        return topics;
    }


    /**
     * Deletes the stored value for this setting id, so isSettingActive falls back to its default.
     */
    public void removeSetting(Setting setting) {
        String sql = Helpers.startBuilder("DELETE FROM Settings WHERE id=").append(setting.getId()).toString();
        database.execSQL(sql);
    }

    /**
     * Deletes and then inserts, because addSetting uses insert, which does not overwrite an
     * existing id.
     */
    public void updateSetting(Setting setting) {
        removeSetting(setting);
        addSetting(setting);
    }

    /**
     * Stores the active flag as the text ok or ko. Every reader compares against ok, so any other
     * value reads as inactive.
     */
    public void addSetting(Setting setting) {
        ContentValues newValues = new ContentValues();
        String svalue;
        if (setting.getActive()) {
            svalue = "ok";
        } else {
            svalue = "ko";
        }
        newValues.put("id", setting.getId());
        newValues.put("svalue", svalue);
        database.insert("Settings", null, newValues);
    }

    /**
     * Reads all stored settings back. An svalue of ok means active, and anything else means
     * inactive.
     */
    public static ArrayList getallSettingsdb() {
        ArrayList settings = new ArrayList<Setting>();
        Cursor data = null;
        try {
            String sql = "SELECT * FROM Settings ";
            data = database.rawQuery(sql, new String[]{});
            while (data.moveToNext()) {
                Setting setting = new Setting();
                setting.setId(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("id"))));
                if (data.getString(data.getColumnIndexOrThrow("svalue")).equals("ok")) {
                    setting.setActive(true);
                } else {
                    setting.setActive(false);
                }
                settings.add(setting);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            data.close();
        }
        return settings;
    }

    /**
     * Marks a tooltip id as seen. Using REPLACE on the primary key makes repeated calls harmless.
     */
    public void addTooltip(int id) {
        try {
            ContentValues newValues = new ContentValues();
            newValues.put("id", id);
            database.insertWithOnConflict("Tooltip", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True once addTooltip has stored this id.
     */
    public boolean checkTooltip(int settingid) {
        Cursor data = null;
        try {
            String sql = "SELECT * FROM Tooltip WHERE id= " + settingid;
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return true;
            } else {
                return false;
            }
        } finally {
            data.close();
        }
    }

    /**
     * Returns the stored value for the setting when there is one. Otherwise it returns the active
     * default the caller passes in, so a setting that was never changed keeps its default.
     */
    public boolean isSettingActive(Setting setting, boolean active) {
        Cursor data = null;
        try {
            String sql = "SELECT * FROM Settings WHERE id= " + setting.getId();
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                String ss = data.getString(data.getColumnIndexOrThrow("svalue"));
                if (ss.equals("ok")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return active;
            }
        } finally {
            data.close();
        }
    }

    /**
     * True when the article id is present in SavedNewsGo.
     */
    public boolean isNewsSaved(int idn) {
        Cursor data = null;
        try {

            String sql = "SELECT * FROM SavedNewsGo WHERE idnews= " + idn;
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return true;
            } else {
                return false;
            }
        } finally {
            data.close();
        }
    }

    /**
     * Caches a news item for a tab, and also upserts its source and its topic. Because idnews is
     * the primary key of NewsCacheGo, an item can sit under only one tab at a time, and the latest
     * save wins.
     */
    public static void saveNewsGo(News news, int tabid, int ordre,int dashcall) {
        try {
            ContentValues newValues = new ContentValues();
            newValues.put("idnews", news.getId());
            newValues.put("titlenews", news.getTitle());
            newValues.put("imagenews", news.getImage());
            newValues.put("textnews", news.getText());
            newValues.put("sourcenews", news.getSource().getId());
            newValues.put("topicnews", news.getTopic().getId());
            newValues.put("urlnews", news.getUrl());
            newValues.put("temsnews", news.getTemps());
            newValues.put("breakingstate", news.getBreakingState());
            newValues.put("likes", news.getLikes());
            newValues.put("dislikes", news.getDislikes());
            newValues.put("comments", news.getTtcomments());
            newValues.put("shares", news.getTtpartages());
            newValues.put("tab", tabid);
            newValues.put("dashcall", dashcall);
            newValues.put("viewType", news.getViewType());
            newValues.put("ordre", ordre);

            // Errors are swallowed so that the source and topic writes below still run.
            database.insertWithOnConflict("NewsCacheGo", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ex) {

        }

        // sources
        try {
            ContentValues newValues = new ContentValues();
            newValues.put("idsource", news.getSource().getId());
            newValues.put("namesource", news.getSource().getName());
            newValues.put("urlsource", news.getSource().getUrl());
            database.insertWithOnConflict("Sources", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ex) {

        }

        //Topics

        try {
            ContentValues newValues = new ContentValues();
            newValues.put("id", news.getTopic().getId());
            newValues.put("topicName", news.getTopic().getTitle());
            newValues.put("topicPhoto", news.getTopic().getPhoto());
            newValues.put("edition", news.getTopic().getEdition());
            // REPLACE removes the old Topics row before inserting, so any column not given here,
            // such as ordre, is left null.
            database.insertWithOnConflict("Topics", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ex) {

        }
    }

    /**
     * Reads one cached item by id when idnews is above 0. Otherwise it reads the first nbr items
     * of the tab, ordered by dashcall descending, then ordre ascending, then idnews descending.
     * Each item's source comes from getSource. A tab read also deletes the tab's other cached
     * rows.
     */
    public static ArrayList getCacheNewsGo(int tab, int nbr,int idnews) {
        ArrayList news = new ArrayList<News>();
        // The id list for the cleanup starts at 1, and each id read is appended to it. For
        // example, reading ids 50 and 42 gives 1,50,42.
        String sourcesin = "1";
        Cursor data = null;
        try {
            if(idnews > 0){
                String sql = "SELECT * FROM NewsCacheGo WHERE idnews=" + idnews;
                data = database.rawQuery(sql, new String[]{});
            }else {
                String sql = "SELECT * FROM NewsCacheGo WHERE tab = " + tab + " ORDER BY dashcall DESC, ordre ASC, idnews DESC LIMIT " + nbr;
                data = database.rawQuery(sql, new String[]{});
            }
            while (data.moveToNext()) {
                News nn = new News();
                nn.setId(data.getInt(data.getColumnIndexOrThrow("idnews")));
                nn.setViewType(data.getInt(data.getColumnIndexOrThrow("viewType")));
                nn.setTitle(data.getString(data.getColumnIndexOrThrow("titlenews")));
                nn.setImage(data.getString(data.getColumnIndexOrThrow("imagenews")));
                nn.setText(data.getString(data.getColumnIndexOrThrow("textnews")));
                nn.setSource(getSource(data.getInt(data.getColumnIndexOrThrow("sourcenews"))));
                nn.setTopic(getTopic(data.getInt(data.getColumnIndexOrThrow("topicnews"))));
                nn.setUrl(data.getString(data.getColumnIndexOrThrow("urlnews")));
                nn.setTemps(data.getString(data.getColumnIndexOrThrow("temsnews")));
                nn.setLikes(data.getInt(data.getColumnIndexOrThrow("likes")));
                nn.setDislikes(data.getInt(data.getColumnIndexOrThrow("dislikes")));
                nn.setTtcomments(data.getInt(data.getColumnIndexOrThrow("comments")));
                nn.setTtpartages(data.getInt(data.getColumnIndexOrThrow("shares")));
                nn.setBreakingState(data.getInt(data.getColumnIndexOrThrow("breakingstate")));
                news.add(nn);
                sourcesin = sourcesin + "," + nn.getId();
            }
        } catch (Exception ex) {


        } finally {
            data.close();
        }

        // Only tab reads prune the cache. With the list 1,50,42, every other row of the tab is
        // deleted, so the cache never holds more than the last read returned. If nothing was read,
        // the list is just 1, and the whole tab is cleared except an item with id 1.
        if(idnews == 0) {
            String sql1 = "DELETE FROM NewsCacheGo WHERE tab = " + tab + " AND idnews NOT IN (" + sourcesin + ")";
            try {
                database.execSQL(sql1);
            } catch (Exception ex) {

            }
        }

        return news;
    }

    /**
     * Empties the tab cache for every tab and ignores errors.
     */
    public static void clearCacheNews() {

        String sql1 = "DELETE FROM NewsCacheGo ";
        try {
            database.execSQL(sql1);
        } catch (Exception ex) {

        }


    }

    /**
     * Works like saveNewsGo, but the row is keyed by usedFor in NewsCache. saveSectionData uses
     * this with the section id as usedFor and the list position as ordre.
     */
    public static void saveNews(News news, int usedfor, int ordre, int dashcall) {
        try {
            ContentValues newValues = new ContentValues();
            newValues.put("idnews", news.getId());
            newValues.put("titlenews", news.getTitle());
            newValues.put("imagenews", news.getImage());
            newValues.put("textnews", news.getText());
            newValues.put("sourcenews", news.getSource().getId());
            newValues.put("topicnews", news.getTopic().getId());
            newValues.put("urlnews", news.getUrl());
            newValues.put("temsnews", news.getTemps());
            newValues.put("breakingstate", news.getBreakingState());
            newValues.put("usedFor", usedfor);
            newValues.put("ordre", ordre);
            newValues.put("dashcall", dashcall);
            database.insertWithOnConflict("NewsCache", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ex) {

        }

        // sources
        try {
            ContentValues newValues = new ContentValues();
            newValues.put("idsource", news.getSource().getId());
            newValues.put("namesource", news.getSource().getName());
            newValues.put("urlsource", news.getSource().getUrl());
            database.insertWithOnConflict("Sources", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ex) {

        }

        //Topics
        try {
            ContentValues newValues = new ContentValues();
            newValues.put("id", news.getTopic().getId());
            newValues.put("name", news.getTopic().getTitle());
            newValues.put("edition", news.getTopic().getEdition());
            database.insertWithOnConflict("Topics", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ex) {

        }
    }

    /**
     * Reads NewsCache the same way getCacheNewsGo reads NewsCacheGo, filtered by usedFor. Unlike
     * that method, exceptions are not caught here.
     */
    public static ArrayList getCacheNews(int usedfor, int nbr,int idnews) {
        ArrayList news = new ArrayList<News>();
        // The cleanup list starts at 0, so when nothing is read, every row of that usedFor is
        // deleted except an item with id 0.
        String sourcesin = "0";
        Cursor data = null;
        try {
            if(idnews > 0){
                String sql = "SELECT * FROM NewsCache WHERE idnews=" + idnews;
                data = database.rawQuery(sql, new String[]{});
            }else {
                String sql = "SELECT * FROM NewsCache WHERE usedFor = " + usedfor + " ORDER BY dashcall DESC, ordre ASC, idnews DESC LIMIT " + nbr;
                data = database.rawQuery(sql, new String[]{});
            }
            while (data.moveToNext()) {
                News nn = new News();
                nn.setId(data.getInt(data.getColumnIndexOrThrow("idnews")));
                nn.setTitle(data.getString(data.getColumnIndexOrThrow("titlenews")));
                nn.setImage(data.getString(data.getColumnIndexOrThrow("imagenews")));
                nn.setText(data.getString(data.getColumnIndexOrThrow("textnews")));
                nn.setSource(getSource(data.getInt(data.getColumnIndexOrThrow("sourcenews"))));
                nn.setTopic(getTopic(data.getInt(data.getColumnIndexOrThrow("topicnews"))));
                nn.setUrl(data.getString(data.getColumnIndexOrThrow("urlnews")));
                nn.setTemps(data.getString(data.getColumnIndexOrThrow("temsnews")));
                nn.setBreakingState(data.getInt(data.getColumnIndexOrThrow("breakingstate")));
                news.add(nn);
                sourcesin = sourcesin + "," + nn.getId();
            }  }
             finally {
            data.close();
        }
        if(idnews == 0) {
            String sql1 = "DELETE FROM NewsCache WHERE usedFor = " + usedfor + " AND idnews NOT IN (" + sourcesin + ")";
            try {
                database.execSQL(sql1);
            } catch (Exception ex) {

            }
        }

        return news;
    }

    /**
     * Pages through the News table ten items at a time, newest id first. A lastid of 0 returns the
     * first page; otherwise only ids below lastid are returned. For example, with lastid 500 the
     * page starts at id 499 or the next lower id. A positive idnews returns just that item.
     */
    public static ArrayList getSyncNews(int lastid, int idnews) {
        ArrayList news = new ArrayList<News>();
        Cursor data = null;
        try {
            if (idnews > 0) {
                String sql = "SELECT * FROM News WHERE idnews=" + idnews;
                data = database.rawQuery(sql, new String[]{});
            } else {
                String sql = "SELECT * FROM News WHERE (idnews<" + lastid + " OR " + lastid + "=0) ORDER BY idnews DESC LIMIT 10";
                data = database.rawQuery(sql, new String[]{});
            }
            while (data.moveToNext()) {
                News nn = new News();
                nn.setId(data.getInt(data.getColumnIndexOrThrow("idnews")));
                nn.setTitle(data.getString(data.getColumnIndexOrThrow("titlenews")));
                nn.setImage(data.getString(data.getColumnIndexOrThrow("imagenews")));
                nn.setText(data.getString(data.getColumnIndexOrThrow("textnews")));
                nn.setSource(getSource(data.getInt(data.getColumnIndexOrThrow("sourcenews"))));
                nn.setTopic(getTopic(data.getInt(data.getColumnIndexOrThrow("topicnews"))));
                nn.setUrl(data.getString(data.getColumnIndexOrThrow("urlnews")));
                nn.setTemps(data.getString(data.getColumnIndexOrThrow("temsnews")));
                news.add(nn);
            }
        } finally {
            data.close();
        }
        return news;
    }

    /**
     * Replaces the News table with newslist. It deletes every row first, then upserts each item
     * together with its source and topic, and an item that fails is skipped without stopping the
     * loop.
     */
    public static void syncNews(ArrayList newslist) {
        try {
            database.execSQL("DELETE FROM News");
        } catch (Exception ex) {

        }
        for (News news : (ArrayList<News>) newslist) {
            try {
                ContentValues newValues = new ContentValues();
                newValues.put("idnews", news.getId());
                newValues.put("titlenews", news.getTitle());
                newValues.put("imagenews", news.getImage());
                newValues.put("textnews", news.getText());
                newValues.put("sourcenews", news.getSource().getId());
                newValues.put("topicnews", news.getTopic().getId());
                newValues.put("urlnews", news.getUrl());
                newValues.put("temsnews", news.getTemps());
                database.insertWithOnConflict("News", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception ex) {

            }
            try {
                ContentValues newValues = new ContentValues();
                newValues.put("idsource", news.getSource().getId());
                newValues.put("namesource", news.getSource().getName());
                newValues.put("urlsource", news.getSource().getUrl());
                database.insertWithOnConflict("Sources", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception ex) {

            }
            try {
                ContentValues newValues = new ContentValues();
                newValues.put("id", news.getTopic().getId());
                newValues.put("name", news.getTopic().getTitle());
                newValues.put("edition", news.getTopic().getEdition());
                database.insertWithOnConflict("Topics", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Builds a Source from the Sources row with this id. When no row exists, it returns an empty
     * Source instead of null.
     */
    private static Source getSource(int idsource) {
        Source source = new Source();
        Cursor data = null;
        try {
            String sql = "SELECT * FROM Sources where idsource =" + idsource + " ";
            data = database.rawQuery(sql, new String[]{});
            while (data.moveToNext()) {
                source.setId(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("idsource"))));
                source.setName(data.getString(data.getColumnIndexOrThrow("namesource")));
                source.setUrl(data.getString(data.getColumnIndexOrThrow("urlsource")));
            }
        } finally {
            data.close();
        }


        return source;
    }

    private static Topic getTopic(int idtopic) {
        return null;
    }

    /**
     * Returns every Topics row ordered by ordre, with id, title and edition. A row whose edition
     * is null makes parseInt throw to the caller.
     */
    public ArrayList getAllTopics() {
        ArrayList topics = new ArrayList<Topic>();
        Cursor data = null;
        try {
            PreferenceManager.getDefaultSharedPreferences(context).getInt("edition", 1);
            String sql = "SELECT * FROM Topics order by ordre";
            data = database.rawQuery(sql, new String[]{});
            while (data.moveToNext()) {
                Topic topic = new Topic();
                topic.setId(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("id"))));
                topic.setTitle(data.getString(data.getColumnIndexOrThrow("topicName")));
                topic.setEdition(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("edition"))));
                topics.add(topic);
            }
        } finally {
            data.close();
        }


        return topics;
    }

    /**
     * True when Topics holds this id. That table is also written by trackNews and saveNewsGo, not
     * only by followTopic.
     */
    public boolean isTopicFollowed(int idsource) {
        Cursor data = null;
        try {
            String sql = "SELECT * FROM Topics WHERE id= " + idsource;
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return true;
            } else {
                return false;
            }
        } finally {
            data.close();
        }
    }

    /**
     * Ranks up to six sources by their summed TrackNews score, leaving out any source that has a
     * row in FollowingSourcesGo, whether followed or unfollowed. The condition on Sources.idsource
     * also drops tracked sources that have no Sources row. Each result gets type 1. Errors are
     * printed, and the sources read so far are returned.
     */
    public ArrayList getAllSourcesWithScore() {
        ArrayList sources = new ArrayList<Source>();
        Cursor data = null;
        try {
            String sql = "SELECT Source,SUM(Score) as totalscore,* FROM TrackNews LEFT JOIN Sources ON TrackNews.Source=Sources.idsource WHERE Sources.idsource NOT IN (SELECT SourceId FROM FollowingSourcesGo)   GROUP by TrackNews.Source ORDER BY  totalscore DESC limit 6  ";
            data = database.rawQuery(sql, new String[]{});
            while (data.moveToNext()) {
                Source source = new Source();
                source.setType(1);
                source.setId(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("Source"))));
                source.setScore(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("totalscore"))));
                source.setName(data.getString(data.getColumnIndexOrThrow("namesource")));
                sources.add(source);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            data.close();
        }


        return sources;
    }

    /**
     * Ranks TrackNews topics by summed score. check 1 includes every topic and marks them type 4.
     * Any other value leaves out topics present in FollowingTopicsGo and marks them type 3. The
     * interesets flag is only read when limit is positive; it then also keeps only topics whose
     * ordre is 1.
     */
    public ArrayList getAllTopicsWithScore(int limit,int check,int interesets) {
        ArrayList alltopics = new ArrayList<Topic>();
        Cursor data = null;
        try {

            String sql = "";
            if(limit > 0){
                if(check == 1) {
                    sql = "SELECT Topic,SUM(Score) as totalscore,* FROM TrackNews LEFT JOIN Topics ON TrackNews.Topic=Topics.id GROUP by TrackNews.Topic ORDER BY totalscore DESC LIMIT " + limit;
                }else{
                    if(interesets == 1){
                        sql = "SELECT Topic,SUM(Score) as totalscore,* FROM TrackNews LEFT JOIN Topics ON TrackNews.Topic=Topics.id WHERE Topics.id NOT IN (SELECT TopicId FROM FollowingTopicsGo  ) and Topics.ordre=1   GROUP by TrackNews.Topic ORDER BY totalscore DESC LIMIT " + limit;
                    }else {
                        sql = "SELECT Topic,SUM(Score) as totalscore,* FROM TrackNews LEFT JOIN Topics ON TrackNews.Topic=Topics.id WHERE Topics.id NOT IN (SELECT TopicId FROM FollowingTopicsGo  )  GROUP by TrackNews.Topic ORDER BY totalscore DESC LIMIT " + limit;
                    }
                }
            }else{
                if(check == 1) {
                    sql = "SELECT Topic,SUM(Score) as totalscore,* FROM TrackNews LEFT JOIN Topics ON TrackNews.Topic=Topics.id  GROUP by TrackNews.Topic ORDER BY totalscore DESC  ";
                }else{
                    sql = "SELECT Topic,SUM(Score) as totalscore,* FROM TrackNews LEFT JOIN Topics ON TrackNews.Topic=Topics.id WHERE Topics.id NOT IN (SELECT TopicId FROM FollowingTopicsGo  )  GROUP by TrackNews.Topic ORDER BY totalscore DESC  ";
                }

            }

            data = database.rawQuery(sql, new String[]{});
            while (data.moveToNext()) {
                Topic topic = new Topic();
                if(check == 1)
                    topic.setType(4);
                else
                    topic.setType(3);

                topic.setId(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("Topic"))));
                topic.setScore(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("totalscore"))));
                topic.setTitle(data.getString(data.getColumnIndexOrThrow("topicName")));
                topic.setPhoto(data.getString(data.getColumnIndexOrThrow("topicPhoto")));

                alltopics.add(topic);
            }
        } finally {
            data.close();
        }


        return alltopics;
    }

    /**
     * Works like getAllTopicsWithScore but reads TrackNewsX and TopicsGo, and keeps only topics in
     * the given edition whose country is the given one or 0. With showall 1 and a positive limit,
     * followed topics sort ahead of the rest, and within each group the higher score comes first.
     */
    public ArrayList getAllTopicsWithScoreN(int limit,int showall,int interesets,int edition,int country) {
        ArrayList alltopics = new ArrayList<Topic>();
        Cursor data = null;
        try {

            String sql = "";
            if(limit > 0){
                if(showall == 1) {
                    sql = "SELECT Topic,SUM(Score) as totalscore,* FROM TrackNewsX LEFT JOIN TopicsGo ON TrackNewsX.Topic=TopicsGo.id WHERE TopicsGo.edition=" + edition + " and (TopicsGo.country=" + country + " OR  TopicsGo.country=0 )   GROUP by TrackNewsX.Topic ORDER BY isfollowedFopic DESC , totalscore DESC LIMIT " + limit;
                }else{
                    if(interesets == 1){
                        sql = "SELECT Topic,SUM(Score) as totalscore,* FROM TrackNewsX LEFT JOIN TopicsGo ON TrackNewsX.Topic=TopicsGo.id WHERE TopicsGo.edition="+edition+" and (TopicsGo.country="+country+" OR  TopicsGo.country=0 ) and  TopicsGo.id NOT IN (SELECT TopicId FROM FollowingTopicsGo  ) and TopicsGo.isinterestTopic=1   GROUP by TrackNewsX.Topic ORDER BY totalscore DESC LIMIT " + limit;
                    }else {
                        sql = "SELECT Topic,SUM(Score) as totalscore,* FROM TrackNewsX LEFT JOIN TopicsGo ON TrackNewsX.Topic=TopicsGo.id WHERE TopicsGo.edition="+edition+" and (TopicsGo.country="+country+" OR  TopicsGo.country=0 ) and  TopicsGo.id NOT IN (SELECT TopicId FROM FollowingTopicsGo  )  GROUP by TrackNewsX.Topic ORDER BY totalscore DESC LIMIT " + limit;
                    }
                }
            }else{
                if(showall == 1) {
                    sql = "SELECT Topic,SUM(Score) as totalscore,* FROM TrackNewsX LEFT JOIN TopicsGo ON TrackNewsX.Topic=TopicsGo.id WHERE TopicsGo.edition="+edition+" and (TopicsGo.country="+country+" OR  TopicsGo.country=0 )  GROUP by TrackNewsX.Topic ORDER BY totalscore DESC  ";
                }else{
                    sql = "SELECT Topic,SUM(Score) as totalscore,* FROM TrackNewsX LEFT JOIN TopicsGo ON TrackNewsX.Topic=TopicsGo.id WHERE  TopicsGo.edition="+edition+" and (TopicsGo.country="+country+" OR  TopicsGo.country=0 ) and  TopicsGo.id NOT IN (SELECT TopicId FROM FollowingTopicsGo  )  GROUP by TrackNewsX.Topic ORDER BY totalscore DESC  ";
                }

            }

            data = database.rawQuery(sql, new String[]{});
            while (data.moveToNext()) {
                Topic topic = new Topic();
                if(showall == 1)
                    topic.setType(4);
                else
                    topic.setType(3);

                topic.setId(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("Topic"))));
                topic.setScore(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("totalscore"))));
                topic.setTitle(data.getString(data.getColumnIndexOrThrow("topicName")));
                topic.setPhoto(data.getString(data.getColumnIndexOrThrow("topicPhoto")));

                alltopics.add(topic);
            }
        } finally {
            data.close();
        }


        return alltopics;
    }

    /**
     * Returns the raw TrackNews rows as News objects that carry only id, time, score, and the ids
     * of source, topic and local. A missing local is skipped, and the row is still kept.
     */
    public ArrayList getAllTrakingNews() {
        ArrayList trakingnews = new ArrayList<News>();
        Cursor data = null;
        try {
            String sql = "SELECT * FROM TrackNews";
            data = database.rawQuery(sql, new String[]{});
            while (data.moveToNext()) {
                News nn = new News();
                nn.setId(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("Id"))));
                nn.setTemps(data.getString(data.getColumnIndexOrThrow("Time")));
                nn.setScore(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("Score"))));
                Source source = new Source();
                source.setId(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("Source"))));
                Topic topic = new Topic();
                topic.setId(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("Topic"))));
                try {
                    City city = new City();
                    city.setId(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("Local"))));
                    nn.setLocal(city);
                } catch (Exception ex) {

                }
                nn.setSource(source);
                nn.setTopic(topic);
                trakingnews.add(nn);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            data.close();
        }


        return trakingnews;
    }


    /**
     * Keeps only the 100 TrackNews rows with the highest Id; the nbr parameter is not read.
     */
    public void cleanTrackNews(int nbr) {
        String sql = "DELETE FROM TrackNews WHERE Id NOT IN (SELECT Id FROM TrackNews ORDER BY Id DESC LIMIT 100) ";
        database.execSQL(sql);
    }

    /**
     * Trims each engagement table to its 100 newest rows by id, so the statistics reflect recent
     * activity only.
     */
    public void cleanEngagements() {
        String sql = "DELETE FROM Engagements WHERE id NOT IN (SELECT id FROM Engagements ORDER BY id DESC LIMIT 100) ";
        database.execSQL(sql);
        sql = "DELETE FROM EngagementsTopics WHERE id NOT IN (SELECT id FROM EngagementsTopics ORDER BY id DESC LIMIT 100) ";
        database.execSQL(sql);
    }

    /**
     * Returns recent source engagements, newest first, one Learner per row with the source id and
     * points.
     */
    public ArrayList getEngagementStats() {
        ArrayList points = new ArrayList<Learner>();
        Cursor data = null;
        try {
            String sql = "SELECT * FROM Engagements ORDER BY id DESC";
            data = database.rawQuery(sql, new String[]{});
            while (data.moveToNext()) {
                Learner learner = new Learner();
                learner.setSource(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("source"))));
                learner.setPoints(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("points"))));
                points.add(learner);
            }
        } finally {
            data.close();
        }


        return points;
    }

    /**
     * Returns topic engagements. The topic id is stored through setSource, so callers read it with
     * the same getter they use for source ids.
     */
    public ArrayList getEngagementStatsTopics() {
        ArrayList points = new ArrayList<Learner>();
        Cursor data = null;
        try {
            String sql = "SELECT * FROM EngagementsTopics ORDER BY id DESC";
            data = database.rawQuery(sql, new String[]{});
            while (data.moveToNext()) {
                Learner learner = new Learner();
                learner.setSource(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("topic"))));
                learner.setPoints(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("points"))));
                points.add(learner);
            }
        } finally {
            data.close();
        }


        return points;
    }

    /**
     * Logs ptns points against the source and against the topic, each only when its id is above 0.
     * Pruning runs only after a topic insert, so an item with no topic is never followed by a
     * trim.
     */
    public void insertEngagement(News news, int ptns) {
        String sql;
        if (news.getSource().getId() > 0) {
            sql = Helpers.startBuilder("INSERT INTO Engagements (source,points) values ('").append(news.getSource().getId()).append("','").append(ptns).append("') ").toString();
            database.execSQL(sql);
        }
        if (news.getTopic().getId() > 0) {
            sql = Helpers.startBuilder("INSERT INTO EngagementsTopics (topic,points) values ('").append(news.getTopic().getId()).append("','").append(ptns).append("') ").toString();
            database.execSQL(sql);
            cleanEngagements();
        }

    }


    /**
     * Splits the news keywords on commas and stores each non-blank one, trimmed and lowercased,
     * once per news id, keyword and type. For example, AI, Space ,, with news 9 and type 3 stores
     * ai and space. Afterwards, rows are trimmed to the news ids found among the 200 newest rows.
     */
    public static void addTrackNewsuser(Context context,News news, int score, int type) {
        // The creation time is stored in epoch seconds. getAllTrackNewsUser later divides it by
        // 3600 to get hours.
        Long timecreated = System.currentTimeMillis() / 1000;
        try {
            String title = news.getKeywords();

            for (String text : title.split(",")) {
                if (!text.trim().isEmpty()) {
                    if (!isKeywordexist(news, text.trim().toLowerCase(), type)) {
                        ContentValues newValues = new ContentValues();
                        try {
                            // The current user's public key tags the row. If reading the user
                            // throws, 0 is stored instead, so tracking still works before any user
                            // exists.
                            String userId = User.getUser(context,false).getPublickey();
                            newValues.put("id_user", userId);
                        }catch (Exception ex){
                            newValues.put("id_user", 0);
                        }

                        newValues.put("id_news", news.getId());
                        newValues.put("id_source", news.getSource().getId());
                        newValues.put("id_topic", news.getTopic().getId());
                        newValues.put("country", news.getCountrygo());
                        newValues.put("langue", news.getLanguego());
                        newValues.put("newsKeyword", text.trim().toLowerCase());
                        newValues.put("score", score);
                        newValues.put("type", type);
                        newValues.put("timeCreated", timecreated);
                        try {
                            database.insertWithOnConflict("TrackuserNews", null, newValues, SQLiteDatabase.CONFLICT_FAIL);
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // The subquery takes the id_news values of the 200 newest rows. Every row belonging to
            // those news ids survives, even when that is more than 200 rows in total.
            String sql = "DELETE FROM TrackuserNews WHERE id_news NOT IN (SELECT id_news FROM TrackuserNews ORDER BY timeCreated DESC LIMIT 200) ";
            database.execSQL(sql);
        } catch (Exception ext) {

        }

    }

    /**
     * True when a row exists with this news id, keyword and type. The keyword is bound as a
     * parameter, so it must already be trimmed and lowercased to match the stored form.
     */
    public static boolean isKeywordexist(News news, String keyword, int type) {
        Cursor data = null;
        try {
            String sql = "SELECT * FROM TrackuserNews WHERE id_news=" + news.getId() + " AND newsKeyword= ? and type=" + type + "  ";
            data = database.rawQuery(sql, new String[]{String.valueOf(keyword)});
            if (data.moveToNext()) {
                return true;
            } else {
                return false;
            }
        } finally {
            data.close();
        }
    }

    /**
     * Returns at most one item: the notified news with the latest timecreated. The list is empty
     * when none is stored.
     */
    public static ArrayList getNotifNews() {
        ArrayList locales = new ArrayList<News>();
        Cursor data = null;
        try {
            String sql = "SELECT * FROM NewsNotif ORDER BY timecreated DESC LIMIT 1 ";
            data = database.rawQuery(sql, new String[]{});
            while (data.moveToNext()) {
                News news = new News();
                news.setId(data.getInt(data.getColumnIndexOrThrow("idnews")));
                news.setTimenotif(data.getInt(data.getColumnIndexOrThrow("timecreated")));
                locales.add(news);
            }
        } finally {
            data.close();
        }
        return locales;
    }

    /**
     * Inserts the country and edition pair. CountryEditions has no unique column, so CONFLICT_FAIL
     * never rejects a duplicate; addCountryeditionIfnExists does the duplicate check.
     */
    public static void addcountryEdition(CountryModel countryEdition) {
                    ContentValues newValues = new ContentValues();
                    newValues.put("id_country", countryEdition.getId());
                    newValues.put("id_edition", countryEdition.getEdition());
                try {
                    database.insertWithOnConflict("CountryEditions", null, newValues, SQLiteDatabase.CONFLICT_FAIL);
                } catch (Exception ex) {

                }

    }
    /**
     * Deletes every stored country and edition pair and ignores errors.
     */
    public static void clearCountryEditions() {
                try {
                    database.execSQL("DELETE FROM CountryEditions ");
                } catch (Exception ext) {

                }

    }

    /**
     * Returns all editions stored for the country, one CountryModel per row, duplicates included.
     * Parse errors end the loop quietly.
     */
    public static ArrayList getCountryEditions(int contryid) {
        ArrayList topics = new ArrayList<CountryModel>();
        Cursor data = null;
        try {
            String sql = "SELECT * FROM CountryEditions where  id_country="+contryid+" ";
            data = database.rawQuery(sql, new String[]{});
            while (data.moveToNext()) {
                CountryModel countryEdition = new CountryModel();
                countryEdition.setId(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("id_country"))));
                countryEdition.setEdition(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("id_edition"))));
                topics.add(countryEdition);
            }
        } catch (Exception ext) {

        }finally {
            data.close();
        }

        return topics;
    }


    /**
     * Marks content as reported by id and type. The table has no key, so the same pair can be
     * stored more than once.
     */
    public static void addReportedContent(int id_content,int typecontent) {
        ContentValues newValues = new ContentValues();
        newValues.put("id_content", id_content);
        newValues.put("type_content", typecontent);
        try {
            database.insertWithOnConflict("ReportedContent", null, newValues, SQLiteDatabase.CONFLICT_FAIL);
        } catch (Exception ex) {

        }
    }
    /**
     * True when the id and type pair has been reported. Any exception returns false.
     */
    public static boolean isReportedContent(int id_content,int typecontent) {
        Cursor data = null;
        try {
            String sql = "SELECT * FROM ReportedContent WHERE id_content="+id_content+" And  type_content="+typecontent;
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ext) {

        }
        return false;

    }


            /**
             * Upserts a custom tab by idtab, along with the country and language it belongs to.
             */
            public static void addnewCustomTab(TabsNavigation mTAB) {
                try {
                    ContentValues newValues = new ContentValues();
                    newValues.put("idtab", mTAB.getId());
                    newValues.put("titletab", mTAB.getTitle());
                    newValues.put("countrytab", mTAB.getCountrytab());
                    newValues.put("languetab", mTAB.getLanguetab());
                    newValues.put("keywordstab", mTAB.getKeywords());
                    newValues.put("typetab", mTAB.getType());
                    newValues.put("ordertab", mTAB.getOrdertab());
                    newValues.put("linktab", mTAB.getLinkweb());
                    database.insertWithOnConflict("CustomTabs", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

        /**
         * Deletes only the custom tabs of the current default country and edition. Tabs stored for
         * other pairs remain.
         */
        public static void clearCustomTabs(Context context) {
            int defaultlocal = Tools.defaultLocal(context);
            int defaultlang = Tools.defaultEdition(context);
                try {
                    database.execSQL("DELETE FROM CustomTabs WHERE countrytab="+defaultlocal+" and languetab="+defaultlang+"   ");
                } catch (Exception ext) {

                }

    }
    /**
     * Returns the custom tabs of the current default country and edition, ordered by ordertab,
     * each marked as a custom tab. Parse errors reach the caller.
     */
    public static ArrayList getAllCustomTabs(Context context) {
        ArrayList customs = new ArrayList<TabsNavigation>();
        Cursor data = null;
        try {
            int defaultlocal = Tools.defaultLocal(context);
            int defaultlang = Tools.defaultEdition(context);

                String sql = "SELECT * FROM CustomTabs where countrytab=" + defaultlocal + " and languetab=" + defaultlang + " ORDER BY ordertab ASC";
                data = database.rawQuery(sql, new String[]{});

            while (data.moveToNext()) {
                TabsNavigation tab = new TabsNavigation();
                tab.setId(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("idtab"))));
                tab.setTitle(data.getString(data.getColumnIndexOrThrow("titletab")));
                tab.setCountrytab(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("countrytab"))));
                tab.setLanguetab(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("languetab"))));
                tab.setKeywords(data.getString(data.getColumnIndexOrThrow("keywordstab")));
                tab.setType(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("typetab"))));
                tab.setOrdertab(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("ordertab"))));
                tab.setLinkweb(data.getString(data.getColumnIndexOrThrow("linktab")));
                tab.setIscustomTab(true);
                customs.add(tab);
            }
        } finally {
            data.close();
        }
        return customs;

    }


        /**
         * Returns the stored tabs flagged as topic tabs, in tab order. An ishide or istopic value
         * of 1 becomes true, and anything else becomes false.
         */
        public static ArrayList getalltabsTopic() {
        ArrayList NAVBARS = new ArrayList<TabsNavigation>();
        Cursor data = null;
        try {
            String sql = "SELECT * FROM Tabs where istopic=1 ORDER BY ordertab ASC";
            data = database.rawQuery(sql, new String[]{});
            while (data.moveToNext()) {
                TabsNavigation navi = new TabsNavigation();
                navi.setId(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("idtab"))));
                navi.setTitle(data.getString(data.getColumnIndexOrThrow("titletab")));

                if (Integer.parseInt(data.getString(data.getColumnIndexOrThrow("ishide"))) == 1) {
                    navi.setIshide(true);
                }else{
                    navi.setIshide(false);
                }
                if (Integer.parseInt(data.getString(data.getColumnIndexOrThrow("istopic"))) == 1) {
                    navi.setIstopic(true);
                }else{
                    navi.setIstopic(false);
                }

                navi.setOrdertab(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("ordertab"))));
                // Every tab read from Tabs is given type 0, whatever type was stored with it.
                navi.setType(0);
                NAVBARS.add(navi);
            }
        } finally {
            data.close();
        }
        return NAVBARS;
    }
        /**
         * Works like getalltabsTopic but returns every stored tab.
         */
        public static ArrayList getalltabs() {
        ArrayList NAVBARS = new ArrayList<TabsNavigation>();
        Cursor data = null;
        try {
            String sql = "SELECT * FROM Tabs ORDER BY ordertab ASC";
            data = database.rawQuery(sql, new String[]{});
            while (data.moveToNext()) {
                TabsNavigation navi = new TabsNavigation();
                navi.setId(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("idtab"))));
                navi.setTitle(data.getString(data.getColumnIndexOrThrow("titletab")));

                if (Integer.parseInt(data.getString(data.getColumnIndexOrThrow("ishide"))) == 1) {
                    navi.setIshide(true);
                }else{
                    navi.setIshide(false);
                }
                if (Integer.parseInt(data.getString(data.getColumnIndexOrThrow("istopic"))) == 1) {
                    navi.setIstopic(true);
                }else{
                    navi.setIstopic(false);
                }

                navi.setOrdertab(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("ordertab"))));
                navi.setType(0);
                NAVBARS.add(navi);
            }
        } finally {
            data.close();
        }
        return NAVBARS;
    }

    /**
     * Upserts the tab. The given hide flag and order override the tab object's own values.
     */
    public static void addnewTab(TabsNavigation mTAB,int hide, int ordertabis) {
        int ordertab = ordertabis;
        // A negative order means the tab object's own order is used. For example, -1 with
        // getOrdertab() returning 4 stores 4, while 0 or more is stored as given.
        if(ordertab < 0){
            ordertab = mTAB.getOrdertab();
        }
        try{
            ContentValues newValues = new ContentValues();
            newValues.put("idtab", mTAB.getId());
            newValues.put("titletab", mTAB.getTitle());
            newValues.put("isactive", mTAB.isIsactive());
            newValues.put("ishide", hide);
            newValues.put("ordertab", ordertab);
            newValues.put("type", mTAB.getType());
            newValues.put("istopic", mTAB.isIstopic() == true ? 1 : 0);
            database.insertWithOnConflict("Tabs", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
        }catch (Exception ex){

        }

    }

    /**
     * Updates the hide flag of a stored tab. A tab not yet stored is added with that flag, and its
     * id is passed as the order.
     */
    public static void updateDisplaytab(TabsNavigation tab,int displayed) {
        if(istabexist(tab.getId())){
            try{
                database.execSQL("UPDATE Tabs SET ishide ="+displayed+" WHERE idtab="+tab.getId());
            }catch (Exception ext){

            }
        }else{
            addnewTab(tab,displayed,tab.getId());
        }
    }





    /**
     * Sets the order of a stored tab. A missing tab is added with its own hide flag as 1 or 0.
     */
    public static void updateordertab(TabsNavigation tab, int ordertab) {
        if(istabexist(tab.getId())) {
            try {
                database.execSQL("UPDATE Tabs SET ordertab =" + ordertab + " WHERE idtab=" + tab.getId());
            } catch (Exception ext) {

            }
        }else{
            addnewTab(tab,tab.isIshide() ? 1 : 0,ordertab);
        }
    }
    /**
     * Works like updateordertab, but a missing tab is always added with ishide 0, so it is shown.
     */
    public static void updateordertabandadd(TabsNavigation tab, int ordertab) {
        if(istabexist(tab.getId())) {
            try {
                database.execSQL("UPDATE Tabs SET ordertab =" + ordertab + " WHERE idtab=" + tab.getId());
            } catch (Exception ext) {

            }
        }else{
            addnewTab(tab,0,ordertab);
        }
    }

    /**
     * True when the tab is stored with ishide 1. A topic tab that has never been stored also
     * counts as hidden, so topic tabs stay hidden until a Tabs row exists for them. Other tabs
     * without a row count as shown.
     */
    public static boolean istabhide(TabsNavigation tab) {
        Cursor data = null;
        try {

            String sql = "SELECT * FROM Tabs WHERE  idtab= " + tab.getId()+" AND ishide=1  ";
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return true;
            }
            else if(tab.isIstopic()){
                return istabexist(tab.getId()) ? false : true;
            }
            else{
                return false;
            }
        } finally {
            data.close();
        }



    }

    /**
     * True when Tabs holds a row for this id, whatever its hide flag.
     */
    public static boolean istabexist(int id) {
        Cursor data = null;
        try {
            String sql = "SELECT * FROM Tabs WHERE idtab= " + id;
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return true;
            } else {
                return false;
            }
        } finally {
            data.close();
        }
    }

    /**
     * Records that a news item was notified, with the current time in epoch seconds. REPLACE on
     * idnews moves a repeated notification to the newer time, which getNotifNews then picks up
     * first.
     */
    public static void addnewsnotif(int id) {
        int timecr = (int) (Calendar.getInstance().getTime().getTime() / 1000);
        try {
            ContentValues newValues = new ContentValues();
            newValues.put("idnews", id);
            newValues.put("timecreated", timecr);
            database.insertWithOnConflict("NewsNotif", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception ex) {

        }
    }


    /**
     * Finds the setting with this id in the settings and notification-settings lists from Setting.
     * When found, it returns the stored value, or that setting's own default if none is stored.
     * When the id is in neither list, or reading the lists fails, it returns the active value the
     * caller passed.
     */
    public boolean checkSetting(int  id,boolean active) {
        try {
            ArrayList settings = new ArrayList<Setting>();
            settings.addAll(Setting.getSettings(context));
            settings.addAll(Setting.getNotificationsSettings(context));
            for (int s = 0; s < settings.size(); s++) {
                if (((Setting) settings.get(s)).getId() == id) {
                    return isSettingActive(((Setting) settings.get(s)),((Setting) settings.get(s)).getActive());
                }
            }
        }
        catch (Exception ext) {

        }
        return active;
    }


    /**
     * True when notifications for this comment are turned off, meaning a CommentNotification row
     * exists. Errors return false.
     */
    public static boolean isDisabledCommentNotif(Comment comment) {
        Cursor data = null;
        try {
            String sql = "SELECT * FROM CommentNotification WHERE id_comment=" + comment.getId()+" ";
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return true;
            } else {
                return false;
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;

    }

    /**
     * Turns off notifications for a post by adding its id. Repeated calls add duplicate rows,
     * which enablePostNotification removes together.
     */
    public static void disablePostNotification(UserContent post) {
        ContentValues newValues = new ContentValues();
        newValues.put("id_post", post.getId());
        try {
            database.insertWithOnConflict("PostNotification", null, newValues, SQLiteDatabase.CONFLICT_FAIL);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * True when the post id has a PostNotification row. Errors return false.
     */
    public static boolean isDisabledPostNotif(UserContent post) {
        try {
            Cursor data = null;

            String sql = "SELECT * FROM PostNotification WHERE id_post=" + post.getId() + " ";
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return true;
            } else {
                return false;
            }
        }catch (Exception ex){

        }

        return false;

    }
    /**
     * Deletes every PostNotification row for the post, turning its notifications back on.
     */
    public static void enablePostNotification(UserContent post) {

        try {
            String sql = "DELETE FROM PostNotification WHERE id_post =" + post.getId() + " ";
            database.execSQL(sql);
        } catch (Exception ex) {

        }
    }


    /**
     * Adds the post comment id so that its notifications are off.
     */
    public static void disablePostCommentNotification(PostComment post) {
        ContentValues newValues = new ContentValues();
        newValues.put("id_comment", post.getId());
        try {
            database.insertWithOnConflict("PostCommentNotification", null, newValues, SQLiteDatabase.CONFLICT_FAIL);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * True when the post comment's notifications are turned off. Errors return false.
     */
    public static boolean isDisabledPostCommentNotif(PostComment comment) {
        try {
            Cursor data = null;

            String sql = "SELECT * FROM PostCommentNotification WHERE id_comment=" + comment.getId() + " ";
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return true;
            } else {
                return false;
            }
        }catch (Exception ex){

        }

        return false;

    }
    /**
     * Deletes every row for the post comment id, turning its notifications back on.
     */
    public static void enablePostCommentNotification(PostComment comment) {

        try {
            String sql = "DELETE FROM PostCommentNotification WHERE id_comment =" +comment.getId() + " ";
            database.execSQL(sql);
        } catch (Exception ex) {

        }
    }

    /**
     * Adds the comment id to CommentNotification, which isDisabledCommentNotif checks.
     */
    public static void disableCommentNotification(Comment comment) {
        ContentValues newValues = new ContentValues();
        newValues.put("id_comment", comment.getId());
        try {
            database.insertWithOnConflict("CommentNotification", null, newValues, SQLiteDatabase.CONFLICT_FAIL);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes every CommentNotification row for the comment, turning its notifications back on.
     */
    public static void enableCommentNotification(Comment comment) {

        try {
            String sql = "DELETE FROM CommentNotification WHERE id_comment =" + comment.getId() + " ";
            database.execSQL(sql);
        } catch (Exception ex) {

        }
    }


    /**
     * Adds the news id to NewsNotification, turning its notifications off.
     */
    public static void disableNewsNotification(News news) {
        ContentValues newValues = new ContentValues();
        newValues.put("id_news", news.getId());
        try {
            database.insertWithOnConflict("NewsNotification", null, newValues, SQLiteDatabase.CONFLICT_FAIL);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes every row for the news id, turning its notifications back on.
     */
    public static void enableNewsNotification(News news) {

        try {
            String sql = "DELETE FROM NewsNotification WHERE id_news =" + news.getId() + " ";
            database.execSQL(sql);
        } catch (Exception ex) {

        }
    }


    /**
     * True when notifications for the news item are turned off. Errors return false.
     */
    public static boolean isDisabledNewsNotif(News news) {
        try {
            Cursor data = null;

            String sql = "SELECT * FROM NewsNotification WHERE id_news=" + news.getId() + " ";
            data = database.rawQuery(sql, new String[]{});
            if (data.moveToNext()) {
                return true;
            } else {
                return false;
            }
        }catch (Exception ex){

        }

        return false;

    }

    /**
     * Upserts a section by id from the topic's fields. Errors are ignored.
     */
    public void insertSection(Topic topic) {
        try {

            ContentValues newValues = new ContentValues();
            newValues.put("id", topic.getId());
            newValues.put("sectionName", topic.getTitle());
            newValues.put("sectionPhoto", topic.getPhoto());
            newValues.put("sectionEdition", topic.getEdition());
            newValues.put("sectionLocal", topic.getLocal());
            newValues.put("sectionOrdre", topic.getOrdre());
            database.insertWithOnConflict("Sections", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);


        } catch (Exception ex) {

        }
    }



    /**
     * Returns every stored section ordered by sectionOrdre, each as a type 4 Topic. Null numeric
     * columns make parseInt throw to the caller.
     */
    public static ArrayList  getAllSections() {
        ArrayList sections = new ArrayList<Topic>();
        Cursor data = null;
        try {
            String sql = "SELECT * FROM Sections order by sectionOrdre";
            data = database.rawQuery(sql, new String[]{});
            while (data.moveToNext()) {
                Topic topic = new Topic();
                topic.setId(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("id"))));
                topic.setTitle(data.getString(data.getColumnIndexOrThrow("sectionName")));
                topic.setPhoto(data.getString(data.getColumnIndexOrThrow("sectionPhoto")));
                topic.setEdition(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("sectionEdition"))));
                topic.setLocal(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("sectionLocal"))));
                topic.setOrdre(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("sectionOrdre"))));
                topic.setType(4);
                sections.add(topic);
            }
        } finally {
            data.close();
        }

        return sections;
    }


    /**
     * Empties TopicsGo. Until trackNewsN stores topics again, this removes topics from
     * getAllTopicsWithScoreN and hides saved articles in getSavedNews.
     */
    public static void clearTopicsGo() {

        try {
            database.execSQL("DELETE FROM TopicsGo");
        } catch (Exception ext) {

        }
    }


    /**
     * Ranks users by summed engagement score and leaves out both followed and blocked users. The
     * public key lists from User.upublicusersListToString are placed directly into NOT IN clauses.
     * If building either list throws, that list stays an empty string.
     */
    public static ArrayList getAllUsersWithScore(int limit,Context context) {

        ArrayList trakingusers = new ArrayList<User>();
        String blockedKeys= "";
        try {
            blockedKeys= User.upublicusersListToString(User.getBlockedUsers(context));
        }catch (Exception ex){}
        ArrayList followings = User.getFollowedUsers(context,0);
        String followedKeys = "";
        try {
            followedKeys= User.upublicusersListToString(followings);
        }catch (Exception ext){}
        Cursor data = null;
        try {
            // The query groups by public key and returns at most limit users, highest total first.
            // Each result carries only its key and score.
            String sql = "SELECT SUM(Score) as totalscore,User FROM TrackEngagement3g  WHERE User NOT IN (" + followedKeys + ") and  User NOT IN (" + blockedKeys + " )  GROUP by TrackEngagement3g.User ORDER BY totalscore DESC LIMIT "+limit;
            data = database.rawQuery(sql, new String[]{});
            while (data.moveToNext()) {

                User usery = new User();
                usery.setPublickey(data.getString(data.getColumnIndexOrThrow("User")));
                usery.setScore(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("totalscore"))));
                trakingusers.add(usery);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            data.close();
        }


        return trakingusers;
    }

    /**
     * Returns one row per topic, taken from some row in that topic's group. A group whose chosen
     * row has a blank keyword is skipped.
     */
    public static ArrayList getAllTopicsKeywords() {
        ArrayList usernews = new ArrayList<TrackNewsUser>();
        Cursor data = null;
        try {
            String sql = "SELECT * FROM TrackuserNews   GROUP BY id_topic  ";
            data = database.rawQuery(sql, new String[]{});
            while (data.moveToNext()) {
                if(!data.getString(data.getColumnIndexOrThrow("newsKeyword")).trim().isEmpty()) {
                    TrackNewsUser nn = new TrackNewsUser();
                    nn.setId_news(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("id_news"))));
                    nn.setId_source(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("id_source"))));
                    nn.setId_topic(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("id_topic"))));
                    nn.setNewsKeyword(data.getString(data.getColumnIndexOrThrow("newsKeyword")));
                    usernews.add(nn);

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            data.close();
        }


        return usernews;
    }


    /**
     * Scores each tracked keyword and returns them best first. Keywords are grouped after
     * lowercasing and trimming, and each score is the summed score multiplied by the hours since
     * the epoch of one row in the group.
     */
    public static ArrayList getAllTrackNewsUser() {
        ArrayList usernews = new ArrayList<TrackNewsUser>();
        Cursor data = null;
        try {
            // For example, a keyword with rows scoring 5 and 2, where the row used has timeCreated
            // 7200, gets (5+2)*(7200/3600) = 14. Integer division drops fractions of an hour. The
            // other id columns also come from one row of the group. A parse failure ends the loop,
            // and the rows read so far are returned.
            String sql = "SELECT id_user,id_news,id_source,id_topic,lower(trim(newsKeyword)) as keyword,SUM(score)*(timeCreated/3600) as cc FROM TrackuserNews GROUP BY keyword   order by cc DESC  ";
            data = database.rawQuery(sql, new String[]{});
            while (data.moveToNext()) {
                if(!data.getString(data.getColumnIndexOrThrow("keyword")).trim().isEmpty()) {
                    TrackNewsUser nn = new TrackNewsUser();
                    nn.setId_news(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("id_news"))));
                    nn.setId_source(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("id_source"))));
                    nn.setId_topic(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("id_topic"))));
                    nn.setScore(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("cc"))));
                    nn.setNewsKeyword(data.getString(data.getColumnIndexOrThrow("keyword")));
                    usernews.add(nn);
                }
            }
        } catch (Exception ex) {
        } finally {
            data.close();
        }


        return usernews;
    }

    /**
     * Scores keywords as getAllTrackNewsUser does, keeps those whose chosen row belongs to the
     * topic, then keeps one keyword per news id. It returns up to five of them, highest score
     * first.
     */
    public static ArrayList getAllTrackNewsUserByTopic(int id_topic) {
        ArrayList usernews = new ArrayList<TrackNewsUser>();
        Cursor data = null;
        try {
            String sql = "SELECT * FROM (SELECT id_user,id_news,id_source,id_topic,lower(trim(newsKeyword)) as keyword,SUM(score)*(timeCreated/3600) as cc FROM TrackuserNews GROUP BY keyword  order by cc ASC) as aa where aa.id_topic="+id_topic+" GROUP BY aa.id_news order by aa.cc DESC LIMIT 5  ";
            data = database.rawQuery(sql, new String[]{});
            while (data.moveToNext()) {
                if(!data.getString(data.getColumnIndexOrThrow("keyword")).trim().isEmpty()) {
                    TrackNewsUser nn = new TrackNewsUser();
                    nn.setId_news(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("id_news"))));
                    nn.setId_source(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("id_source"))));
                    nn.setId_topic(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("id_topic"))));
                    nn.setScore(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("cc"))));
                    nn.setNewsKeyword(data.getString(data.getColumnIndexOrThrow("keyword")));
                    usernews.add(nn);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            data.close();
        }


        return usernews;
    }

    /**
     * Returns one row per news id, skipping groups whose chosen row has a blank keyword.
     */
    public static ArrayList getAllTrackNewsUserByKeyword() {
        ArrayList usernews = new ArrayList<TrackNewsUser>();
        Cursor data = null;
        try {
            String sql = "SELECT * FROM TrackuserNews   GROUP BY id_news  ";
            data = database.rawQuery(sql, new String[]{});
            while (data.moveToNext()) {
                if(!data.getString(data.getColumnIndexOrThrow("newsKeyword")).trim().isEmpty()) {
                    TrackNewsUser nn = new TrackNewsUser();
                    nn.setId_news(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("id_news"))));
                    nn.setId_source(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("id_source"))));
                    nn.setId_topic(Integer.parseInt(data.getString(data.getColumnIndexOrThrow("id_topic"))));


                    nn.setNewsKeyword(data.getString(data.getColumnIndexOrThrow("newsKeyword")));
                    usernews.add(nn);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            data.close();
        }


        return usernews;
    }

    /**
     * Inserts a prepared keyword-tracking row tagged with the current user's public key. Blank
     * keywords are skipped. If the user or the insert fails, nothing is stored.
     */
    public static void addKeywordUser(Context context,TrackNewsUser track) {

        try {
            if(!track.getNewsKeyword().trim().isEmpty()) {
                ContentValues newValues = new ContentValues();

                String userId = User.getUser(context, false).getPublickey();
                newValues.put("id_user", userId);
                newValues.put("id_news", track.getId_news());
                newValues.put("id_source", track.getId_source());
                newValues.put("id_topic", track.getId_topic());
                newValues.put("country", track.getCountry());
                newValues.put("langue", track.getLangue());
                newValues.put("newsKeyword", track.getNewsKeyword());
                newValues.put("score", track.getScore());
                newValues.put("type", track.getType());
                newValues.put("timeCreated", track.getTimeCreated());
                database.insertWithOnConflict("TrackuserNews", null, newValues, SQLiteDatabase.CONFLICT_FAIL);
            }
        }
        catch (Exception ex) {

        }
    }

    /**
     * Deletes all cached weather, for every country.
     */
    public static void clearWeatherDash() {
        try {
            database.execSQL("DELETE FROM WeatherDash ");
        } catch (Exception ex) {

        }
    }

    /**
     * Reads the cached weather for the current default country and returns an empty Weather when
     * none is stored. The alert flag is set only when the stored alert event is non-empty, though
     * the alert object is attached either way.
     */
    public Weather getWeatherDash() {
        int defaultlocal = Tools.defaultLocal(context);
        Weather weather = new Weather();
        Cursor data = null;
        try {
            String sql = "SELECT * FROM WeatherDash where weathercountry=" + defaultlocal + "  LIMIT 1 ";
            data = database.rawQuery(sql, new String[]{});
            while (data.moveToNext()) {
                String alertEvent = "";
                try {
                    alertEvent = data.getString(data.getColumnIndexOrThrow("weatherAlert"));
                } catch (Exception ex) {

                }
                City city = new City();
                city.setName(data.getString(data.getColumnIndexOrThrow("cityName")));
                city.setId(data.getInt(data.getColumnIndexOrThrow("idCity")));
                weather.setCity(city);
                weather.setTemperature(data.getString(data.getColumnIndexOrThrow("weatherDegree")));
                weather.setIcon(data.getString(data.getColumnIndexOrThrow("weatherIcon")));
                WeatherAlert alert = new WeatherAlert();
                alert.setEvent(alertEvent);
                alert.setStartDate(data.getString(data.getColumnIndexOrThrow("weatherStartdate")));
                if (!alertEvent.isEmpty()) {
                    weather.setHasAlert(true);
                }
                weather.setWeatheralert(alert);
            }
        } finally {
            data.close();
        }
        return weather;
    }

    /**
     * Caches the weather for the current default country. Alert fields default to empty strings
     * and the country to 0 when they cannot be read. WeatherDash has no unique column, so each
     * call adds a row, while getWeatherDash reads a single row for the country.
     */
    public void setWeatherDash(Weather weather) {
        String alertEvent = "";
        String alertStart = "";
        try {
            alertStart = weather.getWeatheralert().getStartDate();
        } catch (Exception ex) {

        }
        try {
            alertEvent = weather.getWeatheralert().getEvent();
        } catch (Exception ex) {

        }
        int country = 0;
        try {
            country = Tools.defaultLocal(context);
        } catch (Exception ex) {

        }
        try {
            ContentValues newValues = new ContentValues();
            newValues.put("cityName", weather.getCity().getName());
            newValues.put("weatherIcon", weather.getIcon());
            newValues.put("weatherDegree", weather.getTemperature());
            newValues.put("weatherAlert", alertEvent);
            newValues.put("weatherStartdate", alertStart);
            newValues.put("idCity", weather.getCity().getId());
            newValues.put("weathercountry", country);
            database.insertWithOnConflict("WeatherDash", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds the country and edition pair unless it is stored already; clear first forgets every
     * stored pair.
     */
    public static void addCountryeditionIfnExists(CountryModel countryEdition, boolean clear) {
        // Clearing happens before the lookup, so with clear true the pair is always added as the
        // only stored pair.
        if (clear) {
            clearCountryEditions();
        }
        Cursor data = null;
        try {
            data = database.rawQuery("SELECT * FROM CountryEditions WHERE id_country=? AND id_edition=?", new String[]{String.valueOf(countryEdition.getId()), String.valueOf(countryEdition.getEdition())});
            // The lookup binds both ids, so only an exact country and edition pair counts as
            // already stored.
            if (!data.moveToNext()) {
                addcountryEdition(countryEdition);
            }
        } catch (Exception ex) {

        } finally {
            if (data != null) data.close();
        }
    }

    /**
     * Stores the source as followed.
     */
    public static void followSource(Source source, Context context) {
        // Goes through getInstance so that the static database field is set before insertSource
        // runs. The row then has IsFollowing 1.
        getInstance(context).insertSource(source, true);
    }

    /**
     * Forgets the source, neither followed nor unfollowed.
     */
    public static void removeMyopinionSrc(Source source) {
        // Deletes the source's FollowingSourcesGo row. Afterwards isSourceFollowedOrUnfollowed
        // returns false for both states, and getAllSourcesWithScore may suggest the source again.
        try {
            database.delete("FollowingSourcesGo", "SourceId=?", new String[]{String.valueOf(source.getId())});
        } catch (Exception ex) {

        }
    }

    /**
     * Takes the topic out of the followed topics (the list followTopic adds to).
     */
    public static void removeTopicFromList(Topic topic) {
        // Deletes the Topics row with this id, whichever method wrote it, using a bound id.
        try {
            database.delete("Topics", "id=?", new String[]{String.valueOf(topic.getId())});
        } catch (Exception ex) {

        }
    }

    /**
     * getInstance is called first so that the static database handle exists. The keyword is then
     * upserted by KeywordId, so following it again only refreshes the title.
     */
    public static void followKeyWord(KeyWords keyWord, Context context) {
        getInstance(context);
        try {
            ContentValues newValues = new ContentValues();
            newValues.put("KeywordId", keyWord.getId());
            newValues.put("Keyword", keyWord.getTitle());
            database.insertWithOnConflict("FollowingKeywordsGo", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ex) {

        }
    }

    /**
     * Adds the keyword to the user's keywords of class type (the type of TrackuserNews), tied to no
     * news (id 0), with the score a read article gives in class 3. It is added once.
     */
    public static void addelementToClass(KeyWords keyWord, int type, Context context) {
        // getInstance makes sure the database is open before the duplicate check. The keyword is
        // trimmed and lowercased so that it matches the form addTrackNewsuser stores and
        // removeTopicFromList deletes.
        getInstance(context);
        String keyword = keyWord.getTitle().trim().toLowerCase();
        Cursor data = null;
        try {
            // If a row with news id 0 already exists for this keyword and type, the method returns
            // here and nothing is added. A failed lookup does not stop the insert.
            data = database.rawQuery("SELECT * FROM TrackuserNews WHERE id_news=0 AND newsKeyword=? AND type=?", new String[]{keyword, String.valueOf(type)});
            if (data.moveToNext()) return;
        } catch (Exception ex) {

        } finally {
            if (data != null) data.close();
        }
        TrackNewsUser track = new TrackNewsUser();
        track.setId_news(0);
        track.setId_topic(0);
        track.setId_source(0);
        track.setNewsKeyword(keyword);
        // The fixed score of 7 and the current epoch seconds feed the keyword scoring in
        // getAllTrackNewsUser. For example, at hour 470000 this row alone scores 7*470000.
        track.setScore(7);
        track.setType(type);
        track.setTimeCreated((int) (System.currentTimeMillis() / 1000));
        try {
            track.setCountry(Tools.defaultLocal(context));
            track.setLangue(Tools.defaultEdition(context));
        } catch (Exception ex) {

        }
        addKeywordUser(context, track);
    }

    /**
     * Unfollows the keyword and takes it out of the user's keyword classes.
     */
    public static void removeTopicFromList(KeyWords keyWord) {
        // Deletes the followed keyword by id, then deletes its news-free tracking rows of every
        // type, matched by the trimmed, lowercased title. If the first delete throws, the second
        // is skipped.
        try {
            database.delete("FollowingKeywordsGo", "KeywordId=?", new String[]{String.valueOf(keyWord.getId())});
            database.delete("TrackuserNews", "id_news=0 AND newsKeyword=?", new String[]{keyWord.getTitle().trim().toLowerCase()});
        } catch (Exception ex) {

        }
    }

    /**
     * Stores a feed section and caches its news in NewsCache under the section's id, in the order
     * given. newslist may be null when the section's news could not be loaded.
     */
    public static void saveSectionData(News section, ArrayList newslist, Context context) {
        // getInstance opens the database first. The section row is built from the News fields,
        // with the edition taken from Tools.defaultEdition rather than from the section.
        getInstance(context);
        try {
            ContentValues newValues = new ContentValues();
            newValues.put("id", section.getId());
            newValues.put("sectionName", section.getTitle());
            newValues.put("sectionPhoto", section.getImage());
            newValues.put("sectionEdition", Tools.defaultEdition(context));
            newValues.put("sectionLocal", section.getCountryId());
            newValues.put("sectionOrdre", section.getOrdre());
            database.insertWithOnConflict("Sections", null, newValues, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ex) {

        }
        // A null list leaves the section stored with its previously cached news untouched.
        if (newslist == null) return;
        for (int i = 0; i < newslist.size(); i++) {
            // Items are cached under usedFor equal to the section id, with ordre set to their
            // position starting at 1 and dashcall 0. For example, three items get ordre 1, 2 and
            // 3, and getCacheNews returns them in that order.
            saveNews((News) newslist.get(i), section.getId(), i + 1, 0);
        }
    }
}
