/*
 * Extension settings with variant filter strings and a key-hash-check switch that is off by
 * default.
 */
package vng.com.passservice

open class VGSDKPluginExtension {
    var variantFilters: List<String> = emptyList()
    var disableKeyHashCheck: Boolean = false
}
