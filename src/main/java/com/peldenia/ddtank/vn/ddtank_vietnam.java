/*
 * Hosts a Cocos2d-x game activity: onCreate loads the native libraries, then sets up the tracking,
 * social, payment, voice and notification helpers. The public static methods form a bridge: each
 * stores its arguments in static fields, then posts a numeric code to staticHandler, whose
 * handleMessage reads those fields back and calls mGameSdkActivity, mZaloPaymentActivity or a
 * helper. Because arguments travel through shared fields rather than inside the message, a second
 * call made before the first message is handled overwrites the first call's values. updateCLib
 * copies replacement .so files, saves their paths and restarts the process, and loadCLib loads
 * that saved list on the next launch instead of the bundled libraries.
 */
package com.peldenia.ddtank.vn;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.peldenia.ddtank.localNotification.LocalNotificationHelper;
import com.peldenia.gunnymobi.vn.R;
import com.telvatia.voicelib.VoiceHelper;
import com.sdk.common.BaseActivity;
import com.sdk.common.FacebookSocialService;
import com.sdk.common.GooglePlayFeatureActivity;
import com.sdk.common.ImagePicker;
import com.sdk.common.JniCallback;
import com.sdk.common.MTOGameSdkActivity;
import com.sdk.common.MTO_BootStrapHelper;
import com.sdk.common.SDKSharingVO;
import com.sdk.common.SdkHelper;
import com.sdk.common.TrackManager;
import com.sdk.common.ZaloPaymentActivity;
import com.sdk.common.ZaloSocialService;

import java.io.File;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

import utils.common.ApkUtils;
import utils.common.AppHelper;
import utils.common.AppJniHelper;
import utils.common.CrashActivity;
import utils.common.FileUtils;
import utils.common.IApp;
import utils.common.MyProgressDialog;

import vng.com.gtsdk.GTSDK;

public class ddtank_vietnam extends Cocos2dxActivity implements IApp {
    private final static String TAG = ddtank_vietnam.class.getName();
    private static final int DIALOG_GET_GOOGLE_PLAY_SERVICES = 1;
    private static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 2;
    static final int REQUEST_CODE_PICK_ACCOUNT = 1000;
    static final int REQUEST_CODE_RECOVER_FROM_AUTH_ERROR = 1001;
    static final int REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR = 1002;
    private static final int REQUEST_CODE_SIGN_IN = 1;

    private static GTSDK mGTSDK;
    /**
     * Written by doSdkLogin and read only when message code 1 is handled, so it holds the most
     * recent login type.
     */
    private static int m_loginType;
    private static MyProgressDialog mypDialog;
    private static BaseActivity mGameSdkActivity;
    private static MTOGameSdkActivity mMTOGameSdkActivity;
    private static ZaloPaymentActivity mZaloPaymentActivity;
    private static GooglePlayFeatureActivity mGooglePlayFeatureActivity;
    /**
     * 是否显示浮动按钮标志位
     */
    private static boolean mIsShowFloatButton;

    private static Context mContext;
    /**
     * Defaults -1 and "" stay in place until getBinduid stores real values for message code 10003.
     */
    private static int bindLoginType = -1;
    private static String bindUid = "";
    /**
     * Starts at 19 and only setInSdkChannel changes it; in this class it is stored and logged,
     * nothing more.
     */
    private static int loginChannel = 19;
    /**
     * Stored creation parameters for top of screen float button.
     */
    private static int mx = 6;
    private static int my;
    /**
     * One shared object reused by both sharing (10001) and inviting (10002), so _link written by
     * one is seen by the other; it is null until onCreate runs.
     */
    private static SDKSharingVO mSdkSharingVO;
    private static final int MSG_EXIT_GAME = 999;

    public Cocos2dxGLSurfaceView mGLView;
    /**
     * Holds the ID passed to doMapGuestUserID until message code 603 reads it.
     */
    private static String guestUserID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        editDialogStyle = R.style.CocosEditDialog;

        // load C lib
        loadCLib();
        AppJniHelper.init(this);

        // The static reference lets the static methods isAppinstalled and payCallback reach this
        // activity, so they depend on onCreate having run first.
        mContext = this;
        //keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Clears any notifications this app is still showing, including local notifications
        // started from onDestroy in an earlier run.
        notificationManager.cancelAll();

