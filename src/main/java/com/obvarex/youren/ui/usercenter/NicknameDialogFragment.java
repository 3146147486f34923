/*
 * Shows a dialog for editing the nickname and passes a changed value to the target fragment and to
 * the server. newInstance stores the old nickname and the user id in the arguments. onCreateDialog
 * fills the edit field with the old value and wires the OK button to NicknameDialogClickListener,
 * which calls save. save stops when there is no target fragment or the text is unchanged.
 * Otherwise the target receives the new nickname at once, and NicknameUpdateCallback notifies it
 * again after the server update succeeds.
 */
package com.obvarex.youren.ui.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.obvarex.youren.R;
import com.obvarex.youren.netapi.UserApi;
import com.obvarex.youren.util.ViewUtil;

/**
 * 修改昵称对话框
 */
public class NicknameDialogFragment extends DialogFragment {

    public NicknameDialogFragment() {
    }

    /**
     * The values travel in the arguments rather than in fields, so they are restored when the
     * system recreates the fragment through the empty constructor. The keys "old" and "uid" are
     * read back in onCreateDialog and save.
     */
    public static NicknameDialogFragment newInstance(String nick, String uid) {
        NicknameDialogFragment f = new NicknameDialogFragment();
        Bundle args = new Bundle();
        args.putString("old", nick);
        args.putString("uid", uid);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        // The root is inflated without a parent because the AlertDialog supplies its own container
        // through setView.
        final View root = inflater.inflate(R.layout.nike_name_dialog, null);
        ViewUtil.setText(root, R.id.et_nickname, getArguments().getString("old"));
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("修改昵称")
                .setView(root)
                .setPositiveButton(android.R.string.ok, new NicknameDialogClickListener(this, root))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(550, 400);
        return dialog;
    }

    final void save(String newNickname) {
        // 调用Fragment的保存个人信息的方法
        if (getTargetFragment() == null
                || TextUtils.equals(getArguments().getString("old"), newNickname)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("nickname", newNickname);
        // The target gets RESULT_OK with the new nickname before the server has answered, so it
        // can show the value without waiting.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        new UserApi().updateMemberField("nickname", newNickname, getArguments().getString("uid"),
                new NicknameUpdateCallback(this));
    }
}
