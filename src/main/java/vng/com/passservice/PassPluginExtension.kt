/*
 * Extension settings holder with a list of variant filter strings, empty unless set.
 */
package vng.com.passservice

open class PassPluginExtension {
    var variantFilters: List<String> = emptyList()
}
