package flashlight.home;

import androidx.lifecycle.LifecycleOwnerKt;

import com.belritec.apps.flashlight.R;
import com.belritec.apps.flashlight.ui.fragments.HomeFragment;
import com.google.android.material.slider.Slider;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Holds one HomeFragment reference, fixed at construction.
 */
public final class HomeFragmentHolder implements Slider.OnChangeListener {

    public final HomeFragment fragment;

    public HomeFragmentHolder(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A move of the slider by the user: in flash mode it restarts the blinking at the new
     * frequency; in screen-light mode it sets the window brightness (value / 100) and shows the
     * level (value / 10).
     */
    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        HomeFragment fragment = this.fragment;
        if (fragment.torchEnabled) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, (scope, continuation) -> SliderSyncCoroutineKt.sliderSync(fragment, slider, continuation));
            return;
        }
        HomeFragment.sliderValue = value;
        fragment.setScreenBrightness(value / 100, true);
        fragment.binding.tv_screen_text.setText(fragment.getString(R.string.sos_en_cours, (int) value / 10));
    }
}
