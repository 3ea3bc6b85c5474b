/*
 * Describes one dependency read from JSON: its configuration, its notation, optional group/module
 * exclusions, and whether it is a Gradle notation or a file. getConfigurationName maps the stored
 * configuration onto a variant's own configuration.
 */
package vng.com.passservice

import com.android.build.api.variant.Variant
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.gradle.configurationcache.extensions.capitalized

class Dependency(
    @SerializedName("configurationName") val configurationName: String,
    @SerializedName("dependencyNotation") val dependencyNotation: String,
    @SerializedName("dependencyExclude") val dependencyExclude: List<DependencyExclude>? = null,
    @SerializedName("type") val type: DependencyType
) : Serializable {

    /**
     * For variant "release", api gives "releaseApi", kapt gives "kaptRelease" with the variant
     * name capitalized, and implementation gives "releaseImplementation". Any other name is
     * returned unchanged.
     */
    fun getConfigurationName(variant: Variant) = when(configurationName) {
        "api" -> {
            variant.name + "Api"
        }
        "kapt" -> {
            "kapt" + variant.name.capitalized()
        }
        "annotationProcessor" -> {
            variant.name + "AnnotationProcessor"
        }
        "implementation" -> {
            variant.name + "Implementation"
        }
        else -> {
            configurationName
        }
    }
}
