/*
 * Inflates the order row layout into itself and exposes its label and value views, so a details
 * screen fills both through the getters instead of looking them up.
 */
package com.meltabex.ggwqls.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltabex.ggwqls.R;

/**
 * A label with its value on the right, one row of a task's details.
 */
public class OrderTextLayout extends LinearLayout {

    private final TextView labelText;
    private final TextView rightText;

    public OrderTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated views to this layout, so the lookups below search them.
        inflate(context, R.layout.item_order_text_layout, this);
        labelText = (TextView) findViewById(R.id.text_label);
        rightText = (TextView) findViewById(R.id.text_content);
    }

    public TextView getLabelText() {
        return labelText;
    }

    public TextView getRightText() {
        return rightText;
    }
}
