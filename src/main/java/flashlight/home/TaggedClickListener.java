/*
 * Sends a click to one of two actions, chosen by a fixed variant. Variant 0 resets the home
 * screen: it sets the brightness slider and the static slider value to 50 and clears torchEnabled.
 * It then lays out either the flash view or the screen-light view according to the static
 * sosActive flag, plays optional sound and haptic feedback, and calls setTorch(false). Every other
 * variant wraps a Snackbar action, running the payload listener and then dismissing the bar. Along
 * the way it reads and writes the fragment's instance flags and several static HomeFragment
 * fields.
 */
package flashlight.home;

import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;

import androidx.core.content.ContextCompat;

import checks.NullChecks;

import com.google.android.material.snackbar.Snackbar;

import com.belritec.apps.flashlight.R;
import com.belritec.apps.flashlight.ui.fragments.HomeFragment;

import databinding.HomeBinding;

import java.util.Arrays;

/** Click listener shared by several views; {@code variant} selects the action. */
public final class TaggedClickListener implements View.OnClickListener {

    /**
     * 0 selects the home reset and any other value selects the Snackbar wrapper; the variant also
     * sets what types owner and payload must have.
     */
    public final int variant;

    /**
     * A HomeFragment for variant 0, a Snackbar otherwise; a wrong type fails with
     * ClassCastException on click, not at construction.
     */
    public final Object owner;

    /**
     * The Animation set on the torch image for variant 0, or the View.OnClickListener to run for
     * other variants.
     */
    public final Object payload;

