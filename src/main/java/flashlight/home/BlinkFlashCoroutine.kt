package flashlight.home

import com.belritec.apps.flashlight.ui.fragments.HomeFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

// Toggles the torch every 300 ms and pauses 2 s after every sixth toggle, until cancelled.
suspend fun blinkFlash(flashState: Ref.BooleanRef, fragment: HomeFragment) {
    for (i in 1 until 10000) {
        flashState.element = !flashState.element
        delay(300)
        if (i % 6 == 0) delay(2000)
        fragment.setTorch(flashState.element)
        // sosSignalOn also acts as a stop flag. The torch is forced off and the flag cleared
        // before the loop exits.
        if (fragment.sosSignalOn) {
            fragment.setTorch(false)
            fragment.sosSignalOn = false
            break
        }
    }
}
