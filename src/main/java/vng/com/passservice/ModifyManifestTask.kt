/*
 * Gradle task that rewrites an Android manifest from a GameConfig. It parses inputManifest with
 * Groovy's XmlParser and makes sure the root declares the android and tools namespaces and holds
 * an <application> element. It then adds meta-data, provider and activity entries for each
 * configured social type and for the cleverTap module, and prints the tree to outputManifest.
 * gameConfig is an @Input, so GameConfig and the types it contains implement Serializable. Any
 * failure after the config check is wrapped in a GradleException, which stops the build.
 */
package vng.com.passservice

import groovy.namespace.QName
import groovy.util.Node
import groovy.util.NodeList
import groovy.xml.XmlNodePrinter
import groovy.xml.XmlParser
import java.io.PrintWriter
import org.gradle.api.DefaultTask
import org.gradle.api.GradleException
import org.gradle.api.file.RegularFileProperty
import org.gradle.api.provider.Property
import org.gradle.api.tasks.Input
import org.gradle.api.tasks.InputFile
import org.gradle.api.tasks.OutputFile
import org.gradle.api.tasks.TaskAction

abstract class ModifyManifestTask : DefaultTask() {

    @get:InputFile
    abstract val inputManifest: RegularFileProperty

    /**
     * Destination file; PrintWriter truncates it, so it holds only the printed tree.
     */
    @get:OutputFile
    abstract val outputManifest: RegularFileProperty

    /**
     * Drives every addition; it must be set, because modifyManifest throws when it is absent.
     */
    @get:Input
    abstract val gameConfig: Property<GameConfig>

    @TaskAction
    fun modifyManifest() {
        logger.lifecycle("🚀 Starting ModifyManifestTask...")

        val inputFile = inputManifest.get().asFile
        val outputFile = outputManifest.get().asFile
        // This check sits before the try block, so a missing config surfaces as
        // IllegalArgumentException rather than wrapped in GradleException.
        val config = gameConfig.orNull ?: throw IllegalArgumentException("❌ GameConfig JSON is missing.")

        logger.lifecycle("🔹 Modifying Manifest: ${inputFile.path}")

        try {
            // XmlParser is namespace-aware by default, so attribute keys such as
            // android:versionCode come back as QName objects that carry their namespace URI.
            val xml = XmlParser().parse(inputFile)
            val attributes = xml.attributes()
            println("attributes before: $attributes")
            var hasAndroidNamespace = false
            var hasToolsNamespace = false
            // Detect whether any root attribute already uses the android / tools namespaces
            for (element in attributes.keys) {
                // Keys that are plain strings rather than QName give null here and count as no
                // match.
                val qname = element as? QName
                println("qname: ${qname?.namespaceURI}")
                // Once a flag is set it stays true; for example, one android:versionCode attribute
                // is enough to mark the android namespace as present.
                hasAndroidNamespace = hasAndroidNamespace || (qname?.namespaceURI?.contains("http://schemas.android.com/apk/res/android") ?: false)
                hasToolsNamespace = hasToolsNamespace || (qname?.namespaceURI?.contains("http://schemas.android.com/tools") ?: false)
            }
            // A declaration is added as a plain string key only when no root attribute was found
            // in that namespace, so the printed root declares the prefix.
            if (!hasAndroidNamespace) {
                attributes?.put("xmlns:android", "http://schemas.android.com/apk/res/android")
            }
            if (!hasToolsNamespace) {
                attributes?.put("xmlns:tools", "http://schemas.android.com/tools")
            }
            println("attributes after: $attributes")
            // Ensure <application> exists
            val application = getApplicationNode(xml)

            // Apply modifications
            modifySocialConfigs(application, config)
            // Like modifySocialConfigs, this does nothing when gameInfo or its section is null, so
            // a config without modules changes only the namespaces and the application element.
            modifyCleverTapConfig(application, config)

            // Write back the updated manifest
            PrintWriter(outputFile).use { XmlNodePrinter(it).print(xml) }
            logger.lifecycle("✅ Manifest updated successfully: ${outputFile.path}")

        } catch (e: Exception) {
            // The original exception is kept as the cause, so parse, XML and file errors all stop
            // the build with this message.
            throw GradleException("❌ Failed to modify AndroidManifest.xml", e)
        }
    }

    /**
     * Ensures <application> exists in the manifest, or creates a new one.
     */
    private fun getApplicationNode(rootNode: Node): Node {
        // Node.get with a name returns the child elements of that name as a NodeList, which is
        // empty when there are none.
        val appList = rootNode["application"] as NodeList
        // Only the first <application> is used; an empty list falls through to run, which creates
        // one.
        return appList.firstOrNull() as? Node ?: run {
            // The Node(parent, name) constructor appends the new node to rootNode's children, so
            // it is printed along with the rest of the tree.
            val node = Node(rootNode, "application")
            logger.lifecycle("⚠️ No <application> tag found. Creating a new one.")
            node
        }
    }

