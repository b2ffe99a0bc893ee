/*
 * A serializable profile model for a user, with static helpers that tie the signed-in account to
 * the device's default SharedPreferences, the local store DBS and the remote calls in DAOG2.
 * updateUserAccount writes the session keys that getUser reads back, and removeUser deletes those
 * keys before clearing local data. getUser returns a User only when name, email and private key
 * are all non-empty. The block helpers record blocks through DBS, and blockUser and unblockUser
 * also call DAOG2 with a flag of 0 or 1. Most methods swallow exceptions and fall back to an empty
 * list, false or null.
 */
package com.example.hmo.bns.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import app.util.Helpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.tools.Tools;
import com.google.firebase.auth.FirebaseAuth;

import java.io.Serializable;
import java.util.ArrayList;

import ma.safe.bnflash.R;

public class User implements Serializable {
    /**
     * Pins the serialization stream version, so stored or passed instances still read back after
     * compatible changes to the class.
     */
    public static final long serialVersionUID = 490444917L;
    private int itemlike;
    private boolean allowfollowyou;
    /**
     * Compared by isConnected against the current time in whole seconds, so it holds a
     * seconds-based timestamp.
     */
    private int lastconnect;

    /**
     * A nested User reference that is reached only through getUser() and setUser(User); no other
     * method here reads it.
     */
    private User user;
    private String id = "";
    private String name = "";
    private String photo = "";
    private String email = "";
    private String country = "";
    private int totalcomment = 0;
    private int totallike = 0;
    private boolean woman = false;
    private ArrayList newsfeeds = new ArrayList();
    private int totalposts = 0;
    private int totalfollowers = 0;
    private int totalfollowing = 0;
    private int totalcomments = 0;
    private int trustLevel = 0;
    private int verified = 0;
    private int score = 0;
    private String temps = "0";
    private int karma = 0;
    private  int totaldislike = 0;
    private  int type = 0;
    private  String phone = "";
    private  String bio = "";
    private String useremail = "";
    private String city = "";
    private String ucountry = "";
    private String bithday = "";
    private String relationship = "";
    private String eduvation = "";
    private String hobbies = "";
    private String work= "";
    private int friendship = 0;
    private int usersender = -1;
    private String userContent = "";
    private String photoUserContent = "";
    private int typeContent = 0;
    private String  tempsContent = "0";

    private ArrayList userlist = new ArrayList();
    private String genderProfile = "0";
    private int activenotif = 1;

    private String publickey = "";
    private String privatekey = "";
    private boolean isSpammer = false;
    private boolean recievefriendshiprequest = false;
    /**
     * Keeps the raw value as set, but getUserpopularity reduces it to a sign of 1 or -1.
     */
    private int userpopularity = 0;

    private int mykarma = 0;
    private ArrayList followerslist = new ArrayList();
    private ArrayList followedtopics = new ArrayList();

    /**
     * Hex color strings that stay at these defaults until a setter replaces them.
     */
    private String primarycolor = "#D32F2F";
    private String secondarycolor = "#F44336";
    private String loginwith = "";

    /**
     * Merges two DBS lists, the users who blocked this account and the users it blocked, into one
     * result. Duplicates are not removed, so a user found in both lists appears twice.
     */
    public static ArrayList getBlockedUsers(Context c) {
        ArrayList blocked = new ArrayList();
        try {

            DBS db = DBS.getInstance(c);
            blocked.addAll(db.BlockMeUsers());
        } catch (Exception e) {
        }

        // This is a separate try so that a failure in the first read still lets this second list
        // be added.
        try {
            DBS db = DBS.getInstance(c);
            blocked.addAll(db.BlockedUsers());
        } catch (Exception e) {

        }

        return blocked;
    }

    /**
     * Returns an empty list when DBS throws, so callers get the same result for an error as for no
     * followed users.
     */
    public static ArrayList getFollowedUsers(Context c, int userid) {
        try {
            DBS db = DBS.getInstance(c);
            return db.getFollowedUsers(userid);
        } catch (Exception e) {
        }
        return new ArrayList();
    }


