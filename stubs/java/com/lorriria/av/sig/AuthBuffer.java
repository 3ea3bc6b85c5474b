/*
 * Stand-in for the voice SDK's auth buffer generator (com.lorriria.av.sig).
 */
package com.lorriria.av.sig;

public class AuthBuffer {
    private static final AuthBuffer instance = new AuthBuffer();

    public static AuthBuffer getInstance() {
        return instance;
    }

    public byte[] genAuthBuffer(int appId, String roomId, String openId, String key) {
        return new byte[0];
    }
}
