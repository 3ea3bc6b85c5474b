/*
 * Gson-mapped voice settings with optional app ID and key strings, null when absent.
 */
package vng.com.passservice

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Voice(
    @field:SerializedName("appID")
    val appID: String? = null,

    @field:SerializedName("key")
    val key: String? = null
) : Serializable