    /**
     * Rebuilds the session user from the default preferences and returns null when any of name,
     * email or private key is empty, or when reading throws. A missing id reads as "0".
     */
    public static User getUser(Context c, Boolean firebase) {
        try {
            SharedPreferences preferencias = PreferenceManager.getDefaultSharedPreferences(c);
            User auser = new User();
            auser.setId(preferencias.getString("subuserid", "0"));
            auser.setName(preferencias.getString("subusername", ""));
            auser.setPrivatekey(preferencias.getString("uprivatekey", ""));
            auser.setPublickey(preferencias.getString("upublickey", ""));
            auser.setPhoto(preferencias.getString("subuserphoto", ""));
            auser.setEmail(preferencias.getString("subuseremail", ""));
            auser.setWoman(preferencias.getBoolean("subusergender", false));
            auser.setVerified(preferencias.getInt("subuserverified", 0));
            // The spammer flag is stored as an int under "userspammer", and only the value 1
            // counts as true; updateUserAccount does not write this key.
            auser.setSpammer(preferencias.getInt("userspammer", 0) == 1);

            // All three values must be non-empty for the session to count as signed in; otherwise
            // control falls through to the null return.
            if (!auser.getName().isEmpty() && !auser.getEmail().isEmpty() && !auser.getPrivatekey().isEmpty()) {
                return auser;
            }

        } catch (Exception e) {
        }

        return null;
    }

    public static int getUserScore(User auser) {
        return DBS.getUserScore(auser);
    }

    /**
     * Joins each user's itemlike value with commas; for example, values 5, 0 and 7 give "5,0,7".
     * An element that throws, such as a null entry, is skipped without adding a separator.
     */
    public static String itemsListToString(ArrayList<User> users) {
        String list = "";
        for (User usr : users) {
            try {
                if (list.isEmpty()) {
                    list = list + usr.getItemlike();
                } else {
                    list = list + "," + usr.getItemlike();
                }
            } catch (Exception e) {
            }
        }
        return list;
    }

    /**
     * Delegates entirely to DAOG2.updateLastConnect with the given context.
     */
    public static void lastConnect(Context c) {
        DAOG2.updateLastConnect(c);
    }

