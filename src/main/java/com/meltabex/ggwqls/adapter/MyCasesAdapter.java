package com.meltabex.ggwqls.adapter;

import android.content.Context;

import com.meltabex.ggwqls.bean.BeanNormal;

import java.util.List;

/**
 * Rows of 我的案件, drawn like task rows.
 */
public class MyCasesAdapter extends MyApplyAdapter {

    public MyCasesAdapter(Context context, List<BeanNormal> datas) {
        // "0" makes every row show 进行中.
        super(context, datas, "0");
    }
}
