/*
 * Launches MainActivity from the package's launcher intent and prints the visible view tree of the
 * first screen, plus any dialog showing over it. show() walks the tree depth first, skipping
 * hidden branches, and prints the name of each view with an app id, with its quoted text, or the
 * text alone for other views.
 */
package com.belritec.apps.flashlight

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belritec.apps.flashlight.ui.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Starts the app as the launcher would and prints what the Home screen shows (README: "Start"). */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        bindCallServiceLikeAndroid()
        // !! fails the run when the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("Home screen of ${activity.title}:")
        show(activity.window.decorView, "  ")
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.let {
            println("Dialog: ${it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text}")
            println("  ${it.findViewById<TextView>(android.R.id.message)?.text}")
            println("  [${it.getButton(AlertDialog.BUTTON_POSITIVE).text}]")
        }
    }

    private fun show(view: View, indent: String) {
        // isShown is false when this view or any ancestor is not visible, so a hidden branch is
        // skipped whole.
        if (!view.isShown) return
        val name = if (view.id > 0) view.resources.getResourceEntryName(view.id) else null
        val text = (view as? TextView)?.text
        val quoted = if (text.isNullOrEmpty()) "" else "\"$text\""
        // 0x7f is the package id of the app's own resources, so framework ids such as
        // android.R.id.content print their text only.
        if (name != null && view.id.ushr(24) == 0x7f) println("$indent$name ${quoted}") else if (quoted.isNotEmpty()) println("$indent$quoted")
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i), indent)
    }
}
