/*
 * Drives the orders tab of the main screen against the test server. openOrderPages waits for the
 * tab and its three child pages, and rows, pullList and visibleText read a page's list and status
 * overlay. The tests seed orders, then trigger loads with scroll-idle events, synthetic drags and
 * taps. They force failures by switching the proxy between the server and proxyToNowhere. settle
 * advances the main looper between steps, and most checks poll with waitUntil because answers
 * arrive later.
 */
package cn.evranor.fruitmerchant;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import cn.evranor.fruitmerchant.base.BaseFragment;
import cn.evranor.fruitmerchant.bean.LoginBean;
import cn.evranor.fruitmerchant.fragment.BaseOrderListFragment;
import cn.evranor.fruitmerchant.fragment.OrderFragment;
import cn.evranor.fruitmerchant.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The orders tab (new, sending, finished): paging by 20, pull to refresh, empty state, red dot. */
public class OrderListTest extends AppTestBase {

    /**
     * Base of the secured API; the red-dot test appends order_list and order_send to it.
     */
    static final String SECURITY = "http://app.vendor.example/appapi_v4/wholesaler_security/";

    /**
     * Login of the seeded account; its phone and token sign the direct API calls.
     */
    private LoginBean account;

    @Before
    public void setUp() throws Exception {
        // The app's traffic is pointed at the test server before the seeded login, so every load
        // in the test reaches it.
        server.useAsProxy();
        account = loginSeeded();
    }

    /** Opens the main screen and waits until its orders tab has built its three pages. */
    static List<Fragment> openOrderPages(MainActivity main) {
        // The first fragment of the activity is cast to OrderFragment, so the cast fails if
        // another fragment comes first.
        waitUntil("orders tab", () -> !main.getSupportFragmentManager().getFragments().isEmpty());
        OrderFragment orders = (OrderFragment) main.getSupportFragmentManager().getFragments().get(0);
        // The child list can be null or partial at first, so this polls for exactly three pages:
        // index 0 is new, 1 is sending and 2 is finished.
        waitUntil("three pages", () -> orders.getChildFragmentManager().getFragments() != null
                && orders.getChildFragmentManager().getFragments().size() == 3);
        return orders.getChildFragmentManager().getFragments();
    }

    static PullToRefreshListView pullList(Fragment page, int frameId) {
        // Each page keeps its PullToRefreshListView as the first child of the frame with the given
        // id.
        return (PullToRefreshListView) ((ViewGroup) page.getView().findViewById(frameId)).getChildAt(0);
    }

    /** Rows a page's list shows (its header and footers left out); -1 before the first answer. */
    static int rows(Fragment page, int frameId) {
        // The cast needs the list to wrap its adapter for header and footers. The wrapped adapter
        // holds only data rows, so its count leaves those views out.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) pullList(page, frameId).getRefreshableView().getAdapter();
        return adapter == null || adapter.getWrappedAdapter() == null ? -1 : adapter.getWrappedAdapter().getCount();
    }

    static int rows(Fragment page) {
        return rows(page, R.id.frame_container);
    }

    static void settle() {
        // Runs the main-looper tasks due within the next 100 ms of shadow time, so layout and
        // posted callbacks complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void ordersTabPagesBy20AndPullToRefreshReloadsFirstPage() throws Exception {
        // Adds 25 orders under status 3. The finished page shows 20 on page 1, and 28 (20 + 8)
        // once page 2 arrives.
        server.addOrders(server.seededPhone(), 3, 25);
        MainActivity main = launch(MainActivity.class);
        List<Fragment> pages = openOrderPages(main);
        Fragment finished = pages.get(2);
        waitUntil("first page", () -> rows(finished) == 20);
        // The other two pages load on their own, so the later counts and footer checks wait for
        // every first load.
        waitUntil("new and sending", () -> rows(pages.get(0)) > 0 && rows(pages.get(1)) > 0);

        // Scrolling to the end asks for page 2 under a loading footer, once however often the
        // list stops there before it comes.
        PullToRefreshListView pull = pullList(finished, R.id.frame_container);
        ListView list = pull.getRefreshableView();
        // Baseline footer count; the loading footer is checked relative to it.
        int footers = list.getFooterViewsCount();
        // Selecting the second-to-last row puts the list at its end.
        list.setSelection(list.getCount() - 2);
        settle();
        // The list reports that scrolling stopped, as it does after a fling.
        pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second idle event comes while page 2 is still pending, so exactly one footer may be
        // added.
        pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(footers + 1, list.getFooterViewsCount());
        // A pull to refresh before page 2 has come shows page 1 alone, and the footer goes.
        list.setSelection(0);
        // Measure and layout apply the scroll to the top before the drag. Without them, the list
        // could still report its end position and the drag would start no refresh.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        drag(pull);
        assertTrue(pull.isRefreshing());
        waitUntil("refreshed", () -> !pull.isRefreshing());
        Thread.sleep(300);
        settle();
        assertEquals(20, rows(finished));
        assertEquals(footers, list.getFooterViewsCount());

        // A failed page 2 takes its footer away; retry asks for page 2 again, which then comes.
        list.setSelection(list.getCount() - 2);
        settle();
        // From here requests fail, so the next end-of-list load ends in the error overlay.
        proxyToNowhere();
        pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // pageView is the BaseFragment field that holds the overlay for error and empty states.
        View pageView = ((BaseFragment) finished).pageView;
        waitUntil("error state", () -> "加载失败，点击重试".equals(visibleText(pageView)));
        assertEquals(footers, list.getFooterViewsCount());
        // Requests reach the server again before the retry tap.
        server.useAsProxy();
        click(pageView);
        // The retry fetches page 2, adding 8 rows to the 20 already shown.
        waitUntil("second page", () -> rows(finished) == 28);
        assertEquals(footers, list.getFooterViewsCount());

        // Pulling down reloads page 1 in place of what was shown.
        pullDown(pull);
        // Back to 20 rows shows that the refresh replaced the 28 rows rather than appending to
        // them.
        waitUntil("first page again", () -> rows(finished) == 20 && !pull.isRefreshing());
    }

