/*
 * Manages Zalo sign-in and social actions for an Android activity: getting an access token,
 * listing friends, uploading a photo, and opening the screens for invites, image messages and feed
 * shares. Each public flow calls ZaloLogin first. ZaloLogin picks stored credentials from
 * FileUtils or from this class's own SharedPreferences, then either checks a stored OAuth code
 * with the server through AuthenticateByZalo or opens M6_ZaloLoginActivity. Both routes end in
 * GetAccesToken, which exchanges the code for a token and calls back onGetAccessTokenCompleted.
 * Results from other activities come back through the static fields zalotaskcompleted and
 * socialzalotaskcomplete, which every new call overwrites. The fields act, ZaloAppID and
 * friendlistdata and the static loading dialog are shared between the flows.
 */
package vn.com.quadeno.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.android.m6.guestlogin.M6_ZaloLoginActivity;
import com.android.m6.guestlogin.helper.Constants;
import com.android.m6.guestlogin.helper.LoadingDialog;
import com.android.m6.guestlogin.listener.M6_HTTPListener;
import com.android.m6.guestlogin.listener.M6_SocialZaloTaskCompleted;
import com.android.m6.guestlogin.listener.M6_ZaloTaskCompleted;
import com.android.m6.guestlogin.model.M6_HTTPModel;
import com.android.m6.guestlogin.utils.ConnectivityHelper;
import com.android.m6.guestlogin.utils.Debug;
import com.android.m6.guestlogin.utils.FileUtils;
import com.android.m6.guestlogin.utils.Item;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each flow overwrites the instance fields act, ZaloAppID and friendlistdata, so two flows running
 * at once on one instance share them. The static callbacks and the loading dialog are shared
 * across all instances.
 */
public class ZLSocialManagement {

    /**
     * Filter values for the type argument of GetAllFriendList2, compared ignoring case.
     * USER_IN_APP keeps friends whose usingApp is "true" and NON_USER_APP keeps those whose
     * usingApp is "false". Any other string, ALL_FRIENDS included, keeps every friend.
     */
    public static final String USER_IN_APP = "USER_IN_APP";
    public static final String NON_USER_APP = "NON_USER_APP";
    public static final String ALL_FRIENDS = "ALL_FRIENDS";

    /**
     * Name of the private SharedPreferences file that holds the oauthcode, userId and channel
     * keys; getZaloLoginSocial and storeZaloLoginSocial both open it by this name.
     */
    private static final String ZALO_LOGIN_SOCIAL = ".5a616c6f4c6f67696e536f6369616c";
    private static final String appPackageName = "com.ralravel.zalo";
    /**
     * Stays 0 until a method parses an app id into it. GetAllFriendList2 reads it without setting
     * it, so its query uses whatever value an earlier call left here.
     */
    private long ZaloAppID = 0;
    /**
     * Replaced on every login attempt, always right after M6_ZaloLoginActivity is started.
     * onComplete receives the user id and OAuth code that get stored and exchanged; onCancel turns
     * into the caller's onFailure.
     */
    public static M6_ZaloTaskCompleted zalotaskcompleted;
    /**
     * Replaced by each invite, image-message or share call; it forwards the JSON result or the
     * failure from the screen those calls open to that call's listener.
     */
    public static M6_SocialZaloTaskCompleted socialzalotaskcomplete;
    /**
     * Collects friends across the recursive GetAllFriendList2 pages. ZLFriendList and
     * GetZLFriendList assign a new list rather than clearing this one, so a list already handed to
     * a listener is not emptied by a later call.
     */
    private ArrayList<Item> friendlistdata = new ArrayList<Item>();
    /**
     * Set by the public flows so that the login callbacks, which run later, start activities from
     * the activity given to the most recent call.
     */
    private Activity act;
    /**
     * Static, so all flows share one dialog: the show code makes a new dialog only when none is
     * showing, and the failure paths dismiss it when it is showing.
     */
    private static LoadingDialog loading = null;
    private static int pos = 0;

    /**
     * Callback for ZaloLogin and GetAccesToken. onComplete gets the Zalo user id and the exchanged
     * access token; onFailure covers network errors, a reply without a token and a cancelled
     * login.
     */
    public interface onGetAccessTokenCompleted {
        void onComplete(long userID, String accessToken);

        void onFailure();
    }

