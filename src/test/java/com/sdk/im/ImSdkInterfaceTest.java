/*
 * Drives the voice bridge ImSdkInterface through login, recording, upload, playback, download,
 * speech-to-text, volume settings and phone-call events. Every answer is read from the Lua calls
 * NativeCalls recorded. Each answer is a JSON string passed to callLuaFunctionWithString with the
 * ref the caller gave, and lua() returns the last one for a ref. Work is timed on the main looper,
 * so run() advances its clock to let events such as a one-second recording finish. @Before logs
 * out, drops the VoiceHelper singleton, turns auto pause on and builds a fresh activity.
 */
package com.sdk.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.peldenia.ddtank.vn.ddtank_vietnam;
import com.telvatia.voicelib.EnginePollHelper;
import com.telvatia.voicelib.VoiceHelper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import nativegame.NativeCalls;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImSdkInterfaceTest {
    /**
     * Complete login: the first test shows that the same JSON without appKey gets no answer at
     * all.
     */
    private static final String LOGIN = "{\"appId\":\"1400\",\"appKey\":\"key\",\"uid\":\"u1\"}";
    private ActivityController<ddtank_vietnam> controller;
    /**
     * Cache directory with a trailing slash, so file names can be appended directly.
     */
    private final String dir = RuntimeEnvironment.getApplication().getCacheDir() + "/";

    @Before
    public void loggedOut() {
        ImSdkInterface.uninit();
        // Runs the queued logout work before the singleton is dropped.
        run(0);
        VoiceHelper._instance = null;
        ImSdkInterface.setAutoPause(1);
        controller = Robolectric.buildActivity(ddtank_vietnam.class).setup();
        // the sandbox's looper was reset since an earlier test started polling
        EnginePollHelper.pauseEnginePollHelper();
        EnginePollHelper.resumeEnginePollHelper();
        NativeCalls.clear();
    }

    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The last answer Lua function ref got, or null. */
    private static JSONObject lua(int ref) throws Exception {
        String answer = null;
        for (String call : NativeCalls.all()) {
            // Strips the head and the two closing characters, quote and parenthesis. For
            // callLuaFunctionWithString(5, "{...}") this leaves {...}. Later calls overwrite
            // earlier ones, so the last answer wins.
            String head = "callLuaFunctionWithString(" + ref + ", \"";
            if (call.startsWith(head)) answer = call.substring(head.length(), call.length() - 2);
        }
        return answer == null ? null : new JSONObject(answer);
    }

    /**
     * Logs in under ref 1, records for 1000 ms into path, and ends with ref + 1. The start ref
     * receives the upload answer, whose urlPath is returned; null is returned if no answer came.
     */
    private String record(String path, int ref) throws Exception {
        ImSdkInterface.loginImSdk(LOGIN, 1);
        run(100);
        ImSdkInterface.startAudioRecord("{\"savePath\":\"" + path + "\"}", ref);
        run(1000);
        ImSdkInterface.endAudioRecord(ref + 1);
        run(100);
        JSONObject answer = lua(ref);
        return answer == null ? null : answer.getString("urlPath");
    }

    @Test
    public void loginAnswersOnceInitialisedAndAtOnceWhenAlreadyIn() throws Exception {
        ImSdkInterface.loginImSdk("{\"appId\":\"1400\",\"uid\":\"u1\"}", 4);
        run(100);
        // Without appKey the login stays silent: not even a failure reaches Lua.
        assertEquals("[]", NativeCalls.all().toString());

        ImSdkInterface.loginImSdk(LOGIN, 5);
        run(100);
        assertEquals("{\"code\":0,\"retCode\":0,\"msg\":\"success\",\"extData\":" + JSONObject.quote(LOGIN) + "}", lua(5).toString());
        ImSdkInterface.loginImSdk(LOGIN, 6);
        // Already logged in, the answer comes at once, with no looper run.
        assertEquals("u1", lua(6).getString("uid"));
    }

    @Test
    public void recordingIsUploadedAndCancelledOneIsNot() throws Exception {
        String id = record(dir + "a.ptt", 7);
        byte[] file = Files.readAllBytes(new File(dir + "a.ptt").toPath());
        // The file holds the recorded length and uid as text. The upload id is its MD5 as 32
        // lowercase hex digits.
        assertEquals("PTT 1000 u1", new String(file));
        assertEquals(String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(file))), id);
        assertFalse(lua(7).getBoolean("useRecogn"));

        ImSdkInterface.startAudioRecord("{\"savePath\":\"" + dir + "b.ptt\"}", 9);
        run(100);
        // Cancelling answers ref 10 with retCode 0. The end call that follows finds nothing to
        // save, so no file is written and ref 9 never gets an upload answer.
        ImSdkInterface.cancelAudioRecord(10);
        run(100);
        assertEquals(0, lua(10).getInt("retCode"));
        ImSdkInterface.endAudioRecord(11);
        run(100);
        assertFalse(new File(dir + "b.ptt").exists());
        assertNull(lua(9));
        // the stop ref 8 never fired (recognition is off) and is released when 11 replaces it
        assertTrue(NativeCalls.all().contains("releaseLuaFunction(8)"));
    }

    @Test
    public void playbackEndsAfterTheRecordingOrWhenStopped() throws Exception {
        record(dir + "a.ptt", 7);
        ImSdkInterface.playAudio(dir + "a.ptt", 12);
        // The recording lasts 1000 ms: there is no answer at 900 ms and an answer once 1100 ms
        // have passed.
        run(900);
        assertNull(lua(12));
        run(200);
        assertEquals(0, lua(12).getInt("retCode"));

        ImSdkInterface.playAudio(dir + "a.ptt", 13);
        run(100);
        // Stopping answers both the play ref 13 and the stop ref 14 with the play-complete event.
        ImSdkInterface.stopPlayAudio(14);
        run(100);
        assertEquals("ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE", lua(13).getString("msgType"));
        assertEquals("ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE", lua(14).getString("msgType"));
    }

    @Test
    public void downloadWritesTheUploadAndSpeechToTextAnswersAnError() throws Exception {
        String id = record(dir + "a.ptt", 7);
        // Downloading the uploaded id writes the same bytes. Speech-to-text on a recording made
        // without recognition answers a non-zero retCode and empty text.
        ImSdkInterface.downAudio("{\"downUrl\":\"" + id + "\",\"savePath\":\"" + dir + "c.ptt\"}", 15);
        ImSdkInterface.getText(id, 16);
        run(100);
        assertEquals(0, lua(15).getInt("retCode"));
        assertEquals("PTT 1000 u1", new String(Files.readAllBytes(new File(dir + "c.ptt").toPath())));
        assertTrue(lua(16).getInt("retCode") != 0);
        assertEquals("", lua(16).getString("text"));
    }

    @Test
    public void pausedActivityHoldsTheAnswersAndLogoutEndsThem() throws Exception {
        String id = record(dir + "a.ptt", 7);
        // While the activity is paused the answer is held even after 500 ms. Resuming delivers it.
        controller.pause();
        ImSdkInterface.getText(id, 16);
        run(500);
        assertNull(lua(16));
        controller.resume();
        run(100);
        assertEquals(id, lua(16).getString("urlPath"));

        // After uninit a request gets no answer at all.
        ImSdkInterface.uninit();
        run(0);
        ImSdkInterface.getText(id, 17);
        run(100);
        assertNull(lua(17));
    }

    @Test
    public void settingsAndRecognitionAnswer() throws Exception {
        record(dir + "a.ptt", 7);
        ImSdkInterface.setSpeakerVolume(50);
        // 300 is clamped to 100. With RECORD_AUDIO missing, CheckMicPermission returns 1; once
        // granted it returns 0.
        ImSdkInterface.setMicVolume(300);
        run(0);
        assertEquals(50, ImSdkInterface.getSpeakerVolume());
        assertEquals(100, ImSdkInterface.getMicVolume());
        assertEquals(0, ImSdkInterface.getSpeakerLevel());
        assertEquals(1, ImSdkInterface.CheckMicPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        assertEquals(0, ImSdkInterface.CheckMicPermission());

        // With recognition on, the end ref 21 (20 + 1) reports useRecogn true.
        ImSdkInterface.setOpenRecognition(1);
        record(dir + "a.ptt", 20);
        assertTrue(lua(21).getBoolean("useRecogn"));
    }

    @Test
    public void onlyAStreamingRecordingWhoseRecognitionFailedAsksForText() throws Exception {
        // Ref 30 receives every event. Counting SPEECH2TEXT_COMPLETE there shows one text request
        // across the streaming recording and the ordinary one.
        ImSdkInterface.setCallBackByName("AllRespInOneCb", 30);
        ImSdkInterface.loginImSdk(LOGIN, 1);
        run(100);
        VoiceHelper.getInstance().getPttHelper().startStreamRecord("{\"savePath\":\"" + dir + "s.ptt\"}");
        run(1000);
        VoiceHelper.getInstance().getPttHelper().stopStreamRecord();
        run(100);
        record(dir + "a.ptt", 7);
        int asked = 0;
        for (String call : NativeCalls.all()) {
            if (call.startsWith("callLuaFunctionWithString(30,") && call.contains("SPEECH2TEXT_COMPLETE")) asked++;
        }
        assertEquals(1, asked);
    }

    @Test
    public void phoneCallReachesLuaAsAnEvent() throws Exception {
        ImSdkInterface.setCallBackByName("AllRespInOneCb", 30);
        record(dir + "a.ptt", 7);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Entering and leaving MODE_IN_CALL reach the shared callback as interrupted and resumed
        // events.
        audio.setMode(AudioManager.MODE_IN_CALL);
        run(100);
        assertEquals("ITMG_MAIN_EVENT_TYPE_PHONE_CALL_INTERRUPTED", lua(30).getString("msgType"));
        audio.setMode(AudioManager.MODE_NORMAL);
        run(100);
        assertEquals("ITMG_MAIN_EVENT_TYPE_PHONE_CALL_RESUMED", lua(30).getString("msgType"));
    }
}
