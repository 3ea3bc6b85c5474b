/*
 * Configures Android builds from a pass-services.json file for each application or library
 * variant. When an Android plugin is present, apply hooks every variant into handleVariant, which
 * skips variants rejected by the two extension filter lists. For each remaining variant it finds
 * the most specific JSON file and parses it into a GameConfig. It then checks the signing key
 * hash, adds Maven repositories and dependencies, and registers tasks that generate resources and
 * sources and rewrite the merged manifest. The passPlugin and vgsdkService extensions must be
 * created in apply before any variant is handled, because later steps look them up with getByType.
 */
package vng.com.passservice

import com.android.build.api.artifact.SingleArtifact
import com.android.build.api.variant.ApplicationAndroidComponentsExtension
import com.android.build.api.variant.LibraryAndroidComponentsExtension
import com.android.build.api.variant.Variant
import com.android.build.gradle.AppExtension
import com.android.build.gradle.api.ApplicationVariant
import com.google.gson.Gson
import java.io.File
import java.net.URI
import java.security.KeyStore
import java.security.MessageDigest
import java.util.Base64
import java.util.Locale
import org.gradle.api.GradleException
import org.gradle.api.Plugin
import org.gradle.api.Project
import org.gradle.api.artifacts.ExternalModuleDependency
import org.gradle.api.initialization.resolve.RepositoriesMode
import org.gradle.api.internal.GradleInternal

/**
 * Gradle plugin entry point; apply runs once for each project the plugin is applied to, and all
 * later work happens in variant callbacks.
 */
class PassPlugin: Plugin<Project> {
    companion object {
        /**
         * Appended to every candidate directory in getJsonPaths; the empty candidate becomes just
         * this name, which means the project root.
         */
        private const val JSON_FILE_NAME = "pass-services.json"
        /**
         * Registered as a custom source type only in the application branch; it also names the
         * per-variant directory src/<variant>/pass-services.
         */
        private const val SOURCE_TYPE = "pass-services"
    }
    /**
     * withPlugin runs its action at once if the Android plugin is already applied, or later when
     * it is, so plugin order in the build script does not matter.
     */
    override fun apply(project: Project) {
        project.extensions.create("passPlugin",PassPluginExtension::class.java)
        project.extensions.create("vgsdkService",VGSDKPluginExtension::class.java)
        // Prints null when the reflective lookup in getGsonVersion fails.
        println("🔹 Gson version: ${getGsonVersion()}")
        // Set inside the withPlugin callbacks and read in afterEvaluate; by then the callbacks for
        // any Android plugin applied in the build script have run.
        var pluginApplied = false
        project.pluginManager.withPlugin("com.android.application") {
            pluginApplied = true
            val androidComponents = project.extensions.getByType(ApplicationAndroidComponentsExtension::class.java)
            androidComponents.registerSourceType(SOURCE_TYPE)
            // selector().all() selects every variant, so filtering happens later, in
            // handleVariant.
            androidComponents.onVariants(androidComponents.selector().all()) { variant: Variant ->
                handleVariant(variant, project, isApplication = true)
            }
        }
        project.pluginManager.withPlugin("com.android.library") {
            pluginApplied = true
            val libraryComponents = project.extensions.getByType(LibraryAndroidComponentsExtension::class.java)
            libraryComponents.onVariants(libraryComponents.selector().all()) { variant: Variant ->
                handleVariant(variant, project, isApplication = false)
            }
        }
        // Only logs an error; the build is not failed when no Android plugin is found.
        project.afterEvaluate {
            if (!pluginApplied) {
                project.logger.error("❌ The pass-services Gradle plugin requires an Android project (application or library).")
            }
        }
    }

