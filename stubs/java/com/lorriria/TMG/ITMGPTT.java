/*
 * Stand-in for the voice SDK's voice-message object (com.lorriria.TMG): the members the game's
 * voice code calls. No microphone or speaker here: a recording is a small file at the given path
 * that holds its length; an upload keeps the file's bytes under an id made from them (an MD5 hex);
 * a download writes them back; playback lasts the recorded length. Speech recognition is not
 * available here: it always ends with an error result.
 */
package com.lorriria.TMG;

import android.content.Intent;
import android.os.SystemClock;

import com.lorriria.TMG.ITMGContext.ITMG_MAIN_EVENT_TYPE;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class ITMGPTT {
    private static final int STREAMING_RECOGNITION_FAILED = 32775;
    private final ITMGContext context;
    private final Map<String, byte[]> uploaded = new HashMap<String, byte[]>();
    private byte[] authBuffer;
    private String recordPath;
    private boolean streaming;
    private long recordStart, recordPausedAt, maxLength = 60000;
    private int micVolume = 100, speakerVolume = 100;

    ITMGPTT(ITMGContext context) {
        this.context = context;
    }

    void reset() {
        authBuffer = null;
        recordPath = null;
    }

    /** Accepted when it names the app and user the SDK was initialised with (AuthBuffer's layout). */
    public int ApplyPTTAuthbuffer(byte[] authBuffer) {
        String[] parts = authBuffer == null ? new String[0] : new String(authBuffer).split("\n");
        if (parts.length < 3 || !parts[0].equals(context.appId) || !parts[2].equals(context.openId)) return ITMGContext.ERR_NOT_AUTHORIZED;
        this.authBuffer = authBuffer;
        return 0;
    }

    public int StartRecording(String filePath) {
        if (recordPath != null) return ITMGContext.ERR_STATE;
        if (filePath == null || filePath.isEmpty()) return ITMGContext.ERR_INVALID_ARGUMENT;
        recordPath = filePath;
        streaming = false;
        recordStart = SystemClock.uptimeMillis();
        recordPausedAt = 0;
        return 0;
    }

    public int StartRecordingWithStreamingRecognition(String filePath, String speechLanguage, String translateLanguage) {
        int ret = StartRecording(filePath);
        streaming = ret == 0;
        return ret;
    }

    /** Writes the recording and reports it; a streaming one reports the failed recognition too. */
    public int StopRecording() {
        if (recordPath == null) return ITMGContext.ERR_STATE;
        long end = recordPausedAt != 0 ? recordPausedAt : SystemClock.uptimeMillis();
        Intent data = new Intent().putExtra("file_path", recordPath);
        try (FileOutputStream out = new FileOutputStream(recordPath)) {
            out.write(("PTT " + Math.min(end - recordStart, maxLength) + " " + context.openId).getBytes());
            data.putExtra("result", streaming ? STREAMING_RECOGNITION_FAILED : 0);
        } catch (Exception e) {
            data.putExtra("result", ITMGContext.ERR_NO_FILE);
        }
        recordPath = null;
        context.fire(streaming ? ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_STREAMINGRECOGNITION_COMPLETE
                : ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE, data, 0);
        return 0;
    }

    public int CancelRecording() {
        if (recordPath == null) return ITMGContext.ERR_STATE;
        recordPath = null;
        return 0;
    }

    public int PauseRecording() {
        if (recordPath == null || recordPausedAt != 0) return ITMGContext.ERR_STATE;
        recordPausedAt = SystemClock.uptimeMillis();
        return 0;
    }

    public int ResumeRecording() {
        if (recordPath == null || recordPausedAt == 0) return ITMGContext.ERR_STATE;
        recordStart += SystemClock.uptimeMillis() - recordPausedAt;
        recordPausedAt = 0;
        return 0;
    }

    public int SetMaxMessageLength(int milliseconds) {
        if (milliseconds <= 0) return ITMGContext.ERR_INVALID_ARGUMENT;
        maxLength = milliseconds;
        return 0;
    }

    public int UploadRecordedFile(String filePath) {
        Intent data = new Intent().putExtra("file_path", filePath);
        byte[] bytes = read(filePath);
        if (authBuffer == null || bytes == null) {
            data.putExtra("result", authBuffer == null ? ITMGContext.ERR_NOT_AUTHORIZED : ITMGContext.ERR_NO_FILE);
        } else {
            try {
                String id = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
                uploaded.put(id, bytes);
                data.putExtra("result", 0).putExtra("file_id", id);
            } catch (Exception e) {
                data.putExtra("result", ITMGContext.ERR_STATE);
            }
        }
        context.fire(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE, data, 0);
        return 0;
    }

    public int DownloadRecordedFile(String fileId, String filePath) {
        Intent data = new Intent().putExtra("file_id", fileId).putExtra("file_path", filePath);
        byte[] bytes = uploaded.get(fileId);
        int result = authBuffer == null ? ITMGContext.ERR_NOT_AUTHORIZED : bytes == null ? ITMGContext.ERR_NO_FILE : 0;
        if (result == 0) {
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                out.write(bytes);
            } catch (Exception e) {
                result = ITMGContext.ERR_NO_FILE;
            }
        }
        context.fire(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_DOWNLOAD_COMPLETE, data.putExtra("result", result), 0);
        return 0;
    }

    public int PlayRecordedFile(String filePath) {
        return PlayRecordedFile(filePath, 0);
    }

    /** Playback ends (PLAY_COMPLETE) after the recorded length, or at once when the file is no recording. */
    public int PlayRecordedFile(String filePath, int voiceType) {
        long length = GetVoiceFileDuration(filePath);
        int result = length > 0 ? 0 : ITMGContext.ERR_NO_FILE;
        context.fire(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE,
                new Intent().putExtra("result", result).putExtra("file_path", filePath), length);
        return result;
    }

    /** Ends the playback now: its PLAY_COMPLETE comes at the next Poll. */
    public int StopPlayFile() {
        return context.advance(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE) ? 0 : ITMGContext.ERR_STATE;
    }

    public int SpeechToText(String fileId) {
        context.fire(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE, new Intent().putExtra("file_id", fileId)
                .putExtra("result", uploaded.containsKey(fileId) ? ITMGContext.ERR_NO_RECOGNITION : ITMGContext.ERR_NO_FILE), 0);
        return 0;
    }

    /** The recorded length in milliseconds, 0 when the file is no recording. */
    public int GetVoiceFileDuration(String filePath) {
        byte[] bytes = read(filePath);
        String[] parts = bytes == null ? new String[0] : new String(bytes).split(" ");
        return parts.length == 3 && parts[0].equals("PTT") && parts[1].matches("[0-9]+") ? Integer.parseInt(parts[1]) : 0;
    }

    private static byte[] read(String filePath) {
        try {
            return Files.readAllBytes(new File(filePath).toPath());
        } catch (Exception e) {
            return null;
        }
    }

    /** No microphone or speaker signal here. */
    public int GetMicLevel() { return 0; }

    public int GetSpeakerLevel() { return 0; }

    public int GetMicVolume() { return micVolume; }

    public int SetMicVolume(int volume) {
        if (volume < 0 || volume > 200) return ITMGContext.ERR_INVALID_ARGUMENT;
        micVolume = volume;
        return 0;
    }

    public int GetSpeakerVolume() { return speakerVolume; }

    public int SetSpeakerVolume(int volume) {
        if (volume < 0 || volume > 200) return ITMGContext.ERR_INVALID_ARGUMENT;
        speakerVolume = volume;
        return 0;
    }
}
