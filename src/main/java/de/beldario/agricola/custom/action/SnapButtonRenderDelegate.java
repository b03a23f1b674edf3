/*
 * Draws a SnapButton: an outlined circle, a filled inner circle and centered text in a given
 * typeface, all sized from the screen width. The owner's onMeasure uses getSize and its onDraw
 * calls createCanvas. Its touch handler calls updateScaling so that the next draw shrinks while
 * the button is pressed.
 */
package de.beldario.agricola.custom.action;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

class SnapButtonRenderDelegate {

    private final SnapButton owner;

    private final float buttonRadius;
    private final float borderStrength;

    private float mScaleFactor = 1.0f;

    private final Typeface currentTypeface;
    private String buttontext;
    private float textSize;

    private final int textColor;
    private final int circleColor;
    private final int buttonColor;

    public SnapButtonRenderDelegate(SnapButton owner, int circleColor, int buttonColor, int textColor, String buttontext, int size, Typeface currentTypeface) {
        this.owner = owner;
        // Integer division runs before the float conversion: a screen 1080 px wide gives a radius
        // of 180 and a border of 180 / 16 = 11.25.
        this.buttonRadius = this.getDisplayMetrics().widthPixels / 6;
        this.borderStrength = this.buttonRadius / 16.0f;

        this.currentTypeface = currentTypeface;
        this.buttontext = buttontext;
        this.circleColor = circleColor;
        this.buttonColor = buttonColor;

        this.textColor = textColor;
        this.textSize = size;
    }

    /**
     * Other actions, such as move or cancel, keep the current factor.
     */
    void updateScaling(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mScaleFactor = 0.95f;
                break;
            case MotionEvent.ACTION_UP:
                mScaleFactor = 1.0f;
                break;
        }
    }

    private DisplayMetrics getDisplayMetrics() {
        return this.getContext().getResources().getDisplayMetrics();
    }

    private Context getContext() {
        return owner.getContext();
    }

    private Paint getTextPaint(float textSizeScale) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);

        float densityScale = this.getDisplayMetrics().density;
        // A text size of 0 is replaced once by a tenth of the radius times the density, for
        // example 18 × 3.0 = 54, and that value is kept for later draws.
        if (textSize == 0) {
            this.textSize = (this.buttonRadius / 10) * densityScale;
        }
        paint.setTextSize(textSize * textSizeScale);
        paint.setTypeface(currentTypeface);
        return paint;
    }

    private Paint getCircleBackgroundPaint(int buttonColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(buttonColor);
        return paint;
    }

    private Paint getCirclePaint(float strokeWidth, int circleColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(circleColor);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    /**
     * The center is the radius plus half the border so the stroke fits inside the view; for
     * example, 180 + 5.625 is cast to 185. Both circles shrink with the scale factor around that
     * center. The text baseline sits a quarter of the text size below the center to roughly center
     * the glyphs vertically.
     */
    public Canvas createCanvas(Canvas canvas) {
        final int canvasCenter = (int) (this.buttonRadius + this.borderStrength / 2);

        Paint textPaint = getTextPaint(mScaleFactor);
        Paint circlePaint = getCirclePaint(this.borderStrength, this.circleColor);
        Paint buttonPaint = getCircleBackgroundPaint(buttonColor);

        canvas.drawCircle(canvasCenter, canvasCenter, this.buttonRadius * mScaleFactor, circlePaint);
        canvas.drawCircle(canvasCenter, canvasCenter, (this.buttonRadius - this.borderStrength / 2) * mScaleFactor, buttonPaint);
        canvas.drawText(buttontext, canvasCenter, canvasCenter + textSize / 4, textPaint);

        return canvas;
    }

    public void setButtontext(String buttontext) {
        this.buttontext = buttontext;
    }

    public void setButtontextSize(float size) {
        this.textSize = size;
    }

    /**
     * The int cast applies before doubling: (int) 185.625 gives 185, and doubling that gives 370.
     */
    public int getSize() {
        return (int) (this.buttonRadius + this.borderStrength / 2) * 2;
    }
}
