/*
 * Stand-in for the native game library libgame.so (outside code): the engine's Lua bridge
 * natives. The Lua side is not here: each call is recorded (record.h), and the retain counts of
 * Lua function references are kept as the engine keeps them.
 */
#include "record.h"

#define MAX_REFS 1024
static int retained[MAX_REFS];

JNIEXPORT jint JNICALL Java_org_cocos2dx_lib_Cocos2dxLuaJavaBridge_callLuaFunctionWithString(JNIEnv *env,
        jclass cls, jint luaFunctionId, jstring value) {
    Line l; begin(&l, "callLuaFunctionWithString"); add_int(&l, luaFunctionId); add_str(&l, env, value);
    record(env, &l);
    return 0;
}

JNIEXPORT jint JNICALL Java_org_cocos2dx_lib_Cocos2dxLuaJavaBridge_callLuaGlobalFunctionWithString(JNIEnv *env,
        jclass cls, jstring name, jstring value) {
    Line l; begin(&l, "callLuaGlobalFunctionWithString"); add_str(&l, env, name); add_str(&l, env, value);
    record(env, &l);
    return 0;
}

JNIEXPORT jint JNICALL Java_org_cocos2dx_lib_Cocos2dxLuaJavaBridge_retainLuaFunction(JNIEnv *env,
        jclass cls, jint luaFunctionId) {
    Line l; begin(&l, "retainLuaFunction"); add_int(&l, luaFunctionId); record(env, &l);
    if (luaFunctionId < 0 || luaFunctionId >= MAX_REFS) return 0;
    return ++retained[luaFunctionId];
}

JNIEXPORT jint JNICALL Java_org_cocos2dx_lib_Cocos2dxLuaJavaBridge_releaseLuaFunction(JNIEnv *env,
        jclass cls, jint luaFunctionId) {
    Line l; begin(&l, "releaseLuaFunction"); add_int(&l, luaFunctionId); record(env, &l);
    if (luaFunctionId < 0 || luaFunctionId >= MAX_REFS || retained[luaFunctionId] == 0) return 0;
    return --retained[luaFunctionId];
}
