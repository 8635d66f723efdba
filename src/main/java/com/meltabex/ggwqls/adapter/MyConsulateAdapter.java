package com.meltabex.ggwqls.adapter;

import android.content.Context;

import com.meltabex.ggwqls.bean.BeanNormal;

import java.util.List;

/**
 * Rows of 我的提问, drawn like task rows.
 */
public class MyConsulateAdapter extends MyApplyAdapter {

    public MyConsulateAdapter(Context context, List<BeanNormal> datas) {
        // "0" makes every row show 进行中.
        super(context, datas, "0");
    }
}
