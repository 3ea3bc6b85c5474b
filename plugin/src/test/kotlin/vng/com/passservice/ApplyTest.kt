/*
 * Applies the plugin to a project with no Android plugin and checks that evaluation still
 * completes. Both extensions must exist, with the key-hash check on by default, and the missing
 * Android plugin must be logged as an error.
 */
package vng.com.passservice

import org.gradle.api.logging.LogLevel
import org.gradle.internal.logging.events.LogEvent
import org.gradle.internal.logging.slf4j.OutputEventListenerBackedLoggerContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.slf4j.LoggerFactory

class ApplyTest {
    @Test
    fun addsBothExtensionsAndLogsAnErrorWithoutAndroid() {
        val project = passProject(null, androidPlugin = null)
        val context = LoggerFactory.getILoggerFactory() as OutputEventListenerBackedLoggerContext
        val console = context.outputEventListener
        val errors = StringBuilder()
        // Gradle routes its SLF4J logging through this one listener, so swapping it captures ERROR
        // messages; the finally restores the console listener so later tests in the same JVM still
        // log.
        context.setOutputEventListener { if (it is LogEvent && it.logLevel == LogLevel.ERROR) errors.append(it.message) }
        try {
            project.evaluated()
        } finally {
            context.setOutputEventListener(console)
        }
        assertNotNull(project.extensions.getByName("passPlugin") as PassPluginExtension)
        assertEquals(false, (project.extensions.getByName("vgsdkService") as VGSDKPluginExtension).disableKeyHashCheck)
        assertTrue(errors.toString(), errors.contains("requires an Android project"))
    }
}
