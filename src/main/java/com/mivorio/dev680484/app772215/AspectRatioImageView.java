/*
 * An ImageView that sizes itself to its drawable's aspect ratio, and can first cap the space it
 * may use to a fraction of a chosen ancestor's size. The constructor reads the fit mode bits, the
 * ancestor id and the two ratios from XML attributes once. Each onMeasure pass first narrows the
 * available width and height from that ancestor. It then builds EXACTLY specs from the drawable's
 * intrinsic size and hands them to ImageView.onMeasure. With no drawable, no fit flag set, or an
 * unknown intrinsic size, the incoming specs pass through unchanged.
 */
package com.mivorio.dev680484.app772215;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    /**
     * Fixed at construction from the fitMode bits. Both set scales the drawable to fit both
     * limits, one set derives the other axis, and neither set leaves measuring to ImageView.
     */
    private final boolean adjustWidth;
    private final boolean adjustHeight;
    private final int parentId;
    private final double widthRatio;
    private final double heightRatio;


    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
                R.styleable.AspectRatioImageView,
                defStyle, 0);
        // fit mode flags (bit 0 = adjust width, bit 1 = adjust height)
        adjustWidth = (styledAttrs.getInt(R.styleable.AspectRatioImageView_fitMode, 0) & 0x01)
                == 0x01;
        adjustHeight = (styledAttrs.getInt(R.styleable.AspectRatioImageView_fitMode, 0) & 0x02)
                == 0x02;
        // Stays -1 when the attribute is absent, which turns off the ancestor lookup in onMeasure.
        parentId = styledAttrs.getResourceId(R.styleable.AspectRatioImageView_parentId, -1);
        widthRatio = styledAttrs.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1);
        heightRatio = styledAttrs.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1);
        styledAttrs.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int paddingH = getPaddingLeft() + getPaddingRight();
        final int paddingV = getPaddingTop() + getPaddingBottom();
        // Content space left after padding. It can be negative when the padding exceeds the spec
        // size.
        double maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingH;
        double maxHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingV;

        // if we have a parent width specified (and width or height ratios not 1:1) calculate max dimensions
        if(parentId != -1 && (widthRatio != 1.0 || heightRatio != 1.0)) {
            // The walk starts at the direct parent and climbs until it finds a view whose id
            // equals parentId.
            View parent = (View)getParent();
            while(parent != null) {
                if(parent.getId() == parentId) {
                    ViewGroup.LayoutParams lp = parent.getLayoutParams();
                    if(lp != null) {
                        // A positive layout width is a fixed pixel size. MATCH_PARENT and
                        // WRAP_CONTENT are negative, so those fall back to the ancestor's last
                        // measured width. Example: parent 1000, widthRatio 0.5, horizontal padding
                        // 20 gives 480.
                        double parentWidth = lp.width > 0 ? lp.width : parent.getMeasuredWidth();
                        double calculatedWidth = ( parentWidth * widthRatio ) - paddingH;
                        double calculatedHeight;
                        if(lp.height > 0) {
                            calculatedHeight = ( lp.height * heightRatio ) - paddingV;
                        } else {
                            double parentHeight = parent.getMeasuredHeight();
                            calculatedHeight = ( parentHeight * heightRatio ) - paddingV;
                        }
                        // These limits can only shrink maxWidth and maxHeight, never grow them,
                        // and a non-positive result is ignored.
                        if(calculatedWidth > 0 && maxWidth > calculatedWidth) {
                            maxWidth = calculatedWidth;
                        }
                        if(calculatedHeight > 0 && maxHeight > calculatedHeight) {
                            maxHeight = calculatedHeight;
                        }
                    }
                    // The walk stops at the first matching ancestor even when it has no layout
                    // params.
                    break;
                }
                // The root's parent is not a View, so the walk ends there.
                ViewParent next = parent.getParent();
                parent = next instanceof View ? (View)next : null;
            }
        }


        Drawable dr = getDrawable();
        if (dr != null) {
            if (adjustWidth && adjustHeight) {
                double w = dr.getIntrinsicWidth();
                double h = dr.getIntrinsicHeight();
                if (w > 0 && h > 0) {
                    // The smaller scale keeps the drawable inside both limits. Example: limits
                    // 400x300 and drawable 200x100 give s = min(2, 3) = 2, so the content is
                    // 400x200 plus padding, rounded by the +0.5.
                    double s = Math.min(Math.abs(maxWidth / w), Math.abs(maxHeight / h));
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) (w * s + 0.5) + paddingH, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int) (h * s + 0.5) + paddingV, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (adjustWidth) {
                double w = dr.getIntrinsicWidth();
                if (w > 0) {
                    double h = dr.getIntrinsicHeight();
                    // The incoming width spec is kept and the height follows the drawable's ratio.
                    // Example: maxWidth 300 and drawable 200x100 give 150 plus vertical padding.
                    double height = maxWidth * h / w;
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (height + 0.5) + paddingV, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (adjustHeight) {
                double h = dr.getIntrinsicHeight();
                if (h > 0) {
                    double w = dr.getIntrinsicWidth();
                    // This mirrors the width case: the height spec is kept and the width is
                    // derived from maxHeight.
                    double width = maxHeight * w / h;
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) (width + 0.5) + paddingH, MeasureSpec.EXACTLY), heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
