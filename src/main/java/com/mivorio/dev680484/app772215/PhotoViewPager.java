/*
 * A ViewPager that carries a public activeItem slot; its constructor takes attributes so layout
 * XML can inflate it.
 */
package com.mivorio.dev680484.app772215;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {

    /** Cleared when a page is selected. */
    public Object activeItem;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
