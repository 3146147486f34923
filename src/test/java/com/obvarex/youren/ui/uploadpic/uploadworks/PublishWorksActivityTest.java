/*
 * Drives the publish flow end to end: device images are put into a media provider, a member logs
 * in, the main screen's publish button starts PublishWorksActivity, and the tests walk its pages
 * (albums, image grid, preview, review list, cover page) before checking what the server stored.
 * openAlbums must run first in every test because it fills the shared fields me, main, publish and
 * publishing, and every other helper reads them. Helpers that tap or look up views first pump the
 * main looper with AppTestSupport.runFor, so posted layout and loading have finished. The picks
 * live in PublishWorksActivity's static selection, so the tests read it directly and check that a
 * discard empties it.
 */
package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.R;
import com.obvarex.youren.model.project.FieldItem;
import com.obvarex.youren.ui.MainActivity;
import com.obvarex.youren.ui.uploadpic.DeviceImages;
import com.obvarex.youren.Member;
import com.obvarex.youren.ui.usercenter.UserCenterFragmentTest;
import com.obvarex.youren.ui.works.Screens;
import com.obvarex.youren.ui.works.WorksListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing from MainActivity's publish button with images made on the device (media stand-in). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishWorksActivityTest {

    /**
     * The member logged in by openAlbums; the tests read the server's stored works and pages
     * through its get calls.
     */
    private Member me;
    private MainActivity main;
    /**
     * Reassigned after publishing.recreate(), so helpers always read this field rather than
     * keeping their own reference.
     */
    private PublishWorksActivity publish;
    private ActivityController<PublishWorksActivity> publishing;

    /** Makes the albums, logs in and opens publishing from the main screen's publish button on the "旅行" album. */
    private void openPublish(int travelImages) {
        AbsListView albums = openAlbums(travelImages);
        // Clicks every album row whose visible texts include 旅行; only laid-out rows are searched,
        // which is enough with just two albums.
        for (int i = 0; i < albums.getChildCount(); i++) {
            if (AppTestSupport.visibleTexts(albums.getChildAt(i)).contains("旅行")) {
                albums.getChildAt(i).performClick();
            }
        }
        // The grid must hold exactly travelImages cells before cells are clicked, because cell()
        // indexes into it by position.
        waitForChildren(grid(), travelImages);
    }

    /** Makes the albums, logs in and opens publishing from the main screen's publish button; returns the albums. */
    private AbsListView openAlbums(int travelImages) {
        // Registered first, before any image is made and before the albums query can run.
        DeviceImages.registerMediaProvider();
        for (int i = 1; i <= travelImages; i++) {
            // Images are made in order trip1 to tripN, so tripN is the newest and is shown first
            // in the grid; 截图 then gets one image, giving two albums in all.
            DeviceImages.make("旅行", "trip" + i, 0x102030 * i, 100 + i);
        }
        DeviceImages.make("截图", "shot1", 0x00FF00, 50);
        // Both the older storage permission and the newer image permission are granted, so the
        // albums load whichever one the app checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                "android.permission.READ_MEDIA_IMAGES");
        me = Member.create();
        main = AppTestSupport.login(me.phone, "secret1");
        main.findViewById(R.id.ib_generate_works).performClick();
        // The intent the main screen started is replayed with buildActivity, so the activity gets
        // the same extras.
        Intent intent = AppTestSupport.started(main, PublishWorksActivity.class);
        publishing = Robolectric.buildActivity(PublishWorksActivity.class, intent).setup();
        publish = publishing.get();
        // Opened from the main screen, so this activity does not count as the root of its task.
        shadowOf(publish).setIsTaskRoot(false);
        final AbsListView albums = (AbsListView) publish.findViewById(R.id.gv_pic_folder);
        // Waits for both albums, 旅行 and 截图, to be listed.
        waitForChildren(albums, 2);
        assertTrue(AppTestSupport.visibleTexts(albums).containsAll(java.util.Arrays.asList("旅行", "截图")));
        // the grouped query: one row per album, its picture count in column 5
        Cursor rows = ((CursorAdapter) albums.getAdapter()).getCursor();
        // Keyed by column 2, the album name, with column 5 as the value.
        java.util.Map<String, Integer> counts = new java.util.HashMap<String, Integer>();
        for (rows.moveToFirst(); !rows.isAfterLast(); rows.moveToNext()) {
            counts.put(rows.getString(2), rows.getInt(5));
        }
        // The TreeMap sorts the keys, so the string does not depend on HashMap order; with
        // travelImages 5 it must read {截图=1, 旅行=5}.
        assertEquals("{截图=1, 旅行=" + travelImages + "}", new java.util.TreeMap<String, Integer>(counts).toString());
        assertNull("the pages' own toolbars, no action bar", publish.getSupportActionBar());
        return albums;
    }

    private AbsListView grid() {
        // Pumps the looper so a page switch or adapter change is laid out, then looks the grid up
        // again on every call.
        AppTestSupport.runFor(50);
        return (AbsListView) publish.findViewById(R.id.gv_choose_works);
    }

    /** The grid cell at the position (newest first: trip5 is cell 0). */
    private View cell(int index) {
        AbsListView grid = grid();
        // A position outside the laid-out range has no child view, so the grid scrolls to it and
        // lays out again.
        if (index < grid.getFirstVisiblePosition() || index > grid.getLastVisiblePosition()) {
            grid.setSelection(index);
            AppTestSupport.runFor(100);
        }
        // Children are indexed from the first visible position: with first visible 3, index 9 is
        // child 6.
        return grid.getChildAt(index - grid.getFirstVisiblePosition());
    }

    private static void waitForChildren(final AbsListView list, final int count) {
        AppTestSupport.waitFor(count + " rows", new Callable<Boolean>() {
            public Boolean call() {
                // Needs the exact count and at least one laid-out child; the count alone can be
                // right before layout gives getChildAt anything to return.
                return list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() > 0;
            }
        });
    }

    private String completeTitle() {
        Toolbar toolbar = (Toolbar) publish.findViewById(R.id.my_toolbar_actionbar);
        // The complete item's title shows picked over maximum, for example 完成5/9 after five picks.
        return toolbar.getMenu().findItem(R.id.menu_complete).getTitle().toString();
    }

    /** Taps the item on the toolbar of the page showing. */
    private void tapMenu(int item) {
        ((Toolbar) publish.findViewById(R.id.my_toolbar_actionbar)).getMenu().performIdentifierAction(item, 0);
        // Gives the page switch that the item triggers time to run before the next lookup.
        AppTestSupport.runFor(200);
    }

    private static void confirm() {
        // The first pause lets the dialog appear; the second lets the confirmed action finish.
        AppTestSupport.runFor(100);
        AppTestSupport.confirmDialog();
        AppTestSupport.runFor(100);
    }

    @Test
    public void threePickedImagesAreUploadedWithAClippedCoverFieldAndName() throws Exception {
        openPublish(5);
        // Picks cells 0 to 4, which are trip5 down to trip1.
        for (int i = 0; i < 5; i++) {
            cell(i).performClick();
        }
        assertEquals("完成5/9", completeTitle());

        // preview: uncheck the first picked image (trip5)
        publish.findViewById(R.id.btn_choose_preview).performClick();
        AppTestSupport.runFor(200);
        // The preview opens on the first pick, trip5, so its box starts checked; unchecking drops
        // it from the static selection and from the title.
        CheckBox keep = (CheckBox) publish.findViewById(R.id.checkbox_preview_pic);
        assertTrue(keep.isChecked());
        keep.performClick();
        assertEquals(4, PublishWorksActivity.getSelectedImages().size());
        assertEquals("完成4/9", completeTitle());
        // Back from the preview returns to the grid, with trip5 unmarked and trip4 still marked.
        publish.onBackPressed();
        waitForChildren(grid(), 5);
        assertEquals("完成4/9", completeTitle());
        assertEquals(View.INVISIBLE, cell(0).findViewById(R.id.iv_checked_works).getVisibility());
        assertEquals(View.VISIBLE, cell(1).findViewById(R.id.iv_checked_works).getVisibility());

        // review list: delete trip4
        tapMenu(R.id.menu_complete);
        final ListView review = (ListView) publish.findViewById(R.id.previewWorksContainer);
        waitForChildren(review, 4);
        // Row 0 is now trip4, the first remaining pick; the long click asks whether to delete it,
        // and confirm accepts.
        assertTrue(review.getChildAt(0).performLongClick());
        confirm();
        assertEquals(3, review.getAdapter().getCount());
        // Three images remain in the review: trip3, trip2 and trip1.
        tapMenu(R.id.menu_next);
        // the cover page's add cell goes back to the grid; the review and the cover page again
        addCell(3);
        waitForChildren(grid(), 5);
        assertEquals("完成3/9", completeTitle());
        tapMenu(R.id.menu_complete);
        tapMenu(R.id.menu_next);

        // cover page: the second image as cover, zoomed in at its coloured left edge, then the field
        RecyclerView strip = (RecyclerView) publish.findViewById(R.id.rv_publish_works);
        // The strip holds the images and then one add cell, so 3 images give 4 items.
        assertEquals("three images and the add cell", 4, strip.getAdapter().getItemCount());
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ib_to_publish_works).performClick();
        AppTestSupport.runFor(200);
        View clip = ((ViewGroup) publish.findViewById(R.id.clip_cover_container)).getChildAt(0);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events are at time 0, at x 1 and half the clip view's height, making one tap at
            // its left edge midway down.
            clip.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, clip.getHeight() / 2f, 0));
        }
        // The long pause lets whatever the tap started run out before the field is chosen.
        AppTestSupport.runFor(600);
        publish.findViewById(R.id.btn_works_field).performClick();
        AppTestSupport.runFor(100);
        final ListView fields = (ListView) publish.findViewById(android.R.id.list);
        // The field list must hold 16 entries before one can be picked.
        waitForChildren(fields, 16);
        // Only laid-out rows are checked, and position is taken to equal the child index, which
        // holds while the list is at its top; 插画 must be among those rows.
        for (int i = 0; i < fields.getChildCount(); i++) {
            if ("插画".equals(((FieldItem) fields.getItemAtPosition(i)).getName())) {
                fields.performItemClick(fields.getChildAt(i), i, i);
            }
        }
        AppTestSupport.runFor(200);
        assertEquals("插画", ((Button) publish.findViewById(R.id.btn_works_field)).getText().toString());
        ((EditText) publish.findViewById(R.id.et_works_name)).setText("旅行日记");
        ((EditText) publish.findViewById(R.id.et_works_description)).setText("三张照片");
        publish.findViewById(R.id.btn_publish_works).performClick();
        // Publishing ends by finishing the activity, so isFinishing marks the upload as done.
        AppTestSupport.waitFor("published", new Callable<Boolean>() {
            public Boolean call() {
                return publish.isFinishing();
            }
        });
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The works list as JSON; the regexes below rely on its first entry being the one just
        // published.
        String works = me.get("socialportfolio");
        assertTrue(works, works.contains("\"name\":\"旅行日记\"") && works.contains("\"tag\":\"插画\""));
        // Pulls the numeric id out of the first entry, so [{"id":42,"name":"旅行日记",... gives 42; if
        // the first entry is another works, the whole string is left and the page lookup fails.
        String id = works.replaceAll("(?s)^\\[\\{\"id\":(\\d+),\"name\":\"旅行日记\".*", "$1");
        String page = me.get("page/portfolio/" + id);
        // The page holds the description and a clip_ file; the next two checks require the three
        // kept images and neither removed one.
        assertTrue(page, page.contains("三张照片") && page.contains("clip_"));
        assertTrue(page, page.contains("trip3") && page.contains("trip2") && page.contains("trip1"));
        assertFalse(page, page.contains("trip4") || page.contains("trip5"));
        // The thumbnailWebPath inside the first object must name a clip_ file, so the clipped
        // image, not one of the picks, is the cover.
        assertTrue("the clipped cover first", works.matches("(?s)^\\[\\{[^}]*\"thumbnailWebPath\":\"[^\"]*clip_.*"));
        // the framed part: zoomed at the left edge, the cover is coloured nearly to its right edge (fitted, half white)
        BufferedImage cover = ImageIO.read(new URL(works.replaceAll("(?s)^\\[\\{[^}]*\"thumbnailWebPath\":\"([^\"]*)\".*", "$1")));
        int framed = cover.getRGB(cover.getWidth() * 4 / 5, cover.getHeight() / 2);
        // getRGB returns ARGB: red below 0x60 and blue above 0x40 at four fifths of the width mean
        // a coloured pixel there, where white would have red at 0xFF.
        assertTrue(Integer.toHexString(framed), (framed >> 16 & 0xFF) < 0x60 && (framed & 0xFF) > 0x40);

        // the feed after a pull, and my profile
        WorksListFragment feed = Screens.discoverPage(main, WorksListFragment.class);
        // The feed lists the new works only after a pull to refresh.
        Screens.pullDown((SwipeRefreshLayout) feed.getView().findViewById(R.id.swipe_refresh_list));
        AppTestSupport.waitForText(feed.getView(), "旅行日记");
        // Tab 4 is the user centre, whose works count must reach 1.
        main.findViewById(R.id.maintab4).performClick();
        UserCenterFragmentTest.waitForTab(main, "作品 1");
    }

    @Test
    public void theTenthImageIsRefusedAndDiscardingAsksFirst() {
        // Ten images, one more than the nine that can be picked.
        openPublish(10);
        for (int i = 0; i < 9; i++) {
            cell(i).performClick();
        }
        assertEquals("完成9/9", completeTitle());
        // The tenth pick is refused with a toast, and the count and the cell stay unchanged.
        cell(9).performClick();
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成9/9", completeTitle());
        assertEquals(View.INVISIBLE, cell(9).findViewById(R.id.iv_checked_works).getVisibility());
        // Unpicking cell 8 frees a place, so cell 9 can be picked and the count stays at nine.
        cell(8).performClick();
        cell(9).performClick();
        assertEquals("a freed place takes the tenth", View.VISIBLE, cell(9).findViewById(R.id.iv_checked_works).getVisibility());
        assertEquals("完成9/9", completeTitle());


        // The first back keeps the activity open; only the second asks whether to give up
        // publishing.
        publish.onBackPressed();
        AppTestSupport.runFor(100);
        assertFalse(publish.isFinishing());
        publish.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定放弃发布作品吗？", shadowOf(ask).getMessage().toString());
        // The negative button keeps the activity and all nine picks.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.runFor(100);
        assertFalse(publish.isFinishing());
        assertEquals(9, PublishWorksActivity.getSelectedImages().size());
        publish.onBackPressed();
        // Confirming discards: the activity finishes and the static selection is emptied, so a
        // later test starts with no picks.
        confirm();
        assertTrue(publish.isFinishing());
        assertTrue(PublishWorksActivity.getSelectedImages().isEmpty());
    }

    /** Taps the cover page strip's add cell at the position. */
    private void addCell(int position) {
        RecyclerView strip = (RecyclerView) publish.findViewById(R.id.rv_publish_works);
        // The add cell follows the images, so its position equals the image count and the item
        // count is one more.
        assertEquals(position + 1, strip.getAdapter().getItemCount());
        strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ib_add_works).performClick();
        AppTestSupport.runFor(200);
    }

    /**
     * A photo from the albums page's camera item goes to the cover page, whose add cell leads back to the albums;
     * the screen is recreated while the camera is in front.
     */
    @Test
    public void aPhotoFromTheAlbumsGoesToTheCoverPageAndItsAddCellBackToTheAlbums() throws Exception {
        // A camera activity with an ACTION_IMAGE_CAPTURE filter lets the capture intent resolve to
        // a handler.
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(camera, capture);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // External storage is set to the parent of Pictures, so the file the app makes for the
        // photo lands in this directory.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        openAlbums(1);
        Toolbar toolbar = (Toolbar) publish.findViewById(R.id.my_toolbar_actionbar);
        assertTrue(AppTestSupport.visibleTexts(toolbar).contains("选择相册"));
        tapMenu(R.id.menu_camera);
        ShadowActivity.IntentForResult shot = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // the camera writes the photo into the file it was given
        File photo = pictures.listFiles()[0];
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Recreating before the result comes back checks that the pending photo path survives;
        // publish is read again because the instance is new.
        publishing.recreate();
        publish = publishing.get();
        // The result carries an empty intent, so the photo can only come from the file that was
        // handed to the camera.
        shadowOf(publish).callOnActivityResult(shot.requestCode, Activity.RESULT_OK, new Intent());
        AppTestSupport.runFor(200);
        assertEquals(java.util.Arrays.asList(photo.getAbsolutePath()), PublishWorksActivity.getSelectedImages());
        // One photo plus the add cell; tapping the add cell brings back the albums and removes the
        // cover page strip.
        addCell(1);
        assertTrue(publish.findViewById(R.id.gv_pic_folder).isShown());
        assertNull(publish.findViewById(R.id.rv_publish_works));
    }
}
