/*
 * Shows the order details layout under the inherited action bar, titled 订单详情, and then calls its
 * private initViews.
 */
package com.meltabex.ggwqls.activity;

import android.os.Bundle;

import com.meltabex.ggwqls.R;

public class OrderDetialsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detials);
        initBar();
        initViews();
    }

    @Override
    protected void initBar() {
        super.initBar();
        // The inherited bar setup runs before the title is changed.
        actionBar.getTitle().setText("订单详情");
    }

    private void initViews() {

    }
}
