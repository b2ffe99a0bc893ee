package com.example.hmo.bns.data;

/**
 * URL parts and form constants of the senders that post outside loadServerData (installApp,
 * notdeserve, likecomment, likePostComment, likenews). Their URL is
 * ENDPOINT + BASE_URL + API_VERSION + "name.php", and their multipart form carries content_type,
 * access_token, data (Tools.encrypt of the JSON), siad (the RSA-encrypted salt) and andup (the
 * RSA-encrypted key). ENDPOINT is not final so that a run can point it at another server.
 */
public class Func {

    /**
     * Reassignable at runtime, so read it at send time rather than caching it.
     */
    public static String ENDPOINT = "https://read.newsapp.example/";
    public static final String BASE_URL = "data/gen03/";
    public static final String API_VERSION = "v01/";
    public static final String CONTENT_TYPE_ANDROID = "android";
    /**
     * Sent as access_token in each of those forms; changing it changes every such request.
     */
    public static final String ACCESS_TOKEN_API = "bns-android-v1";
}
