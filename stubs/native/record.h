/*
 * Shared by the native stand-ins: each native call is written as one line, its name and its
 * arguments, and handed to nativegame.NativeCalls.record, where the start prints it and the tests
 * read it.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

typedef struct { char text[4096]; size_t len; } Line;

static void add(Line *line, const char *format, ...) {
    va_list args;
    va_start(args, format);
    if (line->len < sizeof(line->text))
        line->len += vsnprintf(line->text + line->len, sizeof(line->text) - line->len, format, args);
    if (line->len > sizeof(line->text) - 1) line->len = sizeof(line->text) - 1;
    va_end(args);
}

static void begin(Line *line, const char *name) {
    line->len = 0;
    add(line, "%s(", name);
}

static void sep(Line *line) {
    if (line->text[line->len - 1] != '(') add(line, ", ");
}

static void add_str(Line *line, JNIEnv *env, jstring value) {
    sep(line);
    if (value == NULL) { add(line, "null"); return; }
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    add(line, "\"%s\"", chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
}

static void add_bool(Line *line, jboolean value) { sep(line); add(line, value ? "true" : "false"); }
static void add_int(Line *line, jint value) { sep(line); add(line, "%d", (int) value); }
static void add_float(Line *line, jfloat value) { sep(line); add(line, "%g", (double) value); }

static void record(JNIEnv *env, Line *line) {
    add(line, ")");
    jclass calls = (*env)->FindClass(env, "nativegame/NativeCalls");
    if (calls == NULL) return;
    jmethodID method = (*env)->GetStaticMethodID(env, calls, "record", "(Ljava/lang/String;)V");
    jstring text = (*env)->NewStringUTF(env, line->text);
    (*env)->CallStaticVoidMethod(env, calls, method, text);
    (*env)->DeleteLocalRef(env, text);
    (*env)->DeleteLocalRef(env, calls);
}