    /**
     * Signs the account out locally. It deletes every preference key that getUser reads, then
     * clears DBS data and the primary city.
     */
    public static void removeUser(Context c) {

        try {
            SharedPreferences prefe = PreferenceManager.getDefaultSharedPreferences(c);
            SharedPreferences.Editor editor = prefe.edit();
            editor.remove("subuserid");
            editor.remove("subusername");
            editor.remove("subuserphoto");
            editor.remove("subuseremail");
            editor.remove("subusergender");
            editor.remove("subuserverified");
            editor.remove("uprivatekey");
            editor.remove("upublickey");
            editor.remove("userspammer");
            // commit() writes synchronously, so the keys are gone before DBS.clearuserData runs.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // This call sits outside any try, so an exception here reaches the caller and the primary
        // city is then not removed.
        DBS.clearuserData(c);

        try {

            // A failure to remove the primary city is ignored, because the session keys and DBS
            // data are already cleared by this point.
            Tools.removePrimaryCity(c);
        } catch (Exception e) {
        }
    }

    /**
     * Stores the given user as the session account, writing eight keys. A user flagged as a
     * spammer is logged out through Tools instead, and no keys are written for that user. Any
     * exception, such as a null argument, is swallowed.
     */
    public static void updateUserAccount(User u, Context context) {
        try {
            // Reads the field directly, which gives the same value as isSpammer().
            if (u.isSpammer) {
                Tools.logoutUser(context, true);
            } else {
                SharedPreferences prefe = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = prefe.edit();
                editor.putString("uprivatekey", u.getPrivatekey());
                editor.putString("upublickey", u.getPublickey());
                editor.putString("subuserid", u.getId());
                editor.putString("subusername", u.getName());
                editor.putString("subuserphoto", u.getPhoto());
                editor.putString("subuseremail", u.getEmail());
                editor.putBoolean("subusergender", u.isWoman());
                editor.putInt("subuserverified", u.getVerified());
                editor.commit();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Builds a comma-separated list of public keys, each in single quotes, and skips users whose
     * key is empty. For example, keys "ab", "" and "cd" give "'ab','cd'".
     */
    public static String upublicusersListToString(ArrayList<User> users) {
        String list = "";
        for (User usr : users) {
            if (list.isEmpty()) {
                // An empty key is skipped before anything is appended, so the list stays empty and
                // the next non-empty key is treated as the first entry without a leading comma.
                if (usr.getPublickey().isEmpty()) continue;
                list = Helpers.newBuilderTwoStrings(list, "'").append(usr.getPublickey()).append("'").toString();
            } else {
                if (usr.getPublickey().isEmpty()) continue;
                list = Helpers.newBuilderTwoStrings(list, ",'").append(usr.getPublickey()).append("'").toString();
            }

        }
        return list;
    }

    /**
     * Joins user ids with commas; for example, ids "4" and "9" give "4,9". Because the test is on
     * the list being empty, a leading empty id is absorbed: ids "", "9" give "9".
     */
    public static String usersListToString(ArrayList<User> users) {
        String list = "";
        for (User usr : users) {
            if (list.isEmpty()) {
                list = "" + usr.getId();
            } else {
                list = list + "," + usr.getId();
            }
        }

        return list;
    }

    /**
     * Asks DBS whether this user is in the blocked set, and returns false if the lookup throws.
     */
    public boolean isUserBlocked(Context c) {
        try {
            DBS db = DBS.getInstance(c);
            return db.isUserBlocked(this);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Records locally that this user has blocked the current account; unlike blockUser, it makes
     * no DAOG2 call.
     */
    public void blockMeUser(Context c) {
        try {
            DBS db = DBS.getInstance(c);
            db.blockMe(this);

        } catch (Exception e) {
        }
    }

    /**
     * Records the block in DBS first and then sends it through DAOG2 with flag 0. Both calls share
     * one try, so if the local write throws, the remote call is skipped.
     */
    public void blockUser(Context c) {
        try {
            DBS db = DBS.getInstance(c);
            db.blockUser(this);
            DAOG2.blockUser(this, 0, c);

        } catch (Exception e) {
        }


    }

    /**
     * Mirrors blockUser with flag 1 for DAOG2, again skipping the remote call if the local removal
     * throws.
     */
    public void unblockUser(Context c) {
        try {
            DBS db = DBS.getInstance(c);
            db.unblockUser(this);
            DAOG2.blockUser(this, 1, c);
        } catch (Exception e) {
        }
    }

    /**
     * Identity rule: when both users have a non-empty public key, only the keys are compared;
     * otherwise the ids decide. For example, two users with id "12" but keys "a" and "b" are not
     * equal, while the same pair with one empty key are equal. An exception in the key branch
     * falls through to the id comparison.
     */
    @Override
    public boolean equals(Object o) {
        try {
            if (!getPublickey().isEmpty() && !((User) o).getPublickey().isEmpty()) {
                if (getPublickey().equals(((User) o).getPublickey())) return true;
                else return false;
            }
        } catch (Exception e) {
        }

        if (getId().equals(((User) o).getId())) return true;
        else return false;
    }

    /**
     * Loads the avatar into the view as a 96-pixel circle through Glide, or sets the default user
     * drawable when there is no usable photo URL. It also falls back to that drawable when low-use
     * mode is on and firebase is false.
     */
    public void putPhoto(Context c, ImageView imgp, boolean firebase) {
        int defaultimg = R.drawable.user;
        try {
            String img = getPhoto();

            // With firebase set, a missing photo is replaced by the signed-in Firebase user's
            // photo URL. If there is no current user or no URL, the call throws and the default
            // drawable is shown.
            if (firebase && (img.isEmpty() || img.equals("null"))) {
                img = FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl().toString();
            }
            // An empty value or the literal text "null" both count as no photo, and the throw
            // jumps to the default-image fallback below.
            if (img.isEmpty() || img.equals("null")) {
                throw new Exception();
            }

            Boolean woman = isWoman();
            // Passing firebase as true forces the network load even when low-use mode is active.
            if (!Tools.isModeLowUseActive(c) || firebase) {
                try {
                    defaultimg = (woman) ? R.drawable.ic_women : R.drawable.ic_man;
                } catch (Exception e) {
                }

                // a failed image load leaves the view as it is
                try {
                    // The placeholder is the gendered icon chosen just above.
                    // DiskCacheStrategy.NONE keeps the image out of Glide's disk cache, so it is
                    // fetched again on later loads.
                    RequestOptions resql = new RequestOptions().override(96, 96)
                            .placeholder(defaultimg).circleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(c).load(img)
                            .apply(resql).transition(DrawableTransitionOptions.withCrossFade()).into(imgp);
                } catch (Exception e) {
                }


            } else {
                // The throw routes the low-use case to the same fallback as a missing photo.
                throw new Exception();
            }

        } catch (Exception e) {

            try {
                imgp.setImageResource(R.drawable.user);
            } catch (Exception e2) {

                // Repeats the same call once if the first attempt throws.
                try {
                    imgp.setImageResource(R.drawable.user);
                } catch (Exception e3) {

                }
            }

        }
    }


    public String getGenderProfile() {
        return genderProfile;
    }

    public void setGenderProfile(String genderProfile) {
        this.genderProfile = genderProfile;
    }

    public ArrayList getUserlist() {
        return userlist;
    }

    public void setUserlist(ArrayList userlist) {
        this.userlist = userlist;
    }

    public int getTypeContent() {
        return typeContent;
    }

    public void setTypeContent(int typeContent) {
        this.typeContent = typeContent;
    }

    public String getUserContent() {
        return userContent;
    }

    public void setUserContent(String userContent) {
        this.userContent = userContent;
    }

    public String getPhotoUserContent() {
        return photoUserContent;
    }

    public void setPhotoUserContent(String photoUserContent) {
        this.photoUserContent = photoUserContent;
    }

    public String getTempsContent() {
        return tempsContent;
    }

    public void setTempsContent(String tempsContent) {
        this.tempsContent = tempsContent;
    }

    public int getUsersender() {
        return usersender;
    }

    public void setUsersender(int usersender) {
        this.usersender = usersender;
    }

    public int getFriendship() {
        return friendship;
    }

    public void setFriendship(int friendship) {
        this.friendship = friendship;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getHobbies() {
        return hobbies;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    public String getEduvation() {
        return eduvation;
    }

    public void setEduvation(String eduvation) {
        this.eduvation = eduvation;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getBithday() {
        return bithday;
    }

    public void setBithday(String bithday) {
        this.bithday = bithday;
    }

    public String getUcountry() {
        return ucountry;
    }

    public void setUcountry(String ucountry) {
        this.ucountry = ucountry;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getUseremail() {
        return useremail;
    }

    public void setUseremail(String useremail) {
        this.useremail = useremail;
    }

    public String getPrivatekey() {
        return privatekey;
    }

    public void setPrivatekey(String privatekey) {
        this.privatekey = privatekey;
    }

    public String getPublickey() {
        return publickey;
    }

    public void setPublickey(String publickey) {
        this.publickey = publickey;
    }

    public int getActivenotif() {
        return activenotif;
    }

    public void setActivenotif(int activenotif) {
        this.activenotif = activenotif;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getTotaldislike() {
        return totaldislike;
    }

    public void setTotaldislike(int totaldislike) {
        this.totaldislike = totaldislike;
    }

    public int getKarma() {
        return karma;
    }

    public void setKarma(int karma) {
        this.karma = karma;
    }

    public String getTemps() {
        return temps;
    }

    public void setTemps(String temps) {
        this.temps = temps;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getVerified() {
        return verified;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }

    public int getTrustLevel() {
        return trustLevel;
    }

    public void setTrustLevel(int trustLevel) {
        this.trustLevel = trustLevel;
    }

    public int getTotalcomments() {
        return totalcomments;
    }

    public void setTotalcomments(int totalcomments) {
        this.totalcomments = totalcomments;
    }

    public int getTotalfollowing() {
        return totalfollowing;
    }

    public void setTotalfollowing(int totalfollowing) {
        this.totalfollowing = totalfollowing;
    }

    public int getTotalfollowers() {
        return totalfollowers;
    }

    public void setTotalfollowers(int totalfollowers) {
        this.totalfollowers = totalfollowers;
    }

    public int getTotalposts() {
        return totalposts;
    }

    public void setTotalposts(int totalposts) {
        this.totalposts = totalposts;
    }

    public boolean isWoman() {
        return woman;
    }

    public void setWoman(boolean woman) {
        this.woman = woman;
    }

    public int getTotallike() {
        return totallike;
    }

    public void setTotallike(int totallike) {
        this.totallike = totallike;
    }

    public int getTotalcomment() {
        return totalcomment;
    }

    public void setTotalcomment(int totalcomment) {
        this.totalcomment = totalcomment;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ArrayList getNewsfeeds() {
        return newsfeeds;
    }

    public void setNewsfeeds(ArrayList newsfeeds) {
        this.newsfeeds = newsfeeds;
    }

    public int getItemlike() {
        return itemlike;
    }

    public void setItemlike(int itemlike) {
        this.itemlike = itemlike;
    }

    public boolean isSpammer() {
        return isSpammer;
    }

    public void setSpammer(boolean spammer) {
        isSpammer = spammer;
    }

    public boolean isAllowfollowyou() {
        return allowfollowyou;
    }

    public void setAllowfollowyou(boolean allowfollowyou) {
        this.allowfollowyou = allowfollowyou;
    }

    public boolean isRecievefriendshiprequest() {
        return recievefriendshiprequest;
    }

    public void setRecievefriendshiprequest(boolean recievefriendshiprequest) {
        this.recievefriendshiprequest = recievefriendshiprequest;
    }

    /**
     * Returns only a sign. Any stored value of 0 or more, including the default, gives 1, and a
     * negative value gives -1; for example, 42 gives 1 and -3 gives -1.
     */
    public int getUserpopularity() {
        if (userpopularity > -1) {
            return 1;
        } else {
            return -1;
        }

    }

    public void setUserpopularity(int userpopularity) {
        this.userpopularity = userpopularity;
    }

    public int getMykarma() {
        return mykarma;
    }

    public void setMykarma(int mykarma) {
        this.mykarma = mykarma;
    }

    /**
     * The getter declares User elements, but the setter takes a raw list, so the element type is
     * not checked when the list is stored.
     */
    public ArrayList<User> getFollowerslist() {
        return followerslist;
    }

    public void setFollowerslist(ArrayList followerslist) {
        this.followerslist = followerslist;
    }

    /**
     * Treats the user as online when the last connection is less than 300 seconds old. For
     * example, with a current time of 1000000 seconds, a lastconnect of 999800 is online, while
     * 999700 is not, because the test is strictly greater.
     */
    public boolean isConnected() {
        int gap = 300;
        try {
            // Converts milliseconds to whole seconds, to match the units of lastconnect.
            Long curr = System.currentTimeMillis() / 1000;
            if (getLastconnect() > (curr - gap)) return true;
        } catch (Exception e) {
        }
        return false;
    }

    public int getLastconnect() {
        return lastconnect;
    }

    public void setLastconnect(int lastconnect) {
        this.lastconnect = lastconnect;
    }

    public String getPrimarycolor() {
        return primarycolor;
    }

    public void setPrimarycolor(String primarycolor) {
        this.primarycolor = primarycolor;
    }

    public String getSecondarycolor() {
        return secondarycolor;
    }

    public void setSecondarycolor(String secondarycolor) {
        this.secondarycolor = secondarycolor;
    }

    public ArrayList getFollowedtopics() {
        return followedtopics;
    }

    public void setFollowedtopics(ArrayList followedtopics) {
        this.followedtopics = followedtopics;
    }

    public String getLoginwith() {
        return loginwith;
    }

    public void setLoginwith(String loginwith) {
        this.loginwith = loginwith;
    }
}