    /**
     * Checks a stored OAuth code with the server before reusing it. The code is posted together
     * with the app id. If the reply's error is "0" and its data.uid equals the userId saved in
     * preferences, the same code goes to GetAccesToken. Any other parsed reply, or one that fails
     * to parse, opens M6_ZaloLoginActivity and waits on zalotaskcompleted for a new code.
     */
    private void AuthenticateByZalo(final Activity act, final String channel, final String _OAuthCode,
                                    final onGetAccessTokenCompleted listener) {
        String AppID = Constants.ZALO_APP_ID(act);
        RequestParams params = new RequestParams();
        params.put("app_id", AppID + "");
        params.put("code", _OAuthCode);

        M6_HTTPModel.doPost("https://oauth.zaloapp.com/v2/mobile/validate_oauth_code",
                params, new M6_HTTPListener() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] response) {
                        JSONObject objResult = null;

                        try {
                            // getJSONObject and getString throw JSONException for a missing key.
                            // Because data is read before error, a reply without data lands in the
                            // catch branch and starts a fresh login.
                            objResult = new JSONObject(new String(response));
                            JSONObject data = objResult.getJSONObject("data");
                            String UserID = data.getString("uid");
                            System.out.println("Result: " + objResult);
                            String error = objResult.getString("error");

                            String storedUserId = "";

                            storedUserId = getZaloLoginSocial(act, "userId");

                            // Example: error "0", uid "12345" and stored userId "12345" reuse the
                            // code. The same reply against a stored "67890" forces a new login, so
                            // a code returned for a different account is not exchanged.
                            if (error.equalsIgnoreCase("0")
                                    && storedUserId.equalsIgnoreCase(UserID)) {
                                try {
                                    ZLSocialManagement.this.GetAccesToken(act, Long.parseLong(UserID),
                                            _OAuthCode, listener);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A non-zero error or a uid mismatch opens the login screen, and
                                // its outcome arrives through the handler assigned below.
                                Intent intent = new Intent(act, M6_ZaloLoginActivity.class);
                                act.startActivity(intent);
                                // A fresh login stores the new code and userId before the
                                // exchange, so the next AuthenticateByZalo compares against them.
                                // A cancelled login reports onFailure.
                                zalotaskcompleted = new M6_ZaloTaskCompleted() {

                                    @Override
                                    public void onComplete(long userID,
                                                           String OAuthCode) {
                                        try {
                                            storeZaloLoginSocial(act, OAuthCode,
                                                    String.valueOf(userID));
                                            ZLSocialManagement.this.GetAccesToken(act, userID,
                                                    OAuthCode, listener);
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        listener.onFailure();
                                    }
                                };

                            }
                        } catch (JSONException e) {
                            // A reply that cannot be parsed takes the same route as a rejected
                            // code, with an identical handler: store the new code and userId, then
                            // exchange the code.
                            System.out.println("Error: " + e.getMessage());

                            Intent intent = new Intent(act, M6_ZaloLoginActivity.class);
                            act.startActivity(intent);
                            zalotaskcompleted = new M6_ZaloTaskCompleted() {

                                @Override
                                public void onComplete(long userID, String OAuthCode) {
                                    try {
                                        storeZaloLoginSocial(act, OAuthCode,
                                                String.valueOf(userID));
                                        ZLSocialManagement.this.GetAccesToken(act, userID,
                                                OAuthCode, listener);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    listener.onFailure();
                                }
                            };
                        }

                    }

                    // A transport failure reaches the listener as onFailure at once. Server-side
                    // rejections go to the re-login path instead.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] errorResponse, Throwable e) {
                        Toast.makeText(act, "Error Network. Please try it again!", Toast.LENGTH_LONG).show();
                        listener.onFailure();
                    }
                });
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; that is the
     * only case that returns false.
     */
    private boolean appInstalledOrNot(Activity act, String packageName) {
        PackageManager pm = act.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Loads an image file downsampled by a power of two, so the bitmap held in memory stays near
     * IMAGE_MAX_SIZE on its shorter side. Returns null when the file cannot be read or is not a
     * decodable image; ZaloInviteFriend reports that case as "not an image".
     */
    private Bitmap decodeFile(File f) {
        Bitmap b = null;
        int IMAGE_MAX_SIZE = 450;

        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and
            // allocates no pixels.
            o.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(f);
            try {
                BitmapFactory.decodeStream(fis, null, o);
            } finally {
                fis.close();
            }

            // Double the sample size while both halved dimensions stay at least IMAGE_MAX_SIZE
            int scale = 1;
            // Example: for a 2000x1500 image, 1000 and 750 are both at least 450, so scale becomes
            // 2. The next test gives 500 and 375, which fails, so decoding uses 2 and yields
            // 1000x750. An 800x600 image keeps scale 1, because 400 is below 450.
            while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE
                    && o.outHeight / scale / 2 >= IMAGE_MAX_SIZE) {
                scale *= 2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // A new stream is opened because the bounds pass consumed and closed the first one.
            fis = new FileInputStream(f);
            try {
                b = BitmapFactory.decodeStream(fis, null, o2);
            } finally {
                fis.close();
            }
        } catch (IOException e) {
            // A failure while opening or closing a stream returns what was decoded so far, which
            // is null unless only the final close failed.
            return b;
        }
        return b;
    }

