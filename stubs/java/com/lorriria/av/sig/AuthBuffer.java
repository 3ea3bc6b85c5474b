/*
 * Stand-in for the voice SDK's auth buffer generator (com.lorriria.av.sig): the app id, room id
 * and user, one a line, then an HMAC-SHA256 hex of them keyed with the app key.
 */
package com.lorriria.av.sig;

import java.math.BigInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AuthBuffer {
    private static final AuthBuffer instance = new AuthBuffer();

    public static AuthBuffer getInstance() {
        return instance;
    }

    public byte[] genAuthBuffer(int appId, String roomId, String openId, String key) {
        try {
            String text = appId + "\n" + roomId + "\n" + openId;
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
            return (text + "\n" + String.format("%064x", new BigInteger(1, mac.doFinal(text.getBytes("UTF-8"))))).getBytes("UTF-8");
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
