/*
 * Stand-in for the voice SDK's voice-message object (com.lorriria.TMG): the members the game's
 * voice code calls.
 */
package com.lorriria.TMG;

public class ITMGPTT {
    public int ApplyPTTAuthbuffer(byte[] authBuffer) { return 0; }
    public int StartRecording(String filePath) { return 0; }
    public int StartRecordingWithStreamingRecognition(String filePath, String speechLanguage, String translateLanguage) { return 0; }
    public int StopRecording() { return 0; }
    public int CancelRecording() { return 0; }
    public int PauseRecording() { return 0; }
    public int ResumeRecording() { return 0; }
    public int SetMaxMessageLength(int milliseconds) { return 0; }
    public int UploadRecordedFile(String filePath) { return 0; }
    public int DownloadRecordedFile(String fileId, String filePath) { return 0; }
    public int PlayRecordedFile(String filePath) { return 0; }
    public int PlayRecordedFile(String filePath, int voiceType) { return 0; }
    public int StopPlayFile() { return 0; }
    public int SpeechToText(String fileId) { return 0; }
    public int GetVoiceFileDuration(String filePath) { return 0; }
    public int GetMicLevel() { return 0; }
    public int GetMicVolume() { return 0; }
    public int SetMicVolume(int volume) { return 0; }
    public int GetSpeakerLevel() { return 0; }
    public int GetSpeakerVolume() { return 0; }
    public int SetSpeakerVolume(int volume) { return 0; }
}
