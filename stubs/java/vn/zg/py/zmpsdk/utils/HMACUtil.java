/*
 * Stand-in for the ZaloPay SDK's MAC helper (vn.zg.py.zmpsdk.utils.HMACUtil), which can't be had:
 * a real HMAC (javax.crypto) as lower-case hex.
 */
package vn.zg.py.zmpsdk.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMACUtil {
	/** The algorithms by number. */
	public static final List<String> HMACS = Arrays.asList("HmacMD5", "HmacSHA256", "HmacSHA512");

	/** The HMAC of data under key with the algorithm, in hex; null when it can't be made (no key). */
	public static String HMacHexStringEncode(String algorithm, String key, String data) {
		try {
			Mac mac = Mac.getInstance(algorithm);
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm));
			StringBuilder hex = new StringBuilder();
			for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
