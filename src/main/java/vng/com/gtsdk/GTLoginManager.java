/*
 * autoLogin stores the caller's listener in a static field, registers one shared observer with the
 * active M6_LoginManager, and starts the default-channel login. The observer turns a success into
 * a new UserInfo, stores it as GTSDK.currentUser and passes it on; a failure becomes an Error.
 * logout clears currentUser once the logout completes.
 */
package vng.com.gtsdk;

import android.app.Activity;

import com.android.m6.guestlogin.M6_LoginManager;

import org.json.JSONObject;

import vng.com.gtsdk.core.login.adapter.LoginListener;
import vng.com.gtsdk.core.model.UserInfo;

/**
 * Login and logout of the GT SDK, over the login SDK's M6_LoginManager (which PASS.init starts):
 * its login result becomes the current UserInfo and goes to the listener of the last autoLogin.
 */
public class GTLoginManager {
    /**
     * Only the latest autoLogin caller hears results; a second autoLogin before the first finishes
     * replaces it.
     */
    private static LoginListener listener;

    private static final M6_LoginManager.OnLoginListener observer = new M6_LoginManager.OnLoginListener() {
        @Override
        public void onLoginSuccessful(String userID, String userName, String sessionID, String socialType,
                JSONObject data, String oauthCode, String socialID) {
            // The JSONObject data is not kept; only these six strings reach UserInfo.
            UserInfo user = new UserInfo();
            user.userId = userID;
            user.displayName = userName;
            user.sessionId = sessionID;
            user.loginType = socialType;
            user.oauthen = oauthCode;
            user.socialId = socialID;
            GTSDK.currentUser = user;
            listener.onSuccess(user);
        }

        @Override
        public void onLoginFailed(int errorCode, String message) {
            // Example: code 5 with message "timeout" gives an Error whose message is "timeout
            // (5)".
            listener.onFail(new Error(message + " (" + errorCode + ")"));
        }
    };

    public static void autoLogin(Activity activity, LoginListener loginListener) {
        listener = loginListener;
        M6_LoginManager manager = M6_LoginManager.getActive();
        // The contains check makes repeated autoLogin calls leave a single registration of the
        // shared observer.
        if (!M6_LoginManager.observers.contains(observer)) manager.registerLoginListener(observer);
        manager.mainLogin(activity, M6_LoginManager.DEFAULT_CHANNEL);
    }

    public static void logout(Activity activity) {
        M6_LoginManager.getActive().Logout(activity, new M6_LoginManager.M6_LogoutListener() {
            @Override
            public void onComplete() {
                GTSDK.currentUser = null;
            }
        });
    }
}
