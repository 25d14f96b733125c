/*
 * Starts the camera, gallery-picker and crop activities for an Activity and resolves the fixed
 * image files they share on external storage. Camera capture writes to head.png at the storage
 * root, and crop output goes to cathead.png there. The caller's onActivityResult must match the
 * request codes declared here. imageFile is static, so all instances share the last file that
 * initImageFile resolved. Every path requires external storage to be mounted. When it is not,
 * startCamera shows a toast instead of launching.
 */
package com.zenvovia.managers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.zenvovia.utils.Toaster;

import java.io.File;
import java.io.IOException;

public class CameraManager {

    /**
     * Request codes passed to startActivityForResult; each launcher here uses one so results can
     * be told apart.
     */
    public static final int REQUEST_TAKE_PHOTO_CODE = 1;
    public static final int CHOOSE_BIG_PICTURE = 4;
    public static final int REQUEST_CODE_IMGCROP = 7;

    /**
     * Set by initImageFile and read by startTakePhoto, so it must be initialised before the
     * capture intent is built.
     */
    private static File imageFile;

    private Activity context;


    public CameraManager(Activity context) {
        this.context = context;
    }

    public void startCamera() {
        if (initImageFile()) {
            startTakePhoto();
        } else {
            Toaster.shortToast(context, "初始化文件失败，无法调用相机拍照!");
        }
    }

    private void startTakePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full image to head.png rather than returning a thumbnail in
        // the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        context.startActivityForResult(intent, REQUEST_TAKE_PHOTO_CODE);
    }
    private void startTakePhoto2(){}

    private static File catImageFile;

    // 初始化图片文件
    private static boolean initImageFile() {
        // Mounted external storage is required because the target path is built from the external
        // storage directory.
        if (hasSDCard()) {
            String fileName = "/head.png";
            String filePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + fileName;
            imageFile = new File(filePath);
            if (!imageFile.exists()) {
                try {
                    imageFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Returns true whenever storage is mounted, whether the file already existed or was
            // just created.
            return true;
        }
        return false;
    }

    private static boolean hasSDCard() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    public static File getImageFile(Activity activity) {
        String fileName = "/head.png";
        // Builds the same head.png path as initImageFile without touching the static field or the
        // disk.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + fileName;
        return new File(filePath);
    }

    public static Uri imagePath() {
        String fileName = "/head.png";
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + fileName;
        return Uri.fromFile(new File(filePath));
    }

    public static File catImagePath() {
        String fileName = "/cathead.png";
        String filePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + fileName;
        return new File(filePath);
    }

    public static String getCatImagePath() {
        return Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/cathead.png";
    }

    public static void showNoFile(Activity activity) {
        Toaster.shortToast(activity, "图片文件不存在");
    }

    public static void startPhotoZoom(Activity activity, Uri uri) {
        initImageFile();
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Square 1:1 crop scaled to 500 by 500 pixels, using the crop action's extras.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);
        // The crop result goes to cathead.png, separate from the head.png source, so the original
        // capture is not overwritten.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(catImagePath()));
        // Because return-data is false, the cropped bitmap is not sent back in the intent; callers
        // read it from the cathead.png path.
        intent.putExtra("return-data", false);
        activity.startActivityForResult(intent, REQUEST_CODE_IMGCROP);
    }

    // 访问相册
    public void startGetPhoto() {
        Intent intentPick = new Intent(Intent.ACTION_PICK);
        intentPick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        context.startActivityForResult(intentPick, CHOOSE_BIG_PICTURE);
    }
}