    /**
     * Returns null both for a missing key and for any exception, so callers treat null as "not
     * stored"; ZaloLogin also treats the text "null" as missing.
     */
    public static String getZaloLoginSocial(Context context, String name) {
        String value = null;
        try {
            SharedPreferences settings = context.getSharedPreferences(
                    ZALO_LOGIN_SOCIAL, Context.MODE_PRIVATE);
            value = settings.getString(name, null);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Saves the code and userId with channel "ZL" in a single commit. commit writes synchronously,
     * so a later AuthenticateByZalo reads the new userId. Returns false only when an exception is
     * thrown.
     */
    private boolean storeZaloLoginSocial(Context context, String oauthcode,
                                         String userId) {
        boolean issuccess = false;
        try {
            SharedPreferences settings = context.getSharedPreferences(
                    ZALO_LOGIN_SOCIAL, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("oauthcode", oauthcode);
            editor.putString("userId", userId);
            editor.putString("channel", "ZL");
            editor.commit();
            issuccess = true;
        } catch (Exception e) {
        }
        return issuccess;
    }

    /**
     * Exchanges an OAuth code for an access token with a GET request whose query carries the app
     * id, the app secret and the code. _uID is not compared with the reply; it goes to the
     * listener unchanged together with the token.
     */
    public void GetAccesToken(final Activity act, final long _uID, String code,
                              final onGetAccessTokenCompleted listener) throws UnsupportedEncodingException {
        String url = "https://oauth.zaloapp.com/v2/access_token?app_id="
                + Constants.ZALO_APP_ID(act) + "&app_secret="
                + Constants.APP_SECRET(act) + "&code=" + code;

        M6_HTTPModel.doGet(url, new M6_HTTPListener() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] response) {
                JSONObject result = null;
                try {
                    result = new JSONObject(new String(response));
                    // A reply without access_token, such as an error object, throws JSONException
                    // here and becomes onFailure. onComplete therefore runs only after a token
                    // string has been read.
                    String access_token = result.getString("access_token");
                    listener.onComplete(_uID, access_token);
                } catch (JSONException e) {
                    System.out.println("Error in get access token: " + result);
                    listener.onFailure();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] errorResponse, Throwable error) {
                Toast.makeText(act, "Error Network. Please try it again!", Toast.LENGTH_LONG).show();
                listener.onFailure();
            }
        });
    }

