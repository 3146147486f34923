/*
 * Final publishing page. It shows a horizontal strip over the shared selection, a
 * ClipZoomImageView for framing the cover, name and description inputs, and a field button.
 * loadCover builds a fresh clip view for each picture. onActivityResult applies a confirmed
 * removal and moves the cover if needed. publish crops the cover into a temp file and uploads it
 * with the images and form values. The clip view and cover path are kept in fields, so after a
 * trip to the field page onCreateView reattaches the same framed view.
 */
package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.obvarex.youren.R;
import com.obvarex.youren.netapi.SocialPortfolioManageApi;
import com.obvarex.youren.ui.BaseFragment;
import com.obvarex.youren.util.DialogUtil;
import com.obvarex.youren.util.TempImageWriter;
import com.obvarex.youren.util.ToastUtil;
import com.obvarex.youren.widget.ClipZoomImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发布作品的最后一步：从已选图片条中点选一张作封面并裁剪（长按删除图片，“添加”回到选图），
 * 填写名称、描述，选择创意领域，然后上传
 */
public class ClipCoverFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = ClipCoverFragment.class.getSimpleName();
    /**
     * 与PublishItemListener设置的删除确认请求码一致
     */
    static final int REQUEST_REMOVE_IMAGE = 0x88;
    /**
     * Longest side, in pixels, allowed for the decoded cover bitmap before cropping.
     */
    private static final int MAX_COVER_SIDE = 2048;

    /**
     * 长按要删除的图片，确认后移除
     */
    String removePath;
    /**
     * 正在裁剪作封面的图片
     */
    private String coverSource;
    /**
     * Holds only the current clip view; showClipView empties it before every add.
     */
    private FrameLayout clipContainer;
    /**
     * Kept across view re-creation so the framing survives a visit to the field page; null until a
     * cover loads and again after the last image is removed.
     */
    private ClipZoomImageView clipView;
    private WorksAdapter adapter;
    private EditText nameInput;
    private EditText descriptionInput;
    /**
     * Set by publish and read by PublishCallback, which dismisses it when the upload ends.
     */
    ProgressDialog progressDialog;

    public static ClipCoverFragment newInstance() {
        ClipCoverFragment fragment = new ClipCoverFragment();
        Bundle args = new Bundle();
        args.putString("title", "设置封面");
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_clip_cover, container, false);
        clipContainer = (FrameLayout) view.findViewById(R.id.clip_cover_container);
        nameInput = (EditText) view.findViewById(R.id.et_works_name);
        descriptionInput = (EditText) view.findViewById(R.id.et_works_description);

        RecyclerView worksStrip = (RecyclerView) view.findViewById(R.id.rv_publish_works);
        worksStrip.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter wraps the shared list itself, so removals made through PublishWorksActivity
        // appear after notifyDataSetChanged.
        adapter = new WorksAdapter(this, PublishWorksActivity.getSelectedImages());
        worksStrip.setAdapter(adapter);

        Button fieldButton = (Button) view.findViewById(R.id.btn_works_field);
        // The chosen field is kept on the activity, so the button shows it again when this view is
        // rebuilt after the field page pops.
        String fieldName = ((PublishWorksActivity) getActivity()).fieldName;
        if (!TextUtils.isEmpty(fieldName)) {
            fieldButton.setText(fieldName);
        }
        fieldButton.setOnClickListener(this);
        view.findViewById(R.id.btn_publish_works).setOnClickListener(this);

        // The first picture is the cover until another one is tapped.
        List<String> images = PublishWorksActivity.getSelectedImages();
        if (clipView != null && images.contains(coverSource)) {
            // Back from the field page: the same clip view, framed as the user left it.
            showClipView();
        } else if (!images.isEmpty()) {
            // A cover that is still in the list stays the cover; otherwise, as on first display,
            // the first image is used.
            loadCover(images.contains(coverSource) ? coverSource : images.get(0));
        }
        return view;
    }

    /**
     * 显示要裁剪的封面图。ClipZoomImageView只在第一次布局时按图片算缩放，所以每张图用一个新的
     */
    void loadCover(String path) {
        // coverSource is set first, and the bitmap is set before the view is attached, so the
        // first layout already sees the image.
        coverSource = path;
        clipView = new ClipZoomImageView(getActivity());
        clipView.setImageBitmap(decodeCover(path));
        showClipView();
    }

    private void showClipView() {
        // Clearing first keeps exactly one clip view in the container.
        clipContainer.removeAllViews();
        // A reused clip view can still sit in the container of the previous view hierarchy, and a
        // view that has a parent cannot be added again.
        if (clipView.getParent() != null) {
            ((ViewGroup) clipView.getParent()).removeView(clipView);
        }
        clipContainer.addView(clipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 相机照片可能很大，按2的倍数缩小到长边不超过MAX_COVER_SIDE再解码
     */
    public static Bitmap decodeCover(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Worked example: for a 4000 by 3000 photo, 4000/1 is over 2048, so the sample doubles to
        // 2; 4000/2 = 2000 fits, giving a 2000 by 1500 bitmap. If the bounds could not be read,
        // they are not above 2048, so the sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_COVER_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // The second pass decodes pixels at the chosen power-of-two reduction.
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The field page replaces the whole content area under the back stack name "field", so
            // this view is torn down and rebuilt on return while the fragment's fields persist.
            case R.id.btn_works_field:
                // PublishWorksActivity.accept takes the chosen field and comes back here.
                getFragmentManager().beginTransaction()
                        .replace(android.R.id.content, SetFieldFragment.newInstance(null, null))
                        .addToBackStack("field")
                        .commit();
                break;
            case R.id.btn_publish_works:
                publish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed removal with a pending path acts; every other result goes straight to
        // the reset below.
        if (requestCode == REQUEST_REMOVE_IMAGE && resultCode == Activity.RESULT_OK && removePath != null) {
            PublishWorksActivity.removeSelectedImage(removePath);
            // The adapter reads the same list, so a full refresh redraws the strip and brings back
            // the add cell once the count drops below nine.
            adapter.notifyDataSetChanged();
            // Removing the current cover moves the cover to the first remaining image, or empties
            // the clip area when nothing remains, which publish then rejects.
            if (removePath.equals(coverSource)) {
                List<String> images = PublishWorksActivity.getSelectedImages();
                if (images.isEmpty()) {
                    coverSource = null;
                    clipView = null;
                    clipContainer.removeAllViews();
                } else {
                    loadCover(images.get(0));
                }
            }
        }
        // Cleared after every result, so a stale path is never removed by a later confirmation.
        removePath = null;
    }

    /**
     * 裁出封面存为临时文件，连同已选图片和名称、描述、创意领域上传
     */
    private void publish() {
        List<String> images = PublishWorksActivity.getSelectedImages();
        // An empty selection and a missing clip view both block the upload with the same message.
        if (images.isEmpty() || clipView == null) {
            ToastUtil.showFragmentToast(this, "请选择至少一张图片");
            return;
        }
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showFragmentToast(this, "请填写作品名称");
            return;
        }
        ByteArrayOutputStream coverBytes = new ByteArrayOutputStream();
        // The crop is compressed as JPEG at quality 90 and handed to TempImageWriter in a Bundle
        // under "byteArray".
        Bitmap cover = clipView.getClippedBitmap();
        cover.compress(Bitmap.CompressFormat.JPEG, 90, coverBytes);
        Bundle coverArgs = new Bundle();
        coverArgs.putByteArray("byteArray", coverBytes.toByteArray());
        String coverPath = TempImageWriter.saveCoverToTempFile(getActivity(), coverArgs);
        // An empty path means no temp file was written, so nothing is uploaded.
        if (TextUtils.isEmpty(coverPath)) {
            ToastUtil.showFragmentToast(this, "封面裁剪失败，请稍后重试...");
            return;
        }
        // Stored on the activity class so the path stays reachable after this page;
        // PublishCallback clears it on success.
        PublishWorksActivity.coverPath = coverPath;

        PublishWorksActivity activity = (PublishWorksActivity) getActivity();
        HashMap<String, String> fields = new HashMap<>();
        fields.put("name", name);
        fields.put("description", descriptionInput.getText().toString().trim());
        // Without a chosen field, categoryIds and tags are both sent as empty strings; otherwise
        // the field name is also sent as the tag.
        fields.put("categoryIds", activity.fieldId == null ? "" : activity.fieldId);
        fields.put("tags", activity.fieldName == null ? "" : activity.fieldName);
        // 原创 (id = signFields index + 1)
        fields.put("license", "1");

        // Kept in a field so PublishCallback can dismiss it on success, on a rejected response and
        // on a network failure.
        progressDialog = DialogUtil.showProgressDialog(getActivity(), null, "正在发布作品");
        // uploadPortfolio puts the cover into the list it is given, so it gets a copy.
        new SocialPortfolioManageApi().uploadPortfolio(new ArrayList<>(images), coverPath, fields,
                new PublishCallback(this));
    }

    /**
     * 图片条：已选图片（点击设为封面，长按删除），不满9张时末尾是“添加”格子
     */
    static class WorksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Two view types: picture cells and the single trailing add cell.
         */
        private static final int TYPE_WORKS = 0;
        private static final int TYPE_ADD = 1;

        final ClipCoverFragment fragment;
        /**
         * The shared selection list, read live for every count and bind.
         */
        final List<String> items;

        WorksAdapter(ClipCoverFragment fragment, List<String> items) {
            this.fragment = fragment;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // For example, 3 images give 4 items with the add cell last, while 9 images give
            // exactly 9 and no add cell.
            return items.size() < 9 ? items.size() + 1 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Only the position just past the last image is the add cell.
            return position < items.size() ? TYPE_WORKS : TYPE_ADD;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_ADD) {
                View view = inflater.inflate(R.layout.item_add_works, parent, false);
                // The add cell's listener is built on this adapter.
                return new AddWorksViewHolder(view, new DirectoryBackListener(this));
            }
            View view = inflater.inflate(R.layout.item_publish_works, parent, false);
            // Each picture holder gets its own PublishItemListener built on this adapter.
            return new WorksViewHolder(view, new PublishItemListener(this));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The add cell needs no binding; picture cells load their file center-cropped into the
            // holder's publishButton.
            if (holder instanceof WorksViewHolder) {
                Glide.with(fragment).load(Uri.fromFile(new File(items.get(position)))).centerCrop()
                        .into(((WorksViewHolder) holder).publishButton);
            }
        }
    }
}
