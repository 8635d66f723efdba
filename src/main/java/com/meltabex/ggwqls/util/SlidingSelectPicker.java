/*
 * Shows a list of strings on a NumberPicker whose values are the list's indexes, so the confirm
 * click turns the wheel's value back into its string through datas. setDatas must run before
 * confirm is pressed, since the click reads datas; the listener is optional.
 */
package com.meltabex.ggwqls.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.meltabex.ggwqls.R;

import java.util.List;

/**
 * A titled wheel of choices; the confirm button reports the one under the wheel's centre.
 */
public class SlidingSelectPicker extends LinearLayout {

    private final TextView title;
    private final NumberPicker picker;
    private List<String> datas;
    private OnSelectedListener onSelectedListener;

    public SlidingSelectPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.select_dialog, this);
        title = (TextView) findViewById(R.id.sd_title);
        picker = (NumberPicker) findViewById(R.id.select_picker);
        findViewById(R.id.select_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectedListener != null) {
                    onSelectedListener.selected(datas.get(picker.getValue()));
                }
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
        picker.setMinValue(0);
        // Values run from 0 to size minus 1, one per item: with ["a", "b", "c"] the maximum is 2,
        // and value 1 reports "b".
        picker.setMaxValue(datas.size() - 1);
        // The labels replace the numbers on the wheel, one per value in the same order.
        picker.setDisplayedValues(datas.toArray(new String[datas.size()]));
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public interface OnSelectedListener {
        void selected(String item);
    }
}
