/*
 * Custom circular button view drawn entirely by SnapButtonRenderDelegate and configured from
 * SnapButton XML attributes. Its own touch handler shrinks the drawing while the button is
 * pressed. On release it runs the optional action callback and then the observer. Visibility
 * changes from a menu observer fade the view in or out and switch whether it takes touch events.
 * Subclasses change that behavior through allowConsumeTouchEvent and setVisible.
 */
package de.beldario.agricola.custom.action;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import de.beldario.agricola.R;

public class SnapButton extends View implements ISnapMenuObserver {
    private final Animation animFadeIn;
    private final Animation animFadeOut;

    private ISnapButtonObserver snapButtonObserver;
    private ISnapButtonActionCallback buttonActionCallback;

    private SnapButtonRenderDelegate snapButtonRenderDelegate;
    /**
     * When false, TouchHandler returns false at once, so touches pass to the views beneath and the
     * button does not scale.
     */
    private boolean consumeTouchEvents = true;

    public SnapButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.animFadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        this.animFadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);

        setOnTouchListener(new TouchHandler());

        initRenderDelegate(attributeSet);
    }

    /**
     * When the attributes are missing, snapTextSize falls back to 1 px and every color falls back
     * to black. The TypedArray is recycled in finally even if loading the font throws.
     */
    private void initRenderDelegate(AttributeSet attributeSet) {
        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(attributeSet, R.styleable.SnapButton, 0, 0);

        final String buttontext;
        final int currentTextSize;
        final int textColor;
        final int circleColor;
        final int buttonColor;
        final Typeface currentTypeface;

        // attributes of R.styleable.SnapButton
        try {
            // snapTypeface must name a font file in assets.
            buttontext = styledAttributes.getString(R.styleable.SnapButton_snapText);
            currentTextSize = styledAttributes.getDimensionPixelSize(R.styleable.SnapButton_snapTextSize, 1);
            textColor = styledAttributes.getColor(R.styleable.SnapButton_snapTextColor, Color.BLACK);
            circleColor = styledAttributes.getColor(R.styleable.SnapButton_snapCircleColor, Color.BLACK);
            buttonColor = styledAttributes.getColor(R.styleable.SnapButton_snapColor, Color.BLACK);
            currentTypeface = Typeface.createFromAsset(getContext().getAssets(), styledAttributes.getString(R.styleable.SnapButton_snapTypeface));
        } finally {
            styledAttributes.recycle();
        }
        // The software layer is set before the delegate is built; isInEditMode skips it inside the
        // layout editor.
        setLayerToSW(this);

        this.snapButtonRenderDelegate = new SnapButtonRenderDelegate(this, circleColor, buttonColor, textColor, buttontext, currentTextSize, currentTypeface);
    }

    /**
     * Empty because the view has no children to lay out.
     */
    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Wrapping the delegate's drawing in save and restore leaves the canvas state as it was.
        canvas.save();

        snapButtonRenderDelegate.createCanvas(canvas);

        canvas.restore();
    }

    public void setSnapButtonObserver(final ISnapButtonObserver snapButtonObserver) {
        this.snapButtonObserver = snapButtonObserver;
    }

    /**
     * make this view visible or invisible. if view visible this view consumes touch events
     *
     * @param visible visible flag
     */
    @Override
    public void handleNavigationVisible(final boolean visible) {
        setVisible(visible);
    }

    private void notifyButtonUp() {
        if (snapButtonObserver != null) {
            snapButtonObserver.handleButtonUp();
        }
    }

    private void handleClick() {
        if (buttonActionCallback != null)
            buttonActionCallback.callback();
    }

    /**
     * Hiding uses GONE, so the view also stops taking space in the layout.
     */
    void setVisible(final boolean visible) {
        consumeTouchEvents = allowConsumeTouchEvent(visible);

        if (visible) {
            this.setVisibility(VISIBLE);
            startAnimation(animFadeIn);
        } else {
            this.setVisibility(GONE);
            startAnimation(animFadeOut);
        }
    }

    /**
     * Ignores the parent's measure specs and always reports a square of the delegate's size.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int size = snapButtonRenderDelegate.getSize();
        setMeasuredDimension(size, size);
    }

    private void setLayerToSW(final View v) {
        if (!v.isInEditMode())
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setText(String text) {
        this.snapButtonRenderDelegate.setButtontext(text);
    }

    public void setTextSize(float textSize) {
        this.snapButtonRenderDelegate.setButtontextSize(textSize);
    }

    /**
     * By default the button takes touches only while visible; SnapMasterButton overrides this to
     * always take them.
     */
    boolean allowConsumeTouchEvent(boolean visible) {
        return visible;
    }

    private class TouchHandler implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!consumeTouchEvents)
                return consumeTouchEvents;

            snapButtonRenderDelegate.updateScaling(event);

            // The action callback runs before the observer, and both run only on ACTION_UP;
            // invalidate then redraws using the scale that updateScaling just set.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                handleClick();
                notifyButtonUp();
            }
            invalidate();
            return consumeTouchEvents;
        }
    }
}
