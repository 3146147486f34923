package com.obvarex.youren.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.easemob.DemoHXSDKHelper;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.db.JpushDao;
import com.easemob.db.UserDao;
import com.easemob.util.EMLog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvarex.youren.App;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.R;
import com.obvarex.youren.model.jpush.JpushEvent;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.FollowApi;
import com.obvarex.youren.netapi.UserApi;
import com.obvarex.youren.netapi.callback.ApiCallback;
import com.obvarex.youren.ui.accounts.LoginActivity;
import com.obvarex.youren.ui.contacts.ContactsParentFragment;
import com.obvarex.youren.ui.discover.DiscoverFragment;
import com.obvarex.youren.ui.uploadpic.uploadworks.PublishWorksActivity;
import com.obvarex.youren.ui.usercenter.UserCenterFragment;
import com.obvarex.youren.util.ImageUtils;
import com.obvarex.youren.util.UserHelper;

public class MainActivity extends BaseActivity implements EMEventListener {
    static final String LOG_TAG = MainActivity.class.getSimpleName();
    public static final String MESSAGE_RECEIVED_ACTION = "com.obvarex.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_EXTRAS = "extras";
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_UID = "uid";
    public static final String HX_LOGIN_COMPLETE_ACTION = "com.obvarex.youren.ui.MainActivity.HxLoginComplete";
    private float tab2Position, tab3Position, tab4Position;
    private TextView unreadMsgView;
    public boolean conflictFlag = false;
    private ConnectionListener connectionListener;
    private View tabIndicator;
    private DiscoverFragment homeFragment;
    ContactsParentFragment contactsFragment;
    private UserCenterFragment userCenterFragment;
    FragmentManager fragmentManager;
    private FrameLayout[] tabContainers;
    private Fragment[] fragments;
    private ImageButton generateWorksButton;
    public static User currentUser;
    private IntentFilter messageFilter;
    private JpushReceiver jpushReceiver;
    private JpushDao jpushDao;
    AlertDialog.Builder conflictDialogBuilder;
    private AlertDialog conflictDialog;
    AlertDialog.Builder removedDialogBuilder;
    boolean conflictShown;
    boolean removedShown;
    private boolean accountRemoved;
    int currentTabIndex;
    private int selectedTab;
    public static boolean isResumed = false;
    UserDao userDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
            App.getSdkHelper().logout(null);
            MainActivity.this.finish();
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
        } else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            MainActivity.this.finish();
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
        } else if (getIntent().getBooleanExtra("logout", false)) {
            logoutToLogin();
        } else {
            currentUser = UserHelper.getUser();
            setContentView(R.layout.activity_main);
            tabIndicator = findViewById(R.id.mainTabIndicator);
            initViews();
            com.umeng.analytics.MobclickAgent.setDebugMode(true);
            com.umeng.analytics.MobclickAgent.updateOnlineConfig(this);
            if (getIntent().getBooleanExtra("conflict", false) && !conflictShown) {
                showConflictDialog();
            } else if (getIntent().getBooleanExtra("account_removed", false) && !removedShown) {
                showAccountRemovedDialog();
            }
            initJpushReceiver();
            jpushDao = new JpushDao(this);
            userDao = new UserDao(this);
            loadContacts();
            fragmentManager = getSupportFragmentManager();
            initFragments();
            registerConnectionListener();
        }
    }

    private void loadContacts() {
        FollowApi followApi = new FollowApi();
        followApi.getRelations("both", new ContactListCallback(this, this));
    }

    private void initJpushReceiver() {
        jpushReceiver = new JpushReceiver();
        messageFilter = new IntentFilter();
        messageFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        messageFilter.addAction(MESSAGE_RECEIVED_ACTION);
    }

    private void setupToolbar() {
        Drawable avatarDrawable;
        String avatar = UserHelper.getUser().getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            String avatarUrl = "http://app.example/" + avatar;
            avatarDrawable = getResources().getDrawable(R.drawable.avatar_default);
        } else {
            avatarDrawable = getResources().getDrawable(R.drawable.avatar_default);
        }
        toolbar.setNavigationIcon(avatarDrawable);
        toolbar.setNavigationOnClickListener(new HomeClickListener(this));
    }

    private Drawable createAvatarDrawable(Bitmap bitmap) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 70, 70, false);
        Bitmap roundedBitmap = ImageUtils.toRoundBitmap(scaled);
        return new BitmapDrawable(getResources(), roundedBitmap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        if (!conflictFlag && !accountRemoved) {
            Log.i(LOG_TAG, "onResume 并且聊天账号有效，更新底部各种消息状态");
            EMChatManager.getInstance().activityResumed();
        }
        ((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).pushActivity(this);
        // register the event listener when enter the foreground
        EMChatManager.getInstance().registerEventListener(
                this,
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage,
                        EMNotifierEvent.Event.EventConversationListChanged});
        refreshUi();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 推送由本应用的接收器转发，不收其他应用的广播：Android 13 起注册为不导出，更早的系统要求发送方持有本应用的签名权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(jpushReceiver, messageFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(jpushReceiver, messageFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    protected void onStop() {
        // unregister this event listener when this activity enters the
        // background
        EMChatManager.getInstance().unregisterEventListener(this);
        DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
        sdkHelper.popActivity(this);

        super.onStop();
        try {
            unregisterReceiver(jpushReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isConflict", conflictFlag);
        outState.putBoolean("account_removed", accountRemoved);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // 有返回栈就先出栈，否则退到后台
        fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        } else {
            moveTaskToBack(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.w(LOG_TAG, "用户强制退出时onDestroy--");
        if (conflictDialogBuilder != null) {
            if (conflictDialog != null) conflictDialog.dismiss();
            conflictDialogBuilder = null;
        }
        if (connectionListener != null) {
            EMChatManager.getInstance().removeConnectionListener(connectionListener);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getBooleanExtra("logout", false)) {
            logoutToLogin();
        } else if (getIntent().getBooleanExtra("conflict", false) && !conflictShown) {
            showConflictDialog();
        } else if (getIntent().getBooleanExtra("account_removed", false) && !removedShown) {
            showAccountRemovedDialog();
        }
    }

    /**
     * 设置里退出登录（已退出聊天）后回到这里：结束服务器会话，回到登录页
     */
    private void logoutToLogin() {
        if (currentUser != null) {
            new UserApi().logout(currentUser.getId(), new ApiCallback());
        }
        currentUser = null;
        finish();
        startActivity(new Intent(this, LoginActivity.class));
    }

    public boolean isLoginRequired() {
        return false;
    }

    private void initFragments() {
        homeFragment = DiscoverFragment.newInstance();
        contactsFragment = new ContactsParentFragment();
        userCenterFragment = UserCenterFragment.newInstance();
        fragments = new Fragment[]{homeFragment, contactsFragment, userCenterFragment};
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.home_fragment_container, homeFragment);
        fragmentTransaction.add(R.id.home_fragment_container, contactsFragment);
        fragmentTransaction.add(R.id.home_fragment_container, userCenterFragment);
        // 隐藏其他两个
        fragmentTransaction.hide(userCenterFragment).hide(contactsFragment).show(homeFragment);
        fragmentTransaction.commit();
        currentTabIndex = 0;
    }

    private void initViews() {
        tabContainers = new FrameLayout[3];
        tabContainers[0] = (FrameLayout) findViewById(R.id.maintab2);
        tabContainers[1] = (FrameLayout) findViewById(R.id.maintab3);
        tabContainers[2] = (FrameLayout) findViewById(R.id.maintab4);
        unreadMsgView = (TextView) findViewById(R.id.tv_unread_msg);
        generateWorksButton = (ImageButton) findViewById(R.id.ib_generate_works);
        tabContainers[0].setSelected(true);
    }

    // 测量每个标签的位置，供标识符动画使用
    private void measureTabPositions() {
        tab2Position = findViewById(R.id.maintab2).getX();
        tab3Position = findViewById(R.id.maintab3).getX();
        tab4Position = findViewById(R.id.maintab4).getX();
    }

    public void onClickTab(View view) {
        if (view.getId() == R.id.ib_generate_works) {
            startActivity(new Intent(this, PublishWorksActivity.class));
        } else {
            measureTabPositions();
            switch (view.getId()) {
                case R.id.maintab2:
                    selectedTab = 0;
                    tabIndicator.animate().x(tab2Position);
                    break;
                case R.id.maintab3:
                    selectedTab = 1;
                    tabIndicator.animate().x(tab3Position);
                    break;
                case R.id.maintab4:
                    selectedTab = 2;
                    tabIndicator.animate().x(tab4Position);
                    break;
            }
            if (currentTabIndex != selectedTab) {
                FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                trx.hide(fragments[currentTabIndex]);
                if (!fragments[selectedTab].isAdded()) {
                    trx.add(R.id.home_fragment_container, fragments[selectedTab]);
                }
                trx.show(fragments[selectedTab]).commit();
            }

            tabContainers[currentTabIndex].setSelected(false);
            // set current tab selected.
            tabContainers[selectedTab].setSelected(true);
            currentTabIndex = selectedTab;
        }
    }

    /**
     * 刷新ui
     */
    private void refreshUi() {
        runOnUiThread(new RefreshUiRunnable(this));
    }

    /**
     * 设置连接监听
     */
    private void registerConnectionListener() {
        Log.i(LOG_TAG, "initListener");
        connectionListener = new ConnectionListener();
        EMChatManager.getInstance().addConnectionListener(connectionListener);
    }

    /**
     * 环信消息监听
     */
    @Override
    public void onEvent(EMNotifierEvent event) {
        Log.i(LOG_TAG, "环信消息：" + event.getEvent());
        EMMessage message = null;
        if (event.getData() instanceof EMMessage) {
            message = (EMMessage) event.getData();
            EMLog.d(LOG_TAG, "receive the event : " + event.getEvent() + ",id : " + message.getMsgId());
        }
        switch (event.getEvent()) {
            case EventNewMessage: // 普通消息
            {
                String receiver;
                //群组和聊天室取接收方
                if (message.getChatType() == EMMessage.ChatType.GroupChat
                        || message.getChatType() == EMMessage.ChatType.ChatRoom) {
                    receiver = message.getTo();
                } else {
                    receiver = message.getFrom();
                }
                //检查本地是否有user数据，没有的话，需要根据username请求user数据
                if(userDao.queryContactByUserId(receiver) == null) {
                    //需要请求user数据
                    UserApi userApi = new UserApi();
                    userApi.getMember(new UserFetchCallback(this), receiver);
                }

                //通知栏提示新消息
                HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
                refreshUi();
                break;
            }

            case EventOfflineMessage: {
                Log.w(LOG_TAG, "EventOfflineMessage");
                refreshUi();
                break;
            }

            case EventConversationListChanged: {
                Log.w(LOG_TAG, "EventConversationListChanged");
                refreshUi();
                break;
            }

            default:
                break;
        }

    }

    /**
     * 获取未读消息数目
     */
    public int getUnreadMsgCount() {
        return EMChatManager.getInstance().getUnreadMsgsCount() + AppConfig.newNoticeCount;
    }

    public void updateUnreadBadge() {
        // 更新未读消息数
        int count = getUnreadMsgCount();
        if (count > 0) {
            unreadMsgView.setText(String.valueOf(count));
            unreadMsgView.setVisibility(View.VISIBLE);
        } else {
            unreadMsgView.setVisibility(View.INVISIBLE);
        }
    }

    private boolean saveJpushEvent(JpushEvent event) {
        long newRowId = jpushDao.saveJpushMessage(event);
        if(newRowId > -1) {
            return true;
        }
        return false;
    }

    public class ConnectionListener implements EMConnectionListener {
        final MainActivity activity = MainActivity.this;

        @Override
        public void onConnected() {
            HXSDKHelper sdkHelper = HXSDKHelper.getInstance();
            boolean groupSynced = sdkHelper.isGroupsSyncedWithServer();
            boolean contactSynced = sdkHelper.isContactsSyncedWithServer();

            new NotifyEventsThread(this).start();
        }

        @Override
        public void onDisconnected(final int error) {
            final String st1 = getResources().getString(R.string.can_not_connect_chat_server_connection);
            final String st2 = getResources().getString(R.string.the_current_network);
            MainActivity.this.runOnUiThread(new ErrorCodeRunnable(this, error));
        }
    }

    /**
     * jpush推送监听
     *
     */
    class JpushReceiver extends BroadcastReceiver {
        final MainActivity activity = MainActivity.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(EXTRA_MESSAGE);
                String extras = intent.getStringExtra(EXTRA_EXTRAS);
                if(!TextUtils.isEmpty(extras)) {
                    messge = extras;
                }

                Log.i(LOG_TAG, "Jpush extras==" + messge);
                JsonParser parser = new JsonParser();
                JsonObject jsonObject;
                String jpush_type;
                try {
                    jsonObject = parser.parse(messge).getAsJsonObject();
                    jpush_type = jsonObject.get(EXTRA_EVENT).getAsString();
                } catch (RuntimeException e) {
                    //不是带事件类型的JSON，不处理
                    return;
                }
                Log.i(LOG_TAG, "jpush事件的类型" + jpush_type);
                if(jpush_type.equals("PortfolioUpload")) {
                    //不处理作品上传的jpush
                    return;
                }
                //过滤论坛评论的jpush
                if(jsonObject.get("forum_type")!=null) {
                    String forumType = jsonObject.get("forum_type").getAsString();
                    if (!TextUtils.isEmpty(forumType)) {
                        if (forumType.equals("Forum_comment")) {
                            return;
                        }
                    }
                }
                JpushEvent event = new Gson().fromJson(messge, JpushEvent.class);

                if (!String.valueOf(event.getMember_id()).equals(currentUser.getId())) {
                    if(event.getEvent().contains("member_relation")) {
                        //建立或解除关系，更新本地数据
                        String username = String.valueOf(event.getMember_id());
                        //先查本地是否有
                        if(userDao.queryContactByUserId(username)==null) {
                            //本地没有，需要从服务器获取user数据
                            UserApi userApi = new UserApi();
                            userApi.getMember(new ContactUserCallback(this), username);
                        } else {
                            userDao.handleJpushEvents(username, event.event, event.getAvatar(), event.getNickname());
                        }
                        if (contactsFragment.getView() != null) {
                            contactsFragment.onMemberRelationChanged(event.getEvent());
                        }
                    }
                    if(jpush_type.equals("member_relation_delete")) {
                        //解除关系的事件不计入未读
                        return;
                    }
                    AppConfig.newNoticeCount++;

                    saveJpushEvent(event);
                    refreshUi();
                }

            }
        }
    }

    /**
     * 账号在其他设备登录的dialog
     */
    final void showConflictDialog() {
        conflictShown = true;
        App.getSdkHelper().logout(null);
        if (!MainActivity.this.isFinishing()) {
            try {
                if (conflictDialogBuilder == null)
                    conflictDialogBuilder = new AlertDialog.Builder(this);
                conflictDialogBuilder.setTitle("下线通知");
                conflictDialogBuilder.setMessage(R.string.connect_conflict);
                conflictDialogBuilder.setPositiveButton(R.string.ok, new ConflictLogoutListener(this));
                conflictDialogBuilder.setCancelable(false);
                conflictDialog = conflictDialogBuilder.create();
                conflictDialog.show();
                conflictFlag = true;
            } catch (Exception e) {
                EMLog.e(LOG_TAG, "---------color conflictBuilder error" + e.getMessage());
            }

        }
    }

    /**
     * 账号被移除的dialog
     */
    final void showAccountRemovedDialog() {
        removedShown = true;
        App.getSdkHelper().logout(null);
        if (!MainActivity.this.isFinishing()) {
            try {
                if (removedDialogBuilder == null)
                    removedDialogBuilder = new AlertDialog.Builder(this);
                removedDialogBuilder.setTitle("移除通知");
                removedDialogBuilder.setMessage(R.string.em_user_remove);
                removedDialogBuilder.setPositiveButton(R.string.ok, new AccountRemovedListener(this));
                removedDialogBuilder.setCancelable(false);
                removedDialogBuilder.create().show();
                accountRemoved = true;
            } catch (Exception e) {
                EMLog.e(LOG_TAG, "---------color userRemovedBuilder error" + e.getMessage());
            }

        }
    }
}
