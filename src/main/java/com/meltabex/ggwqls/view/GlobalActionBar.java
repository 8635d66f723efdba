/*
 * Wires the shared top bar into an activity that is already laid out: the constructor looks up the
 * title and right-icon views, and it makes the back arrow finish the activity.
 */
package com.meltabex.ggwqls.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltabex.ggwqls.R;

/**
 * The bar of every activity.BaseActivity screen, from its included global_action_bar layout; the
 * arrow closes the screen.
 */
public class GlobalActionBar {

    private final TextView title;
    private final ImageView rightIv;

    /**
     * Call this after the activity's setContentView; before that the lookups find nothing and the
     * arrow line throws.
     */
    public GlobalActionBar(final Activity activity) {
        title = (TextView) activity.findViewById(R.id.bar_title);
        rightIv = (ImageView) activity.findViewById(R.id.bar_right_iv);
        activity.findViewById(R.id.barArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public TextView getTitle() {
        return title;
    }

    public ImageView getRightIv() {
        return rightIv;
    }
}
