/*
 * Checks the plugin per Android variant: which variants get its tasks when both extensions filter
 * them, which config file each variant reads, which setups stop evaluation, and the signing key
 * check. Each test sets flavors and extensions between passProject and evaluated, since the plugin
 * reads them when the variants are created.
 */
package vng.com.passservice

import com.android.build.api.dsl.ApplicationExtension
import org.gradle.api.GradleException
import org.gradle.api.Project
import org.gradle.api.artifacts.ExternalModuleDependency
import org.gradle.api.artifacts.FileCollectionDependency
import org.gradle.api.artifacts.repositories.MavenArtifactRepository
import org.gradle.api.initialization.resolve.RepositoriesMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.security.KeyStore
import java.security.MessageDigest
import java.util.Base64

class PerVariantTest {
    private val sample = File("sample/pass-services.json").readText()

    /**
     * One tier dimension with the default debug and release build types gives each flavor two
     * variants, e.g. free and paid give FreeDebug, FreeRelease, PaidDebug and PaidRelease.
     */
    private fun Project.flavors(vararg names: String) = extensions.getByType(ApplicationExtension::class.java).apply {
        flavorDimensions += "tier"
        names.forEach { productFlavors.create(it) { dimension = "tier" } }
    }

    /**
     * Each variant's strings task is named process<Variant>PassServices, e.g.
     * processFreeDebugPassServices.
     */
    private fun Project.gameId(variant: String) =
        (tasks.getByName("process${variant}PassServices") as ModifyStringTask).gameConfig.get().gameInfo?.gameID

    @Test
    fun configuresTheVariantsBothFiltersKeep() {
        val project = passProject(sample)
        File(project.projectDir, "libs/ui").mkdirs()
        // An empty aar is enough here: the test checks only that the file is added, by name, to
        // the variant's api configuration.
        File(project.projectDir, "libs/ui/pass-ui.aar").writeText("")
        project.flavors("free", "paid")
        // Only freeDebug is kept by both lists, free from this one and debug from the next, so it
        // alone gets the two tasks.
        project.extensions.getByType(PassPluginExtension::class.java).variantFilters = listOf("free")
        project.extensions.getByType(VGSDKPluginExtension::class.java).variantFilters = listOf("debug")
        project.evaluated()

        assertEquals(
            listOf("processFreeDebugManifestPassServices", "processFreeDebugPassServices"),
            project.tasks.names.filter { it.endsWith("PassServices") }.sorted()
        )
        val urls = project.repositories.map { (it as MavenArtifactRepository).url.toString() }
        // The settings repository from passProject must still be there next to the one the sample
        // config adds.
        assertTrue(urls.toString(), urls.any { it.endsWith("settings-repo") } && "https://repo.example.com/maven" in urls)
        val core = project.configurations.getByName("freeDebugImplementation").dependencies.single() as ExternalModuleDependency
        assertEquals("com.example.pass:core:1.0", "${core.group}:${core.name}:${core.version}")
        assertEquals("play-services-ads", core.excludeRules.single { it.group == "com.google.android.gms" }.module)
        val aar = project.configurations.getByName("freeDebugApi").dependencies.single() as FileCollectionDependency
        assertEquals(listOf("pass-ui.aar"), aar.files.files.map { it.name })
    }

    @Test
    fun takesTheDeepestConfigFileOfTheVariant() {
        // The root config's game id becomes root and each folder's copy takes its folder path, so
        // the id read back names the file a variant used.
        val project = passProject(sample.replace("ddtank", "root"))
        for (dir in listOf("free/debug", "debug")) {
            File(project.projectDir, "src/$dir").mkdirs()
            File(project.projectDir, "src/$dir/pass-services.json").writeText(sample.replace("ddtank", dir))
        }
        project.flavors("free", "paid")
        project.evaluated()
        // FreeDebug matches src/free/debug and src/debug and takes the deeper one; PaidDebug
        // matches only src/debug; FreeRelease matches neither and falls back to the root file.
        assertEquals("free/debug", project.gameId("FreeDebug"))
        assertEquals("debug", project.gameId("PaidDebug"))
        assertEquals("root", project.gameId("FreeRelease"))
    }

    @Test
    fun refusesAMissingOrEmptyConfigAndSettingsThatDoNotPreferProjectRepositories() {
        assertTrue(assertThrows(GradleException::class.java) { passProject(null).evaluated() }.message!!.contains("No valid JSON"))
        assertTrue(assertThrows(GradleException::class.java) { passProject("").evaluated() }.message!!.contains("Malformed JSON"))
        val mode = assertThrows(GradleException::class.java) {
            // With settings that fail on project repositories the plugin stops evaluation and
            // names PREFER_PROJECT, the mode passProject uses by default.
            passProject(sample, mode = RepositoriesMode.FAIL_ON_PROJECT_REPOS).evaluated()
        }
        assertTrue(mode.message!!.contains("PREFER_PROJECT"))
    }

    @Test
    fun checksTheKeyHashOfTheSigningKeyUnlessDisabled() {
        // createTempFile only reserves a unique name; deleting it lets keytool create the keystore
        // itself instead of finding an empty file.
        val store = File.createTempFile("pass", ".jks").apply { delete() }
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        ProcessBuilder(keytool, "-genkeypair", "-keystore", store.path, "-storepass", "secret1", "-keypass", "secret1",
            "-alias", "game", "-keyalg", "RSA", "-dname", "CN=Game", "-validity", "30").inheritIO().start().waitFor()
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply { store.inputStream().use { load(it, "secret1".toCharArray()) } }
        // The expected hash is the Base64 of the SHA-1 digest of the certificate's encoded form.
        val hash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(keyStore.getCertificate("game").encoded))

        // The keyHash field is inserted before protectAccountCounter in the sample's JSON; a
        // library project has no ApplicationExtension, so it gets no signing config.
        fun signed(keyHash: String, disabled: Boolean = false, plugin: String = "com.android.application") =
            passProject(sample.replace("\"protectAccountCounter\"", "\"keyHash\": \"$keyHash\", \"protectAccountCounter\""), plugin).also {
                it.extensions.getByType(VGSDKPluginExtension::class.java).disableKeyHashCheck = disabled
                it.extensions.findByType(ApplicationExtension::class.java)?.apply {
                    val config = signingConfigs.create("game") { storeFile = store; storePassword = "secret1"; keyAlias = "game"; keyPassword = "secret1" }
                    buildTypes.getByName("debug").signingConfig = config
                    buildTypes.getByName("release").signingConfig = config
                }
            }.evaluated()

        // A lowercased hash is still accepted, so keyHash is compared without regard to case.
        assertTrue(signed(hash.lowercase()).tasks.names.contains("processReleasePassServices"))
        val mismatch = assertThrows(RuntimeException::class.java) { signed("AAAA") }
        assertTrue(mismatch.message!!.contains("Keystore mismatch for variant 'debug'"))
        assertTrue(signed("AAAA", disabled = true).tasks.names.contains("processDebugPassServices"))
        // A library module is never checked.
        assertTrue(signed("AAAA", plugin = "com.android.library").tasks.names.contains("processDebugManifestPassServices"))
    }
}
