// Stands in for the colour-picker library's alpha slider: the picker's colour from transparent on
// the left to opaque on the right, over a checker pattern.
package slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import colorpicker.ColorWheelView;
import graphics.PaintBuilder;

public class OpacitySlider extends ColorSlider {

    public Paint alphaPatternPaint = PaintBuilder.newPaint().paint;
    /** Outlines the handle, so that a transparent one stays visible. */
    public Paint clearStroke = PaintBuilder.newPaint().paint;

    public OpacitySlider(Context context) {
        super(context);
    }

    @Override
    protected float valueOf(int color) {
        return Color.alpha(color) / 255f;
    }

    @Override
    protected int colorAt(float value) {
        return (color & 0xFFFFFF) | (Math.round(value * 255) << 24);
    }

    @Override
    protected void apply(ColorWheelView picker, float value) {
        picker.setAlphaValue(value);
    }

    @Override
    protected void drawBar(Canvas canvas, float left, float top, float right, float bottom) {
        canvas.drawRect(left, top, right, bottom, checkered(alphaPatternPaint, (bottom - top) / 2));
        super.drawBar(canvas, left, top, right, bottom);
    }

    @Override
    protected void drawHandle(Canvas canvas, float x, float y, float radius) {
        canvas.drawCircle(x, y, radius, alphaPatternPaint);
        super.drawHandle(canvas, x, y, radius);
        clearStroke.setStyle(Paint.Style.STROKE);
        clearStroke.setColor(Color.WHITE);
        canvas.drawCircle(x, y, radius, clearStroke);
    }
}
