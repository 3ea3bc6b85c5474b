/*
 * Enumerates social login kinds, each tied to one LoginType. Gson reads either the SerializedName
 * value or its alternate and writes the value, so the JSON spellings differ from the Kotlin names.
 */
package vng.com.passservice

import com.google.gson.annotations.SerializedName

enum class SocialType(internal val loginType: LoginType) {
    @SerializedName(value = "Unknown", alternate = ["UNKNOWN"])
    UNKNOWN(LoginType.UNKNOWN),

    @SerializedName(value = "Facebook", alternate = ["FACEBOOK"])
    FACEBOOK(LoginType.FACEBOOK),

    @SerializedName(value = "Zalo", alternate = ["ZALO"])
    ZALO(LoginType.ZALO),

    @SerializedName(value = "ZingID", alternate = ["ZINGID"])
    ZINGID(LoginType.ZINGID),

    @SerializedName(value = "Google", alternate = ["GOOGLE"])
    GOOGLE(LoginType.GOOGLE),

    @SerializedName(value = "Email", alternate = ["EMAIL"])
    EMAIL(LoginType.EMAIL),

    @SerializedName(value = "Guest", alternate = ["GUEST"])
    GUEST(LoginType.GUEST),

    @SerializedName(value = "Instagram", alternate = ["INSTAGRAM"])
    INSTAGRAM(LoginType.INSTAGRAM),

    @SerializedName(value = "Apple", alternate = ["APPLE"])
    APPLE(LoginType.APPLE),

    @SerializedName(value = "Ciam", alternate = ["CIAM"])
    CIAM(LoginType.CIAM),

    /**
     * GGID has no alternate, so only the exact text GGID is read for it.
     */
    @SerializedName(value = "GGID")
    GGID(LoginType.GGID),

    /**
     * PHONE reads from "PH" or "VGA_PHONE", while code that uses the Kotlin name sees "PHONE".
     */
    @SerializedName(value = "PH", alternate = ["VGA_PHONE"])
    PHONE(LoginType.VGA_PHONE);

    companion object {
        internal fun createFromLoginType(loginType: LoginType): SocialType {
            // A linear scan that matches by identity; a LoginType with no matching entry falls
            // back to UNKNOWN.
            for (socialType in entries) if (socialType.loginType === loginType) return socialType
            return UNKNOWN
        }
    }
}
