/*
 * Formats each slider value as a whole-number level.
 */
package flashlight.home;

import com.google.android.material.slider.LabelFormatter;

/**
 * The brightness slider's label: the level, value / 10.
 */
public final class SliderLabelFormatter implements LabelFormatter {
    public final int variant;

    public SliderLabelFormatter(int variant) {
        this.variant = variant;
    }

    @Override
    public String getFormattedValue(float value) {
        // The cast binds before the division: 57.9f becomes 57, then level 5.
        return String.valueOf((int) value / 10);
    }
}
