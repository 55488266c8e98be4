/*
 * A RecyclerView that drops its adapter whenever it leaves the window. swapAdapter(null, true)
 * removes and recycles the current children, so after reattaching the list is empty until an
 * adapter is set again.
 */
package com.mivorio.dev680484.app772215;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        Adapter adapter = null;
        boolean removeAndRecycleExistingViews = true;
        swapAdapter(adapter, removeAndRecycleExistingViews);
    }
}
