/*
 * Shows one image, given by its path, in a ClipZoomImageView so the user can position and crop it,
 * then hands the crop to AvatarPreviewFragment. When the preview item is chosen, the clipped
 * bitmap is compressed to JPEG and put under "byteArray" into this fragment's own arguments
 * bundle. That bundle becomes the preview fragment's arguments, so the path and requestCode go
 * along with the bytes.
 */
package com.obvarex.youren.ui.uploadpic;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.obvarex.youren.R;
import com.obvarex.youren.ui.uploadpic.uploadworks.ClipCoverFragment;
import com.obvarex.youren.widget.ClipZoomImageView;

import java.io.ByteArrayOutputStream;

public class AvatarClipFragment extends Fragment {

    private ClipZoomImageView clipView;

    /**
     * The path goes under "image" and the request code under "requestCode"; here only the path is
     * read back, and the request code just travels onward inside the bundle.
     */
    public static AvatarClipFragment newInstance(String path, int requestCode) {
        Bundle args = new Bundle();
        args.putString("image", path);
        args.putInt("requestCode", requestCode);
        AvatarClipFragment instance = new AvatarClipFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_clip_avatar, container, false);
        clipView = (ClipZoomImageView) root.findViewById(R.id.clip_zoom_image_view);

        String path = getArguments().getString("image");
        // Decoded scaled down like the cover, not through setImageURI: a camera photo at full size
        // may be too large to draw.
        clipView.setImageBitmap(ClipCoverFragment.decodeCover(path));
        clipView.invalidate();

        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.preview, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_preview) {
            Bitmap clippedBitmap = clipView.getClippedBitmap();

            ByteArrayOutputStream compressedOutput = new ByteArrayOutputStream();
            // Quality 100 keeps the crop as close to the source as JPEG allows, at the cost of a
            // larger byte array carried in the Bundle.
            clippedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, compressedOutput);
            byte[] byteArray = compressedOutput.toByteArray();

            // This is the same Bundle this fragment received, so the new fragment sees every key
            // already in it plus "byteArray".
            Bundle args = getArguments();
            args.putByteArray("byteArray", byteArray);
            FragmentManager fm = getFragmentManager();
            FragmentTransaction t = fm.beginTransaction();
            // There is no addToBackStack here, so pressing Back on the preview does not return to
            // the clipper.
            t.replace(android.R.id.content, AvatarPreviewFragment.newInstance(args));
            t.commit();
        }
        return super.onOptionsItemSelected(item);
    }
}
