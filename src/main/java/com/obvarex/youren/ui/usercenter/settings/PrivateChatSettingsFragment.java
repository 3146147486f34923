/*
 * A settings screen for private chat notifications, with five switches. On the normal start path,
 * onActivityCreated fetches the SDK chat options and the app's settings model, copies the stored
 * values into the switches and only then attaches this fragment as their shared listener. Each
 * toggle then writes the new value to the model. For four of the switches it also writes to the
 * chat options, which are pushed back to EMChatManager at once. The stranger switch updates only
 * the model. The secondary options layout is shown only while the new-message switch is on.
 */
package com.obvarex.youren.ui.usercenter.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.easemob.DemoHXSDKModel;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.BaseFragment;

public class PrivateChatSettingsFragment extends BaseFragment implements
        CompoundButton.OnCheckedChangeListener {
    public static final String TAG = PrivateChatSettingsFragment.class.getSimpleName();
    private Switch newMsgSwitch;
    private Switch soundSwitch;
    private Switch vibrateSwitch;
    private Switch loudspeakerSwitch;
    private Switch strangerSwitch;
    private EMChatOptions chatOptions;
    private DemoHXSDKModel chatModel;
    private LinearLayout secondOptionLayout;

    /**
     * Creates the fragment with only a "title" argument. Callers should use this factory rather
     * than the constructor so that the title is present.
     */
    public static PrivateChatSettingsFragment newInstance() {
        PrivateChatSettingsFragment fragment = new PrivateChatSettingsFragment();
        Bundle args = new Bundle();
        args.putString("title", "私聊设置");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The switches are looked up here but left unchecked and without listeners;
        // onActivityCreated fills them in later.
        View view = inflater.inflate(R.layout.frag_msg_settings, container, false);
        secondOptionLayout = (LinearLayout) view.findViewById(R.id.secondMsgOption);
        newMsgSwitch = (Switch) view.findViewById(R.id.settings_msg_new_msg);
        soundSwitch = (Switch) view.findViewById(R.id.settings_msg_sound);
        vibrateSwitch = (Switch) view.findViewById(R.id.settings_msg_vibrate);
        loudspeakerSwitch = (Switch) view.findViewById(R.id.settings_msg_loudspeaker);
        strangerSwitch = (Switch) view.findViewById(R.id.settings_stranger_notice);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the saved state carries isConflict=true, this whole block is skipped. The switches
        // then keep their layout defaults, have no listeners, and chatOptions and chatModel stay
        // null.
        if (null == savedInstanceState || !savedInstanceState.getBoolean("isConflict", false)) {
            chatOptions = EMChatManager.getInstance().getChatOptions();
            chatModel = (DemoHXSDKModel) HXSDKHelper.getInstance().getModel();
            // loadSettings must run before bindListeners. If the order were reversed, each
            // setChecked call would fire onCheckedChanged and write the value just read straight
            // back to the SDK and the model.
            loadSettings();
            bindListeners();

        }
    }

    /**
     * Reads every stored flag from the model and checks the matching switch. It also hides the
     * secondary options when notifications are off, so the initial layout matches the saved state.
     */
    private void loadSettings() {
        newMsgSwitch.setChecked(chatModel.getSettingMsgNotification());
        soundSwitch.setChecked(chatModel.getSettingMsgSound());
        vibrateSwitch.setChecked(chatModel.getSettingMsgVibrate());
        loudspeakerSwitch.setChecked(chatModel.getSettingMsgSpeaker());
        strangerSwitch.setChecked(chatModel.getStrangerMsgNotify());
        secondOptionLayout.setVisibility(newMsgSwitch.isChecked() ? View.VISIBLE : View.GONE);
    }

    private void bindListeners() {
        newMsgSwitch.setOnCheckedChangeListener(this);
        soundSwitch.setOnCheckedChangeListener(this);
        vibrateSwitch.setOnCheckedChangeListener(this);
        loudspeakerSwitch.setOnCheckedChangeListener(this);
        strangerSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Dispatches on the id of the switch that changed. Any id not listed here falls to default
        // and changes nothing.
        switch (buttonView.getId()) {
            case R.id.settings_msg_new_msg:
                if (!isChecked) {
                    // The options object is changed in place and then handed back through
                    // setChatOptions. The model is updated too, so the value is still there when
                    // loadSettings runs next time.
                    chatOptions.setNotificationEnable(false);
                    EMChatManager.getInstance().setChatOptions(chatOptions);
                    chatModel.setSettingMsgNotification(false);
                } else {
                    chatOptions.setNotificationEnable(true);
                    EMChatManager.getInstance().setChatOptions(chatOptions);
                    chatModel.setSettingMsgNotification(true);
                }
                // Keeps the secondary options visible only while notifications are on. Turning the
                // new-message switch off hides them but does not change their stored values.
                secondOptionLayout.setVisibility(newMsgSwitch.isChecked() ? View.VISIBLE : View.GONE);
                break;
            // Stranger notices are kept only in the app model; the chat options are left as they
            // are.
            case R.id.settings_stranger_notice:
                if (!isChecked) {
                    chatModel.setStrangerMsgNotify(false);
                } else {
                    chatModel.setStrangerMsgNotify(true);
                }
                break;
            case R.id.settings_msg_sound:
                if (!isChecked) {
                    chatOptions.setNoticeBySound(false);
                    EMChatManager.getInstance().setChatOptions(chatOptions);
                    chatModel.setSettingMsgSound(false);
                } else {
                    chatOptions.setNoticeBySound(true);
                    EMChatManager.getInstance().setChatOptions(chatOptions);
                    chatModel.setSettingMsgSound(true);
                }

                break;

            case R.id.settings_msg_vibrate:
                if (!isChecked) {
                    chatOptions.setNoticedByVibrate(false);
                    EMChatManager.getInstance().setChatOptions(chatOptions);
                    chatModel.setSettingMsgVibrate(false);
                } else {
                    chatOptions.setNoticedByVibrate(true);
                    EMChatManager.getInstance().setChatOptions(chatOptions);
                    chatModel.setSettingMsgVibrate(true);
                }

                break;

            case R.id.settings_msg_loudspeaker:
                if (!isChecked) {
                    chatOptions.setUseSpeaker(false);
                    EMChatManager.getInstance().setChatOptions(chatOptions);
                    chatModel.setSettingMsgSpeaker(false);
                } else {
                    chatOptions.setUseSpeaker(true);
                    EMChatManager.getInstance().setChatOptions(chatOptions);
                    chatModel.setSettingMsgSpeaker(true);
                }

                break;

            default:
                break;
        }
    }

}
