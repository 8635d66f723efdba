/*
 * Lists entries returned by the woderenwu endpoint for status 128, and opens MyTaskDetialsActivity
 * for a tapped row. It fills three hooks of BaseActivity2. setLayout gives the layout, initViews
 * binds the ListView to a MyApplyAdapter over dataList, and getDatas posts the request and refills
 * that same list.
 */
package com.meltabex.ggwqls.activity.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwqls.BaseActivity2;
import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.activity.MyTaskDetialsActivity;
import com.meltabex.ggwqls.adapter.MyApplyAdapter;
import com.meltabex.ggwqls.app.App;
import com.meltabex.ggwqls.bean.BeanNormal;
import com.meltabex.ggwqls.util.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

public class MyApplyActivity0 extends BaseActivity2 {

    private ListView lv;
    /**
     * Never reassigned, so the list object passed to the adapter is the one that gets refilled.
     */
    private List<BeanNormal> dataList = new ArrayList<>();
    private MyApplyAdapter adapter;

    @Override
    public void initViews() {
        lv = (ListView) findViewById(R.id.lv);
        adapter = new MyApplyAdapter(this, dataList, "0");
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyApplyActivity0.this, MyTaskDetialsActivity.class);
                // Position indexes dataList directly because the ListView has no header rows; the
                // row's othertype and id go to the detail screen.
                intent.putExtra("othertype", dataList.get(position).othertype);
                intent.putExtra("id", dataList.get(position).id);

                startActivity(intent);
            }
        });
    }

    @Override
    public void getDatas() {
        RequestParams params = new RequestParams();
        // Sends the token from App.userInfo as u_id; the status value is the only field that
        // differs from the next tab's request.
        params.addBodyParameter("u_id", App.userInfo.token);

        params.addBodyParameter("status", "128");


        doPost("https://api.example/index.php/api/index/woderenwu", params, new ResultCallBack() {


            @Override
            public void onSuccess(JSONObject result) {
                List<BeanNormal> dataList0 = JSON.parseArray(result.getString("data"), BeanNormal.class);
                // A null or empty data array leaves the rows already shown; only a non-empty
                // result clears and replaces them.
                if (dataList0 != null && dataList0.size() > 0) {
                    dataList.clear();
                    dataList.addAll(dataList0);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_my_applay_0;
    }


}
