package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.AddComment;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.NewsFeed;
import com.example.hmo.bns.models.PostComment;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.models.UserContent;
import com.example.hmo.bns.tools.Tools;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.Activity;
import app.util.Helpers;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.CountryModel;
import com.example.hmo.bns.models.Edition;
import com.example.hmo.bns.models.InAppAds;
import com.example.hmo.bns.models.KeyWords;
import com.example.hmo.bns.models.League;
import com.example.hmo.bns.models.LineupPlayer;
import com.example.hmo.bns.models.MessageTicket;
import com.example.hmo.bns.models.Messaging;
import com.example.hmo.bns.models.Notification;
import com.example.hmo.bns.models.PlayerGame;
import com.example.hmo.bns.models.Schedule;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.models.TabsNavigation;
import com.example.hmo.bns.models.Team;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.models.TopicCat;
import com.example.hmo.bns.models.Weather;
import com.example.hmo.bns.models.WeatherAlert;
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
import com.example.hmo.bns.models.EventGame;
import com.example.hmo.bns.models.HistoryComment;
import java.util.List;
import com.example.hmo.bns.models.Conversation;
import com.example.hmo.bns.models.GroupeEmoji;
import com.example.hmo.bns.models.LiveTextMatch;
import com.example.hmo.bns.models.MessageAttachment;
import com.example.hmo.bns.models.SearchItem;
import com.example.hmo.bns.models.ItemKeyword;
import com.example.hmo.bns.models.NotifMessage;
import com.example.hmo.bns.models.ContactInfo;
import com.example.hmo.bns.models.HistoryPost;
import com.example.hmo.bns.models.StatsGame;
import com.example.hmo.bns.models.Ticket;
import com.example.hmo.bns.models.Emojy;
import com.example.hmo.bns.models.LinkMetaData;
import android.os.Build;
import com.example.hmo.bns.tools.RSA_Encryption;
import okhttp3.MultipartBody;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Static helpers that post JSON to the app's server endpoints. Each method builds its request from
 * the stored user and the given models, calls loadServerData, and reads the reply. Failures are
 * swallowed and turned into a fallback value rather than thrown.
 */
public class DAOG2 {
	
    //lien du serveur en version ;
    /**
     * Base URL shared by every request in this class; each method appends a versioned script path
     * such as "v06/..." or "v01/...".
     */
    /**
     * Base URL for every request in this class; each method appends a versioned path such as
     * "v01/..." or "v08/...", and the versions differ per endpoint, so change them one by one.
     */
    /**
     * This is the base for the JSON calls only. Paths are appended with a version folder such as
     * "v01/" or "v04/", so the value must keep its trailing slash.
     */
	public static String endpoint = "https://read.newsapp.example/data/gen03/";
	public static String notImportantpoint = "https://nimp2.newsapp.example/data/gen03/";
	public static String uploadpoint = "https://cdn1.newsfeed.example/";
	/**
	 * Shared static flag with no locking, so every thread sees the same value.
	 */
	static boolean updatingUserPreferences;
	/*
	 * Add comment to database
	 */
	public static AddComment addComment(String comment, News news, Context context, String referedCommentId, int indexComment, int realIndexComment, String type, Comment comment_object2, int ignoreWord) {
		int typemedia = 0;
		String linkPhoto = "", linkTitle = "", photoComment = "", linkUrl = "", privatekey = "";
		
		try {
			Tools.trackFirebase(context, "addComment","1");
		} catch (Exception e) {}

		// Each optional field is read in its own try, so a null comment_object2 or a failing
		// getter keeps that field's default (0 or "") while the others are still read.
		try{
			typemedia = comment_object2.getTypeMedia();
		}catch (Exception e){}

		try{
			photoComment = comment_object2.getPhotoComment();
		}catch (Exception e){}

		try{
			linkTitle = comment_object2.getLinkTitle();
		}catch (Exception e){}

		try{
			linkPhoto = comment_object2.getLinkPhoto();
		}catch (Exception e){}

		try{
			linkUrl = comment_object2.getLinkUrl();
		}catch (Exception e){}

		// With no stored user the "email" field is sent as the empty string.
		try{
			privatekey = User.getUser(context, true).getPrivatekey();
		}catch (Exception e){}

		JSONObject post_dict = new JSONObject();	
		try {
			post_dict.put("comment", comment);
			post_dict.put("email", privatekey);
			post_dict.put("news", String.valueOf(news.getId()));
			post_dict.put("subcomment", String.valueOf(indexComment));
			post_dict.put("realSubComment", String.valueOf(realIndexComment));
			post_dict.put("linktitle", linkTitle);
			post_dict.put("linkimage", linkPhoto);
			post_dict.put("linkurl", linkUrl);
			post_dict.put("photocomment", photoComment);
			post_dict.put("typemedia", typemedia);
			post_dict.put("ignore", ignoreWord);
			post_dict.put("fcm",Tools.getFCMToken(context));

		} catch (JSONException e) {}
		String url = endpoint + "v08/addComment.php";

		try {
			// This call uses the flag true and a limit of 30, while the simpler calls use false
			// and 10. Keep these values when copying the pattern.
			String data = loadServerData(url, post_dict, true, 30);

			int id = news.getId();

			// The reaction is tracked as soon as the server answers, before the reply is parsed,
			// so it is counted even if parsing below fails.
			DAOG2.trackReaction(id, 1, 3,8);

			AddComment comment1 = new AddComment();
			// message, duration, id_cmt, blockeduser and badword are required. A missing or
			// non-numeric value throws and sends the method to the id 0 fallback, even though the
			// server already answered.
			JSONObject reader = new JSONObject(data);
			comment1.setMessage(reader.getString("message"));
			comment1.setDuration(reader.getString("duration"));
			comment1.setIdcomment(reader.getInt("id_cmt"));
			comment1.setIsbanneduser(Integer.parseInt(reader.getString("blockeduser")) == 1);
			comment1.setBadword(reader.getInt("badword"));

			// These reply fields are optional, so a missing key leaves the AddComment default
			// instead of failing the whole result.
			try{
				comment1.setStop(reader.getInt("stop"));
			}catch (Exception e){}

			try{
				comment1.setTokeninCorrect(Integer.parseInt(reader.getString("isTokenCorrect")) == 1);
			}catch (Exception e){}

			try{
				comment1.setIsspamuser(Integer.parseInt(reader.getString("spammer")) == 1);
			}catch (Exception e){}

			try{
				comment1.setLockedaccount(reader.getInt("lockedaccount"));
			}catch (Exception e){}

			// The server returns the public key of the comment's author; a non-empty key is recorded as blocking the current user
			User user = new User();
			user.setPublickey(reader.getString("useridcomment"));
			comment1.setUser(user);
			if(!user.getPublickey().isEmpty())
				user.blockMeUser(context);

			return comment1;
		} catch (Exception e) {}

		// Reached on any exception above. An id of 0 is the only failure signal.
		AddComment rep = new AddComment();
		rep.setIdcomment(0);

		return rep;
	}

	/**
	 * Posts a comment on user content through the older v03 endpoint. Returns id 0 on failure.
	 */
	public static AddComment addPostComment(String comment, UserContent content, Context context, String referedCommentId, int type, int realtype, PostComment postComment) {

		String linkPhoto = "", linkTitle = "", linkUrl = "", privatekey = null;

		try {
			Tools.trackFirebase(context, "addPostComment","1");
		} catch (Exception e) {}

		try{
			linkTitle = postComment.getLinkTitle();
		}catch (Exception e){}

		try{
			linkPhoto = postComment.getLinkPhoto();
		}catch (Exception e){}

		try{
			linkUrl = postComment.getLinkUrl();
		}catch (Exception e){}

		// The "email" field here carries referedCommentId, not the user's key. A null or empty id
		// is sent as "".
		try {
			privatekey = referedCommentId.isEmpty() ? null : referedCommentId;
		} catch (Exception e) {}

		if (privatekey == null)
			privatekey = "";

		JSONObject post_dict = new JSONObject();
		String url = endpoint + "v03/addPostComment.php";

		try {
			post_dict.put("comment", comment);
			post_dict.put("email", privatekey);
			// Unlike the v08 calls, these numbers go out as JSON ints, not strings.
			post_dict.put("content", content.getId());
			post_dict.put("subcomment", type);
			post_dict.put("realSubComment", realtype);
			post_dict.put("linktitle", linkTitle);
			post_dict.put("linkimage", linkPhoto);
			post_dict.put("linkurl", linkUrl);
			post_dict.put("fcm",Tools.getFCMToken(context));

		} catch (JSONException e) {}
		try {
			String data = loadServerData(url, post_dict, false, 10);
			
			AddComment comment1 = new AddComment();

			JSONObject reader = new JSONObject(data);
			comment1.setMessage(reader.getString("message"));
			comment1.setDuration(reader.getString("duration"));
			comment1.setIdcomment(reader.getInt("id_cmt"));
			// This reply uses isspam, banneduser and spamuser, which differ from the v08 key
			// names. All three are required.
			comment1.setIsspam(Integer.parseInt(reader.getString("isspam")) == 1);
			comment1.setIsbanneduser(Integer.parseInt(reader.getString("banneduser")) == 1);
			comment1.setIsspamuser(Integer.parseInt(reader.getString("spamuser")) == 1);

			try{
				comment1.setSpammer(Integer.parseInt(reader.getString("isSpammer")) == 1);
			}catch (Exception e){}

			try{
				comment1.setTokeninCorrect(Integer.parseInt(reader.getString("isTokenCorrect")) == 1);
			}catch (Exception e){}

			User user = new User();
			user.setId(reader.getString("useridcomment"));
			comment1.setUser(user);
			// useridcomment must parse as an integer here. A non-numeric value throws and the
			// caller gets id 0 even though the comment was accepted. Only ids above 0 trigger
			// blockMeUser.
			if(Integer.parseInt(user.getId()) > 0)
				user.blockMeUser(context);

			return comment1;
		} catch (Exception e) {}

		AddComment rep = new AddComment();
		rep.setIdcomment(0);

		return rep;
	}

	/**
	 * Posts a comment on user content through v08. It mirrors addComment but adds edition and
	 * country and sends the content id as "post".
	 */
	public static AddComment addNewPostComment(String comment, UserContent content, Context context, String referedCommentId, int type, int realtype, String type2, PostComment postComment_object, int ignoreWord) {

		int typemedia = 0;
		String linkUrl = "", linkTitle = "", linkPhoto = "", privatekey = "", photoComment = "";
		
		try {
			Tools.trackFirebase(context, "addPostComment","1");
		} catch (Exception e) {}

		try{
			typemedia = postComment_object.getTypeMedia();
		} catch (Exception e) {}

		try{
			photoComment = postComment_object.getPhotoComment();
		} catch (Exception e) {}

		try{
			linkTitle = postComment_object.getLinkTitle();
		} catch (Exception e) {}

		try{
			linkPhoto = postComment_object.getLinkPhoto();
		} catch (Exception e) {}

		try{
			linkUrl = postComment_object.getLinkUrl();
		} catch (Exception e) {}

		try {
			privatekey = User.getUser(context, true).getPrivatekey();
		} catch (Exception e) {}

		// getPrivatekey may return null, so it is normalised to "" before being put in the
		// request.
		if (privatekey == null)
			privatekey = "";

		JSONObject post_dict = new JSONObject();

		try {
			post_dict.put("comment", comment);
			post_dict.put("email", privatekey);
			post_dict.put("post", String.valueOf(content.getId()));
			post_dict.put("subcomment", String.valueOf(type));
			post_dict.put("realSubComment", String.valueOf(realtype));
			post_dict.put("linktitle", linkTitle);
			post_dict.put("linkimage", linkPhoto);
			post_dict.put("linkurl", linkUrl);
			post_dict.put("photocomment", photoComment);
			post_dict.put("typemedia", typemedia);
			post_dict.put("ignore", ignoreWord);
			post_dict.put("langue", Tools.defaultEdition(context));
			post_dict.put("country", Tools.defaultLocal(context));
			post_dict.put("fcm",Tools.getFCMToken(context));
		} catch (JSONException e) {}
		String url = endpoint + "v08/addNewPostComment.php";

		try {
			String data = loadServerData(url, post_dict, true, 30);
			
			AddComment comment1 = new AddComment();

			JSONObject reader = new JSONObject(data);
			comment1.setMessage(reader.getString("message"));
			comment1.setDuration(reader.getString("duration"));
			comment1.setIdcomment(reader.getInt("id_cmt"));
			comment1.setIsbanneduser(Integer.parseInt(reader.getString("blockeduser")) == 1);
			comment1.setBadword(reader.getInt("badword"));

			try{
				comment1.setStop(reader.getInt("stop"));
			}catch (Exception e){}

			try{
				comment1.setTokeninCorrect(Integer.parseInt(reader.getString("isTokenCorrect")) == 1);
			}catch (Exception e){}

			try{
				comment1.setIsspamuser(Integer.parseInt(reader.getString("spammer")) == 1);
			}catch (Exception e){}

			try{
				comment1.setLockedaccount(reader.getInt("lockedaccount"));
			}catch (Exception e){}

			User user = new User();
			user.setPublickey(reader.getString("useridcomment"));
			comment1.setUser(user);
			if(!user.getPublickey().isEmpty())
				user.blockMeUser(context);

			return comment1;
		} catch (Exception e) {}

		AddComment rep = new AddComment();
		rep.setIdcomment(0);

		return rep;
	}

