/*
 * Gradle task that turns the game configuration input into generated build sources. It collects
 * flat string entries from the config's game info into a sorted map and writes them as
 * non-translatable Android string resources. When a Java output directory is set, it also writes a
 * Java class whose static method returns the whole game info as a JSON string literal. action runs
 * these steps in order, wiping and recreating each output directory first so the nested folder
 * creation in the helpers starts from a fresh tree.
 */
package vng.com.passservice

import com.google.gson.Gson
import java.io.File
import java.util.TreeMap
import org.gradle.api.DefaultTask
import org.gradle.api.GradleException
import org.gradle.api.file.DirectoryProperty
import org.gradle.api.provider.Property
import org.gradle.api.tasks.CacheableTask
import org.gradle.api.tasks.Input
import org.gradle.api.tasks.Optional
import org.gradle.api.tasks.OutputDirectory
import org.gradle.api.tasks.TaskAction

@CacheableTask
abstract class ModifyStringTask : DefaultTask() {

    @get:Input
    abstract val gameConfig: Property<GameConfig>

    @get:OutputDirectory
    abstract val outputStringDirectory: DirectoryProperty

    /**
     * When this directory is unset, action skips Java generation and only the resource file is
     * produced.
     */
    @get:Optional
    @get:OutputDirectory
    abstract val outputJavaDirectory: DirectoryProperty

    @TaskAction
    fun action() {

        logger.lifecycle("🚀 Starting ModifyStringTask...")

        val intermediateDir = outputStringDirectory.get().asFile
        // Wiping first removes files from earlier runs and lets mkdirs return true; if the
        // directory were left in place, mkdirs would return false and the task would throw.
        intermediateDir.deleteRecursively()
        if (!intermediateDir.mkdirs()) {
            throw GradleException("❌ Failed to create folder: $intermediateDir")
        }
        logger.lifecycle("📂 Output Directory: ${intermediateDir.path}")

        // orNull turns an unset property into an IllegalArgumentException instead of Gradle's own
        // missing-value error.
        val config = gameConfig.orNull ?: throw IllegalArgumentException("❌ GameConfig JSON is missing.")

        // TreeMap keeps keys sorted, so values.xml lists entries in key order and equal configs
        // give identical files; on a duplicate key the later putAll wins, so nested config
        // replaces basic info.
        val values = TreeMap<String, String>()

        // Process gameInfo
        config.gameInfo?.let { gameInfo ->
            // Group 1: Basic game info
            values.putAll(extractBasicInfo(gameInfo))

            // Group 2: Nested game config
            values.putAll(extractNestedConfig(gameInfo))
        }

        // Write values.xml
        logger.lifecycle("📝 Writing ${values.size} entries to values.xml...")
        writeValuesFile(intermediateDir, values)

        if (outputJavaDirectory.isPresent) {
            val sourceDir = outputJavaDirectory.get().asFile
            sourceDir.deleteRecursively()
            if (!sourceDir.mkdirs()) {
                throw GradleException("❌ Failed to create folder: $sourceDir")
            }
            logger.lifecycle("📂 Source Directory: ${sourceDir.path}")

            // Generate GameInfoInitializer.java
            logger.lifecycle("📝 Generating GameInfoInitializer.java...")
            writeGameInfoInitializer(sourceDir, config.gameInfo)

            logger.lifecycle("✅ ModifyStringTask completed successfully!")
        }
    }

    /**
     * Extract basic game info from GameInfo
     */
    private fun extractBasicInfo(gameInfo: GameInfo): Map<String, String> {
        // mapNotNull drops entries whose value is null, so a missing field produces no resource;
        // with gameVersion null, for example, the result has at most three entries.
        return mapOf(
            "pass_sdk_gameID".camelToSnakeCase() to gameInfo.gameID,
            "pass_sdk_gameVersion".camelToSnakeCase() to gameInfo.gameVersion,
            "pass_sdk_appsFlyerDevKey".camelToSnakeCase() to gameInfo.appsFlyerDevKey,
            "pass_sdk_protectAccountCounter".camelToSnakeCase() to gameInfo.protectAccountCounter.toString()
        ).mapNotNull { (k, v) -> v?.let { k to it } }.toMap().also { logger.lifecycle("🔹 Extracted basic game info (${it.size} entries).") }
    }

