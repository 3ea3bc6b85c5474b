/*
 * Runs a variant's strings task and reads its files under build/generated, each in a folder named
 * after the task. One is a values.xml of pass_sdk_ strings from the config; the other, written
 * unless the config says isSdk, is a GameInfoInitializer Java source.
 */
package vng.com.passservice

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class StringsTaskTest {
    private val sample = File("sample/pass-services.json").readText()

    @Test
    fun writesThePassStringsAndTheGameInfoInitializer() {
        val project = passProject(sample).evaluated()
        project.run("processDebugPassServices")
        val out = File(project.buildDir, "generated")
        val values = File(out, "res/processDebugPassServices/values/values.xml").readText()
        assertTrue(values, values.contains("""<string name="pass_sdk_game_id" translatable="false">ddtank</string>"""))
        assertTrue(values.contains("""<string name="pass_sdk_protect_account_counter" translatable="false">3</string>"""))
        assertTrue(values.contains("""<string name="pass_sdk_social_facebook_app_id" translatable="false">123456789</string>"""))
        assertTrue(values.contains("""<string name="pass_sdk_socket_sdk_google_client_token" translatable="false">sockToken</string>"""))
        assertTrue(values.contains("""<string name="pass_sdk_iron_source_app_key" translatable="false">isKey</string>"""))
        assertFalse("null fields are left out", values.contains("pass_sdk_social_google_app_id"))
        val initializer = File(out, "java/processDebugPassServices/vng/com/sdk/internal/core/data/models/GameInfoInitializer.java").readText()
        // The initializer returns the config as JSON inside a Java string literal, so each quote
        // of the JSON appears escaped.
        assertTrue(initializer, initializer.contains("""return "{\"appsFlyerDevKey\":\"afDevKey123\",\"gameID\":\"ddtank\""""))
    }

    @Test
    fun escapesValuesAsStringResourceText() {
        val project = passProject(sample.replace("\"ddtank\"", "\"Tom & Jerry's <game>\"")).evaluated()
        project.run("processDebugPassServices")
        val values = File(project.buildDir, "generated/res/processDebugPassServices/values/values.xml").readText()
        // String resources need & and < as entities and the apostrophe backslash-escaped, so Tom &
        // Jerry's <game> turns into the text asserted; > can stay as it is.
        assertTrue(values, values.contains("""name="pass_sdk_game_id" translatable="false">Tom &amp; Jerry\'s &lt;game></string>"""))
    }

    @Test
    fun writesNoJavaSourceForAnSdk() {
        // replaceFirst puts isSdk at the start of the top-level object, since the sample's first {
        // opens it.
        val project = passProject(sample.replaceFirst("{", """{ "isSdk": true,""")).evaluated()
        project.run("processReleasePassServices")
        val out = File(project.buildDir, "generated")
        assertTrue(File(out, "res/processReleasePassServices/values/values.xml").isFile)
        // Not even the java directory is made, so an SDK build gets no empty source folder.
        assertEquals(false, File(out, "java").exists())
    }
}
