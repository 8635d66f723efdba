/*
 * Lists labelled photo slots where row i shows the label phototype[i] and either the image at
 * photos[i] or an upload placeholder. The two arrays are parallel: the count follows phototype, so
 * photos must be at least as long.
 */
package com.meltabex.ggwqls.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.meltabex.ggwqls.R;

public class ShenFenAdapter extends BaseAdapter {
    private Context mContext;
    private String[] phototype;
    private String[] photos;

    public ShenFenAdapter(Context mContext, String[] phototype, String[] photos) {
        this.mContext = mContext;
        this.phototype = phototype;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return phototype.length;
    }

    @Override
    public Object getItem(int position) {
        return phototype[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        if(convertView==null){
            vh=new ViewHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.shenfen_list_item,null);
            vh.text=(TextView)convertView.findViewById(R.id.shenfen_text);
            vh.photo=(ImageView)convertView.findViewById(R.id.shenfen_photo);
            convertView.setTag(vh);
        }else{
            vh=(ViewHolder)convertView.getTag();
        }
        vh.text.setText(phototype[position]);

        // A null or empty path shows the placeholder, which also clears a picture left by a reused
        // row.
        if (!TextUtils.isEmpty(photos[position])) {


            // A new BitmapUtils is made on each bind and shows the path or address held in
            // photos[position].
            BitmapUtils bitmapUtils=new BitmapUtils(mContext);
            bitmapUtils.display(vh.photo,photos[position]);

        }else {
                vh.photo.setImageResource(R.drawable.topic_upload_pic);

        }


        return convertView;
    }
    class ViewHolder{
        TextView text;
        ImageView photo;
    }
}
