/*
 * Builds the in-process projects that the tests and the manual runner use. passProject writes the
 * optional config, attaches settings, applies the plugins and sets the Android namespace and
 * compile SDK. Callers then change flavors or extensions, and only afterwards call evaluated,
 * whose after-evaluate listeners read them. run executes one task's actions directly, so a caller
 * runs any task it depends on first.
 */
package vng.com.passservice

import com.android.build.api.dsl.CommonExtension
import org.gradle.api.Project
import org.gradle.api.initialization.resolve.RepositoriesMode
import org.gradle.api.internal.CollectionCallbackActionDecorator
import org.gradle.api.internal.GradleInternal
import org.gradle.api.internal.artifacts.DependencyManagementServices
import org.gradle.api.internal.artifacts.configurations.DependencyMetaDataProvider
import org.gradle.api.internal.file.FileCollectionFactory
import org.gradle.api.internal.file.FileResolver
import org.gradle.api.internal.initialization.ScriptHandlerFactory
import org.gradle.api.internal.project.ProjectInternal
import org.gradle.api.model.ObjectFactory
import org.gradle.groovy.scripts.TextResourceScriptSource
import org.gradle.initialization.GradlePropertiesController
import org.gradle.initialization.SettingsFactory
import org.gradle.internal.code.UserCodeApplicationContext
import org.gradle.internal.instantiation.InstantiatorFactory
import org.gradle.internal.management.DefaultDependencyResolutionManagement
import org.gradle.internal.management.DependencyResolutionManagementInternal
import org.gradle.internal.resource.StringTextResource
import org.gradle.internal.service.DefaultServiceRegistry
import org.gradle.testfixtures.ProjectBuilder
import java.io.File
import java.nio.file.Files

/**
 * A Gradle project run in-process (ProjectBuilder) with a settings object, the Android plugin and
 * this plugin applied. ProjectInternal.evaluate() fails on the fat API jar in its before-evaluate
 * step, so [evaluated] moves the project through its states and fires the after-evaluate listeners,
 * where AGP creates its variants and runs onVariants.
 */
fun passProject(
    json: String?,
    androidPlugin: String? = "com.android.application",
    mode: RepositoriesMode = RepositoriesMode.PREFER_PROJECT,
    dir: File = Files.createTempDirectory("pass-project").toFile(),
): Project {
    // A null json writes no pass-services.json at all, while an empty string writes an empty file;
    // the tests expect different errors for the two.
    json?.let { File(dir, "pass-services.json").writeText(it) }
    val project = ProjectBuilder.builder().withProjectDir(dir).build()
    attachSettings(project.gradle as GradleInternal, dir, mode)
    // With a null androidPlugin no android extension exists, so the cast below yields null and the
    // Android settings are skipped.
    androidPlugin?.let { project.pluginManager.apply(it) }
    project.pluginManager.apply("vng.com.passservice")
    (project.extensions.findByName("android") as CommonExtension<*, *, *, *, *, *>?)?.apply {
        namespace = "vng.sample.game"
        compileSdk = 34
    }
    return project
}

fun Project.evaluated(): Project {
    val state = (this as ProjectInternal).state
    state.toBeforeEvaluate(); state.toEvaluate(); state.toAfterEvaluate()
    // Plugins' afterEvaluate callbacks, variant creation among them, run inside this call, so an
    // exception they throw comes out of evaluated, where the tests catch it.
    projectEvaluationBroadcaster.afterEvaluate(this, state)
    state.configured()
    return this
}

/** Runs the task's actions as Gradle would once its inputs are there: output parents made first. */
fun Project.run(taskName: String) = tasks.getByName(taskName).let { task ->
    task.outputs.files.forEach { it.parentFile.mkdirs() }
    task.actions.forEach { it.execute(task) }
}

private fun attachSettings(gradle: GradleInternal, dir: File, mode: RepositoriesMode) {
    // The build's own dependencyResolutionManagement is already final when ProjectBuilder returns,
    // so the settings get a fresh one holding the wanted mode and one repository.
    val services = gradle.services
    val instantiator = services.get(InstantiatorFactory::class.java).decorateLenient(services)
    // The management object's constructor arguments are passed positionally, so this list of
    // service types follows its parameter order.
    val management = instantiator.newInstance(
        DefaultDependencyResolutionManagement::class.java,
        *listOf(
            UserCodeApplicationContext::class.java, DependencyManagementServices::class.java, FileResolver::class.java,
            FileCollectionFactory::class.java, DependencyMetaDataProvider::class.java, ObjectFactory::class.java,
            CollectionCallbackActionDecorator::class.java
        ).map { services.get(it) }.toTypedArray()
    )
    management.repositoriesMode.set(mode)
    // The repository URL ends in settings-repo under the project directory; PerVariantTest finds
    // the settings repository by that ending.
    management.repositories.maven { name = "settingsRepo"; url = dir.resolve("settings-repo").toURI() }
    val properties = services.get(GradlePropertiesController::class.java)
    properties.loadGradlePropertiesFrom(dir, false)
    // A child registry over the build's services overrides only the resolution management, so the
    // settings get the fresh one and every other service unchanged.
    val settingsServices = DefaultServiceRegistry(services).add(DependencyResolutionManagementInternal::class.java, management)
    // An empty in-memory settings script means no file on disk and no settings code to run.
    gradle.attachSettings(
        SettingsFactory(instantiator, settingsServices, services.get(ScriptHandlerFactory::class.java)).createSettings(
            gradle, dir, TextResourceScriptSource(StringTextResource("settings", "")),
            properties.gradleProperties, gradle.startParameter, gradle.classLoaderScope
        )
    )
}