        mGLView = Cocos2dxGLSurfaceView.getInstance();
        MTOGameSdkActivity.setCurrentActivity(this);
        super.onCreate(savedInstanceState);

        TrackManager.init(this, this);
        ImagePicker.getInstance().init(this);
        mMTOGameSdkActivity = new MTOGameSdkActivity(this);
        ZaloPaymentActivity.setCurrentActivity(this);
        mZaloPaymentActivity = new ZaloPaymentActivity();
        mSdkSharingVO = new SDKSharingVO();
        LocalNotificationHelper.setCurrentActivity(this);

        LocalNotificationHelper.setIsEnterForeground(true);

        FacebookSocialService.init(this);
        ZaloSocialService.init(this);

        TrackManager.send("GL,FB", "AppLaunch", "[allKeys]AppLaunch||[allValues]1||" );

        MTO_BootStrapHelper.init(this);

        // Default
        mGameSdkActivity = mMTOGameSdkActivity;

        GooglePlayFeatureActivity.setCurrentActivity(this);
        mGooglePlayFeatureActivity = new GooglePlayFeatureActivity();
        mGooglePlayFeatureActivity.initSdk();
        // Called directly so the immersive flags apply at startup, without waiting for the window
        // to report focus.
        onWindowFocusChanged(true);

        VoiceHelper.getInstance().create(this);

        SdkHelper.getInstance().setActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMTOGameSdkActivity.onResume();
        Bundle extras = getIntent().getExtras();
        // getData() is null when the activity was launched without a data URI, and that null is
        // passed on as is.
        FacebookSocialService.setAnalysicSoruceURL(getIntent().getData());
        TrackManager.onResume();
        VoiceHelper.getInstance().onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        VoiceHelper.getInstance().onPause();
        TrackManager.onPause();
        mMTOGameSdkActivity.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public void onStart() {
        super.onStart();
        TrackManager.onStart();
        Log.d(TAG, "onStart");
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        System.out.println("============onDestroy=============");
        TrackManager.onDestroy();
        mMTOGameSdkActivity.onDestroy();
        // Pairs with setIsEnterForeground(true) in onCreate: local notifications start and the
        // flag is cleared as the activity goes away.
        LocalNotificationHelper.startLocalNotifications();
        LocalNotificationHelper.setIsEnterForeground(false);
        Log.d(TAG, "onDestroy");
        super.onDestroy();
        // Ending the process here means all static fields, handlers and SDK objects start fresh on
        // the next launch.
        System.exit(0);
    }

