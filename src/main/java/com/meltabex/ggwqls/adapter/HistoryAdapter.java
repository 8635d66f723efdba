/*
 * Binds a list of history records into rows of time, order code, income, expense and balance. Each
 * record's type picks which of the two money columns gets the amount, and the other column shows
 * "--".
 */
package com.meltabex.ggwqls.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.bean.BeanHistory;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    private List<BeanHistory> dataList;
    private Context context;

    public HistoryAdapter(Context context, List<BeanHistory> dataList) {
        this.context = context;
        this.dataList = dataList;
    }
    @Override
    public int getCount() {
        // dataList must not be null; the count follows its current size, so changes show once the
        // list is redrawn.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_data, null);
            holder = new ViewHolder();
            holder.createtime = (TextView) convertView.findViewById(R.id.createtime);
            holder.ordercode = (TextView) convertView.findViewById(R.id.ordercode);
            holder.lawyermoney = (TextView) convertView.findViewById(R.id.lawyermoney);
            holder.lawyermoney1 = (TextView) convertView.findViewById(R.id.lawyermoney1);
            holder.jiecun = (TextView) convertView.findViewById(R.id.jiecun);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.createtime.setText(dataList.get(position).createtime);
        holder.ordercode.setText(dataList.get(position).ordercode);
        // Type "1" puts the amount under income and type "2" under expense; for any other type
        // neither column is set, so a reused row keeps the money text of the record it showed
        // before.
        if ("1".equals(dataList.get(position).type)) {
            holder.lawyermoney.setText(dataList.get(position).lawyermoney);
            holder.lawyermoney1.setText("--");
        } else if ("2".equals(dataList.get(position).type)) {
            holder.lawyermoney.setText("--");
            holder.lawyermoney1.setText(dataList.get(position).lawyermoney);
        }
        // Balance is shown for every type.
        holder.jiecun.setText(dataList.get(position).jiecun);
        return convertView;
    }
    class ViewHolder {
        TextView createtime;//时间
        TextView ordercode;//订单编号
        TextView lawyermoney;//收入
        TextView lawyermoney1;//支出
        TextView jiecun;//结存
        ImageView iv;
    }
}
