/*
 * One group/module pair to exclude from a Dependency; JSON must supply both.
 */
package vng.com.passservice

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DependencyExclude(
    @SerializedName("group") val group: String,
    @SerializedName("module") val module: String,
) : Serializable
