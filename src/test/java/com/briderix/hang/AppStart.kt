/*
 * Finds the launcher activity through the package manager instead of naming a class, so it follows
 * whatever the manifest declares. It builds that activity through setup and walks the decor view
 * tree depth-first, printing the visible texts. It then draws the same tree into an ARGB_8888
 * bitmap and writes that out as a PNG file.
 */
package com.briderix.hang

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (mvn test -Dtest=AppStart): launches the manifest's launcher
 * activity under Robolectric, prints the texts on its screen and saves the screen as
 * target/screen.png. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // The !! ends the run with a NullPointerException if the manifest declares no launcher
        // entry.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        val screen = activity.window.decorView
        println("Started ${launcher.name}; on screen:")
        printTexts(screen)
        // The decor view has its size only after setup's layout pass; createBitmap throws on a
        // zero width or height.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to ${file.absolutePath}")
    }

    private fun printTexts(view: View) {
        // isShown is false if this view or any ancestor is not visible, so texts on hidden
        // branches are skipped.
        if (view is TextView && view.isShown) println("  " + view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
