/*
 * Exercises Play Games sign-in in GooglePlayFeatureActivity inside the game activity, with
 * PlayServices installed or not to decide whether the GoogleApiClient can connect. The @Before
 * step resets statics by reflection so every test starts as a first launch: the once-only auto
 * sign-in flag, the list of queued achievements and a static of GmsClientSupervisor. launch() can
 * store the opt-out preference before building the activity. settle() pumps the main looper until
 * a connection attempt ends. Tests then check resolutions, unlocks queued while disconnected,
 * screen intents with their request codes, and the toast and preference each result code leaves.
 */
package com.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.GmsClientSupervisor;
import com.peldenia.ddtank.vn.ddtank_vietnam;
import com.peldenia.gunnymobi.vn.R;

import java.lang.reflect.Field;
import java.util.List;

import playservices.PlayServices;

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
 * (SERVICE_INVALID); the stand-in Play services (PlayServices) lets the client connect.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayFeatureActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** A first launch: auto sign-in not tried yet, nothing queued, a signed-in player, and Play services' binding pool of this app. */
    @Before
    public void firstLaunch() throws Exception {
        Field once = GooglePlayFeatureActivity.class.getDeclaredField("isSignInGoogleService");
        Field queued = GooglePlayFeatureActivity.class.getDeclaredField("achievements");
        Field supervisor = GmsClientSupervisor.class.getDeclaredField("zzc");
        once.setAccessible(true);
        queued.setAccessible(true);
        supervisor.setAccessible(true);
        once.set(null, false);
        ((List<?>) queued.get(null)).clear();
        supervisor.set(null, null);
        PlayServices.signedIn = true;
        PlayServices.connections = 0;
        PlayServices.calls.clear();
    }

    /**
     * Reads the opt-out flag: 0 when it was never written, 1 once a cancelled sign-in or result
     * 10001 recorded it.
     */
    private int doNotAutoSignIn() {
        return app.getSharedPreferences("GOOGLESERVICE", 0).getInt("DONOTAUTOSIGNIN", 0);
    }

    private ddtank_vietnam launch(boolean autoSignIn) throws Exception {
        // commit() writes at once, so the flag is stored before the activity is built.
        if (!autoSignIn) app.getSharedPreferences("GOOGLESERVICE", 0).edit().putInt("DONOTAUTOSIGNIN", 1).commit();
        ddtank_vietnam activity = Robolectric.buildActivity(ddtank_vietnam.class).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until a connect started (its availability check runs on another thread) ends. */
    private static void settle() throws InterruptedException {
        // At least 10 passes (about 100 ms) run even if no connect has begun, because the
        // availability check runs on another thread. After that the loop continues while the
        // client is connecting, capped at 500 passes, about 5 s.
        for (int i = 0; i < 500 && (i < 10 || GooglePlayFeatureActivity.mGoogleApiClient.isConnecting()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle delivers callbacks posted as the connect ended.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void autoSignInStartsTheResolutionAndItsResultConnectsWithoutAskingAgainLater() throws Exception {
        // Not signed in, so the connect fails with a resolvable result and the activity starts its
        // resolution under request code 1.
        PlayServices.signedIn = false;
        PlayServices.install(app);
        ddtank_vietnam activity = launch(true);
        assertFalse(GooglePlayFeatureActivity.mGoogleApiClient.isConnected());
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(1, request.requestCode);

        PlayServices.signedIn = true;
        // RESULT_OK for request 1 makes the activity connect again, now signed in.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        settle();
        assertTrue(GooglePlayFeatureActivity.mGoogleApiClient.isConnected());

        // login() after a disconnect connects directly. assertSame shows no new resolution was
        // sent.
        GooglePlayFeatureActivity.mGoogleApiClient.disconnect();
        GooglePlayFeatureActivity.mContext.login(); // the resolved failure is not resolved again
        settle();
        assertTrue(GooglePlayFeatureActivity.mGoogleApiClient.isConnected());
        assertSame(request, shadowOf(activity).getLastIntentSenderRequest());
    }

    @Test
    public void cancelledAutoSignInIsRecorded() throws Exception {
        PlayServices.signedIn = false;
        PlayServices.install(app);
        // Cancelling the resolution of request 1 writes the opt-out flag.
        launch(true).onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(1, doNotAutoSignIn());
    }

    @Test
    public void achievementsAndScoresReachTheGamesService() throws Exception {
        PlayServices.install(app);
        launch(true);
        GooglePlayFeatureActivity.setTrackEvent("level_achieved", "{\"id\":\"a1\"}");
        GooglePlayFeatureActivity.setTrackEvent("leader_boards", "{\"id\":\"lb\",\"level\":\"7\"}");
        // The JSON id names the achievement. leader_boards also sends level as the score, giving
        // lb and 7.
        assertEquals("[unlock a1, submitScore lb 7]", PlayServices.calls.toString());
    }

    @Test
    public void achievementUnlockedWhileDisconnectedIsReplayedOnConnect() throws Exception {
        PlayServices.install(app);
        launch(false);
        // With the opt-out stored, launch makes no connection. The unlock below is queued and
        // reaches the games service only after a connect.
        assertEquals(0, PlayServices.connections);
        GooglePlayFeatureActivity.setTrackEvent("level_achieved", "{\"id\":\"a2\"}");
        settle();
        assertEquals("[unlock a2]", PlayServices.calls.toString());
    }

    @Test
    public void screensOpenWhenConnectedOrAfterSigningIn() throws Exception {
        ddtank_vietnam activity = launch(false);
        // Without PlayServices the connect fails and no screen opens. After install, the same call
        // connects and opens VIEW_ACHIEVEMENTS with request code 1.
        GooglePlayFeatureActivity.showGoogleAchievement(); // fails: no Play services yet
        settle();
        PlayServices.install(app);
        GooglePlayFeatureActivity.showGoogleAchievement();
        settle();
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS 1", screen.intent.getAction() + " " + screen.requestCode);
        // The leaderboard's request code is the second argument, 5. No settle is needed because
        // the client is already connected.
        GooglePlayFeatureActivity.showGoogleLeaderBoards("lb", 5);
        screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES 5", screen.intent.getAction() + " " + screen.requestCode);
    }

    @Test
    public void loginConnectsAndLogoutDisconnects() throws Exception {
        PlayServices.install(app);
        launch(false);
        GooglePlayFeatureActivity.mContext.login();
        settle();
        assertTrue(GooglePlayFeatureActivity.mGoogleApiClient.isConnected());
        GooglePlayFeatureActivity.mContext.logout();
        settle();
        // The count stays at 1: logout disconnects and opens no new connection.
        assertEquals(1, PlayServices.connections);
        assertFalse(GooglePlayFeatureActivity.mGoogleApiClient.isConnected());
    }

    @Test
    public void resultCodesShowTheirMessages() throws Exception {
        ddtank_vietnam activity = launch(true);
        // With no PlayServices, auto sign-in fails and the generic sign-in message is shown.
        assertEquals("There was an issue with sign in. Please try again later.", ShadowToast.getTextOfLatestToast());
        // Each result code maps to its own string resource. None of these four writes the opt-out
        // flag; 10001 below sets it to 1.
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
