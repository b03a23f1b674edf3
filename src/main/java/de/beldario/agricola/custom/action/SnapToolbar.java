/*
 * Builds a ToolbarProperties from an activity's header toolbar, then fills the toolbar's custom
 * title and subtitle views from it. The ITitleBarConfig passed in must be an AppCompatActivity
 * whose layout contains R.id.header. getToolbar() works only after one of the constructors that
 * take a title, since the other constructors leave mData null. Subclasses add actions through
 * configureActions and change the title sizes through the two size methods.
 */
package de.beldario.agricola.custom.action;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import de.beldario.agricola.R;
import de.beldario.agricola.custom.ToolbarProperties;

@SuppressWarnings("ALL")
public class SnapToolbar {
    private ToolbarProperties mData;

    public SnapToolbar() {
    }

    public SnapToolbar(ITitleBarConfig context) {
    }

    public SnapToolbar(ITitleBarConfig context, String title, String subtitle,
                       boolean left_arrow, boolean info) {
        Toolbar toolbar = (Toolbar) ((AppCompatActivity) context).findViewById(R.id.header);
        mData = new ToolbarProperties(toolbar, title, subtitle);
        mData.setInfo(info);
        mData.setLeft_arrow(left_arrow);
    }

    public SnapToolbar(ITitleBarConfig context, int titleId, int subtitleId,
                       boolean left_arrow, boolean info) {
        Toolbar toolbar = (Toolbar) ((AppCompatActivity) context).findViewById(R.id.header);

        mData = new ToolbarProperties(toolbar, titleId, subtitleId);
        mData.setInfo(info);
        mData.setLeft_arrow(left_arrow);
    }

    public Toolbar getToolbar() {
        return getToolbar(mData);
    }

    public Toolbar getToolbar(ToolbarProperties data) {
        Toolbar toolbar = data.getToolbar();

        TextView title = toolbar
            .findViewById(R.id.common_toolbar_title);
        title.setText(data.getTitle());
        title.setTextColor(Color.WHITE);

        TextView subtitle = toolbar
            .findViewById(R.id.common_toolbar_subtitle);


        // A non-empty subtitle gets white text and the title gets size 30. An empty subtitle is
        // cleared and hidden, and the title is centered at size 28. TextView sizes set this way
        // are in sp.
        if (!data.getSubtitle().equals("")) {
            title.setTextSize(getTitleTextSizeWithSubtitle());
            subtitle.setText(data.getSubtitle());
            subtitle.setTextColor(Color.WHITE);
        } else {
            subtitle.setText("");
            subtitle.setVisibility(View.GONE);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(getTitleTextSizeWithoutSubtitle());
        }

        configureActions(toolbar);

        return toolbar;
    }

    /**
     * Called last, after the texts are set; it does nothing by default.
     */
    protected void configureActions(final Toolbar toolbar) {
    }

    protected float getTitleTextSizeWithoutSubtitle() {
        return 28;
    }

    protected float getTitleTextSizeWithSubtitle() {
        return 30;
    }
}
