package com.obvarex.youren.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 进度框和确认框
 */
public class DialogUtil {

    /**
     * 确认框的按钮文字和点击处理；getNegativeText 返回 null 时没有取消按钮
     */
    public interface DialogCallback {
        String getPositiveText();

        String getNegativeText();

        void onPositiveClick(DialogInterface dialog);

        void onNegativeClick(DialogInterface dialog);
    }

    /**
     * 创建并显示进度框，不可取消
     */
    public static ProgressDialog createProgressDialog(Context context, String title, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static ProgressDialog showProgressDialog(Context context, String title, String message) {
        return createProgressDialog(context, title, message);
    }

    public static AlertDialog createConfirmDialog(Context context, CharSequence title, CharSequence message,
            DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(callback.getPositiveText(), new DialogButtonListener(callback, true));
        if (callback.getNegativeText() != null) {
            builder.setNegativeButton(callback.getNegativeText(), new DialogButtonListener(callback, false));
        }
        return builder.create();
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message,
            DialogCallback callback) {
        AlertDialog dialog = createConfirmDialog(context, title, message, callback);
        dialog.show();
        return dialog;
    }

    /**
     * 提示框，按钮由 callback 决定
     */
    public static AlertDialog showDialog(Context context, String title, String message, DialogCallback callback) {
        return showConfirmDialog(context, title, message, callback);
    }
}
