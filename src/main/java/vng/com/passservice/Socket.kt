/*
 * Gson-mapped socket settings with optional token and name strings, null when absent.
 */
package vng.com.passservice

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Socket(
    @field:SerializedName("clientToken")
    val clientToken: String? = null,

    @field:SerializedName("name")
    val name: String? = null
) : Serializable
