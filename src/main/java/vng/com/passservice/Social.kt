/*
 * Gson-mapped settings for one social login provider, held as a value in a map keyed by
 * SocialType. Every field is an optional string that is null when the JSON omits its key, so one
 * class serves providers that use different subsets of fields.
 */
package vng.com.passservice

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Social(
    @field:SerializedName("appID")
    val appID: String? = null,

    @field:SerializedName("clientId")
    val clientId: String? = null,

    @field:SerializedName("clientToken")
    val clientToken: String? = null,

    @field:SerializedName("name")
    val name: String? = null,

    @field:SerializedName("redirectUrl")
    val redirectUrl: String? = null,

    @field:SerializedName("secretKey")
    val secretKey: String? = null,

    @field:SerializedName("siak")
    val siak: String? = null,

    @field:SerializedName("facebookClientToken")
    val facebookClientToken: String? = null,

    @field:SerializedName("adMobId")
    val adMobId: String? = null
) : Serializable
