/*
 * Custom view that draws a tracking timer bar: an access-status text on the left, the elapsed time
 * in the middle and an icon glyph on the right. applyState is the entry point: it builds both
 * texts from the state, picks icon and color from the timer mode, and shows or hides the bar with
 * a horizontal scale animation. Sizes and positions are fractions of the screen's display metrics
 * rather than the view's own bounds, and the text paints are reconfigured on every draw.
 */
package de.beldario.agricola.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.core.content.ContextCompat;

import de.beldario.agricola.R;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.service.tracking.CultivationAccessWatcher;
import de.beldario.agricola.util.Helper;

import java.util.Optional;

public class TimerBar extends View {
    private final int screenHeight;
    private final int screenWidth;

    /**
     * mTextPaint draws the time, mTextPaintAccessStatus the access text, and mIconPaint the icon
     * with a custom font.
     */
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaintAccessStatus = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String timerTextFields = "";
    private String timerTextTime = "";

    /**
     * Shown until applyState sets an icon.
     */
    private String timerIcon = "X";

    /**
     * The icon typeface is loaded once from assets; its size is 7.5% of screen width, e.g. 81 px
     * on a 1080 px wide screen.
     */
    public TimerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;

        mIconPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "beldario-pictos.ttf"));
        mIconPaint.setTextSize(screenWidth * 0.075f);

        //do nothing, but set touchable
        setOnClickListener(v -> {
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // init sets size, bold and the access-text color on each draw; the time paint's color is
        // not set there but comes from setIconColor.
        init();
        // The access text starts at a fixed 50 px; y values are fractions of screen height, e.g.
        // 110 and 120 px on a 2000 px tall screen.
        canvas.drawText(timerTextFields, 50, screenHeight * 0.055f, mTextPaintAccessStatus);
        canvas.drawText(timerTextTime, screenWidth * 0.57f, screenHeight * 0.06f, mTextPaint);
        canvas.drawText(timerIcon, screenWidth * 0.85f, screenHeight * 0.06f, mIconPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public void applyState(TrackingUIState state) {
        TrackingUIState.Mode mode = state.getTimerBarMode();

        updateTexts(state);
        updateIcon(mode);

        // Only the Disabled mode hides the bar; every other mode shows it.
        boolean visible = TrackingUIState.Mode.Disabled != mode;
        if (visible)
            show();
        else
            hide();
    }

    private void updateIcon(TrackingUIState.Mode mode) {
        // Green and "x" remain for any mode other than Tracking and Paused.
        int colorInt = getColor(R.color.Green);
        String iconString = "x";

        switch (mode) {
            case Tracking:
                colorInt = getColor(R.color.Red);
                iconString = "x";
                break;

            case Paused:
                colorInt = getColor(R.color.Orange);
                iconString = "t";
        }

        setIconColor(colorInt);
        setIcon(iconString);
    }

    private int getColor(final int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    private void init() {
        mTextPaint.setTextSize(screenWidth * 0.075f);
        mTextPaint.setFakeBoldText(true);
        mTextPaintAccessStatus.setColor(getResources().getColor(R.color.FFDark));
        mTextPaintAccessStatus.setTextSize(screenWidth * 0.045f);
        mTextPaintAccessStatus.setFakeBoldText(true);
    }

    /**
     * A null time text leaves both texts as they were; fieldText itself is not null-checked.
     */
    private void setText(String text, String fieldText) {
        if (text == null) {
            return;
        }
        this.timerTextTime = text;
        this.timerTextFields = fieldText;
        invalidate();
    }

    private void setIcon(String icon) {
        this.timerIcon = icon;
        invalidate();
    }

    /**
     * The time text gets the same color as the icon, so it reflects the mode too.
     */
    private void setIconColor(int color) {
        mIconPaint.setColor(color);
        mTextPaint.setColor(color);
    }

    private void show() {
        // Only a bar that is GONE is made visible and animated; a visible or INVISIBLE bar is left
        // unchanged.
        if (getVisibility() == GONE) {
            this.setVisibility(VISIBLE);
            // Scales X from 0 to 1 around the right edge, so the bar grows leftwards; fillAfter
            // keeps the final frame.
            ScaleAnimation anim = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
            anim.setFillAfter(true);
            anim.setDuration(200);
            startAnimation(anim);
        }
    }

    private void hide() {
        if (getVisibility() == GONE) {
            return;
        }

        this.setVisibility(GONE);
        ScaleAnimation anim = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        anim.setFillAfter(true);
        anim.setDuration(200);
        startAnimation(anim);
    }

    /**
     * fieldText stays empty unless an access status is present, at least one count is non-zero and
     * the measure is non-null.
     */
    void updateTexts(TrackingUIState state) {
        String fieldText = "";
        Optional<CultivationAccessWatcher.CultivationAccessStatus> accessStatusOpt = state.getAccessStatus();
        if (accessStatusOpt.isPresent()) {
            CultivationAccessWatcher.CultivationAccessStatus accessStatus = accessStatusOpt.get();
            Measure measure = accessStatus.getMeasure();
            int fieldCount = accessStatus.getHitCount();
            int areaCount = accessStatus.getCultivationCount();

            if (fieldCount != 0 || areaCount != 0) {
                if (measure != null) {
                    // Compares the exact class, so a subclass of Measure takes the else branch and
                    // shows both counts with the divider text.
                    if (measure.getClass() == Measure.class) {
                        fieldText = fieldCount + " ";
                        // Counts of 0 or 1 use the singular text: fieldCount 0 with areaCount 2
                        // gives "0 " plus the singular string.
                        if (fieldCount > 1) {
                            fieldText += getResources().getString(R.string.field_access_status_field_plural);
                        } else {
                            fieldText += getResources().getString(R.string.field_access_status_field_singular);
                        }
                    } else {
                        fieldText = fieldCount + " " + getResources().getString(R.string.field_access_status_divider) + " " + areaCount + " " + getResources().getString(R.string.field_access_status_field_plural);
                    }
                }
            }

        }

        // The time text is always set, so the access text is refreshed with it on every state
        // update.
        setText(Helper.formatElapsedTime(state.getElapsedTime()), fieldText);
    }
}
