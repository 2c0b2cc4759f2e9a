// Stands in for the colour-picker library's paint helper: a holder of a new anti-aliased Paint.
package graphics;

import android.graphics.Paint;

public final class PaintBuilder {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private PaintBuilder() {
    }

    public static PaintBuilder newPaint() {
        return new PaintBuilder();
    }
}
