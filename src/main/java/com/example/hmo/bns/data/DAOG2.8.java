package com.example.hmo.bns.data;
import android.content.Context;

import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.models.UserContent;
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

public class DAOG2 {

    public static String endpoint="https://read.newsportal.example/data/gen03/";
    public static String notImportantpoint="https://nimp2.newsportal.example/data/gen03/";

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
}
