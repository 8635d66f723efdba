/*
 * Shows the fourth tab as a ListView with a MyApplyAdapter3 over a new empty list. Unlike the
 * other three tabs it extends Activity directly, sends no request, sets no row click handler and
 * keeps no reference to that list.
 */
package com.meltabex.ggwqls.activity.personalcenter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.adapter.MyApplyAdapter3;

import java.util.ArrayList;

public class MyApplyActivity3 extends Activity {

    private ListView lv;
    private MyApplyAdapter3 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_applay_0);
        initViews();
    }

    private void initViews() {
        lv = (ListView) findViewById(R.id.lv);
        // 列表不加载数据，始终为空
        adapter = new MyApplyAdapter3(this, new ArrayList<>());
        lv.setAdapter(adapter);
    }


}
