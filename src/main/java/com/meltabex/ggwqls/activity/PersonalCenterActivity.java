/*
 * Shows the signed-in user's profile from the shared App.userInfo and sends taps on its rows to
 * profile editing, settings, tasks, account, logout and an update check. initViews binds the
 * header views, fills them through initData, then binds the rows and wires their listeners. An
 * edit made in the profile screen comes back through request code 111, and that result refreshes
 * the header. The update check asks the server for the current version and compares it with the
 * installed versionName. On a mismatch it offers a download that runs on a worker thread, checks
 * the package name and signing certificates of the file, and only then hands it to the system
 * installer.
 */
package com.meltabex.ggwqls.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.meltabex.ggwqls.BaseActivity2;
import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.activity.personalcenter.MyAccountActivity;
import com.meltabex.ggwqls.activity.personalcenter.MyTaskActivity;
import com.meltabex.ggwqls.activity.personalcenter.SettingsActivity;
import com.meltabex.ggwqls.activity.personalcenter.UpdatePersonalInfoActivity;
import com.meltabex.ggwqls.app.App;
import com.meltabex.ggwqls.util.AccountPreference;
import com.meltabex.ggwqls.util.LogUtils;
import com.meltabex.ggwqls.util.ResultCallBack;
import com.meltabex.ggwqls.util.SharedPreferencesUtils;
import com.meltabex.ggwqls.view.CustomDialog;
import com.meltabex.ggwqls.view.PersonItemLayout;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class PersonalCenterActivity extends BaseActivity2 {

    private Button logout;

    private PersonItemLayout personal_info, my_account, my_task, my_settings, check_update;

    private TextView name, age, phone_num;

    private ImageView sex, back;

    private AccountPreference preference;

    /**
     * Written by getVersionData just before the update dialog is built and read by the download
     * thread. The dialog's positive button is the only caller of downLoadApk here, so a check
     * always runs before a download.
     */
    private static String apk_url;


    @Override
    public void initViews() {
        // Kept for the logout handler, which clears the stored account through it.
        preference = new AccountPreference(this);
        name = getView(R.id.name);
        sex = getView(R.id.sex);
        age = getView(R.id.age);
        back = getView(R.id.back);
        phone_num = getView(R.id.phone_num);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivityByAnimation();
            }
        });
        // Runs here, before the rows are bound, because it only touches the four header views
        // bound above.
        initData();

        personal_info = (PersonItemLayout) findViewById(R.id.personal_info);
        my_account = (PersonItemLayout) findViewById(R.id.my_gold);
        my_task = (PersonItemLayout) findViewById(R.id.my_case);
        my_settings = (PersonItemLayout) findViewById(R.id.my_settings);
        check_update = getView(R.id.check_update);
        logout = (Button) findViewById(R.id.logout);

        addClickListener();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the request code used by the personal_info row. Only RESULT_OK re-reads
        // App.userInfo, so a cancelled edit leaves the header as it was.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            initData();
        }
    }

    private void initData() {
        Log.v("TAG", "name=" + App.userInfo.lawname);
        name.setText(App.userInfo.lawname);
        // isEmpty also covers null, so null, empty or any value other than "女" shows the male
        // icon.
        if (!TextUtils.isEmpty(App.userInfo.lawsex) && App.userInfo.lawsex.equals("女")) {
            sex.setImageResource(R.drawable.iv_female);
        } else {
            sex.setImageResource(R.drawable.iv_male);
        }
        // A null or empty age shows "0岁". Any other value is shown exactly as stored, with no unit
        // added.
        age.setText(TextUtils.isEmpty(App.userInfo.lawage) ? "0岁" : App.userInfo.lawage);
        phone_num.setText(App.userInfo.lawtel);
    }

    /**
     * @Description: 给布局添加点击监听事件
     */
    private void addClickListener() {

        personal_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResultByAnimation(new Intent(PersonalCenterActivity.this, UpdatePersonalInfoActivity.class),
                        111);
            }
        });

        my_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonalCenterActivity.this, SettingsActivity.class));
            }
        });
        my_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonalCenterActivity.this, MyTaskActivity.class));
            }
        });
        my_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonalCenterActivity.this, MyAccountActivity.class));
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both stores are cleared before leaving. finish only schedules destruction, so
                // this activity can still start LoginActivity on the next line.
                preference.clearAccount();
                SharedPreferencesUtils.clear(context);
                finish();
                startActivity(new Intent(PersonalCenterActivity.this, LoginActivity.class));
            }
        });
        check_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVersionData();
            }

        });
    }

    @Override
    public void getDatas() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_personal_center;
    }

    /**
     * 检查版本更新
     */
    public void getVersionData() {

        // Sends no body parameters; the callback receives the parsed JSON reply.
        doPost("https://app.service-host.example/index.php/api/lawyer/checkedit", null, new ResultCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject data = result.getJSONObject("data");
                // data.title is compared with the installed versionName, and data.link is a path
                // that is appended to the host to build apk_url.
                String version = data.getString("title");
                apk_url = "https://app.service-host.example" + data.getString("link");
                // If getVersionName throws, currentVersion stays null, equals returns false and
                // the dialog is shown. Example: title "1.2" and installed "1.2 " trim to the same
                // string, so the toast says the app is up to date. Only equality is tested, so a
                // server version lower than the installed one also prompts an update.
                String currentVersion = null;
                try {
                    currentVersion = getVersionName().trim();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                LogUtils.e("version", version + "    " + currentVersion);
                if (!version.equals(currentVersion)) {
                    CustomDialog.Builder customDialog = new CustomDialog.Builder(PersonalCenterActivity.this);
                    customDialog.setMessage("亲,有新版本了,是否下载更新？");
                    customDialog.setTitle("提示");
                    customDialog.setPositiveButton("更新",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The download shows its own progress dialog, so this prompt
                                    // can be dismissed right after starting it.
                                    downLoadApk();
                                    dialog.dismiss();
                                }
                            });

                    customDialog.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    customDialog.create().show();
                } else toast("已是最新版本！");
            }


            // A failed check shows nothing to the user.
            @Override
            public void onFailure(String result) {

            }
        });
    }

    protected void downLoadApk() {
        final ProgressDialog pd; // 进度条对话框
        pd = new ProgressDialog(this);
        // The horizontal bar counts bytes: getFileFromServer sets its max to the content length
        // and its progress to the running total.
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(true);
        pd.setMessage("正在下载更新");
        pd.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(apk_url, pd);
                    sleep(1000);
                    // The file is installed only if its package name and certificates match this
                    // app; otherwise it is deleted and the progress dialog simply closes.
                    if (hasSameSignature(file)) {
                        installApk(file);
                    } else {
                        file.delete();
                    }
                    pd.dismiss(); // 结束掉进度条对话框
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    toast("下载失败");
                }
            }
        }.start();
    }

    protected void installApk(File file) {
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK lets the package installer start in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Streams the URL into a fixed file, ggwq/ggwq_ls.apk, under external storage, and reports
     * progress after each chunk. It returns null when external storage is not mounted. Opening a
     * FileOutputStream on the same path truncates the file, so each download replaces the previous
     * one.
     */
    public File getFileFromServer(final String path, ProgressDialog pd) throws Exception {
        // 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // 5 * 60 * 1000 = 300000 ms, or five minutes. Only the connection phase gets a timeout
            // here.
            conn.setConnectTimeout(5 * 60 * 1000);
            // 获取到文件的大小
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            String ph = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ggwq";
            File f = new File(ph);
            if (!f.exists()) {
                f.mkdirs();
            }
            File file = new File(ph + File.separator + "ggwq_ls.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            // Reads up to 1024 bytes at a time. Example: a 3000-byte file reads 1024, 1024 and 952
            // bytes, and the progress goes 1024, 2048, 3000.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // 获取当前下载量
                pd.setProgress(total);
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            return null;
        }
    }

    /**
     * Returns false when the archive cannot be parsed, carries no signatures, or declares a
     * package name other than this app's. Otherwise Arrays.equals compares the archive's
     * certificates with the installed ones element by element, so both the count and the order
     * must match.
     */
    private boolean hasSameSignature(File file) throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(
                file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        PackageInfo installedInfo = packageManager.getPackageInfo(
                getPackageName(), PackageManager.GET_SIGNATURES);
        return installedInfo.signatures != null
                && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
    }

    /**
     * Reads versionName from the installed package's own PackageInfo. The flag is 0 because no
     * extra data is needed.
     */
    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(
                getPackageName(), 0);
        return packInfo.versionName;
    }
}