    /**
     * Fetches friends page by page and recurses until a page comes back shorter than count. Pages
     * accumulate in friendlistdata, but items_count in onComplete is only the last page's length.
     * The next pos is pos + count; for example, pos "0" with count "10" asks for pos 10 next.
     */
    public void GetAllFriendList2(final Activity _activity, final String pos, final String count,
                                  final String _accessToken, final String type, final onGetFriendListCompleted listener) {

        // count must be numeric text; otherwise Integer.parseInt throws NumberFormatException
        // before any request is sent.
        final int _count = Integer.parseInt(count);
        String _url = "https://openapi.zaloapp.com/query?act=lstfri&appid="
                + ZaloAppID + "&accessTok=" + _accessToken + "&pos=" + pos
                + "&count=" + count + "&version=2";
        M6_HTTPModel.doGet(_url, new M6_HTTPListener() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] response) {
                try {
                    JSONObject json = new JSONObject(new String(response));

                    // The result array is one page of friends. A reply without it throws
                    // JSONException and reaches onFailure, and earlier pages stay in
                    // friendlistdata.
                    JSONArray items = json.getJSONArray("result");

                    for (int index = 0; index < items.length(); index++) {

                        JSONObject jObj = items.getJSONObject(index);
                        // Each friend object must carry avatar, displayName, usingApp and userId;
                        // one missing key fails the whole page. getString returns a boolean as the
                        // text "true" or "false", which the filter below compares.
                        String avatar = jObj.getString("avatar");
                        String displayName = jObj.getString("displayName");
                        String usingApp = jObj.getString("usingApp");
                        String userId = jObj.getString("userId");

                        // Only matching friends are added, but the paging test below counts the
                        // raw page, so filtering never ends the paging early.
                        if (type.equalsIgnoreCase(USER_IN_APP)) {
                            if (usingApp.equals("true"))
                                friendlistdata.add(new Item(displayName,
                                        avatar, userId, usingApp, false));
                        } else if (type.equalsIgnoreCase(NON_USER_APP)) {
                            if (usingApp.equals("false"))
                                friendlistdata.add(new Item(displayName,
                                        avatar, userId, usingApp, false));
                        } else
                            friendlistdata.add(new Item(displayName, avatar,
                                    userId, usingApp, false));
                    }

                    // Example with count "10": pages of 10, 10 and 3 make three requests, and
                    // onComplete gets items_count 3. If the total is an exact multiple, such as
                    // 20, a third request returns 0 items and onComplete gets 0.
                    if (items.length() < _count) {
                        listener.onComplete(friendlistdata, items.length(), true);
                        return;
                    }
                    int newpos = Integer.parseInt(pos) + _count;
                    // The recursive call reuses the same listener, so only the final page reports,
                    // with every collected item.
                    ZLSocialManagement.this.GetAllFriendList2(_activity, newpos + "", count, _accessToken,
                            type, listener);

                } catch (JSONException e) {
                    Log.d("DMX", "Exception in zaloGetFriendList="
                            + e.getMessage());
                    listener.onFailure();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] errorResponse, Throwable e) {
                Toast.makeText(_activity, "Error Network. Please try it again!", Toast.LENGTH_LONG).show();
                listener.onFailure();
            }
        });
    }

    /**
     * Listener for a single page or for a paged fetch. items_count is the raw length of the last
     * page received, and latest_items is true once a page shorter than the requested count
     * arrives.
     */
    public interface onGetFriendListCompleted {
        void onComplete(ArrayList<Item> friendlist, int items_count,
                        boolean latest_items);

        void onFailure();
    }

    /**
     * Fetches one page and keeps only friends whose usingApp is "false", replacing friendlistdata.
     * items_count is the page length before filtering: a page of 10 with 4 app users gives a list
     * of 6, items_count 10 and latest_items false. Also stores AppId in ZaloAppID, and
     * Long.valueOf throws NumberFormatException for non-numeric text.
     */
    public void GetZLFriendList(final String AppId, final Activity activity, final String pos,
                                String count, String accessToken,
                                final onGetFriendListCompleted listener) {
        final int _count = Integer.parseInt(count);
        ZaloAppID = Long.valueOf(AppId);
        String url = "https://openapi.zaloapp.com/query?act=lstfri&appid="
                + ZaloAppID + "&accessTok=" + accessToken + "&pos=" + pos
                + "&count=" + count + "&version=2";
        M6_HTTPModel.doGet(url, new M6_HTTPListener() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] response) {
                try {
                    JSONObject json = new JSONObject(new String(response));

                    JSONArray items = json.getJSONArray("result");

                    friendlistdata = new ArrayList<Item>();
                    for (int index = 0; index < items.length(); index++) {

                        JSONObject jObj = items.getJSONObject(index);
                        String avatar = jObj.getString("avatar");
                        String displayName = jObj.getString("displayName");
                        String usingApp = jObj.getString("usingApp");
                        String userId = jObj.getString("userId");

                        if (usingApp.equals("false"))
                            friendlistdata.add(new Item(displayName,
                                    avatar, userId, usingApp, false));
                    }

                    // A short page marks the end of the list. A full page reports latest_items
                    // false, and the caller has to ask for the next pos itself.
                    if (items.length() < _count) {
                        Integer.parseInt(pos);
                        listener.onComplete(friendlistdata, items.length(), true);
                        return;
                    }

                    listener.onComplete(friendlistdata, items.length(), false);

                } catch (JSONException e) {
                    listener.onFailure();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] errorResponse, Throwable e) {
                // A transport failure here shows no toast, unlike the other requests; the caller
                // decides what to display.
                listener.onFailure();
            }
        });
    }

    /**
     * Result of UploadPhotoToZalo. onComplete gets the whole parsed reply, including its error
     * field, together with the token that was used; onFailure means the reply was not JSON or the
     * request failed.
     */
    public interface onUploadPhotoCompleted {
        void onComplete(JSONObject result, String accessToken);

        void onFailure();
    }

    /**
     * Uploads a bitmap as a JPEG at quality 100 in a multipart POST. The loading dialog is shown
     * on the UI thread and left showing on success; the caller dismisses it after onComplete, as
     * ZaloInviteFriend does. The failure paths dismiss it here. Exceptions thrown before the
     * request goes out, such as from a non-numeric AppId, are logged and caught inside.
     */
    public void UploadPhotoToZalo(String AppId, final String accesstoken, Bitmap bmImage,
                                  final Activity act, final onUploadPhotoCompleted listener) throws Exception {
        try {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A dialog is created only when none is showing, so a flow that already shows
                    // one keeps a single dialog.
                    if (!(loading != null && loading
                            .isShowing())) {
                        loading = new LoadingDialog(act, false, false);
                        loading.show();
                    }
                }
            });

            // ZaloAppID is overwritten here as well, so a later GetAllFriendList2 uses this AppId.
            ZaloAppID = Long.valueOf(AppId);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byteArray = stream.toByteArray();

            // Size in whole kilobytes by integer division, used only for logging: 1,536,000 bytes
            // prints 1500.
            int imageSize = byteArray.length / 1024;

            System.out.println("Image size in UploadPhotoToZalo: " + imageSize);

            String sfPackage = act.getApplicationContext().getPackageName();

            RequestParams params = new RequestParams();
            params.put("act", "image");
            params.put("appid", ZaloAppID);
            params.put("accessTok", accesstoken);
            params.put("upload", new ByteArrayInputStream(byteArray), "invite.png");
            params.put("package", sfPackage);

            String url = "https://openapi.zaloapp.com/upload";
            M6_HTTPModel.doPost(url, params, new M6_HTTPListener() {

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] response) {

                    try {
                        JSONObject objResult = new JSONObject(new String(
                                response));
                        System.out.println("Result: " + objResult);

                        // The reply is passed on as it arrived; checking its error field is left
                        // to the listener.
                        listener.onComplete(objResult, accesstoken);

                    } catch (JSONException e) {

                        if (loading != null
                                && loading.isShowing()) {
                            loading.dismiss();
                        }
                        listener.onFailure();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] errorResponse, Throwable e) {
                    // Hide Progress Dialog
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loading != null
                                    && loading.isShowing()) {
                                loading.dismiss();
                            }
                        }
                    });

                    Toast.makeText(act, "Error Network. Please try it again!", Toast.LENGTH_LONG).show();
                    listener.onFailure();

                }
            });

        } catch (Exception ex) {

            Log.e(ex.getClass().getName(), ex.getMessage());

            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
        }
    }

    /**
     * Listener for ZLFriendList. onComplete gets every friend collected across all pages that
     * passed the type filter.
     */
    public interface onZLFriendList {
        void onComplete(ArrayList<Item> friendlist);

        void onFailure();
    }

    /**
     * Logs in, then pages through the friend list from Pos in steps of count, using the given type
     * filter. ZaloAppID is set from Constants first because GetAllFriendList2 builds its query
     * from that field. friendlistdata is reset inside the login callback so that this call's pages
     * do not mix with an earlier list.
     */
    public void ZLFriendList(Activity _act, String Pos, String count, String type, final onZLFriendList listener) {
        act = _act;
        ZaloAppID = Long.parseLong(Constants.ZALO_APP_ID(_act));

        ZaloLogin(_act, new onGetAccessTokenCompleted() {

            @Override
            public void onComplete(long userID, String accessToken) {
                friendlistdata = new ArrayList<Item>();
                ZLSocialManagement.this.GetAllFriendList2(_act, Pos, count, accessToken, type, new onGetFriendListCompleted() {

                    @Override
                    public void onComplete(ArrayList<Item> friendlist,
                                           int items_count, boolean latest_items) {
                        listener.onComplete(friendlist);
                    }

                    @Override
                    public void onFailure() {
                        listener.onFailure();
                    }
                });

            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        });
    }

    /**
     * Logs in, then opens UploadPhotoActivity with an empty message and path and ischeck "invite".
     * That activity's result comes back through socialzalotaskcomplete, which is assigned below.
     */
    public void ZaloInviteFriend(Activity act, final M6_SocialZaloTaskCompleted listener) throws UnsupportedEncodingException {
        this.act = act;

        ZaloAppID = Long.parseLong(Constants.ZALO_APP_ID(act));

        ZaloLogin(act, new onGetAccessTokenCompleted() {

            @Override
            public void onComplete(long userID, String accessToken) {
                Intent intent = new Intent(ZLSocialManagement.this.act, UploadPhotoActivity.class);
                intent.putExtra("userID", userID + "");
                intent.putExtra("accessToken", accessToken);
                intent.putExtra("zaloAppID", ZaloAppID + "");
                intent.putExtra("mgs", "");
                intent.putExtra("imagepath", "");
                intent.putExtra("ischeck", "invite");
                ZLSocialManagement.this.act.startActivity(intent);

            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        });


        // Replaces any earlier handler, so when flows overlap the result reaches only the listener
        // of the latest call.
        socialzalotaskcomplete = new M6_SocialZaloTaskCompleted() {

            @Override
            public void onComplete(JSONObject results) {
                listener.onComplete(results);
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }

        };

    }

    /**
     * Invite flow for a given message and image path. After login, a directory path opens
     * UploadPhotoActivity. An existing file is decoded, checked to be under 1 MB and uploaded; on
     * success, the first friends not using the app open ZaloInviteFriendActivity with the photo
     * id. A missing path reports failure.
     */
    public void ZaloInviteFriend(Activity _act, String yourmessage, String imagepath, final M6_SocialZaloTaskCompleted listener) throws UnsupportedEncodingException {
        _act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!(loading != null && loading
                        .isShowing())) {
                    loading = new LoadingDialog(_act, false, false);
                    loading.show();
                }
            }
        });

        // set global variables
        this.act = _act;
        // Parsed from Constants before login, because the intents and the upload below send this
        // app id.
        ZaloAppID = Long.parseLong(Constants.ZALO_APP_ID(_act));

        // A null connection type is handled as no network: the dialog is dismissed and the
        // listener fails without any login attempt.
        if (ConnectivityHelper.CheckNetworkType(_act) != null) {

            ZaloLogin(_act, new onGetAccessTokenCompleted() {

                @SuppressWarnings("deprecation")
                @Override
                public void onComplete(long userID, String accessToken) {
                    File ImageFile = new File(imagepath);

                    // The directory test comes first because File.exists is also true for
                    // directories; without it, a folder would be passed to decodeFile.
                    if (ImageFile.exists() && ImageFile.isDirectory()) {
                        Intent intent = new Intent(act, UploadPhotoActivity.class);
                        intent.putExtra("userID", userID + "");
                        intent.putExtra("accessToken", accessToken);
                        intent.putExtra("zaloAppID", ZaloAppID + "");
                        intent.putExtra("mgs", yourmessage.isEmpty() ? "" : yourmessage);
                        intent.putExtra("imagepath", imagepath.isEmpty() ? "" : imagepath);
                        intent.putExtra("ischeck", "invite");
                        act.startActivity(intent);
                    } else if (ImageFile.exists()) {
                        Bitmap bitmap = ZLSocialManagement.this.decodeFile(new File(imagepath));
                        // decodeFile returns null for a file that is not a readable image.
                        if (bitmap == null) {
                            if (loading != null && loading
                                    .isShowing()) {
                                loading.dismiss();
                            }
                            Debug.showErrorMgs(_act, "Image path: "
                                    + imagepath + " is not an image!");
                            listener.onFailure();
                            return;
                        }
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        byte[] byteArray = stream.toByteArray();
                        long imageSize = byteArray.length / 1024;
                        System.out.println("Image size: " + imageSize);

                        // The limit applies to the recompressed JPEG, not to the file on disk. For
                        // example, 1,048,576 bytes give 1024 KB and are rejected, while 1,048,575
                        // bytes give 1023 KB and are uploaded.
                        if (imageSize >= 1024) {
                            Debug.showWarningMgs(_act,
                                    "Size of photo must be less than 1MB. Please choose another photo!");
                            listener.onFailure();
                        } else
                            try {
                                ZLSocialManagement.this
                                        .UploadPhotoToZalo(String.valueOf(ZaloAppID), accessToken,
                                                bitmap, act, new onUploadPhotoCompleted() {

                                            @Override
                                            public void onComplete(JSONObject result, String uploadAccessToken) {
                                                try {
                                                    // The upload reply's error field is read as an
                                                    // integer. 0 means success; any other value shows
                                                    // the whole reply as an error.
                                                    final int error = Integer.parseInt(result.getString("error"));

                                                    if (error == 0) {
                                                        // On success, the reply's result field holds the
                                                        // uploaded photo id that is passed to the invite
                                                        // screen.
                                                        final String Photoid = result.getString("result");
                                                        // Requests pos "0" with count "10", so the invite
                                                        // screen opens with at most 10 friends, all of them
                                                        // with usingApp "false".
                                                        ZLSocialManagement.this.GetZLFriendList(String.valueOf(ZaloAppID),
                                                                act, "0", "10", accessToken, new onGetFriendListCompleted() {

                                                                    @Override
                                                                    public void onComplete(
                                                                            ArrayList<Item> friendlist,
                                                                            int items_count, boolean latest_items) {
                                                                        // The dialog opened by this flow is dismissed on the
                                                                        // UI thread before the invite screen starts.
                                                                        _act
                                                                                .runOnUiThread(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        if (loading != null && loading
                                                                                                .isShowing()) {
                                                                                            loading.dismiss();
                                                                                        }
                                                                                    }
                                                                                });
                                                                        Intent intent = new Intent(_act, ZaloInviteFriendActivity.class);
                                                                        intent.putParcelableArrayListExtra("friendlist", friendlist);
                                                                        intent.putExtra("photoID", Photoid);
                                                                        intent.putExtra("mgs", yourmessage);
                                                                        intent.putExtra("ZaloAppID", ZaloAppID + "");
                                                                        intent.putExtra("userID", userID + "");
                                                                        intent.putExtra("accessToken", accessToken);
                                                                        // The raw page size and the end flag are sent as
                                                                        // strings; islatestitem is "false" when the first
                                                                        // page was full.
                                                                        intent.putExtra("count", String.valueOf(items_count));
                                                                        intent.putExtra("islatestitem", String.valueOf(latest_items));
                                                                        act.startActivity(intent);
                                                                    }

                                                                    @Override
                                                                    public void onFailure() {
                                                                        if (loading != null && loading
                                                                                .isShowing()) {
                                                                            loading.dismiss();
                                                                        }
                                                                        listener.onFailure();
                                                                    }
                                                                });

                                                    } else {
                                                        Debug.showErrorMgs(act, "Error: " + result.toString());
                                                        if (loading != null && loading
                                                                .isShowing()) {
                                                            loading.dismiss();
                                                        }
                                                        listener.onFailure();
                                                    }
                                                } catch (JSONException e1) {
                                                    e1.printStackTrace();
                                                    if (loading != null && loading
                                                            .isShowing()) {
                                                        loading.dismiss();
                                                    }
                                                    listener.onFailure();
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                // On both of these paths UploadPhotoToZalo dismisses
                                                // the dialog, or schedules its dismissal, before
                                                // calling here.
                                                listener.onFailure();
                                            }
                                        });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                    } else {
                        if (loading != null && loading
                                .isShowing()) {
                            loading.dismiss();
                        }
                        Debug.showErrorMgs(_act, "Image path: "
                                + imagepath + " not found!");
                        listener.onFailure();
                    }
                }

                @Override
                public void onFailure() {
                    listener.onFailure();
                    if (loading != null && loading
                            .isShowing()) {
                        loading.dismiss();
                    }

                }
            });
            // Assigned for the UploadPhotoActivity branch; its failure path also closes the shared
            // dialog.
            socialzalotaskcomplete = new M6_SocialZaloTaskCompleted() {

                @Override
                public void onComplete(JSONObject results) {
                    listener.onComplete(results);
                }

                @Override
                public void onFailure() {
                    listener.onFailure();
                    if (loading != null && loading
                            .isShowing()) {
                        loading.dismiss();
                    }

                }

            };

        } else {
            if (loading != null && loading
                    .isShowing()) {
                loading.dismiss();
            }
            Debug.showWarningMgs(_act, "Network Error");
            listener.onFailure();
        }

        if (loading != null && loading
                .isShowing()) {
            loading.dismiss();
        }

    }

    /**
     * Chooses stored credentials. If FileUtils reports "ZL" as the last channel, its token and
     * userId are copied into this class's preferences and then checked with the server. Otherwise
     * the stored channel and oauthcode are read, with null or "null" treated as empty. With no
     * channel at all, the login activity opens. Every step uses the given atv.
     */
    public void ZaloLogin(final Activity atv, final onGetAccessTokenCompleted listener) {

        String keychannel = "";
        String oauthcode = "";
        String userId = "";
        String tmpLgLastChannel = "";

        // FileUtils may return null, which is treated as an empty channel.
        if (FileUtils.getLastestSocial(atv, "channel") == null)
            tmpLgLastChannel = "";
        else
            tmpLgLastChannel = FileUtils.getLastestSocial(atv, "channel");

        // When FileUtils records "ZL" as the last sign-in channel, its token and userId take
        // precedence over this class's stored values.
        if (tmpLgLastChannel.equalsIgnoreCase("ZL")) {
            if (FileUtils.getLastestSocial(atv, "channel") == null)
                keychannel = "";
            else
                keychannel = FileUtils.getLastestSocial(atv, "channel");

            if (FileUtils.getLastestSocial(atv, "token") == null)
                oauthcode = "";
            else
                oauthcode = FileUtils.getLastestSocial(atv, "token");

            if (FileUtils.getLastestSocial(atv, "userId") == null)
                userId = "";
            else
                userId = FileUtils.getLastestSocial(atv, "userId");

            // Copying them here makes AuthenticateByZalo compare the server's uid with the
            // FileUtils userId rather than with an older stored one.
            storeZaloLoginSocial(atv, oauthcode, userId);

        } else {
            // Outside the ZL case only channel and oauthcode are read here; userId stays as stored
            // and is read later by AuthenticateByZalo.
            if (getZaloLoginSocial(atv, "channel") == null
                    || getZaloLoginSocial(atv, "channel").equalsIgnoreCase(
                    "null")) {
                keychannel = "";
            } else {
                keychannel = getZaloLoginSocial(atv, "channel");
            }

            if (getZaloLoginSocial(atv, "oauthcode") == null
                    || getZaloLoginSocial(atv, "oauthcode").equalsIgnoreCase(
                    "null")) {
                oauthcode = "";
            } else {
                oauthcode = getZaloLoginSocial(atv, "oauthcode");
            }
        }

        // Check channel
        if (!tmpLgLastChannel.equalsIgnoreCase("ZL") // not login by ZL in last time
                && (keychannel.equalsIgnoreCase(""))) // first time login
        {

            // issocial is set to true here; AuthenticateByZalo opens the same activity without
            // this extra.
            Intent intent = new Intent(atv, M6_ZaloLoginActivity.class);
            intent.putExtra("issocial", true);
            atv.startActivity(intent);
            zalotaskcompleted = new M6_ZaloTaskCompleted() {

                @Override
                public void onComplete(long userID, String OAuthCode) {
                    try {
                        System.out.println("Login Zalo successfully!");
                        storeZaloLoginSocial(atv, OAuthCode, String.valueOf(userID));
                        ZLSocialManagement.this
                                .GetAccesToken(atv, userID, OAuthCode,
                                        listener);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                    // A cancelled login reports onFailure, as in AuthenticateByZalo.
                    listener.onFailure();
                }
            };

        } else {
            // Reached when the last channel was ZL or a channel is stored, even if oauthcode is
            // empty. If the server rejects the code, AuthenticateByZalo starts a fresh login.
            System.out.println("Chanel value is not null");

            // Authentication to check whether Zalo login is valid or not
            AuthenticateByZalo(atv, keychannel, oauthcode, listener);
        }

    }

    /**
     * Logs in, then opens UploadPhotoActivity with ischeck "sendimagemgs" and no preset message or
     * path; that activity reports through socialzalotaskcomplete.
     */
    public void ZaloSendImageMgs(Activity act,
                                 final M6_SocialZaloTaskCompleted listener) {
        this.act = act;
        ZaloAppID = Long.parseLong(Constants.ZALO_APP_ID(act));

        ZaloLogin(act, new onGetAccessTokenCompleted() {

            @Override
            public void onComplete(long userID, String accessToken) {
                Intent intent = new Intent(ZLSocialManagement.this.act, UploadPhotoActivity.class);
                intent.putExtra("userID", userID + "");
                intent.putExtra("accessToken", accessToken);
                intent.putExtra("zaloAppID", ZaloAppID + "");
                intent.putExtra("mgs", "");
                intent.putExtra("imagepath", "");
                intent.putExtra("ischeck", "sendimagemgs");
                ZLSocialManagement.this.act.startActivity(intent);

            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        });

        socialzalotaskcomplete = new M6_SocialZaloTaskCompleted() {

            @Override
            public void onComplete(JSONObject results) {
                listener.onComplete(results);
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }

        };

    }

    /**
     * Same as the other overload but forwards yourmessage and imagepath. A null argument throws
     * NullPointerException at isEmpty inside the login callback.
     */
    public void ZaloSendImageMgs(final Activity act, final String yourmessage,
                                 final String imagepath, final M6_SocialZaloTaskCompleted listener) {
        this.act = act;
        ZaloAppID = Long.parseLong(Constants.ZALO_APP_ID(act));

        ZaloLogin(act, new onGetAccessTokenCompleted() {

            @Override
            public void onComplete(long userID, String accessToken) {
                Intent intent = new Intent(ZLSocialManagement.this.act, UploadPhotoActivity.class);
                intent.putExtra("userID", userID + "");
                intent.putExtra("accessToken", accessToken);
                intent.putExtra("zaloAppID", ZaloAppID + "");
                intent.putExtra("mgs", yourmessage.isEmpty() ? "" : yourmessage);
                intent.putExtra("imagepath", imagepath.isEmpty() ? ""
                        : imagepath);
                intent.putExtra("ischeck", "sendimagemgs");
                ZLSocialManagement.this.act.startActivity(intent);

            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        });

        socialzalotaskcomplete = new M6_SocialZaloTaskCompleted() {

            @Override
            public void onComplete(JSONObject results) {
                listener.onComplete(results);
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }

        };

    }

    /**
     * Logs in and opens UploadPhotoActivity with ischeck "sharefeed" and an empty message and
     * path.
     */
    public void ZaloShareFeed(final Activity act, final M6_SocialZaloTaskCompleted listener) {
        this.act = act;
        ZaloAppID = Long.parseLong(Constants.ZALO_APP_ID(act));

        ZaloLogin(act, new onGetAccessTokenCompleted() {

            @Override
            public void onComplete(long userID, String accessToken) {
                System.out.println("Zalo login callback");
                Intent intent = new Intent(ZLSocialManagement.this.act, UploadPhotoActivity.class);
                intent.putExtra("userID", userID + "");
                intent.putExtra("accessToken", accessToken);
                intent.putExtra("zaloAppID", ZaloAppID + "");
                intent.putExtra("mgs", "");
                intent.putExtra("imagepath", "");
                intent.putExtra("ischeck", "sharefeed");
                ZLSocialManagement.this.act.startActivity(intent);
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        });

        socialzalotaskcomplete = new M6_SocialZaloTaskCompleted() {

            @Override
            public void onComplete(JSONObject results) {
                listener.onComplete(results);
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }

        };

    }

    /**
     * Feed share with a given message and image path, both passed to UploadPhotoActivity as they
     * are.
     */
    public void ZaloShareFeed(final Activity act, final String yourmessage,
                              final String imagepath, final M6_SocialZaloTaskCompleted listener) {
        this.act = act;
        ZaloAppID = Long.parseLong(Constants.ZALO_APP_ID(act));

        ZaloLogin(act, new onGetAccessTokenCompleted() {

            @Override
            public void onComplete(long userID, String accessToken) {
                System.out.println("Zalo login callback");
                Intent intent = new Intent(ZLSocialManagement.this.act, UploadPhotoActivity.class);
                intent.putExtra("userID", userID + "");
                intent.putExtra("accessToken", accessToken);
                intent.putExtra("zaloAppID", ZaloAppID + "");
                intent.putExtra("mgs", yourmessage);
                intent.putExtra("imagepath", imagepath);
                intent.putExtra("ischeck", "sharefeed");
                ZLSocialManagement.this.act.startActivity(intent);
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        });

        socialzalotaskcomplete = new M6_SocialZaloTaskCompleted() {

            @Override
            public void onComplete(JSONObject results) {
                listener.onComplete(results);
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }

        };

    }

}
