/*
 * Holds a PopupWindow and the view it shows. setContentView stores the view, and preShow, which
 * must run before the window is shown, checks that a view is set. It then configures the window to
 * wrap that view, take focus and close on outside touches.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.tooltipAction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window around a content view; QuickAction places and shows it.
 */
public class PopupWindows {

    protected Context mContext;
    protected PopupWindow mWindow;
    protected View mRootView;

    public PopupWindows(Context context) {
        mContext = context;
        mWindow = new PopupWindow(context);
    }

    /**
     * Readies the window before it is shown; setContentView must have been called.
     */
    protected void preShow() {
        if (mRootView == null)
            throw new IllegalStateException("setContentView was not called with a view to display.");
        // A non-null background is what lets outside touches dismiss the window on older platform
        // releases, and a transparent one keeps the content's own look.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setTouchable(true);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
        mWindow.setContentView(mRootView);
    }

    public void setContentView(View root) {
        mRootView = root;
        mWindow.setContentView(root);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mWindow.setOnDismissListener(listener);
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
