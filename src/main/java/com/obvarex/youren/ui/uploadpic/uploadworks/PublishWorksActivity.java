/*
 * Hosts the publishing flow in android.R.id.content. The album list is the root page, and each
 * later step is pushed on the back stack. The selection list and cover path are static, so every
 * step reads and writes the same state, and a fresh onCreate clears them. The activity also asks
 * for image read permission, reloads the album list once that is granted, takes the chosen field
 * from SetFieldFragment through accept, and asks for confirmation before leaving with chosen
 * images.
 */
package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.obvarex.youren.ui.BaseActivity;
import com.obvarex.youren.ui.uploadpic.AlbumChooserFragment;
import com.obvarex.youren.ui.uploadpic.FolderAdapter;
import com.obvarex.youren.ui.uploadpic.PicFolderAdapter;
import com.obvarex.youren.util.DialogUtil;

import java.util.ArrayList;

/**
 * 发布作品：选相册 → 选图（最多9张）→ 预览 → 选择并裁剪封面、填写名称和描述、选择创意领域 → 上传。
 * 各步骤的Fragment共用这里的已选图片列表和封面路径。
 */
public class PublishWorksActivity extends BaseActivity implements PicFolderAdapter.OnPicFolderSelectedListener,
        FolderAdapter.OnFolderSelectedListener, BundleCallback {
    public static final String TAG = PublishWorksActivity.class.getSimpleName();
    /**
     * Request code checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_READ_IMAGES = 1;

    /**
     * 已选图片的本地路径，各步骤共用同一个列表
     */
    private static final ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * 裁剪好的封面临时文件路径
     */
    public static String coverPath;

    /**
     * SetFieldFragment 选中的创意领域
     */
    String fieldName;
    String fieldId;

    /**
     * Returns the live list rather than a copy, so additions and removals made by any page are
     * seen by all of them.
     */
    public static ArrayList<String> getSelectedImages() {
        return selectedImages;
    }

    public static void removeSelectedImage(String path) {
        // Removes the first equal path; an absent path leaves the list unchanged.
        selectedImages.remove(path);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragments back from the FragmentManager, so the album page
        // is added only on a first start.
        if (savedInstanceState == null) {
            // 新的一次发布，不带上次留下的选择
            selectedImages.clear();
            coverPath = null;
            showAlbums();
        }
        // Asked on every creation; when the permission is already granted, this does nothing.
        requestReadImages();
    }

    private void showAlbums() {
        // Added without a back stack entry, so the album list is the root page and back from it
        // leaves the activity.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, AlbumChooserFragment.newInstance())
                .commit();
    }

    /**
     * 读取相册需要存储（Android 13起为图片）权限；授权后重新加载相册列表
     */
    private void requestReadImages() {
        // API 33 and later use the media-images permission named by this literal; older levels use
        // external storage read.
        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_READ_IMAGES);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reloads the album list only while it is still the visible root page, that is, with
        // nothing on the back stack.
        if (requestCode == REQUEST_READ_IMAGES && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            showAlbums();
        }
    }

    /**
     * 点击相册：进入该相册的选图页，返回时回到相册列表
     */
    @Override
    public void onFolderSelected(String bucketId) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, ChooseWorksFragment.newInstance(bucketId))
                .addToBackStack("clickDir")
                .commit();
    }

    /**
     * SetFieldFragment 选中创意领域（fieldName、fieldId），回到封面页
     */
    @Override
    public void accept(Bundle bundle) {
        fieldName = bundle.getString("fieldName");
        fieldId = bundle.getString("fieldId");
        // Popping the field page brings back the cover page, which reads fieldName when it
        // rebuilds its view.
        getSupportFragmentManager().popBackStack();
    }

    /**
     * 已选了图片时，离开发布前先确认放弃
     */
    @Override
    public void onBackPressed() {
        // Applies only at the root page with images chosen; deeper pages just pop, and an empty
        // selection leaves directly.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && !selectedImages.isEmpty()) {
            DialogUtil.showConfirmDialog(this, null, "确定放弃发布作品吗？", new DiscardDialogCallback(this));
        } else {
            super.onBackPressed();
        }
    }
}
