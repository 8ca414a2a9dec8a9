/*
 * Moves to the next page on a main-thread Handler that re-posts itself after each step, wrapping
 * to the first page when cycling. Unlike the library, it has no scroll direction setting and no
 * touch handling, so touching the pager never pauses auto-scrolling, where the library stops it by
 * default.
 */
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Stand-in for Trinea's AutoScrollViewPager, which is not available here. A ViewPager that, once
 * started, moves to the next page every interval (1500 ms until set); at the last page it goes
 * back to the first when cycling, else it stays. The page animation lasts scrollDurationFactor
 * times its usual length.
 */
public class AutoScrollViewPager extends ViewPager {
    private static final int SCROLL_WHAT = 0;

    private long interval = 1500;
    private boolean isCycle = true;
    private boolean isAutoScroll;
    private DurationScroller scroller;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SCROLL_WHAT && isAutoScroll) {
                scrollOnce();
                sendScrollMessage(interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        setScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScroller();
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        sendScrollMessage(interval);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeMessages(SCROLL_WHAT);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public void setScrollDurationFactor(double factor) {
        if (scroller != null) {
            scroller.factor = factor;
        }
    }

    private void sendScrollMessage(long delay) {
        handler.removeMessages(SCROLL_WHAT);
        handler.sendEmptyMessageDelayed(SCROLL_WHAT, delay);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int nextItem = getCurrentItem() + 1;
        if (nextItem < adapter.getCount()) {
            setCurrentItem(nextItem, true);
        } else if (isCycle) {
            setCurrentItem(0, true);
        }
    }

    /**
     * Puts a DurationScroller in place of ViewPager's own scroller, as the library does.
     */
    private void setScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class DurationScroller extends Scroller {
        private double factor = 1;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
