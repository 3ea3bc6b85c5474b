/*
 * Helpers for a Gradle build that edits an Android manifest held as a Groovy Node tree and
 * flattens settings objects into string maps. Each add* function builds a detached Node. It
 * appends the node only if hasNode finds no child with the same tag and android:name; otherwise it
 * prints the existing one from getNode.
 */
package vng.com.passservice

import com.google.gson.FieldNamingPolicy
import com.google.gson.annotations.SerializedName
import groovy.namespace.QName
import groovy.util.Node
import groovy.util.NodeList
import java.lang.reflect.Field
import java.util.Locale

/**
 * Only the first character changes, titlecased in the default locale when it is lowercase, so
 * "fooBar" becomes "FooBar". An empty string is returned as is.
 */
fun String.capitalize(): String {
    return if (isNotEmpty()) {
        buildString {
            val firstChar = this@capitalize.toCharArray().first()
            append(
                if (firstChar.isLowerCase()) {
                    firstChar.titlecase(Locale.getDefault())
                } else {
                    firstChar.toString()
                }
            )
            append(this@capitalize.substring(1))
        }
    } else {
        this
    }
}

fun Node.hasNode(nodeName: String, nameAttributeValue: String): Boolean {
    // Children are selected by tag and then matched on the android:name attribute in the Android
    // namespace. A child that is not a Node never matches.
    return (this[nodeName] as NodeList).any {
        (it as? Node)?.attributes()?.get(QName("http://schemas.android.com/apk/res/android", "name")) == nameAttributeValue
    }
}

fun Node.addNodeIfNotExist(childNode: Node) {
    // A child with no tag name or no android:name attribute is skipped without being appended.
    val nodeName = childNode.name()?.toString() ?: return
    val nameAttributeValue = childNode.attributes()["android:name"]?.toString() ?: return

    if (hasNode(nodeName, nameAttributeValue)) {
        println("$nodeName with name attribute $nameAttributeValue already exists ${getNode(
            nodeName,
            nameAttributeValue
        )}")
    } else {
        append(childNode)
    }
}

fun Node.getNode(nodeName: String, nameAttributeValue: String): Node? {
    // Returns the last matching child, or null when none match; here it is used only for the
    // duplicate message.
    return (this[nodeName] as NodeList).lastOrNull { node ->
        (node as? Node)?.attributes()?.get(QName("http://schemas.android.com/apk/res/android", "name")) == nameAttributeValue
    } as Node?
}

fun String.camelToSnakeCase(): String {
    // Puts an underscore before an uppercase run that follows a lowercase letter, then lowercases
    // everything: "regionCode" gives "region_code" and "accountID" gives "account_id".
    return this.replace("([a-z])([A-Z]+)".toRegex(), "$1_$2").lowercase(Locale.ENGLISH)
}

// Collects the non-null fields, keyed by the snake-cased prefix and serialized field name.
fun Any.read(prefix: String): HashMap<String, String> {
    val map: HashMap<String, String> = HashMap()
    javaClass.declaredFields.forEach { field ->
        val fieldName = getFieldName(field).camelToSnakeCase()
        println("${prefix.camelToSnakeCase()}_${fieldName}")
        field.get(this)?.let {
            map["${prefix.camelToSnakeCase()}_${fieldName}"] = it.toString()
        }
    }
    return map
}

fun getFieldName(field: Field): String {
    // The SerializedName value wins, so keys follow the JSON names; without it the Java field name
    // is used as is.
    field.isAccessible = true
    val gsonFieldNameAnnotation = field.getAnnotation(
        SerializedName::class.java
    )
    return if (gsonFieldNameAnnotation != null) {
        gsonFieldNameAnnotation.value
    } else {
        FieldNamingPolicy.IDENTITY.translateName(field)
    }
}

fun Node.addMetaData(name: String, value: String?) {
    // The node has no parent until it is appended, so an existing entry with the same android:name
    // leaves the tree unchanged. A null value still goes into the attribute map.
    val node =
        Node(
            null,
            "meta-data",
            mapOf("android:name" to name, "android:value" to value)
        )

    val nodeName = node.name()?.toString() ?: return
    val nameAttributeValue = node.attributes()["android:name"]?.toString() ?: return

    if (hasNode(nodeName, nameAttributeValue)) {
        println("$nodeName with name attribute $nameAttributeValue already exists ${getNode(
            nodeName,
            nameAttributeValue
        )}")
    } else {
        append(node)
    }
}

fun Node.addProvider(authorities: String, name: String) {
    // The provider is exported and deduplicated by android:name, as meta-data is.
    val node =
        Node(
            null,
            "provider", mapOf(
                "android:authorities" to authorities,
                "android:name" to name,
                "android:exported" to "true"
            )
        )

    val nodeName = node.name()?.toString() ?: return
    val nameAttributeValue = node.attributes()["android:name"]?.toString() ?: return

    if (hasNode(nodeName, nameAttributeValue)) {
        println("$nodeName with name attribute $nameAttributeValue already exists ${getNode(
            nodeName,
            nameAttributeValue
        )}")
    } else {
        append(node)
    }
}

fun Node.addActivity(
    name: String,
    configChanges: String? = null,
    launchMode: String? = null,
    intentFilters: List<IntentFilterData> = listOf(),
) {
    // android:name and android:exported are always set; configChanges and launchMode are added
    // only when given.
    val extras = mutableMapOf("android:name" to name, "android:exported" to "true")

    configChanges?.let {
        extras["android:configChanges"] = it
    }
    launchMode?.let {
        extras["android:launchMode"] = it
    }

    val node = Node(
        null,
        "activity",
        extras
    )

    intentFilters.forEach {
        // Passing a parent to the Node constructor attaches each intent-filter to the activity,
        // and each action, category and data entry to its filter, with no explicit append.
        val intentFilter = Node(node, "intent-filter")
        it.actions.forEach { action ->
            Node(intentFilter, "action", mapOf("android:name" to action))
        }
        it.categories.forEach { category ->
            Node(intentFilter, "category", mapOf("android:name" to category))
        }
        it.schemes.forEach { scheme ->
            Node(intentFilter, "data", mapOf("android:scheme" to scheme))
        }
    }

    val nodeName = node.name()?.toString() ?: return
    val nameAttributeValue = node.attributes()["android:name"]?.toString() ?: return

    if (hasNode(nodeName, nameAttributeValue)) {
        println("$nodeName with name attribute $nameAttributeValue already exists ${getNode(
            nodeName,
            nameAttributeValue
        )}")
    } else {
        append(node)
    }
}
