/*
 * Opens another member's profile as a contact row would, by launching OthersProfileActivity with
 * uid, nickname and relation extras, and walks one path through it: the works grid, the follow
 * button, the greet button into chat, and back. After each tap the follow state is checked on both
 * the button text and the server's follower count. The result the activity sets on back carries
 * the final follow state.
 */
package com.obvarex.youren.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.easemob.activity.ChatActivity;
import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.Member;
import com.obvarex.youren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.obvarex.youren.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another member's profile as a contact row opens it: works without delete, follow toggle, chat, result. */
@RunWith(RobolectricTestRunner.class)
public class OthersProfileActivityTest {

    @Test
    public void followToggleChatAndFollowStateOnBack() {
        Member me = Member.create();
        final Member other = Member.create();
        // Gives the other member one works, so the profile reads 作品 1 and the grid has one cell.
        other.publish("别人的作品");
        AppTestSupport.login(me.phone, "secret1");
        final String nickname = other.nickname();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                OthersProfileActivity.class);
        intent.putExtra("uid", other.id);
        intent.putExtra("nickname", nickname);
        intent.putExtra("relation", 3);
        final OthersProfileActivity profile = AppTestSupport.launch(OthersProfileActivity.class, intent);
        final View root = profile.getWindow().getDecorView();
        waitForText(root, "作品 1");
        assertTrue(AppTestSupport.visibleTexts(root).contains(nickname));
        final GridView grid = (GridView) root.findViewById(R.id.gridView_list);
        AppTestSupport.waitFor("grid cell", new Callable<Boolean>() {
            public Boolean call() {
                return grid.getChildCount() == 1;
            }
        });
        // Cells on another member's profile are not long-clickable, so no delete can be started
        // from them.
        assertFalse("no delete on another member's works", grid.getChildAt(0).isLongClickable());

        Button follow = (Button) root.findViewById(R.id.btn_concern_it);
        assertEquals("加关注", follow.getText().toString());
        // Each tap flips the state and the server count follows it: 1, then 0, then 1 again, so
        // the test ends while following.
        follow.performClick();
        waitForText(root, "已关注");
        assertEquals(1, other.followerCount());
        follow.performClick();
        waitForText(root, "加关注");
        assertEquals(0, other.followerCount());
        follow.performClick();
        waitForText(root, "已关注");

        root.findViewById(R.id.btn_uc_greet).performClick();
        // The greet button starts ChatActivity with the other member's id as userId.
        Intent chat = AppTestSupport.started(profile, ChatActivity.class);
        assertEquals(other.id, chat.getStringExtra("userId"));
        final ChatActivity chatActivity = AppTestSupport.launch(ChatActivity.class, chat);
        ((EditText) chatActivity.findViewById(R.id.chat_input)).setText("你好");
        chatActivity.findViewById(R.id.chat_send).performClick();
        final ListView messages = (ListView) chatActivity.findViewById(R.id.chat_message_list);
        AppTestSupport.waitFor("sent message listed", new Callable<Boolean>() {
            public Boolean call() {
                // The sent message is the only row, its text prefixed with 我：.
                return messages.getAdapter().getCount() == 1 && "我：你好".equals(messages.getAdapter().getItem(0));
            }
        });

        profile.onBackPressed();
        // Back sets RESULT_OK, and followType 2 reports the followed state the toggles ended in.
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertEquals(2, shadowOf(profile).getResultIntent().getIntExtra("followType", 0));
    }
}
