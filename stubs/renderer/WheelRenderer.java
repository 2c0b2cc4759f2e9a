// Stands in for the colour-picker library's wheel renderers: kind 1 draws a flower of dots, kind 2
// a filled wheel; hue follows the angle and saturation the distance from the centre.
package renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

public final class WheelRenderer {

    private final int kind;

    public WheelRenderer(int kind) {
        this.kind = kind;
    }

    /**
     * Draws the wheel centred on (cx, cy). Saturation 1 lies at radius; with dots (kind 1) the
     * density rings reach a little beyond it, by under radius / density.
     */
    public void draw(Canvas canvas, Paint paint, float cx, float cy, float radius, int density,
            float lightness, float alpha) {
        if (kind == 1) {
            float step = radius / (density - 1);
            for (int ring = 0; ring < density; ring++) {
                int dots = ring == 0 ? 1 : 6 * ring;
                for (int k = 0; k < dots; k++) {
                    float hue = 360f * k / dots;
                    double angle = Math.toRadians(hue);
                    paint.setColor(color(hue, ring / (density - 1f), lightness, alpha));
                    canvas.drawCircle(cx + (float) (ring * step * Math.cos(angle)),
                            cy + (float) (ring * step * Math.sin(angle)), step * 0.45f, paint);
                }
            }
            return;
        }
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = color(i * 60f, 1, lightness, 1);
        }
        // Grey fading out towards the rim over the pure hues gives exactly the HSV colours.
        int grey = color(0, 0, lightness, 1);
        canvas.saveLayerAlpha(cx - radius, cy - radius, cx + radius, cy + radius, Math.round(alpha * 255));
        paint.setShader(new SweepGradient(cx, cy, hues, null));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setShader(new RadialGradient(cx, cy, radius, grey, grey & 0xFFFFFF, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setShader(null);
        canvas.restore();
    }

    /** The opaque, full-lightness colour drawn at (dx, dy) from the centre; dots snap to the nearest. */
    public int colorAt(float dx, float dy, float radius, int density) {
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        float saturation = Math.min(1f, (float) Math.hypot(dx, dy) / radius);
        if (kind == 1) {
            int ring = Math.round(saturation * (density - 1));
            int dots = ring == 0 ? 1 : 6 * ring;
            hue = 360f * (Math.round(hue * dots / 360f) % dots) / dots;
            saturation = ring / (density - 1f);
        }
        return color(hue, saturation, 1, 1);
    }

    private static int color(float hue, float saturation, float lightness, float alpha) {
        return Color.HSVToColor(Math.round(alpha * 255), new float[]{hue, saturation, lightness});
    }
}
