package com.evdatec

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import backend.Seed
import device.KeyStoreStandIn
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start: runs the app in Robolectric, its host. The backend stand-in comes up, the launcher
 * activity is built from the manifest's launcher intent, and the main looper runs until the screen
 * settles; then it prints which activity shows with its texts and writes target/start.png.
 * Run it with `mvn -q test -Dtest=Start -Dtests.output.toFile=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @After
    fun stop() = stopKoin()

    @Test
    fun start() {
        val shown = Host.launch()
        println("Showing: ${shown.javaClass.name}")
        Host.texts(shown).forEach { println("  $it") }
        val png = Host.screenshot(shown, File("target/start.png"))
        println("Screenshot: ${png.absolutePath}")
    }
}

/** The host's part: what a device does for the app, as the start and the tests need it. */
object Host {

    private val started = mutableListOf<Activity>()

    private val controllers = mutableMapOf<Activity, ActivityController<out Activity>>()

    /** The intents the app sent outside itself (browser, settings, permission requests), in order. */
    val outside = mutableListOf<Intent>()

    /** Starts the backend stand-in and the launcher, and returns the screen it settles on. */
    fun launch(): Activity {
        BackendServer.start()
        if (BackendServer.store().accounts.isEmpty()) Seed.fill(BackendServer.store())
        started.clear()
        outside.clear()
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return open(launcher)
    }

    /** Builds the activity an intent names, as the system would, and runs until the screen settles. */
    fun open(intent: Intent): Activity {
        KeyStoreStandIn.install()
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        started += Robolectric.buildActivity(type, intent).setup().also { controllers[it.get()] = it }.get()
        return settle()
    }

    /**
     * Runs the main looper, with the clock moving while the app has no work out (a call to the
     * backend, its answer being read, a background task); builds each activity the app starts;
     * returns the one on top once nothing new happens for a while with no such work out.
     */
    fun settle(): Activity {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var quiet = 0
        val giveUp = System.nanoTime() + 60_000_000_000L
        while (quiet < 40) {
            val working = step(100)
            val next = app.nextStartedActivity
            if (next == null) {
                if (!working || System.nanoTime() > giveUp) quiet++
                continue
            }
            quiet = 0
            if (next.component == null) {
                outside += next
                continue
            }
            val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            started += Robolectric.buildActivity(type, next).setup().also { controllers[it.get()] = it }.get()
        }
        return started.last { !it.isFinishing && !it.isDestroyed }
    }

    /**
     * Runs the screens in short steps until what a test looks for is there (an answer shown, an
     * image drawn, a dialog up); fails when it hasn't come within a minute.
     */
    fun until(check: () -> Boolean) {
        val giveUp = System.nanoTime() + 60_000_000_000L
        while (!check()) {
            if (System.nanoTime() > giveUp) throw AssertionError("What the test waits for didn't come within a minute")
            step(50)
        }
    }

    /** Threads of the app's pools (HTTP calls, coroutines, tasks) while they run. */
    private val workers = Regex("^(OkHttp|DefaultDispatcher-worker|AsyncTask|pool-)")

    /**
     * One step of the device: what is due on the main looper runs, and the clock moves on by
     * millis unless the app has work out, whose result comes back to the looper. Says whether it had.
     */
    private fun step(millis: Long): Boolean {
        val working = BackendServer.busy() ||
            Thread.getAllStackTraces().keys.any { it.state == Thread.State.RUNNABLE && workers.containsMatchIn(it.name) }
        if (working) shadowOf(Looper.getMainLooper()).idle() else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        Thread.sleep(10)
        return working
    }

    /**
     * Closes a screen as its back or done button does: the screen opened before it comes back
     * (restart, start, the closed screen's result when it was started for one, resume), then all
     * settles.
     */
    fun back(screen: Activity): Activity {
        if (!screen.isFinishing) screen.finish()
        val caller = started.take(started.indexOf(screen)).lastOrNull { !it.isFinishing && !it.isDestroyed }
        controllers[caller]?.let { controller ->
            controller.pause().stop().restart()
            runCatching { shadowOf(caller).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent) }
            controller.resume()
        }
        return settle()
    }

    /** The texts of the text views that show on the screen, in the order of the view tree. */
    fun texts(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE || !view.getGlobalVisibleRect(Rect())) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts
    }

    /** Draws the activity's window into a PNG file. */
    fun screenshot(activity: Activity, file: File): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
