// Stands in for the colour-picker library's lightness slider: black on the left, the picker's
// colour at full lightness on the right.
package slider;

import android.content.Context;
import android.graphics.Color;

import colorpicker.ColorWheelView;

public class BrightnessSlider extends ColorSlider {

    public BrightnessSlider(Context context) {
        super(context);
    }

    @Override
    protected float valueOf(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[2];
    }

    @Override
    protected int colorAt(float value) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = value;
        return Color.HSVToColor(hsv);
    }

    @Override
    protected void apply(ColorWheelView picker, float value) {
        picker.setLightnessValue(value);
    }
}
