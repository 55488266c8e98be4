/*
 * A CheckBoxPreference whose title may wrap onto several lines. All four constructors only pass
 * through to the superclass.
 */
package com.mivorio.dev680484.app772215;

import android.content.Context;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomCheckboxPreference extends CheckBoxPreference {
    public CustomCheckboxPreference(Context context) {
        super(context);
    }

    public CustomCheckboxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckboxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomCheckboxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // This runs after super has bound the row. The title is looked up by the platform id, and
        // if the layout has no such view, nothing changes.
        TextView tv = (TextView)holder.findViewById(android.R.id.title);
        if(tv != null) {
            tv.setSingleLine(false);
        }
    }
}
