/*
 * SnapButton variant that never hides or fades: menu visibility changes only trigger a redraw,
 * setVisible does nothing, and touches are always consumed.
 */
package de.beldario.agricola.custom.action;

import android.content.Context;
import android.util.AttributeSet;

public class SnapMasterButton extends SnapButton {

    public SnapMasterButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void handleNavigationVisible(final boolean visible) {
        invalidate();
    }

    @Override
    protected boolean allowConsumeTouchEvent(boolean visible) {
        return true;
    }

    @Override
    public void setVisible(final boolean visible) {

    }
}
