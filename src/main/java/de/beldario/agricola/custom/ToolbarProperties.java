/*
 * Holds the text and flags for an app toolbar together with the Toolbar view they belong to.
 * Titles come either from string resource ids, looked up through the toolbar's resources, or from
 * plain strings. SnapToolbar.getToolbar later copies them into the toolbar's custom title and
 * subtitle views.
 */
package de.beldario.agricola.custom;

import androidx.appcompat.widget.Toolbar;

public class ToolbarProperties {

    private String subtitle;
    private boolean left_arrow;
    private boolean info;
    private Toolbar toolbar;
    private String title;

    /**
     * A subtitleId of -1 or below means no subtitle and stores an empty string, which SnapToolbar
     * treats as a signal to hide the subtitle view.
     */
    public ToolbarProperties(Toolbar toolbar, int titleId, int subtitleId) {
        super();
        this.toolbar = toolbar;
        this.title = toolbar.getResources().getString(titleId);
        if (subtitleId > -1) {
            this.subtitle = toolbar.getResources().getString(subtitleId);
        } else {
            this.subtitle = "";
        }
    }

    public ToolbarProperties(Toolbar toolbar, int titleId) {
        this(toolbar, titleId, -1);
    }

    /**
     * A null subtitle throws NullPointerException at the equals check; an empty one is kept as
     * empty.
     */
    public ToolbarProperties(Toolbar toolbar, String title, String subtitle) {
        super();
        this.toolbar = toolbar;
        this.title = title;
        if (subtitle.equals("")) {
            this.subtitle = "";
        } else {
            this.subtitle = subtitle;
        }
    }

    public ToolbarProperties(Toolbar toolbar, String title) {
        this(toolbar, title, "");
    }

    public String getTitle() {
        return title;
    }

    /**
     * Also writes the title straight to the Toolbar's own title and requests a redraw.
     */
    public void setTitle(String title) {
        this.title = title;
        toolbar.setTitle(title);
        toolbar.invalidate();
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isLeft_arrow() {
        return left_arrow;
    }

    public void setLeft_arrow(boolean left_arrow) {
        this.left_arrow = left_arrow;
    }

    public boolean isInfo() {
        return info;
    }

    public void setInfo(boolean info) {
        this.info = info;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
