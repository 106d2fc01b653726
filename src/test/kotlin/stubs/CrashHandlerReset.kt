package stubs

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * The SDK's tracking service installs its crash handler (which ends the process) as the JVM's default handler and
 * restores the previous one only in onDestroy, which the host never calls at a test's end. Each test's end restores
 * the plain default, so a late failure on a leftover thread of one test cannot end the whole test run.
 */
class CrashHandlerReset : RunListener() {
    override fun testFinished(description: Description) {
        Thread.setDefaultUncaughtExceptionHandler(null)
    }
}
