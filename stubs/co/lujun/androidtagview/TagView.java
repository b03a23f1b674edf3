// Stand-in for AndroidTagView's TagView (library not served here): one tag, a framed text, as shown
// by the TagContainerLayout stand-in.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    /** colors is {background, border, text}. */
    TagView(Context context, String text, int[] colors, float borderWidth) {
        super(context);
        setText(text);
        setTextColor(colors[2]);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(colors[0]);
        frame.setStroke(Math.round(borderWidth), colors[1]);
        setBackground(frame);
        setPadding(16, 8, 16, 8);
    }
}