	/**
	 * Sends a direct message to commenter. Returns the server reply parsed as an int, or 0 on any
	 * failure, including a non-numeric reply.
	 */
	public static  int addMessage(User commenter, String message, Context context, String photoComment, int realtime) {

		try {
			User buddy = User.getUser(context,true);
			String url = endpoint + "v05/addmessage.php";

			JSONObject post_dict = new JSONObject();

			try {
				post_dict.put("me", buddy.getPrivatekey());
				post_dict.put("token", commenter.getPublickey());
				post_dict.put("message", message);
				post_dict.put("microtime", realtime);
			} catch (JSONException e) {}

			// A failure to add the image is ignored, so the message is still sent without it.
			try{
				post_dict.put("image", photoComment);
			}catch (Exception e){}

			String response = loadServerData(url, post_dict, false, 10);

			return Integer.parseInt(response);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;

	}

	/**
	 * Runs on a new thread and returns at once. The caller gets no result or error for a ticket
	 * message.
	 */
	public static void addNewMessageTicket(Context context, int ticket, String message, String photoComment) {
		new Thread() {
			public void run() {
				String url = endpoint + "v04/addmessageticket.php";
				String privatekey = User.getUser(context,true).getPrivatekey();

				JSONObject post_dict = new JSONObject();

				try {
					post_dict.put("me", privatekey);
					post_dict.put("token", "admin");
					post_dict.put("ticket", ticket);
					post_dict.put("message", message);
					post_dict.put("image", photoComment);


				} catch (JSONException e) {
					e.printStackTrace();

				}
				try {
					loadServerData(url, post_dict, false, 10);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();

	}

	/**
	 * Fire-and-forget ticket creation on a background thread. Only me, token and message are sent.
	 */
	public static void addNewTicket(Context context, String message, String city) {
		new Thread() {
			public void run() {
				String url = endpoint + "v04/addnewticket.php";
				String privatekey = User.getUser(context,true).getPrivatekey();

				JSONObject post_dict = new JSONObject();

				try {
					post_dict.put("me", privatekey);
					post_dict.put("token", "admin");
					post_dict.put("message", message);

				} catch (JSONException e) {
					e.printStackTrace();

				}

				try {
					loadServerData(url, post_dict, false, 10);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();

	}

	/**
	 * Adds an item to the news feed. Uses the older reply keys isspam, banneduser and spamuser,
	 * and returns id 0 on failure.
	 */
	public static AddComment addNewNewsFeedContent(NewsFeed feed, Context context) {
		int appVersion = Tools.appVersion(context);
		int edition = Tools.defaultEdition(context);
		String url = endpoint + "v01/addToNewsFeed.php";

		JSONObject post_dict = new JSONObject();
		try {
			post_dict.put("appversion", appVersion);
			post_dict.put("fcm", Tools.getFCMToken(context));
			post_dict.put("edition", edition);
			post_dict.put("type", feed.getType());
			post_dict.put("email", feed.getUser().getPrivatekey());
			post_dict.put("content", feed.getContentId());
			post_dict.put("post", feed.getPostText());
		} catch (JSONException e) {}

		try {
			String data = loadServerData(url, post_dict, true, 10);

			AddComment comment = new AddComment();

			JSONObject reader = new JSONObject(data);
			comment.setMessage(reader.getString("message"));
			comment.setDuration(reader.getString("duration"));
			comment.setIdcomment(reader.getInt("id_cmt"));
			comment.setIsspam(Integer.parseInt(reader.getString("isspam")) == 1);
			comment.setIsbanneduser(Integer.parseInt(reader.getString("banneduser")) == 1);
			comment.setIsspamuser(Integer.parseInt(reader.getString("spamuser")) == 1);

			return comment;
		} catch (Exception e) {}

		AddComment rep = new AddComment();
		rep.setIdcomment(0);

		return rep;
	}

	/**
	 * Runs createmyAccount off the calling thread, because it makes many blocking network calls.
	 */
	public static void createAccount(final Context mycontext, final User me) {
		new Thread() {
			public void run() {
				DAOG2.createmyAccount(mycontext, me);
			};
		}.start();

	}

	/**
	 * Registers the account, then pulls the user's remote state. Any later step that fails is
	 * skipped and the next one still runs.
	 */
	public static void createmyAccount(Context context, User private_user) {
		try {

			// Both email and name must be non-empty, otherwise nothing is sent and the user is not
			// marked logged in.
			if (private_user.getEmail().isEmpty() || private_user.getName().isEmpty())
				return;
			String url = endpoint + "v03/createAccount.php";

			JSONObject post_dict = new JSONObject();

			post_dict.put("email", private_user.getEmail());
			post_dict.put("username", private_user.getName());
			post_dict.put("userphoto", private_user.getPhoto());
			post_dict.put("userwoman", private_user.isWoman());
			post_dict.put("source", 1);
			post_dict.put("langue", Tools.defaultEdition(context));
			post_dict.put("country", Tools.defaultLocal(context));
			post_dict.put("fcm",Tools.getFCMToken(context));
			post_dict.put("key","");

			try {
				Tools.encrypt(post_dict.toString());
			} catch (Exception e) {}

			try {
				// The reply must contain u_private, u_public and isSpammer. On any failure the
				// stored user is removed, but the steps below still run with whatever keys
				// private_user holds.
				String response = loadServerData(url, post_dict, true, 10);
				JSONObject json = new JSONObject(response);

				private_user.setPrivatekey(json.getString("u_private"));
				private_user.setPublickey(json.getString("u_public"));
				private_user.setSpammer(Integer.parseInt(json.getString("isSpammer"))==1);

				// Saving the keys comes before the downloads below, because they all identify the
				// user by this private key.
				User.updateUserAccount(private_user, context);
			} catch (Exception e) {
				User.removeUser(context);
			}

			try {

				// A null reply from checkCompletePrpfile throws here and is swallowed, so no
				// warning is shown.
				if (checkCompletePrpfile(private_user.getPrivatekey()).equals("1"))
					Tools.displaywarningblock(context);

			} catch (Exception e) {}

			try {
				updateuserdata(private_user, context);
			} catch (Exception e) {}

			try {
				User.updateUserAccount(private_user, context);
			} catch (Exception e) {}

			try {
				downloadFollowes(private_user.getPrivatekey(), context);
			} catch (Exception e) {}

			try {
				downloadBlockedUsers(private_user.getPrivatekey(), context);
			} catch (Exception e) {}

			try {
				downloadBlockMeUsers(context);
			} catch (Exception e) {}

			try {
				downloadTrackEngagements(context);
			} catch (Exception e) {}

			try {
				downloadFollowedCities(private_user.getPrivatekey(), context);
			} catch (Exception e) {}

			try {
				downloadFollowedTeams(private_user.getPrivatekey(), context);
			} catch (Exception e) {}

			try {
				downloadFollowedorUnfollowedTopics(private_user.getPrivatekey(), context);
			} catch (Exception e) {}

			try {
				downloadFollowedorUnfollowedSources(private_user.getPrivatekey(), context);
			} catch (Exception e) {}

			try {
				downloadKeywordsUser(private_user.getPrivatekey(), context);
			} catch (Exception e) {}

			// Reached even when registration failed, as long as email and name were present.
			Tools.loggedin(context);

		} catch (Exception e) {}

	}

	/**
	 * Returns the raw reply, with "1" showing the warning in createmyAccount, or null when the
	 * request fails. This lets callers tell a failed request apart from an empty reply.
	 */
	public static String checkCompletePrpfile(String privatekey) {
		String url = endpoint + "v01/check_complte_profile.php";
		JSONObject post_dict = new JSONObject();
		try {
			post_dict.put("token", privatekey);
		} catch (JSONException e) {}

		String response = "";
		try {
			response = loadServerData(url, post_dict, false, 10);

		} catch (Exception e) {
			return null;

		}
		return response;

	}

	/**
	 * Returns the raw reply, or null on a failed request.
	 */
	public static String checkcountryeditions(Context context) {
		String url = endpoint + "v04/checkcountryeditions.php";

		JSONObject post_dict = new JSONObject();
		try {
			post_dict.put("country", Tools.defaultLocal(context));
		} catch (JSONException e) {}
		String response = "";
		try {
			response = loadServerData(url, post_dict, false, 10);

		} catch (Exception e) {
			return null;

		}
		return response;

	}

	/**
	 * Returns the raw reply for the stored user's key, or null on a failed request.
	 */
	public static String checkBlockedUser(Context context) {
		String url = endpoint + "v05/check_blocked_user.php";

		JSONObject post_dict = new JSONObject();
		try {
			post_dict.put("token", User.getUser(context, true).getPrivatekey());
		} catch (JSONException e) {}
		String response = "";
		try {
			response = loadServerData(url, post_dict, false, 10);

		} catch (Exception e) {
			return null;

		}
		return response;

	}

	/**
	 * Returns the raw reply, or null on a failed request.
	 */
	public static String checkExistusername(String username, String privatekey) {
		String url = endpoint + "v06/check_username_exist.php";
		JSONObject post_dict = new JSONObject();
		try {
			post_dict.put("username", username);
			post_dict.put("token", privatekey);
		} catch (JSONException e) {}

		String response = "";
		try {
			response = loadServerData(url, post_dict, false, 10);

		} catch (Exception e) {
			return null;

		}
		return response;

	}

	/**
	 * Sends the confirmation on a background thread, always with type 1.
	 */
	public static void cofirmTopic(final Context context, final int id, final int confirm) {

		try {
			new Thread() {
				public void run() {
					String url = endpoint + "v04/confirm_topic.php";

					JSONObject post_dict = new JSONObject();
					try {
						post_dict.put("me", User.getUser(context,true).getPrivatekey());
						post_dict.put("id", id);
						post_dict.put("confirmed", confirm);
						post_dict.put("type", 1);

					} catch (JSONException e) {
						e.printStackTrace();

					}
					try {
						loadServerData(url, post_dict, false, 10);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		} catch (Exception e) {
		}

	}

	public static void contactUs(Context context, String comments, String photo) {
		new Thread() {
			public void run() {
				String url = endpoint + "v01/contact_us.php";

				JSONObject post_dict = new JSONObject();
				try {
					post_dict.put("email", User.getUser(context,true).getPrivatekey());
					post_dict.put("comments", comments);
					post_dict.put("photo", photo);

				} catch (JSONException e) {
					e.printStackTrace();

				}
				try {
					loadServerData(url, post_dict, false, 30);

				} catch (Exception e) {
					e.printStackTrace();
				}

			};
		}.start();
	}

	/**
	 * Clears this user's typing content on the server. It is fire-and-forget.
	 */
	public static void clearTypingContent(Context context) {
		new Thread() {
			public void run() {
				String url = endpoint + "v04/clear_typin_content.php";
				User me = User.getUser(context,true);

				JSONObject post_dict = new JSONObject();
				try {
					post_dict.put("me", me.getPrivatekey());

				} catch (JSONException e) {
					e.printStackTrace();

				}
				try {
					loadServerData(url, post_dict, false, 10);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Publishes what the user is typing along with their name and photo. It is fire-and-forget.
	 */
	public static void addTypingContent(final Context context, final News news, final int id_cmt, final String messgae, final int id_reply_comment) {
		new Thread() {
			public void run() {

				String url = endpoint + "v04/add_typin_content.php";

				User me = User.getUser(context,true);
				JSONObject post_dict = new JSONObject();
				try {
					post_dict.put("me", me.getPrivatekey());
					post_dict.put("news", news.getId());
					post_dict.put("id_cmt", id_cmt);
					post_dict.put("id_reply_comment", id_reply_comment);
					post_dict.put("message", messgae);
					post_dict.put("user_name", me.getName());
					post_dict.put("user_photo", me.getPhoto());


				} catch (JSONException e) {
					e.printStackTrace();

				}
				try {
					loadServerData(url, post_dict, false, 10);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	public static void approvecomment(final Context context, final Comment comment, final int id_cmt) {

		new Thread() {
			public void run() {
				String url = endpoint + "v02/approve_comment.php";
				JSONObject post_dict = new JSONObject();
				try {
					post_dict.put("me", User.getUser(context,true).getPrivatekey());
					post_dict.put("id_cmt", id_cmt);
				} catch (JSONException e) {
					e.printStackTrace();

				}
				try {
					loadServerData(url, post_dict, false, 10);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Uses the same endpoint and payload as approvePostcomment. Only the unused model parameter
	 * differs.
	 */
	public static void approvePostCommentsFirst(final Context context, final UserContent content, final int id_cmt) {

		new Thread() {
			public void run() {
				String url = endpoint + "v03/approve_post_comment.php";
				JSONObject post_dict = new JSONObject();
				try {
					post_dict.put("me", User.getUser(context,true).getPrivatekey());
					post_dict.put("id_cmt", id_cmt);
				} catch (JSONException e) {
					e.printStackTrace();

				}
				try {
					loadServerData(url, post_dict, false, 10);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	public static void approvePostcomment(final Context context, final PostComment comment, final int id_cmt) {
		new Thread() {
			public void run() {
				String url = endpoint + "v03/approve_post_comment.php";
				JSONObject post_dict = new JSONObject();
				try {
					post_dict.put("me", User.getUser(context,true).getPrivatekey());
					post_dict.put("id_cmt", id_cmt);
				} catch (JSONException e) {
					e.printStackTrace();

				}
				try {
					loadServerData(url, post_dict, false, 10);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Returns the raw server reply, or the literal "Error" on failure. A missing location or link
	 * field is just left out of the request.
	 */
	public static String addNewPost(Context context, UserContent content) {

		String url="";
		String response = "";

		try {
			url = endpoint + "v08/newPost.php";
			try {
				Tools.trackFirebase(context, "addNewPost","1");
			} catch (Exception e) {}

			JSONObject post_dict = new JSONObject();
			try {
				post_dict.put("langue",Tools.defaultEdition(context));
				post_dict.put("country", Tools.defaultLocal(context));
				post_dict.put("text", content.getText());
				post_dict.put("user", content.getUser().getPrivatekey());

				try{
					post_dict.put("linktitle", content.getLinkTitle());
					post_dict.put("linkphoto", content.getLinkPhoto());
					post_dict.put("linkdescription", content.getLinkDescription());
				} catch (Exception e){}

				try{
					post_dict.put("linkurl", content.getLinkUrl());
				} catch (Exception e){
					e.printStackTrace();
				}

				try{
					post_dict.put("postphoto", content.getPhoto());
				} catch (Exception e){}

				try{
					post_dict.put("localCity", content.getLocation().getId());
					post_dict.put("localName", content.getLocation().getShortname());
				} catch (Exception e){}


			} catch (JSONException e) {
				e.printStackTrace();

			}
			response = loadServerData(url, post_dict, false, 10);


		} catch (Exception e) {
			e.printStackTrace();
			return "Error";

		}
		return response;

	}

	/**
	 * Only the exact reply "ko" blocks posting. Any network or parse failure returns true.
	 */
	public static boolean canAddNewPost(Context context){
		try {
			String url = endpoint + "v08/canAddNewTicket.php";
			String key = "";
			try {
				key = User.getUser(context, true).getPrivatekey();
			} catch (Exception e) {
			}

			JSONObject jsnbbject = new JSONObject();
			jsnbbject.put("token", key);

			String data = loadServerData(url, jsnbbject, false, 10);

			if(data.equals("ko"))
				return false;
		}catch (Exception e){}

		return true;
	}

	/**
	 * type is passed through as given to choose blocking or unblocking. If the request cannot be
	 * built, nothing is sent.
	 */
	public static void blockUser(final User person, final int blockorunblock, final Context context) {
		new Thread() {
			public void run() {
				String email = "";

				try {
					email = User.getUser(context, true).getPrivatekey();
				} catch (Exception e) {
					e.printStackTrace();
				}

				String url = endpoint + "v01/manageuser.php";

				JSONObject jobject;

				try {
					jobject = new JSONObject();
					jobject.put("email", email);
					jobject.put("token", person.getPublickey());
					jobject.put("type", blockorunblock);

				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}

				try {
					loadServerData(url, jobject, false, 10);
				} catch (Exception e) {
					e.printStackTrace();

				}
			};

		}.start();
	}

	/**
	 * These values are read on the calling thread before the thread starts. "daycreated" carries
	 * the app version, e.g. version 57 is sent as daycreated 57.
	 */
	public static void addsearchlog(Context context, String keyword) {
		int day = Tools.appVersion(context);
		int editionid = Tools.defaultEdition(context);
		int countryid = Tools.defaultLocal(context);

		new Thread() {
			public void run() {
				String url = endpoint + "v08/searchLog.php";

				JSONObject jobject;

				try {

					jobject = new JSONObject();
					jobject.put("country", countryid);
					jobject.put("daycreated", day);
					jobject.put("edition", editionid);
					jobject.put("keyword", keyword);

					loadServerData(url, jobject, false, 10);
				} catch (Exception e) {
					e.printStackTrace();

				}

			};

		}.start();
	}


/*
 * Static network calls that post JSON to paths under endpoint and map the replies into model
 * objects. Methods that start a Thread return at once and swallow every failure, so callers get no
 * result and no error. The others block the calling thread and must not run on the main thread.
 */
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

    public static void deleteMychatMessage(Context context, Messaging messaging) {
        DAOG2$DeleteChatMessageThread thread = new DAOG2$DeleteChatMessageThread(messaging, context);
        thread.start();
    }

    public static void deletePost(News news, Context context) {
        DAOG2$DeletePostThread thread = new DAOG2$DeletePostThread(context, news);
        thread.start();
    }

    public static void deleteconversation(Context context, User user) {
        new Thread() {
            public void run() {
                try {
                    String url = endpoint + "v01/deleteconversation.php";
                    JSONObject j = new JSONObject();
                    try {
                        j.put("email", User.getUser(context, true).getPrivatekey());
                        j.put("token", user.getPublickey());
                    } catch (JSONException e) {}
                    loadServerData(url, j, false, 10);
                } catch (Exception e) {}
            }
        }.start();
    }

    public static void deletemessageticket(MessageTicket ticket, Context context) {
        new Thread() {
            public void run() {
                try {
                    String url = endpoint + "v01/deletemessageticket.php";
                    JSONObject j = new JSONObject();
                    try {
                        j.put("email", User.getUser(context, true).getPrivatekey());
                        j.put("message", ticket.getId());
                    } catch (JSONException e) {}
                    loadServerData(url, j, false, 10);
                } catch (Exception e) {}
            }
        }.start();
    }

    public static void deletemyaccount(Context context) {
        new Thread() {
            public void run() {
                try {
                    String url = endpoint + "v01/deletemyaccount.php";
                    JSONObject j = new JSONObject();
                    try {
                        j.put("email", User.getUser(context, true).getPrivatekey());
                    } catch (JSONException e) {}
                    loadServerData(url, j, false, 10);
                } catch (Exception e) {}
            }
        }.start();
    }

    public static void deletemycomment(Comment comment, Context context) {
        DAOG2$DeleteCommentThread thread = new DAOG2$DeleteCommentThread(context, comment);
        thread.start();
    }

    public static void deletemypostcomment(PostComment comment, Context context) {
        DAOG2$DeletePostCommentThread thread = new DAOG2$DeletePostCommentThread(context, comment);
        thread.start();
    }

    public static void deletenotification(Notification notification, Context context) {
        new Thread() {
            public void run() {
                try {
                    String url = endpoint + "v01/deletenotification.php";
                    JSONObject j = new JSONObject();
                    try {
                        j.put("email", User.getUser(context, true).getPrivatekey());
                        j.put("notification", notification.getId());
                    } catch (JSONException e) {}
                    loadServerData(url, j, false, 10);
                } catch (Exception e) {}
            }
        }.start();
    }

    public static void deleteworkerfcm(Context context) {
        DAOG2$DeleteFcmTokenThread thread = new DAOG2$DeleteFcmTokenThread(context);
        thread.start();
    }

    public static void disableApprovedPostSubcomments(Context context, PostComment comment, int i) {
        new Thread() {
            public void run() {
                try {
                    String url = endpoint + "v01/approvepostsubcomments.php";
                    JSONObject j = new JSONObject();
                    try {
                        j.put("email", User.getUser(context, true).getPrivatekey());
                        j.put("comment", comment.getId());
                        j.put("type", i);
                    } catch (JSONException e) {}
                    loadServerData(url, j, false, 10);
                } catch (Exception e) {}
            }
        }.start();
    }

    public static void disableApprovedSubcomments(Context context, Comment comment, int i) {
        new Thread() {
            public void run() {
                try {
                    String url = endpoint + "v01/approvesubcomments.php";
                    JSONObject j = new JSONObject();
                    try {
                        j.put("email", User.getUser(context, true).getPrivatekey());
                        j.put("comment", comment.getId());
                        j.put("type", i);
                    } catch (JSONException e) {}
                    loadServerData(url, j, false, 10);
                } catch (Exception e) {}
            }
        }.start();
    }

    public static void disableSubComs(Context context, Comment comment, int i) {
        new Thread() {
            public void run() {
                try {
                    String url = endpoint + "v01/disablecomment.php";
                    JSONObject j = new JSONObject();
                    try {
                        j.put("email", User.getUser(context, true).getPrivatekey());
                        j.put("comment", comment.getId());
                        j.put("type", i);
                    } catch (JSONException e) {}
                    loadServerData(url, j, false, 10);
                } catch (Exception e) {}
            }
        }.start();
    }

    public static void downloadBlockMeUsers(Context context) {
        DAOG2$DownloadUsersBlockingMeThread thread = new DAOG2$DownloadUsersBlockingMeThread(context);
        thread.start();
    }

    public static void downloadBlockedUsers(String s, Context context) {
        DAOG2$DownloadBlockedUsersThread thread = new DAOG2$DownloadBlockedUsersThread(s, context);
        thread.start();
    }

    public static void downloadFollowedCities(String s, Context context) {
        DAOG2$DownloadFollowedCitiesThread thread = new DAOG2$DownloadFollowedCitiesThread(s, context);
        thread.start();
    }

    public static void downloadFollowes(String s, Context context) {
        DAOG2$DownloadFollowedUsersThread thread = new DAOG2$DownloadFollowedUsersThread(s, context);
        thread.start();
    }

    public static void downloadTrackEngagements(Context context) {
        DAOG2$DownloadTrackEngagementsThread thread = new DAOG2$DownloadTrackEngagementsThread(context);
        thread.start();
    }

    public static void editPost(News news, Context context, String s) {
        DAOG2$EditPostThread thread = new DAOG2$EditPostThread(context, news, s);
        thread.start();
    }

    public static void editmyComment(Comment comment, Context context, String s) {
        DAOG2$EditCommentThread thread = new DAOG2$EditCommentThread(context, comment, s);
        thread.start();
    }

    public static void editmyPostComment(PostComment comment, Context context, String s) {
        DAOG2$EditPostCommentThread thread = new DAOG2$EditPostCommentThread(context, comment, s);
        thread.start();
    }

    public static void enabledisablenotiffollow(Context context, User user, int i) {
        new Thread() {
            public void run() {
                try {
                    String url = endpoint + "v01/notiffollowuser.php";
                    JSONObject j = new JSONObject();
                    try {
                        j.put("email", User.getUser(context, true).getPrivatekey());
                        j.put("token", user.getPublickey());
                        j.put("type", i);
                    } catch (JSONException e) {}
                    loadServerData(url, j, false, 10);
                } catch (Exception e) {}
            }
        }.start();
    }

    public static void followCity(City city, Context context) {
        DAOG2$FollowCityThread thread = new DAOG2$FollowCityThread(context, city);
        thread.start();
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
                                DBS.getInstance(context).followTopic(topic);//add followed topic locally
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


/*
 * Static fetchers that post a JSON body to a script under endpoint and turn the JSON reply into
 * model objects. Each method has its own failure rule: some return null, some return an empty or
 * partial result, and some throw.
 */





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

    


    /**
     * Builds the feed request for one tab and returns the parsed news. Custom tabs take precedence
     * over isTopic, and isTopic takes precedence over pouvoir. A pouvoir outside 1 to 6 leaves url
     * empty, so the request still goes out with an empty address.
     */
    public static ArrayList getNewsList(final Context context, int pouvoir, final ArrayList loaded, final boolean isTopic,TabsNavigation customTab) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        final ArrayList<News> data = new ArrayList<News>();
        String url = "";
        boolean isCustomTab = false;
        try {
            // A null customTab throws here and is swallowed, so null is treated the same as a
            // regular tab and isCustomTab stays false.
            isCustomTab = customTab.isIscustomTab();
        } catch (Exception e) {
        }
        if(isCustomTab){
            url = endpoint+"v03/customtab_news_list_dash.php";
            try {
                // Tracking failures are ignored so analytics can never block the news request.
                Tools.trackFirebase(context,"CustomTab",customTab.getId()+"_"+customTab.getTitle());
            } catch (Exception e) {
            }
        }else {
            if (isTopic) {
                url = endpoint + "v01/topic_news_list_dash.php";
            } else {
                switch (pouvoir) {
                    case 1:
                        url = endpoint + "v06/for_you_news_list.php";
                        break;
                    case 2:
                        url = endpoint + "v01/trending_news.php";
                        break;
                    case 3:
                        url = endpoint + "v01/local_news.php";
                        break;
                    case 4:
                        url = endpoint + "v01/breaking_news_list.php";
                        break;
                    case 5:
                        url = endpoint + "v01/latest_news.php";
                        break;
                    case 6:
                        url = endpoint + "v03/videos_list.php";
                        break;
                }
            }
        }
        long Start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            ArrayList<ItemKeyword> listItems = Tools.ForYouKeywordEngine();
            String ids = ItemKeyword.idsToString(DBS.getAllTrackNewsUserByKeyword());
            JSONArray jsonKeywords = new JSONArray();
            for (int i = 0; i < listItems.size(); i++) {
                JSONObject jo_inside = new JSONObject();
                try {
                    jo_inside.put("idTopic", listItems.get(i).getIdTopic());
                    jo_inside.put("keyword", listItems.get(i).getKeyword());
                    jo_inside.put("score", listItems.get(i).getScore());
                    //Add your values in your `ArrayList` to your `JSONArray`:
                    jsonKeywords.put(jo_inside);
                    // The array is put again on every pass; this is harmless because it is the
                    // same object, and it means keywordsList exists only when at least one keyword
                    // was added.
                    json.put("keywordsList", jsonKeywords);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                // The check runs after the put, so at most eleven keywords are sent (indices 0
                // through 10), not ten.
                if (i == 10) break;
            }
            // If the keyword engine or the tracked-news lookup throws, json stays partly filled or
            // empty and the request still proceeds with whatever it has.
            json.put("ids", ids);
        } catch (Exception ex) {

        }
        // The same loaded list is serialised twice, once as news ids and once as post ids, so it
        // may mix News and UserContent entries.
        String ids = News.newsListToString(loaded);
        String loaded_posts = UserContent.postsListToString(loaded);
        // The false flag returns the sources the user does not follow; they are sent as
        // unfollowed_sources so the server can exclude them.
        ArrayList<Source> sources = Source.getFollowedSources(context, false, 0);
        String unfollowed_sources = Source.SourceListToString(sources);
        ArrayList<Topic> topics = Topic.getFollowedTopics(context, false, 0);
        String unfollowed_topics = Topic.TopicListToString(topics);
        String local_cities = City.LocalCitiesListToString(City.getfollowedLocalCities(context, 3));
        boolean showpost = Setting.checkSetting(999, context, false);
        boolean showweather = Setting.checkSetting(888, context, false);

        // Defaults to the string "0" when no user is stored, so the server receives a placeholder
        // instead of a missing field.
        String user = "0";
        try {
            user = User.getUser(context, false).getPrivatekey();
        } catch (Exception e) {
        }
        JSONObject postparam = new JSONObject();
        try {
            postparam.put("me", user);
            String editionCountry = String.valueOf(Tools.defaultEdition(context));
            String localCountry = String.valueOf(Tools.defaultLocal(context));
            postparam.put("langue", editionCountry);
            postparam.put("country", localCountry);
            postparam.put("unfollowed_topics", unfollowed_topics);
            postparam.put("unfollowed_sources", unfollowed_sources);
            postparam.put("local_cities", local_cities);
            postparam.put("imghd", Tools.HDimageValue(context));
            postparam.put("loaded_news", ids);
            postparam.put("loaded_posts", loaded_posts);
            // The pouvoir value is sent as "topic" even when a custom tab or topic url was chosen.
            postparam.put("topic", pouvoir);
            postparam.put("showpost", (showpost) ? 1 : 0);
            postparam.put("showweather", (showweather) ? 1 : 0);
            // A custom tab flag is not needed here; any non-null tab sends its keywords.
            if (customTab != null) {
                postparam.put("keywordsTab", customTab.getKeywords());
            } else {
                postparam.put("keywordsTab", "");
            }
            try {
                // The keyword block is sent as a JSON string nested in the request, not as a
                // nested object.
                postparam.put("jsonkeywords", json.toString());
            } catch (Exception ex) {

            }
            postparam.put("followusers", "false");
            int primaryCity = 0;
            try {
                primaryCity = Tools.getPrimaryCity(context);
                // Zero means no primary city is set. The code then falls back to the first
                // followed local city, and stays 0 if that list is empty.
                if (primaryCity == 0) {
                    // fall back to the first followed local city
                    ArrayList<City> listCities = City.getfollowedLocalCities(context, 1);
                    try {
                        primaryCity = listCities.get(0).getId();
                    } catch (Exception ex) {

                    }
                }
            } catch (Exception ex) {

            }
            postparam.put("local", primaryCity);
        } catch (JSONException e) {
        }
        // Send url
        String responseText = "";
        // The third and fourth arguments are passed the same way by every call in this class; the
        // comment-history request alone uses 20 instead of 10.
        responseText = loadServerData(url, postparam, true, 10);
        // A response beginning with "null" means no results and yields an empty list. Any other
        // text must be a JSON array, or a JSONException propagates to the caller.
        if (responseText.startsWith("null")) {
        } else {
            JSONArray data_list = new JSONArray(responseText);
            data.addAll(implementNewsList(context, data_list, false, false, false));
        }
        return data;
    }

    /**
     * Returns news the current user has commented on, excluding the already loaded ids. Unlike
     * getNewsList, the user key defaults to an empty string.
     */
    public static ArrayList getNewsmycomments(final Context context, final ArrayList loaded) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ArrayList<News> data = new ArrayList<News>();
        ArrayList<UserContent> data_post = new ArrayList<UserContent>();
        ArrayList data_comment = new ArrayList();
        ArrayList data_commentreplay = new ArrayList();
        // The final argument is 3 here but 0 in getNewsList, so these lists may differ in scope
        // from those the main feed sends.
        ArrayList<Source> sources = Source.getFollowedSources(context, false, 3);
        ArrayList<Topic> topics = Topic.getFollowedTopics(context, false, 3);
        ArrayList<City> cities = City.getfollowedLocalCities(context, 3);
        String ids = News.newsListToString(loaded);
        String unfollowed_sources = Source.SourceListToString(sources);
        String unfollowed_topics = Topic.TopicListToString(topics);
        String local_cities = City.LocalCitiesListToString(cities);
        String user = "";
        try {
            user = User.getUser(context, true).getPrivatekey();
        } catch (Exception e) {
        }
        String url = endpoint + "v06/mycomments_news_list.php";
        JSONObject postparam = new JSONObject();
        try {
            String editionCountry = String.valueOf(Tools.defaultEdition(context));
            String localCountry = String.valueOf(Tools.defaultLocal(context));
            postparam.put("langue", editionCountry);
            postparam.put("country", localCountry);
            postparam.put("unfollowed_sources", unfollowed_sources);
            postparam.put("unfollowed_topics", unfollowed_topics);
            postparam.put("local_cities", local_cities);
            postparam.put("user", user);
            postparam.put("imghd", Tools.HDimageValue(context));
            postparam.put("loaded_news", ids);
        } catch (JSONException e) {
        }
        // Send url
        String responseText = "";
        responseText = loadServerData(url, postparam, true, 10);
        if (responseText.startsWith("null")) {
        } else {
            JSONArray data_list = new JSONArray(responseText);
            data.addAll(implementNewsListComments(context, data_list, 0, true));
        }
        return data;
    }

    //--------------------------------------------------------GET UNREAD MESSAGES---------------------------------------------------------------------------------
    public static ArrayList getNotifMessage(final int start, final int last, final Context context) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ArrayList<NotifMessage> data = new ArrayList<NotifMessage>();
        String myprivatekey = "";
        try {
            myprivatekey = User.getUser(context, true).getPrivatekey();
        } catch (Exception e) {
        }
        String url = endpoint + "v01/getListunreadmessages.php";
        JSONObject postparam = new JSONObject();
        try {
            postparam.put("email", myprivatekey);
            postparam.put("start", start);
            postparam.put("last", last);
        } catch (JSONException e) {
        }
        // Send url
        String responseText = loadServerData(url, postparam, true, 10);
        JSONArray data_list = new JSONArray(responseText);
        for (int i = 0; i < data_list.length(); i++) {
            JSONObject jobj = data_list.getJSONObject(i);
            NotifMessage messageNotif;
            messageNotif = new NotifMessage();
            messageNotif.setId(jobj.getInt("id"));
            Messaging messageObject = new Messaging();
            messageObject.setAgo(jobj.getString("ago"));
            // The seen flag arrives as a string, so it is parsed before comparing to 1. A
            // non-numeric value throws and aborts the whole list.
            messageObject.setSeen((Integer.parseInt(jobj.getString("seenMessage")) == 1) ? true : false);
            messageObject.setMessage(jobj.getString("lastmsg"));
            User userLite = new User();
            userLite.setId(jobj.getString("uid"));
            userLite.setName(jobj.getString("username"));
            userLite.setPhoto(jobj.getString("userphoto"));
            userLite.setLastconnect(jobj.getInt("lastconnect"));
            userLite.setEmail(jobj.getString("uemail"));
            userLite.setPublickey(jobj.getString("u_public_key"));
            try {
                // Trust level and gender are optional. Missing values leave the User defaults,
                // while every other field is required.
                userLite.setTrustLevel(jobj.getInt("trusteduser"));
            }catch (Exception ex){}
            try {
                userLite.setWoman((Integer.parseInt(jobj.getString("uwoman")) == 1) ? true : false);
            } catch (Exception e) {

            }
            messageObject.setUser(userLite);
            messageNotif.setMessaging(messageObject);
            data.add(messageNotif);
        }
        return data;
    }

    //--------------------------------------------------------Get News Notification---------------------------------------------------------------------------------
    public static News getNotifNews(final Context context, final int id) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        News data;
        String url = endpoint + "v01/getNotifNews.php";
        ArrayList<Notification> data_list = new ArrayList<Notification>();
        ArrayList<News> data_news = new ArrayList<News>();
        ArrayList<Source> sources = new ArrayList<Source>();
        ArrayList<Topic> nofollowedtopics = new ArrayList<Topic>();
        // Scored topics go out as intersting_topics, while the unfollowed lists are sent
        // separately for exclusion.
        ArrayList<Topic> followedtopics = Topic.getAllTopicsWithScore(context, 3, 0, 1, Tools.defaultEdition(context), Tools.defaultLocal(context));
        String intersting_topics = Topic.TopicListToString(followedtopics);
        sources = Source.getFollowedSources(context, false, 0);
        nofollowedtopics = Topic.getFollowedTopics(context, false, 0);
        String unfollowed_sources = Source.SourceListToString(sources);
        String unfollowed_topics = Topic.TopicListToString(nofollowedtopics);
        JSONObject postparam = new JSONObject();
        try {
            postparam.put("id", id);
            postparam.put("langue", Tools.defaultEdition(context));
            postparam.put("country", Tools.defaultLocal(context));
            postparam.put("unfollowed_sources", unfollowed_sources);
            postparam.put("unfollowed_topics", unfollowed_topics);
            postparam.put("intersting_topics", intersting_topics);
        } catch (JSONException e) {
        }
        // Send url
        String responseText = loadServerData(url, postparam, true, 10);
        JSONObject jobj = new JSONObject(responseText);
        News news = new News();
        news.setId(jobj.getInt("idnews"));
        news.setTitle(jobj.getString("titlenews"));
        news.setBreaking((Integer.parseInt(jobj.getString("isbreaking")) == 1) ? true : false);
        news.setBreakingState(Integer.parseInt(jobj.getString("breakingstate")));
        try {
            news.setVideo((Integer.parseInt(jobj.getString("isvideo")) == 1) ? true : false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        news.setTypenotif(jobj.getInt("typenotif"));
        try {
            // These four flags share one try block, so the first missing or bad field skips all
            // the flags that follow it.
            news.setHideAds((Integer.parseInt(jobj.getString("hide_ads")) == 1) ? true : false);
            news.setAutoOpenBrowser((Integer.parseInt(jobj.getString("auto_open_browser")) == 1) ? true : false);
            news.setAfraid_even_notif((Integer.parseInt(jobj.getString("afraid_even_notif")) == 1) ? true : false);
            news.setExternal_browser_level(Integer.parseInt(jobj.getString("external_browser_level")));
        }catch (Exception ex){}
        try {
            news.setText(jobj.getString("textnews"));
        } catch (Exception ex) {
        }
        news.setImage(jobj.getString("imagenews"));
        news.setTemps(jobj.getString("tempsnews"));
        news.setUrl(jobj.getString("urlnews"));
        // Source and topic are optional as a whole. A missing idsource or idtopic leaves the News
        // without that object, and no error is raised.
        try {
            Source sourceObject = new Source();
            sourceObject.setId(jobj.getInt("idsource"));
            sourceObject.setName(jobj.getString("namesource"));
            try {
                // Any positive value counts as true here, unlike the == 1 checks used for the
                // other flags.
                sourceObject.setRevenuShare((jobj.getInt("revenu_share") > 0) ? true : false);
                sourceObject.setFullcontent((jobj.getInt("full_content") > 0) ? true : false);
                sourceObject.setIsverified(Integer.parseInt(jobj.getString("isverified")));
            } catch (Exception ex) {
            }
            try {
                sourceObject.setNativeadsadunit(jobj.getString("native_ads_srs"));
            } catch (Exception ex) {
            }
            try {
                sourceObject.setInterstitialadunit(jobj.getString("interstital_ads_srs"));
            } catch (Exception ex) {
            }
            try {
                sourceObject.setNativeadsRelatedadunit(jobj.getString("native_ads_related_srs"));
            } catch (Exception ex) {
            }
            news.setSource(sourceObject);
        } catch (Exception e) {
        }
        try {
            Topic topicObject = new Topic();
            topicObject.setId(jobj.getInt("idtopic"));
            topicObject.setTitle(jobj.getString("nomtopic"));
            topicObject.setPhoto(jobj.getString("phototopic"));
            news.setTopic(topicObject);
        } catch (Exception e) {
        }
        data = news;
        return data;
    }

    //--------------------------------------------------------Get GET USER INFO FROM NOTIFICATION---------------------------------------------------------------------------------
    public static Notification getNotificationProfile(final Context context, final User userFromChat) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        Notification data;
        String myprivatekey = "";
        try {
            myprivatekey = User.getUser(context, true).getPrivatekey();
        } catch (Exception e) {
        }
        String url = endpoint + "v01/getNotificationProfile.php";
        JSONObject postparam = new JSONObject();
        try {
            postparam.put("private", myprivatekey);
            postparam.put("public", userFromChat.getPublickey());
        } catch (JSONException e) {
        }
        // Send url
        String responseText = loadServerData(url, postparam, true, 10);
        JSONObject jobj = new JSONObject(responseText);
        Notification ntf = new Notification();
        ntf.setId(jobj.getInt("idNotif"));
        ntf.setType(jobj.getInt("typeNotif"));
        ntf.setText(jobj.getString("notifText"));
        ntf.setTime(jobj.getString("tempsNotif"));
        ntf.setSeen((jobj.getInt("seenNotif") == 1) ? true : false);
        User user = new User();
        user.setId(jobj.getString("senderNotif"));
        user.setEmail(jobj.getString("uemail"));
        user.setName(jobj.getString("username"));
        user.setPhoto(jobj.getString("userphoto"));
        user.setPublickey(jobj.getString("u_public_key"));
        try {
            user.setWoman((Integer.parseInt(jobj.getString("uwoman")) == 1) ? true : false);
        } catch (Exception ex) {
        }
        ntf.setUser(user);
        data = ntf;
        return data;
    }

    //--------------------------------------------------------Get Notifications---------------------------------------------------------------------------------
    public static ArrayList getNotifications(final int start, final int last, final Context context) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ArrayList<Notification> data = new ArrayList<Notification>();
        String myprivatekey = "";
        try {
            myprivatekey = User.getUser(context, true).getPrivatekey();
        } catch (Exception e) {
        }
        String url = endpoint + "v01/getNotifications.php";
        JSONObject postparam = new JSONObject();
        try {
            postparam.put("email", myprivatekey);
            postparam.put("start", start);
            postparam.put("last", last);
        } catch (JSONException e) {
        }
        // Send url
        String responseText = loadServerData(url, postparam, true, 10);
        JSONArray data_list = new JSONArray(responseText);
        for (int i = 0; i < data_list.length(); i++) {
            JSONObject jobj = data_list.getJSONObject(i);
            Notification ntf = new Notification();
            ntf.setId(jobj.getInt("idNotif"));
            ntf.setType(jobj.getInt("typeNotif"));
            ntf.setText(jobj.getString("notifText"));
            ntf.setTime(jobj.getString("tempsNotif"));
            ntf.setSeen((jobj.getInt("seenNotif") == 1) ? true : false);
            ntf.setClicked((jobj.getInt("clickedNotif") == 1) ? true : false);
            try {
            // contentToPing is optional and parsed from a string. If it fails, the Notification
            // default is kept.
            ntf.setContentToPing(Integer.parseInt(jobj.getString("contentToPing")));
            }catch (Exception ex){}
            try {
                User user = new User();
                user.setId(jobj.getString("senderNotif"));
                user.setEmail(jobj.getString("uemail"));
                user.setName(jobj.getString("username"));
                user.setPhoto(jobj.getString("userphoto"));
                user.setPublickey(jobj.getString("u_public_key"));
                try {
                    user.setWoman((Integer.parseInt(jobj.getString("uwoman")) == 1) ? true : false);
                } catch (Exception ex) {
                }
                try {
                    user.setTrustLevel(jobj.getInt("trusteduser"));
                } catch (Exception ex) {
                }
                ntf.setUser(user);
            }catch (Exception ex){

            }
            try {
                // The newsfeed object is present only for feed notifications. Any missing field
                // drops the entire NewsFeed for that entry.
                JSONObject newsfeedJson = jobj.getJSONObject("newsfeed");
                NewsFeed feed_it = new NewsFeed();
                feed_it.setId(Integer.parseInt(newsfeedJson.getString("idNFeed")));
                feed_it.setPostText(newsfeedJson.getString("textNFeed"));
                feed_it.setType(newsfeedJson.getInt("typeNFeed"));
                feed_it.setTime(newsfeedJson.getString("timeNFeed"));
                feed_it.setTtcomments(newsfeedJson.getInt("ttcomments"));
                feed_it.setClikes(newsfeedJson.getInt("clikes"));
                feed_it.setChaha(newsfeedJson.getInt("chaha"));
                feed_it.setCwow(newsfeedJson.getInt("cwow"));
                feed_it.setCangry(newsfeedJson.getInt("cangry"));
                feed_it.setCsad(newsfeedJson.getInt("csad"));
                User userFeed = new User();
                userFeed.setId(newsfeedJson.getString("uid"));
                userFeed.setName(newsfeedJson.getString("username"));
                userFeed.setEmail(newsfeedJson.getString("uemail"));
                userFeed.setPhoto(newsfeedJson.getString("userphoto"));
                userFeed.setTotalfollowing(newsfeedJson.getInt("totalfollowing"));
                userFeed.setTotalfollowers(newsfeedJson.getInt("totalfollowers"));
                userFeed.setTotalposts(newsfeedJson.getInt("totalposts"));
                userFeed.setLastconnect(newsfeedJson.getInt("lastconnect"));
                try {
                    userFeed.setWoman((Integer.parseInt(newsfeedJson.getString("uwoman")) == 1) ? true : false);
                } catch (Exception ex) {

                }
                feed_it.setUser(userFeed);
                ntf.setNewsFeed(feed_it);
            } catch (Exception ex) {

            }
            News newsObject = new News();
            // newsid is required even for notifications that are not about news, and the same id
            // is reused as the attached content id.
            newsObject.setId(jobj.getInt("newsid"));
            try {
                newsObject.setVideo((Integer.parseInt(jobj.getString("isvideo")) == 1) ? true : false);
            } catch (Exception ex) {
            }
            try {
                Topic topicObject = new Topic();
                topicObject.setId(Integer.parseInt(jobj.getString("idtopic")));
                topicObject.setTitle(jobj.getString("nomtopic"));
                topicObject.setPhoto(jobj.getString("phototopic"));
                newsObject.setTopic(topicObject);
            } catch (Exception ex) {
            }
            UserContent content = new UserContent();
            content.setId(jobj.getInt("newsid"));
            newsObject.setContent(content);
            ntf.setNews(newsObject);
            data.add(ntf);
        }
        return data;
    }

    /**
     * Never throws. Any network or parse failure returns the photos collected so far, possibly
     * none.
     */
    public static ArrayList getPhotosForUsers(final Context context) {
        ArrayList<String> data = new ArrayList<String>();
        try {
            String url = endpoint + "v01/getUsersPhotos.php";
            JSONObject postparam = new JSONObject();
            String responseText = loadServerData(url, postparam, true, 10);
            JSONArray data_list = new JSONArray(responseText);
            for (int i = 0; i < data_list.length(); i++) {
                JSONObject jobj = data_list.getJSONObject(i);
                data.add(jobj.getString("photoup"));
            }
        } catch (Exception ex) {
        }
        return data;
    }

    /**
     * Returns the earlier versions of a comment. Type 1 is sent fixed. Parse errors are printed
     * and give back a partial or empty list, but network exceptions propagate.
     */
    public static ArrayList getPostCommentHistory(Context context, PostComment postComment) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        ArrayList<HistoryComment> data = new ArrayList<HistoryComment>();
        String url = endpoint + "v03/getHistorycomments.php";
        // Add your data
        JSONObject postparam = new JSONObject();
        try {
            postparam.put("langue", Tools.defaultEdition(context));
            postparam.put("country", Tools.defaultLocal(context));
            postparam.put("idcomment", postComment.getId());
            postparam.put("type", 1);
        } catch (JSONException ex) {

        }
        // Send url
        String responseText = loadServerData(url, postparam, true, 20);
        try {
            JSONArray data_list = new JSONArray(responseText);
            for (int i = 0; i < data_list.length(); i++) {
                JSONObject jobj = data_list.getJSONObject(i);
                HistoryComment comment = new HistoryComment();
                comment.setTextcomment(jobj.getString("text_comment"));
                comment.setTimeago(jobj.getString("created_at"));
                data.add(comment);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return data;
    }




    /**
     * Loads the comments of one post and keeps only those this viewer may see. Any failure in the
     * request or the parsing is caught, and the comments collected so far are returned, so callers
     * get an empty or partial list and never an exception.
     */
    public static ArrayList getPostComments(UserContent userContent,Context context,boolean fromNotification,boolean deepLink){

        ArrayList comments = new ArrayList();
        try {

            String url =  endpoint  + "v01/getPostComments.php";



            // Stays an empty string when no user can be loaded. The visibility test further down
            // then only lets through approved comments and comments that have replies.
            String meemail = "";
            try{
                meemail = User.getUser(context,true).getEmail();
            }catch (Exception e){}



            JSONObject postobiect = new JSONObject();
            try {
                postobiect.put("id",userContent.getId());
                postobiect.put("fromNotification",fromNotification);
                postobiect.put("fromDeepLink",deepLink);

                postobiect.put("imghd",Tools.HDimageValue(context));

                postobiect.put("who",Tools.getFCMToken(context));
            } catch (JSONException e) {
            }
            // The server answers with text starting with "null" when there is nothing to return.
            // Anything else must be a JSON array, or the parse below throws to the outer catch.
            String data = loadServerData(url,postobiect,true, 10);

            if (data.startsWith("null")) return comments;

            JSONArray Jarray = new JSONArray(data);



            for (int i = 0; i < Jarray.length(); i++) {
                JSONObject object = Jarray.getJSONObject(i);

                PostComment comment = new PostComment();
                // These fields are required. A missing key or a non-numeric value throws out of
                // the loop, which ends parsing and keeps only the comments added before this row.
                comment.setId(Integer.parseInt(object.getString("idcomment")));
                comment.setNewsId(userContent.getId());
                comment.setLikecomment(Integer.parseInt(object.getString("likescomment")));
                comment.setDislikecomment(Integer.parseInt(object.getString("dislikescomment")));
                comment.setComment(object.getString("textcomment"));
                comment.setAgo(object.getString("tempscomment"));
                comment.setBann(Integer.parseInt(object.getString("ban")));
                comment.setSubcomment(Integer.parseInt(object.getString("subcomment")));
                // Flags arrive as numeric strings. Any value above zero counts as true here, but
                // the optional flags below only count exactly 1 as true.
                comment.setHideComment(Integer.parseInt(object.getString("hidecomment")) > 0);
                comment.setDisablesubcomments(Integer.parseInt(object.getString("disableSubComments")) > 0);
                // Optional fields each sit in their own try. When a field is absent, the
                // PostComment keeps its default value and the row is still used.
                try {comment.setPhotoComment(object.getString("photocomment"));}catch(Exception e){}
                try {
                    comment.setApproveSubcomments(Integer.parseInt(object.getString("approveSubComments")) == 1);
                }catch (Exception e){}
                //check comment is Approved
                try{comment.setApproved(Integer.parseInt(object.getString("isApproved")) == 1);}catch (Exception e){}

                try{comment.setClickApprove(Integer.parseInt(object.getString("isClickApprove")) == 1);}catch (Exception e){}

                try{comment.setHasHistory(Integer.parseInt(object.getString("hasHistory")) == 1);}catch (Exception e){}


                // The audio link is never filled from the response and is always set to an empty
                // string.
                comment.setAudioLink("");



                //comment link
                try{comment.setLinkTitle(object.getString("linktitlecomment"));}catch (Exception e){}
                try{comment.setLinkPhoto(object.getString("linkimagecomment"));}catch (Exception e){}
                try{comment.setLinkUrl(object.getString("linkurlcomment"));}catch (Exception e){}



                User mUser = new User();
                // All user fields share one try. The first missing required key stops the
                // remaining assignments, but the fields already set are kept, and the comment
                // still gets this partially filled user.
                try {

                    mUser.setId(object.getString("uid"));
                    mUser.setPhoto(object.getString("userphoto"));
                    mUser.setPublickey(object.getString("u_public_key"));
                    mUser.setName(object.getString("username"));
                    mUser.setId(object.getString("uid"));
                    mUser.setEmail(object.getString("uemail"));
                    mUser.setTotallike(object.getInt("totallikes"));
                    mUser.setTotaldislike(object.getInt("totaldislikes"));
                    mUser.setTotalcomment(object.getInt("totalcomment"));

                    try {
                        mUser.setUserpopularity(object.getInt("u_popularity"));
                    }catch (Exception e){}

                    // Karma falls back to 0 when it is missing. The other optional user fields
                    // keep their defaults instead.
                    try {
                        mUser.setKarma(object.getInt("user_karma"));
                    }catch (Exception e){mUser.setKarma(0);}

                    mUser.setLastconnect(object.getInt("lastconnect"));
                    try{
                        mUser.setTrustLevel(object.getInt("trusteduser"));
                    }catch (Exception e){}

                    try{
                        mUser.setWoman(Integer.parseInt(object.getString("uwoman")) == 1);
                    }catch (Exception e){}


                    mUser.setTotalcomment(object.getInt("totalcomment"));
                    mUser.setTotallike(object.getInt("totallikes"));

                    mUser.setCountry(object.getString("ucountry"));
                } catch (Exception e) {}
                comment.setUser(mUser);


                // A comment is dropped if its author is blocked, if the author has blocked this
                // user, or if it was reported as content type 2. An exception from these checks
                // also drops the comment without stopping the loop.
                try {
                    if (!DBS.isUserBlocked(mUser)) {
                        if (!DBS.isBlockedme(mUser)) {
                            if (!DBS.isReportedContent(comment.getId(), 2)) {

                                // The comment is shown if it is approved. An unapproved comment is
                                // shown only when the viewer wrote the post or wrote the comment.
                                // A comment with at least one subcomment is always shown, so its
                                // replies stay reachable.
                                if (comment.isApproved() || (!comment.isApproved() && meemail.equals(userContent.getUser().getEmail())) || (!comment.isApproved()) && meemail.equals(comment.getUser().getEmail())
                                        || comment.getSubcomment() > 0) {
                                    comments.add(comment);
                                }
                            }

                        }
                    }
                }catch (Exception e){}

            }



        } catch (Exception e) {e.printStackTrace();
        }




        return comments;
    }



    /**
     * Unlike the list loaders, this method does not check for a "null" reply and does not catch
     * parse errors. A missing required key or a non-object reply throws JSONException to the
     * caller.
     */
    public static UserContent getPostDetails(int postId,Context context) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        String url = endpoint + "v01/getPostDetails.php";

        JSONObject jsonArray = new JSONObject();
        try {jsonArray.put("id", postId);
            jsonArray.put("who",Tools.getFCMToken(context));
        } catch (JSONException e) {}


        String data = loadServerData(url,jsonArray,true, 10);

        JSONObject object = new JSONObject(data);


        UserContent userContent = new UserContent();
        userContent.setId(object.getInt("id_ush"));
        userContent.setLinkTitle(object.getString("link_title_ush"));
        userContent.setLinkPhoto(object.getString("link_photo_ush"));
        userContent.setPhoto(object.getString("post_photo_ush"));
        userContent.setLinkUrl(object.getString("link_url_ush"));
        userContent.setText(object.getString("post_ush"));
        userContent.setTime(object.getString("timing__ush"));
        userContent.setLikes(object.getInt("likes_ush"));
        userContent.setTotalComments(object.getInt("comments_ush"));

        // hasHistory is required here but optional in getPostComments. A missing value makes the
        // whole call fail.
        userContent.setHasHistory(Integer.parseInt(object.getString("hasHistory")) == 1);
        // approveFirst is optional and is true only for the exact value 1.
        try{userContent.setApproveFirst(Integer.parseInt(object.getString("approveFirst")) == 1);}catch (Exception e){}

        User user = new User();
        user.setId(object.getString("uid"));
        user.setPhoto(object.getString("userphoto"));
        user.setName(object.getString("username"));
        user.setId(object.getString("uid"));
        user.setEmail(object.getString("uemail"));
        user.setTotallike(object.getInt("totallikes"));
        user.setTotaldislike(object.getInt("totaldislikes"));
        user.setTotalcomment(object.getInt("totalcomment"));
        user.setPublickey(object.getString("u_public_key"));

        try {
            user.setWoman(Integer.parseInt(object.getString("uwoman")) == 1);
        }catch (Exception e){}

        userContent.setUser(user);

        return  userContent;
    }

    /**
     * Returns the earlier versions of the post's text. Parse errors are only printed, so the
     * caller gets the entries read before the error.
     */
    public static ArrayList getPostHistory(Context context,News news) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        ArrayList list = new ArrayList();



        String url = endpoint + "v03/getHistorypost.php";
        JSONObject jsonArray = new JSONObject();
        try {
            jsonArray.put("langue", Tools.defaultEdition(context));
            jsonArray.put("country", Tools.defaultLocal(context));

            jsonArray.put("idpost",news.getContent().getId());
        } catch (JSONException e) {
        }
        String data = loadServerData(url,jsonArray,true, 20);
        try {

            JSONArray jsonArray1 = new JSONArray(data);
            for (int i = 0; i < jsonArray1.length(); i++) {
                JSONObject object = jsonArray1.getJSONObject(i);

                HistoryPost h = new HistoryPost();
                h.setTextpost(object.getString("texte_post"));
                h.setTimeago(object.getString("created_at"));

                list.add(h);
            }

            } catch (Exception e) {
            e.printStackTrace();}


        return list;


    }
    /**
     * Loads user posts mixed with news, excluding the news and posts already loaded.
     */
    public static ArrayList getPostList(Context context, ArrayList newsList) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {

        ArrayList list = new ArrayList();

        // Both strings are built from the same list. One lists the news ids already shown and the
        // other the post ids, so the server can skip both.
        String listnews = News.newsListToString(newsList);
        String listpost = UserContent.postsListToString(newsList);
        // Despite the name, this holds the user's private key when a user is available. Otherwise
        // it stays "0", which is what gets sent as "me".
        String meEmail = "0";
        Boolean folowingflag = false;



        try{
            meEmail = User.getUser(context,folowingflag).getPrivatekey();
        }catch (Exception e){}


        JSONObject params = new JSONObject();
        try {
            params.put("me", meEmail);
            params.put("langue", Tools.defaultEdition(context));
            params.put("country", Tools.defaultLocal(context));
            params.put("imghd", Tools.HDimageValue(context));

            params.put("loaded_news",listnews);
            // Sent as the string "false", because the flag is never changed before this point.
            params.put("followusers", String.valueOf(folowingflag));
            params.put("loaded_posts",listpost);
        } catch (JSONException e) {
        }


        try {
            Tools.encrypt(params.toString());
         }catch (Exception e){}


        String url = endpoint + "v06/post_news_list.php";
        String data = loadServerData(url,params,true, 10);


        // A reply starting with "null" means an empty list. Any other non-array reply throws
        // JSONException to the caller.
        if (data.startsWith("null"))return list;


        JSONArray jsonArray = new JSONArray(data);
        // The three false flags make implementNewsList skip user posts, run outside the FCM phase,
        // and not treat the rows as a search log.
        list.addAll(implementNewsList(context, jsonArray, false, false, false));


        return list;
    }

    /**
     * Loads news related to one article. The followed-source and followed-topic lists are queried
     * with false, so they carry the sources and topics to leave out.
     */
    public static ArrayList getRelatedNewsList(Context context, int idnews, int sourceid) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {

        ArrayList list = new ArrayList();
        ArrayList sourceToFollow = new ArrayList();
        ArrayList sourceToNotFollow = new ArrayList();
        ArrayList topicToFollow = new ArrayList();
        ArrayList<City> localCities = City.getfollowedLocalCities(context,3);
         String sourceToNotFollowString = Source.SourceListToString(Source.getFollowedSources(context,false,3));
         String topicToNotFollowString = Topic.TopicListToString(Topic.getFollowedTopics(context,false,3));
        String localCitiesString = City.LocalCitiesListToString(localCities);



        String url = endpoint + "v04/related_news_list.php";



        JSONObject params = new JSONObject();
        try {
            params.put("langue", Tools.defaultEdition(context));
            params.put("country", Tools.defaultLocal(context));

            params.put("unfollowed_sources",sourceToNotFollowString);
            params.put("unfollowed_topics",topicToNotFollowString);
            params.put("local_cities",localCitiesString);

            params.put("idnews",idnews);
            params.put("source",sourceid);

            params.put("imghd",Tools.HDimageValue(context));
        } catch (JSONException e) {
        }



        String data = loadServerData(url,params,true, 10);


        if (data.startsWith("null")) return list;


        JSONArray jsonArray = new JSONArray(data);


        Boolean showuserPosts = true;
        Boolean gettingFcmPhase = false;
        // User posts are allowed in the related list, unlike in getPostList.
        list.addAll(implementNewsList(context, jsonArray, showuserPosts, gettingFcmPhase, false));


        return list;
    }

    public static ArrayList getSearchlog(Context context) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {

        ArrayList list = new ArrayList();
        String url = endpoint + "v06/getsearchlog.php";



        JSONObject params = new JSONObject();
        try {
            params.put("appversion",Tools.appVersion(context));
            params.put("edition", Tools.defaultEdition(context));
            params.put("country", Tools.defaultLocal(context));
        } catch (JSONException e) {
        }


        // The app version goes with the request, so the server may answer differently for each
        // build.
        String data = loadServerData(url,params,true, 10);


        if (data.startsWith("null")) return list;

        JSONArray jsonArray = new JSONArray(data);
        // The final true marks these rows as search-log entries for implementNewsList.
        list.addAll(implementNewsList(context, jsonArray, false, false, true));


        return list;
    }

    /**
     * Loads a source's contact entries. The longer timeout of 20 matches the other detail loaders.
     * Parse errors are printed, and the entries read so far are returned.
     */
    public static ArrayList getSourceContactInfo(Context context, Source source) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        ArrayList list = new ArrayList();


        String url = endpoint + "v03/getSourceContactInfos.php";


        JSONObject params = new JSONObject();
        try {
            params.put("langue", Tools.defaultEdition(context));
            params.put("country", Tools.defaultLocal(context));

            params.put("source",source.getId());
        }
        catch (JSONException e) {}


        String data  = loadServerData(url,params, true, 20);


        try {

            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                ContactInfo contactInfo = new ContactInfo();
                contactInfo.setTitle(object.getString("title"));
                // The type arrives as a string and must be numeric, or parsing stops here.
                contactInfo.setType(Integer.parseInt(object.getString("type")));
                contactInfo.setColoricon(object.getString("color"));
                contactInfo.setIconurl(object.getString("urlicon") );


                list.add(contactInfo);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * No "null" check is done here. An empty or non-object reply throws JSONException, and so does
     * a missing required key.
     */
    public static Source getSourceData(int sourceid) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {


        String url = endpoint + "v08/getSourceData.php";


        JSONObject params = new JSONObject();
        try {
            params.put("source",sourceid);
        }
        catch (JSONException e) {}


        String data =loadServerData(url,params, true, 10);




        JSONObject object = new JSONObject(data);
        Source source = new Source();

        source.setId(Integer.parseInt(object.getString("idsource")));
        source.setName(object.getString("namesource"));
        source.setIconsource(object.getString("iconsource"));
        source.setUrl(object.getString("urlsource"));
        // These arrive as numbers and become booleans, where any value above zero means enabled.
        source.setRevenuShare(object.getInt("revenu_share") > 0);
        source.setFullcontent(object.getInt("full_content") > 0);
        source.setIsverified(Integer.parseInt(object.getString("isverified")));
        source.setFollowers(Integer.parseInt(object.getString("source_followers")));
        // Counts, colours, description and ad units are optional. When one is missing, the Source
        // keeps its default for that field.
        try{source.setViews(Integer.parseInt(object.getString("source_views")));}catch (Exception e){}
        try{source.setTotalnews(Integer.parseInt(object.getString("source_news")));}catch (Exception e){}
        try{source.setBgcolor(object.getString("source_background"));}catch (Exception e){}
        try{source.setDescription(object.getString("source_description"));}catch (Exception e){}

        try{source.setNativeadsadunit(object.getString("native_ads_srs"));}catch (Exception e){}
        try{source.setInterstitialadunit(object.getString("interstital_ads_srs"));}catch (Exception e){}
        try{source.setNativeadsRelatedadunit(object.getString("native_ads_related_srs"));}catch (Exception e){}




        return source;
    }

    /**
     * Loads one source's news, optionally filtered by searchText. The reply is an object and may
     * also carry a match list.
     */
    public static ArrayList getSourceNews(Context context, ArrayList currentNewsList, String searchText, Source source, Boolean paging) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {

        ArrayList list = new ArrayList();
        ArrayList sourceToFollow = new ArrayList();
        ArrayList sourceToNotFollow = new ArrayList();
        ArrayList topicToFollow = new ArrayList();
        ArrayList topicToNotFollow = new ArrayList();
        // The followed teams are sent so the server can include their games.
        ArrayList localTeams = DBS.getAllFollowedTeam(0);




        ArrayList<Source> listSourceToNotFollow = Source.getFollowedSources(context,false,3);
        ArrayList<Topic> topicListToNotFollow = Topic.getFollowedTopics(context,false,3);
        ArrayList<City> localCityFollowed = City.getfollowedLocalCities(context,3);
        String loadedNewsListString = News.newsListToString(currentNewsList);
        String listSourceToNotFollowString = Source.SourceListToString(listSourceToNotFollow);
        String topicListToNotFollowString = Topic.TopicListToString(topicListToNotFollow);
        String localCityFollowedString = City.LocalCitiesListToString(localCityFollowed);
        String teamListString = Team.followedTeamsToString(localTeams);
        String url =  endpoint + "v03/getSourceNews.php";

        // Setting 88 decides whether games are requested. It is read again below, so matches are
        // parsed only when the same setting is still on.
        int showmatchvalue = 1;
        if(!Setting.checkSetting(88, context, false)) showmatchvalue = 0;
        JSONObject jsonArray = new JSONObject();
        try {
            jsonArray.put("langue", Tools.defaultEdition(context));
            jsonArray.put("country", Tools.defaultLocal(context));
            jsonArray.put("unfollowed_sources",listSourceToNotFollowString);
            jsonArray.put("unfollowed_topics",topicListToNotFollowString);
            jsonArray.put("local_cities",localCityFollowedString);
            jsonArray.put("followed_teams",teamListString);
            jsonArray.put("search",searchText);
            jsonArray.put("source",source.getId());
            jsonArray.put("loaded_news",loadedNewsListString);
            jsonArray.put("imghd",Tools.HDimageValue(context));
            jsonArray.put("showmatchs",showmatchvalue);

        } catch (JSONException e) {}

        String data = loadServerData(url,jsonArray,true, 10);

        // A reply starting with "null" gives an empty list. Any other non-object reply throws
        // JSONException to the caller.
        if (data.startsWith("null")) return list;

        JSONObject object = new JSONObject(data);

        //match list
        try {
            // Matches are added before the news, so they come first in the combined list. Errors
            // here are ignored, and news loading still goes ahead.
            if (Setting.checkSetting(88, context, false)) {
                list.addAll(implementMatchList(new JSONArray(object.getString("game"))));
            }
        } catch (Exception e) {
        }



        try {
            // news_list holds a JSON array encoded as a string, so it is read with getString and
            // then parsed. If this fails, the list keeps only the matches.
            JSONArray jsonArray1 = new JSONArray(object.getString("news_list"));
            Boolean showUserContent = true;
            Boolean fcm = false;

            list.addAll(implementNewsList(context, jsonArray1, showUserContent, fcm, false));
        } catch (Exception e) {
        }






        return list;
    }

    /**
     * Loads per-match statistics rows. Errors are printed, and the rows parsed so far are
     * returned.
     */
    public static ArrayList getStatsMatch(Context context, Schedule schedule) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        ArrayList list = new ArrayList();

        String url = endpoint + "v02/getStatsMatch.php";


        JSONObject params = new JSONObject();
        try {
            params.put("langue", Tools.defaultEdition(context));
            params.put("country", Tools.defaultLocal(context));

            params.put("match",schedule.getMatchId());
        }
        catch (JSONException e) {}


        String data  = loadServerData(url,params, true, 20);


        try {

            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                StatsGame stats = new StatsGame();

                // type is read as an int and home, away and textStats as strings. A missing key
                // ends parsing at this row.
                stats.setType(object.getInt("type"));
                stats.setHometeam(object.getString("home"));
                stats.setAwyteam(object.getString("away"));
                stats.setTextStats(object.getString("textStats"));


                list.add(stats);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }




    /**
     * Loads the user's tickets, excluding those already loaded. The user is identified by private
     * key, sent under the name "email", and this field stays empty when no user is available.
     */
    public static ArrayList getTickets(Context context, ArrayList ticketList) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {

        ArrayList list = new ArrayList();




        String loadedTicket = Ticket.ticketlistToString(ticketList);
        String url =  endpoint + "v01/getTickets.php";
        String mail = "";
        try{
            mail = User.getUser(context,true).getPrivatekey();
        }catch (Exception e){}




        JSONObject params = new JSONObject();
        try {
            params.put("langue",Tools.defaultEdition(context));
            params.put("country",Tools.defaultLocal(context));
            params.put("loaded_ticket",loadedTicket);
            params.put("email", mail);



        } catch (JSONException e) {
        }


        // A reply starting with "null" means no tickets. Other parse errors and missing required
        // fields throw to the caller instead of returning a partial list.
        String data  = loadServerData(url,params,true, 10);


        if (data.startsWith("null")) return list;

        JSONArray jsonArray = new JSONArray(data);

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject object = jsonArray.getJSONObject(i);

            Ticket ticket = new Ticket();


            ticket.setId(object.getInt("id"));
            ticket.setState(object.getInt("state"));
            ticket.setTextticket(object.getString("titleTicket"));
            ticket.setTemps(object.getString("created_at"));
            ticket.setType(object.getInt("type"));
            // clicked is true only for the exact value 1. A non-numeric value throws
            // NumberFormatException out of the method.
            ticket.setClicked(Integer.parseInt(object.getString("clicked")) == 1);


            //owner of the ticket
            User user = new User();
            // Owner fields are best effort. The first missing key leaves the rest unset, and the
            // ticket is still added.
            try {
                user.setId(object.getString("uid"));
                user.setPhoto(object.getString("userphoto"));
                user.setName(object.getString("username"));
                user.setId(object.getString("uid"));
                user.setEmail(object.getString("uemail"));
                user.setLastconnect(object.getInt("lastconnect"));
                user.setWoman(Integer.parseInt(object.getString("uwoman")) == 1);

            } catch (Exception e) {}
            ticket.setUser(user);



            list.add(ticket);

        }

        return list;
    }



     public static Topic getTopicData(Context context, int p)
     throws IOException, InvalidKeyException,
             NoSuchAlgorithmException,
             InvalidKeySpecException, BadPaddingException,
             IllegalBlockSizeException, NoSuchPaddingException,
             JSONException {
         Topic topicdetails = null;

         String url = endpoint + "v08/getTopicData.php";
             JSONObject params = new JSONObject();
             try {
                 params.put("topic", p);
                 params.put("langue", Tools.defaultEdition(context));
                 params.put("country", Tools.defaultLocal(context));
             } catch (JSONException e) {
                 //skip
             }
             String result = loadServerData(url,params,true,10);
             JSONObject responseObject = new JSONObject(result);
             topicdetails = new Topic();
             topicdetails.setId(responseObject.getInt("idtopic"));
             topicdetails.setTitle(responseObject.getString("nomtopic"));
             topicdetails.setPhoto(responseObject.getString("phototopic"));
             try {
                 topicdetails.setBgCover(responseObject.getString("topic_background"));
             }catch (Exception e){}
             try {
                 topicdetails.setViews(Integer.parseInt(responseObject.getString("topic_views")));
             }catch (Exception e){}
             try {
                 topicdetails.setFollowers(Integer.parseInt(responseObject.getString("topic_followers")));
             }catch (Exception e){}
             try {
                 topicdetails.setNbrnews(Integer.parseInt(responseObject.getString("topic_nbrnews")));
             }catch (Exception e){}

         return topicdetails;
    }

     public static ArrayList getTopicsTab(Context context)
     throws IOException, InvalidKeyException,
             NoSuchAlgorithmException,
             InvalidKeySpecException, BadPaddingException,
             IllegalBlockSizeException, NoSuchPaddingException,
             JSONException {
         ArrayList<Topic> result = new ArrayList<Topic>();
         Topic.followedTopicsString(context);
         String sid = endpoint + "v01/getFollowedTopics.php";
             JSONObject params = new JSONObject();
             try {
                 params.put("edition", Tools.defaultEdition(context));
                 params.put("country", Tools.defaultLocal(context));
             } catch (JSONException e) {
                 //skip
             }
             String rid = loadServerData(sid,params,true,20);
         if(rid.startsWith("null")){
             return result;
         }
         JSONArray resY = new JSONArray(rid);
             for (int f = 0; f < resY.length(); f++) {
                 JSONObject obs = resY.getJSONObject(f);
                 Topic ncontent = new Topic();
                 ncontent.setId(obs.getInt("idtopic"));
                 ncontent.setTitle(obs.getString("nomtopic"));
                 ncontent.setPhoto(obs.getString("phototopic"));
                 result.add(ncontent);
             }
         return result;
    }

    public static HashMap getTypingNewsComments(News content, Context context, ArrayList<Comment> loadedComments){
        ArrayList<Comment> comments = new ArrayList<>();
        ArrayList<Comment> typingComments = new ArrayList<>();
        HashMap<String, Object> response = new HashMap();
        String token = "";
        try{
            User currentUser = User.getUser(context,true);
            token = currentUser.getPrivatekey();
        }catch (Exception e){
            //  skipp
        }
        String loadedc = "";
        try {
            loadedc = Comment.commentListToString(loadedComments);
        }catch (Exception e){
            //  skip
        }

        try {
            String nsid = notImportantpoint + "v06/getTypingNewsComments.php";
            JSONObject params = new JSONObject();
            try {
                params.put("news", content.getId());
                params.put("loadedcomments", loadedc);
                params.put("token", token);
            } catch (JSONException e) {
                //skip
            }
            String result = loadServerData(nsid,params,true,12);
            if(result.startsWith("null"))
                return  response;
            JSONObject responseObject = new JSONObject(result);

            try {
                JSONArray coms = new JSONArray(responseObject.getString("comments"));
                for (int _i = 0; _i < coms.length(); _i++) {
                    JSONObject obs_coms = coms.getJSONObject(_i);
                    Comment comment2 = new Comment();
                    comment2.setId(Integer.parseInt(obs_coms.getString("idcomment")));
                    comment2.setNewsId(content.getId());
                    comment2.setLikecomment(Integer.parseInt(obs_coms.getString("likescomment")));
                    comment2.setDislikecomment(Integer.parseInt(obs_coms.getString("dislikescomment")));
                    comment2.setComment(obs_coms.getString("textcomment"));
                    comment2.setAgo(obs_coms.getString("tempscomment"));
                    try {
                        int sub_approve = Integer.parseInt(obs_coms.getString("approveSubcomments"));
                        comment2.setApproveSubcomments(sub_approve ==1);
                    }catch (Exception e){
                        // skip
                    }
                    try {
                        int is_appro = Integer.parseInt(obs_coms.getString("isApproved"));
                        comment2.setApproved(is_appro ==1);
                    }catch (Exception e){}
                    try {
                        int is_appro = Integer.parseInt(obs_coms.getString("isClickApprove"));
                        comment2.setClickApprove(is_appro ==1);
                    }catch (Exception e){}
                    try {
                        comment2.setPhotoComment(obs_coms.getString("photocomment"));
                    }catch (Exception e){}
                    try {
                        comment2.setTypeMedia(obs_coms.getInt("typeMedia"));
                    }catch (Exception e){}
                    try {
                        comment2.setLinkTitle(obs_coms.getString("linktitlecomment"));
                    }catch (Exception e){}
                    try {
                        comment2.setLinkPhoto(obs_coms.getString("linkimagecomment"));
                    }catch (Exception e){}
                    try {
                        comment2.setLinkUrl(obs_coms.getString("linkurlcomment"));
                    }catch (Exception e){}
                    comment2.setBann(Integer.parseInt(obs_coms.getString("ban")));
                    comment2.setSubcomment(Integer.parseInt(obs_coms.getString("subcomment")));
                    comment2.setHideComment(Integer.parseInt(obs_coms.getString("hidecomment"))>0);
                    try {
                        comment2.setHasHistory(Integer.parseInt(obs_coms.getString("hasHistory"))==1);
                    }catch (Exception e){
                        //skip
                    }
                    try {
                        int isDisableSubComments = Integer.parseInt(obs_coms.getString("disableSubComments"));
                        comment2.setDisablesubcomments(isDisableSubComments>0);
                    }catch (Exception e){}
                    try {
                        comment2.setAudioLink("");
                    } catch (Exception e) {
                        break;
                    }
                    User user = new User();
                    // a missing field leaves the rest of the user data unset
                    commentUser:
                    {
                        try {
                            user.setId(obs_coms.getString("uid"));
                            user.setPhoto(obs_coms.getString("userphoto"));
                            user.setName(obs_coms.getString("username"));
                            user.setId(obs_coms.getString("uid"));
                            user.setEmail(obs_coms.getString("uemail"));
                            user.setTotallike(obs_coms.getInt("totallikes"));
                            user.setTotaldislike(obs_coms.getInt("totaldislikes"));
                            user.setTotalcomment(obs_coms.getInt("totalcomment"));
                            user.setPublickey(obs_coms.getString("u_public_key"));
                        } catch (Exception e) {
                            break commentUser;
                        }
                        try {
                            user.setUserpopularity(obs_coms.getInt("u_popularity"));
                        }catch (Exception e){
                            //skip
                        }
                        try {
                            user.setType(7);
                        }catch (Exception e){
                            //skip
                        }
                        try {
                            user.setKarma(obs_coms.getInt("user_karma"));
                        }catch (Exception e){
                            try {
                                user.setKarma(0);
                            }catch (Exception j){
                                break commentUser;
                            }
                        }
                        try {
                            user.setLastconnect(obs_coms.getInt("lastconnect"));
                        }catch (Exception e){
                            break commentUser;
                        }
                        try {
                            user.setTrustLevel(obs_coms.getInt("trusteduser"));
                        }catch (Exception e){}

                        try {
                            boolean isWoman = Integer.parseInt(obs_coms.getString("uwoman")) == 1;
                            user.setWoman(isWoman);
                        } catch (Exception ignore) {
                            //skipp
                        }

                        try {
                            user.setTotalcomment(obs_coms.getInt("totalcomment"));
                            user.setTotallike(obs_coms.getInt("totallikes"));
                        }catch (Exception e){
                            break commentUser;
                        }
                        try {
                            user.setCountry(obs_coms.getString("ucountry"));
                        }catch (Exception e){}
                    }
                    try {
                        comment2.setUser(user);
                    }catch (Exception e){
                        break;
                    }
                    try {
                        if(!(comment2.getComment().isEmpty() || comment2.getComment()==null) || !(comment2.getAudioLink().isEmpty() || comment2.getAudioLink()==null)){
                            if(!(DBS.isUserBlocked(user) || DBS.isBlockedme(user))){
                                if(!DBS.isReportedContent(comment2.getId(),1)) {
                                    try {
                                        comments.add(comment2);
                                    } catch (Exception ignored) {}
                                }
                            }
                        }
                    }catch (Exception e){
                    }
                }
            } catch (Exception c_) {
            }

            try {

                JSONArray coms_typing = new JSONArray(responseObject.getString("typing"));
                for (int _j = 0; _j < coms_typing.length(); _j++) {
                    JSONObject tp_coms = coms_typing.getJSONObject(_j);
                   Comment typingC = new Comment();
                   typingC.setId(tp_coms.getInt("id_ctyp"));
                   typingC.setNewsId(tp_coms.getInt("content_ctyp"));
                   typingC.setComment(tp_coms.getString("text_ctyp"));
                   typingC.setAgo(tp_coms.getString("tempscomment"));
                   typingC.setType(1);
                   typingC.setTmpComment(true);
                   try {
                       typingC.setSubcomment(tp_coms.getInt("subcomment_ctyp"));
                   }catch (Exception e){
                       //skip
                   }
                    User user = new User();
                    // a missing field leaves the rest of the user data unset
                    typingUser:
                    {
                        try {
                            user.setId(tp_coms.getString("uid"));
                            user.setPhoto(tp_coms.getString("userphoto"));
                            user.setName(tp_coms.getString("username"));
                            user.setId(tp_coms.getString("uid"));
                            user.setEmail(tp_coms.getString("uemail"));
                            user.setTotallike(tp_coms.getInt("totallikes"));
                            user.setTotaldislike(tp_coms.getInt("totaldislikes"));
                            user.setTotalcomment(tp_coms.getInt("totalcomment"));
                            user.setPublickey(tp_coms.getString("u_public_key"));
                        } catch (Exception e) {
                            break typingUser;
                        }
                        try {
                            user.setUserpopularity(tp_coms.getInt("u_popularity"));
                        }catch (Exception e){
                            //skip
                        }
                        try {
                            user.setType(7);
                        }catch (Exception e){
                            //skip
                        }
                        try {
                            user.setKarma(tp_coms.getInt("user_karma"));
                        }catch (Exception e){
                            try {
                                user.setKarma(0);
                            }catch (Exception j){
                                break typingUser;
                            }
                        }
                        try {
                            user.setLastconnect(tp_coms.getInt("lastconnect"));
                        }catch (Exception e){
                            break typingUser;
                        }
                        try {
                            user.setTrustLevel(tp_coms.getInt("trusteduser"));
                        }catch (Exception e){}

                        try {
                            boolean isWoman = Integer.parseInt(tp_coms.getString("uwoman")) == 1;
                            user.setWoman(isWoman);
                        } catch (Exception ignore) {
                            //skipp
                        }
                        try {
                            user.setTotalcomment(tp_coms.getInt("totalcomment"));
                            user.setTotallike(tp_coms.getInt("totallikes"));
                            user.setCountry(tp_coms.getString("ucountry"));
                        }catch (Exception e){}
                    }
                    try {
                        typingC.setUser(user);
                    }catch (Exception e){
                        break;
                    }
                   try {
                           typingComments.add(typingC);
                   }catch (Exception e){
                       break;
                   }
                }
            } catch (Exception c_) {
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        response.put("typing",typingComments);
        response.put("comments",comments);

        return response;
    }

     public static User getUserByid(User pvtuser)
     throws IOException, InvalidKeyException,
             NoSuchAlgorithmException,
             InvalidKeySpecException, BadPaddingException,
             IllegalBlockSizeException, NoSuchPaddingException,
             JSONException {
         User user = null;

         String url = endpoint + "v01/getUserById.php";
             JSONObject params = new JSONObject();
             try {
                 params.put("token", pvtuser.getPublickey());
             } catch (JSONException e) {
                 //skip
             }
             String result = loadServerData(url,params,true,10);
             JSONObject responseObject = new JSONObject(result);
             user = new User();
             user.setId(responseObject.getString("uid"));
             user.setName(responseObject.getString("username"));
             user.setEmail(responseObject.getString("uemail"));
             user.setPhoto(responseObject.getString("userphoto"));
             user.setPublickey(responseObject.getString("u_public_key"));
             try {
                 user.setTrustLevel(responseObject.getInt("trusteduser"));
             }catch (Exception e){}
             user.setLastconnect(responseObject.getInt("lastconnect"));
             try {
                 boolean isWoman = Integer.parseInt(responseObject.getString("uwoman")) == 1;
                 user.setWoman(isWoman);
             } catch (Exception ignore) {
                 //skipp
             }

         return user;
    }

    public static User getUserData(String userPublic,Context context)
    throws
            IOException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            InvalidKeySpecException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException,
            JSONException {
        User user = null;
        String privateK = "";
        try{
            User pvtuser =  User.getUser(context,true);
            privateK = pvtuser.getPrivatekey();
        }catch (Exception e){

        }
        String sid = endpoint + "v07/UserData.php";
        JSONObject params = new JSONObject();
        try {
            params.put("public", userPublic);
            params.put("private", privateK);
        } catch (JSONException e) {
            //skip
        }
        String rid = loadServerData(sid,params,true,10);
        JSONObject ree = new JSONObject(rid);
        user = new User();
        user.setId(ree.getString("uid"));
        user.setTotalfollowers(ree.getInt("totalfollowers"));
        user.setTotalfollowing(ree.getInt("totalfollowing"));
        user.setKarma(ree.getInt("user_karma"));
        user.setTotalcomments(ree.getInt("totalcomments"));
        user.setName(ree.getString("username"));
        user.setEmail(ree.getString("uemail"));
        user.setPhoto(ree.getString("userphoto"));
        user.setPublickey(ree.getString("u_public_key"));
        user.setFriendship(ree.getInt("friends"));
        user.setUsersender(ree.getInt("isusersender"));
        user.setBithday(ree.getString("userpf_birth_date"));
        try {
            user.setMykarma(ree.getInt("mykarma"));
        }catch (Exception e){}
        user.setCity(ree.getString("userpf_city"));
        user.setCountry(ree.getString("userpf_country"));
        user.setRelationship(ree.getString("userpf_relationship"));
        user.setWork(ree.getString("userpf_work"));
        user.setEduvation(ree.getString("userpf_education"));
        user.setHobbies(ree.getString("userpf_hobbies"));
        user.setBio(ree.getString("userpf_bio"));
        user.setGenderProfile(ree.getString("userpf_gender"));

        user.setActivenotif(ree.getInt("activenotif"));
        try {
            user.setRecievefriendshiprequest(ree.getInt("recievefriendshipnotif") == 1);
        }catch (Exception e){}
        try {
            user.setAllowfollowyou(ree.getInt("allowuserfollowyou") == 1);
        }catch (Exception e){}
        try {
            user.setTrustLevel(ree.getInt("trusteduser"));
        }catch (Exception e){}

        user.setLastconnect(ree.getInt("lastconnect"));
        try {
            boolean isWoman = Integer.parseInt(ree.getString("uwoman")) == 1;
            user.setWoman(isWoman);
        } catch (Exception ignore) {
            //skipp
        }
        try {
            user.setPrimarycolor(ree.getString("primarycolor"));
        }catch (Exception b){

        }
        try {
            user.setSecondarycolor(ree.getString("secondarycolor"));
        }catch (Exception b){}
        return user;
    }

   public static User getUserLoging(User userFrom) throws IOException, InvalidKeyException,
           NoSuchAlgorithmException,
           InvalidKeySpecException, BadPaddingException,
           IllegalBlockSizeException, NoSuchPaddingException,
           JSONException {
       User user = null;

       String url = endpoint + "v01/getUserLogin.php";
       JSONObject params = new JSONObject();
       try {
           params.put("email", userFrom.getEmail());
       } catch (JSONException e) {
           //skip
       }

            String result = loadServerData(url,params,true,10);
            JSONObject responseObject = new JSONObject(result);
            user = new User();
            user.setId(responseObject.getString("uid"));
            user.setName(responseObject.getString("username"));
            user.setEmail(responseObject.getString("uemail"));
            user.setPhoto(responseObject.getString("userphoto"));
            user.setPublickey(responseObject.getString("u_public_key"));
            user.setPrivatekey(responseObject.getString("u_private_key"));
            try {
                user.setTrustLevel(responseObject.getInt("trusteduser"));
            }catch (Exception e){}
            user.setLastconnect(responseObject.getInt("lastconnect"));
       try {
           user.setLoginwith(userFrom.getLoginwith());
       }catch (Exception e){}
           try {
               boolean isWoman = Integer.parseInt(responseObject.getString("uwoman")) == 1;
               user.setWoman(isWoman);
           } catch (Exception ignore) {
               //skipp
           }
       return user;
    }

   public static User getUserProfile(String userpublickey) throws IOException, InvalidKeyException,
           NoSuchAlgorithmException,
           InvalidKeySpecException, BadPaddingException,
           IllegalBlockSizeException, NoSuchPaddingException,
           JSONException {
       User user = null;

       String url = endpoint + "v01/getUserInfo.php";
       JSONObject params = new JSONObject();
       try {
           params.put("token", userpublickey);
       } catch (JSONException e) {
           //skip
       }

            String result = loadServerData(url,params,true,10);
            JSONObject responseObject = new JSONObject(result);
            user = new User();
            user.setName(responseObject.getString("userpf_name"));
            user.setPhone(responseObject.getString("userpf_phone"));
            user.setPhoto(responseObject.getString("userpf_photo"));
            user.setBio(responseObject.getString("userpf_bio"));
            user.setEduvation(responseObject.getString("userpf_education"));
            user.setHobbies(responseObject.getString("userpf_hobbies"));
            user.setWork(responseObject.getString("userpf_work"));
            user.setUseremail(responseObject.getString("userpf_email"));
            user.setRelationship(responseObject.getString("userpf_relationship"));
            user.setCity(responseObject.getString("userpf_city"));
            user.setUcountry(responseObject.getString("userpf_country"));
            user.setBithday(responseObject.getString("userpf_birth_date"));
           user.setPrimarycolor(responseObject.getString("primarycolor"));
           user.setSecondarycolor(responseObject.getString("secondarycolor"));
       try {
           boolean isWoman = Integer.parseInt(responseObject.getString("userpf_gender")) == 1;
           user.setWoman(isWoman);
       } catch (Exception e) {
          // skip
       }

       return user;
    }

    public static User getUserProfileID(String userId) throws IOException, InvalidKeyException,
            NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException,
            JSONException {
        User user = null;

        String url = endpoint + "v04/getUserProfileID.php";
        JSONObject params = new JSONObject();
        try {
            params.put("token", userId);
        } catch (JSONException e) {
            //skip
        }

        String result = loadServerData(url,params,true,10);
        JSONObject responseObject = new JSONObject(result);
        user = new User();
        user.setName(responseObject.getString("name_piv"));
        user.setPhone(responseObject.getString("phone_piv"));
        user.setPhoto(responseObject.getString("photo_piv"));
        user.setUcountry(responseObject.getString("country_piv"));
        try {
            boolean isWoman = Integer.parseInt(responseObject.getString("gender_piv")) == 1;
            user.setWoman(isWoman);
        } catch (Exception ignore) { }
        return user;
    }

   public static ArrayList getUserlikedPost(UserContent userContent, int tyype){
       ArrayList<User> _users = new ArrayList<>();
       try
       {
           String usid =  endpoint + "v01/userslikedpost.php";
            JSONObject params = new JSONObject();
            try {
                params.put("post", userContent.getId());
                params.put("limit", tyype);
            } catch (JSONException e) {
                //skip
            }
            String ids = loadServerData(usid,params,true,10);

           if(ids.startsWith("null")){
               return _users;
           }

                JSONArray _widUsers = new JSONArray(ids);
               for (int _n= 0; _n< _widUsers.length(); _n++) {
                   JSONObject userobj = _widUsers.getJSONObject(_n);
                   User nusr = new User();
                   nusr.setId(userobj.getString("uid"));
                   nusr.setName(userobj.getString("username"));
                   nusr.setEmail(userobj.getString("uemail"));
                   nusr.setPhoto(userobj.getString("userphoto"));
                   nusr.setPublickey(userobj.getString("u_public_key"));
                   nusr.setTotalfollowers(userobj.getInt("totalfollowers"));
                   nusr.setLastconnect(userobj.getInt("lastconnect"));
                   if(tyype>0){
                       nusr.setType(1);
                   }
                   try {
                       boolean isWoman = Integer.parseInt(userobj.getString("uwoman")) == 1;
                       nusr.setWoman(isWoman);
                   } catch (Exception ignore) {
                       //skipp
                   }
                   _users.add(nusr);

               }

       }
       catch (Exception e)
       {
           return null;
       }

       return _users;

   }


    public static ArrayList getUsersFollowingFoloowers(Context con, User user, int idfollowers){
        ArrayList array = new ArrayList();
        try {
            String _endpoint = endpoint+"v01/getUsersFollowingFollowers.php";
            JSONObject j = new JSONObject();
            try{
                // The "email" field carries the given user's public key, not an address.
                j.put("email", user.getPublickey());
                j.put("type", idfollowers);
            }catch (JSONException j2){}
            // Every call passes true and a final value of 10 to loadServerData except the link
            // metadata call, which passes false.
            String res = loadServerData(_endpoint, j, true, 10);
            // A reply beginning with "null" means no rows: the caller gets an empty list. A null
            // return means the request or the parsing threw instead, so callers must handle both.
            if (res.startsWith("null")) {
                return array;
            }
            JSONArray recommandations = new JSONArray(res);
            for (int a = 0; a < recommandations.length(); a++) {
                JSONObject recommandationObject = recommandations.getJSONObject(a);
                User _user = new User();
                _user.setId((recommandationObject.getString("uid")));
                _user.setName (recommandationObject.getString("username"));
                _user.setEmail (recommandationObject.getString("uemail"));
                _user.setPhoto (recommandationObject.getString("userphoto"));
                // Every field is required: a row missing any of them throws, and the whole call
                // returns null instead of a partial list.
                _user.setTotalfollowers(recommandationObject.getInt("totalfollowers"));
                _user.setPublickey(recommandationObject.getString("u_public_key"));
                array.add(_user);
            }
            return array;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    public static ArrayList getUsersLikeComment(Context con, Comment comment, int action, ArrayList list){
        ArrayList array = new ArrayList();
        try {
            String _endpoint = endpoint+"v06/getUsersLikeComment.php";
            // Likes already shown are sent as "loadedlikes" so the server can return the next
            // batch; the list is flattened by User.itemsListToString.
            String q_list = User.itemsListToString(list);
            JSONObject j = new JSONObject();
            try{
                j.put("comment", (comment.getId()));
                j.put("type", action);
                j.put("loadedlikes", q_list);
                j.put("langue", Tools.defaultEdition(con));
                j.put("country", Tools.defaultLocal(con));
            }catch (JSONException j2){}
            String res = loadServerData(_endpoint, j, true, 10);
            if (res.startsWith("null")) {
                return array;
            }
            JSONArray listuser = new JSONArray(res);
            for (int a = 0; a < listuser.length(); a++) {
                JSONObject _object = listuser.getJSONObject(a);
                User _user = new User();
                _user.setId((_object.getString("uid")));
                _user.setName (_object.getString("username"));
                _user.setEmail (_object.getString("uemail"));
                _user.setPhoto (_object.getString("userphoto"));
                _user.setTemps(_object.getString("tempslike"));
                _user.setPublickey(_object.getString("u_public_key"));
                // The like row id is kept on each User with setItemlike, so that list can be
                // passed back as "list" on the next call. Comments read "id_likecomment" and post
                // comments read "id_likepostcomments"; the key names differ and must match the
                // endpoint used.
                _user.setItemlike(_object.getInt("id_likecomment"));
                array.add(_user);
            }
            return array;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    public static ArrayList getUsersLikePostComment(Context con, PostComment comment, int action, ArrayList list){
        ArrayList array = new ArrayList();
        try {
            String _endpoint = endpoint+"v04/getUsersLikePostComment.php";
            String q_list = User.itemsListToString(list);
            JSONObject j = new JSONObject();
            try{
                j.put("comment", (comment.getId()));
                j.put("type", action);
                j.put("loadedlikes", q_list);
            }catch (JSONException j2){}
            String res = loadServerData(_endpoint, j, true, 10);
            if (res.startsWith("null")) {
                return array;
            }
            JSONArray listuser = new JSONArray(res);
            for (int a = 0; a < listuser.length(); a++) {
                JSONObject _object = listuser.getJSONObject(a);
                User _user = new User();
                _user.setId((_object.getString("uid")));
                _user.setName (_object.getString("username"));
                _user.setEmail (_object.getString("uemail"));
                _user.setPhoto (_object.getString("userphoto"));
                _user.setTemps(_object.getString("tempslike"));
                _user.setPublickey(_object.getString("u_public_key"));
                _user.setItemlike(_object.getInt("id_likepostcomments"));
                array.add(_user);
            }
            return array;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    /**
     * Throws the checked exceptions from loadServerData and JSON parsing to the caller instead of
     * returning null as the list methods above do.
     */
    public static ArrayList getUsersToFollowersandfollowing(int action, User user, Context con) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // Starts empty, so if the stored user cannot be read the request still goes out with an
        // empty "email" value instead of failing.
        String privatekey = "";
        try{
            privatekey = User.getUser(con, true).getPrivatekey();
        }catch (Exception x){}
        ArrayList array = new ArrayList();
        String _endpoint = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v06/getfollowersandfollowing.php");
        JSONObject j = new JSONObject();
        try{
            j.put("type", action);
            j.put("email", privatekey);
            j.put("topics", Topic.followedTopicsString(con));
        }catch (JSONException j2){}
        // Kept apart from the block above so that a null user only drops the "user" field and the
        // type, key and topics are still sent.
        try {
            j.put("user", user.getId());
        }catch (Exception x){}
        // Unlike most calls here there is no "null" check and no catch, so a "null" reply or bad
        // JSON reaches the caller as a JSONException.
        String res = loadServerData(_endpoint, j, true, 10);
        JSONArray recommandations = new JSONArray(res);
        for (int a = 0; a < recommandations.length(); a++) {
            JSONObject _object = recommandations.getJSONObject(a);
            User us = new User();
            us.setId((_object.getString("uid")));
            us.setName(_object.getString("username"));
            us.setPhoto(_object.getString("userphoto"));
            us.setTotalfollowers(_object.getInt("totalfollowers"));
            us.setTotalposts(_object.getInt("totalposts"));
            us.setTotalfollowing(_object.getInt("totalfollowing"));
            us.setEmail(_object.getString("uemail"));
            us.setPublickey(_object.getString("u_public_key"));
            // "trusteduser" and "uwoman" are optional per row; a missing or non-numeric value
            // leaves the User default and the row is still added. Only the exact value 1 sets
            // setWoman to true.
            try{
                us.setTrustLevel(_object.getInt("trusteduser"));
            }catch (Exception x){}
            try{
                us.setWoman(Integer.parseInt(_object.getString("uwoman")) == 1);
            }catch (Exception s){}
            array.add(us);
        }
        return array;
    }

    public static ArrayList getWeatherCity(Context con, City city, Boolean forcast) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ArrayList array = new ArrayList();
        String _endpoint = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v01/getWeatherCity.php");
        JSONObject j = new JSONObject();
        try{
            j.put("langue", Tools.defaultEdition(con));
            j.put("country", Tools.defaultLocal(con));
            j.put("local_cities", city.getId());
            j.put("first", forcast);
        }catch (JSONException j2){}
        String res = loadServerData(_endpoint, j, true, 10);
        // A "null" reply gives an empty list; any other reply must be a JSON object or the
        // constructor throws to the caller.
        if (res.startsWith("null"))
            return array;
        JSONObject weatherObject = new JSONObject(res);
        Weather w = new Weather();
        // The "weather" value is itself JSON carried as a string, and "daily_weather" inside it is
        // a further nested string, hence the two parse steps. Any failure here returns whatever
        // days were already added.
        try{
            JSONObject Object = new JSONObject(weatherObject.getString("weather"));
            JSONArray forcastweek = new JSONArray(Object.getString("daily_weather"));
            for (int a = 0; a < forcastweek.length(); a++) {
                JSONObject forcastJson = forcastweek.getJSONObject(a);
                Weather _w = new Weather();
                _w.setTime(forcastJson.getString("time"));
                _w.setSummary(forcastJson.getString("summary"));
                _w.setIcon(forcastJson.getString("icon"));
                _w.setTemperatureMax(forcastJson.getString("temperatureMax"));
                _w.setTemperatureMin(forcastJson.getString("temperatureMin"));
                City city01 = new City();
                city01.setWeather(_w);
                News newsItem = new News();
                // Each day is wrapped as a News row of view type 21 holding a City that carries
                // only the weather, so the list can go straight into a news feed.
                newsItem.setViewType(21);
                newsItem.setLocal(city01);
                array.add(newsItem);
            }
        }catch (Exception x){};
        return array;
    }

    public static ArrayList getemojiandstickers(int action, int g, String ss){
        ArrayList array = new ArrayList();
        try {
            String _endpoint = endpoint+"v01/getemojiandstickers.php";
            JSONObject j = new JSONObject();
            try {
                j.put("type", action);
                j.put("groupe", g);
                j.put("search", ss);
            } catch (JSONException j2) {
            }
            String res = loadServerData(_endpoint, j, true, 10);
            if (res.startsWith("null")) {
                return array;
            }
            JSONArray emojis = new JSONArray(res);
            for (int a = 0; a < emojis.length(); a++) {
                JSONObject emoObject = emojis.getJSONObject(a);
                Emojy emoji = new Emojy();
                emoji.setId(emoObject.getInt("id"));
                emoji.setUrlemoji(emoObject.getString("url_emoji"));
                emoji.setType(emoObject.getInt("type_emoji"));
                emoji.setGroupe(emoObject.getInt("groupe"));
                array.add(emoji);
            }
            return array;
        }catch (Exception x){}
        return null;
    }

    public static LinkMetaData getlinkmetadata(String url, Context con) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        String _endpoint = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v01/getLinkMetaData.php");
        JSONObject j = new JSONObject();
        try{
            j.put("link", url);
        }catch (JSONException j2){}
        // The only call here that passes false as the third argument to loadServerData.
        String res = loadServerData(_endpoint, j, false, 10);
        // No "null" check: every field is read with getString, so a reply missing title, image or
        // description throws JSONException to the caller instead of returning a partial result.
        JSONObject linkdata = new JSONObject(res);
        LinkMetaData meta = new LinkMetaData();
        meta.setTitle(linkdata.getString("title"));
        meta.setImage(linkdata.getString("image"));
        meta.setDescription(linkdata.getString("description"));
        return meta;
    }

    public static ArrayList getnewslistprofile(Context con, ArrayList loaded_news, String id_user) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ArrayList array = new ArrayList();
        // The followed sources, topics and cities are each read with the argument 3 and turned
        // into strings sent as "unfollowed_sources", "unfollowed_topics" and "local_cities"; the
        // same three lookups are repeated in each news list method below.
        ArrayList selected_publishers = Source.getFollowedSources(con, false, 3);
        ArrayList selected_themes = Topic.getFollowedTopics(con, false, 3);
        ArrayList cities_local = City.getfollowedLocalCities(con, 3);
        // The news already shown is sent as "loaded_news" so the server can page past it; passing
        // the growing list on each call is how later pages are reached.
        String news_loaded_string = News.newsListToString(loaded_news);
        String sources_to_string = Source.SourceListToString(selected_publishers);
        String topic_to_string = Topic.TopicListToString(selected_themes);
        String cities_local_string = City.LocalCitiesListToString(cities_local);
        String _endpoint = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v01/profile_news_list.php");
        JSONObject j = new JSONObject();
        try{
            j.put("langue", Tools.defaultEdition(con));
            j.put("country", Tools.defaultLocal(con));
            j.put("unfollowed_sources", sources_to_string);
            j.put("unfollowed_topics", topic_to_string);
            j.put("local_cities", cities_local_string);
            j.put("user", id_user);
            j.put("loaded_news", news_loaded_string);
            j.put("imghd", Tools.HDimageValue(con));
        }catch (JSONException j2){}
        String res = loadServerData(_endpoint, j, true, 10);
        if (res.startsWith("null"))
            return array;
        JSONArray recommandations = new JSONArray(res);
        // The profile list passes false as the second argument to implementNewsList, while search,
        // source and topic lists pass true.
        array.addAll(implementNewsList(con, recommandations, false, false, false));
        return array;
    }

    public static ArrayList getnewslistsearch(Context con, ArrayList loaded_news, String search) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ArrayList array = new ArrayList();
        ArrayList selected_publishers = Source.getFollowedSources(con, false, 3);
        ArrayList selected_themes = Topic.getFollowedTopics(con, false, 3);
        ArrayList cities_local = City.getfollowedLocalCities(con, 3);
        String news_loaded_string = News.newsListToString(loaded_news);
        String sources_to_string = Source.SourceListToString(selected_publishers);
        String topic_to_string = Topic.TopicListToString(selected_themes);
        String cities_local_string = City.LocalCitiesListToString(cities_local);
        String _endpoint = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v01/search_news_list.php");
        JSONObject j = new JSONObject();
        try{
            j.put("langue", Tools.defaultEdition(con));
            j.put("country", Tools.defaultLocal(con));
            j.put("unfollowed_sources", sources_to_string);
            j.put("unfollowed_topics", topic_to_string);
            j.put("local_cities", cities_local_string);
            j.put("search", search);
            j.put("imghd", Tools.HDimageValue(con));
            j.put("loaded_news", news_loaded_string);
        }catch (JSONException j2){}
        String res = loadServerData(_endpoint, j, true, 10);
        if (res.startsWith("null"))
            return array;
        JSONArray recommandations = new JSONArray(res);
        array.addAll(implementNewsList(con, recommandations, true, false, false));
        return array;
    }

    public static ArrayList getnewslistsource(Context con, ArrayList loaded_news, String search, int sourceid) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ArrayList array = new ArrayList();
        ArrayList selected_publishers = Source.getFollowedSources(con, false, 3);
        ArrayList selected_themes = Topic.getFollowedTopics(con, false, 3);
        ArrayList cities_local = City.getfollowedLocalCities(con, 3);
        String news_loaded_string = News.newsListToString(loaded_news);
        String sources_to_string = Source.SourceListToString(selected_publishers);
        String topic_to_string = Topic.TopicListToString(selected_themes);
        String cities_local_string = City.LocalCitiesListToString(cities_local);
        String _endpoint = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v01/source_news_list.php");
        JSONObject j = new JSONObject();
        try{
            j.put("langue", Tools.defaultEdition(con));
            j.put("country", Tools.defaultLocal(con));
            j.put("unfollowed_sources", sources_to_string);
            j.put("unfollowed_topics", topic_to_string);
            j.put("local_cities", cities_local_string);
            j.put("search", search);
            j.put("source", sourceid);
            j.put("imghd", Tools.HDimageValue(con));
            j.put("loaded_news", news_loaded_string);
        }catch (JSONException j2){}
        String res = loadServerData(_endpoint, j, true, 10);
        if (res.startsWith("null"))
            return array;
        JSONArray recommandations = new JSONArray(res);
        array.addAll(implementNewsList(con, recommandations, true, false, false));
        return array;
    }

    public static ArrayList getnewslistsourceProfile(Context con, ArrayList loaded_news, String search, int sourceid, int type) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ArrayList array = new ArrayList();
        ArrayList selected_publishers = Source.getFollowedSources(con, false, 3);
        ArrayList selected_themes = Topic.getFollowedTopics(con, false, 3);
        ArrayList cities_local = City.getfollowedLocalCities(con, 3);
        String news_loaded_string = News.newsListToString(loaded_news);
        String sources_to_string = Source.SourceListToString(selected_publishers);
        String topic_to_string = Topic.TopicListToString(selected_themes);
        String cities_local_string = City.LocalCitiesListToString(cities_local);
        String _endpoint = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v08/source_news_list.php");
        JSONObject j = new JSONObject();
        try{
            j.put("langue", Tools.defaultEdition(con));
            j.put("country", Tools.defaultLocal(con));
            j.put("unfollowed_sources", sources_to_string);
            j.put("unfollowed_topics", topic_to_string);
            j.put("local_cities", cities_local_string);
            j.put("search", search);
            j.put("source", sourceid);
            j.put("type", type);
            j.put("imghd", Tools.HDimageValue(con));
            j.put("loaded_news", news_loaded_string);
        }catch (JSONException j2){}
        String res = loadServerData(_endpoint, j, true, 10);
        if (res.startsWith("null"))
            return array;
        JSONArray recommandations = new JSONArray(res);
        array.addAll(implementNewsList(con, recommandations, true, false, false));
        return array;
    }

    public static ArrayList getnewslisttopic(Context con, ArrayList loaded_news, String search, int topicid, Boolean forecast) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ArrayList array = new ArrayList();
        // Followed teams are read with 0 and sent as "followed_teams"; only the topic list sends
        // them.
        ArrayList allfollowedteams = DBS.getAllFollowedTeam(0);
        ArrayList selected_publishers = Source.getFollowedSources(con, false, 3);
        ArrayList selected_themes = Topic.getFollowedTopics(con, false, 3);
        ArrayList cities_local = City.getfollowedLocalCities(con, 3);
        String news_loaded_string = News.newsListToString(loaded_news);
        String sources_to_string = Source.SourceListToString(selected_publishers);
        String topic_to_string = Topic.TopicListToString(selected_themes);
        String cities_local_string = City.LocalCitiesListToString(cities_local);
        String teams_followed = Team.followedTeamsToString(allfollowedteams);
        String _endpoint = Helpers.appendTwoStrings(new StringBuilder(), endpoint, "v01/topic_news_list.php");
        // The same setting is sent to the server as 1 or 0 under "showmatchs", and read again
        // below when the games are parsed.
        Boolean showMatchs = Setting.checkSetting(88, con, false);
        JSONObject j = new JSONObject();
        try{
            j.put("langue", Tools.defaultEdition(con));
            j.put("country", Tools.defaultLocal(con));
            j.put("unfollowed_sources", sources_to_string);
            j.put("unfollowed_topics", topic_to_string);
            j.put("local_cities", cities_local_string);
            j.put("followed_teams", teams_followed);
            j.put("search", search);
            j.put("topic", topicid);
            j.put("loaded_news", news_loaded_string);
            j.put("imghd", Tools.HDimageValue(con));
            j.put("showmatchs", showMatchs ? 1 : 0);
        }catch (JSONException j2){}
        String res = loadServerData(_endpoint, j, true, 10);
        if (res.startsWith("null"))
            return array;
        // Unlike the other list calls, this response is an object, not an array, holding separate
        // "game" and "news_list" entries; each is parsed in its own try so a missing or malformed
        // part leaves the other intact.
        JSONObject objects_list = new JSONObject(res);
        // Setting 88 is read a second time instead of reusing showMatchs, so a value changed
        // between request and parse decides whether games are added. Games, when present, are
        // always placed ahead of the news items.
        try {
            Boolean showMatchss = Setting.checkSetting(88, con, false);
            if (showMatchss) {
                JSONArray games = new JSONArray(objects_list.getString("game"));
                array.addAll(implementMatchList(games));
            }
        }catch (Exception x){}
        try {
            JSONArray recommandations = new JSONArray(objects_list.getString("news_list"));
            array.addAll(implementNewsList(con, recommandations, true, false, false));
        }catch (Exception yy){}
        return array;
    }

    public static ArrayList gettagusers(Context con, String search) {
        ArrayList array = new ArrayList();
        try {
            String _endpoint = endpoint+"v01/tag_users.php";
            JSONObject j = new JSONObject();
            try {
                // The "email" field carries the stored user's private key; if that user cannot be
                // read the outer catch returns null before any request is made.
                j.put("email", User.getUser(con, true).getPrivatekey());
                j.put("search", search);
            } catch (JSONException j2) {}
            String res = loadServerData(_endpoint, j, true, 10);
            if (res.startsWith("null")) {
                return array;
            }
            JSONArray users = new JSONArray(res);
            for (int a = 0; a < users.length(); a++) {
                JSONObject _object = users.getJSONObject(a);
                User new_user = new User();
                new_user.setId((_object.getString("uid")));
                new_user.setName(_object.getString("username"));
                new_user.setEmail(_object.getString("uemail"));
                new_user.setPhoto(_object.getString("userphoto"));
                new_user.setPublickey(_object.getString("u_public_key"));
                new_user.setTotalfollowers(_object.getInt("totalfollowers"));
                new_user.setLastconnect(_object.getInt("lastconnect"));
                try {
                    new_user.setTrustLevel(_object.getInt("trusteduser"));
                }catch (Exception x){}
                // Every tag suggestion is marked with type 4.
                new_user.setType(4);
                try {
                    new_user.setWoman(Integer.parseInt(_object.getString("uwoman")) == 1);
                }catch (Exception x){}
                // leave the current user out of the tag suggestions
                if (!User.getUser(con, true).getEmail().equals(new_user.getEmail()))
                    array.add(new_user);
            }
            return array;
        }catch (Exception x){}
        return null;
    }

    public static void hidecomment(Context con, Comment comment, int type){
        // The hide request runs on its own thread and the caller returns at once; the result is
        // never read and every error is dropped, so the caller gets no sign of success or failure.
        Thread t = new Thread(){
            @Override
            public void run (){
                try{
                    String _endpoint = endpoint+"v08/hidecomment.php";
                    JSONObject j = new JSONObject();
                    try{
                        // The user and comment are read inside the thread, so their state at run
                        // time is what gets sent.
                        j.put("email", User.getUser(con, true).getPrivatekey());
                        j.put("comment", (comment.getId()));
                        j.put("posttype", type);
                    }catch (JSONException j2){}
                    loadServerData(_endpoint, j, true, 10);
                }catch (Exception s){ }
            }
        };
        t.start();
    }

    public static void hidePostcomment(Context con, PostComment comment, int type){
        Thread t = new Thread(){
            @Override
            public void run (){
                try{
                    String _endpoint = endpoint+"v08/hidepostcomment.php";
                    JSONObject j = new JSONObject();
                    try{
                        j.put("email", User.getUser(con, true).getPrivatekey());
                        j.put("comment", (comment.getId()));
                        j.put("posttype", type);
                    }catch (JSONException j2){}
                    loadServerData(_endpoint, j, true, 10);
                }catch (Exception s){ }
            }
        };
        t.start();
    }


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
                            contentUser.setTrustLevel(jUsers.getInt("trusteduser"));
                        } catch (Exception ex) {
                        }
                        contentUser.setTotalfollowing(jUsers.getInt("totalfollowing"));
                        contentUser.setTotalfollowers(jUsers.getInt("totalfollowers"));
                        contentUser.setTotalposts(jUsers.getInt("totalposts"));
                        contentUser.setLastconnect(jUsers.getInt("lastconnect"));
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
     * A fire-and-forget like (comment 1) or dislike (0), set (likeDislike 1) or taken back (0), on
     * the Comment given, sent with its id and the liker's private key.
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
                        data2.put("idcomment", comment_.getId());
                        data2.put("email", User.getUser(context, true) == null ? "" : User.getUser(context, true).getPrivatekey());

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
                        data2.put("idcomment", comment_.getId());
                        data2.put("email", User.getUser(context, true) == null ? "" : User.getUser(context, true).getPrivatekey());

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
    public static void likeNews(int likeDislike, int news, Context context) {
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




    public static void proposesource(Context context, String link, String type, int idcategory) {

        // Most public methods follow this fire-and-forget pattern. The work runs on a new thread,
        // the caller returns at once and receives no result or error. These methods are safe to
        // call from the UI thread.
        DAOG2$ProposeSourceThread thread = new DAOG2$ProposeSourceThread(link, type, idcategory, context);
        thread.start();

    }

    public static void reportUser(Context context, String iduser, User us) {

        DAOG2$ReportUserThread thread = new DAOG2$ReportUserThread(context, iduser, us);
        thread.start();

    }

    public static void reportAds(Context context, String iduser, NativeAd nativeAd, String type) {

        DAOG2$ReportAdThread thread = new DAOG2$ReportAdThread(context, iduser, nativeAd, type);
        thread.start();

    }

    public static void reportNews(Context context, String iduser, News news) {

        DAOG2$ReportNewsThread thread = new DAOG2$ReportNewsThread(context, iduser, news);
        thread.start();

    }

    public static void reportPost(Context context, String iduser, News news) {

        DAOG2$ReportPostThread thread = new DAOG2$ReportPostThread(context, news, iduser);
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

        DAOG2$ShareNewsThread thread = new DAOG2$ShareNewsThread(context, idnews);
        thread.start();

    }

    public static void partagePost(int idpost, Context context) {

        DAOG2$SharePostThread thread = new DAOG2$SharePostThread(context, idpost);
        thread.start();

    }

    public static void saveUserData(Context context) {

        DAOG2$SaveUserSettingsThread thread = new DAOG2$SaveUserSettingsThread(context);
        thread.start();

    }

    //region details news
    public static void userReadNews(Context context, News news) {

        DAOG2$UserReadNewsThread thread = new DAOG2$UserReadNewsThread(context, news);
        thread.start();

    }
    //endregion

    //region reaction
    public static void reactNews(Context context, int idnews, int idreaction, News newsmodel) {

        DAOG2$ReactNewsThread thread = new DAOG2$ReactNewsThread(context, newsmodel, idnews, idreaction);
        thread.start();
    }

    public static void unlikeNews(int idnews, int reaction, Context context) {

        DAOG2$UnlikeNewsThread thread = new DAOG2$UnlikeNewsThread(context, idnews, reaction);
        thread.start();

    }

    public static void trackReaction(int idnews, int idreaction, int page, int format) {

        DAOG2$TrackReactionThread thread = new DAOG2$TrackReactionThread(idnews, idreaction, page, format);
        thread.start();

    }
    //endregion


    public static void trackInstall(Context context, String idpub, String idcampagne) {

        DAOG2$TrackInstallThread thread = new DAOG2$TrackInstallThread(idpub, idcampagne, context);
        thread.start();
    }

    public static void reactNewsFeed(Context context, int idnews, int idreaction, NewsFeed newsmodel) {

        DAOG2$ReactNewsFeedThread thread = new DAOG2$ReactNewsFeedThread(context, newsmodel, idnews, idreaction);
        thread.start();

    }

    public static void updateLastConnect(Context context) {

        DAOG2$UpdateLastConnectThread thread = new DAOG2$UpdateLastConnectThread(context);
        thread.start();

    }

    public static void sendnotification(Context context, User us) {

        DAOG2$NotifyFriendRequestThread thread = new DAOG2$NotifyFriendRequestThread(context, us);
        thread.start();

    }

    public static void updaterequestfriendship(Context context, User us, int status) {

        DAOG2$AnswerFriendRequestThread thread = new DAOG2$AnswerFriendRequestThread(context, us, status);
        thread.start();

    }

    /**
     * These upload methods are blocking: they do network I/O on the calling thread and must not be
     * called from the main thread.
     */
    public static String uploadprofileid(String image, String email) {

        // Upload URLs are under uploadpoint, not endpoint, so changing endpoint does not move
        // uploads.
        String link = uploadpoint + "uploadprofileid.php";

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

        String link = uploadpoint + "uploadimagepost.php";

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

        String link = uploadpoint + "uploadimageticket.php";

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

        String link = uploadpoint + "uploadimageuser.php";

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

        String link = uploadpoint + "uploadscreenshot.php";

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

        String link = uploadpoint + "uploadcomments.php";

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

        String link = uploadpoint + "uploadvideo.php";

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

        DAOG2$UpdateUserPhotoThread thread = new DAOG2$UpdateUserPhotoThread(context, url);
        thread.start();

    }

    public static void updateUserInfos(Context context, String bio, String gender, int idlanguage,
                                       String distrib, String destrib, String date, String country,
                                       String url, String phone, String codepostal, String email,
                                       String history, String homme, String hobbie) {

        DAOG2$UpdateUserInfoThread thread = new DAOG2$UpdateUserInfoThread(context, bio, gender, distrib, destrib,
                date, country, url, phone, codepostal, email, history, homme, hobbie, idlanguage);
        thread.start();

    }

    public static void updateseenAllnotifications(Context context) {

        DAOG2$MarkAllNotificationsSeenThread thread = new DAOG2$MarkAllNotificationsSeenThread(context);
        thread.start();

    }

    public static void updateAllnotifications(Context context) {

        DAOG2$MarkAllNotificationsOpenedThread thread = new DAOG2$MarkAllNotificationsOpenedThread(context);
        thread.start();

    }

    public static void updatenotification(Notification notification, Context context) {

        DAOG2$MarkNotificationOpenedThread thread = new DAOG2$MarkNotificationOpenedThread(notification, context);
        thread.start();

    }

    public static void updateTicket(Ticket ticket, int iduser, int status) {

        DAOG2$UpdateTicketThread thread = new DAOG2$UpdateTicketThread(ticket, iduser, status);
        thread.start();

    }

    public static void rateTicket(Ticket ticket, int iduser) {

        DAOG2$RateTicketThread thread = new DAOG2$RateTicketThread(ticket, iduser);
        thread.start();

    }

    public static void updatecomment(int commentid, Context context, String imgpath) {

        DAOG2$ReportCommentThread thread = new DAOG2$ReportCommentThread(context, commentid, imgpath);
        thread.start();

    }

    public static void updatepostcomment(int commentid, Context context, String imgpath) {

        DAOG2$ReportPostCommentThread thread = new DAOG2$ReportPostCommentThread(context, commentid, imgpath);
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
            DAOG2$UpdateUserPreferencesThread thread = new DAOG2$UpdateUserPreferencesThread(context);
            thread.start();
        } catch (Exception ex) {

        }
    }

    public static void unfollowTeam(Team team, Context context) {

        DAOG2$UnfollowTeamThread thread = new DAOG2$UnfollowTeamThread(context, team);
        thread.start();

    }

    public static void updateuserdata(User user, Context context) {

        DAOG2$DownloadUserSettingsThread thread = new DAOG2$DownloadUserSettingsThread(user, context);
        thread.start();

    }

    public static void unfollowCity(City city, Context context) {

        DAOG2$UnfollowCityThread thread = new DAOG2$UnfollowCityThread(context, city);
        thread.start();

    }

    /**
     * The insert flag is passed through unchanged to the worker thread.
     */
    public static void updateFollowedCity(City city, int insert, Context context) {

        DAOG2$UpdateFollowedCityThread thread = new DAOG2$UpdateFollowedCityThread(context, city, insert);
        thread.start();

    }

    public static void trackEngagement(Context context, User user, int iduser) {

        DAOG2$TrackEngagementThread thread = new DAOG2$TrackEngagementThread(context, user, iduser);
        thread.start();

    }

    //region banned sources
    public static void updateBannedSources(Context context) {

        DAOG2$UpdateBannedSourcesThread thread = new DAOG2$UpdateBannedSourcesThread(context);
        thread.start();

    }

    public static void saveSourceData(int iduser, String email) {

        DAOG2$SaveSourceColorThread thread = new DAOG2$SaveSourceColorThread(iduser, email);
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
                news.setFollowers(object.getInt("followerscity"));

                searchcity.add(news);

            }
        } catch (Exception e) {

        }
        return searchcity;
    }

//endregion

    public static void trackuserNews(News news, Context context) {

        DAOG2$TrackUserNewsThread thread = new DAOG2$TrackUserNewsThread(context, news);
        thread.start();

    }

    public static void trackadsImpression(InAppAds ads, Context context) {

        DAOG2$TrackAdImpressionThread thread = new DAOG2$TrackAdImpressionThread(context, ads);
        thread.start();

    }

    public static void trackClickContinueReading(Context context, News news) {

        DAOG2$TrackContinueReadingThread thread = new DAOG2$TrackContinueReadingThread(context, news);
        thread.start();

    }

    public static void trackAction(String str, int idpartner) {

        DAOG2$TrackActionThread thread = new DAOG2$TrackActionThread(str, idpartner);
        thread.start();

    }

    public static void trackadsClick(InAppAds ads, Context context) {

        DAOG2$TrackAdClickThread thread = new DAOG2$TrackAdClickThread(context, ads);
        thread.start();

    }

    /**
     * Only the context and id reach the thread. The User argument is accepted but is not passed
     * on.
     */
    public static void saveAdvertiserId(String id, User us, Context context) {

        DAOG2$SaveAdvertiserIdThread thread = new DAOG2$SaveAdvertiserIdThread(context, id);
        thread.start();

    }
}
