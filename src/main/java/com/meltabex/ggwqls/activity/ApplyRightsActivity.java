/*
 * Lets the user write a text of up to 500 characters and attach pictures, which are shown in a
 * horizontal list. When the adapter asks for a new picture through the ISelectedPicOperate
 * callback, an action sheet offers either a camera capture or the local album. A capture appends
 * its path to selectList. The album returns a whole new list in onActivityResult, which replaces
 * selectList. Both paths hand selectList to the adapter with setData.
 */
package com.meltabex.ggwqls.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.adapter.SelectedPicAdater;
import com.meltabex.ggwqls.util.CapturePicUtils;
import com.meltabex.ggwqls.widght.ActionSheetDialog;
import com.meltabex.ggwqls.widght.HorizontalListView;

import java.util.ArrayList;

/**
 * 申请维权
 */
public class ApplyRightsActivity extends BaseActivity implements SelectedPicAdater.ISelectedPicOperate {

    /**
     * Passed to the adapter constructor as its mode.
     */
    public static final int TYPE_NEW=1;
    /**
     * Request code for the album picker; onActivityResult matches it to read the returned
     * selection.
     */
    public static final int REQUEST_PIC=0x81;
    private HorizontalListView selectPicGrid;
    private SelectedPicAdater adapter;
    private CapturePicUtils capturePicUtils;
    /**
     * Current picture paths: grown in place by captures, replaced wholesale by album results.
     */
    private ArrayList<String> selectList;
    private TextView count_num;
    private EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_rights);
        initBar();
        initViews();

    }

    @Override
    protected void initBar() {
        // super.initBar() creates actionBar, so it must run before the title or right icon are
        // touched.
        super.initBar();
        actionBar.getTitle().setText("申请维权");
        actionBar.getRightIv().setVisibility(View.VISIBLE);

    }

    private void initViews(){
        et_content= (EditText) findViewById(R.id.et_content);
        count_num= (TextView) findViewById(R.id.count_num);
        selectPicGrid=(HorizontalListView)findViewById(R.id.horizontalLv);
        // The adapter starts with its own empty list; it only sees selectList after the first
        // setData call.
        adapter=new SelectedPicAdater(this,new ArrayList<String>(),TYPE_NEW);
        adapter.setiSelectedPicOperate(this);
        selectPicGrid.setAdapter(adapter);
        selectList=new ArrayList<>();

        et_content.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the full text after each edit so afterTextChanged can compare its length
                // to the 500 limit.
                temp=s;

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                // Shows the current length. When trimming runs, the setText below fires this
                // watcher again and rewrites the counter with the trimmed length.
                count_num.setText(number + "/500");
                selectionStart = et_content.getSelectionStart();
                selectionEnd = et_content.getSelectionEnd();
                // Over the limit, the character before the cursor is removed. For example, a 501st
                // character typed at the end leaves start = end = 501, so delete(500, 501) drops
                // it before the text and cursor are set back.
                if (temp.length() > 500) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    et_content.setText(s);
                    et_content.setSelection(tempSelection);
                }
            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==REQUEST_PIC){
            // Null data leaves the current selection untouched; otherwise the extra "selectList"
            // replaces it.
            if(data!=null){
                selectList=data.getStringArrayListExtra("selectList");
                adapter.setData(selectList);

            }
        } else if (requestCode==CapturePicUtils.REQUEST_IMAGE_CAPTURE){
            // capturePicUtils exists only after the camera item has been tapped, so capture
            // results arriving before that are ignored.
            if(capturePicUtils != null)
                capturePicUtils.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void del(String path) {

    }

    @Override
    public void addNewPic() {
        doAddPic();
    }

    private void doAddPic() {
        // Cancel and outside-touch dismissal are both turned off for this sheet.
        ActionSheetDialog addPicDialog = new ActionSheetDialog(this);
        addPicDialog
                .builder()
                .setTitle("选择照片")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(
                        "拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                // A fresh CapturePicUtils is made on each tap, and
                                // onActivityResult forwards capture results to it.
                                capturePicUtils = new CapturePicUtils(ApplyRightsActivity.this, false);
                                capturePicUtils.startCapture(new CapturePicUtils.ICaptureInfo() {
                                    @Override
                                    public void onCaptured(String data) {
                                        Toast.makeText(ApplyRightsActivity.this, "captured path is;" + data, Toast.LENGTH_LONG).show();
                                        // The captured path goes to the end of the selection, and
                                        // the same list is passed back to the adapter.
                                        selectList.add(data);
                                        adapter.setData(selectList);

                                    }
                                });
                            }
                        })
                .addSheetItem(
                        "从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                // The current selection is handed to the album so it can start
                                // from it; the chosen list comes back under REQUEST_PIC.
                                startActivityForResult(LocalAlbumActivity.newIntent(ApplyRightsActivity.this, LocalAlbumActivity.TYPE_CHOOSE_FEW, selectList), REQUEST_PIC);
                            }
                        }).show();
    }

}
