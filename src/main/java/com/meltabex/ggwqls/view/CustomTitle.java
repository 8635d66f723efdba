/*
 * Inflates the title bar layout into itself and leaves its side controls as public fields for
 * direct use; only the centre title is set through methods.
 */
package com.meltabex.ggwqls.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltabex.ggwqls.R;

/**
 * The title bar of every BaseActivity2 screen (id ctitle); hidden until a title is shown, and each
 * side control hidden until it is set.
 */
public class CustomTitle extends RelativeLayout {

    /**
     * The field names differ from the layout ids they hold, for example textView_right is
     * R.id.user_age, so check the id here before editing the layout.
     */
    public TextView textView_left;
    public TextView textView_right;
    public TextView textView_right_l;
    public ImageView imageView_left;
    public ImageView imageView_right;
    private final TextView titleText;

    public CustomTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.custom_title, this);
        setBackgroundResource(R.color.title_bg);
        setVisibility(GONE);
        imageView_left = (ImageView) findViewById(R.id.user_logo_image);
        textView_left = (TextView) findViewById(R.id.user_ju_logo_time);
        titleText = (TextView) findViewById(R.id.user_name1);
        textView_right = (TextView) findViewById(R.id.user_age);
        textView_right_l = (TextView) findViewById(R.id.right_publish);
        imageView_right = (ImageView) findViewById(R.id.textView_right_image);
    }

    public void setTitle(String title) {
        // Sets only the text; visibility is not changed here.
        titleText.setText(title);
    }

    public void setMoonTitle(String title) {
        // Same as setTitle.
        setTitle(title);
    }
}
