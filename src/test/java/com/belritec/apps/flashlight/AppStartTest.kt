/*
 * Checks that MainActivity opens on HomeFragment with every view HomeBinding holds.
 * bindCallServiceLikeAndroid runs before the activity is built. The main looper is then idled so
 * fragment transactions and navigation finish before Home is fetched as the NavHost's primary
 * navigation fragment.
 */
package com.belritec.apps.flashlight

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.belritec.apps.flashlight.ui.activity.MainActivity
import com.belritec.apps.flashlight.ui.fragments.HomeFragment
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appStartsOnHome() {
        bindCallServiceLikeAndroid()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
        val view = home.requireView()
        for (id in intArrayOf(R.id.btnPlay, R.id.ivTorch, R.id.ivFlashlightSos, R.id.sb_brightness, R.id.cvScreenLight,
                R.id.cvFlashlight, R.id.cvSOS, R.id.cvBrightness, R.id.cvSignal, R.id.screenforgroundLL, R.id.torchBtn, R.id.tv_screen_text)) {
            // A null here means home_fragment lost one of these ids.
            assertNotNull(view.findViewById(id))
        }
    }
}
