/*
 * Gson-mapped settings holding an optional app ID and server URL, null when absent.
 */
package vng.com.passservice

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ThinkingData(
    @field:SerializedName("appID")
    val appID: String? = null,

    @field:SerializedName("serverURL")
    val serverURL: String? = null
) : Serializable
