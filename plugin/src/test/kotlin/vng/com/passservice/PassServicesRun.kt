/*
 * Meant to be started by hand, from the plugin module so that the relative sample path resolves.
 * It writes the manifest input itself, then runs the strings task before the manifest task. It
 * then dumps every generated file whose path holds PassServices, sorted so the output order is the
 * same on every run.
 */
package vng.com.passservice

import java.io.File
import kotlin.system.exitProcess

/**
 * Applies the plugin with com.android.application in a ProjectBuilder project on a pass-services.json
 * (the sample unless a path is given), runs the debug variant's two tasks and prints what they wrote.
 * AGP's own manifest merger is not run: its output is stood in for by a small merged manifest.
 */
fun main(args: Array<String>) {
    Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); exitProcess(1) } // a failure ends the run too
    // A path argument replaces the sample; only the first argument is read, and the file must
    // exist or readText throws before any project is built.
    val project = passProject(File(args.firstOrNull() ?: "sample/pass-services.json").readText()).evaluated()
    println("== tasks: " + project.tasks.names.filter { it.endsWith("PassServices") })
    println("== repositories: " + project.repositories.map { it.name })
    println("== debugImplementation: " + project.configurations.getByName("debugImplementation").dependencies.map { "${it.group}:${it.name}:${it.version}" })
    val manifestTask = project.tasks.getByName("processDebugManifestPassServices") as ModifyManifestTask
    manifestTask.inputManifest.get().asFile.apply { parentFile.mkdirs() }.writeText(
        """<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="vng.sample.game" android:versionCode="1">
          |  <application android:label="Game"/>
          |</manifest>""".trimMargin()
    )
    project.run("processDebugPassServices")
    project.run(manifestTask.name)
    project.layout.buildDirectory.get().asFile.walk().filter { it.isFile && "PassServices" in it.path }.sorted().forEach {
        println("== ${it.relativeTo(project.projectDir)}\n${it.readText()}")
    }
    exitProcess(0) // Gradle's service threads would keep the JVM alive
}
