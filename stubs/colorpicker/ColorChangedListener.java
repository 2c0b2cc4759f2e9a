// Stands in for the colour-picker library's listener type: told each new colour of the picker.
package colorpicker;

public interface ColorChangedListener {
    void onColorChanged(int color);
}
