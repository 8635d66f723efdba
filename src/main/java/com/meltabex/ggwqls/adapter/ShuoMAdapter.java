/*
 * Binds each bean's content, and nothing else, into the single text view of an item_text1 row.
 */
package com.meltabex.ggwqls.adapter;

import android.content.Context;
import android.widget.TextView;

import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.bean.BeanNormal;
import com.universallist.adapter.ViewHolder;
import com.universallist.adapter.ZTAdapter;

import java.util.List;

/**
 * The evaluation screen's explanation lines.
 */
public class ShuoMAdapter extends ZTAdapter<BeanNormal> {

    public ShuoMAdapter(Context context, List<BeanNormal> datas) {
        super(context, datas, R.layout.item_text1);
    }

    /**
     * Called once per row; the bean's title is never shown.
     */
    @Override
    public void convert(ViewHolder holder, BeanNormal bean, int position) {
        ((TextView) holder.getView(R.id.text)).setText(bean.content);
    }
}
