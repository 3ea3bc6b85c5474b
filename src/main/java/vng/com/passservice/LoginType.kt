package vng.com.passservice

import com.google.gson.annotations.SerializedName

/**
 * Gson writes the numeric string in value, and reading accepts either that or any alternate.
 */
enum class LoginType {
    @SerializedName("0")
    UNKNOWN,
    // Use facebook
    @SerializedName(value = "1", alternate = ["FB"])
    FACEBOOK,
    // Use zalo account
    @SerializedName(value = "2", alternate = ["ZL"])
    ZALO,
    // Use google account
    @SerializedName(value = "3", alternate = ["GG"])
    GOOGLE,
    // Use zing id
    @SerializedName(value = "4", alternate = ["ZM"])
    ZINGID,
    /**
     * No constant maps to "6".
     */
    @SerializedName(value = "5", alternate = ["GU"])
    GUEST,
    // Use GG Apple
    @SerializedName(value = "7", alternate = ["AP"])
    APPLE,
    // Use GG Email
    @SerializedName(value = "8", alternate = ["EM", "VGA_EM"])
    EMAIL,
    /**
     * Negative codes are used only by PROTECT_ACCOUNT and RECOVERY_ACCOUNT.
     */
    @SerializedName(value = "9", alternate = ["CM"])
    CIAM,
    @SerializedName(value = "10", alternate = ["GGID", "VGA"])
    GGID,
    @SerializedName(value = "11", alternate = ["VGA_PH", "PH"])
    VGA_PHONE,
    @SerializedName(value = "100", alternate = ["Instagram"])
    INSTAGRAM,
    // Use Register account login
    @SerializedName(value = "101", alternate = ["Register"])
    REGISTER,
    // Use protect account
    @SerializedName(value = "-100", alternate = ["PA"])
    PROTECT_ACCOUNT,
    // Use recovery account
    @SerializedName(value = "-101", alternate = ["RA"])
    RECOVERY_ACCOUNT
}
