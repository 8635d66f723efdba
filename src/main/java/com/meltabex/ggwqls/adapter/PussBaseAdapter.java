/*
 * Generic base adapter backed by a list: it supplies count, item and position-based id, and offers
 * methods that replace, append or prepend items and then redraw. Subclasses add getView. Each
 * changing method ignores null input and creates an ArrayList when no list exists yet.
 */
package com.meltabex.ggwqls.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.meltabex.ggwqls.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class PussBaseAdapter<T> extends BaseAdapter {
    protected List<T> list;

    protected Context context;
    protected DisplayImageOptions displayImageOptions;
    public PussBaseAdapter(Context context, List<T> list){
        this.list=list;
        this.context=context;
        // Image options are built once per adapter for subclasses to use.
        displayImageOptions = ImageOptions.groupImagesDisplayOptions();
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();

    }

    @Override
    public T getItem(int position) {
        // An empty or null list returns null instead of throwing; a position past the end of a
        // non-empty list still throws.
        return list==null||list.size()==0?null:list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addData(List<T> dataList){
        if(null!=dataList){
            if(list==null){
                list=new ArrayList<>();
            }
            // Appends into the list given at construction or through setData, so the caller
            // holding that list sees the new items; a list that cannot grow would throw here.
            list.addAll(dataList);
            notifyDataSetChanged();
        }
    }
    public void setData(List<T> dataList){
        if(null!=dataList){
            // Keeps the given list itself, not a copy; a null argument leaves the current list
            // untouched.
            list=dataList;
            notifyDataSetChanged();
        }
    }
    public void addDataToTop(List<T> dataList){
        if(null!=dataList){
            if(list==null){
                list=new ArrayList<>();
            }
            // The batch goes in at index 0, keeping its own order ahead of the existing items.
            list.addAll(0,dataList);
            notifyDataSetChanged();
        }
    }
    public void addOneData(T data){
        if(null!=data){
            if(list==null){
                list=new ArrayList<>();
            }
            list.add(data);
            notifyDataSetChanged();
        }
    }
    public void addOneDataToTop(T data){
        if(null!=data){
            if(list==null){
                list=new ArrayList<>();
            }
            list.add(0,data);
            notifyDataSetChanged();
        }
    }
    public List<T> getList(){
        return list;
    }
    public void notifyToRefresh(){
        notifyDataSetChanged();
    }


}
