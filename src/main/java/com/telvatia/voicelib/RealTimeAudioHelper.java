/*
 * Wraps a voice-chat engine, reached through the ITMGContext singleton, behind one helper that a
 * UI drives and that the engine's callback dispatcher feeds. Public methods start engine work
 * (entering, switching or leaving rooms, audio routes, range and 3D audio, effects, accompaniment,
 * chorus, room management) and mostly report a nonzero return with a Toast or print exceptions.
 * Results that come back later arrive in OnEvent, which updates the shared state: the user map,
 * user and stream counters, and the ASR flag. Two self-rescheduling Handler tasks read that state.
 * initHelper must run first, so that the helper gets events and the default volume stream is
 * captured.
 */
package com.telvatia.voicelib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.lorriria.TMG.ITMGAudioEffectCtrl;
import com.lorriria.TMG.ITMGContext;
import com.lorriria.av.sig.AuthBuffer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Being a TMGDispatcherBase lets initHelper hand this object to TMGCallbackDispatcher, and from
 * then on every engine event is passed to OnEvent here.
 */
public class RealTimeAudioHelper implements TMGDispatcherBase {

    private static final String TAG = "RealTimeAudioHelper";

    /**
     * Route lists for the next updateAuidoList call; that call passes them to SetServerAudioRoute
     * and then empties them.
     */
    ArrayList<String> sendArraylist = new ArrayList<String>();
    /**
     * Receive-side counterpart of sendArraylist, consumed and cleared the same way by
     * updateAuidoList.
     */
    ArrayList<String> recvArraylist = new ArrayList<String>();

    /**
     * Set by enterRoom and read back for the auth buffer and EnterRoom; changeRoomType replaces
     * strRoomType with the new type string.
     */
    String strRoomID = null;
    String strRoomType = null;
    /**
     * Overwritten with the Accompanier_Openid extra on every chorus event, and used to name the
     * partner in the result dialogs.
     */
    String AccompanimentOpenID = null;//合唱的伴奏名

    /**
     * AllUsers, AccUser and ProxyUser hold the last NUMBER_OF_USERS_UPDATE extras, default 0, and
     * are reset to 0 on exit.
     */
    int AllUsers = 0;
    int AccUser = 0;
    int ProxyUser = 0;
    /**
     * Last AudioStreams extra from NUMBER_OF_AUDIOSTREAMS_UPDATE, reset to 0 when the room is
     * exited.
     */
    int AudioStreams = 0;
    /**
     * Converted with ITMG_SERVER_AUDIO_ROUTE_SEND_TYPE.valueOf in updateAuidoList, so it must be a
     * value that enum accepts.
     */
    int SendType = 2;   //初始不改变路由
    int RecvType = 2;  //初始不改变路由

    /**
     * Stays -1 until initHelper stores the activity's volume-control stream; enterRoom with type
     * "0" puts that stream back.
     */
    int mDefaultAudioType =  -1;

    /**
     * Set on successful room entry to "play device enabled and receive enabled", and changed by
     * enableSwitchPlay only when the engine returns 1201.
     */
    boolean isPreSpeakerEnable = false;
    boolean isEngineStart = false;
    boolean isEnable = false;

    /**
     * Set true when a REALTIME_ASR start event reports result 0, and false on the stop event;
     * taskTips skips its route snapshot while it is true.
     */
    boolean isRealTimeASRRunning = false;
    /**
     * Read on each successful room entry to choose the argument of EnableAudioDispatcher.
     */
    boolean bAudioDispatch = false;

    /**
     * Per-user record in mMapUserInfo; new entries get listen false and volume 0, and taskLevel
     * rewrites volume.
     */
    public class tagUserInfo {
        public String name;
        public boolean listen;
        public int volume;
    };
    /**
     * Keyed by user id: USER_UPDATE events add and remove entries, ENTER_ROOM success and
     * EXIT_ROOM clear it, taskLevel refreshes volumes, and the room-management loops act only on
     * entries whose listen flag is set.
     */
    Map<String, tagUserInfo> mMapUserInfo = new HashMap<String, tagUserInfo>();


    /**
     * The no-argument Handler uses the Looper of the thread that builds this helper, so both tasks
     * run on that thread.
     */
    private Handler handlerTips = new Handler();
    private Runnable taskTips = new Runnable(){
        public void run(){
            // It re-posts itself before doing any work, so once posted it runs about every 2
            // seconds until it is removed from handlerTips.
            handlerTips.postDelayed(this, 2000);//设置延迟执行时间

            // While real-time ASR runs, the REALTIME_ASR event handler builds the same route text
            // for each result, so this snapshot is skipped.
            if (!isRealTimeASRRunning)
            {
                // These locals shadow the fields of the same name, so the route query never
                // touches the lists that updateAuidoList sends.
                ArrayList<String> sendArraylist = new ArrayList<String>();
                ArrayList<String> recvArraylist = new ArrayList<String>();
                String routeInfo = "AudioRoute :" + "\n";
                // Each query fills its list with the user ids on the current route and returns the
                // route type, or an INQUIRE_ERROR value if the query failed.
                ITMGContext.ITMG_SERVER_AUDIO_ROUTE_SEND_TYPE sendtype = ITMGContext.GetInstance(getActivity()).GetRoom().GetCurrentSendAudioRoute(sendArraylist);
                ITMGContext.ITMG_SERVER_AUDIO_ROUTE_RECV_TYPE recvtype = ITMGContext.GetInstance(getActivity()).GetRoom().GetCurrentRecvAudioRoute(recvArraylist);
                // A failed query only drops its own section; the send and receive parts are
                // checked separately, so one can appear without the other.
                if(sendtype != ITMGContext.ITMG_SERVER_AUDIO_ROUTE_SEND_TYPE.AUDIO_ROUTE_SEND_INQUIRE_ERROR)
                {
                    routeInfo += "SendType : " + sendtype.getValue() + "\n";
                    routeInfo += sendArraylist.toString() + "\n";
                }

                if(recvtype != ITMGContext.ITMG_SERVER_AUDIO_ROUTE_RECV_TYPE.AUDIO_ROUTE_RECV_INQUIRE_ERROR)
                {
                    routeInfo += "RecvType : " + recvtype.getValue() + "\n";
                    routeInfo += recvArraylist.toString() + "\n";
                }
                {
                    // The quality tips are appended whether or not either route query succeeded.
                    routeInfo += ITMGContext.GetInstance(getActivity()).GetRoom().GetQualityTips();
                }

            }


        }

    };

    private Handler handlerLevel = new Handler();
    private Runnable taskLevel = new Runnable(){
        public void run(){
            // Like taskTips it reschedules itself first, here every 200 ms, so volumes in
            // mMapUserInfo stay at most about that old while it runs.
            handlerLevel.postDelayed(this, 200);//设置延迟执行时间

            // The local account's identifier picks out its own entry, whose level comes from the
            // send stream rather than from a per-user receive stream.
            String strAcnt = VoiceHelper.getInstance().getIdentifier();
            Iterator<String> iter = mMapUserInfo.keySet().iterator();
           while (iter.hasNext()) {
               String userid = iter.next();
               if (userid.equals(strAcnt)) {
                   // Looking the entry up with a key taken from the map's own key set means get
                   // never returns null here.
                   mMapUserInfo.get(userid).volume = ITMGContext.GetInstance(getActivity()).GetAudioCtrl().GetSendStreamLevel();
               } else {
                   mMapUserInfo.get(userid).volume = ITMGContext.GetInstance(getActivity()).GetAudioCtrl().GetRecvStreamLevel(userid);
               }
            }

        }

    };


