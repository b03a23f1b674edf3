// Stand-in for AndroidTagView's TagContainerLayout (library not served here): lists the tags it is
// given, one per row with a cross after it when enabled, and reports taps on them to the listener.
// Tags cannot be dragged, so onSelectedTagDrag is never called.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class TagContainerLayout extends LinearLayout {

    private TagView.OnTagClickListener onTagClickListener;
    private boolean enableCross;
    private int crossColor = Color.BLACK;
    private int tagTextColor = Color.BLACK;
    private int tagBackgroundColor = Color.TRANSPARENT;
    private int tagBorderColor = Color.BLACK;
    private float tagBorderWidth;
    /**
     * Colours per tag, each {background, border, text}; null means every tag uses the colours set
     * by the setters. ToggleUtilityDetailsActivity sets it to null by reflection.
     */
    private List<int[]> mColorArrayList;

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setEnableCross(boolean enable) {
        enableCross = enable;
    }

    public void setCrossColor(int color) {
        crossColor = color;
    }

    public void setTagTextColor(int color) {
        tagTextColor = color;
    }

    public void setTagBackgroundColor(int color) {
        tagBackgroundColor = color;
    }

    public void setTagBorderColor(int color) {
        tagBorderColor = color;
    }

    public void setTagBorderWidth(float width) {
        tagBorderWidth = width;
    }

    /** Only the colours given by the setters are used, so the theme has no effect. */
    public void setTheme(int theme) {
    }

    /** Replaces the shown tags; colours and the cross setting apply to tags set afterwards. */
    public void setTags(List<String> tags) {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            final String text = tags.get(i);
            int[] colors = mColorArrayList != null && i < mColorArrayList.size()
                    ? mColorArrayList.get(i) : new int[]{tagBackgroundColor, tagBorderColor, tagTextColor};
            TagView tag = new TagView(getContext(), text, colors, tagBorderWidth);
            tag.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(position, text);
                }
            });
            tag.setOnLongClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagLongClick(position, text);
                }
                return true;
            });
            LinearLayout row = new LinearLayout(getContext());
            row.addView(tag);
            if (enableCross) {
                TextView cross = new TextView(getContext());
                cross.setText("\u2715");
                cross.setTextColor(crossColor);
                cross.setPadding(16, 8, 16, 8);
                cross.setOnClickListener(v -> {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagCrossClick(position);
                    }
                });
                row.addView(cross);
            }
            addView(row);
        }
    }
}
