/*
 * Hosts AvatarClipFragment with the image path and request code carried by newIntent. It
 * implements OnAvatarSavedListener, so when the preview step calls onSaved, the saved file goes
 * back to the caller and the activity closes.
 */
package com.obvarex.youren.ui.uploadpic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obvarex.youren.ui.BaseActivity;

/**
 * 头像裁剪页：AvatarClipFragment裁剪、AvatarPreviewFragment预览保存，保存后把头像文件路径返回
 * （avatar=1, avatarPath）
 */
public class AvatarClipActivity extends BaseActivity implements AvatarPreviewFragment.OnAvatarSavedListener {

    /**
     * Callers should build the Intent here so the "image" and "requestCode" keys match what
     * onCreate reads.
     */
    public static Intent newIntent(Context context, String imagePath, int requestCode) {
        Intent intent = new Intent(context, AvatarClipActivity.class);
        intent.putExtra("image", imagePath);
        intent.putExtra("requestCode", requestCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            AvatarClipFragment fragment = AvatarClipFragment.newInstance(getIntent().getStringExtra("image"),
                    getIntent().getIntExtra("requestCode", 0));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onSaved(String path) {
        Intent data = new Intent();
        // The caller checks avatar == 1 together with RESULT_OK, and reads the file location from
        // avatarPath.
        data.putExtra("avatar", 1);
        data.putExtra("avatarPath", path);
        setResult(RESULT_OK, data);
        finish();
    }
}
