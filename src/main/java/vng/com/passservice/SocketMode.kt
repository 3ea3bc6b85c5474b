/*
 * Socket modes whose JSON names equal their Kotlin names, each carrying a path string such as
 * /sdk.
 */
package vng.com.passservice

import com.google.gson.annotations.SerializedName

enum class SocketMode(internal val value: String) {
    @SerializedName("SDK")
    SDK("/sdk"), @SerializedName("SDK_GOOGLE")
    SDK_GOOGLE("/sdk-google"), @SerializedName("SDK_FACEBOOK")
    SDK_FACEBOOK("/sdk-facebook");
}