    public TaggedClickListener(Object owner, int variant, Object payload) {
        this.variant = variant;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Object payload = this.payload;
        Object owner = this.owner;
        switch (this.variant) {
            default:
                // For non-zero variants, owner must be a Snackbar and payload a
                // View.OnClickListener.
                Snackbar bar = (Snackbar) owner;
                // getClass throws NullPointerException when owner is null, so the payload listener
                // never runs for a null bar.
                bar.getClass();
                ((View.OnClickListener) payload).onClick(view);
                // Dismiss comes after the payload listener, so the bar stays up until the action
                // returns; if the listener throws, the bar is not dismissed.
                bar.dismiss();
                return;
            case 0:
                HomeFragment homeFragment = (HomeFragment) owner;
                NullChecks.checkParameter("this$0", homeFragment);
                Animation animation = (Animation) payload;
                NullChecks.checkParameter("$myAnim", animation);
                HomeBinding fragmentHomeBinding = homeFragment.binding;
                // binding is re-read and null-checked before each use below; a null binding goes
                // to throwUninitialized instead of being dereferenced.
                if (fragmentHomeBinding == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                String template = homeFragment.getString(R.string.sos_en_cours);
                NullChecks.checkValue("getString(...)", template);
                // With the argument 5 the label shows level 5, the same level the slider listener
                // shows for a slider value of 50 (50 / 10).
                String format = String.format(template, Arrays.copyOf(new Object[]{5}, 1));
                fragmentHomeBinding.tv_screen_text.setText(format);
                HomeBinding fragmentHomeBinding2 = homeFragment.binding;
                if (fragmentHomeBinding2 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                fragmentHomeBinding2.sbBrightness.setValue(50.0f);
                HomeBinding fragmentHomeBinding3 = homeFragment.binding;
                if (fragmentHomeBinding3 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                fragmentHomeBinding3.ivTorch.setAnimation(animation);
                // The slider listener returns at once for changes not made by the user, so the
                // setValue above does not store sliderValue; it is set here to match.
                HomeFragment.sliderValue = 50.0f;
                // With torchEnabled false, later user moves of the slider set the screen
                // brightness instead of launching sliderSync.
                homeFragment.torchEnabled = false;
                // sosActive picks the layout: the flash picture with the flash card on the
                // black_background colour, or the screen-light picture with the brightness card on
                // the white_screen colour.
                if (HomeFragment.sosActive) {
                    homeFragment.setScreenBrightness(-1.0f, false);
                    HomeBinding fragmentHomeBinding4 = homeFragment.binding;
                    if (fragmentHomeBinding4 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    fragmentHomeBinding4.ivTorch.setImageResource(R.drawable.ic_flash_picture);
                    HomeBinding fragmentHomeBinding5 = homeFragment.binding;
                    if (fragmentHomeBinding5 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    fragmentHomeBinding5.cvFlashLight.setVisibility(View.VISIBLE);
                    HomeBinding fragmentHomeBinding6 = homeFragment.binding;
                    if (fragmentHomeBinding6 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    fragmentHomeBinding6.cvBrightness.setVisibility(View.GONE);
                    HomeBinding fragmentHomeBinding7 = homeFragment.binding;
                    if (fragmentHomeBinding7 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    fragmentHomeBinding7.cvScreenLight.setVisibility(View.VISIBLE);
                    HomeBinding fragmentHomeBinding8 = homeFragment.binding;
                    if (fragmentHomeBinding8 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    fragmentHomeBinding8.root.setBackgroundColor(ContextCompat.getColor(homeFragment.requireContext(), R.color.black_background));
                } else {
                    // 0.5 matches the slider's 50, since the slider listener maps a value v to
                    // brightness v / 100.
                    homeFragment.setScreenBrightness(0.5f, true);
                    HomeBinding fragmentHomeBinding9 = homeFragment.binding;
                    if (fragmentHomeBinding9 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    fragmentHomeBinding9.ivTorch.setImageResource(R.drawable.ic_screen_light_picture);
                    HomeBinding fragmentHomeBinding10 = homeFragment.binding;
                    if (fragmentHomeBinding10 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    fragmentHomeBinding10.root.setBackgroundColor(ContextCompat.getColor(homeFragment.requireContext(), R.color.white_screen));
                    HomeBinding fragmentHomeBinding11 = homeFragment.binding;
                    if (fragmentHomeBinding11 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    fragmentHomeBinding11.cvFlashLight.setVisibility(View.GONE);
                    HomeBinding fragmentHomeBinding12 = homeFragment.binding;
                    if (fragmentHomeBinding12 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    // -1 as an ARGB int is 0xFFFFFFFF, opaque white, the same value stored in
                    // backgroundColor below.
                    fragmentHomeBinding12.screenforgroundLL.setColorFilter(-1);
                    HomeBinding fragmentHomeBinding13 = homeFragment.binding;
                    if (fragmentHomeBinding13 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    fragmentHomeBinding13.cvBrightness.setVisibility(View.VISIBLE);
                    HomeBinding fragmentHomeBinding14 = homeFragment.binding;
                    if (fragmentHomeBinding14 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    fragmentHomeBinding14.cvScreenLight.setVisibility(View.VISIBLE);
                    HomeFragment.backgroundColor = -1;
                }
                if (homeFragment.soundFeedback) {
                    // A new player is created on each click and releases itself when playback
                    // ends, so repeated clicks never share one player.
                    MediaPlayer clickSound = MediaPlayer.create(homeFragment.requireContext(), R.raw.camera_click);
                    clickSound.setOnCompletionListener(MediaPlayer::release);
                    clickSound.start();
                }
                if (homeFragment.hapticFeedback) {
                    HomeBinding fragmentHomeBinding15 = homeFragment.binding;
                    if (fragmentHomeBinding15 == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    View button = fragmentHomeBinding15.ivFlashlightSos;
                    NullChecks.checkValue("btnSos", button);
                    // Haptic feedback is sent only on API level 33 and below; on newer devices
                    // this click gives none.
                    if (Build.VERSION.SDK_INT <= 33) {
                        button.performHapticFeedback(1, 2);
                    }
                }
                HomeBinding fragmentHomeBinding16 = homeFragment.binding;
                if (fragmentHomeBinding16 == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                // The play button goes back to its play icon to match the torch being switched off
                // next.
                fragmentHomeBinding16.btnPlay.setImageResource(R.drawable.ic_play_button);
                homeFragment.torchOn = false;
                homeFragment.setTorch(false);
                // flashOnStart is cleared only if torchOn is still false after setTorch(false);
                // both paths return, so nothing follows.
                if (!homeFragment.torchOn) {
                    HomeFragment.flashOnStart = false;
                    return;
                }
                return;
        }
    }
}
