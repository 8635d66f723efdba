/*
 * Lists BeanHistory entries below a header row using HistoryAdapter. The list given to the
 * constructor is stored as a Serializable in the arguments. onCreateView reads it back from there,
 * so an instance rebuilt through the empty constructor shows the same data.
 */
package com.meltabex.ggwqls.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.adapter.HistoryAdapter;
import com.meltabex.ggwqls.bean.BeanHistory;

import java.io.Serializable;
import java.util.List;

/**
 * Keeps the data list from its constructor in its arguments, so the system can rebuild it through
 * the empty constructor.
 */
@SuppressLint("ValidFragment")
public class GetWayFragment extends Fragment{
    private List<BeanHistory> dataList;
    private View viewhead;
    private ListView listView;
    private HistoryAdapter adapter;
    public GetWayFragment() {
    }

    public GetWayFragment(List<BeanHistory> dataList) {
        this.dataList=dataList;
        Bundle arguments = new Bundle();
        // The cast needs a Serializable list type such as ArrayList; each BeanHistory element is
        // Serializable too.
        arguments.putSerializable("dataList", (Serializable) dataList);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is an unchecked cast, and the arguments exist only if the list constructor ran
        // first.
        dataList = (List<BeanHistory>) getArguments().getSerializable("dataList");
        View view=inflater.inflate(R.layout.fragment_get_way,container,false);

        setUpViews(view);
        return view;
    }
    private void setUpViews(View view) {
        viewhead = LayoutInflater.from(getActivity()).inflate(R.layout.item_history_head,null);
        listView = (ListView) view.findViewById(R.id.album_list);
        // The header is added before setAdapter, which older Android versions require.
        listView.addHeaderView(viewhead);
        adapter=new HistoryAdapter(getActivity(),dataList);
        listView.setAdapter(adapter);
    }
}