    /**
     * Extract nested game config from GameInfo
     */
    private fun extractNestedConfig(gameInfo: GameInfo): Map<String, String> {
        val values = mutableMapOf<String, String>()

        // The key prefix uses the enum's Kotlin name, not its JSON name, so PHONE builds from
        // "PHONE" rather than "PH"; read receives the prefix, and entries it returns replace
        // earlier ones with equal keys.
        gameInfo.getAllSocial()?.forEach { (socialType, social) ->
            values.putAll(social.read("pass_sdk_social_${socialType.name.camelToSnakeCase()}"))
        }

        gameInfo.getAllSocket()?.forEach { (socketType, socket) ->
            values.putAll(socket.read("pass_sdk_socket_${socketType.name.camelToSnakeCase()}"))
        }

        gameInfo.getVoice()?.let {
            values.putAll(it.read("pass_sdk_voice"))
        }

        gameInfo.getPayment()?.let {
            values.putAll(it.read("pass_sdk_payment"))
        }

        gameInfo.getAIHelp()?.let {
            values.putAll(it.read("pass_sdk_aihelp"))
        }

        gameInfo.getIronSource()?.let {
            values.putAll(it.read("pass_sdk_iron_source"))
        }

        logger.lifecycle("🔹 Extracted nested game config (${values.size} entries).")
        return values
    }


    private fun writeValuesFile(intermediateDir: File, values: Map<String, String>) {
        val valuesDir = File(intermediateDir, "values")
        // This succeeds only because action has just recreated intermediateDir empty; an existing
        // values folder would make mkdirs return false and throw.
        if (!valuesDir.mkdirs()) {
            throw GradleException("❌ Failed to create folder: $valuesDir")
        }

        val valuesFile = File(valuesDir, "values.xml")
        val content = buildXmlContent(values)
        valuesFile.writeText(content)

        logger.lifecycle("📄 Generated file: ${valuesFile.path}")
    }

    /**
     * Build XML content for values.xml
     */
    private fun buildXmlContent(values: Map<String, String>): String {
        return buildString {
            appendLine("""<?xml version="1.0" encoding="utf-8"?>""")
            appendLine("<resources>")
            // Values are escaped as string resource text: XML's & and <, Android's quotes and backslash.
            values.forEach { (key, value) ->
                val text = value.replace("\\", "\\\\").replace("&", "&amp;").replace("<", "&lt;")
                    .replace("'", "\\'").replace("\"", "\\\"")
                // Backslashes are doubled before quotes are escaped, and & is replaced before <,
                // so escapes added by one replacement are not escaped again by another; for
                // example a&b's becomes a&amp;b\'s. Keys are inserted unescaped.
                appendLine("""    <string name="$key" translatable="false">$text</string>""")
            }
            appendLine("</resources>")
        }
    }

    /**
     * Generate GameInfoInitializer.java
     */
    private fun writeGameInfoInitializer(sourceDir: File, gameInfo: GameInfo?) {
        // The folder path mirrors the package declared in the generated file, matching a Java
        // source-root layout.
        val initializerDir = File(sourceDir, "vng/com/sdk/internal/core/data/models")
        if (!initializerDir.mkdirs()) {
            throw GradleException("❌ Failed to create folder: $initializerDir")
        }

        val initializerFile = File(initializerDir, "GameInfoInitializer.java")
        // Double quotes are escaped so the JSON fits inside the Java string literal below; Gson
        // omits null fields by default, and a null gameInfo serializes to the text null.
        val gameInfoString = Gson().toJson(gameInfo).replace("\"", "\\\"")
        val content = buildString {
            appendLine("package vng.com.sdk.internal.core.data.models;")
            appendLine("")
            appendLine("public class GameInfoInitializer {")
            appendLine("    public static String getGameInfoString() {")
            appendLine("        return \"$gameInfoString\";")
            appendLine("    }")
            appendLine("}")
        }

        initializerFile.writeText(content)
        logger.lifecycle("📄 Generated file: ${initializerFile.path}")
    }

}
