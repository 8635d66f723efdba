package com.meltabex.ggwqls.adapter;

import android.content.Context;

import com.meltabex.ggwqls.bean.BeanNormal;

import java.util.List;

/**
 * Rows of the fourth tab of 我的申请, drawn like task rows.
 */
public class MyApplyAdapter3 extends MyApplyAdapter {

    public MyApplyAdapter3(Context context, List<BeanNormal> datas) {
        // "0" makes every row show 进行中.
        super(context, datas, "0");
    }
}
