/*
 * Inflates the general layout and, through doAddPic, offers an action sheet to take a photo or to
 * pick from the local album. A captured path is appended to selectList, and the whole list goes to
 * the adapter. The album choice starts LocalAlbumActivity for a result and passes it the current
 * list.
 */
package com.meltabex.ggwqls.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.meltabex.ggwqls.R;
import com.meltabex.ggwqls.activity.LocalAlbumActivity;
import com.meltabex.ggwqls.adapter.SelectedPicAdater;
import com.meltabex.ggwqls.util.CapturePicUtils;
import com.meltabex.ggwqls.widght.ActionSheetDialog;

import java.util.ArrayList;

/**
 * Description:普通法律咨询
 */
public class ConsulteGeneralFragment extends Fragment implements SelectedPicAdater.ISelectedPicOperate{
    public static final int TYPE_NEW = 1;
    /**
     * Request code 0x81 (129) tags the album launch so its returned result can be told apart.
     */
    public static final int REQUEST_PIC = 0x81;
    private CapturePicUtils capturePicUtils;
    private SelectedPicAdater adapter;
    /**
     * One list serves both paths: captures append to it, and the album launch receives it.
     */
    private ArrayList<String> selectList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_general, container, false);
        setUpViews(view);
        return view;
    }

    private void setUpViews(View view) {


    }

    @Override
    public void del(String path) {

    }

    @Override
    public void addNewPic() {

    }

    private void doAddPic(){
        new ActionSheetDialog(getActivity())
                .builder()
                .setTitle("选择照片")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // A new capture helper is created on each camera choice, replacing
                                // the previous one.
                                capturePicUtils=new CapturePicUtils(getActivity(),false);
                                capturePicUtils.startCapture(new CapturePicUtils.ICaptureInfo() {
                                    @Override
                                    public void onCaptured(String capturedPath) {
                                        Toast.makeText(getActivity(),"captured path is;" +capturedPath,Toast.LENGTH_LONG).show();
                                        // The full list is handed to the adapter again after each
                                        // append, not just the new path.
                                        selectList.add(capturedPath);
                                        adapter.setData(selectList);
                                    }
                                });
                            }
                        })
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The album screen receives TYPE_CHOOSE_FEW and the same list
                                // object that captures append to.
                                startActivityForResult(LocalAlbumActivity.newIntent(getActivity(),LocalAlbumActivity.TYPE_CHOOSE_FEW, selectList), REQUEST_PIC);
                            }
                        })
                .show();
    }



}
