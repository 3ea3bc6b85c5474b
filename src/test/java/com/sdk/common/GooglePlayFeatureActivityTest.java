package com.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.GmsClientSupervisor;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import com.peldenia.ddtank.vn.ddtank_vietnam;
import com.peldenia.gunnymobi.vn.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The Play Games feature against the real GoogleApiClient. Without Play services its connection fails
 * (SERVICE_INVALID); installPlayServices plays a phone's Play services: Google-signed packages and a
 * broker that answers the client's bind with the Games service below, so the client connects.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayFeatureActivityTest {
    private static final String GAMES = "com.google.android.gms.games.internal.IGamesService";
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> received = new ArrayList<String>();
    private int connections;
    private boolean signedIn = true;

    /** The Games service: records each call the client sends. */
    private final Binder games = new Binder() {
        {
            attachInterface(null, GAMES);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(GAMES);
            received.add(data.readString() + " " + data.readString() + " " + data.readLong());
            return true;
        }
    };

    /** Play services' broker: binds the Games service, or asks for sign-in while the player is not signed in. */
    private final IGmsServiceBroker.Stub broker = new IGmsServiceBroker.Stub() {
        @Override
        public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
            connections++;
            if (signedIn) {
                callbacks.onPostInitComplete(ConnectionResult.SUCCESS, games, null);
                return;
            }
            Bundle resolution = new Bundle();
            resolution.putParcelable(BaseGmsClient.KEY_PENDING_INTENT, PendingIntent.getActivity(app, 0,
                    new Intent("com.google.android.gms.SIGN_IN"), PendingIntent.FLAG_IMMUTABLE));
            callbacks.onPostInitComplete(ConnectionResult.SIGN_IN_REQUIRED, null, resolution);
        }
    };

    /** A first launch: auto sign-in not tried yet, nothing queued, and Play services' binding pool of this app. */
    @Before
    public void firstLaunch() throws Exception {
        Field once = GooglePlayFeatureActivity.class.getDeclaredField("isSignInGoogleServive");
        Field queued = GooglePlayFeatureActivity.class.getDeclaredField("achievements");
        Field supervisor = GmsClientSupervisor.class.getDeclaredField("zzc");
        once.setAccessible(true);
        queued.setAccessible(true);
        supervisor.setAccessible(true);
        once.set(null, false);
        ((List<?>) queued.get(null)).clear();
        supervisor.set(null, null);
    }

    /** Installs Google-signed Play services and Play Store packages (the certificate basement accepts). */
    private void installPlayServices() throws Exception {
        Field known = Class.forName("com.google.android.gms.common.zzl").getDeclaredField("zza");
        Method bytes = Class.forName("com.google.android.gms.common.zzi").getDeclaredMethod("zzc");
        known.setAccessible(true);
        bytes.setAccessible(true);
        Signature google = new Signature((byte[]) bytes.invoke(((Object[]) known.get(null))[0]));
        for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[] {google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.google.android.gms", "GmsBrokerService"), broker);
    }

    private int doNotAutoSignIn() {
        return app.getSharedPreferences("GOOGLESERVICE", 0).getInt("DONOTAUTOSIGNIN", 0);
    }

    private ddtank_vietnam launch(boolean autoSignIn) throws Exception {
        if (!autoSignIn) app.getSharedPreferences("GOOGLESERVICE", 0).edit().putInt("DONOTAUTOSIGNIN", 1).commit();
        ddtank_vietnam activity = Robolectric.buildActivity(ddtank_vietnam.class).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until a connect started (its availability check runs on another thread) ends. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 500 && (i < 10 || GooglePlayFeatureActivity.mGoogleApiClient.isConnecting()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void autoSignInStartsTheResolutionAndItsResultConnects() throws Exception {
        signedIn = false;
        installPlayServices();
        ddtank_vietnam activity = launch(true);
        assertFalse(GooglePlayFeatureActivity.mGoogleApiClient.isConnected());
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(1, request.requestCode);

        signedIn = true;
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        settle();
        assertTrue(GooglePlayFeatureActivity.mGoogleApiClient.isConnected());
    }

    @Test
    public void cancelledAutoSignInIsRecorded() throws Exception {
        signedIn = false;
        installPlayServices();
        launch(true).onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(1, doNotAutoSignIn());
    }

    @Test
    public void achievementsAndScoresReachTheGamesService() throws Exception {
        installPlayServices();
        launch(true);
        GooglePlayFeatureActivity.setTrackEvent("level_achieved", "{\"id\":\"a1\"}");
        GooglePlayFeatureActivity.setTrackEvent("leader_boards", "{\"id\":\"lb\",\"level\":\"7\"}");
        assertEquals("[unlock a1 0, submitScore lb 7]", received.toString());
    }

    @Test
    public void achievementUnlockedWhileDisconnectedIsReplayedOnConnect() throws Exception {
        installPlayServices();
        launch(false);
        assertEquals(0, connections);
        GooglePlayFeatureActivity.setTrackEvent("level_achieved", "{\"id\":\"a2\"}");
        settle();
        assertEquals("[unlock a2 0]", received.toString());
    }

    @Test
    public void screensOpenWhenConnectedOrAfterSigningIn() throws Exception {
        ddtank_vietnam activity = launch(false);
        GooglePlayFeatureActivity.showGoogleAchievement(); // fails: no Play services yet
        settle();
        installPlayServices();
        GooglePlayFeatureActivity.showGoogleAchievement();
        settle();
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS 1", screen.intent.getAction() + " " + screen.requestCode);
        GooglePlayFeatureActivity.showGoogleLeaderBoards("lb", 5);
        screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES 5", screen.intent.getAction() + " " + screen.requestCode);
    }

    @Test
    public void loginConnectsAndLogoutReconnects() throws Exception {
        installPlayServices();
        launch(false);
        GooglePlayFeatureActivity.mContext.login();
        settle();
        assertTrue(GooglePlayFeatureActivity.mGoogleApiClient.isConnected());
        GooglePlayFeatureActivity.mContext.logout();
        settle();
        assertEquals(2, connections);
        assertTrue(GooglePlayFeatureActivity.mGoogleApiClient.isConnected());
    }

    @Test
    public void resultCodesShowTheirMessages() throws Exception {
        ddtank_vietnam activity = launch(true);
        assertEquals("There was an issue with sign in. Please try again later.", ShadowToast.getTextOfLatestToast());
        int[][] messages = {{10002, R.string.sign_in_failed}, {10003, R.string.license_failed},
                {10004, R.string.app_misconfigured}, {10006, R.string.app_send_failed}};
        for (int[] message : messages) {
            activity.onActivityResult(1, message[0], null);
            assertEquals(activity.getString(message[1]), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, doNotAutoSignIn());
        activity.onActivityResult(1, 10001, null);
        assertEquals(1, doNotAutoSignIn());
    }
}
