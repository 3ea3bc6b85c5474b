/*
 * Actions, categories and schemes for one intent filter, each empty by default.
 */
package vng.com.passservice

data class IntentFilterData(
    val actions: List<String> = emptyList(),
    val categories: List<String> = emptyList(),
    val schemes: List<String> = emptyList()
)
