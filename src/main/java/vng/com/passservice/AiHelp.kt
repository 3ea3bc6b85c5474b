/*
 * AIHelp settings read by Gson: app id, key and domain, each null when absent from JSON.
 */
package vng.com.passservice

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AiHelp(
    @SerializedName("appId") val appId: String? = null,
    @SerializedName("appKey") val appKey: String? = null,
    @SerializedName("domain") val domain: String? = null,
) : Serializable
