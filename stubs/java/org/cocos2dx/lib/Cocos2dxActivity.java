/*
 * Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib), which is outside code. It holds
 * only what the game's code uses: the edit dialog style, the GL surface view and runOnGLThread.
 * There is no renderer here: a task for the GL thread runs at once on the caller's thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    protected int editDialogStyle;
    protected Cocos2dxGLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
        setContentView(mGLSurfaceView);
    }

    public void runOnGLThread(Runnable runnable) {
        // Cocos2d-x passes it to mGLSurfaceView.queueEvent instead, returning before it runs.
        runnable.run();
    }
}
