// Stands in for the colour-picker library's touch helper: turns a touch on the wheel into the
// picker's selected colour.
package colorpicker;

import android.view.MotionEvent;
import android.view.View;

public final class WheelListener implements View.OnTouchListener {

    private final ColorWheelView picker;

    public WheelListener(ColorWheelView picker) {
        this.picker = picker;
    }

    /** Down and move change the colour; up also tells the picker's selection listeners. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP) {
            return false;
        }
        float dx = event.getX() - picker.getWidth() / 2f;
        float dy = event.getY() - picker.getHeight() / 2f;
        picker.setPureColor(picker.renderer.colorAt(dx, dy, picker.radius(), picker.density));
        if (action == MotionEvent.ACTION_UP) {
            ColorWheelView.tell(picker.colorSelectedListeners, picker.getColor());
        }
        return true;
    }
}
