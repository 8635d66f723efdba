/*
 * Lets a FragmentActivity gather picture paths, either from the camera or from a local album,
 * through an action sheet, and reports the gathered list through IPickedPic. startPick shows the
 * sheet. Camera shots return through the CapturePicUtils callback, but album picks return to the
 * host activity. That activity must therefore forward its onActivityResult here, so album results
 * replace selectList and camera results reach CapturePicUtils. selectList is shared by both routes
 * and is passed, together with pickType, to the album intent.
 */
package com.meltabex.ggwqls.util;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.meltabex.ggwqls.activity.LocalAlbumActivity;
import com.meltabex.ggwqls.widght.ActionSheetDialog;

import java.util.ArrayList;

public class PickPicUtils {
    private FragmentActivity activity;
    /**
     * Reusing CapturePicUtils' request code lets onActivityResult recognise camera results and
     * hand them back to it.
     */
    private static final int REQUEST_CODE_PICK_FROM_CAPTURE = CapturePicUtils.REQUEST_IMAGE_CAPTURE;
    private static final int REQUEST_CODE_PICK_FROM_GALLERY = 217;

    /**
     * In PICK_TYPE_ONE each camera shot replaces the list. PICK_TYPE_FEW, the default of the
     * two-argument constructor, appends to it.
     */
    private static final int PICK_TYPE_ONE = 1;
    private static final int PICK_TYPE_FEW = 2;
    private IPickedPic iPickedPic;
    private ArrayList<String> selectList;
    private CapturePicUtils capturePicUtils;
    private int pickType;
    public static final int JPEG_QUALITY = 75;//图片上传压缩参数

    public PickPicUtils(FragmentActivity activity, IPickedPic iPickedPic) {
        this.activity = activity;
        this.capturePicUtils = new CapturePicUtils(activity,false);
        this.pickType = PICK_TYPE_FEW;
        this.iPickedPic = iPickedPic;
    }

    public PickPicUtils(FragmentActivity activity, int pickType, IPickedPic iPickedPic) {
        this.activity = activity;
        this.capturePicUtils = new CapturePicUtils(activity,false);
        this.pickType = pickType;
        this.iPickedPic = iPickedPic;
    }

    /**
     * 开始选择照片
     */
    public void startPick() {
        // The list is created lazily once and then kept, so repeated startPick calls keep building
        // the same selection.
        if (selectList == null)
            selectList = new ArrayList<String>();
        new ActionSheetDialog(activity).builder().setTitle("选择照片")
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                capturePicUtils.startCapture(new CapturePicUtils.ICaptureInfo() {
                                    @Override
                                    public void onCaptured(String picPath) {
                                        // In single mode the earlier path is cleared first, so the
                                        // list only ever holds the newest photo. In few mode two
                                        // shots give a two-path list.
                                        if (pickType == PICK_TYPE_ONE) {
                                            selectList.clear();
                                        }
                                        selectList.add(picPath);
                                        if (iPickedPic != null) {
                                            iPickedPic.pickedPic(selectList);
                                        }
                                    }
                                });
                            }
                        })
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The activity itself starts the album, so its result arrives in
                                // the activity's onActivityResult rather than in any fragment's.
                                Intent intent = LocalAlbumActivity.newIntent(activity, pickType,
                                        selectList);
                                activity.startActivityForResult(intent,
                                        REQUEST_CODE_PICK_FROM_GALLERY);
                            }
                        }).show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PICK_FROM_GALLERY) {
            // A null Intent leaves selectList as it was. Otherwise the returned list replaces the
            // old one outright. If the "selectList" extra is absent, selectList becomes null; the
            // listener then receives null, and the next startPick recreates the list.
            if (data != null) {
                selectList = data
                        .getStringArrayListExtra("selectList");
                if (iPickedPic != null) {
                    iPickedPic.pickedPic(selectList);
                }
            }
        } else if (requestCode == CapturePicUtils.REQUEST_IMAGE_CAPTURE) {
            if (capturePicUtils != null)
                capturePicUtils.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onListItemSelected(String item, int position) {
        if ("相册".equals(item)) {
            // 假如是相册
        } else if ("拍照".equals(item)) {
            // 假如是拍照
        }
    }

    /**
     * 选择完成后回调接口
     */
    public interface IPickedPic {
        /**
         * The receiver gets the live selectList instance, not a copy, so clearSelectList or a
         * later single-mode pick changes the list it holds.
         */
        public void pickedPic(ArrayList<String> picPaths);

    }

    /**
     * Empties the list in place rather than replacing it, so the instance last handed to pickedPic
     * is emptied too.
     */
    public void clearSelectList(){
        if (selectList != null)
            selectList.clear();
    }
}