    /**
     * Must run before the other methods: without registration OnEvent is never called, and without
     * the stored stream enterRoom type "0" would restore -1.
     */
    public void initHelper()
    {
        TMGCallbackDispatcher.getInstance().registerSubDispatcher(this);
        // Captured before enterRoom can switch the activity to STREAM_VOICE_CALL, so it keeps the
        // stream that was in use at start.
        mDefaultAudioType = getActivity().getVolumeControlStream();
    }
    public Activity getActivity()
    {
        return VoiceHelper.getInstance().getActivity();
    }
    /**
     * Copies an APK asset with the same name into the app's external files directory, overwriting
     * any file already there, in 1024-byte chunks.
     */
    public void copyFile(String filename) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            // If getExternalFilesDir returns null, the exception lands in the catch below and
            // nothing is copied.
            String filepath = getActivity().getExternalFilesDir(null).toString() + "/" + filename;

            inputStream = getActivity().getApplicationContext().getAssets().open(filename);
            outputStream = new FileOutputStream(new File(filepath));
            byte[] buffer = new byte[1024];
            int len = 0;
            // read returns -1 only at end of stream; writing only len bytes keeps a short final
            // chunk from adding stale buffer bytes.
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();

        } catch (Exception e) {
            e.printStackTrace();

        }
        // The closes sit in their own try after the copy, so the streams are closed whether the
        // copy succeeded or threw part way.
        try {
            if (inputStream != null) {

                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Any exception from the engine is printed and swallowed, so callers get no failure signal
     * from either blacklist method.
     */
    public void addToBlackList(String userId)
    {
        try
        {
            ITMGContext.GetInstance(getActivity()).GetAudioCtrl().AddAudioBlackList(userId);

        }catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void rmFromBlackList(String userId){
        try {
            ITMGContext.GetInstance(getActivity()).GetAudioCtrl().RemoveAudioBlackList(userId);

        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Pushes the accumulated route lists with the SendType and RecvType modes in a single
     * SetServerAudioRoute call.
     */
    public void updateAuidoList()
    {
        // With the default SendType and RecvType of 2 this picks the enum constants whose value is
        // 2 on both sides.
        ITMGContext.ITMG_SERVER_AUDIO_ROUTE_SEND_TYPE sendtype = ITMGContext.ITMG_SERVER_AUDIO_ROUTE_SEND_TYPE.valueOf(SendType);
        ITMGContext.ITMG_SERVER_AUDIO_ROUTE_RECV_TYPE recvtype = ITMGContext.ITMG_SERVER_AUDIO_ROUTE_RECV_TYPE.valueOf(RecvType);
        int ret = ITMGContext.GetInstance(getActivity()).GetRoom().SetServerAudioRoute(sendtype, sendArraylist, recvtype, recvArraylist);
        // A nonzero ret is an immediate rejection; the later outcome arrives as a
        // SERVER_AUDIO_ROUTE_EVENT, which OnEvent toasts for sub_event 0.
        if(ret != 0)
        {
            Toast.makeText(getActivity(), String.format("更更新audioroute列表失败 错误吗：%d ", ret), Toast.LENGTH_SHORT).show();
        }
        // The lists are emptied after success and after failure, so each update has to rebuild
        // them from scratch.
        sendArraylist.clear();
        recvArraylist.clear();
    }
    /**
     * Starts room entry: sets the volume stream, configures the engine, builds the auth buffer and
     * calls EnterRoom; success or failure comes back later as an ENTER_ROOM event.
     */
    public void enterRoom(String roomid, String roomType, String type, int count)
    {
        // Returns silently when VoiceHelper reports it is not initialised, leaving strRoomID and
        // strRoomType unchanged.
        if(!VoiceHelper.getInstance().bInit())
        {
            return;
        }
        // The identifier goes in as the account and the app key as the signature, matching the
        // argument order of genAuthBuffer below.
        String sdkID = VoiceHelper.getInstance().getAppId();
        String acctType = VoiceHelper.getInstance().getIdentifier();
        String userSig = VoiceHelper.getInstance().getAppKey();
        strRoomID = roomid;
        strRoomType = roomType;

        // "0" restores the stream saved by initHelper, "1" routes volume keys to the call stream,
        // and "2" or any other string leaves the stream alone.
        if("0".equals(type))
        {
            getActivity().setVolumeControlStream(mDefaultAudioType);
        } else if ("1".equals(type))
        {
            getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        }else if ("2".equals(type))
        {
            Log.d(TAG, "current SpeakerType is null");
        }

        try
        {
            // The count is an int, so this catch only sees exceptions thrown by the engine, yet
            // the Toast text speaks of a non-numeric value.
            ITMGContext.GetInstance(getActivity()).SetRecvMixStreamCount(count);

        }catch (Exception e) {

            Toast.makeText(getActivity(), String.format("vMixStreamCount should be a number"), Toast.LENGTH_SHORT).show();
        }

        // The same type string reaches the engine as SetSpeakerStreamType, and low-latency mode is
        // set to "1" on every entry.
        ITMGContext.GetInstance(getActivity()).SetAdvanceParams("SetSpeakerStreamType", type);
        ITMGContext.GetInstance(getActivity()).SetAdvanceParams("LowLatencyOption", "1");//设置启用低延时模式
        // Integer.parseInt sits outside any try, so an app id that is not a number throws out of
        // enterRoom before EnterRoom is called.
        byte[] authBuffer = AuthBuffer.getInstance().genAuthBuffer(Integer.parseInt(sdkID), strRoomID, acctType, userSig);
        // Integer.valueOf here also throws for a null or non-numeric room type.
        ITMGContext.GetInstance(getActivity()).EnterRoom(strRoomID, Integer.valueOf(strRoomType), authBuffer);

    }

    /**
     * ExitRoom only starts leaving; the EXIT_ROOM event later clears the user map and zeroes the
     * counters.
     */
    public void exitRoom()
    {
        try {
            ITMGContext.GetInstance(getActivity()).ExitRoom();

        } catch (Exception e)  {

            e.printStackTrace();
        }

    }

    public void changeRoomType(String newRoomType)
    {

        try {
            // The field is assigned before parsing, so a non-numeric type is still stored even
            // though the engine call never happens.
            strRoomType = newRoomType;
            ITMGContext.GetInstance(getActivity()).GetRoom().ChangeRoomType(Integer.valueOf(strRoomType));

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Engine exceptions are printed; the outcome is toasted when the CHANGETEAMID event arrives,
     * with teamid -1 if the extra is absent.
     */
    public void changeTeamId(int teamid)
    {
        try {
            ITMGContext.GetInstance(getActivity()).SetRangeAudioTeamID(teamid);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    /**
     * Mode 0 selects world, 1 selects team, and any other value only shows a Toast.
     */
    public void changeWorldMode(int mode)
    {

        if(mode== 0)
        {
            ITMGContext.GetInstance(getActivity()).SetRangeAudioMode(ITMGContext.ITMG_RANGE_AUDIO_MODE.ITMG_RANGE_AUDIO_MODE_WORLD);
        }
        else if (1== mode )
        {
            ITMGContext.GetInstance(getActivity()).SetRangeAudioMode(ITMGContext.ITMG_RANGE_AUDIO_MODE.ITMG_RANGE_AUDIO_MODE_TEAM);
        }
        else
        {
            Toast.makeText(getActivity(), String.format("SetRangeAudioMode arg failed"), Toast.LENGTH_SHORT).show();
        }
        // The range and position updates below run for every mode, including a rejected one,
        // placing the user at the origin with all-zero orientation vectors.
        int x = 0;
        int y = 0;
        int z = 0;
        int[] pos = new int[3];
        pos[0] = x;
        pos[1] = y;
        pos[2] = z;
        float[] front = new float[3];
        front[0] = 0;
        front[1] = 0;
        front[2] = 0;
        float[] top = new float[3];
        top[0] = 0;
        top[1] = 0;
        top[2] = 0;
        float[] right =new float[3];
        right[0] = 0;
        right[1] = 0;
        right[2] = 0;
        // The receive range is fixed at 100 and set before the position, in the same order
        // changeBtnPosition uses.
        int nRange = 100;
        ITMGContext.GetInstance(getActivity()).GetRoom().UpdateAudioRecvRange(nRange);
        ITMGContext.GetInstance(getActivity()).GetRoom().UpdateSelfPosition(pos, front, top, right);
    }
    /**
     * The room-management methods from here to forbidUserOperation share one shape: loop over
     * mMapUserInfo, act only on entries with listen set, and toast every nonzero return without
     * stopping the loop.
     */
    public void openMic(boolean open)
    {
        Iterator<String> iter = mMapUserInfo.keySet().iterator();
        while (iter.hasNext())
        {
            String userId = iter.next();
            {
                if (mMapUserInfo.get(userId).listen)
                {
                    // Each user gets a separate request, so three listened users with two failures
                    // yield two Toasts; replies come back as ROOM_MANAGEMENT_OPERATOR events.
                    int ret = ITMGContext.GetInstance(getActivity()).GetRoomManager().EnableMic(open, userId);
                    if(ret != 0)
                    {
                        Toast.makeText(getActivity(), String.format("房间管理操作失败 错误码 %d", ret), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
    /**
     * Despite the name, this toggles the remote audio capture device for each listened user.
     */
    public void openCamera(boolean open)
    {
        Iterator<String> iter = mMapUserInfo.keySet().iterator();
        while (iter.hasNext())
        {
            String userId = iter.next();
            {
                if (mMapUserInfo.get(userId).listen)
                {
                    // Same per-user request pattern as openMic, with EnableAudioCaptureDevice.
                    int ret = ITMGContext.GetInstance(getActivity()).GetRoomManager().EnableAudioCaptureDevice(open, userId);
                    if(ret != 0)
                    {
                        Toast.makeText(getActivity(), String.format("房间管理操作失败 错误码 %d", ret), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
    /**
     * Asks each listened user to turn audio sending on or off.
     */
    public void openSend(boolean open)
    {
        Iterator<String> iter = mMapUserInfo.keySet().iterator();
        while (iter.hasNext())
        {
            String userId = iter.next();
            {
                if (mMapUserInfo.get(userId).listen)
                {
                    int ret = ITMGContext.GetInstance(getActivity()).GetRoomManager().EnableAudioSend(open, userId);
                    if(ret != 0)
                    {
                        Toast.makeText(getActivity(), String.format("房间管理操作失败 错误码 %d", ret), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
    /**
     * Asks each listened user to turn the speaker on or off.
     */
    public void openSpeaker(boolean open)
    {
        Iterator<String> iter = mMapUserInfo.keySet().iterator();
        while (iter.hasNext())
        {
            String userId = iter.next();
            {
                if (mMapUserInfo.get(userId).listen)
                {
                    int ret = ITMGContext.GetInstance(getActivity()).GetRoomManager().EnableSpeaker(open, userId);
                    if(ret != 0)
                    {
                        Toast.makeText(getActivity(), String.format("房间管理操作失败 错误码 %d", ret), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
    /**
     * Asks each listened user to turn the audio play device on or off.
     */
    public void openPlayer(boolean open)
    {
        Iterator<String> iter = mMapUserInfo.keySet().iterator();
        while (iter.hasNext())
        {
            String userId = iter.next();
            {
                if (mMapUserInfo.get(userId).listen)
                {
                    int ret = ITMGContext.GetInstance(getActivity()).GetRoomManager().EnableAudioPlayDevice(open, userId);
                    if(ret != 0)
                    {
                        Toast.makeText(getActivity(), String.format("房间管理操作失败 错误码 %d", ret), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
    /**
     * Asks each listened user to turn audio receiving on or off.
     */
    public void openAudioRecv(boolean open)
    {
        Iterator<String> iter = mMapUserInfo.keySet().iterator();
        while (iter.hasNext())
        {
            String userId = iter.next();
            {
                if (mMapUserInfo.get(userId).listen)
                {
                    int ret = ITMGContext.GetInstance(getActivity()).GetRoomManager().EnableAudioRecv(open, userId);
                    if(ret != 0)
                    {
                        Toast.makeText(getActivity(), String.format("房间管理操作失败 错误码 %d", ret), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
    /**
     * Returns nothing; the queried state for each listened user is reported through
     * ROOM_MANAGEMENT_OPERATOR with OperateType 6.
     */
    public void getMicState()
    {
        Iterator<String> iter = mMapUserInfo.keySet().iterator();
        while (iter.hasNext())
        {
            String userId = iter.next();
            {
                if (mMapUserInfo.get(userId).listen)
                {
                    // Any nonzero return is handled as a failure here, in the same way as in the
                    // enable methods above.
                    int ret = ITMGContext.GetInstance(getActivity()).GetRoomManager().GetMicState(userId);
                    if(ret != 0)
                    {
                        Toast.makeText(getActivity(), String.format("房间管理操作失败 错误码 %d", ret), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
    /**
     * Returns -1 when the engine call throws; otherwise the engine's value is passed through.
     */
    public int getMicVolume()
    {
        int ret=-1;
        try {

            ret = ITMGContext.GetInstance(getActivity()).GetAudioCtrl().GetMicVolume();

        } catch (Exception e) {

            e.printStackTrace();
        }
        return ret;
    }
    /**
     * Same contract as getMicVolume: -1 signals that the call threw.
     */
    public int getSpeakerVolume()
    {
        int  ret=-1;
        try {

            ret = ITMGContext.GetInstance(getActivity()).GetAudioCtrl().GetSpeakerVolume();

        } catch (Exception e) {

            e.printStackTrace();
        }
        return ret;
    }
    /**
     * The answers arrive through ROOM_MANAGEMENT_OPERATOR with OperateType 7, which OnEvent shows
     * as on or off.
     */
    public void getSpeakerState()
    {
        Iterator<String> iter = mMapUserInfo.keySet().iterator();
        while (iter.hasNext())
        {
            String userId = iter.next();
            {
                if (mMapUserInfo.get(userId).listen)
                {
                    int ret = ITMGContext.GetInstance(getActivity()).GetRoomManager().GetSpeakerState(userId);
                    if(ret != 0)
                    {
                        Toast.makeText(getActivity(), String.format("房间管理操作失败 错误码 %d", ret), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
    /**
     * forbid true or false is sent to every listened user, and each reply is shown with strName
     * entry 8.
     */
    public void forbidUserOperation(boolean forbid)
    {
        Iterator<String> iter = mMapUserInfo.keySet().iterator();
        while (iter.hasNext())
        {
            String userId = iter.next();
            {
                if (mMapUserInfo.get(userId).listen)
                {
                    int ret = ITMGContext.GetInstance(getActivity()).GetRoomManager().ForbidUserOperation(forbid, userId);
                    if(ret != 0)
                    {
                        Toast.makeText(getActivity(), String.format("房间管理操作失败 错误码 %d", ret), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
    /**
     * A nonzero return and a thrown exception get different Toasts; the exception Toast asks for a
     * number in [-4, 4].
     */
    public void setAccompanyKey(int key)
    {
        try {
            int ret;
            ret = ITMGContext.GetInstance(getActivity()).GetAudioEffectCtrl().SetAccompanyKey(key);
            if(ret!=0)
            {
                Toast.makeText(getActivity(), String.format("SetAccompanyKey failed retcode=" + ret), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {

            Toast.makeText(getActivity(), String.format("Please input a number [-4, 4]"), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    /**
     * The catch Toast tells the user to stay below the maximum receive count; the value is not
     * checked before the call.
     */
    public void setMixCount(int count)
    {
        try {

            int ret;
            ret = ITMGContext.GetInstance(getActivity()).GetAudioCtrl().SetAudioMixCount(count);
            if (ret != 0) {
                Toast.makeText(getActivity(), String.format("SetAudioMixCount failed retcode=" + ret), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {

            Toast.makeText(getActivity(), String.format("Please input a int below MaxRecvCount"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null app id, user id or signature ends the call silently; newrid is not checked, and a
     * non-numeric app id throws from parseInt.
     */
    public void switchRoom(String sdkID, String userid, String sig, String newrid)
    {
        if (sdkID == null ||userid == null ||sig == null  )
        {

            return;
        }
        // The auth buffer is built for the new room id, not for strRoomID, which keeps the value
        // from enterRoom.
        byte[] authBuffer = AuthBuffer.getInstance().genAuthBuffer(Integer.parseInt(sdkID), newrid, userid, sig);

        // The outcome comes back as a SWITCH_ROOM event.
        ITMGContext.GetInstance(getActivity()).GetRoom().SwitchRoom(newrid, authBuffer);
    }
    /**
     * Stops real-time ASR; OnEvent clears isRealTimeASRRunning when the matching REALTIME_ASR stop
     * event (sub_event 2) arrives.
     */
    public void stopSendCustomData()
    {
        int nRet = ITMGContext.GetInstance(getActivity()).StopRealTimeASR();
        if (nRet != 0) {
            Toast.makeText(getActivity(), String.format("StopRecordForHardwareDelayTest failed nRet=" + nRet), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The argument is read as an integer hardware delay, not as a user id: "120" sets a delay of
     * 120 before the preview test starts.
     */
    public void startChorusWithOpenID(String user)
    {
        // An empty string skips the delay step and starts the preview test directly; a null or
        // non-numeric string throws before either call.
        if (user.length()>0)
        {
            int nRet = ITMGContext.GetInstance(getActivity()).GetAudioEffectCtrl().SetHardWareDelay(Integer.valueOf(user));
            if (nRet != 0) {
                Toast.makeText(getActivity(), String.format("SetHardWareDelay  failed nRet=" + nRet), Toast.LENGTH_SHORT).show();
            }
        }
        // The preview test starts even if setting the delay failed; its end is reported by
        // HARDWARE_TEST_PREVIEW_FINISH.
        int nRet = ITMGContext.GetInstance(getActivity()).GetAudioEffectCtrl().StartPreviewDelayTest();
        if (nRet != 0) {
            Toast.makeText(getActivity(), String.format("StartPreviewDelayTest  failed nRet=" + nRet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ends the preview delay test started by startChorusWithOpenID, despite the method's name.
     */
    public void stopChorus(){

        int  nRet =0;
        nRet = ITMGContext.GetInstance(getActivity()).GetAudioEffectCtrl().StopPreviewDelayTest();

        if (nRet != 0) {
            Toast.makeText(getActivity(), String.format("stop chorus  failed nRet=" + nRet), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Ends the chorus accompaniment that the chorus dialog started with
     * StartChorusVocalAccompaniment.
     */
    public void stopChorusAcc(){
        int nRet = ITMGContext.GetInstance(getActivity()).GetRoom().StopChorusVocalAccompaniment();
        if (nRet != 0) {
            Toast.makeText(getActivity(), String.format("stop chorus acc  failed nRet=" + nRet), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The catch Toast speaks of a non-numeric volume, but vol is already an int; it fires only if
     * the engine call throws.
     */
    public void setSpeakerVolumeByOpenID(String user,int vol)
    {
            try {

                int ret;
                ret = ITMGContext.GetInstance(getActivity()).GetAudioCtrl().SetSpeakerVolumeByOpenID(user, vol);
                if (ret != 0) {
                    Toast.makeText(getActivity(), String.format("SetSpeakerVolumeByOpenID failed nRet=" + ret), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {

                Toast.makeText(getActivity(), String.format("nOpenVolume should be a number"), Toast.LENGTH_SHORT).show();
            }
    }
    /**
     * Hands the given path to InitSpatializer; this helper does not check that the file exists.
     */
    public void init3DEffect(String path)
    {
        ITMGContext.GetInstance(getActivity()).GetAudioCtrl().InitSpatializer(path);
    }
    /**
     * Sends a position built from x, y and z with fixed orientation vectors front (1,0,0), top
     * (0,1,0) and right (0,0,1), after setting the receive range to 100.
     */
    public void changeBtnPosition(int x,int y,int z)
    {
        int[] pos = new int[3];
        pos[0] = x;
        pos[1] = y;
        pos[2] = z;
        float[] front = new float[3];
        front[0] = 1;
        front[1] = 0;
        front[2] = 0;
        float[] top = new float[3];
        top[0] = 0;
        top[1] = 1;
        top[2] = 0;
        float[] right = new float[3];
        right[0] = 0;
        right[1] = 0;
        right[2] = 1;
        int nRange = 100;
        ITMGContext.GetInstance(getActivity()).GetRoom().UpdateAudioRecvRange(nRange);
        ITMGContext.GetInstance(getActivity()).GetRoom().UpdateSelfPosition(pos,front,top,right);
    }
    /**
     * The second EnableSpatializer argument is always false here.
     */
    public void open3DEffect(boolean open)
    {
        try {
            ITMGContext.GetInstance(getActivity()).GetAudioCtrl().EnableSpatializer(open, false);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    /**
     * Unlike rm3dEffect, this call has no try, so an engine exception reaches the caller.
     */
    public void add3dEffect(String user)
    {
        int nRet = ITMGContext.GetInstance(getActivity()).GetAudioCtrl().AddSameTeamSpatializer(user);
        if (nRet != 0) {
            Toast.makeText(getActivity(), String.format("AddSameTeamSpatializer failed nRet=" + nRet), Toast.LENGTH_SHORT).show();
        }
    }
    public void rm3dEffect(String user)
    {
        try {

            int nRet = ITMGContext.GetInstance(getActivity()).GetAudioCtrl().RemoveSameTeamSpatializer(user);
            if (nRet != 0) {
                Toast.makeText(getActivity(), String.format("RemoveSameTeamSpatializer failed nRet=" + nRet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    /**
     * Effect id, file path and loop flag go straight to the engine; exceptions from any effect
     * method are only printed.
     */
    public void playEffect(int id,String str,boolean loop)
    {
        try {

            ITMGContext.GetInstance(getActivity()).GetAudioEffectCtrl().PlayEffect(id, str,loop);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    /**
     * Acts on the effect started with the same id in playEffect.
     */
    public void stopEffectById(int id)
    {
        try {

            ITMGContext.GetInstance(getActivity()).GetAudioEffectCtrl().StopEffect(id);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    public void stopAllEffects()
    {
        try {
            ITMGContext.GetInstance(getActivity()).GetAudioEffectCtrl().StopAllEffects();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    public void pauseEffectById(int id)
    {
        try {

            ITMGContext.GetInstance(getActivity()).GetAudioEffectCtrl().PauseEffect(id);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    public void resumeEffectById(int id)
    {
        try {

            ITMGContext.GetInstance(getActivity()).GetAudioEffectCtrl().ResumeEffect(id);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    public void pauseAllEffects()
    {
        try {
            ITMGContext.GetInstance(getActivity()).GetAudioEffectCtrl().PauseAllEffects();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void resumeAllEffects()
    {
        try {

            ITMGContext.GetInstance(getActivity()).GetAudioEffectCtrl().ResumeAllEffects();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    /**
     * Turns the local capture device on or off; bEnableAudioCapture reads the engine's current
     * state back.
     */
    public void enableAudioCapture(boolean enable)
    {
        try {

            ITMGContext.GetInstance(getActivity()).GetAudioCtrl().EnableAudioCaptureDevice(enable);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    /**
     * false is returned both when capture is off and when the query throws.
     */
    public boolean bEnableAudioCapture()
    {
        boolean ret = false;
        try {

            ret= ITMGContext.GetInstance(getActivity()).GetAudioCtrl().IsAudioCaptureDeviceEnabled();

        } catch (Exception e) {

            e.printStackTrace();
        }
        return ret;
    }
    /**
     * Turns local audio sending on or off; bEnableAudioSend reports false also when the query
     * throws.
     */
    public void enableUpAudio(boolean enable)
    {
        try {

            ITMGContext.GetInstance(getActivity()).GetAudioCtrl().EnableAudioSend(enable);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    public boolean bEnableAudioSend()
    {
        boolean ret = false;
        try {
            ret= ITMGContext.GetInstance(getActivity()).GetAudioCtrl().IsAudioSendEnabled();

        } catch (Exception e) {

            e.printStackTrace();
        }
        return ret;
    }
    /**
     * Only a return of exactly 1201 updates isPreSpeakerEnable; any other code leaves the last
     * stored value in place.
     */
    public void enableSwitchPlay(boolean enable)
    {
        int ret = 0;
        try {

            ret = ITMGContext.GetInstance(getActivity()).GetAudioCtrl().EnableAudioPlayDevice(enable);

            // Compared against the same 1201 code that enableDownAudio checks.
            if (ret == 1201) {

                isPreSpeakerEnable = enable;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    /**
     * A return of 1201 is only logged; nothing in this helper records the receive state.
     */
    public void enableDownAudio(boolean enable)
    {
        int ret = 0;
        try {

            ret = ITMGContext.GetInstance(getActivity()).GetAudioCtrl().EnableAudioRecv(enable);
            if(ret == 1201) {

                Log.i(TAG,"=====> 实时语音下行开启 ==> ");
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    public void enableLoopBack(boolean enable)
    {

        try {

            ITMGContext.GetInstance(getActivity()).GetAudioCtrl().EnableLoopBack(enable);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    /**
     * start true plays filepath with the given flag and repeat count; false stops the
     * accompaniment with argument 0 and ignores the other parameters.
     */
    public void playAccompany(boolean start,String filepath, boolean peport, int repeattime)
    {
        try {

            if (start) {
                ITMGContext.GetInstance(getActivity()).GetAudioEffectCtrl().StartAccompany(filepath, peport, repeattime);
            } else {
                ITMGContext.GetInstance(getActivity()).GetAudioEffectCtrl().StopAccompany(0);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    /**
     * Stopping resets the voice type to 0 instead of undoing the type set earlier.
     */
    public void setVoiceType(boolean start,int type)
    {
        try {

            if (start)
            {
                ITMGContext.GetInstance(getActivity()).GetAudioEffectCtrl().SetVoiceType(type);
            }
            else
            {
                ITMGContext.GetInstance(getActivity()).GetAudioEffectCtrl().SetVoiceType(0);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    /**
     * Maps the flag to karaoke type 1 or 0; for custom EQ and reverb values use setKaraokeEffect.
     */
    public void enableKaraokeEffect(boolean start)
    {
        try {

            if (start)
            {
                ITMGContext.GetInstance(getActivity()).GetAudioEffectCtrl().SetKaraokeType(1);
            }
            else
            {
                ITMGContext.GetInstance(getActivity()).GetAudioEffectCtrl().SetKaraokeType(0);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    /**
     * Starting passes null as the third argument; the final result arrives as ROOM_SHARING_START
     * or ROOM_SHARING_STOP.
     */
    public void enableRoomShare(boolean enable,String sharePath,String fileId)
    {
        try {

            int ret = 0;
            if (enable)
            {
                ret = ITMGContext.GetInstance(getActivity()).GetRoom().StartRoomSharing(sharePath,fileId,null);
                if (ret != 0) {
                    Toast.makeText(getActivity(), String.format("StartRoomSharing failed nRet=" + ret), Toast.LENGTH_SHORT).show();

                }
            }
            else {
                ret = ITMGContext.GetInstance(getActivity()).GetRoom().StopRoomSharing();
                if (ret != 0) {
                    Toast.makeText(getActivity(), String.format("StopRoomSharing failed nRet=" + ret), Toast.LENGTH_SHORT).show();
                }

            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Handles every dispatched engine event in one if-else chain on the type: some branches only
     * report through Toasts or logs, others update the user map, counters and flags that the rest
     * of the helper reads.
     */
    @Override
    public void OnEvent(ITMGContext.ITMG_MAIN_EVENT_TYPE type, Intent data) {
        Log.d(TAG,"RealTimeAudioHelper onEvent !!!!!!!!! ============> " +
                type);
        if (ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM == type)
        {
            // ParseIntentParams2 is called twice on the same Intent, once for the error code and
            // once for the message.
            int result = TMGCallbackHelper.ParseIntentParams2(data).nErrCode;
            String errorInfo = TMGCallbackHelper.ParseIntentParams2(data).strErrMsg;
            if (result == 0)
            {
                Log.i(TAG,"EnterRoom success!");
                Toast.makeText(getActivity(), String.format("EnterRoomComplete"), Toast.LENGTH_SHORT).show();

                // The map is cleared on every successful entry, so the user list is rebuilt only
                // from USER_UPDATE events of the new room.
                mMapUserInfo.clear();
                // Speaker availability counts as true only when both the play device and audio
                // receiving are on.
                isPreSpeakerEnable = ITMGContext.GetInstance(getActivity()).GetAudioCtrl().IsAudioPlayDeviceEnabled()
                                    &&ITMGContext.GetInstance(getActivity()).GetAudioCtrl().IsAudioRecvEnabled();

                if(bAudioDispatch)
                {
                    ITMGContext.GetInstance(getActivity()).GetAudioCtrl().EnableAudioDispatcher(true);
                }
                else
                {
                    ITMGContext.GetInstance(getActivity()).GetAudioCtrl().EnableAudioDispatcher(false);
                }
            }
            else {
                Toast.makeText(getActivity(), String.format("result=%d, errorInfo=%s", result, errorInfo), Toast.LENGTH_SHORT).show();
            }
        }
        else if (ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_CUSTOMDATA_UPDATE == type)
        {
            // Only sub_event 0 is shown; a missing senderid extra shows as 0.
            int subEventType = data.getIntExtra("sub_event", -1);
            if (subEventType == 0)
            {
                String content = data.getStringExtra("content");
                Long senderid =data.getLongExtra("senderid", 0);
                Toast.makeText(getActivity(), String.format("recv content =%s, from:%s", content,senderid), Toast.LENGTH_SHORT).show();

            }
        }
        else if(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_NUMBER_OF_USERS_UPDATE == type)
        {
            // Each counter is replaced by the event value, or 0 when the extra is missing.
            AllUsers = data.getIntExtra("AllUser", 0);
            AccUser = data.getIntExtra("AccUser", 0);
            ProxyUser = data.getIntExtra("ProxyUser", 0);
        }
        else if(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_NUMBER_OF_AUDIOSTREAMS_UPDATE == type)
        {
            AudioStreams = data.getIntExtra("AudioStreams", 0);
        }
        else if(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_CHANGE_ROOM_TYPE == type)
        {
            int result = data.getIntExtra("result", 0);
            data.getStringExtra("error_info");
            int new_room_type = data.getIntExtra("new_room_type", 0);
            int subEventType = data.getIntExtra("sub_event_type", 0);
            Log.i(TAG,"changeroomtype");

            // Sub-event 4 reports the change result, 3 the type switched to, and 1 a return to the
            // original room type; the rest are ignored.
            switch(subEventType)
            {
                case 4: {
                    Toast.makeText(getActivity(), String.format("切换房间类型返回值:%d!", result), Toast.LENGTH_SHORT).show();
                }
                break;
                case 3: {
                    Toast.makeText(getActivity(), String.format("房间已经被切换为:%d!", new_room_type), Toast.LENGTH_SHORT).show();
                }
                break;
                case 1: {
                    Toast.makeText(getActivity(), String.format("已经切换为原始房间类型:%d!", new_room_type), Toast.LENGTH_SHORT).show();
                }
                break;
                default:
                    break;
            }

        }
        else if (ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_EXIT_ROOM == type)//退出房间
        {
            Toast.makeText(getActivity(), String.format("ExitRoomComplete"), Toast.LENGTH_SHORT).show();
            mMapUserInfo.clear();
            Log.i(TAG,"ExitRoomComplete");
            AllUsers = 0;
            AccUser = 0;
            ProxyUser = 0;
            AudioStreams = 0;
        }
        else if(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ROOM_DISCONNECT == type)//房间断链
        {
            Toast.makeText(getActivity(), String.format("房间网络原因断链"), Toast.LENGTH_SHORT).show();
            Log.i(TAG,"RoomDisconnect");
        }
        else if(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_SERVER_AUDIO_ROUTE_EVENT == type)//更新音频路由
        {
            String error_info = data.getStringExtra("error_info");
            // sub_event defaults to -1, so an event without the extra is not shown.
            int sub_event = data.getIntExtra("sub_event", -1);
            int result = data.getIntExtra("result", -1);
            if (sub_event == 0)
            {
                Toast.makeText(getActivity(), String.format("更新audioroute 结果：%d error_info :%s", result,error_info), Toast.LENGTH_SHORT).show();
            }
        }
        else if(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ACCOMPANY_FINISH == type)//伴奏结束
        {
            // The accompaniment end is only logged; no state changes.
            int result = data.getIntExtra("result", 0);
            boolean isfinished = data.getBooleanExtra("is_finished", false);
            Log.i(TAG,String.format("is_finished:%b,code:%d", isfinished, result));
        }
        else if (ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ROOM_SHARING_START == type) {
            int result = data.getIntExtra("result", 0);
            Toast.makeText(getActivity(), String.format("Start room sharing result is:%d", result), Toast.LENGTH_SHORT).show();
        }
        else if (ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ROOM_SHARING_STOP == type) {
            int result = data.getIntExtra("result", 0);
            Toast.makeText(getActivity(), String.format("Stop room sharing result is:%d", result), Toast.LENGTH_SHORT).show();
        }
        else if (ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_UPDATE == type)
        {
            // event_id 1 adds users and 2 removes them; any other id, or an absent or empty
            // user_list, changes nothing.
            int nEventID = data.getIntExtra("event_id",0);
            if (1 == nEventID )
            {//ADD
                String[] strUserList = data.getStringArrayExtra("user_list");
                if ( null!= strUserList&&strUserList.length > 0 )
                {
                    for (int i = 0; i < strUserList.length; i++ )
                    {
                        String name = strUserList[i];

                        // Existing entries are kept as they are, so a repeated add never resets
                        // their listen flag or volume, and a name listed twice gets only one
                        // entry.
                        if (!mMapUserInfo.containsKey(name)) {
                            tagUserInfo info = new tagUserInfo();
                            info.listen = false;
                            info.name = name;
                            info.volume = 0;

                            mMapUserInfo.put(name,info);
                        }
                    }
                }
            }
            else if( 2 == nEventID)
            {//DEL
                String[] strUserList = data.getStringArrayExtra("user_list");
                if ( null!= strUserList && strUserList.length > 0 )
                {
                    for (int i = 0; i < strUserList.length; i++ )
                    {
                        String name = strUserList[i];
                        if (mMapUserInfo.containsKey(name))
                        {
                            mMapUserInfo.remove(name);
                        }
                    }
                }
            }
        }
        else if (ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_AUDIO_DATA_EMPTY == type)
        {
            Toast.makeText( getActivity(),"audio data is empty.", Toast.LENGTH_LONG).show();
        }
        else if (ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_SWITCH_ROOM == type)
        {
            // The default of 1 means an event without a result extra is shown as a failure.
            int nResult = data.getIntExtra("result", 1);
            String strErrInfo = data.getStringExtra("error_info");
            if (nResult == 0) {
                Toast.makeText( getActivity(),"switch room success.", Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText( getActivity(),"switch room failed.. error info=" + strErrInfo, Toast.LENGTH_SHORT).show();
            }
        }
        else if (ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_ROOM_MANAGEMENT_OPERATOR == type)
        {
            // Labels indexed by OperateType, so OperateType is expected to lie between 0 and 8.
            String[]strName = new String[9];
            strName[0] = "采集";
            strName[1] = "播放";
            strName[2] = "上行";
            strName[3] = "下行";
            strName[4] = "采集上行";
            strName[5] = "播放下行";
            strName[6] = "mic状态";
            strName[7] ="spk状态";
            strName[8] = "禁止操作mic/speak";
            String SenderID = data.getStringExtra("SenderID");
            String ReceiverID = data.getStringExtra("ReceiverID");
            int OperateType = data.getIntExtra("OperateType", -1000);
            int Result = data.getIntExtra("Result", -1000);
            boolean OpenValue = data.getBooleanExtra("OperateValue", false);
            // -1000 is the default for both extras; if either is missing, the event is dropped.
            if (OperateType == -1000 || Result == -1000)
                return;

            String strAcnt = VoiceHelper.getInstance().getIdentifier();
            // When this account sent the request, the event is the reply to it; a request this
            // account received is handled in the else-if below.
            if (SenderID.equals(strAcnt))
            {
                // Types 6 and 7 are state queries, so OpenValue is reported as on or off instead
                // of an on or off action with a result code.
                if (OperateType == 6 || OperateType == 7)
                {
                    Toast.makeText(getActivity(),String.format("发送给id:%s 的%s操作,结果:%s",ReceiverID,strName[OperateType],OpenValue ? "开" : "关"), Toast.LENGTH_LONG).show();
                }
                else
                {
                    Toast.makeText(getActivity(),String.format("发送给id:%s 的%s%s操作,结果:%d",ReceiverID,strName[OperateType],OpenValue ? "开" : "关",Result), Toast.LENGTH_LONG).show();
                }
            }
            else if (ReceiverID.equals(strAcnt) || ReceiverID.equals("ALL"))
            {
                // The dialogs and logs in this switch only run for Result 0; failed requests skip
                // to the Toast logic below.
                if (Result == 0)//操作成功
                {
                    switch (OperateType)
                    {
                        case 0://ROOM_MANAGEMENT_CAPTURE_OP -- 采集
                        {
                            if (OpenValue)
                            {
                                // The dialog cannot be cancelled, so the user must choose: "开"
                                // turns on local capture and "关" does nothing.
                                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                dialog.setTitle("是否要打开设备采集");
                                dialog.setMessage("");
                                dialog.setCancelable(false);
                                dialog.setPositiveButton("开", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        ITMGContext.GetInstance(getActivity()).GetAudioCtrl().EnableAudioCaptureDevice(true);
                                    }
                                });
                                dialog.setNegativeButton("关", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                dialog.show();
                            }
                            else
                            {
                                // A close request (OpenValue false) for capture gets no dialog,
                                // only this log plus the Toast further down.
                                Log.d(TAG, "ROOM_MANAGEMENT_CAPTURE_OP 没有权限!");
                            }
                        }
                        break;
                        case 1://ROOM_MANAGEMENT_PLAY_OP -- 播放
                        {
                            Log.d(TAG, "call back OperateType = ITMGContext.ITMG_ROOM_MANAGEMENT_PLAY_OP");

                        }
                        break;
                        case 2://AUDIO_SEND_OP -- 上行
                        {
                            if (OpenValue)
                            {
                                // Same non-cancellable confirmation as case 0, but the positive
                                // button turns on local audio sending.
                                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                dialog.setTitle("是否要打开上行");
                                dialog.setMessage("");
                                dialog.setCancelable(false);
                                dialog.setPositiveButton("开", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        ITMGContext.GetInstance(getActivity()).GetAudioCtrl().EnableAudioSend(true);
                                    }
                                });
                                dialog.setNegativeButton("关", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                dialog.show();
                            }
                            else
                            {
                                Log.d(TAG, "AUDIO_SEND_OP 没有权限!");
                            }
                        }
                        break;
                        case 3://ITMG_ROOM_MANAGEMENT_AUDIO_REC_OP -- 下行
                        {
                            Log.d(TAG, "ITMG_ROOM_MANAGEMENT_AUDIO_REC_OP 返回!");
                        }
                        break;
                        case 4://ITMG_ROOM_MANAGEMENT_MIC_OP -- 采集上行
                        {
                            if (OpenValue)
                            {
                                // Confirming turns on capture and sending together through
                                // EnableMic.
                                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                dialog.setTitle("是否要打开采集和上行");
                                dialog.setMessage("");
                                dialog.setCancelable(false);
                                dialog.setPositiveButton("开", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        ITMGContext.GetInstance(getActivity()).GetAudioCtrl().EnableMic(true);
                                    }
                                });
                                dialog.setNegativeButton("关", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                dialog.show();
                            }
                            else
                            {
                                Log.d(TAG, "ITMG_ROOM_MANAGEMENT_MIC_OP 没有权限!");
                            }

                        }
                        break;
                        case 5://ROOM_MANAGEMENT_SPEAKER_OP -- 播放下行
                        {
                            Log.d(TAG, "ITMG_ROOM_MANAGEMENT_SPEAKER_OP 返回");
                        }
                        break;
                        default:
                            break;

                    }
                }
                // Types 1, 3, 5, 6, 7 and 8 always get a Toast; types 0, 2 and 4 get one only when
                // OpenValue is false, because an open request already showed a dialog (if Result
                // was 0).
                if ((OperateType == 6) || (OperateType == 7) || (OperateType == 5) ||
                        (OperateType == 3) ||(OperateType == 1) ||(OperateType == 8 ))
                {
                    if (OperateType == 6 || OperateType == 7)
                    {
                        Toast.makeText(getActivity(),String.format("收到来自id:%s 的%s操作,结果:%s",SenderID,
                                strName[OperateType],OpenValue ? "开" : "关"), Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        Toast.makeText(getActivity(),String.format("收到来自id:%s 的%s%s操作,结果:%d",SenderID,strName[OperateType],OpenValue ? "开" : "关",Result), Toast.LENGTH_LONG).show();
                    }
                }
                else if (!OpenValue)
                {
                    // Example: OperateType 2 with OpenValue false shows label index 2, "关" and the
                    // result; with OpenValue true and Result 0 the dialog appears and no Toast is
                    // shown.
                    Toast.makeText( getActivity(),String.format("收到来自id:%s 的%s%s操作,结果:%d",SenderID,strName[OperateType],OpenValue ? "开" : "关",Result), Toast.LENGTH_LONG).show();
                }
            }

        }
        else if (ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_REALTIME_ASR == type)
        {
            int result = data.getIntExtra("result", 0);
            int sub_event = data.getIntExtra("sub_event", 0);
            // sub_event 1 carries one recognition result, which is combined with a route and
            // quality snapshot and logged.
            if (sub_event == 1)
            {
                String asrInfo ="";
                // Locals shadow the fields, as in taskTips, so this query leaves the pending route
                // lists alone.
                ArrayList<String> sendArraylist = new ArrayList<String>();
                ArrayList<String> recvArraylist = new ArrayList<String>();
                asrInfo =  asrInfo + " \n"+" \n"+ " ASR: "+"\n ";
                asrInfo =  asrInfo + data.getIntExtra("index", -1);
                asrInfo =  asrInfo + " \n slice_type:" + data.getIntExtra("slice_type", -1);
                asrInfo =  asrInfo + " \n voice_text_str" + data.getStringExtra("voice_text_str");
                asrInfo += "\nAudioRoute :"+"\n";
                ITMGContext.ITMG_SERVER_AUDIO_ROUTE_SEND_TYPE sendtype = ITMGContext.GetInstance(getActivity()).GetRoom().GetCurrentSendAudioRoute(sendArraylist);
                ITMGContext.ITMG_SERVER_AUDIO_ROUTE_RECV_TYPE recvtype = ITMGContext.GetInstance(getActivity()).GetRoom().GetCurrentRecvAudioRoute(recvArraylist);
                if(sendtype != ITMGContext.ITMG_SERVER_AUDIO_ROUTE_SEND_TYPE.AUDIO_ROUTE_SEND_INQUIRE_ERROR)
                {
                    asrInfo += "SendType : " + sendtype.getValue() + "\n";
                    asrInfo += sendArraylist.toString() + "\n";
                }

                if(recvtype != ITMGContext.ITMG_SERVER_AUDIO_ROUTE_RECV_TYPE.AUDIO_ROUTE_RECV_INQUIRE_ERROR)
                {
                    asrInfo += "RecvType : " + recvtype.getValue() + "\n";
                    asrInfo += recvArraylist.toString() + "\n";
                }
                asrInfo += ITMGContext.GetInstance(getActivity()).GetRoom().GetQualityTips();
                Log.d(TAG, "REALTIME_ASR 返回 = " + asrInfo);
            }
            else {
                String error_info = data.getStringExtra("error_info");
                String operation = "";
                // sub_event 0 marks ASR as running only when result is 0, while sub_event 2 always
                // clears the flag, whatever its result.
                if (sub_event == 0) {
                    if (result == 0)
                    {
                        isRealTimeASRRunning = true;
                    }

                    operation = "开始 结果:";
                } else if (sub_event == 2) {
                    isRealTimeASRRunning = false;
                    operation = "结束 结果:";
                } else {
                    operation = "操作unknown 结果:";
                }
                // Start, stop and unknown sub-events all end with a Toast that shows the result
                // code and error text.
                Toast.makeText(getActivity(), String.format("%s %d：错误信息：%s ", operation, result, error_info), Toast.LENGTH_SHORT).show();
            }
        }
        else if (ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_CHORUS_EVENT == type)
        {
            int nRet = data.getIntExtra("result", -1);
            data.getStringExtra("error_info");
            String strAccompanier_Openid = data.getStringExtra("Accompanier_Openid");
            // The field is overwritten on every chorus event, before any dialog is built. The
            // button handlers below use this event's sender, so a later chorus event does not
            // change which id an older, still-open dialog accepts or names.
            AccompanimentOpenID = strAccompanier_Openid;//更新最新的合唱伴奏id
            // A missing sub_type gives -1, which matches no branch, so the dialog below appears
            // with its title only.
            int nSubType = data.getIntExtra("sub_type", -1);
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle("合唱请求");
            // Type 7 is an incoming request: confirming starts accompaniment with the sender, and
            // closing stops any running accompaniment.
            if (nSubType == 7)
            {
                dialog.setMessage("收到来自" + strAccompanier_Openid + "的合唱请求 result:" + nRet);
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The sender named in this dialog's message, even if another chorus event
                        // came in after it appeared.
                        int nRet = ITMGContext.GetInstance(getActivity()).GetRoom().StartChorusVocalAccompaniment(strAccompanier_Openid);
                        if (nRet != 0) {
                            AlertDialog.Builder failDialog = new AlertDialog.Builder(getActivity());
                            failDialog.setTitle("失败");
                            failDialog.setMessage("接受来自" + strAccompanier_Openid + "的合唱请求 result:" + nRet);
                            failDialog.show();
                        }
                    }
                });
                dialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // StopChorusVocalAccompaniment takes no id, so it ends whatever chorus
                        // accompaniment is active.
                        int nRet = ITMGContext.GetInstance(getActivity()).GetRoom().StopChorusVocalAccompaniment();
                        if (nRet != 0) {
                            AlertDialog.Builder failDialog = new AlertDialog.Builder(getActivity());
                            failDialog.setTitle("失败");
                            failDialog.setMessage("停止" + strAccompanier_Openid + "的合唱请求 result:" + nRet);
                            failDialog.show();
                        }
                    }
                });
            }
            else if (nSubType == 3)
            {   //发起和对方合唱
                // Type 3 is the outcome of a chorus we started; success invites the user to start
                // the accompaniment.
                if (nRet == 0)
                {
                    dialog.setMessage("发起和" + AccompanimentOpenID + "的合唱成功,可以开启伴奏");
                } else {
                    dialog.setMessage("发起和" + AccompanimentOpenID + "的合唱失败,错误吗" + nRet);
                }
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
            else if (nSubType == 6)
            {
                //终止和对方合唱
                dialog.setMessage("终止和" + AccompanimentOpenID + "的伴唱 操作结果错误码:" + nRet);
            }
            else if (nSubType == 10)
            {
                //和对方的合唱被终止
                dialog.setMessage("和" + AccompanimentOpenID + "的伴唱被终止 操作结果错误码:" + nRet);

            }else if (nSubType == 1)
            {
                // Types 6, 10, 1, 9 and 2 set a message but add no buttons, so the user dismisses
                // them by cancelling.
                dialog.setMessage("超过四秒没到来自" + AccompanimentOpenID + "的信令数据，请检查合唱状态是否正确或对方是否在线");
            }
            else if (nSubType == 9)
            {
                dialog.setMessage("请求被拒绝 " + AccompanimentOpenID);
            }
            else if (nSubType == 2)
            {
                //收到对方发送的信令数据
                dialog.setMessage("收到来自" + AccompanimentOpenID + "的信令数据 ");
            }
            // show runs for every sub_type, so each chorus event opens its own dialog.
            dialog.show();
        }
        else if (ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_CHANGETEAMID == type)
        {
            // The sub_event extra is read but plays no part; the Toast shows the result, the team
            // id (-1 if missing) and the error text.
            int result = data.getIntExtra("result", -1);
            data.getIntExtra("sub_event", -1);
            int teamid = data.getIntExtra("teamid", -1);
            String error_info = data.getStringExtra("error_info");
            Toast.makeText(getActivity(), String.format("change teamid errorcode %d, teamid:%d  错误信息：%s ", result, teamid,error_info), Toast.LENGTH_SHORT).show();
        }
        else if (ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_HARDWARE_TEST_RECORD_FINISH == type) {
            // Both hardware-test results default to -1 when the extra is missing.
            int result = data.getIntExtra("result", -1);
            Toast.makeText(getActivity(), String.format("测试录制结束 结果: %d", result), Toast.LENGTH_SHORT).show();
        }
        else if (ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_HARDWARE_TEST_PREVIEW_FINISH == type) {
            int result = data.getIntExtra("result", -1);
            Toast.makeText(getActivity(), String.format("测试延迟预览结束 结果: %d", result), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns UI slider values into engine karaoke settings, with EQ bands mapped linearly around 50
     * and harmonic and reverb values scaled by 1/100.
     */
    public void setKaraokeEffect(int nEQ32HZ,
                                 int nEQ64HZ,
                                 int nEQ128HZ,
                                 int nEQ250HZ,
                                 int nEQ500HZ,
                                 int nEQ1KHZ,
                                 int nEQ2KHZ,
                                 int nEQ4KHZ,
                                 int nEQ8KHZ,
                                 int nEQ16KHZ,
                                 int nEQMasterGain,
                                 int nHarmonicGain,
                                 int nHarmonicStartFrequency,
                                 int nHarmonicBassControl,
                                 int nReverbSize,
                                 int nReverbDepth,
                                 int nReverbGain,
                                 int nReverbEchoDepth
    )
    {
            ITMGAudioEffectCtrl.ITMG_VOICE_TYPE_EQUALIZER myEq = new ITMGAudioEffectCtrl.ITMG_VOICE_TYPE_EQUALIZER();
            // (n - 50) * 24 / 100: 0 gives -12, 50 gives 0, 75 gives 6, 100 gives 12; inputs
            // outside 0 to 100 are not clamped and go beyond that range.
            myEq.EQUALIZER_32HZ = (float) ((nEQ32HZ - (float) 50) * (float) 24 / 100.0);//范围： -12 ~ 12
            myEq.EQUALIZER_64HZ = (float) ((nEQ64HZ - (float) 50) * (float) 24 / 100.0);//范围： -12 ~ 12
            myEq.EQUALIZER_128HZ = (float) ((nEQ128HZ - (float) 50) * (float) 24 / 100.0);//范围： -12 ~ 12
            myEq.EQUALIZER_250HZ = (float) ((nEQ250HZ - (float) 50) * (float) 24 / 100.0);//范围： -12 ~ 12
            myEq.EQUALIZER_500HZ = (float) ((nEQ500HZ - (float) 50) * (float) 24 / 100.0);//范围： -12 ~ 12
            myEq.EQUALIZER_1KHZ = (float) ((nEQ1KHZ - (float) 50) * (float) 24 / 100.0);//范围： -12 ~ 12
            myEq.EQUALIZER_2KHZ = (float) ((nEQ2KHZ - (float) 50) * (float) 24 / 100.0);//范围： -12 ~ 12
            myEq.EQUALIZER_4KHZ = (float) ((nEQ4KHZ - (float) 50) * (float) 24 / 100.0);//范围： -12 ~ 12
            myEq.EQUALIZER_8KHZ = (float) ((nEQ8KHZ - (float) 50) * (float) 24 / 100.0);//范围： -12 ~ 12
            myEq.EQUALIZER_16KHZ = (float) ((nEQ16KHZ - (float) 50) * (float) 24 / 100.0);//范围： -12 ~ 12
            myEq.EQUALIZER_MASTER_GAIN = (float) ((nEQMasterGain - (float) 50) * (float) 24 / 100.0);//范围： -12 ~ 12

            ITMGAudioEffectCtrl.ITMG_VOICE_TYPE_REVERB myReverb = new ITMGAudioEffectCtrl.ITMG_VOICE_TYPE_REVERB();
            // n / 100: 35 gives 0.35 and 100 gives 1.0; nothing clamps the input, so 150 would
            // send 1.5.
            myReverb.HARMONIC_GAIN = (float) (nHarmonicGain * 1.0 / 100);//0~1
            // Uses the same 1/100 scaling as the other fields, so a slider value of 40 becomes
            // 0.4.
            myReverb.HARMONIC_START_FREQUENCY = (float) (nHarmonicStartFrequency * 1.0 / 100);
            myReverb.HARMONIC_BASS_CONTROL = (float) (nHarmonicBassControl * 1.0 / 100);//0~1
            myReverb.REVERB_SIZE = (float) (nReverbSize * 1.0 / 100);//0~1
            myReverb.REVERB_DEPTH = (float) (nReverbDepth * 1.0 / 100);//0~1
            myReverb.REVERB_GAIN = (float) (nReverbGain * 1.0 / 100);//0~1
            myReverb.REVERB_ECHO_DEPTH = (float) (nReverbEchoDepth * 1.0 / 100);//0~1

            // EQ and reverb are applied together in one SetKaraokeType call, unlike
            // enableKaraokeEffect, which passes a preset number.
            ITMGContext.GetInstance(getActivity()).GetAudioEffectCtrl().SetKaraokeType(myEq, myReverb);
    }


    /**
     * Has an empty body, so calling it changes no state and leaves this helper registered with the
     * dispatcher.
     */
    public void rmAllListeners() {
    }
}
