/*
 * Reads the phone's contacts into a map when the fragment is created, and on every resume uploads
 * the map's keys as one comma-joined string through ContactUploader. UploadCallback hands the
 * server's JSON reply to ContactLoadTask, which parses it into app-user entries off the main
 * thread. Each entry is marked as followed when its id is among the locally stored follow-list
 * users, and any phone-contact entry keyed by an app user's bound phone is dropped. The merged
 * list replaces the adapter contents and stops the spinner of the SwipeRefreshLayout subclass that
 * wraps the fragment's content.
 */
package com.obvarex.youren.ui.contacts;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.db.UserDao;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obvarex.youren.R;
import com.obvarex.youren.model.contacts.AppContact;
import com.obvarex.youren.model.contacts.Contact;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.ContactUploader;
import com.obvarex.youren.netapi.UserApi;
import com.obvarex.youren.netapi.callback.ApiCallback;
import com.obvarex.youren.ui.ToolbarListFragment;
import com.obvarex.youren.util.ContactMapUtil;
import com.obvarex.youren.util.ImageLoaderHelper;
import com.obvarex.youren.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsFragment extends ToolbarListFragment {
    static final String TAG = ContactsFragment.class.getSimpleName();

    /**
     * Kept from onCreateView so ContactAdapter.getView can inflate rows; it is null until
     * onCreateView has run.
     */
    private LayoutInflater inflater;

    private ContactAdapter adapter;

    /**
     * Read once in onCreate, so contacts added to the phone later are not uploaded until the
     * fragment is created again.
     */
    private HashMap<String, Contact> contactMap;
    /**
     * One callback instance serves every refresh; it keeps this fragment and starts a new
     * ContactLoadTask on each success.
     */
    private ApiCallback uploadCallback = new UploadCallback(this);
    /**
     * Scratch list that ContactLoadTask.loadContacts fills from the JSON and sets back to null
     * once it is merged.
     */
    private List<AppContact> appContacts;
    /**
     * Outer view returned by onCreateView; every refresh helper below dereferences it, so they
     * need onCreateView to have run first.
     */
    private SwipeRefreshLayout refreshLayout;

    private long createTime;

    public static ContactsFragment newInstance() {
        ContactsFragment fragment = new ContactsFragment();
        Bundle args = new Bundle();
        args.putString("title", "手机联系人");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createTime = System.currentTimeMillis();
        // Needs the activity as context, which is why this runs in onCreate and not in a
        // constructor or factory method.
        contactMap = ContactMapUtil.readContacts(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // attachToRoot is false because the root is added to the refresh layout below rather than
        // to the container.
        View root = inflater.inflate(R.layout.frag_child_contact_list_temp, container, false);
        refreshLayout = new RefreshLayout(container.getContext());
        refreshLayout.setColorSchemeResources(R.color.refreshColor1, R.color.refreshColor2, R.color.refreshColor3,
                R.color.refreshColor4);
        refreshLayout.addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Returning the wrapper makes the refresh layout the fragment's view, with the inflated
        // layout as its only child.
        return refreshLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // Each resume triggers a full re-upload, so coming back to the screen refreshes both the
        // server match and the follow flags.
        initiateRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG, "onViewCreated");

        // Created in onViewCreated, which precedes onResume, so the adapter exists before any
        // upload result can reach onContactsLoaded.
        adapter = new ContactAdapter(getActivity(), R.layout.item_phone_contact);
        setListAdapter(adapter);
        // Works only because onCreateView has already set refreshLayout by the time onViewCreated
        // is called.
        setOnRefreshListener(new PhoneContactsRefreshListener(this));
    }

    /**
     * Builds the upload string from the map keys, e.g. keys "111" and "222" give "111,222" or
     * "222,111", depending on HashMap iteration order.
     */
    protected void uploadContacts(final int offset, final int size, final ApiCallback callback) {
        StringBuilder sb = new StringBuilder();
        // On a null or empty map nothing is uploaded; a toast is shown and the spinner stops.
        if (contactMap != null && !contactMap.isEmpty()) {
            Log.i(TAG, "to be upload contact size=" + contactMap.size());
            for (Map.Entry<String, Contact> entry : contactMap.entrySet()) {
                sb.append(entry.getKey()).append(",");
            }
            // The loop leaves one trailing comma, and because the map is non-empty here
            // lastIndexOf always finds it.
            sb.deleteCharAt(sb.lastIndexOf(","));
            String phoneNumbers = sb.toString();

            new ContactUploader().upload(phoneNumbers, callback);
        } else {
            ToastUtil.showFragmentToast(this, "联系人为空,请检查读取联系人权限");
            // No request is made on this branch, so no callback would ever stop the spinner; it
            // has to be stopped here.
            setRefreshing(false);
        }
    }

    final void initiateRefresh() {
        Log.i(TAG, "initiateRefresh");
        uploadContacts(0, 0, uploadCallback);
    }

    /**
     * Runs on the main thread through onPostExecute and replaces the whole list rather than
     * merging it into the old rows.
     */
    private void onContactsLoaded(List<Contact> contacts) {
        Log.i(TAG, "onRefreshComplete");
        adapter.clear();
        adapter.addAll(contacts);
        adapter.notifyDataSetChanged();
        setRefreshing(false);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener l) {
        refreshLayout.setOnRefreshListener(l);
    }

    public boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public void setColorScheme(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
        refreshLayout.setColorScheme(colorRes1, colorRes2, colorRes3, colorRes4);
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * SwipeRefreshLayout's own upward-scroll check looks at its direct child, which is the
     * inflated root; this override asks the fragment's ListView instead.
     */
    private class RefreshLayout extends SwipeRefreshLayout {
        public RefreshLayout(Context context) {
            super(context);
        }

        @Override
        public boolean canChildScrollUp() {
            ListView lv = ContactsFragment.this.getListView();
            // A hidden list counts as being at the top, so a pull always starts a refresh.
            if (lv.getVisibility() != View.VISIBLE) {
                return false;
            }

            return canScrollUp(lv);
        }
    }

    /**
     * From API 14 ViewCompat checks scrolling directly, with -1 meaning upward; older devices
     * infer it from positions, e.g. a first child whose top is -20 with paddingTop 0 means the
     * list is scrolled.
     */
    private static boolean canScrollUp(ListView listView) {
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ret = ViewCompat.canScrollVertically(listView, -1);
        } else {
            if (listView.getChildCount() > 0 &&
                    (listView.getFirstVisiblePosition() > 0
                            || listView.getChildAt(0).getTop() < listView.getPaddingTop())) {
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Raw AsyncTask whose single parameter, params[0], is the JSON body from the upload response.
     */
    class ContactLoadTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return loadContacts((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            applyContacts((List) o);
        }

        /**
         * Runs on a background thread; when parsing fails or yields null, appContacts becomes an
         * empty list and only phone contacts are shown.
         */
        protected List<Contact> loadContacts(String... params) {
            UserDao userDao = new UserDao(getActivity());
            Gson gson = new Gson();
            try {
                appContacts = gson.fromJson(params[0], new AppContactListTypeToken(this).getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (appContacts == null) {
                appContacts = new ArrayList<>();
            }
            //根据返回数据获取关注状态
            List<User> localUserList = userDao.getContactLists(ContactListFragment.TYPE_FOLLOW);
            // Collects the ids of locally stored follow-list users; each contains call below scans
            // this list linearly.
            List<String> userIdList = new ArrayList<>();
            for (int i = 0; i < localUserList.size(); i++) {
                User user = localUserList.get(i);
                userIdList.add(user.getId());
            }

            HashMap<String, Contact> phoneContactMap = new HashMap<>();
            // Copying into a fresh map means the removals below leave the map returned by
            // getContacts untouched.
            phoneContactMap.putAll(ContactMapUtil.getContacts());

            for (int i = 0; i < appContacts.size(); i++) {
                AppContact tempAppUser = appContacts.get(i);

                // Ids are compared as strings, e.g. id 42 matches a stored "42".
                if (userIdList.contains(String.valueOf(tempAppUser.getId()))) {
                    tempAppUser.setMyFocus(true);
                } else {
                    tempAppUser.setMyFocus(false);
                }
                // Removing by bound phone makes a person who is an app user appear once, as an
                // app-user row, rather than also as a plain phone contact.
                if (phoneContactMap.containsKey(tempAppUser.getBindPhone())) {
                    phoneContactMap.remove(tempAppUser.getBindPhone());
                }
            }

            // App users come first, in server order, followed by the remaining phone contacts in
            // HashMap order.
            List<Contact> allContactList = new ArrayList<>();
            allContactList.addAll(appContacts);
            allContactList.addAll(phoneContactMap.values());
            appContacts = null;

            return allContactList;
        }

        /**
         * Called from onPostExecute on the main thread, which is what allows the adapter to be
         * updated directly.
         */
        protected void applyContacts(List<Contact> contacts) {
            super.onPostExecute(contacts);
            onContactsLoaded(contacts);
        }
    }

    /**
     * Shows two row layouts: app users with avatar, bound phone and follow button, and phone
     * contacts with an invite button.
     */
    class ContactAdapter extends ArrayAdapter<Contact> {
        public static final int TYPE_APP_USER = 1;
        public static final int TYPE_PHONE_CONTACT = 2;
        /**
         * ListView needs getItemViewType to return a value below this count, so the types 1 and 2
         * both fit under 3.
         */
        public static final int TYPE_COUNT = 3;
        static final int APP_USER_TYPE_ID = 1;
        static final int PHONE_CONTACT_TYPE_ID = 2;
        /**
         * Tag key that records which type a row was inflated for, so that a row is reused only for
         * the same type.
         */
        private static final int TAG_ITEM_TYPE = R.id.tag_of_item_type;
        String inviteMessage = "最近发现了一个有创意的APP，叫“拾光”，要不要来试试～ http://app.example/api/download";

        private boolean flag;

        public ContactAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).isAppuser() ? TYPE_APP_USER : TYPE_PHONE_CONTACT;
        }

        @Override
        public View getView(final int position, final View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            View itemView = convertView;
            int resId = -1;
            ViewHolder holder = null;
            if (getItem(position).isAppuser()) {
                resId = R.layout.item_app_contact;
            } else {
                resId = R.layout.item_phone_contact;
            }
            // The tag holds a boxed Integer, and equals compares it with the boxed type; on a
            // mismatch or a missing tag, a fresh row is inflated.
            if (convertView != null && convertView.getTag(R.id.tag_of_item_type) != null && convertView.getTag(R.id.tag_of_item_type).equals(type)) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                itemView = inflater.inflate(resId, null);
                itemView.setTag(TAG_ITEM_TYPE, type);
                holder = new ViewHolder();
                holder.nameView = (TextView) itemView.findViewById(R.id.tv_contact_name);

                // Only the views of the chosen layout are looked up, so the holder fields for the
                // other type stay null and the branches below must follow the same type.
                if (type == TYPE_APP_USER) {
                    holder.realNameView = (TextView) itemView.findViewById(R.id.tv_contact_realname);
                    holder.avatarView = (ImageView) itemView.findViewById(R.id.iv_contact_avatar);
                    holder.focusButton = (ImageButton) itemView.findViewById(R.id.btn_concern_status);
                } else {
                    holder.inviteButton = (Button) itemView.findViewById(R.id.btn_invite_friend);
                }
                itemView.setTag(holder);
            }
            Contact contact = getItem(position);
            holder.nameView.setText(contact.getName());

            String phoneNumber = null;
            String userId = null;
            if (type == TYPE_PHONE_CONTACT) {
                Log.i(TAG, "当前是手机联系人布局");
                phoneNumber = contact.getNumber();
                holder.inviteButton.setText("邀请");
                // A new listener is set on every bind, so a recycled row invites the number of the
                // contact it now shows.
                holder.inviteButton.setOnClickListener(new InviteClickListener(this, phoneNumber));
            } else {    //for appuser
                Log.i(TAG, "当前是app用户布局");
                // The APP_USER type means isAppuser() was true; these casts assume such items are
                // AppContact instances.
                userId = String.valueOf(((AppContact) contact).getId());
                phoneNumber = ((AppContact) contact).getBindPhone();
                String avatarUrl = ((AppContact) contact).getAvatar();
                String nickname = ((AppContact) contact).getNickname();
                boolean isFocused = ((AppContact) contact).isMyFocus();//返回是否被关注的状态

                holder.focusButton.setSelected(isFocused);
                // The listener keeps isFocused from bind time, so the row has to be bound again
                // before a tap takes the opposite action.
                holder.focusButton.setOnClickListener(new FocusClickListener(this, isFocused, userId, contact, holder));
                ImageLoaderHelper.displayImage(ContactsFragment.this, avatarUrl, holder.avatarView, R.drawable.avatar_default);
                holder.realNameView.setText(phoneNumber);
                holder.avatarView.setOnClickListener(new ProfileClickListener(this, userId, nickname));
            }

            return itemView;
        }

        /**
         * If the user is not yet stored locally, the member is fetched through UserApi and
         * FetchUserCallback; otherwise only the stored follow flag is set to true.
         */
        void focusContact(AppContact contact) {
            String userId = String.valueOf(contact.getId());
            UserDao userDao = new UserDao(getActivity());
            User user = userDao.queryContactByUserId(userId);
            if (user == null) {
                new UserApi().getMember(new FetchUserCallback(this), userId);
            } else {
                userDao.updateFocusStatusWhenUserInDB(userId, true);
            }
        }

        /**
         * Opens the messaging app through an smsto: URI with the body prefilled, so the user still
         * has to confirm sending.
         */
        final void sendSms(final String phoneNumber, final String text) {
            Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
            Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);

            // 添加要发送的内容
            intent.putExtra("sms_body", text);
            getContext().startActivity(intent);
        }

        private void inviteFriend(final String phoneNumber) {
            sendInviteSms(phoneNumber);
        }

        /**
         * Sends the message directly through SmsManager; the two PendingIntents use different
         * actions, so both can share request code 0 and stay distinct.
         */
        private void sendInviteSms(final String phoneNumber) {
            Intent sentIntent = new Intent("SENT_SMS_ACTION");
            PendingIntent sentPendingIntent = PendingIntent.getBroadcast(getContext(), 0, sentIntent, 0);
            Intent deliverIntent = new Intent("DELIVERED_SMS_ACTION");
            PendingIntent deliverPendingIntent = PendingIntent.getBroadcast(getContext(), 0, deliverIntent, 0);

            SmsManager smsManager = SmsManager.getDefault();
//        sendTextMessage(1,2,3,4,5) 1.号码, 2.服务中心号码(传null), 3.发送内容, 4.发送短信的广播, 5.发送短信成功的广播(判断对方手机是否收到短信)
            Log.w(TAG, "phone=" + phoneNumber + ",message=" + inviteMessage);
            smsManager.sendTextMessage(phoneNumber, null, inviteMessage, sentPendingIntent, deliverPendingIntent);
        }

    }

    /**
     * Filled by type in getView: phone rows set nameView and inviteButton, while app-user rows set
     * every field except inviteButton.
     */
    public static class ViewHolder {
        TextView nameView;
        TextView realNameView;
        ImageView avatarView;
        ImageButton focusButton;
        Button inviteButton;
    }
}
