/*
 * Lets the signed-in user edit their profile text and five photos, then posts them in one request.
 * initViews fills the fields and the photo grid from App.userInfo and turns each saved photo name
 * into a full url. Tapping a grid cell records its position and starts a pick, and the picked
 * local path replaces that slot. The sex comes back from SelectDialogActivity through
 * onActivityResult, which passes every other request on to PickPicUtils. save() sends the text
 * fields plus only the photos that are still local paths, and on success stores the returned user
 * and closes.
 */
package com.meltabex.ggwqls.activity.personalcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwqls.BaseActivity2;
import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.activity.SelectDialogActivity;
import com.meltabex.ggwqls.adapter.ShenFenAdapter;
import com.meltabex.ggwqls.app.App;
import com.meltabex.ggwqls.bean.UserInfo;
import com.meltabex.ggwqls.util.AccountPreference;
import com.meltabex.ggwqls.util.Config;
import com.meltabex.ggwqls.util.PickPicUtils;
import com.meltabex.ggwqls.util.ResultCallBack;

import java.io.File;
import java.util.ArrayList;

/**
 * 完善个人信息
 */
public class UpdatePersonalInfoActivity extends BaseActivity2 {

    /**
     * Used both as the request code and as the type extra passed to SelectDialogActivity.
     */
    private static final int REQUEST_SEX = 11;
    /**
     * Parallel to PHOTO_FIELDS and to the saved array built in initViews: index i in each names
     * the same photo, so all three must keep one order.
     */
    private static final String[] PHOTO_TYPES = {"学历证书", "执业资格证", "工作证", "身份证", "个人照片"};
    /**
     * Upload field names, one per label above; for example a new photo in slot 3 is sent under
     * "shen".
     */
    private static final String[] PHOTO_FIELDS = {"xue", "zi", "gong", "shen", "ge"};
    private EditText name, age, danwei, zhiwu, idcard;
    private TextView sex;
    // Server photos as full urls; a photo picked here is a local path until it is saved.
    private final String[] photos = new String[PHOTO_TYPES.length];
    private ShenFenAdapter adapter;
    private PickPicUtils pickPicUtils;
    /**
     * Grid position last tapped; the pick callback writes into this slot of photos.
     */
    private int pickPosition;

    @Override
    public int setLayout() {
        return R.layout.activity_update_pinfo;
    }

    @Override
    public void initViews() {
        showTitle("个人信息");
        setBack();
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        UserInfo user = App.userInfo;
        name = getView(R.id.name);
        name.setText(user.lawname);
        sex = getView(R.id.sex);
        sex.setText(user.lawsex);
        age = getView(R.id.age);
        age.setText(user.lawage);
        danwei = getView(R.id.danwei);
        danwei.setText(user.lawcompany);
        zhiwu = getView(R.id.zhiwu);
        zhiwu.setText(user.lawjob);
        idcard = getView(R.id.idcard);
        idcard.setText(user.lawcardid);
        ((TextView) getView(R.id.phone)).setText(user.lawtel);
        sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, SelectDialogActivity.class).putExtra("type", 11), REQUEST_SEX);
            }
        });
        String[] saved = {user.xue, user.zi, user.gong, user.shen, user.ge};
        for (int i = 0; i < saved.length; i++) {
            // An empty saved name leaves the slot null, meaning no photo; otherwise "a.jpg"
            // becomes Config.PIC_IP + "a.jpg", which save() later treats as already uploaded.
            photos[i] = TextUtils.isEmpty(saved[i]) ? null : Config.PIC_IP + saved[i];
        }
        // The adapter is given the same photos array that picks write into, and each pick calls
        // notifyDataSetChanged afterwards.
        adapter = new ShenFenAdapter(this, PHOTO_TYPES, photos);
        GridView grid = getView(R.id.shenfen_grid);
        grid.setAdapter(adapter);
        pickPicUtils = new PickPicUtils(this, new PickPicUtils.IPickedPic() {
            @Override
            public void pickedPic(ArrayList<String> picPaths) {
                // An empty result leaves the slot as it was; the selection is cleared either way.
                if (!picPaths.isEmpty()) {
                    photos[pickPosition] = picPaths.get(0);
                    adapter.notifyDataSetChanged();
                }
                pickPicUtils.clearSelectList();
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pickPosition = position;
                pickPicUtils.startPick();
            }
        });
    }

    @Override
    public void getDatas() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEX) {
            // Only result code 22 changes the text; a cancelled dialog leaves the sex as it was.
            if (resultCode == 22) {
                sex.setText(data.getStringExtra("data"));
            }
        } else {
            pickPicUtils.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void save() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("u_id", App.userInfo.token);
        params.addBodyParameter("lawname", name.getText().toString());
        params.addBodyParameter("lawsex", sex.getText().toString());
        params.addBodyParameter("lawage", age.getText().toString());
        params.addBodyParameter("lawcompany", danwei.getText().toString());
        params.addBodyParameter("lawjob", zhiwu.getText().toString());
        params.addBodyParameter("lawcardid", idcard.getText().toString());
        for (int i = 0; i < photos.length; i++) {
            // Paths still starting with Config.PIC_IP are unchanged server copies and null slots
            // hold no photo, so neither is sent; an edit with no new photos posts text only.
            if (photos[i] != null && !photos[i].startsWith(Config.PIC_IP)) {
                params.addBodyParameter(PHOTO_FIELDS[i], new File(photos[i]));
            }
        }
        doPost(Config.UPDATE_PERSONALINFO, params, new ResultCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                // The cached user is replaced by the server's copy and saved, so later screens see
                // the new values.
                App.userInfo = JSON.parseObject(result.getString("data"), UserInfo.class);
                new AccountPreference(context).setAccount(App.userInfo);
                toast(result.getString("message"));
                setResult(RESULT_OK);
                finishActivityByAnimation();
            }

            @Override
            public void onFailure(String result) {
            }
        });
    }
}
