/*
 * Part of the stand-in for the native game (stubs/native): the C stand-ins report here each call
 * that reaches the native side, as a line naming the call and its arguments. The start prints them
 * and the tests read them.
 */
package nativegame;

import java.util.ArrayList;
import java.util.List;

public final class NativeCalls {
    private static final List<String> calls = new ArrayList<String>();

    static synchronized void record(String call) {
        System.out.println("[native] " + call);
        calls.add(call);
    }

    public static synchronized List<String> all() {
        return new ArrayList<String>(calls);
    }

    public static synchronized void clear() {
        calls.clear();
    }
}
