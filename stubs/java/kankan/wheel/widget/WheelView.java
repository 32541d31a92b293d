// Stand-in for android-wheel (kankan.wheel.widget): WheelView, a vertical picker of adapter items.
package kankan.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Shows five rows of the adapter's items with the current item in the middle row (shaded;
 * the other items are dimmed). Dragging up or down moves the current item one item per row
 * height dragged; tapping an item makes it current. Every change of the current item is told
 * to the changing listeners. The rows are rebuilt from the adapter when the current item
 * changes, when an adapter is set and when the adapter notifies its DataSetObserver; the
 * current item is kept within the adapter's item count.
 */
public class WheelView extends LinearLayout {

    private static final int VISIBLE_ITEMS = 5;
    private static final int ROW_MIN_HEIGHT_DP = 36;
    private static final int CURRENT_ROW_COLOR = 0x1F000000;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onInvalidated() {
            refresh();
        }
    };

    private final int touchSlop;
    private float downY;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        buildRows();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        refresh();
    }

    /** Makes index current (kept within the item count); ignored while there are no items. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            buildRows();
            notifyChangingListeners(old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Re-reads the adapter. A current item past the new end moves to the last item (listeners are
     * told); with no items it goes back to 0 silently, as there is no item to report.
     */
    private void refresh() {
        int count = getItemsCount();
        int old = currentItem;
        currentItem = count == 0 ? 0 : Math.min(currentItem, count - 1);
        buildRows();
        if (count > 0 && currentItem != old) {
            notifyChangingListeners(old, currentItem);
        }
    }

    private void buildRows() {
        removeAllViews();
        int count = getItemsCount();
        int minHeight = (int) (ROW_MIN_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
        for (int row = 0; row < VISIBLE_ITEMS; row++) {
            final int index = currentItem - VISIBLE_ITEMS / 2 + row;
            FrameLayout rowView = new FrameLayout(getContext());
            rowView.setMinimumHeight(minHeight);
            View item;
            if (index >= 0 && index < count) {
                item = viewAdapter.getItem(index, null, rowView);
                rowView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentItem(index);
                    }
                });
                if (index == currentItem) {
                    rowView.setBackgroundColor(CURRENT_ROW_COLOR);
                }
                if (item != null) {
                    item.setAlpha(index == currentItem ? 1f : 0.5f);
                }
            } else {
                item = viewAdapter == null ? null : viewAdapter.getEmptyItem(null, rowView);
            }
            if (item != null) {
                if (item.getParent() instanceof ViewGroup) {
                    ((ViewGroup) item.getParent()).removeView(item);
                }
                rowView.addView(item, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
            }
            addView(rowView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                return false;
            case MotionEvent.ACTION_MOVE:
                return Math.abs(event.getY() - downY) > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                return true;
            case MotionEvent.ACTION_MOVE:
                float rowHeight = getHeight() > 0 ? getHeight() / (float) VISIBLE_ITEMS : touchSlop + 1;
                int steps = (int) ((lastY - event.getY()) / rowHeight);
                if (steps != 0) {
                    lastY -= steps * rowHeight;
                    setCurrentItem(currentItem + steps);
                }
                return true;
            default:
                return true;
        }
    }
}
