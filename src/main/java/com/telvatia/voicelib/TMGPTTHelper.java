/*
 * Wraps the SDK's GetPTT() interface for recording, uploading, downloading, playback and
 * speech-to-text, and turns the SDK's asynchronous completion events into JSON strings sent as
 * Messages to VoiceHelper's callback handler. Many commands are posted to a main-looper Handler so
 * they run in order on the UI thread, while getters and some setters call the SDK on the caller's
 * thread. initHelper comes first: it applies the auth buffer and registers this object so OnEvent
 * can receive events. The boolean fields carry state between commands and events: bIsRecording
 * blocks playback, bIsStreaming decides whether stopping uploads the file itself, and bNeedToText
 * chains a speech-to-text request after an upload. One recording can therefore produce several
 * messages: record complete triggers an upload, and an upload event can trigger speechToText.
 */
package com.telvatia.voicelib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.lorriria.TMG.ITMGContext;
import com.lorriria.av.sig.AuthBuffer;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class TMGPTTHelper implements TMGDispatcherBase {

    final String TAG = "TMGPTTHelper";
    /**
     * Set when PlayRecordedFile returns 0 and cleared by the play-complete event; playAudioT uses
     * it to choose between playing and stopping.
     */
    Boolean isPlaying = false;
    /**
     * Shared by the start, stop and cancel paths; cancelStreamRecord resets it to null.
     */
    String recordfilePath = null;
    String downloadUrlPath = null;
    String downloadLocalPath = null;
    /**
     * Set when a recording starts, cleared by the record-complete event, stopStreamRecord or
     * cancelStreamRecord; while true playAudioT refuses to play.
     */
    boolean bIsRecording = false;
    /**
     * True only for recordings begun by startStreamRecord; stopStreamRecord reads it to decide
     * whether to upload the file itself.
     */
    boolean bIsStreaming = false;
    /**
     * Carries a request from the 32775 streaming branch to the next upload-complete event.
     */
    boolean bNeedToText = false;
    /**
     * Chooses the stop path in stopAudioRecord and is copied into every upload response as
     * useRecogn.
     */
    boolean bUseRecognition  = false;

    private TimerTask mTrackLevelTimerTask = null;
    private Timer mTrackLevelTimer = null;
    private Handler mHandler;

    public TMGPTTHelper() {
        // Bound to the main looper, so posted work runs on the UI thread in post order whichever
        // thread called.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void initHelper(String roomId, String sAuthKey, String openId){
        // An empty roomId skips authentication and registration, so OnEvent gets no events; a
        // non-numeric one makes Integer.parseInt throw NumberFormatException out of this method.
        if(roomId.isEmpty())
            return;

        Log("PTTHelper 离线语音鉴权，离线语音鉴权时roomID " + Integer.parseInt(roomId) + ", openId = " + openId);
        // The buffer is built from the numeric room id, openId and key and handed to the SDK; its
        // return code is only logged, never returned to the caller.
        byte[] buffer = AuthBuffer.getInstance().genAuthBuffer(Integer.parseInt(roomId), "0", openId, sAuthKey);
        int iRet = ITMGContext.GetInstance(getActivity()).GetPTT().ApplyPTTAuthbuffer(buffer);

        Log("AuthBuffer================= " + buffer + ", ret - -- " + iRet);

        // Registration with TMGCallbackDispatcher is what routes SDK events to OnEvent; unRegister
        // undoes it.
        TMGCallbackDispatcher.getInstance().registerSubDispatcher(this);
    }


    /**
     * info is a JSON string with an optional "savePath". Without it, recordfilePath keeps the
     * previous value, and only if that is null or empty is "<external files dir>/tmp.ptt" used.
     * Clearing bIsStreaming makes stopStreamRecord upload the file itself.
     */
    public void startAudioRecord(final String info){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                bIsStreaming = false;
                try{
                    JSONObject jsonObject = new JSONObject(info);
                    if(jsonObject.has("savePath"))
                        recordfilePath = jsonObject.getString("savePath");
                }catch (Exception e){e.printStackTrace();}

                if(recordfilePath == null || recordfilePath.isEmpty()) {
                    File filesDir = getActivity().getExternalFilesDir(null);
                    recordfilePath = filesDir.getAbsolutePath() + "/tmp.ptt";
                }

                Log("startAudioRecord ======= " + recordfilePath + ", start ----- " + info);
                ITMGContext.GetInstance(getActivity()).GetPTT().StartRecording(recordfilePath);
                // Set whatever StartRecording returns; the record-complete event later clears it
                // and uploads the file.
                bIsRecording = true;
            }
        });

    }

    /**
     * Cancelling shares cancelStreamRecord's path, so it also clears recordfilePath and reports
     * CANCEL_RECORD_CALLBACK.
     */
    public void cancelAudioRecord(){
        cancelStreamRecord();
    }

    public void stopAudioRecord(){
        // With recognition on, stopStreamRecord runs on the main thread, clears bIsRecording and
        // uploads the file itself unless the recording was streaming. Otherwise StopRecording runs
        // directly on the caller's thread and bIsRecording stays set until the record-complete
        // event, whose branch then uploads the file.
        if(bUseRecognition){
            Log("stopAudioRecord =========> call stopStreamRecord???");
            stopStreamRecord();
        }else{
            ITMGContext.GetInstance(getActivity()).GetPTT().StopRecording();
        }
    }

    public void playLocalAudio(String path, int volume){

        // Runs on the caller's thread and bypasses both the bIsRecording guard and the isPlaying
        // toggle used by playAudio.
        ITMGContext.GetInstance(getActivity()).GetPTT().PlayRecordedFile(path, volume);
    }

    /**
     * The result arrives as the upload-complete event, sent as UPLOAD_CALLBACK, which may chain a
     * speechToText request.
     */
    public void uploadAudioFile(final String path){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try{
                    Log("upload record file ======> " + path);
                    ITMGContext.GetInstance(getActivity()).GetPTT().UploadRecordedFile(path);
                }catch (Exception e){e.printStackTrace();}

            }
        });
    }

    /**
     * Both downUrl and savePath are required; if either is absent or empty an error is logged and
     * nothing downloads. Malformed JSON is caught and printed. The outcome comes back from OnEvent
     * as DOWNLOAD_CALLBACK.
     */
    public void downloadAudioFile(String info){

        try {
            JSONObject jsonObject = new JSONObject(info);
            String url = "";
            String localPath = "";
            if(jsonObject.has("downUrl"))
                url = jsonObject.getString("downUrl");
            if(jsonObject.has("savePath"))
               localPath = jsonObject.getString("savePath");


            Log("downloadAudioFile ==== " + info + ", url = " + url + ", path = " + localPath);
            if(url.isEmpty() || localPath.isEmpty()){
                Log.e(TAG, "downloadAudioFile params error url = "+ url + ", savePath = " + localPath);
                return;
            }
            ITMGContext.GetInstance(getActivity()).GetPTT().DownloadRecordedFile(url, localPath);
        }catch (Exception e){e.printStackTrace();}

    }

    public void playAudio(final String path){
        // Posted so playAudioT, which may show a Toast, runs on the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                playAudioT(path);
            }
        });
    }
    public void playAudioT(String path){
        try {
            // Playback is refused with a toast while a recording is in progress.
            if(bIsRecording) {
                Toast.makeText(getActivity(),String.format("isRecording, Plaease wait!") , Toast.LENGTH_SHORT).show();
                return;
            }
            // Works as a toggle: a call while isPlaying is false starts playback, a call while it
            // is true stops it instead.
            if(!isPlaying) {
                // The level and volume reads below only feed debug logs; the one real change is
                // speaker volume forced to 200 before playing.
                int level = ITMGContext.GetInstance(getActivity()).GetPTT().GetMicLevel();
                Log("语音消息麦克风实时音量" + level);
                level = ITMGContext.GetInstance(getActivity()).GetPTT().GetMicVolume();
                Log("消息录制音量 = " + level);
                level = ITMGContext.GetInstance(getActivity()).GetPTT().GetSpeakerLevel();
                Log("语音消息扬声器实时音量 = " + level);
                level = ITMGContext.GetInstance(getActivity()).GetPTT().GetSpeakerVolume();
                Log("语音消息播放音量 = " + level);
                ITMGContext.GetInstance(getActivity()).GetPTT().SetSpeakerVolume(200);
                level = ITMGContext.GetInstance(getActivity()).GetPTT().GetSpeakerVolume();
                Log("语音消息播放音量 222222 = " + level);
                // A nonzero return leaves isPlaying false, so the next call tries to play again
                // rather than stop.
                if(ITMGContext.GetInstance(getActivity()).GetPTT().PlayRecordedFile(path) == 0)
                    isPlaying = true;
            }
            else
                ITMGContext.GetInstance(getActivity()).GetPTT().StopPlayFile();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    public void stopPlayAudio(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                try{
                    ITMGContext.GetInstance(getActivity()).GetPTT().StopPlayFile();
                }catch (Exception e){e.printStackTrace();}
            }
        });
    }
    public void speechToText(String fileId){
        // An empty fileId is ignored; the text arrives later as the speech-to-text event and is
        // sent as SPEECH_TO_TEXT. Callers here pass the urlPath of an upload response.
        if(fileId.isEmpty())
            return;
        ITMGContext.GetInstance(getActivity()).GetPTT().SpeechToText(fileId);
    }

    public double getAudioTime(String path){
        if(!path.isEmpty()) {
            // The SDK's duration is divided by 1000, so 2500 gives 2.5; an empty path returns 0
            // without calling the SDK.
            return ITMGContext.GetInstance(getActivity()).GetPTT().GetVoiceFileDuration(path) / 1000.;
        }
        return 0.;
    }

    public void startStreamRecord(final String info){
        mHandler.post(new Runnable() {
            @Override
            public void run() {

            try {
                JSONObject jsonObject = new JSONObject(info);
                // Unlike startAudioRecord there is no default path: without savePath nothing is
                // recorded and no message is sent.
                if(!jsonObject.has("savePath")) {
                    Log("Start Record Should def savePath first !");
                    return;
                }else
                    recordfilePath = jsonObject.getString("savePath");

                // Both languages default to cmn-Hans-CN unless speechLang or transLang is given.
                String speechLang  = "cmn-Hans-CN";
                String translateLang = "cmn-Hans-CN";
                if(jsonObject.has("speechLang"))
                    speechLang = jsonObject.getString("speechLang");
                if(jsonObject.has("transLang"))
                    translateLang = jsonObject.getString("transLang");

                Log("startStreamRecord ---------> " + recordfilePath + ", speechLang = " + speechLang + ", transLang = " + translateLang);

                // These reads only feed debug logs.
                int level = ITMGContext.GetInstance(getActivity()).GetPTT().GetMicVolume();
                Log("消息录制音量 = " + level);
                level = ITMGContext.GetInstance(getActivity()).GetPTT().GetSpeakerLevel();
                Log("语音消息扬声器实时音量 = " + level);
                level = ITMGContext.GetInstance(getActivity()).GetPTT().GetSpeakerVolume();
                Log("语音消息播放音量 = " + level);

                // Set before starting so stopStreamRecord will not upload the file itself; the
                // streaming-recognition events report the result instead.
                bIsStreaming = true;

                ITMGContext.GetInstance(getActivity()).GetPTT().StartRecordingWithStreamingRecognition(recordfilePath, speechLang, translateLang);
                bIsRecording = true;
            }catch (Exception e){e.printStackTrace();}
            }
        });

    }

    public void stopStreamRecord(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
            try{
                // Cleared first, so playback is allowed again even if StopRecording throws.
                bIsRecording = false;
                ITMGContext.GetInstance(getActivity()).GetPTT().StopRecording();
            // Only a recording begun by startAudioRecord is uploaded here; bIsStreaming is then
            // reset for the next recording.
            if(!bIsStreaming)
                ITMGContext.GetInstance(getActivity()).GetPTT().UploadRecordedFile(recordfilePath);
            bIsStreaming = false;
            Log("stop StreamRecord !!!!!!!!! ");
            }catch (Exception e){e.printStackTrace();}
            }
        });

    }

    public void cancelStreamRecord(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
            try {
                Log("Cancel StreamRecord !!!!!!!!! ");
                // State is reset before cancelling, so a following startAudioRecord without
                // savePath falls back to the default tmp.ptt path.
                bIsRecording = false;
                recordfilePath = null;
                downloadUrlPath = null;
                downloadLocalPath = null;
                int iRet = ITMGContext.GetInstance(getActivity()).GetPTT().CancelRecording();
                // The SDK sends no event for a cancel, so its result is answered here.
                VoiceHelper.getInstance().getCallbackHandler().obtainMessage(VoiceConstants.CANCEL_RECORD_CALLBACK, genRespJson(new Intent().putExtra("result", iRet)).toString()).sendToTarget();
            }catch (Exception e){e.printStackTrace();}
            }
        });

    }


    /**
     * Neither resume nor pause sends a callback message; failures only appear as printed
     * exceptions.
     */
    public void resumeRecord(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
            try {
                ITMGContext.GetInstance(getActivity()).GetPTT().ResumeRecording();
            Log("resumeRecord !?! ");
            }catch (Exception e){e.printStackTrace();}
            }
        });
    }

    public void pauseRecord(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
            try{
                 ITMGContext.GetInstance(getActivity()).GetPTT().PauseRecording();
                 Log(" pauseRecord ~~~~~~~~~~ ");
            }catch (Exception e){e.printStackTrace();}
            }
        });
    }


    public void setAudioMaxLen(final String audioLen){
        mHandler.post(new Runnable() {
            @Override
            public void run() {

            // A non-numeric value keeps -1 and zero or below is ignored, leaving the SDK limit
            // unchanged; "60" becomes 60000.
            int seconds = -1;
            try {
                seconds = Integer.parseInt(audioLen);
            }catch (Exception e){e.printStackTrace();}

            // length is given in seconds, the SDK expects milliseconds
            if(seconds > 0){
                ITMGContext.GetInstance(getActivity()).GetPTT().SetMaxMessageLength(seconds * 1000);
            }
            }
        });

    }

    /**
     * Getters call the SDK directly on the caller's thread, not through mHandler.
     */
    public int getSpeakerLevel(){
        return ITMGContext.GetInstance(getActivity()).GetPTT().GetSpeakerLevel();
    }

    public void setMicVolume(final int progress){
        try{
            Log("setMicVolume ===== " + progress);
            // The try only covers posting; the SDK call runs later on the main thread, outside it,
            // with progress passed unchanged.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                ITMGContext.GetInstance(getActivity()).GetPTT().SetMicVolume(progress);
                }
            });
        }catch (Exception e){e.printStackTrace();}
    }

    public int getMicVolume(){
        return ITMGContext.GetInstance(getActivity()).GetPTT().GetMicVolume();
    }

    public void setSpeakerVolume(final int progress){
        try {
            Log("setSpeakerVolume ======== " + progress);
            // As in setMicVolume, the value reaches the SDK unchanged on the main thread after
            // this method has returned.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                ITMGContext.GetInstance(getActivity()).GetPTT().SetSpeakerVolume(progress);
                }
            });
        }catch (Exception e){e.printStackTrace();}
    }

    public int getSpeakerVolume(){
        return ITMGContext.GetInstance(getActivity()).GetPTT().GetSpeakerVolume();
    }

    @Override
    public void OnEvent(ITMGContext.ITMG_MAIN_EVENT_TYPE eventType, Intent data) {

        try{

            // A missing result extra reads as -2, the same default genRespJson uses, so such
            // events follow the failure paths.
            int iRet = data.getIntExtra("result", -2);
            final Handler callbackHandler = VoiceHelper.getInstance().getCallbackHandler();

            final JSONObject resp = genRespJson(data);
            // If building the JSON failed, nothing is sent for this event.
            if(resp == null)
                return;
            resp.put("msgType", eventType);
            // A new Message has what 0, so an event type not matched below is still sent with 0,
            // the INIT_CALLBACK value.
            final Message msg = new Message();

        switch (eventType) {
            case ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE:

                // On success the recorded file is uploaded, which later produces UPLOAD_CALLBACK;
                // on failure only the error text replaces msg.
                bIsRecording = false;
                msg.what = VoiceConstants.START_RECORD_CALLBACK;
                if (iRet != 0) {
                    resp.put("msg", String.format("录音结束，错误代码：%d", iRet));
                } else {
                    String filePath = resp.getString("filePath");
                    Log("resp filePath =====> " + filePath);
                    uploadAudioFile(filePath);
                }
                break;
            case ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE:
            {
                msg.what = VoiceConstants.UPLOAD_CALLBACK;
                if (iRet != 0) {
                    resp.put("msg", String.format("上传文件失败，错误代码：%d", iRet));
                }
                // Added to every upload response, success or not.
                resp.put("useRecogn", bUseRecognition);
                // bNeedToText is set by the streaming 32775 branch, so that upload's completion
                // requests the text; it is cleared here so later uploads do not.
                if(iRet == 0 && bNeedToText)
                    speechToText(resp.getString("urlPath"));
                bNeedToText = false;

                Log("upload success ! ========> " + resp.getString("urlPath"));
            }
                break;
            case ITMG_MAIN_EVNET_TYPE_PTT_DOWNLOAD_COMPLETE:

               msg.what = VoiceConstants.DOWNLOAD_CALLBACK;

                if (iRet != 0) {
                    resp.put("msg", String.format("下载失败，错误代码：%d", iRet));
                }
                break;
            case ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE:
                // Clears the toggle so the next playAudio plays rather than stops.
                isPlaying = false;
                msg.what = VoiceConstants.PLAY_FINISH;
                if(iRet != 0) {
                    resp.put("msg", "playFailed!");
                }
                break;
            case ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE:

                    if(iRet != 0) {
                        resp.put("msg", String.format("语音转文本失败，错误代码：%d", iRet));
                    }

                    msg.what = VoiceConstants.SPEECH_TO_TEXT;

                break;
            case ITMG_MAIN_EVNET_TYPE_PTT_STREAMINGRECOGNITION_IS_RUNNING:
                if(iRet != 0) {
                    resp.put("msg", String.format("流式语音边录边转文本失败，错误代码：%d", iRet));
                }
                // Sent each time this event arrives, with text taken from the intent's text extra.
                msg.what = VoiceConstants.RECOGNIZE_CALLBACK;
                break;
            case ITMG_MAIN_EVNET_TYPE_PTT_STREAMINGRECOGNITION_COMPLETE:
            {
                // On success the message keeps RECORD_COMPLETE with text and file path; the
                // nonzero codes below pick follow-up work.
                msg.what = VoiceConstants.RECORD_COMPLETE;

                if (iRet != 0) {
                    // 32775 uploads the recorded file and sets bNeedToText, so the upload-complete
                    // branch then calls speechToText with the new file id.
                    if(iRet == 32775) {
                        resp.put("msg", "语音转文本失败，但是录音成功");
                        uploadAudioFile(resp.getString("filePath"));
                        bNeedToText = true;
                        Log( "语音转文本失败，但是录音成功");
                    }else if(iRet == 32777){
                        msg.what = VoiceConstants.UPLOAD_CALLBACK;
                        resp.put("msg", "语音转文本失败，但是录音成功，上传成功, 翻译失败");
                        speechToText(resp.getString("urlPath"));
                        Log( "语音转文本失败，但是录音成功，上传成功");
                    }else if(iRet == 32786){
                        // 32786 only reports; no upload or conversion is started here.
                        resp.put("msg",  "语音转文本失败, 需等待录制接口返回结果");
                        Log( "语音转文本失败, 需等待录制接口返回结果");
                    }
                    else {
                        resp.put("msg", String.format("流式语音转文本失败，错误代码：%d", iRet));
                        Log( String.format("流式语音转文本失败，错误代码：%d", iRet));
                    }
                }
            }
                break;
            default:
                Log("get a unknown type msg callback ! " + String.format(" type = %s", eventType));
                break;
        }

            // Stringified after the switch so any msg written by a branch is included.
            msg.obj = resp.toString();

            // Posting keeps delivery on the main thread after work already posted, e.g. the upload
            // queued by uploadAudioFile in the record-complete branch runs before this message
            // goes out.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log("mHandler hd sendMessage ============ " +eventType + ", resp = " + resp);
                    callbackHandler.sendMessage(msg);
                }
            });


            Log("OnEvent sendMessage ============ " +eventType + ", resp = " + resp);
        }catch (Exception e){
            // An exception before the post means no message is sent for this event.
            e.printStackTrace();
            Log("OnEvent throw error !!!! recvType = " + eventType + ", data = " + data.toString());
        }
    }

    public Activity getActivity(){
        // Every SDK call passes this Activity to ITMGContext.GetInstance, so each call depends on
        // VoiceHelper holding one.
        return VoiceHelper.getInstance().getActivity();
    }

    public void setUseRecognition(boolean useRecognition){
        // Takes effect at the next stopAudioRecord and in later upload responses.
        this.bUseRecognition = useRecognition;
    }

    /**
     * Maps intent extras to response keys: file_path to filePath, file_id to urlPath and text to
     * text, each an empty string when absent, with retCode defaulting to -2. msg is Success only
     * when the code is 0, and OnEvent's branches may overwrite it. Any exception returns null,
     * which OnEvent treats as nothing to send.
     */
    public JSONObject genRespJson(Intent data){
        try {
            int iRet = data.getIntExtra("result", -2);
            String text = "";
            String filePath = "";
            String fileid = "";
            if (data.hasExtra("text"))
                text = data.getStringExtra("text");
            if (data.hasExtra("file_path"))
                filePath = data.getStringExtra("file_path");
            if (data.hasExtra("file_id"))
                fileid = data.getStringExtra("file_id");

            JSONObject respObj = new JSONObject();
            respObj.put("retCode", iRet);
            respObj.put("text", text);
            respObj.put("filePath", filePath);
            respObj.put("urlPath", fileid);
            if(iRet == 0)
                respObj.put("msg", "Success");

            return respObj;
        }catch (Exception e){
            e.printStackTrace();
            Log("genRespJson throw error !");
            return null;
        }
    }

    public void unRegister(){
        // After this the dispatcher no longer routes events here; work already posted to mHandler
        // still runs.
        TMGCallbackDispatcher.getInstance().unregisterSubDispatcher(this);
    }

    /**
     * Output appears only in VoiceHelper's debug mode; calls written Log("...") resolve to this
     * method, while Log.d and Log.e still reach android.util.Log, so the error in
     * downloadAudioFile is always logged.
     */
    public void Log(String s){
        if(VoiceHelper.getInstance().isDebugMode()){
            Log.d(TAG, " ============> " + s);
        }
    }
}
