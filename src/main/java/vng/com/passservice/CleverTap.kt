/*
 * CleverTap settings read by Gson: account id, token and region code, each null when absent from
 * JSON.
 */
package vng.com.passservice

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CleverTap(
    @SerializedName("accountId") val accountId: String? = null,
    @SerializedName("accountToken") val accountToken: String? = null,
    @SerializedName("regionCode") val regionCode: String? = null,
) : Serializable
