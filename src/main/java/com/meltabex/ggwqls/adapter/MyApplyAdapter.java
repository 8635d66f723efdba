package com.meltabex.ggwqls.adapter;

import android.content.Context;
import android.widget.TextView;

import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.bean.BeanNormal;
import com.universallist.adapter.ViewHolder;
import com.universallist.adapter.ZTAdapter;

import java.util.List;

/**
 * Task rows: title, content, and the state of the tab they are listed in ("1" for finished
 * tasks, "0" for the others).
 */
public class MyApplyAdapter extends ZTAdapter<BeanNormal> {

    /**
     * Only compared with "1"; any other value, null included, shows 进行中.
     */
    private final String type;

    public MyApplyAdapter(Context context, List<BeanNormal> datas, String type) {
        super(context, datas, R.layout.item_my_apply);
        this.type = type;
    }

    /**
     * The status comes from the adapter's type, not the bean, so every row in one list shows the
     * same state.
     */
    @Override
    public void convert(ViewHolder holder, BeanNormal bean, int position) {
        ((TextView) holder.getView(R.id.title)).setText(bean.title);
        ((TextView) holder.getView(R.id.content)).setText(bean.content);
        ((TextView) holder.getView(R.id.status)).setText("1".equals(type) ? "已完成" : "进行中");
    }
}
