/*
 * Robolectric tests of the add-contacts screen, which reads the phone book, marks contacts the
 * server matches to members, and offers follow, SMS invite and share invites. Setup registers a
 * contacts provider under the contacts authority and grants read permission, so rows that
 * addPhoneContact inserts are what the screen reads. The first test seeds one contact whose number
 * is a member's phone in formatted form and one that matches no member. It then opens the screen
 * through the contacts tab's menu, follows the match and invites the other by SMS. The other tests
 * cover the share invites and an empty phone book.
 */
package com.obvarex.youren.ui.contacts;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.MainActivity;
import com.obvarex.youren.Member;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import contacts.ContactsProvider;

import static com.obvarex.youren.ui.MainActivityTest.waitForFollowType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add contacts from the contacts tab: phone contacts matched by the server, follow, SMS invite, share invites. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPatyContactsActivityTest {

    @Before
    public void phoneBook() {
        // Registering ContactsProvider under ContactsContract.AUTHORITY sends the app's contact
        // queries and this test's inserts to the same store, which starts empty for each test.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        // The grant is made for every test, so the empty-phone-book test sees an empty list rather
        // than a refused read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /**
     * Inserts one phone row through the resolver, storing the name and number exactly as given, so
     * any normalising of the number is left to the screen.
     */
    private static void addPhoneContact(String name, String number) {
        ContentValues row = new ContentValues();
        row.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
        row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, row);
    }

    /** The add-contacts screen as the contacts tab's menu opens it. */
    private static ThirdPatyContactsActivity openFromContactsTab(MainActivity main) {
        ContactsParentFragment parent = ContactsParentFragmentTest.openContactsTab(main);
        // Fires the add-contacts menu item as a tap would; Robolectric only records the started
        // intent, so it is read back from main and launched by hand.
        parent.getToolbar().getMenu().performIdentifierAction(R.id.menu_add_contacts, 0);
        Intent next = AppTestSupport.started(main, ThirdPatyContactsActivity.class);
        return AppTestSupport.launch(ThirdPatyContactsActivity.class, next);
    }

    @Test
    public void phoneContactsAreMatchedAMemberIsFollowedAndAnotherInvitedBySms() {
        Member me = Member.create();
        Member friend = Member.create();
        String p = friend.phone;
        // Formats the member's phone as country prefix plus 3-4-rest groups, e.g. 13812345678
        // becomes "+86 138-1234-5678"; the row is later expected to show the raw phone, so the
        // match must survive this formatting.
        addPhoneContact("老王", "+86 " + p.substring(0, 3) + "-" + p.substring(3, 7) + "-" + p.substring(7));
        // Matches no member, so it is expected as the invite row; its SMS address is later
        // expected with the space and dash removed.
        addPhoneContact("小李", "010-6234 5678");
        MainActivity main = AppTestSupport.login(me.phone, "secret1");
        final ThirdPatyContactsActivity activity = openFromContactsTab(main);

        activity.findViewById(R.id.btn_mobile_contacts).performClick();
        // Matching finishes asynchronously, so the test polls until exactly two rows show; the
        // list can be null before the page is attached.
        AppTestSupport.waitFor("two rows", new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) activity.findViewById(android.R.id.list);
                return list != null && ContactsParentFragmentTest.rows(list).size() == 2;
            }
        });
        List<View> rows = ContactsParentFragmentTest.rows((ListView) activity.findViewById(android.R.id.list));
        // The order is fixed by the assertions: the matched member is expected first and the
        // invite second.
        View member = rows.get(0);
        View invite = rows.get(1);
        assertEquals("老王", ((TextView) member.findViewById(R.id.tv_contact_name)).getText().toString());
        assertEquals(p, ((TextView) member.findViewById(R.id.tv_contact_realname)).getText().toString());
        assertEquals("小李", ((TextView) invite.findViewById(R.id.tv_contact_name)).getText().toString());
        member.findViewById(R.id.btn_concern_status).performClick();
        // The test expects follow type 2 after a one-way follow; the notice test expects 3 once
        // both sides follow.
        waitForFollowType(main, friend.id, 2);
        assertEquals("关注成功.", ShadowToast.getTextOfLatestToast());
        assertTrue(ContactsParentFragmentTest.following(me).contains(friend.id));

        invite.findViewById(R.id.btn_invite_friend).performClick();
        // The invite is captured, not launched: an ACTION_VIEW on an smsto: address with the
        // message in the sms_body extra.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("smsto:01062345678", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("http://"));
    }

    @Test
    public void weChatAndQqInvitesGoThroughTheShareService() {
        // Launched straight from an empty intent without logging in, because the share invites
        // need neither contacts nor a session.
        ThirdPatyContactsActivity activity = AppTestSupport.launch(ThirdPatyContactsActivity.class, new Intent());

        activity.findViewById(R.id.btn_weixin_contacts).performClick();
        // The share service keeps the last platform and content, so each click is checked before
        // the next one overwrites them.
        assertEquals(SHARE_MEDIA.WEIXIN, UMSocialService.getLastSharedPlatform());
        assertTrue(UMSocialService.getLastSharedContent().getTargetUrl().startsWith("http"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("平台分享成功"));
        activity.findViewById(R.id.btn_qq_contacts).performClick();
        assertEquals(SHARE_MEDIA.QQ, UMSocialService.getLastSharedPlatform());
        assertTrue(UMSocialService.getLastSharedContent().getTitle().startsWith("邀请你使用"));
    }

    @Test
    public void anEmptyPhoneBookSaysSo() {
        ThirdPatyContactsActivity activity = AppTestSupport.launch(ThirdPatyContactsActivity.class, new Intent());
        activity.findViewById(R.id.btn_mobile_contacts).performClick();
        // There is no row to wait for in the empty case, so the test lets 300 ms run and then
        // reads the toast.
        AppTestSupport.runFor(300);
        assertEquals("联系人为空,请检查读取联系人权限", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ContactsFragment);
    }
}
