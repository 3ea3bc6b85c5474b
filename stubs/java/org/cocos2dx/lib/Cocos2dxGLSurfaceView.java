/*
 * Stand-in for the Cocos2d-x engine's GL view (outside code). The last view created is the one
 * getInstance returns; queueEvent runs the task at once, since no GL thread renders here.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private static Cocos2dxGLSurfaceView mCocos2dxGLSurfaceView;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        mCocos2dxGLSurfaceView = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return mCocos2dxGLSurfaceView;
    }

    @Override
    public void queueEvent(Runnable runnable) {
        // GLSurfaceView instead queues it, returning before the render thread runs it.
        runnable.run();
    }
}
