package com.meltabex.ggwqls.adapter;

import android.content.Context;

import com.meltabex.ggwqls.bean.BeanNormal;

import java.util.ArrayList;

/**
 * Rows of the grab-handling screen, drawn like task rows; it has no rows of its own.
 */
public class DealRobOrderAdapter extends MyApplyAdapter {

    public DealRobOrderAdapter(Context context) {
        // Starts with no rows. Type "0" is not "1", so rows always show 进行中.
        super(context, new ArrayList<BeanNormal>(), "0");
    }
}
