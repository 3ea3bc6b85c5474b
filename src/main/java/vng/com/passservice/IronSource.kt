/*
 * Serializable holder for a single optional appKey read from JSON.
 */
package vng.com.passservice

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class IronSource(
    @SerializedName("appKey")
    val appKey: String? = null
) : Serializable
