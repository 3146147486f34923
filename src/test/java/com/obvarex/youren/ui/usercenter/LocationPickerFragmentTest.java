/*
 * Tests the region picker that the profile editor's city button starts for a result. openPicker
 * fills main, editor and pickerIntent; the tests move NumberPickers as a user would; and saveAll
 * hands the picker's result back to the editor through the same intent and saves the profile.
 * Countries and provinces arrive asynchronously, so openPicker waits for them, and a city list
 * loads after each province change. Checks end on the member data the server stores and, for the
 * city, on the label the editor shows once the profile has been fetched again.
 */
package com.obvarex.youren.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.obvarex.youren.AppTestSupport;
import com.obvarex.youren.Member;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.MainActivity;
import com.obvarex.youren.ui.accounts.Forms;
import com.obvarex.youren.ui.usercenter.profile.EditProfileFragmentTest;
import com.obvarex.youren.util.UserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The location pickers the profile editor opens, filled from the server's regions; what they show is saved. */
@RunWith(RobolectricTestRunner.class)
public class LocationPickerFragmentTest {

    private MainActivity main;
    private MyProfileActivity editor;
    /**
     * Kept from openPicker, so saveAll can deliver the picker's result against the intent the
     * editor started.
     */
    private Intent pickerIntent;

    private ChangeLocationActivity openPicker(Member me) {
        main = UserCenterFragmentTest.openMyProfile(me, "作品 0");
        editor = EditProfileFragmentTest.openEditor(main);
        editor.findViewById(R.id.btn_edit_city).performClick();
        pickerIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(ChangeLocationActivity.class.getName(), pickerIntent.getComponent().getClassName());
        final ChangeLocationActivity picker = AppTestSupport.launch(ChangeLocationActivity.class, pickerIntent);
        // The pickers show no values until the regions arrive, so the test waits for 10 countries
        // and 34 provinces.
        AppTestSupport.waitFor("regions from the server", new Callable<Boolean>() {
            public Boolean call() {
                return values(picker, R.id.np_region_country).length == 10
                        && values(picker, R.id.np_region_province).length == 34;
            }
        });
        return picker;
    }

    static String[] values(Activity activity, int picker) {
        String[] values = ((NumberPicker) activity.findViewById(picker)).getDisplayedValues();
        // getDisplayedValues is null before any values are set; the empty array keeps the length
        // checks in the wait from throwing.
        return values == null ? new String[0] : values;
    }

    /** Scrolls a picker to an entry as the user does: the picker reports the new value to its listener. */
    static void scrollTo(Activity activity, int id, String entry) {
        NumberPicker picker = (NumberPicker) activity.findViewById(id);
        int old = picker.getValue();
        // The entry must be listed, because its index among the displayed values becomes the
        // picker's value.
        int index = Arrays.asList(picker.getDisplayedValues()).indexOf(entry);
        picker.setValue(index);
        // NumberPicker.setValue does not notify the listener, so the registered listener is called
        // by hand with the old and new index, as a scroll would.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, index);
    }

    /** Saves from the picker's toolbar, hands its result to the editor and saves the profile. */
    private void saveAll(ChangeLocationActivity picker, String label) {
        Toolbar toolbar = (Toolbar) picker.findViewById(R.id.my_toolbar_actionbar);
        // Saving must finish the picker with RESULT_OK and put the chosen region in its result
        // intent.
        toolbar.getMenu().performIdentifierAction(R.id.menu_save, 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The editor gets the result as if the picker had returned, and then labels its city
        // button with it.
        shadowOf(editor).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(label, ((Button) editor.findViewById(R.id.btn_edit_city)).getText().toString());
        // The chosen region reaches the server only when the editor's own save runs.
        editor.findViewById(R.id.btn_edit_save).performClick();
        EditProfileFragmentTest.waitFinishing(editor);
    }

    @Test
    public void provinceAndCityFromTheServerAreSaved() {
        Member me = Member.create();
        final ChangeLocationActivity picker = openPicker(me);
        assertEquals("中国", Forms.text(picker, R.id.tv_region_country));
        assertEquals("北京", Forms.text(picker, R.id.tv_region_province));
        // The typed-address field stays hidden while 中国 is the country.
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.enterCityContainer).getVisibility());

        scrollTo(picker, R.id.np_region_province, "河北");
        // Changing the province loads its cities; 唐山 showing means the list has arrived.
        AppTestSupport.waitFor("河北's cities", new Callable<Boolean>() {
            public Boolean call() {
                return Arrays.asList(values(picker, R.id.np_region_city)).contains("唐山");
            }
        });
        scrollTo(picker, R.id.np_region_city, "保定");
        assertEquals("河北", Forms.text(picker, R.id.tv_region_province));
        assertEquals("保定", Forms.text(picker, R.id.tv_region_city));

        saveAll(picker, "保定");
        String member = me.get("member/" + me.id);
        assertTrue(member, member.contains("\"province_name\":\"河北\",\"city_name\":\"保定\""));
        // Leaving tab 4 and coming back makes the user centre fetch the profile again, which
        // refreshes UserHelper's user.
        main.findViewById(R.id.maintab2).performClick();
        main.findViewById(R.id.maintab4).performClick();
        AppTestSupport.waitFor("the profile fetched again", new Callable<Boolean>() {
            public Boolean call() {
                return "保定".equals(UserHelper.getUser().getRegion().getCity_name());
            }
        });
        Button shown = (Button) EditProfileFragmentTest.openEditor(main).findViewById(R.id.btn_edit_city);
        assertEquals("保定", shown.getText().toString());
    }

    @Test
    public void abroadTakesATypedAddress() {
        Member me = Member.create();
        ChangeLocationActivity picker = openPicker(me);
        scrollTo(picker, R.id.np_region_country, "美国");
        assertEquals("美国", Forms.text(picker, R.id.tv_region_country));
        // A country abroad shows the typed-address field.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.enterCityContainer).getVisibility());
        ((EditText) picker.findViewById(R.id.et_region_manual_abroad)).setText("纽约第五大道");

        saveAll(picker, "纽约第五大道");
        String member = me.get("member/" + me.id);
        // Abroad, province and city are saved empty and the typed text is saved as address.
        assertTrue(member, member.contains("\"province_name\":\"\",\"city_name\":\"\",\"address\":\"纽约第五大道\""));
    }
}
