package com.obvarex.youren.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把裁剪后的图片（JPEG字节）写成缓存目录里的临时文件，头像和作品封面共用
 */
public class TempImageWriter {
    private static final String TAG = TempImageWriter.class.getSimpleName();

    /**
     * 读取 args 中的 "byteArray"，写入缓存目录，返回文件的绝对路径；没有数据或写入失败时返回null
     */
    public static String saveCoverToTempFile(Context context, Bundle args) {
        byte[] bytes = args == null ? null : args.getByteArray("byteArray");
        if (context == null || bytes == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "保存图片失败", e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.w(TAG, "close", e);
                }
            }
        }
    }
}
