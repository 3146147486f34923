/*
 * Displays a cropped avatar decoded from the JPEG bytes in its arguments and, when the save item
 * is chosen, writes the image through TempImageWriter and reports the resulting path to the
 * hosting activity. The listener is taken from the activity in onAttach, only if the activity
 * implements OnAvatarSavedListener, and is cleared in onDetach. A save that comes back with a null
 * or empty path shows a toast instead of notifying.
 */
package com.obvarex.youren.ui.uploadpic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvarex.youren.R;
import com.obvarex.youren.util.log.LogUtil;
import com.obvarex.youren.util.TempImageWriter;
import com.obvarex.youren.util.ToastUtil;

/**
 * 用于预览并保存头像图片
 */
public class AvatarPreviewFragment extends Fragment {
    private static final String TAG = LogUtil.makeTag(AvatarPreviewFragment.class);

    private ImageView imageView;
    private Bitmap bitmap;
    /**
     * Holds the result of the latest save attempt; it is null or empty when that attempt failed.
     */
    public String savedPath;

    private OnAvatarSavedListener listener;

    /**
     * The bundle passed in becomes the arguments as it is; AvatarClipFragment passes one carrying
     * "image", "requestCode" and "byteArray".
     */
    public static AvatarPreviewFragment newInstance(@Nullable Bundle args) {
        AvatarPreviewFragment f = new AvatarPreviewFragment();

        if (args != null)
            f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnAvatarSavedListener) {
            listener = (OnAvatarSavedListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_preview_avatar, container, false);
        this.imageView = (ImageView) root.findViewById(R.id.id_showImage);
        byte[] byteArray = getArguments().getByteArray("byteArray");
        // If the bytes do not decode to an image, bitmap is null and the ImageView is left empty.
        this.bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true, so the save item counts as handled whether or not the write succeeds.
        boolean isConsumed = true;
        if (item.getItemId() == R.id.menu_save) {
            // The whole arguments bundle is passed, and it holds the JPEG bytes under "byteArray".
            this.savedPath = TempImageWriter.saveCoverToTempFile(getActivity(), getArguments());
            if (TextUtils.isEmpty(savedPath)) {
                ToastUtil.showFragmentToast(this, "图片裁剪失败，请稍后重试...");
            }
            else {
                if (listener != null)
                    listener.onSaved(savedPath);
            }
        }
        else
            isConsumed = super.onOptionsItemSelected(item);

        return isConsumed;
    }

    public interface OnAvatarSavedListener {
        void onSaved(String path);
    }
}
