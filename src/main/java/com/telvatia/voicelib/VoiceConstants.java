/*
 * Message.what codes for the callback handler; TMGPTTHelper picks one per SDK event or command
 * result, and the receiver switches on them.
 */
package com.telvatia.voicelib;

public class VoiceConstants {
    /**
     * Equals the what of a fresh Message, which OnEvent sends for unmatched event types.
     */
    public static final int INIT_CALLBACK = 0;
    public static final int START_RECORD_CALLBACK = 1;
    public static final int PAUSE_RECORD_CALLBACK = 2;
    public static final int RESUME_RECORD_CALLBACK = 3;
    public static final int STOP_RECORD_CALLBACK = 4;
    public static final int CANCEL_RECORD_CALLBACK = 5;
    public static final int RECORD_COMPLETE = 6;

    public static final int RECOGNIZE_CALLBACK = 7;
    public static final int UPLOAD_CALLBACK = 8;
    public static final int SPEECH_TO_TEXT = 9;
    public static final int DOWNLOAD_CALLBACK = 10;
    public static final int PLAY_FINISH = 11;
    public static final int RECORD_OCCUR_ERROR = 12;

}
