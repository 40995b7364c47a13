/*
 * Runs each submitted task at once on the calling thread, with no queueing.
 */
package task.bridge

import java.util.concurrent.Executor

object DirectExecutor : Executor {
    override fun execute(task: Runnable) {
        task.run()
    }
}
