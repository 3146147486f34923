/*
 * Builds one page of the image preview. newInstance stores the caller's Bundle as the arguments,
 * and onCreateView reads its "path" entry and has Glide load that local file into the inflated
 * image view.
 */
package com.obvarex.youren.ui.uploadpic.imagedetail;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obvarex.youren.R;

import java.io.File;

/**
 * 预览页中的一页：整张显示参数 "path" 指向的本地图片
 */
public class ImageDetailFragment extends Fragment {

    /**
     * The Bundle is used as given; it is expected to carry a "path" string naming a local file.
     */
    public static ImageDetailFragment newInstance(Bundle args) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_image_detail, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_image_detail);
        // Missing arguments or a missing path leave the image view empty instead of failing.
        String path = getArguments() == null ? null : getArguments().getString("path");
        if (path != null) {
            // Glide is bound to this fragment, so the load follows the fragment's lifecycle.
            Glide.with(this).load(Uri.fromFile(new File(path))).into(imageView);
        }
        return view;
    }
}
