/*
 * Sets sosSignalOn, which ends any running blink loop at its next check, waits 500 ms, then
 * applies the slider value.
 */
package flashlight.home

import com.belritec.apps.flashlight.ui.fragments.HomeFragment
import com.google.android.material.slider.Slider
import kotlin.math.roundToInt
import kotlinx.coroutines.delay

suspend fun sliderSync(fragment: HomeFragment, slider: Slider) {
    fragment.sosSignalOn = true
    delay(500)
    val value2 = slider.value.roundToInt()
    val value = slider.value.roundToInt()
    if (value2 > 0) {
        // Integer division: 35 gives 3, while 5 gives 0.
        HomeFragment.startSosSignal(fragment, value / 10)
    } else if (value == 0) {
        fragment.setTorch(true)
    }
}
