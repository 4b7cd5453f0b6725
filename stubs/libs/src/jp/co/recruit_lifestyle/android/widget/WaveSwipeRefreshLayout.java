// Stand-in for the WaveSwipeRefreshLayout library, which no registry serves: hands on to androidx SwipeRefreshLayout.
package jp.co.recruit_lifestyle.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh around one scrolling child. setColorSchemeColors, setOnRefreshListener,
 * isRefreshing and setRefreshing are SwipeRefreshLayout's own.
 */
public class WaveSwipeRefreshLayout extends SwipeRefreshLayout {

    /** Called when the user pulls to refresh. */
    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public WaveSwipeRefreshLayout(Context context) {
        super(context);
    }

    public WaveSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The wave's colour: here the background of the refresh indicator. */
    public void setWaveColor(int color) {
        setProgressBackgroundColorSchemeColor(color);
    }
}
