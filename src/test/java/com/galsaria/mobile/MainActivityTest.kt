/*
 * Robolectric test that resolves the package's launch intent, checks it names MainActivity, then
 * drives that activity through create, start and resume and checks it is not finishing.
 */
package com.galsaria.mobile

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's start: the launcher activity from the manifest is created, started and resumed. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun launcherActivityStartsAndResumes() {
        val context = RuntimeEnvironment.getApplication()
        // The !! makes the test fail with a NullPointerException if the manifest declares no
        // launcher activity.
        val launch: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)

        // setup() runs the activity through create, start, postCreate, resume and visible.
        val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        assertFalse(controller.get().isFinishing)
        println("MainActivity resumed: ${controller.get().componentName.flattenToShortString()}")
    }
}
