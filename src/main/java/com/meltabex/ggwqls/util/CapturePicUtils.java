package com.meltabex.ggwqls.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Takes a photo with the camera app into a new file; the activity hands its result on to
 * onActivityResult.
 */
public class CapturePicUtils {

    /**
     * Callers check this code in onActivityResult before passing results here.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 0x82;
    private final Activity activity;
    private File picFile;
    private ICaptureInfo captureInfo;

    /**
     * @param crop cropping is not offered; every caller passes false
     */
    public CapturePicUtils(Activity activity, boolean crop) {
        this.activity = activity;
    }

    public void startCapture(ICaptureInfo captureInfo) {
        this.captureInfo = captureInfo;
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The camera app writes into this folder, so it must exist first.
        dir.mkdirs();
        picFile = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to picFile through CaptureFileProvider's content Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, CaptureFileProvider.uriFor(picFile));
        activity.startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reports nothing if the capture was cancelled or startCapture never ran.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK && picFile != null) {
            captureInfo.onCaptured(picFile.getAbsolutePath());
        }
    }

    public interface ICaptureInfo {
        void onCaptured(String picPath);
    }
}
