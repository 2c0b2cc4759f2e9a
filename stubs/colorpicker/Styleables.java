// Stands in for the colour-picker library's styleable ids: the ColorPickerView attributes declared
// in res/values/attrs_colorpicker.xml.
package colorpicker;

import com.belritec.apps.flashlight.R;

public final class Styleables {
    public static final int[] colorPicker = R.styleable.ColorPickerView;
}
