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

/**
 * Static helpers that post JSON to the app's server endpoints. Each method builds its request from
 * the stored user and the given models, calls loadServerData, and reads the reply. Failures are
 * swallowed and turned into a fallback value rather than thrown.
 */
public class DAOG2 {
	
	public static String endpoint = "https://read.newsapp.example/data/gen03/";
	public static String notImportantpoint = "https://nimp2.newsapp.example/data/gen03/";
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

}
