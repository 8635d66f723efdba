/*
 * Inflates a layout with a label and an input into itself and keeps both views, so forms set the
 * label and read the typed text through the getters.
 */
package com.meltabex.ggwqls.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltabex.ggwqls.R;

/**
 * A labelled input row of the sign-in and register forms.
 */
public class LoginTextLayout extends LinearLayout {

    private final TextView text;
    private final EditText editText;

    public LoginTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.item_text_layout);
    }

    /**
     * Subclasses pass their own layout here; it must contain text_label and edit_right, or the
     * fields hold null.
     */
    protected LoginTextLayout(Context context, AttributeSet attrs, int layout) {
        super(context, attrs);
        inflate(context, layout, this);
        text = (TextView) findViewById(R.id.text_label);
        editText = (EditText) findViewById(R.id.edit_right);
    }

    public TextView getText() {
        return text;
    }

    public EditText getEditText() {
        return editText;
    }
}