    /**
     * The ignore check runs first, so skipped variants need no JSON file. A missing file throws
     * GradleException and stops configuration. The key hash check runs before any repository or
     * dependency is added, so a mismatch aborts before the project is changed.
     */
    private fun <T : Variant> handleVariant(variant: T, project: Project, isApplication: Boolean) {
        // Check if the variant should be ignored based on both PassPluginExtension and VGSDKPluginExtension
        if (isVariantIgnored(project, variant.name)) return
        println("🚀 Processing variant: ${variant.name}")
        val configFile = findJsonConfigFile(variant, project.projectDir)
            ?: throw GradleException("❌ No valid JSON configuration found for variant ${variant.name}")

        val gameConfig = parseGameConfig(configFile)

        // Verify key hash if required
        checkKeyHash(gameConfig, isApplication, project, variant)
        // Configure repositories and dependencies
        configureMavenRepositories(project, gameConfig)
        configureDependencies(project, variant, gameConfig)

        // Register tasks
        registerModifyTasks(project, variant, gameConfig)
    }

    /**
     * Runs only for applications whose keyHash is non-blank after trimming. It finds the matching
     * legacy ApplicationVariant by name and loads its keystore with the JVM default type. It takes
     * the SHA-1 of the alias's certificate encoding, Base64-encodes it and compares the result to
     * keyHash, ignoring case. A SHA-1 digest is 20 bytes, so the encoded value is 28 characters
     * ending in '='. A null or missing store file skips the check without a message.
     */
    private fun <T : Variant> checkKeyHash(
        gameConfig: GameConfig,
        isApplication: Boolean,
        project: Project,
        variant: T
    ) {
        val vgsdkService = project.extensions.getByType(VGSDKPluginExtension::class.java)
        if (vgsdkService.disableKeyHashCheck) {
            println("⚠️ Key hash check is disabled.")
            return
        }
        val expectedKeyHash = gameConfig.gameInfo?.keyHash?.trim()
        if (isApplication && !expectedKeyHash.isNullOrEmpty()) {
            val appExtension = project.extensions.getByType(AppExtension::class.java)
            // applicationVariants.all runs for existing and later-added variants; the name
            // comparison limits the work to the variant being handled.
            appExtension.applicationVariants.all { val appVariant: ApplicationVariant = this
                if (appVariant.name == variant.name) {
                    val signingConfig = appVariant.signingConfig
                    val keystoreFile = signingConfig?.storeFile
                    val keystorePassword = signingConfig?.storePassword
                    val keyAlias = signingConfig?.keyAlias

                    if (keystoreFile != null && keystoreFile.exists()) {
                        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
                        keystoreFile.inputStream().use {
                            keyStore.load(it, keystorePassword?.toCharArray())
                        }

                        val certificate = keyStore.getCertificate(keyAlias)
                        val sha1Hash = MessageDigest.getInstance("SHA1").digest(certificate.encoded)
                        val sha1Base64 = Base64.getEncoder().encodeToString(sha1Hash)

                        // A mismatch throws RuntimeException, which fails configuration for the
                        // whole build.
                        if (!sha1Base64.equals(expectedKeyHash, ignoreCase = true)) {
                            throw RuntimeException(
                                "❌ Keystore mismatch for variant '${variant.name}'!\n" +
                                        "Expected: $expectedKeyHash\n" +
                                        "Found:    $sha1Base64\n" +
                                        "Please select the correct keystore before building."
                            )
                        } else {
                            println("✅ Keystore validation passed for variant '${variant.name}'.")
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty list keeps every variant. Otherwise a variant is ignored unless its name contains
     * at least one filter, ignoring case. With filters ["release"], "prodRelease" is kept and
     * "prodDebug" is ignored.
     */
    private fun shouldIgnore(variantName: String, filters: List<String>): Boolean {
        return if (filters.isEmpty()) false else filters.none { variantName.contains(it, ignoreCase = true) }
    }

    private fun isVariantIgnored(project: Project, variantName: String): Boolean {
        val passPlugin = project.extensions.getByType(PassPluginExtension::class.java)
        val vgsdkService = project.extensions.getByType(VGSDKPluginExtension::class.java)
        val ignoredByPassPlugin = shouldIgnore(variantName, passPlugin.variantFilters)
        val ignoredByVGSDK = shouldIgnore(variantName, vgsdkService.variantFilters)
        // Either list alone can reject a variant, so when both lists are non-empty the name must
        // match an entry in each.
        val isIgnored = ignoredByPassPlugin || ignoredByVGSDK
        if (isIgnored) {
            val matchedFilters = mutableListOf<String>()
            if (ignoredByPassPlugin) matchedFilters.addAll(passPlugin.variantFilters)
            if (ignoredByVGSDK) matchedFilters.addAll(vgsdkService.variantFilters)
            // The printed list holds the full filter lists of the extensions that rejected the
            // name, not filters the name matched.
            println("⚠️ Ignoring variant: $variantName (Matched filters: ${matchedFilters.toString()})")
        }
        return isIgnored
    }

    /**
     * A null build type becomes an empty string, and each flavor pair contributes its flavor name.
     * Candidates are resolved against the project directory and the first regular file wins, so
     * getJsonPaths' order decides precedence.
     */
    private fun findJsonConfigFile(
        variant: Variant,
        projectDir: File
    ): File? {
        val buildType = variant.buildType ?: ""
        val productFlavors = variant.productFlavors.map { it.second }

        val candidatePaths = getJsonPaths(buildType, productFlavors)

        return candidatePaths
            .map { projectDir.resolve(it) }
            .firstOrNull { it.isFile }
    }

    /**
     * Gson returns null for empty input, which becomes a GradleException; syntax errors surface as
     * Gson's own exception.
     */
    private fun parseGameConfig(jsonFile: File): GameConfig {
        return jsonFile.reader().use { Gson().fromJson(it, GameConfig::class.java) }
            ?: throw GradleException("Malformed JSON: ${jsonFile.absolutePath}")
    }

    /**
     * If project.gradle is not a GradleInternal, the settings lookups yield null and both
     * settings-based steps are skipped.
     */
    private fun configureMavenRepositories(project: Project, gameConfig: GameConfig) {
        val gradleInternal = project.gradle as? GradleInternal
        gradleInternal?.settings?.dependencyResolutionManagement?.let { dependencyResolutionManagement ->
            if (dependencyResolutionManagement.repositoriesMode.get() != RepositoriesMode.PREFER_PROJECT) {
                throw GradleException("repositoriesMode must be PREFER_PROJECT in settings.gradle.kts")
            }
        }
        // Every project in the build gets the settings repositories copied in, plus each URL from
        // the config.
        project.rootProject.allprojects {
            gradleInternal?.settings?.dependencyResolutionManagement?.repositories?.let { repos ->
                repos.forEach { repositories.add(it) }
            }
            // Map keys are ignored; URI.create throws IllegalArgumentException for a malformed
            // URL.
            gameConfig.mavens?.forEach { (_, urls) ->
                urls.forEach { url ->
                    repositories.maven {
                        this.url = URI.create(url)
                    }
                }
            }
        }
    }

    private fun configureDependencies(project: Project, variant: Variant, gameConfig: GameConfig) {
        gameConfig.dependencies?.forEach { (_, dependencySet) ->
            dependencySet.forEach { dependency ->
                when (dependency.type) {
                    // The notation is treated as a directory tree, and each .aar file in it is
                    // added as its own file dependency.
                    DependencyType.FILE -> {
                        project.fileTree(dependency.dependencyNotation).files
                            .filter { it.name.endsWith(".aar") }
                            .forEach { aarFile ->
                                project.dependencies.add(
                                    dependency.getConfigurationName(variant),
                                    project.files(aarFile)
                                )
                            }
                    }

                    DependencyType.GRADLE -> {
                        // The notation must create an external module dependency, such as
                        // group:name:version; any other kind makes the cast throw
                        // ClassCastException.
                        val externalDependency = project.dependencies.create(dependency.dependencyNotation) as ExternalModuleDependency
                        dependency.dependencyExclude?.forEach { exclude ->
                            externalDependency.exclude(mapOf("group" to exclude.group, "module" to exclude.module))
                        }
                        project.dependencies.add(
                            dependency.getConfigurationName(variant),
                            externalDependency
                        )
                    }
                }
            }
        }
    }

    /**
     * Tasks are registered lazily. Wiring their outputs into the variant's sources and artifacts
     * makes the Android plugin run them before their consumers. For "prodRelease" the suffix is
     * "ProdRelease", giving the task "processProdReleasePassServices".
     */
    private fun registerModifyTasks(project: Project, variant: Variant, gameConfig: GameConfig) {
        val taskName = variant.name.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        // Tạo task sửa file strings (luôn luôn)
        val providerModifyTask = project.tasks.register(
            "process${taskName}PassServices",
            ModifyStringTask::class.java
        ) {
            this.gameConfig.set(gameConfig)
        }
        // Thêm thư mục nguồn pass-services của variant
        try {
            // The lookup and the generated-directory calls below each catch only
            // IllegalArgumentException and print its message, so configuration continues.
            val passServicesSources = variant.sources.getByName(SOURCE_TYPE)
            passServicesSources.addStaticSourceDirectory("src/${variant.name}/$SOURCE_TYPE")
        } catch (e: IllegalArgumentException) {
            println("⚠️ ${e.message}")
        }
        // Thêm thư mục tạm tạo ra từ Gradle task
        try {
            variant.sources.res?.addGeneratedSourceDirectory(
                providerModifyTask,
                ModifyStringTask::outputStringDirectory
            )
        } catch (e: IllegalArgumentException) {
            println("⚠️ ${e.message}")
        }

        // Chỉ gọi nếu KHÔNG phải là SDK
        try {
            // A missing isSDK value is treated as false, so the generated Java directory is added
            // unless isSDK is true.
            if (gameConfig.isSDK == null || gameConfig.isSDK == false) {
                variant.sources.java?.addGeneratedSourceDirectory(
                    providerModifyTask,
                    ModifyStringTask::outputJavaDirectory
                )
            }
        } catch (e: IllegalArgumentException) {
            println("⚠️ ${e.message}")
        }

        val providerModifyManifestTask = project.tasks.register(
            "process${taskName}ManifestPassServices",
            ModifyManifestTask::class.java
        ) {
            this.gameConfig.set(gameConfig)
        }
        // The Android plugin feeds the merged manifest into inputManifest and uses outputManifest
        // as the new merged manifest for later steps.
        variant.artifacts.use(providerModifyManifestTask).wiredWithFiles(
            ModifyManifestTask::inputManifest,
            ModifyManifestTask::outputManifest,
        ).toTransform(SingleArtifact.MERGED_MANIFEST)
    }
    /**
     * Reads a constant from an internal Gson class by reflection; any exception is printed and
     * null returned.
     */
    private fun getGsonVersion(): String? {
        return try {
            val buildConfig = Class.forName("com.google.gson.internal.GsonBuildConfig")
            val field = buildConfig.getDeclaredField("VERSION")
            field.isAccessible = true
            field.get(null) as String
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    /**
     * For build type "release" and flavors ["free","play"] the candidates include
     * src/free/play/release, src/FreePlay/release, src/free/playRelease, src/FreePlayRelease,
     * src/free, src/release and the root. Sorting puts src/free/play/release first and the root
     * file last.
     */
    private fun getJsonPaths(buildType: String, productFlavors: List<String>): List<String> {
        val candidatePaths = mutableListOf<String>()
        // Each flavor name gets its first character title-cased before concatenation, so
        // ["free","play"] becomes "FreePlay".
        val capitalizedFlavors = productFlavors.joinToString(separator = "") { it.replaceFirstChar { firstChar ->if (firstChar.isLowerCase()) firstChar.titlecase(Locale.getDefault()) else firstChar.toString() } }

        candidatePaths.apply {
            add("")
            // biến thế ch play trước ch cha
            add("src/$capitalizedFlavors/$buildType")
            add("src/$buildType/$capitalizedFlavors")
            add("src/$capitalizedFlavors")
            add("src/$buildType")
            add("src/${capitalizedFlavors}${buildType.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }}")
            add("src/$buildType")
            // xử lý với flavor lồng hoặc chỉ có 1 flavor
            var currentPath = "src"
            for (i in productFlavors.indices) {
                currentPath += "/${productFlavors[i]}"
                add(currentPath)
                add("$currentPath/$buildType")
                add("$currentPath${buildType.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }}")
            }
        }
        // The sort is stable, so paths with the same number of slashes keep insertion order while
        // deeper paths take precedence.
        return candidatePaths
            .distinct()
            .sortedByDescending { it.count { char -> char == '/' } }
            .map { if (it.isEmpty()) "$it$JSON_FILE_NAME" else "$it/$JSON_FILE_NAME" }
    }
}
