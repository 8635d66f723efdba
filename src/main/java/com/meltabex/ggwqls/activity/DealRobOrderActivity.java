/*
 * Lists orders through DealRobOrderAdapter, which needs only the context. Tapping any row opens
 * RightsServiceDetialsActivity, and the intent carries no row position or data.
 */
package com.meltabex.ggwqls.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.adapter.DealRobOrderAdapter;

/**
 * 抢单处理
 */
public class DealRobOrderActivity extends BaseActivity {

    private ListView lv;
    private DealRobOrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_rob_order);
        // Must follow setContentView and precede any use of actionBar, which initBar creates.
        initBar();
        initViews();

    }

    @Override
    protected void initBar() {
        super.initBar();
        actionBar.getTitle().setText("抢单处理");
    }

    private void initViews(){
        lv= (ListView) findViewById(R.id.lv);
        adapter=new DealRobOrderAdapter(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(DealRobOrderActivity.this,RightsServiceDetialsActivity.class));
            }
        });

    }
}
