/*
 * Reuses the parent's row logic with the edit layout, which must hold the text_label and
 * edit_right views.
 */
package com.meltabex.ggwqls.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meltabex.ggwqls.R;

/**
 * A labelled password row.
 */
public class LoginEditLayout extends LoginTextLayout {

    public LoginEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.item_edit_layout);
    }
}
