/*
 * Marks a dependency as a Gradle notation ("gradle") or a file ("file").
 */
package vng.com.passservice

import com.google.gson.annotations.SerializedName

enum class DependencyType {
    @SerializedName("gradle")
    GRADLE,

    @SerializedName("file")
    FILE
}
