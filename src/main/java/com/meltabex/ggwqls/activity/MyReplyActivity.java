/*
 * Screen for writing a reply to an item whose id arrives in the "id" intent extra. Cancel closes
 * the screen. Send posts the non-empty text with the user token and that id, and on success
 * returns result code 222 to the caller.
 */
package com.meltabex.ggwqls.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwqls.BaseActivity2;
import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.app.App;
import com.meltabex.ggwqls.util.ResultCallBack;

/**
 * 回复
 */
public class MyReplyActivity extends BaseActivity2 {
    private TextView r_cancel;
    private TextView r_send;
    private EditText r_text;
    private String id;

    @Override
    public void initViews() {
        r_cancel = getView(R.id.r_cancel);
        r_send = getView(R.id.r_send);
        r_text = getView(R.id.r_text);
        id = getIntent().getStringExtra("id");
        r_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivityByAnimation();
            }
        });
        r_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace counts as content, because only an empty string is rejected.
                if (TextUtils.isEmpty(r_text.getText().toString())) {
                    toast("请输入内容");
                } else {
                    RequestParams params = new RequestParams();
                    // The token is sent under u_id. This reads App.userInfo directly, so the login
                    // or startup flow must have set it before this screen opens.
                    params.addBodyParameter("u_id", App.userInfo.token);
                    params.addBodyParameter("id", id);
                    params.addBodyParameter("content", r_text.getText().toString());
                    doPost("https://app.rights-service.example/index.php/api/Index/huifu2", params, new ResultCallBack() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            toast("回复成功");
                            // 222 is a custom result code. The opening screen can check for it in
                            // onActivityResult to know a reply was sent.
                            setResult(222);
                            finishActivityByAnimation();
                        }

                        @Override
                        public void onFailure(String result) {
                        }
                    });
                }
            }
        });
    }

    @Override
    public void getDatas() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_reply;
    }
}
