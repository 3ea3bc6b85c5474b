/*
 * Stand-in for the Cocos2d-x Lua bridge (outside code). As in the engine these calls are native:
 * stubs/native/game.c, the stand-in for the game's library, receives them.
 */
package org.cocos2dx.lib;

public class Cocos2dxLuaJavaBridge {
    public static native int callLuaFunctionWithString(int luaFunctionId, String value);

    public static native int callLuaGlobalFunctionWithString(String luaFunctionName, String value);

    public static native int retainLuaFunction(int luaFunctionId);

    public static native int releaseLuaFunction(int luaFunctionId);
}
