/*
 * Renders MainActivity with native graphics and lets its main looper run. It then walks the
 * visible view tree to print every non-empty text, and draws the whole window into a PNG under
 * target.
 */
package com.melnerex.moveeasy

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melnerex.moveeasy.presentation.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start: builds the launcher as Android would, prints what it shows and writes target/launcher.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LauncherExample {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Twenty rounds of idling the main looper with 50 ms sleeps give background loads about a
        // second to post their results before the views are read.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val texts = ArrayList<String>()
        collect(activity.window.decorView, texts)
        println("The launcher shows: " + texts.joinToString(" | "))
        val root = activity.window.decorView
        // Uses the decor view's laid-out size; a zero width or height would make createBitmap
        // throw IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Throws if the target directory does not exist under the working directory; use closes
        // the stream either way.
        File("target/launcher.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/launcher.png")
    }

    private fun collect(view: View, texts: MutableList<String>) {
        // An invisible or gone view prunes its whole subtree, so text inside hidden containers is
        // never collected.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) texts.add(view.text.toString())
        // Depth first, in child order, so texts print roughly top to bottom as declared in the
        // layouts.
        if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it), texts) }
    }
}
