/*
 * Inflates the shared general layout and logs view creation, pause and destroy at error level with
 * an empty tag.
 */
package com.meltabex.ggwqls.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltabex.ggwqls.R;

/**
 * Description:紧急法律咨询
 */
public class ConsulteEmergentFragment extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_general, container, false);
        setUpViews(view);
        // These lifecycle logs carry no tag, so they can be found only by their message text.
        Log.e("","onCreateView");
        return view;
    }

    private void setUpViews(View view) {
    }

    @Override
    public void onPause() {
        Log.e("","onPause");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Log.e("","onDestroy");
        super.onDestroy();
    }
}
