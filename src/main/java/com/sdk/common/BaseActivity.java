/*
 * Provides a base for platform-specific login, sharing and invite hooks, which are all empty here,
 * plus shared helpers. The game's Activity and the loading dialog are held in static fields, so
 * every instance shares them. setCurrentActivity must run before showLoading, because the dialog
 * is built on that Activity. getDevice_Info reads Build fields into a single string.
 */
package com.sdk.common;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import utils.common.MyProgressDialog;

public class BaseActivity {
    public interface ICallllBack {
        public void onCallBack(String result);
    }

    /**
     * Set only by setCurrentActivity and shared by all instances; showLoading builds its dialog on
     * it.
     */
    protected static Activity _gameActivity;


    public static void setCurrentActivity(Activity activity) {
        _gameActivity = activity;
    }

    public void showFloatButton(int xpos, int ypos, boolean isShowFloatButton){

    }

    public void sharing(SDKSharingVO sharingInfo) {
    }

    /**
     * 登录
     */
    public void login() {

    }

    public void logout() {

    }


    /**
     * 登录
     */
    public void login(int type) {

    }

    /**
     * 初始化sdk
     */
    public void initSdk() {

    }

    public void getBinduid(int loginType, String uid){

    }

    public void getFaceBookListAsyn(int callbackFunc) {
    }

    public void inviteFriends(SDKSharingVO sharingInfo) {
    }

    public void sendRequest(String _shareTo, String _message, String _data) {

    }

    public void deleteRequest(){

    }

    /**
     * Static, so there is at most one tracked loading dialog across all instances.
     */
    private static MyProgressDialog progressDialog;

    //展示菊花代码
    protected void showLoading() {
        // Returns early while a dialog is tracked, so repeated calls never stack dialogs.
        if (progressDialog != null) return;
        progressDialog = new MyProgressDialog(_gameActivity);
        progressDialog.setMessage("loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    protected void showLoading(String loadMessage) {
        // This overload skips that check and always replaces the tracked dialog, hiding the one
        // shown before.
        hideLoading();
        progressDialog = new MyProgressDialog(_gameActivity);
        progressDialog.setMessage(loadMessage);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    //取消菊花代码
    protected void hideLoading() {
        if (null != progressDialog) {
            progressDialog.cancel();
            // Clearing the field lets the next showLoading() call create a new dialog instead of
            // returning early.
            progressDialog = null;
        }
    }

    protected boolean isShowing() {
        // Stays false when no dialog is tracked, so callers need no null check.
        boolean isShow = false;
        if (null != progressDialog)
            isShow = progressDialog.isShowing();

        return isShow;
    }

    public static String getDevice_Info() {

        // Returned unchanged if reading the Build fields throws.
        String deviceInfo = "";

        try {
            String mModel = Build.MODEL;
            String mCarrier = Build.MANUFACTURER;
            String mPackage = Build.PRODUCT;
            String mVersion_Release = Build.VERSION.RELEASE;

            Map<String, String> map = new HashMap<String, String>();

            map.put("model", mModel);
            map.put("carrier", mCarrier);
            map.put("product", mPackage);
            map.put("osversion", mVersion_Release);
            map.put("osname", "android");

            // HashMap.toString gives text like {model=X, osname=android, ...}, with entry order
            // not fixed.
            deviceInfo = map.toString();

        } catch (Exception e) {
            Log.i("baseActiviy", e.getMessage());
        }

        return deviceInfo;
    }
}
