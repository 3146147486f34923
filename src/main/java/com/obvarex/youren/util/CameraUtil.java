package com.obvarex.youren.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;

/**
 * 调用系统相机拍照，照片写入调用方给出的文件
 */
public class CameraUtil {
    private static final String TAG = CameraUtil.class.getSimpleName();
    /**
     * 拍照的请求码，结果回到发起拍照的Fragment的onActivityResult；照片在传入的文件里，data可能为null
     */
    public static final int REQUEST_TAKE_PHOTO = 503;
    /**
     * 与清单里FileProvider的authorities一致
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.obvarex.youren.fileprovider";

    public static void takePhoto(Fragment fragment, File output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getOutputUri(fragment.getActivity(), output));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            fragment.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "没有可用的相机", e);
            ToastUtil.showToast(fragment.getActivity(), "没有可用的相机");
        }
    }

    /**
     * 交给相机的输出地址：file://地址不能传给其他应用，这里换成FileProvider的content://地址
     */
    public static Uri getOutputUri(Context context, File output) {
        return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, output);
    }
}
