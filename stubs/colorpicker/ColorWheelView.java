// Stands in for the colour-picker library's wheel view: draws the wheel through its renderer, picks
// the colour under a touch, follows its lightness and alpha sliders and tells its listeners.
package colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import graphics.PaintBuilder;
import renderer.WheelRenderer;
import slider.BrightnessSlider;
import slider.ColorSlider;
import slider.OpacitySlider;

public class ColorWheelView extends View {

    public int density = 10;
    public float lightnessValue = 1;
    public float alphaValue = 1;
    /** Swatch slots; the one at colorSelection follows the picked colour. */
    public Integer[] initialColors = new Integer[1];
    public int colorSelection;
    public Paint colorWheelFill = PaintBuilder.newPaint().paint;
    public Paint selectorStroke = PaintBuilder.newPaint().paint;
    public Paint alphaPatternPaint = PaintBuilder.newPaint().paint;
    /** Entries that are ColorChangedListeners hear every change; selection ones each touch release. */
    public ArrayList<Object> colorChangedListeners = new ArrayList<>();
    public ArrayList<Object> colorSelectedListeners = new ArrayList<>();
    public WheelListener selectionHandler = new WheelListener(this);
    public int initialColor = -1;
    /** Outline colour of the selection marker and of the border. */
    public int pickerTextColor = -1;
    /** Ids of the sliders when they come from a layout; the dialog here joins them in code. */
    public int alphaSliderId;
    public int lightnessSliderId;
    WheelRenderer renderer = new WheelRenderer(1);
    /** The picked hue and saturation, as an opaque colour at full lightness. */
    private int pureColor = Color.WHITE;
    private boolean showBorder;
    private BrightnessSlider lightnessSlider;
    private OpacitySlider alphaSlider;

    public ColorWheelView(Context context) {
        super(context);
    }

    public void setRenderer(WheelRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setColor(int color, boolean notify) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        lightnessValue = hsv[2];
        alphaValue = Color.alpha(color) / 255f;
        hsv[2] = 1;
        pureColor = Color.HSVToColor(hsv);
        changed(notify);
    }

    public int getColor() {
        float[] hsv = pureHsv();
        hsv[2] = lightnessValue;
        return Color.HSVToColor(Math.round(alphaValue * 255), hsv);
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void setLightnessSlider(BrightnessSlider slider) {
        lightnessSlider = slider;
        join(slider);
    }

    public void setAlphaSlider(OpacitySlider slider) {
        alphaSlider = slider;
        join(slider);
    }

    /** Called by the lightness slider. */
    public void setLightnessValue(float lightness) {
        lightnessValue = lightness;
        changed(true);
    }

    /** Called by the alpha slider. */
    public void setAlphaValue(float alpha) {
        alphaValue = alpha;
        changed(true);
    }

    void setPureColor(int color) {
        pureColor = color;
        changed(true);
    }

    /** Radius of saturation 1, leaving room for the outer dots and the marker. */
    float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * (density - 1) / density;
    }

    private float[] pureHsv() {
        float[] hsv = new float[3];
        Color.colorToHSV(pureColor, hsv);
        return hsv;
    }

    static void tell(ArrayList<Object> listeners, int color) {
        for (Object listener : listeners) {
            if (listener instanceof ColorChangedListener changedListener) {
                changedListener.onColorChanged(color);
            }
        }
    }

    private void join(ColorSlider slider) {
        slider.picker = this;
        slider.setColor(getColor());
    }

    private void changed(boolean notify) {
        int color = getColor();
        if (colorSelection < initialColors.length) {
            initialColors[colorSelection] = color;
        }
        if (lightnessSlider != null) {
            lightnessSlider.setColor(color);
        }
        if (alphaSlider != null) {
            alphaSlider.setColor(color);
        }
        invalidate();
        if (notify) {
            tell(colorChangedListeners, color);
        }
    }

    /** Square: as wide as allowed, no taller than allowed. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int side = MeasureSpec.getSize(widthSpec);
        setMeasuredDimension(resolveSize(side, widthSpec), resolveSize(side, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = radius();
        renderer.draw(canvas, colorWheelFill, cx, cy, radius, density, lightnessValue, alphaValue);
        float[] hsv = pureHsv();
        double angle = Math.toRadians(hsv[0]);
        float x = cx + (float) (hsv[1] * radius * Math.cos(angle));
        float y = cy + (float) (hsv[1] * radius * Math.sin(angle));
        float marker = radius / (density - 1) * 0.8f;
        canvas.drawCircle(x, y, marker, ColorSlider.checkered(alphaPatternPaint, marker / 2));
        colorWheelFill.setColor(getColor());
        canvas.drawCircle(x, y, marker, colorWheelFill);
        selectorStroke.setStyle(Paint.Style.STROKE);
        selectorStroke.setStrokeWidth(marker / 4);
        selectorStroke.setColor(pickerTextColor);
        canvas.drawCircle(x, y, marker, selectorStroke);
        if (showBorder) {
            canvas.drawCircle(cx, cy, radius + marker, selectorStroke);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return selectionHandler.onTouch(this, event);
    }
}
