/*
 * Keys of GameConfig.mavens; Gson maps each JSON name to its constant.
 */
package vng.com.passservice

import com.google.gson.annotations.SerializedName

enum class MavenModule {
    @SerializedName("VGA")
    VGA,

    @SerializedName("IronSource")
    IronSource,

    @SerializedName("Other")
    Other
}
