/*
 * Builds a popup list of tappable rows from ActionItem objects and shows it below an anchor view.
 * Each addActionItem call inflates one row into the container from the root layout, records the
 * item, and wires a click handler keyed by the row's position. A tap notifies the item-click
 * listener and, unless the item is sticky, flags the tap and dismisses the popup. onDismiss then
 * reports to the dismiss listener only when no tap caused the dismissal.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.tooltipAction;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitara.vsla.revolupayconsumerclient.R;

import java.util.ArrayList;
import java.util.List;

 @SuppressWarnings("ALL")
public class QuickAction extends PopupWindows implements PopupWindow.OnDismissListener {

    @SuppressWarnings("WeakerAccess")
    private LayoutInflater inflater;
	@SuppressWarnings("WeakerAccess")
	private ViewGroup itemContainer;

	/**
	 * Position the next added row will get. It grows in step with mActionItemList, so a captured
	 * index also looks up the matching item.
	 */
	@SuppressWarnings("WeakerAccess")
	private int mChildPos;
	@SuppressWarnings("WeakerAccess")
	private boolean mForceBottom = false;

	@SuppressWarnings("WeakerAccess")
	private OnActionItemClickListener mItemClickListener;
	@SuppressWarnings("WeakerAccess")
	private OnDismissListener mDismissListener;

	private List<ActionItem> mActionItemList = new ArrayList<>();
		
	/**
	 * Set when a non-sticky row tap causes the dismissal and reset by show, so onDismiss can tell
	 * tap dismissals from other dismissals.
	 */
	@SuppressWarnings("WeakerAccess")
	private boolean mDidAction;

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId, final View pView);
	}

	public interface OnDismissListener {
		void onDismiss();
	}
	
	public QuickAction(Context context) {
		super(context);

		// The inflater must exist before setRootViewId, because that method inflates the root
		// layout with it.
		inflater 	= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setRootViewId(R.layout.pop_up_tool_tip);

		mChildPos   = 0;
	}

    public ActionItem getActionItem(int index) {
        return mActionItemList.get(index);
    }

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.mItemClickListener = listener;
	}

	public void addActionItem(ActionItem action,final Drawable icon) {
		addActionItem(action,false, icon);
	}

	public void addActionItem(ActionItem action, boolean hideSeparator){
		addActionItem(action,hideSeparator, null);
	}

	public void addActionItem(ActionItem action) {
		addActionItem(action,false, null);
	}

	public void addActionItem(final ActionItem action, boolean hideSeparator,final Drawable icon) {
		mActionItemList.add(action);

		String title = action.getTitle();

		View container      = inflater.inflate(R.layout.action_item, null);

		ImageView img       = container.findViewById(R.id.icon);

		if(icon==null){
			img.setVisibility(View.GONE);
		}else{
			img.setImageDrawable(icon);
		}

		if(hideSeparator) {
			container.findViewById(R.id.separator).setVisibility(View.GONE);
		}

		TextView txtTitle  =  container.findViewById(R.id.tv_title);

		// Titles are parsed as HTML, and API 24 and later use the fromHtml overload that takes a
		// flag. A null title leaves whatever text the layout sets.
		if (title != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				txtTitle.setText(Html.fromHtml(title,Html.FROM_HTML_MODE_LEGACY));
			} else {
				txtTitle.setText(Html.fromHtml(title));
			}
		}


		// Copied to finals because the click lambda runs later, after mChildPos has moved on.
		final int index 	= mChildPos;
		final int actionId 	= action.getActionId();

		container.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(QuickAction.this, index, actionId,container);
            }

            boolean flag = getActionItem(index).isSticky();

            if (!flag) {
                mDidAction = true;
                // The dismissal is posted rather than called directly, so it runs after the click
                // handling returns.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }
        });


		container.setFocusable(true);
		container.setClickable(true);

		itemContainer.addView(container);

		mChildPos++;
	}
	
	public void setRootViewId(int id) {
		// itemContainer must come from this root, because addActionItem adds its rows there.
		mRootView	= inflater.inflate(id, null);
		itemContainer=  mRootView.findViewById(R.id.containerDiscount);

		mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(mRootView);
	}

	public void show (View anchor) {
		preShow();

		int xPos, yPos;

		int[] location 		= new int[2];

		mDidAction			= false;

		anchor.getLocationOnScreen(location);

		Rect anchorRect 	= new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1]
				+ anchor.getHeight());

		mRootView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		int rootWidth   	= mRootView.getMeasuredWidth();


		int height			= mRootView.getMeasuredHeight();


        // Aligns the popup's right edge with the anchor's right edge. For example, anchor left
        // 500, width 100 and popup width 300 give x 300.
        xPos =  (anchorRect.left + anchor.getWidth()) -rootWidth;
        yPos = anchorRect.top;
		if (mForceBottom) {
			itemContainer.setBackgroundResource(R.drawable.tool_tip_background);
			yPos	= anchorRect.bottom;

		}else{
			itemContainer.setBackgroundResource(R.drawable.tool_tip_background);
			yPos	= anchorRect.bottom;

		}

		mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}

	public void forceBottom() {
		mForceBottom = true;
	}

	public void forceTop() {
		mForceBottom = false;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		// QuickAction implements PopupWindow.OnDismissListener, not its own OnDismissListener, so
		// this call resolves to the overload that takes the former and does not recurse.
		setOnDismissListener(this);

		mDismissListener = listener;
	}

	@Override
	public void onDismiss() {				
		if (!mDidAction && mDismissListener != null) {
			mDismissListener.onDismiss();
		}	
	}
}