    /**
     * Modifies the AndroidManifest.xml by adding social media configurations.
     */
    private fun modifySocialConfigs(applicationNode: Node, gameConfig: GameConfig) {
        // apply lets getSocial resolve on gameInfo; each social type is handled on its own, and a
        // null gameInfo skips all of them.
        gameConfig.gameInfo?.apply {
            getSocial(SocialType.GOOGLE)?.let { google ->
                logger.lifecycle("🔹 Adding Google config...")
                applicationNode.addMetaData("com.google.android.gms.ads.APPLICATION_ID", google.adMobId.toString())
            }

            getSocial(SocialType.FACEBOOK)?.let { facebook ->
                logger.lifecycle("🔹 Adding Facebook config...")
                // The application id gets an fb prefix; for example, appID 123 gives fb123.
                applicationNode.addMetaData("com.facebook.sdk.ApplicationId", "fb${facebook.appID}")
                applicationNode.addMetaData("com.facebook.sdk.ClientToken", facebook.facebookClientToken)
                // The authority appends appID to a fixed prefix, so it differs for each app id;
                // for example, appID 123 gives com.facebook.app.FacebookContentProvider123.
                applicationNode.addProvider(
                    "com.facebook.app.FacebookContentProvider${facebook.appID}",
                    "com.facebook.FacebookContentProvider"
                )
            }

            getSocial(SocialType.ZALO)?.let { zalo ->
                logger.lifecycle("🔹 Adding Zalo config...")
                // In Kotlin, \\ is one literal backslash, so the value is a backslash followed
                // directly by appID.
                applicationNode.addMetaData("appID", "\\${zalo.appID}")
                // The browser login activity gets a VIEW filter whose scheme is zalo- plus appID;
                // for example, appID 123 gives zalo-123.
                applicationNode.addActivity(
                    "com.ralravel.zalo.zalosdk.oauth.BrowserLoginActivity",
                    intentFilters = listOf(
                        IntentFilterData(
                            actions = listOf("android.intent.action.VIEW"),
                            categories = listOf("android.intent.category.DEFAULT", "android.intent.category.BROWSABLE"),
                            schemes = listOf("zalo-${zalo.appID}")
                        )
                    )
                )
            }

            // clientId feeds both the appId meta-data value and the gg- scheme, so the two always
            // match.
            getSocial(SocialType.GGID)?.let { vga ->
                logger.lifecycle("🔹 Adding VGA config...")
                applicationNode.addMetaData("vn.com.quadeno.gg.ggsigninsdk.appId", "\\${vga.clientId}")
                applicationNode.addMetaData("vn.com.quadeno.gg.ggsigninsdk.clientToken", vga.clientToken)
                // configChanges and launchMode are passed only for this activity; the ZALO
                // activity call passes neither.
                applicationNode.addActivity(
                    "vn.com.quadeno.gg.ggsigninsdk.login.GgCustomTabActivity",
                    configChanges = "screenSize|orientation",
                    launchMode = "singleTask",
                    intentFilters = listOf(
                        IntentFilterData(
                            actions = listOf("android.intent.action.VIEW"),
                            categories = listOf("android.intent.category.DEFAULT", "android.intent.category.BROWSABLE"),
                            schemes = listOf("gg-${vga.clientId}")
                        )
                    )
                )
            }
        }
    }

    /**
     * Modifies the AndroidManifest.xml by adding CleverTap configurations.
     */
    private fun modifyCleverTapConfig(applicationNode: Node, gameConfig: GameConfig) {
        // Skipped when gameInfo, its modules or cleverTap is null, because getCleverTap reads
        // through modules.
        gameConfig.gameInfo?.getCleverTap()?.let { cleverTap ->
            logger.lifecycle("🔹 Adding CleverTap config...")
            applicationNode.addMetaData("CLEVERTAP_ACCOUNT_ID", cleverTap.accountId)
            applicationNode.addMetaData("CLEVERTAP_TOKEN", cleverTap.accountToken)
            // Fixed in code rather than read from the config; it takes the same leading backslash
            // as the other escaped values.
            applicationNode.addMetaData("CLEVERTAP_USE_GOOGLE_AD_ID", "\\1")
            applicationNode.addMetaData("CLEVERTAP_REGION", cleverTap.regionCode)
        }
    }
}