    @Test
    public void newOrdersRaiseRedDotUntilOrdersTabOpensAndNoOrdersShowEmptyState() throws Exception {
        // One order under status 7, listed by the new-orders page at index 0.
        server.addOrders(server.seededPhone(), 7, 1);
        MainActivity main = launch(MainActivity.class);
        Fragment newOrders = openOrderPages(main).get(0);
        waitUntil("new orders", () -> rows(newOrders) > 0);
        // The red dot shows once the new-orders page has rows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.order_notify_dot).getVisibility());
        // Switching to tab 2 and back to tab 1 is what hides the dot.
        main.findViewById(R.id.tab_item_2).performClick();
        main.findViewById(R.id.tab_item_1).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.order_notify_dot).getVisibility());

        // Form body that signs the direct API calls with the account's phone and token.
        String auth = "wTel=" + account.getwTel() + "&uToken=" + account.getuToken();
        JSONArray left;
        // Fetches page 1 of status-7 orders and sends each order on it. This repeats until that
        // page comes back empty, so no status-7 order remains however many there were.
        while (!(left = JSON.parseObject(post(SECURITY + "order_list", auth + "&status=7&cur_page=1"))
                .getJSONObject("data").getJSONArray("list")).isEmpty()) {
            for (int i = 0; i < left.size(); i++) {
                post(SECURITY + "order_send", auth + "&order_id=" + left.getJSONObject(i).getString("order_id"));
            }
        }
        pullDown(pullList(newOrders, R.id.frame_container));
        View pageView = ((BaseFragment) newOrders).pageView;
        // The empty state means no data rows and a shown overlay; isShown also requires the
        // overlay's ancestors to be visible.
        waitUntil("empty state", () -> rows(newOrders) == 0 && pageView.isShown());
        assertEquals("您还没有订单哦～", visibleText(pageView));
        // An empty reload does not bring the dot back.
        assertEquals(View.GONE, main.findViewById(R.id.order_notify_dot).getVisibility());
    }

    @Test
    public void failedLoadShowsErrorAndTapRetries() throws Exception {
        // Requests fail from the first load, so the sending page starts in the error state.
        proxyToNowhere();
        MainActivity main = launch(MainActivity.class);
        Fragment sending = openOrderPages(main).get(1);
        View pageView = ((BaseFragment) sending).pageView;
        waitUntil("error state", () -> "加载失败，点击重试".equals(visibleText(pageView)));
        server.useAsProxy();
        click(pageView);
        // The overlay hides once the retried load brings rows.
        waitUntil("orders after retry", () -> rows(sending) > 0 && !pageView.isShown());
    }

    @Test
    public void pageWhoseViewIsMadeAgainListensForRefreshOnce() throws Exception {
        MainActivity main = launch(MainActivity.class);
        Fragment sending = openOrderPages(main).get(1);
        waitUntil("orders", () -> rows(sending) > 0);
        // Counts receivers for the refresh broadcast before the page's view is destroyed and made
        // again.
        int listening = refreshReceivers();
        // commitNow runs the detach and the attach at once, so the view is torn down and rebuilt
        // before the next line.
        sending.getFragmentManager().beginTransaction().detach(sending).commitNow();
        sending.getFragmentManager().beginTransaction().attach(sending).commitNow();
        waitUntil("orders again", () -> rows(sending) > 0);
        // An equal count means the rebuilt view left exactly as many refresh listeners as before.
        assertEquals(listening, refreshReceivers());
    }

    /**
     * Counts the application's registered receivers whose filter has the order-list refresh
     * action, as Robolectric records them.
     */
    private static int refreshReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(BaseOrderListFragment.BROADCAST_KEY_ORDER_LIST_REFRESH)) {
                count++;
            }
        }
        return count;
    }

    /** The text the page's status overlay shows. */
    static String visibleText(View view) {
        // A view that is not VISIBLE itself yields null, so the walk skips hidden branches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Depth-first: the first visible TextView in child order wins, and any later text is
        // ignored.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = visibleText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** A finger drags the list down from its top and lets go. */
    static void pullDown(PullToRefreshListView view) {
        // Scrolls to the top and lets the looper apply that before the gesture.
        view.getRefreshableView().setSelection(0);
        settle();
        drag(view);
    }

    /** The drag of pullDown, on a list already at its top. */
    static void drag(PullToRefreshListView view) {
        // All events share one down time, and their event times grow with y, ending at t + 500 ms.
        long t = SystemClock.uptimeMillis();
        // Down at y 50, then 8 moves every 50 px from 100 to 450, then up at 450: a 400 px
        // downward drag at x 100.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 450; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 450, 0));
    }
}
