/*
 * Shows the evaluation statistics for the logged-in user through the setLayout, initViews and
 * getDatas hooks of BaseActivity2. getDatas posts the user token with doPost and parses the "data"
 * field into BeanKH. The baifenbi fields drive three progress bars, the tongji fields fill three
 * count labels, and the shuoming entries fill the list.
 */
package com.meltabex.ggwqls.activity;

import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwqls.BaseActivity2;
import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.adapter.ShuoMAdapter;
import com.meltabex.ggwqls.app.App;
import com.meltabex.ggwqls.bean.BeanKH;
import com.meltabex.ggwqls.bean.BeanKHTJ;
import com.meltabex.ggwqls.bean.BeanNormal;
import com.meltabex.ggwqls.util.ResultCallBack;
import com.meltabex.ggwqls.view.NoScrollListview;

import java.util.ArrayList;
import java.util.List;

public class ClientManagementActivity extends BaseActivity2 {
    private TextView data1, data2, data3;
    private NoScrollListview lvListview;
    private BeanKH data;
    private ShuoMAdapter adapter;
    /**
     * Created in the constructor so the adapter built in initViews holds this same instance, which
     * is later refilled in place.
     */
    private List<BeanNormal> dataList;
    private ProgressBar p1, p2, p3;

    public ClientManagementActivity() {
        super();
        dataList = new ArrayList<>();
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_general;
    }

    @Override
    public void initViews() {
        showTitle("评价服务");
        setBack();
        p1 = getView(R.id.p1);
        p2 = getView(R.id.p2);
        p3 = getView(R.id.p3);
        data1 = getView(R.id.data1);
        data2 = getView(R.id.data2);
        data3 = getView(R.id.data3);
        lvListview = getView(R.id.lv);
        adapter = new ShuoMAdapter(this, dataList);
        lvListview.setAdapter(adapter);
    }

    @Override
    public void getDatas() {
        final RequestParams params = new RequestParams();
        params.addBodyParameter("u_id", App.userInfo.token);
        doPost("https://app.rights-service.example/index.php/api/Index/lvshikaohe", params,
                new ResultCallBack() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // A null parse result skips every view update.
                        data = JSON.parseObject(jsonObject.getString("data"), BeanKH.class);
                        if (data != null) {
                            // Cleared before refilling so repeated loads do not stack entries.
                            dataList.clear();
                            BeanKHTJ tj = data.baifenbi;
                            // Percentages arrive as strings; "42" gives progress 42, while a null
                            // or non-numeric value throws NumberFormatException.
                            p1.setProgress(Integer.parseInt(tj.haoping));
                            p2.setProgress(Integer.parseInt(tj.zhongping));
                            p3.setProgress(Integer.parseInt(tj.chaping));
                            if (data.shuoming != null) {
                                dataList.addAll(data.shuoming);
                                adapter.notifyDataSetChanged();
                            }
                            // Each count gets the "个" suffix, for example "12" becomes "12个";
                            // empty values keep the label's previous text.
                            if (!TextUtils.isEmpty(data.tongji.haoping)) {
                                data1.setText(data.tongji.haoping + "个");
                            }
                            if (!TextUtils.isEmpty(data.tongji.zhongping)) {
                                data2.setText(data.tongji.zhongping+"个");
                            }
                            if (!TextUtils.isEmpty(data.tongji.chaping)) {
                                data3.setText(data.tongji.chaping+"个");
                            }
                        }
                    }

                    @Override
                    public void onFailure(String s) {

                    }
                });

    }

}
