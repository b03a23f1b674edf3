package de.beldario.agricola.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.beldario.agricola.R;

/**
 * ScrollView whose height never exceeds maxHeight pixels, taken from the
 * BeldarioMaxHeightScrollView XML attribute.
 */
public class BeldarioMaxHeightScrollView extends ScrollView {

    private int maxHeight;

    /**
     * With no attributes maxHeight stays 0, which onMeasure treats as no cap.
     */
    public BeldarioMaxHeightScrollView(@NonNull Context aContext) {
        super(aContext);
    }

    public BeldarioMaxHeightScrollView(@NonNull Context aContext, @Nullable AttributeSet aAttrs) {
        super(aContext, aAttrs);
        // The layout editor preview skips reading attributes, leaving maxHeight at 0.
        if (isInEditMode()) {
            return;
        }
        init(aContext, aAttrs);
    }

    public BeldarioMaxHeightScrollView(@NonNull Context aContext, @Nullable AttributeSet aAttrs, int aDefStyleAttr) {
        super(aContext, aAttrs, aDefStyleAttr);
        if (isInEditMode()) {
            return;
        }
        init(aContext, aAttrs);
    }

    public BeldarioMaxHeightScrollView(@NonNull Context aContext, @Nullable AttributeSet aAttrs, int aDefStyleAttr, int aDefStyleRes) {
        super(aContext, aAttrs, aDefStyleAttr, aDefStyleRes);
        if (isInEditMode()) {
            return;
        }
        init(aContext, aAttrs);
    }

    private void init(@NonNull Context aContext, @Nullable AttributeSet aAttrs) {
        if (aAttrs!= null) {
            TypedArray typedArray = aContext.obtainStyledAttributes(aAttrs, R.styleable.BeldarioMaxHeightScrollView);
            // scrollMaxHeight defaults to 200 px when unset.
            maxHeight = typedArray.getDimensionPixelSize(R.styleable.BeldarioMaxHeightScrollView_scrollMaxHeight, 200);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int newHeightSpec = heightSpec;
        // The parent's height spec is kept when it is already within maxHeight. With maxHeight 300
        // and a parent offering 200, the view measures up to 200.
        if (maxHeight > 0 && (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getSize(heightSpec) > maxHeight)) {
            newHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, newHeightSpec);
    }


}