    /**
     * load library
     */
    private void loadCLib() {
        // The saved value is a ';'-separated list of absolute .so paths written by updateCLib; an
        // empty string means none is saved, and the bundled "ddtank" and "game" libraries are
        // loaded by name instead.
        String clibPath = AppHelper.getInstance().getClibPath(this);
        if (!clibPath.equals("")) {
            String[] paths = clibPath.split(";");
            for (String path : paths) {
                // Each path is loaded in list order, the same order updateCLib saved it in.
                System.load(path);
            }
        } else {
            System.loadLibrary("ddtank");
            System.loadLibrary("game");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        TrackManager.onStop();
        Log.d(TAG, "onStop");
    }

    /**
     * Must run on a thread with a looper, since it builds and shows a dialog; exitGame reaches it
     * through handler. Confirm calls finish(), which leads to onDestroy and the process exit;
     * Cancel only dismisses the dialog.
     */
    public final void ConfirmExit() {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle(R.string.app_name);
        ad.setMessage(R.string.confirm_exit);
        ad.setPositiveButton(vng.com.sdk.R.string.confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ddtank_vietnam.this.finish();
            }
        });
        ad.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        ad.show();
    }
    /**
     * Created along with the activity instance, so it posts to the looper of the thread that
     * constructs the activity; exitGame can therefore be called from any thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_EXIT_GAME:
                    ConfirmExit();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Built at class initialization with the no-argument Handler constructor, so it runs messages
     * on the looper of the thread that first initializes the class. Each code picks one action,
     * and cases 3, 5 and 10001 to 10003 and 603 read the static fields their sender filled in just
     * before posting.
     */
    private static Handler staticHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // If the handling thread is interrupted, the message is dropped without dispatch or
            // logging.
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 0:
                        // for init sdk

                        mGameSdkActivity.initSdk();
                        break;
                    case 1:
                        // for login

                        mGameSdkActivity.login(m_loginType);

                        break;
                    case 2:
                        // for logout

                        mGameSdkActivity.logout();
                        break;
                    case 3:
                        // for pay
                        mZaloPaymentActivity.pay();
                        break;

                    // Codes 4, 99999 and 100000 are accepted but do nothing beyond the log line
                    // below.
                    case 4:
                        // for enter user center
                        break;
                    case 5:
                        // for when state float button

                        mGameSdkActivity.showFloatButton(mx, my, mIsShowFloatButton);
                        break;
                    case 99999:
                        break;
                    case 100000:
                        if (mypDialog != null) {

                        }
                        break;
                    case 100001:
                        mGameSdkActivity.deleteRequest();
                        break;
                    case 100002:
                        SdkHelper.rating();
                        break;
                    case 10001:
                        mGameSdkActivity.sharing(mSdkSharingVO);
                        break;
                    case 10002:
                        mGameSdkActivity.inviteFriends(mSdkSharingVO);
                        break;
                    case 10003:
                        mGameSdkActivity.getBinduid(bindLoginType, bindUid);
                        break;
                    case 603:
                        MTO_BootStrapHelper.mapGuest(guestUserID, 0);
                        break;
                }
                // Every code reaching this point is logged, including codes that match no case.
                Log.i(TAG, "send message " + msg.what);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * static funcation to call
     */
    /**
     *   do sdk init
     */
    public static void doSdkInit() {
        // Only queues code 0, so initSdk runs later on the handler's thread, not before this
        // method returns.
        staticHandler.sendEmptyMessage(0);
    }

    public static boolean IsDebug()
    {
        return false;
    }

    /**
     * send message
     *
     * @param what
     */
    public static void sendMessage(int what) {
        // Posts any code as given; a code with no matching case is only logged.
        staticHandler.sendEmptyMessage(what);
    }

    /**
     * If this is called twice before the first 603 is handled, as with "a" then "b", both messages
     * read guestUserID and "b" is mapped twice.
     */
    public static void doMapGuestUserID(String userID) {
        guestUserID = userID;
        staticHandler.sendEmptyMessage(603);
    }

    /**
     * do login
     */
    public static void doSdkLogin(int loginType) {
        Log.i(TAG, "--------------doSdkLogin---logintype:" + loginType);
        // Stored before posting so that case 1 reads this value; two quick calls, with types 1 and
        // 2, log both but both logins use type 2.
        m_loginType = loginType;
        staticHandler.sendEmptyMessage(1);
    }

    /**
     * do logout
     */
    public static void doLogout() {
        staticHandler.sendEmptyMessage(2);
    }

    /**
     * do enter user center
     */
    public static void doEnterUserCenter() {
        staticHandler.sendEmptyMessage(4);
    }

    /**
     * do show Float Button
     */
    public static void doShowFloatButton(int x, int y, boolean isShowFloatButton) {
        // Position and visibility are stored first, then code 5 passes mx, my and
        // mIsShowFloatButton to showFloatButton.
        mx = x;
        my = y;
        mIsShowFloatButton = isShowFloatButton;
        staticHandler.sendEmptyMessage(5);
    }

    /**
     * do Loading
     */
    public static void doLoading() {
        staticHandler.sendEmptyMessage(99999);
    }

    public static void doLoadedComplete() {
        staticHandler.sendEmptyMessage(100000);
    }

    public static void deleteRequest() {
        staticHandler.sendEmptyMessage(100001);
    }

    public static void doSdkScreenMeasure(String param) {
    }

    public static void doSdkSocialInteractionMeasure(String eventId, String key, String value) {
    }

    public static void getBinduid(int loginType, String uid) {
        System.out.println("java static getBinduid");
        // Stored in the shared fields that message code 10003 reads; a later call before handling
        // replaces them.
        bindLoginType = loginType;
        bindUid = uid;
        staticHandler.sendEmptyMessage(10003);
    }

    public static void gotoGame(String severId, String roleId, String roleName) {
    }

    public static void setInSdkChannel(int channelId) {
        loginChannel = channelId;
        Log.d(TAG, "setInSdkChannel inSdkChannel:" + loginChannel);
    }

    /**
     * The payment details are set on the caller's thread, and pay() runs later on the handler's
     * thread; mZaloPaymentActivity exists only after onCreate.
     */
    public static void doSdkPay(double price, final String paymentId, String productName, final String serverId,
            final String playerId, final String categoryId, final String extra, final String orderId) {
        mZaloPaymentActivity.setPaymentInfo( price,  paymentId,  productName,  serverId,
                 playerId,  categoryId,  extra,  orderId);
        staticHandler.sendEmptyMessage(3);
    }

    /**
     * All five fields are overwritten on each call, including _link, which doSdkInviteFriends also
     * uses.
     */
    public static void doSdkSharing(String link, String name, String caption, String description, String picture) {
        mSdkSharingVO._link = link;
        mSdkSharingVO._name = name;
        mSdkSharingVO._caption = caption;
        mSdkSharingVO._description = description;
        mSdkSharingVO._picture = picture;
        staticHandler.sendEmptyMessage(10001);
    }

    public static void doSdkInviteFriends(String inviteMessage, String friendID, String link) {
        Log.i(TAG, "doSdkInviteFriends");
        // Overwritten on every call, even with null, unlike _friendID and _link below.
        mSdkSharingVO._inviteMessage = inviteMessage;
        // A null friendID or link leaves the previous _friendID or _link in place. A friendID that
        // is not numeric throws NumberFormatException on the caller's thread before anything is
        // posted.
        if (friendID != null)
            mSdkSharingVO._friendID = Integer.parseInt(friendID);
        if (link != null)
            mSdkSharingVO._link = link;
        staticHandler.sendEmptyMessage(10002);
    }


    /**
     * Runs directly on the caller's thread rather than through staticHandler; exp and serverName
     * are passed on but not logged, and nothing happens before onCreate has created
     * mMTOGameSdkActivity.
     */
    public static void doCustomerSupport(String exp, String roleName, String level, String guild,String content,String serverID,String serverName) {
        Log.i(TAG, "docustomerSupport");
        Log.i(TAG, "roleName=" + roleName);
        Log.i(TAG, "level=" + level);
        Log.i(TAG, "guild=" + guild);
        Log.i(TAG, "content=" + content);
        Log.i(TAG, "serverID=" + serverID);
        if (mMTOGameSdkActivity != null) {
            mMTOGameSdkActivity.customerSupport(exp, roleName, level, guild,content,serverID,serverName);
        }
    }

    /**
     * Like sendRequest below, this calls mGameSdkActivity directly on the caller's thread, and
     * does nothing while it is null.
     */
    public static void getFaceBookListAsyn(final int requestID) {
        if (mGameSdkActivity != null) {
            mGameSdkActivity.getFaceBookListAsyn(requestID);
        }
    }

    public static void sendRequest(String toID, String title, String sAccessToken) {
        if (mGameSdkActivity != null) {
            mGameSdkActivity.sendRequest(toID, title, sAccessToken);
        }
    }

    /**
     * For "firebaseEvent" only eventName is used and params is dropped; any other type goes to
     * TrackManager as is, for example "GL,FB" as in onCreate. A null type throws
     * NullPointerException.
     */
    public static void doSdkTrackEvent(String type, String eventName, String params) {
        if (type.equals("firebaseEvent")) {
            MTOGameSdkActivity.firebaseEvent(eventName);
        } else {
            TrackManager.send(type, eventName, params);
        }
    }

    /**
     * Whatever type is passed, mGameSdkActivity is set to the same object onCreate assigns.
     */
    public static void setSelectSdkPlatform(int type) {
        mGameSdkActivity = mMTOGameSdkActivity;
    }

    public static boolean isAppinstalled(String pkgName) {
        return ApkUtils.isPkgInstalled(mContext, pkgName);
    }

    /**
     * Each result is forwarded to all five receivers in this order, whatever its request code.
     */
    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mMTOGameSdkActivity.onActivityResult(requestCode, resultCode, data);
        ZaloSocialService.onActivityResult(requestCode, resultCode, data);
        FacebookSocialService.onActivityResult(requestCode, resultCode, data);
        GooglePlayFeatureActivity.activityResult(requestCode, resultCode, data);
        ImagePicker.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void updateCLib(String paths, String version) {
        try {
            String[] clibPaths = paths.split(";");
            StringBuffer stringBuffer = new StringBuffer();
            for (String clibPath : clibPaths) {
                File fp = new File(clibPath);
                if (fp.exists() && fp.isFile()) {
                    String dir = AppHelper.getInstance().getClibAdddir();
                    String output = Cocos2dxHelper.getCocos2dxWritablePath() + dir;

                    // create dir
                    File file = new File(output);
                    file.mkdirs();

                    // replace removes every ".so" in the name, not only the ending.
                    String name = fp.getName().replace(".so", "");
                    String target = output + name + version + ".so";
                    FileUtils.copyFile(fp, target);
                    fp.delete();
                    stringBuffer.append(target).append(";");
                }
            }
            // Save the clib paths and restart app
            if (stringBuffer.length() > 0) {
                String path = stringBuffer.toString();
                // Drops the trailing ';', so "a.so;b.so;" becomes "a.so;b.so".
                path = path.substring(0, path.length() - 1);
                AppHelper.getInstance().setClibPath(this, path);
                Log.d(TAG, "update clib " + path);
                restartApp();
            }
        } catch (IOException e) {
            Log.e(TAG, "update clib copy file fail", e);
        }
    }

    /**
     * From API 31 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used
     * there; older versions use FLAG_CANCEL_CURRENT, which replaces any pending intent with
     * request code 0. The alarm is held by AlarmManager, so it survives killProcess. RTC does not
     * wake a sleeping device.
     */
    public void restartApp() {
        // Relaunch this activity after one second, then kill the current process
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT;
        Intent intent = new Intent(this, getClass());
        PendingIntent restartIntent = PendingIntent.getActivity(this, 0, intent, flags);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void installApk(String path) {
        ApkUtils.install(path, this);
    }

    /**
     * Goes through handler so ConfirmExit builds its dialog on that handler's looper thread,
     * whichever thread calls this.
     */
    @Override
    public void exitGame() {
        // Show exit prompt
        Message msg = new Message();
        msg.what = MSG_EXIT_GAME;
        handler.sendMessage(msg);

    }

    /**
     * Prints a Java stack trace first, then opens CrashActivity with the log upload URL as the
     * "url" extra.
     */
    @Override
    public void onNativeCrashed() {
        new RuntimeException("crashed here (native trace should follow after the Java trace)").printStackTrace();

        Intent intent = new Intent(this, CrashActivity.class);
        intent.putExtra("url", AppJniHelper.getLogUploadUrl());
        startActivity(intent);
    }

    /**
     * Runs the native callback on the GL thread; mContext must be this Cocos2dxActivity for the
     * cast. Any Throwable from the callback is caught and ignored, so its failure leaves no trace.
     */
    @Override
    public void payCallback(final boolean isSuccess) {
        ((Cocos2dxActivity) mContext).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JniCallback.nativePayCallback(isSuccess);
                } catch (Throwable e) {
                }
            }
        });
    }
    @Override
    public void showLoading() {
        // Passes 0 and the fixed text "loading..." to AppHelper.
        AppHelper.getInstance().showLoading(this, 0, "loading...");
    }
    @Override
    public void hideLoading() {
        AppHelper.getInstance().hideLoading();
    }

    /**
     * Reapplies sticky immersive mode each time the window gains focus, since the bars may have
     * been shown while focus was elsewhere; losing focus changes nothing here.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) getWindow().getDecorView().setSystemUiVisibility(//
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Uses non-sticky IMMERSIVE, whereas onWindowFocusChanged uses IMMERSIVE_STICKY.
     */
    private void hideSystemUI() {
        final View decorView = getWindow().getDecorView();
        final int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiFlags);
    }

    /**
     * Keeps the layout flags, so content stays laid out behind the bars and does not resize when
     * they appear.
     */
    private void showSystemUI() {
        final View decorView = getWindow().getDecorView();
        final int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiFlags);
    }

    /**
     * Has an effect only on API 28 (P) and above. requestWindowFeature works only before content
     * is added to the window, so this must run before setContentView.
     */
    public void openFullScreenMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // notch screen support
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // SHORT_EDGES lets the window extend into the display cutout area along the short
            // edges.
            ApiModelHelper.setLayoutInDisplayCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(lp);

            // The flags are ORed into the current ones, so flags already set stay set.
            int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }

    }
}
