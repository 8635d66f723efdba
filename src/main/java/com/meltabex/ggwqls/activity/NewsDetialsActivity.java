/*
 * Shows the news detail layout under the inherited action bar and sets the bar title to the
 * literal text "Title".
 */
package com.meltabex.ggwqls.activity;

import android.os.Bundle;

import com.meltabex.ggwqls.R;

public class NewsDetialsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detials);
        initBar();
    }

    @Override
    protected void initBar() {
        // The inherited setup runs first, and only then is the title text replaced.
        super.initBar();
        actionBar.getTitle().setText("Title");
    }
}
