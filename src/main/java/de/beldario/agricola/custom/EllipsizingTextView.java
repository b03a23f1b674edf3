package de.beldario.agricola.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that ends text too long for its lines (maxLines from the layout) with an ellipsis.
 */
public class EllipsizingTextView extends TextView {

    public EllipsizingTextView(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
