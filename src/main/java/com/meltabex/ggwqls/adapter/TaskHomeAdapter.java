/*
 * Lists tasks with a title, details and an optional picture, plus an apply button on each row.
 * Tapping apply sends a grab request through the hosting TaskHomeActivity's doPost when the
 * signed-in user's status is "133", then shows the server's message and calls getDatas to reload;
 * any other status only gets a toast. The adapter needs that activity type because it calls its
 * doPost, toast and getDatas methods.
 */
package com.meltabex.ggwqls.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.activity.TaskHomeActivity;
import com.meltabex.ggwqls.app.App;
import com.meltabex.ggwqls.bean.BeanNormal;
import com.meltabex.ggwqls.util.MImageLoader;
import com.meltabex.ggwqls.util.ResultCallBack;

import java.util.List;

public class TaskHomeAdapter extends BaseAdapter {
    private List<BeanNormal> dataList;
    private TaskHomeActivity context;


    public TaskHomeAdapter(TaskHomeActivity context, List<BeanNormal> dataList) {
        this.context = context;
        this.dataList = dataList;
    }


    @Override
    public int getCount() {
        // dataList must not be null; the count follows its current size.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rights_service, null);
            holder = new ViewHolder();
            holder.apply = (TextView) convertView.findViewById(R.id.apply);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(dataList.get(position).title);
        holder.text.setText(dataList.get(position).content);
        // pic holds a path that is joined to the service's base address; an empty pic hides the
        // image, which also resets a reused row.
        if (!TextUtils.isEmpty(dataList.get(position).pic)) {
            holder.imageView.setVisibility(View.VISIBLE);
            MImageLoader.displayImage(context, "https://app.service.example" + dataList.get(position).pic,
                    holder.imageView);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        // A new listener on each bind captures this row's position.
        holder.apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status "133" may grab a task; App.userInfo must be set by the time the
                // button is tapped.
                if ("133".equals(App.userInfo.status)) {
                    RequestParams params = new RequestParams();
                    // The user's token is sent under the parameter name u_id.
                    params.addBodyParameter("u_id", App.userInfo.token);
                    params.addBodyParameter("id", dataList.get(position).id);
                    context.doPost("https://app.service.example/index.php/api/Index/qiangdan", params, new ResultCallBack() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            context.toast(result.getString("message"));
                            // Reloads the list so it shows the task's new state after the grab.
                            context.getDatas();
                        }

                        @Override
                        public void onFailure(String result) {

                        }
                    });
                } else {
                    context.toast("您的身份未认证，无法抢单");
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView title;//标题
        TextView text;//详情
        TextView apply;//申请
        ImageView imageView;
    }
}
