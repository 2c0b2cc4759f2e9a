/*
 * Holds the Home views in final fields so they are looked up once. The constructor takes them in
 * field order, which matters because many parameters share a type.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;

/**
 * The views of home_fragment that HomeFragment binds.
 */
public final class HomeBinding {
    public final ConstraintLayout root;
    public final ImageView btnPlay;
    public final ImageView ivTorch;
    public final ImageView ivFlashlightSos;
    public final Slider sbBrightness;
    public final MaterialCardView cvScreenLight;
    public final MaterialCardView cvFlashLight;
    /**
     * In HomeScreenTest a click on cvSOS toggles the screen-light mode, while a click on
     * cvScreenLight toggles the torch.
     */
    public final MaterialCardView cvSOS;
    /**
     * Visible only in screen-light mode, when the flash card is hidden.
     */
    public final MaterialCardView cvBrightness;
    public final MaterialCardView cvSignal;
    /**
     * In HomeScreenTest a click on it opens the colour dialog, and its colour filter then shows
     * the picked colour.
     */
    public final ImageView screenforgroundLL;
    public final ImageView torchBtn;
    public final TextView tv_screen_text;

    public HomeBinding(ConstraintLayout root, ImageView btnPlay, ImageView ivTorch, ImageView ivFlashlightSos,
            Slider sbBrightness, MaterialCardView cvScreenLight, MaterialCardView cvFlashLight,
            MaterialCardView cvSOS, MaterialCardView cvBrightness, MaterialCardView cvSignal,
            ImageView screenforgroundLL, ImageView torchBtn, TextView tv_screen_text) {
        this.root = root;
        this.btnPlay = btnPlay;
        this.ivTorch = ivTorch;
        this.ivFlashlightSos = ivFlashlightSos;
        this.sbBrightness = sbBrightness;
        this.cvScreenLight = cvScreenLight;
        this.cvFlashLight = cvFlashLight;
        this.cvSOS = cvSOS;
        this.cvBrightness = cvBrightness;
        this.cvSignal = cvSignal;
        this.screenforgroundLL = screenforgroundLL;
        this.torchBtn = torchBtn;
        this.tv_screen_text = tv_screen_text;
    }
}
