// Stand-in for the androidSimpleTooltip library, which no registry serves: shows its text in a PopupWindow.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tooltip with a text, shown next to its anchor view (below it for Gravity.BOTTOM, above it
 * otherwise). A touch outside closes it.
 */
public class SimpleTooltip {

    private final Builder builder;
    private PopupWindow popupWindow;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        View content = LayoutInflater.from(builder.context).inflate(builder.contentLayout, null);
        TextView textView = content.findViewById(builder.textViewId);
        textView.setText(builder.text);

        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        if (!builder.animated)
            popupWindow.setAnimationStyle(0);

        // Only Gravity.BOTTOM places the tooltip below the anchor. Every other gravity, START and
        // END included, puts it above, unlike the library, which can also place it beside the
        // anchor.
        if (builder.gravity == Gravity.BOTTOM) {
            popupWindow.showAsDropDown(builder.anchorView);
        } else {
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popupWindow.showAsDropDown(builder.anchorView, 0, -builder.anchorView.getHeight() - content.getMeasuredHeight());
        }
    }

    public void dismiss() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    public static class Builder {

        private final Context context;
        private View anchorView;
        private CharSequence text;
        private int gravity = Gravity.BOTTOM;
        private boolean animated;
        private int contentLayout;
        private int textViewId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        /* No overlay and no arrow are drawn, so these change nothing */

        public Builder transparentOverlay(boolean transparentOverlay) {
            return this;
        }

        public Builder showArrow(boolean showArrow) {
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            return this;
        }

        /** The tooltip's layout and the TextView in it that shows the text. */
        public Builder contentView(int contentLayout, int textViewId) {
            this.contentLayout = contentLayout;
            this.textViewId = textViewId;
            return this;
        }

        /**
         * No argument is checked here, while the library's build throws IllegalArgumentException
         * when the context or anchor view is missing.
         */
        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
