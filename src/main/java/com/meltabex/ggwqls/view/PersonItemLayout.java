/*
 * Inflates the entry layout and fills its text and icon from the attributes set on the tag in XML;
 * nothing changes them afterwards.
 */
package com.meltabex.ggwqls.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltabex.ggwqls.R;

/**
 * An entry of the personal center: icon (attr src), text (attr text) and an arrow.
 */
public class PersonItemLayout extends LinearLayout {

    public PersonItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_person, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PersonItemLayout);
        ((TextView) findViewById(R.id.infoitem)).setText(a.getString(R.styleable.PersonItemLayout_text));
        ((ImageView) findViewById(R.id.imageitem)).setImageDrawable(a.getDrawable(R.styleable.PersonItemLayout_src));
        // Recycling frees the styled attributes, so it must follow both reads; a missing attribute
        // yields null, which leaves the text or icon empty.
        a.recycle();
    }
}
