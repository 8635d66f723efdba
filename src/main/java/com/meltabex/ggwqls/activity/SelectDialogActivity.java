/*
 * Shows a sliding picker as its own activity and returns the chosen string to the caller as a
 * result. The caller chooses the option set through the int extra type. Only type 11 is handled:
 * it fills the list from Config.SEX_STRINGS and sets the title 性别. Any other value leaves the
 * picker with an empty list and no title set here.
 */
package com.meltabex.ggwqls.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.util.Config;
import com.meltabex.ggwqls.util.SlidingSelectPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 性别选择对话框
 * @Title: SelectDialogActivity.java
 * @Package com.meltabex.ggwqls.activity
 */
public class SelectDialogActivity extends Activity {
	private SlidingSelectPicker picker;

	private List<String> data = new ArrayList<String>();
	private int type = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectdialog);
		picker = (SlidingSelectPicker) findViewById(R.id.citypicker);
		
		type = getIntent().getIntExtra("type", 0);
		
		switch (type) {
		case 11:
			for (int i = 0; i < Config.SEX_STRINGS.length; i++) {
				data.add(Config.SEX_STRINGS[i]);
			}
			picker.setTitle("性别");
			break;
		default:
			break;
		}
		
		
		picker.setDatas(data);
		picker.setOnSelectedListener(new SlidingSelectPicker.OnSelectedListener() {

			@Override
			public void selected(String item) {
				Intent intent = new Intent();
				intent.putExtra("data", item);
	            // The chosen item is returned under the key data with result code 22 rather than
	            // RESULT_OK, so callers must check for 22.
	            setResult(22,intent);
	            finish();
			}
		});
	}


}
