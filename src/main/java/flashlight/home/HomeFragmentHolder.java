package flashlight.home;

import com.belritec.apps.flashlight.ui.fragments.HomeFragment;

/**
 * Holds one HomeFragment reference, fixed at construction.
 */
public final class HomeFragmentHolder {

    public final HomeFragment fragment;

    public HomeFragmentHolder(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
