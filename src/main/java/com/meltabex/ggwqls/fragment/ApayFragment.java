/*
 * A form for a cash-out request to a payment account, with holder name, account and amount. On
 * submit the fields are checked in order, and a toast reports the first empty one. When all are
 * filled, they are posted with App.userInfo.token through the host's doPost, and the server's
 * message is shown. The host must be a BaseActivity2.
 */
package com.meltabex.ggwqls.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwqls.BaseActivity2;
import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.app.App;
import com.meltabex.ggwqls.util.ResultCallBack;

/**
 * The platform recreates it through the empty constructor; lint is silenced for the one with
 * arguments.
 */
@SuppressLint("ValidFragment")
public class ApayFragment extends Fragment{
    private BaseActivity2 activity2;
    private String yueString;

    public ApayFragment() {
    }

    public ApayFragment(BaseActivity2 activity2, String yueString) {
        this.activity2=activity2;
        this.yueString=yueString;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taken from the host instead of the constructor, so a fragment rebuilt through the empty
        // constructor still has it; a host of any other type makes this cast throw.
        activity2 = (BaseActivity2) getActivity();
        View view=inflater.inflate(R.layout.fragment_apay,container,false);
        setUpViews(view);
        return view;
    }
    private EditText apayname;
    private EditText apayacc;
    private EditText tixianjine;
    private Button subButton;
    private void setUpViews(View view) {
        apayname = (EditText) view.findViewById(R.id.edit_1);
        apayacc = (EditText) view.findViewById(R.id.edit_2);
        tixianjine = (EditText) view.findViewById(R.id.edit_3);
        subButton = (Button) view.findViewById(R.id.sure_tijiao);
        subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty checks only for null or zero length, so spaces pass; the
                // amount is sent as typed, with no numeric check here.
                if (TextUtils.isEmpty(apayname.getText().toString())) {
                    activity2.toast("支付宝姓名不能为空");
                } else if (TextUtils.isEmpty(apayacc.getText().toString())) {
                    activity2.toast("支付宝账号不能为空");
                } else if (TextUtils.isEmpty(tixianjine.getText().toString())) {
                    activity2.toast("提现金额不能为空");
                } else {
                    // Each tap builds a new parameter set, so a second tap sends a second request.
                    RequestParams rp = new RequestParams();
                    // The server receives the token, not the user id, under the u_id key.
                    rp.addBodyParameter("u_id", App.userInfo.token);
                    rp.addBodyParameter("zfbname", apayname.getText().toString());
                    rp.addBodyParameter("zfbnum", apayacc.getText().toString());
                    rp.addBodyParameter("money", tixianjine.getText().toString());
                    activity2.doPost("https://app.lawservice.example/index.php/api/Lawyer/zhifb", rp, new ResultCallBack() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            // The server message is shown as is; doPost shows a failure's
                            // message.
                            activity2.toast(result.getString("message"));
                        }

                        @Override
                        public void onFailure(String result) {

                        }
                    });
                }

            }
        });

    }
}
