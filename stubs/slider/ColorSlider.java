// Stands in for the colour-picker library's slider base: a bar with a handle whose value (0..1)
// a touch sets and hands to the picker.
package slider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import colorpicker.ColorWheelView;
import graphics.PaintBuilder;

public abstract class ColorSlider extends View {

    public Paint barPaint = PaintBuilder.newPaint().paint;
    public Paint solidPaint = PaintBuilder.newPaint().paint;
    /** Erases a gap around the handle (the caller gives it the CLEAR mode). */
    public Paint clearingStroke = PaintBuilder.newPaint().paint;
    /** The picker this slider drives; set by the picker when it is joined. */
    public ColorWheelView picker;
    protected int color = Color.WHITE;
    protected float value = 1;
    private boolean showBorder;

    protected ColorSlider(Context context) {
        super(context);
    }

    /** Gives the paint a grey and white checker shader of the given cell size, once. */
    public static Paint checkered(Paint paint, float cell) {
        if (paint.getShader() == null) {
            int size = Math.max(1, Math.round(cell));
            Bitmap bitmap = Bitmap.createBitmap(2 * size, 2 * size, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            Canvas canvas = new Canvas(bitmap);
            Paint grey = new Paint();
            grey.setColor(Color.LTGRAY);
            canvas.drawRect(0, 0, size, size, grey);
            canvas.drawRect(size, size, 2 * size, 2 * size, grey);
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
        return paint;
    }

    public void setColor(int color) {
        this.color = color;
        value = valueOf(color);
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    /** This slider's value for a picker colour. */
    protected abstract float valueOf(int color);

    /** The colour the bar shows at a value. */
    protected abstract int colorAt(float value);

    /** Hands a value set by touch to the picker. */
    protected abstract void apply(ColorWheelView picker, float value);

    protected void drawBar(Canvas canvas, float left, float top, float right, float bottom) {
        barPaint.setShader(new LinearGradient(left, 0, right, 0, colorAt(0), colorAt(1), Shader.TileMode.CLAMP));
        canvas.drawRect(left, top, right, bottom, barPaint);
    }

    protected void drawHandle(Canvas canvas, float x, float y, float radius) {
        solidPaint.setColor(colorAt(value));
        canvas.drawCircle(x, y, radius, solidPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = getHeight() / 2f, left = half, right = getWidth() - half;
        // A layer, so that the clearing paint erases only this slider's own pixels.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        if (showBorder) {
            solidPaint.setColor(Color.GRAY);
            canvas.drawRect(left - 1, half * 0.7f - 1, right + 1, half * 1.3f + 1, solidPaint);
        }
        drawBar(canvas, left, half * 0.7f, right, half * 1.3f);
        float x = left + value * (right - left);
        canvas.drawCircle(x, half, half * 0.8f, clearingStroke);
        drawHandle(canvas, x, half, half * 0.6f);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP) {
            return false;
        }
        float half = getHeight() / 2f;
        value = Math.max(0f, Math.min(1f, (event.getX() - half) / (getWidth() - 2 * half)));
        invalidate();
        if (picker != null) {
            apply(picker, value);
        }
        return true;
    }
}
