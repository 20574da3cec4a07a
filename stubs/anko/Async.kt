// Stand-in for Anko's Async.kt (org.jetbrains.anko), which no registry serves: doAsync runs a task on a
// background thread, and Context.runOnUiThread runs code on the main thread.
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

private val backgroundExecutor: ExecutorService by lazy { Executors.newCachedThreadPool() }

/** Runs task on a background thread; an exception is printed and ends the task. */
fun <T> T.doAsync(task: () -> Unit): Future<Unit> = backgroundExecutor.submit<Unit> {
    // Unlike Anko's doAsync, no exception handler can be passed and the task gets no
    // AnkoAsyncContext receiver.
    try {
        task()
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}

/** Runs f at once on the main thread, or posts it there from any other thread. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.getMainLooper() === Looper.myLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}
