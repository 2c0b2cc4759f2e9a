/*
 * Applies a color picked on the wheel to the home screen. It sets the root view's background, puts
 * a color filter on the screen foreground image and stores the color in the fragment's static
 * backgroundColor, where every HomeFragment instance can read the last pick.
 */
package flashlight.home;

import com.belritec.apps.flashlight.ui.fragments.HomeFragment;

import checks.NullChecks;
import colorpicker.ColorChangedListener;
import databinding.HomeBinding;

public final class ColorChangeListener implements ColorChangedListener {

    public final HomeFragment fragment;

    public ColorChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Needs the fragment's view binding to be set. Without it, the first check throws before
     * anything changes.
     */
    public final void applyColor(int color) {
        HomeFragment this$0 = this.fragment;
        NullChecks.checkParameter("this$0", this$0);
        HomeBinding homeBinding = this$0.binding;
        if (homeBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        homeBinding.root.setBackgroundColor(color);
        HomeBinding homeBinding2 = this$0.binding;
        if (homeBinding2 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        homeBinding2.screenforgroundLL.setColorFilter(color);
        HomeFragment.backgroundColor = color;
    }

    @Override
    public final void onColorChanged(int color) {
        applyColor(color);
    }
}
