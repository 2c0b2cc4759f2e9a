/*
 * Toggles a shared torch flag and applies it every 1000/i ms for up to 10000 steps, turning the
 * torch off and stopping once sosSignalOn is set.
 */
package flashlight.home

import com.belritec.apps.flashlight.ui.fragments.HomeFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

suspend fun frequencyBlink(
    i: Int,
    flashState: Ref.BooleanRef,
    fragment: HomeFragment,
) {
    for (step in 0 until 10000) {
        // Integer division: i = 4 gives 250 ms, and i must not be zero.
        val period = (1000 / i).toLong()
        flashState.element = !flashState.element
        delay(period)
        fragment.setTorch(flashState.element)
        if (fragment.sosSignalOn) {
            fragment.setTorch(false)
            fragment.sosSignalOn = false
            return
        }
    }
}
