/*
 * A form for a cash-out request to a bank card. The first field shows the balance read-only. The
 * card number, bank details, account name and amount are checked in order, and a toast reports the
 * first empty one. When all are filled, they go with App.userInfo.token through the host's doPost,
 * and the server's message is shown. The balance is passed in through the arguments, so it
 * survives recreation.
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
 * The system recreates it through the empty constructor, with the balance kept in its arguments;
 * lint is silenced for the constructor with arguments.
 */
@SuppressLint("ValidFragment")
public class BankCardFragment extends Fragment{
    private BaseActivity2 activity2;
    private String yueString;

    public BankCardFragment() {
    }

    /**
     * Writes the balance to the arguments as well as the field; onCreateView reads it back from
     * the arguments.
     */
    public BankCardFragment(BaseActivity2 activity2, String yueString) {
        this.activity2=activity2;
        this.yueString=yueString;
        Bundle arguments = new Bundle();
        arguments.putString("yueString", yueString);
        setArguments(arguments);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Looked up from the host each time the view is built, since the empty constructor leaves
        // it unset.
        activity2 = (BaseActivity2) getActivity();
        // Arguments exist only if the two-argument constructor ran first; the system carries them
        // into any recreated instance.
        yueString = getArguments().getString("yueString");
        View view=inflater.inflate(R.layout.fragment_bankcard,container,false);
        setUpViews(view);
        return view;
    }
    private EditText ketixian;
    private EditText yinhangka;
    private EditText kaihuinfo;
    private EditText kaihuname;
    private EditText tixianjine;
    private Button subButton;
    private void setUpViews(View view) {
        ketixian= (EditText) view.findViewById(R.id.edit_1);
        ketixian.setText(yueString);
        // Not focusable, so the keyboard cannot edit it; its value is neither checked nor sent.
        ketixian.setFocusable(false);
        yinhangka= (EditText) view.findViewById(R.id.edit_2);
        kaihuinfo= (EditText) view.findViewById(R.id.edit_3);
        kaihuname= (EditText) view.findViewById(R.id.edit_4);
        tixianjine= (EditText) view.findViewById(R.id.edit_5);
        subButton= (Button) view.findViewById(R.id.sure_tijiao);
        subButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Spaces count as filled, because isEmpty tests only for null or zero length.
                if(TextUtils.isEmpty(yinhangka.getText().toString())){
                    activity2.toast("银行卡号不能为空");
                }else if(TextUtils.isEmpty(kaihuinfo.getText().toString())){
                    activity2.toast("开户行信息不能为空");
                }else if(TextUtils.isEmpty(kaihuname.getText().toString())){
                    activity2.toast("开户名称不能为空");
                }else if(TextUtils.isEmpty(tixianjine.getText().toString())){
                    activity2.toast("提现金额不能为空");
                }else{
                    // Five parameters go out; the amount is sent as typed and is not compared with
                    // the balance here.
                    RequestParams rp = new RequestParams();
                    rp.addBodyParameter("u_id", App.userInfo.token);
                    rp.addBodyParameter("card", yinhangka.getText().toString());
                    rp.addBodyParameter("cardtitle", kaihuinfo.getText().toString());
                    rp.addBodyParameter("cardname", kaihuname.getText().toString());
                    rp.addBodyParameter("money", tixianjine.getText().toString());
                    activity2.doPost("https://app.lawservice.example/index.php/api/Lawyer/yinhk",rp, new ResultCallBack() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            // Only the server message is shown; doPost shows a failure's message.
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
