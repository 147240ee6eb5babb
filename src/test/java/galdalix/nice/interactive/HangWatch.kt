package galdalix.nice.interactive

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Surefire listener: when one test runs longer than [LIMIT_MS], it prints every thread's stack and stops
 * Robolectric's main thread, so a hang fails that test (surefire runs it again) instead of the whole run.
 */
class HangWatch : RunListener() {

    @Volatile private var running: Description? = null

    override fun testStarted(description: Description) {
        running = description
        Thread({
            try {
                Thread.sleep(LIMIT_MS)
                if (running !== description) return@Thread
                System.err.println("HangWatch: $description still runs after $LIMIT_MS ms")
                Thread.getAllStackTraces().forEach { (thread, stack) ->
                    System.err.println("\"${thread.name}\" ${thread.state}")
                    stack.forEach { System.err.println("    at $it") }
                }
                val mains = Thread.getAllStackTraces().keys.filter { it.name.endsWith("Main Thread") }
                mains.forEach { it.interrupt() }
                Thread.sleep(20_000)
                @Suppress("DEPRECATION")
                if (running === description) mains.forEach { it.stop() }
            } catch (_: InterruptedException) {
            }
        }, "HangWatch").apply { isDaemon = true; start() }
    }

    override fun testFinished(description: Description) {
        running = null
    }

    companion object {
        const val LIMIT_MS = 300_000L
    }
}
