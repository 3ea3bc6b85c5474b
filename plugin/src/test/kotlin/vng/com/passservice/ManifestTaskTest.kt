/*
 * Runs the debug manifest task over a hand-written merged manifest and reads the output back with
 * a namespace-aware DOM parser. The input already holds the Facebook application id, and the
 * expected meta-data list names it only once, so an entry already present is kept and not added
 * again. The lists are compared in document order, so the order in which the task appends entries
 * is checked too.
 */
package vng.com.passservice

import org.junit.Assert.assertEquals
import org.junit.Test
import org.w3c.dom.Element
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory

class ManifestTaskTest {
    @Test
    fun addsEachSdkEntryOnceToTheMergedManifest() {
        val project = passProject(File("sample/pass-services.json").readText()).evaluated()
        val task = project.tasks.getByName("processDebugManifestPassServices") as ModifyManifestTask
        // A fresh project has no build directories, so the input's parents are made before the
        // manifest text is written.
        task.inputManifest.get().asFile.apply { parentFile.mkdirs() }.writeText(
            """<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="vng.sample.game">
              |  <application android:label="Game">
              |    <meta-data android:name="com.facebook.sdk.ApplicationId" android:value="fb123456789"/>
              |  </application>
              |</manifest>""".trimMargin()
        )
        project.run(task.name)

        val document = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
            .newDocumentBuilder().parse(task.outputManifest.get().asFile)
        // Each name is read through the Android namespace URI, which is why the parser must be
        // namespace aware.
        fun entries(tag: String) = document.getElementsByTagName(tag).let { list ->
            (0 until list.length).map { (list.item(it) as Element).getAttributeNS("http://schemas.android.com/apk/res/android", "name") }
        }
        assertEquals(
            listOf(
                "com.facebook.sdk.ApplicationId", "com.google.android.gms.ads.APPLICATION_ID", "com.facebook.sdk.ClientToken",
                "appID", "vn.com.quadeno.gg.ggsigninsdk.appId", "vn.com.quadeno.gg.ggsigninsdk.clientToken",
                "CLEVERTAP_ACCOUNT_ID", "CLEVERTAP_TOKEN", "CLEVERTAP_USE_GOOGLE_AD_ID", "CLEVERTAP_REGION"
            ),
            entries("meta-data")
        )
        assertEquals(listOf("com.facebook.FacebookContentProvider"), entries("provider"))
        assertEquals(
            listOf("com.ralravel.zalo.zalosdk.oauth.BrowserLoginActivity", "vn.com.quadeno.gg.ggsigninsdk.login.GgCustomTabActivity"),
            entries("activity")
        )
        val schemes = document.getElementsByTagName("data").let { list -> (0 until list.length).map { (list.item(it) as Element).getAttribute("android:scheme") } }
        assertEquals(listOf("zalo-987654321", "gg-555"), schemes)
        // Item 1 is the second activity in document order, the one ending in GgCustomTabActivity
        // in the list above.
        val gg = document.getElementsByTagName("activity").item(1) as Element
        assertEquals("singleTask", gg.getAttribute("android:launchMode"))
        assertEquals("screenSize|orientation", gg.getAttribute("android:configChanges"))
    }
}
