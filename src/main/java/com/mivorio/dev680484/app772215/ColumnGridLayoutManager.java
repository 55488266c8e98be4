/*
 * A GridLayoutManager that swaps the requested span count for one suited to the RecyclerView's
 * actual width whenever it attaches. The field columns keeps the base count given through
 * setSpanCount. computeSpanCount works from that base and the weakly held RecyclerView. If the
 * view has no width yet, it registers a one-shot global layout listener that recomputes after
 * layout. Adapted counts go through super.setSpanCount so that columns is not overwritten.
 */
package com.mivorio.dev680484.app772215;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * Held weakly and reset on detach. While it is empty, computeSpanCount returns the base count
     * unchanged.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    protected int columns;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerViewRef = new WeakReference<>(view);
        int spanCount = computeSpanCount(columns);
        super.setSpanCount(spanCount);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // Also runs from the super constructor, so columns holds the base count. The adapted
        // count is applied through super.setSpanCount, so each attach searches from the base.
        columns = spanCount;
    }

    // Picks the span count (up to 8 above the given one) whose column width best matches the target item width
    protected final int computeSpanCount(int spanCount) {
        RecyclerView rv = recyclerViewRef.get();
        if(rv == null) {
            return spanCount;
        }
        int recyclerWidth = rv.getWidth();
        // A width of 0 means the view is not laid out yet, so the base count is used for now and
        // the listener applies the adapted count later.
        if(recyclerWidth == 0) {
            ViewTreeObserver rvto = rv.getViewTreeObserver();
            rvto.addOnGlobalLayoutListener(new SpanCountLayoutListener(rv));
            return spanCount;
        }
        Context context = rv.getContext();
        if(ScreenUtils.useAdaptiveColumns(context)) {
            int screenWidth = ScreenUtils.getScreenWidth(context);
            int bestSpanCount = spanCount;
            int bestDelta = Integer.MAX_VALUE;
            int lastDelta = Integer.MAX_VALUE;
            // Each item should be about as wide as it would be if the base count spanned the whole
            // screen. Example: screen 1080, base 2 gives a target of 540. A 1600-wide view tries 2
            // (800, delta 260), then 3 (533, delta 7), then 4 (400, delta 140). Delta 140 is above
            // the last delta, so the loop stops and picks 3.
            int targetItemWidth = screenWidth / spanCount;
            // At most 9 candidates are tried, and the search stops as soon as the delta starts to
            // grow again.
            for(int i=0; i<9; i++) {
                int testSpanCount = spanCount + i;
                int columnWidth = recyclerWidth / testSpanCount;
                int delta = Math.abs(columnWidth - targetItemWidth);
                if(delta < bestDelta) {
                    bestDelta = delta;
                    bestSpanCount = testSpanCount;
                } else {
                    if(delta > lastDelta) {
                        break;
                    }
                }
                lastDelta = delta;
            }
            spanCount = bestSpanCount;
        }
        return spanCount;
    }

    protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout() {
            // The listener removes itself before recomputing so it runs only once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            int spanCount = ColumnGridLayoutManager.this.computeSpanCount(columns);
            ColumnGridLayoutManager.super.setSpanCount(spanCount);
        }
    }
}
