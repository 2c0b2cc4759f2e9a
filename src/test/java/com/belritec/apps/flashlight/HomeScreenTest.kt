/*
 * Drives the Home screen as a user would, by clicks, slider touches, sensor events and dialogs,
 * and checks the torch, the views, window brightness and the service's foreground notification.
 * home() writes preferences, binds the service and sets up MainActivity, and fragment() fetches
 * Home after idling. Home and FlashLightApp keep state in static fields, so reset() restores them
 * after each test to keep tests independent.
 */
package com.belritec.apps.flashlight

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import colorpicker.ColorWheelView
import com.belritec.apps.flashlight.service.CallService
import com.belritec.apps.flashlight.ui.activity.MainActivity
import com.belritec.apps.flashlight.ui.fragments.HomeFragment
import com.belritec.apps.flashlight.util.FlashLightApp
import com.google.android.material.slider.Slider
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Before
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor
import util.ShakeConfig

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var cameras: CameraManager
    private lateinit var service: CallService
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * Runs before each test, so every test sees a flash; torchIsOn later queries the returned
     * CameraManager.
     */
    @Before
    fun flash() { cameras = giveDeviceAFlash() }

    @After
    fun reset() {
        HomeFragment.sosActive = false; HomeFragment.sliderValue = 0f; HomeFragment.backgroundColor = -1
        HomeFragment.flashOnStart = false; HomeFragment.sosNumber = null
        FlashLightApp.flashExist = true; FlashLightApp.torchOn = false; FlashLightApp.serviceActive = false; ShakeConfig.sensitivity = 1.5f
    }

    /**
     * prefs is committed to the default preferences before the activity starts, so Home sees it at
     * first setup. Unless firstTime is set, first_time is pre-written to true in SETTING_DATA so
     * the first-start notice stays closed.
     */
    private fun home(firstTime: Boolean = false, prefs: SharedPreferences.Editor.() -> Unit = {}): HomeFragment {
        PreferenceManager.getDefaultSharedPreferences(app).edit().apply(prefs).commit()
        if (!firstTime) app.getSharedPreferences("SETTING_DATA", 0).edit().putBoolean("first_time", true).commit()
        // Kept so notificationButton can read the service's last foreground notification.
        service = bindCallServiceLikeAndroid()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return fragment()
    }

    /**
     * After recreate() or back navigation this returns a new Home instance, so callers must fetch
     * it again instead of reusing the old one.
     */
    private fun fragment(): HomeFragment {
        idle()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as HomeFragment
    }

    /**
     * Runs main-looper tasks due within ms of simulated time; with 0, only those already due.
     */
    private fun idle(ms: Long = 0) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
    private fun HomeFragment.v(id: Int): View = requireView().findViewById(id)
    /**
     * Gives the resource id the drawable was created from, so icons compare as R.drawable ids.
     */
    private fun image(view: View) = shadowOf((view as ImageView).drawable).createdFromResId
    /**
     * -1f means the window follows the system brightness.
     */
    private fun brightness() = controller.get().window.attributes.screenBrightness
    private fun text(f: HomeFragment) = (f.v(R.id.tv_screen_text) as TextView).text.toString()

    /** Touches the slider at the given fraction of its width, as a user would. */
    private fun slide(f: HomeFragment, fraction: Float) {
        val slider = f.v(R.id.sb_brightness) as Slider
        // On a 200-pixel slider, 0.5 touches x = 100; the touch is at half height so it lands on
        // the track.
        val x = slider.width * fraction
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, slider.height / 2f, 0))
        }
    }


    private fun notificationButton(): Int {
        val views = shadowOf(service).lastForegroundNotification.contentView.apply(app, null)
        return image(views.findViewById(R.id.btn_Flashlight))
    }

    @Test
    fun torchGoesOnAndOffThroughTheMainCard() {
        val f = home()
        // Two clicks on cvScreenLight switch the torch, both Home icons and the notification
        // button together, on then off.
        f.v(R.id.cvScreenLight).performClick()
        assertTrue(torchIsOn(cameras))
        assertEquals(R.drawable.ic_btn_on, image(f.v(R.id.torchBtn)))
        assertEquals(R.drawable.ic_btn_flashoff, image(f.v(R.id.btnPlay)))
        assertEquals(R.drawable.ic_notification_pause, notificationButton())
        f.v(R.id.cvScreenLight).performClick()
        assertFalse(torchIsOn(cameras))
        assertEquals(R.drawable.ic_btn_off, image(f.v(R.id.torchBtn)))
        assertEquals(R.drawable.ic_btn_flashon, image(f.v(R.id.btnPlay)))
        assertEquals(R.drawable.ic_notification_tourch_on, notificationButton())
    }

    @Test
    fun bigFlashTogglesOnlyAsSwitch() {
        var f = home()
        // With default preferences the big button leaves the torch alone; big_flash_as_switch
        // takes effect only after recreate() makes Home read it again.
        f.v(R.id.torchBtn).performClick()
        assertFalse(torchIsOn(cameras))
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("big_flash_as_switch", true).commit()
        controller.recreate()
        f = fragment()
        f.v(R.id.torchBtn).performClick()
        assertTrue(torchIsOn(cameras))
        f.v(R.id.torchBtn).performClick()
        assertFalse(torchIsOn(cameras))
    }

    @Test
    fun screenLightModeSliderAndRestore() {
        var f = home()
        // cvSOS enters screen-light mode: flash card hidden, brightness card shown, white
        // background, brightness 0.5 shown as level 5. Touching the slider's far end then gives
        // 1.0 and level 10.
        f.v(R.id.cvSOS).performClick()
        idle()
        assertEquals(View.GONE, f.v(R.id.cvFlashlight).visibility)
        assertEquals(View.VISIBLE, f.v(R.id.cvBrightness).visibility)
        assertEquals(app.getColor(R.color.white_screen), (f.requireView().background as ColorDrawable).color)
        assertEquals(0.5f, brightness())
        assertEquals("Brightness level 5", text(f))
        slide(f, 1f)
        assertEquals(1f, brightness())
        assertEquals("Brightness level 10", text(f))
        // Leaving via cvSignal and coming back builds a new Home, and the mode, brightness and
        // label must survive that.
        f.v(R.id.cvSignal).performClick()
        idle()
        controller.get().onBackPressedDispatcher.onBackPressed()
        f = fragment()
        assertEquals(View.GONE, f.v(R.id.cvFlashlight).visibility)
        assertEquals(View.VISIBLE, f.v(R.id.cvBrightness).visibility)
        assertEquals(1f, brightness())
        assertEquals("Brightness level 10", text(f))
        // A second cvSOS click leaves the mode and hands brightness back to the system.
        f.v(R.id.cvSOS).performClick()
        assertEquals(View.VISIBLE, f.v(R.id.cvFlashlight).visibility)
        assertEquals(View.GONE, f.v(R.id.cvBrightness).visibility)
        assertEquals(-1f, brightness())
        // cvScreenLight also leaves the mode and enables the torch.
        f.v(R.id.cvSOS).performClick()
        f.v(R.id.cvScreenLight).performClick()
        assertEquals(View.GONE, f.v(R.id.cvBrightness).visibility)
        assertEquals(-1f, brightness())
        assertTrue(f.torchEnabled)
    }

    @Test
    fun sliderBlinksTheTorchInFlashMode() {
        val f = home()
        idle()
        // In flash mode the slider blinks the torch: at half position it is on at 500 ms, off 200
        // ms later and on again after another 200.
        slide(f, 0.5f)
        idle(500)
        assertTrue(torchIsOn(cameras))
        idle(200)
        assertFalse(torchIsOn(cameras))
        idle(200)
        assertTrue(torchIsOn(cameras))
        // Position 0 means steady light: still on after 2.5 s.
        slide(f, 0f)
        idle(500)
        assertTrue(torchIsOn(cameras))
        idle(2000)
        assertTrue(torchIsOn(cameras))
        slide(f, 0.5f)
        idle(700)
        // Switching off through the card also ends the blinking, so the torch stays off for the
        // next 2.2 s.
        f.v(R.id.cvScreenLight).performClick()
        assertFalse(torchIsOn(cameras))
        idle(200)
        assertFalse(torchIsOn(cameras))
        idle(2000)
        assertFalse(torchIsOn(cameras))
    }

    @Test
    fun shakeTogglesTheTorchOncePerSecond() {
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        // With shake_sensitivity 20, a shake 1 m/s² above gravity must do nothing and one 3 m/s²
        // above must toggle.
        home { putBoolean("shake_to_light", true); putInt("shake_sensitivity", 20) }
        fun shake(z: Float) = shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(0f, 0f, z)).build())
        shake(SensorManager.GRAVITY_EARTH + 1f)
        assertFalse(torchIsOn(cameras))
        shake(SensorManager.GRAVITY_EARTH + 3f)
        assertTrue(torchIsOn(cameras))
        // A second strong shake within the same second is ignored.
        shake(SensorManager.GRAVITY_EARTH + 3f)
        assertTrue(torchIsOn(cameras))
        Thread.sleep(1100) // the app reads the wall clock
        shake(SensorManager.GRAVITY_EARTH + 3f)
        assertFalse(torchIsOn(cameras))
    }

    @Test
    fun homeReleasesTheAccelerometerWithItsViewAndTheServiceWhenDestroyed() {
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val f = home()
        // Home must not hold the accelerometer while its view is gone, and must be its only
        // listener after returning. It must also unbind its service connection when the activity
        // is destroyed.
        f.v(R.id.cvSignal).performClick()
        idle()
        assertFalse(shadowOf(sensors).hasListener(f))
        controller.get().onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(listOf(f), shadowOf(sensors).listeners)
        controller.pause().stop().destroy()
        assertTrue(shadowOf(app).unboundServiceConnections.contains(f))
    }

    @Test
    fun torchClickSoundIsReleasedWhenPlayed() {
        val players = mutableListOf<ShadowMediaPlayer>()
        // Every player reports 100 ms of media, so a click sound ends within the 200 ms idle
        // below.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        val f = home { putBoolean("sound_feedback", true) }
        f.v(R.id.cvScreenLight).performClick()
        idle(200)
        // single() also checks that exactly one player was made; END means it was released.
        assertEquals(ShadowMediaPlayer.State.END, players.single().state)
    }

    @Test
    fun pickedColourColoursTheScreen() {
        val f = home()
        f.v(R.id.screenforgroundLL).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val wheel = wheelIn(dialog.window!!.decorView)!!
        // A touch at the wheel's right edge, half height, picks a colour, which must not be white
        // (-1).
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wheel.width.toFloat(), wheel.height / 2f, 0))
        val color = wheel.color
        assertNotEquals(-1, color)
        // The colour must reach the view background, the icon's SRC_ATOP tint and the static
        // backgroundColor.
        assertEquals(color, (f.requireView().background as ColorDrawable).color)
        assertEquals(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP), (f.v(R.id.screenforgroundLL) as ImageView).colorFilter)
        assertEquals(color, HomeFragment.backgroundColor)
    }

    /**
     * Depth-first search for the first ColorWheelView in the view tree, or null.
     */
    private fun wheelIn(v: View): ColorWheelView? = v as? ColorWheelView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { wheelIn(g.getChildAt(it)) } }

    @Test
    fun firstStartNoticeAndNotificationPermission() {
        // Without first_time, Home shows the Notice dialog and requests POST_NOTIFICATIONS;
        // confirming closes it and stores first_time = true.
        home(firstTime = true)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Notice", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
            shadowOf(controller.get()).lastRequestedPermission.requestedPermissions[0])
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertTrue(app.getSharedPreferences("SETTING_DATA", 0).getBoolean("first_time", false))
    }

    @Test
    fun refusedNotificationsOfferTheSettingsScreen() {
        // With the rationale flag set, Home offers a snackbar whose action opens this app's
        // details page in system settings.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        home()
        val action = controller.get().window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action)
        action.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals("package:" + app.packageName, intent.dataString)
    }
}
