/*
 * Gson-mapped payment settings read from JSON by the keys in SerializedName. Every field is an
 * optional string that stays null when its key is absent.
 */
package vng.com.passservice

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Payment(
    @field:SerializedName("clientKey")
    val clientKey: String? = null,

    @field:SerializedName("paymentAppID")
    val paymentAppID: String? = null,

    @field:SerializedName("paymentPrivateKey")
    val paymentPrivateKey: String? = null,

    @field:SerializedName("rewardSecretKey")
    val rewardSecretKey: String? = null,

    @field:SerializedName("secretKey")
    val secretKey: String? = null,

    @field:SerializedName("shopFrontID")
    val shopFrontID: String? = null
) : Serializable
