/*
 * Lets the signed-in user edit their profile (avatar, city, nickname, job, quote, interest and
 * gender) and sends only what changed. Every editor writes into the shared changedFields map,
 * keyed by the server field name: FieldWatcher and GenderChangeListener add entries as the user
 * edits, and onActivityResult adds the avatar path and the region ids. The avatar and city pickers
 * are other screens whose results come back through onActivityResult, where the request code picks
 * the branch. Saving hands the map to UserApi.updateMember with an UpdateUserCallback. That
 * callback dismisses progressDialog and, on success, clears the map and finishes the activity.
 */
package com.obvarex.youren.ui.usercenter.profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.obvarex.youren.App;
import com.obvarex.youren.R;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.UserApi;
import com.obvarex.youren.ui.BaseFragment;
import com.obvarex.youren.ui.uploadpic.AvatarClipActivity;
import com.obvarex.youren.ui.usercenter.ChangeLocationActivity;
import com.obvarex.youren.util.CameraUtil;
import com.obvarex.youren.util.DialogUtil;
import com.obvarex.youren.util.ImageLoaderHelper;
import com.obvarex.youren.util.ToastUtil;
import com.obvarex.youren.util.UserHelper;
import com.obvarex.youren.util.UriUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EditProfileFragment extends BaseFragment implements View.OnClickListener {

    static final String TAG = EditProfileFragment.class.getSimpleName();

    public static EditProfileFragment newInstance() {

        Bundle args = new Bundle();
        args.putString("title", "编辑个人资料");
        EditProfileFragment fragment = new EditProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The save menu is not shown; saving goes through the btn_edit_save button handled in
        // onClick.
        setHasOptionsMenu(false);
        // The user is read once here, and every "original" value used for change detection comes
        // from this snapshot, including the gender compared in GenderChangeListener.
        user = UserHelper.getUser();
    }

    ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_edit_profile, container, false);


        avatarView = (ImageView) view.findViewById(R.id.iv_edit_avatar);
        avatarView.setOnClickListener(this);
        ImageLoaderHelper.displayImage(this, user.getAvatar(), avatarView, R.drawable.avatar_default);

        Button savePictureBtn = (Button) view.findViewById(R.id.btn_edit_avatar);
        savePictureBtn.setOnClickListener(this);
        // The city label falls back from city to province to address. For example, an empty city
        // name and a province "Hebei" show "Hebei". If all three are empty, the button keeps its
        // inflated text.
        String cityStr = user.getRegion().getCity_name();
        if (TextUtils.isEmpty(cityStr)) {
            cityStr = user.getRegion().getProvince_name();
            if (TextUtils.isEmpty(cityStr)) {
                cityStr = user.getRegion().getAddress();
            }
        }

        cityButton = (Button) view.findViewById(R.id.btn_edit_city);
        if (!TextUtils.isEmpty(cityStr)) {
            cityButton.setText(cityStr);
        }
        cityButton.setOnClickListener(this);

        EditText nicknameEdit = (EditText) view.findViewById(R.id.et_edit_nickname);
        nicknameEdit.setText(user.getNickname());
        // Each watcher is added after setText, so filling in the stored value does not count as an
        // edit, and the watcher takes that filled-in text as its original value.
        nicknameEdit.addTextChangedListener(new FieldWatcher("nickname", nicknameEdit));

        EditText jobEdit = (EditText) view.findViewById(R.id.et_edit_job);
        // An empty stored value leaves the field as inflated, and the watcher's original value is
        // then that inflated text.
        if (!TextUtils.isEmpty(user.getIndustry())) {
            jobEdit.setText(user.getIndustry());
        }
        jobEdit.addTextChangedListener(new FieldWatcher("industry", jobEdit));

        EditText introEdit = (EditText) view.findViewById(R.id.et_edit_introduce);
        if (!TextUtils.isEmpty(user.getMyQuote())) {
            introEdit.setText(user.getMyQuote());
        }
        introEdit.addTextChangedListener(new FieldWatcher("myQuote", introEdit));

        EditText interestEdit = (EditText) view.findViewById(R.id.et_edit_interest);
        if (!TextUtils.isEmpty(user.getInterest())) {
            interestEdit.setText(user.getInterest());
        }
        interestEdit.addTextChangedListener(new FieldWatcher("interest", interestEdit));

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_edit_gender);
        RadioButton manBtn = (RadioButton) view.findViewById(R.id.rb_man);
        RadioButton womanBtn = (RadioButton) view.findViewById(R.id.rb_woman);
        RadioButton secretBtn = (RadioButton) view.findViewById(R.id.rb_sercet_gender);
        // The gender codes are 0 for man, 1 for woman and 2 for secret. Any other value leaves all
        // three buttons unchecked.
        switch (user.getGender()) {
            case 0:
                manBtn.setChecked(true);
                break;
            case 1:
                womanBtn.setChecked(true);
                break;
            case 2:
                secretBtn.setChecked(true);
                break;
        }
        // The listener is attached after the initial check, so restoring the stored gender does
        // not put a "gender" entry.
        radioGroup.setOnCheckedChangeListener(new GenderChangeListener(this, manBtn, womanBtn, secretBtn));


        Button saveBtn = (Button) view.findViewById(R.id.btn_edit_save);
        saveBtn.setOnClickListener(this);

        return view;
    }

    private ImageView avatarView;

    /**
     * Maps server field name to new value. A later edit of the same key overwrites the earlier
     * one, and an entry is removed only when the whole map is cleared after a successful save.
     */
    Map<String, String> changedFields = new HashMap<>();

    @Override
    public void onClick(View view) {
        // The avatar image and the avatar button open the same source dialog, with this fragment
        // as target and REQUEST_AVATAR, so the dialog's choice comes back into onActivityResult.
        switch (view.getId()) {
            case R.id.iv_edit_avatar:
                FragmentManager manager = getFragmentManager();
                AvatarSourceDialogFragment sourceDialog = AvatarSourceDialogFragment.newInstance();
                sourceDialog.setTargetFragment(this,
                        REQUEST_AVATAR);
                sourceDialog.show(manager, "avatar");
                break;
            case R.id.btn_edit_avatar:
                FragmentManager fragmentManager = getFragmentManager();
                AvatarSourceDialogFragment dialogFragment = AvatarSourceDialogFragment.newInstance();
                dialogFragment.setTargetFragment(this,
                        REQUEST_AVATAR);
                dialogFragment.show(fragmentManager, "avatar");
                break;
            case R.id.btn_edit_city:
                openCityPicker();
                break;
            case R.id.btn_edit_save:
                // The save request is sent only when at least one entry was recorded. Otherwise a
                // toast says there is nothing to update.
                if (hasChanges()) {
                    updateUserInfo();
                } else {
                    ToastUtil.showToast(getActivity(), "资料没有修改，无需更新");
                }
                break;
        }
    }

    /**
     * All of these codes, plus CameraUtil.REQUEST_TAKE_PHOTO, share one switch in
     * onActivityResult, so no two may be equal.
     */
    public static final int REQUEST_AVATAR_ALBUM = 501;
    public static final int REQUEST_AVATAR_CROP = 502;
    private static final int REQUEST_AVATAR = 500;
    private static final int REQUEST_CITY = 504;

    /**
     * 处理头像选择和城市选择的返回结果
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回的数据Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The data null check only guards the log. The cases below, except the camera's, read
        // data, so their OK results must carry an intent.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Log.i(TAG, "data=" + data.toString());
            }
            switch (requestCode) {
                // The camera and album results go to the clip screen first; its result
                // (avatar=1 with the clipped file) is handled like a REQUEST_AVATAR result.
                case CameraUtil.REQUEST_TAKE_PHOTO:
                    openClip(cameraPath);
                    break;
                case REQUEST_AVATAR_ALBUM:
                    // The album URI is turned into a file path. If that path is empty, openClip
                    // shows a toast and stops.
                    openClip(UriUtil.getPathFromUri(getActivity(), data.getData()));
                    break;
                case REQUEST_AVATAR_CROP:
                case REQUEST_AVATAR:
                    // 1: from camera, 2: from album
                    int whereFrom = data.getIntExtra("avatar", 0);
                    // avatarPath starts empty, so an "avatar" extra other than 1 or 2 (0 when it
                    // is missing) still stores avatars="" and makes hasChanges true.
                    String avatarPath = "";
                    if (whereFrom == 1) {
                        // For a camera result, the path is read from the "avatarPath" extra. An
                        // empty path skips the preview but is still stored below.
                        Bundle bundle = data.getExtras();
                        avatarPath = bundle.getString("avatarPath");
                        if (!TextUtils.isEmpty(avatarPath)) {
                            Log.i(TAG, "从相机返回的头像地址" + avatarPath);

                            Glide.with(this).load(Uri.fromFile(new File(avatarPath)))
                                    .dontAnimate()
                                    .placeholder(R.drawable.kuangge)
                                    .into(avatarView);

                        }
                    } else if (whereFrom == 2) {
                        // For an album result, the preview loads straight from the URI, while the
                        // value stored for upload is the file path resolved from it.
                        Uri imageUri = data.getData();
                        Log.i(TAG, "imageUri.toString=" + imageUri.toString()
                                + ",imageUri.getPath=" + imageUri.getPath()
                                + ",imageUri.getEncodedPath()=" + imageUri.getEncodedPath());
                        Glide.with(this).load(imageUri)
                                .dontAnimate()
                                .placeholder(R.drawable.kuangge)
                                .into(avatarView);
                        avatarPath = UriUtil.getPathFromUri(getActivity(), imageUri);
                        Log.i(TAG, "从本地Uri解析出的头像地址" + avatarPath);
                    }
                    changedFields.put("avatars", avatarPath);
                    break;

                case REQUEST_CITY:
                    // The city extra only sets the label. The "region_id" extra is a serializable
                    // map whose keys and values are merged into changedFields as request fields.
                    String cityName = data.getStringExtra("city");
                    cityButton.setText(cityName);
                    Map<String, String> idMap = (Map<String, String>) data.getExtras().getSerializable("region_id");
                    changedFields.putAll(idMap);
                    break;
            }
        }
    }

    /**
     * 打开相机，拍照
     */
    public void openCamera() {
        // The file name uses the current time in milliseconds, so each photo gets its own file in
        // the external cache directory.
        File imagePath = new File(App.getInstance().getExternalCacheDir(),
                String.format("youren_avatar_%d.jpg", System.currentTimeMillis()));
        // The path is kept because the camera result is handled by reading cameraPath, not data.
        cameraPath = imagePath.getAbsolutePath();
        CameraUtil.takePhoto(this, imagePath);
    }

    /**
     * Path of the photo being taken; the camera result carries no data of its own.
     */
    private String cameraPath;

    /**
     * Opens the clip screen for the picked or taken image; its result comes back as
     * REQUEST_AVATAR_CROP.
     */
    private void openClip(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtil.showToast(getActivity(), "无法读取该图片");
            return;
        }
        startActivityForResult(AvatarClipActivity.newIntent(getActivity(), imagePath, REQUEST_AVATAR_CROP),
                REQUEST_AVATAR_CROP);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private Button cityButton;

    private void openCityPicker() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ChangeLocationActivity.class);
        startActivityForResult(intent, REQUEST_CITY);
    }

    /**
     * The dialog is stored in the field so UpdateUserCallback can dismiss it. It is made
     * cancelable here only when a listener is given, and updateUserInfo passes none.
     */
    protected void showProgress(String title, String msg, DialogInterface.OnCancelListener listener) {
        progressDialog = DialogUtil.showProgressDialog(getActivity(), title, msg);
        if (listener != null) {
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(listener);
        }
    }

    /**
     * The whole changedFields map is sent with the user id. The map is cleared only on success, so
     * after a failure the edits stay for another save.
     */
    public void updateUserInfo() {
        Log.i(TAG, "updateUserInfo");
        showProgress(null, "正在更新", null);
        UserApi userApi = new UserApi();
        userApi.updateMember(changedFields, user.getId(), new UpdateUserCallback(this));

    }

    public boolean hasChanges() {
        boolean result = changedFields != null && changedFields.size() > 0;
        if (result) {
            Log.d(TAG, changedFields.toString());
        }
        return result;
    }

    private Map<String, String> getChangedFields() {
        return changedFields;
    }

    /**
     * Records its field under fieldName whenever the text differs from the value present when the
     * watcher was created.
     */
    private class FieldWatcher implements TextWatcher {
        private String originalValue;
        private String fieldName;

        public FieldWatcher(String fieldName, EditText editText) {
            this.fieldName = fieldName;
            originalValue = editText.getText().toString();
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Changing the text back does not remove the entry. For example, a nickname edited
            // from "Ann" to "Anna" and back to "Ann" leaves nickname=Ann in the map, so hasChanges
            // still returns true.
            if (!TextUtils.equals(String.valueOf(editable), originalValue)) {
                changedFields.put(fieldName, String.valueOf(editable));
            }
        }
    }
}
