/*
 * Tests two shared helpers under Robolectric: an input filter that caps the digits after an
 * EditText's decimal point, and the title bar helper that sets the title, hides the right button
 * and wires the side buttons. The filter cases edit the field's Editable directly, so the filter
 * judges each pasted run as one insertion. The title case builds a bar that holds only the three
 * views the helper looks up by id, so no layout is inflated.
 */
package com.obvarex.youren.util;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvarex.youren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The shared util helpers: the decimal input filter and the title bar helper. */
@RunWith(RobolectricTestRunner.class)
public class UtilHelpersTest {

    /**
     * The filter is installed before setText, so the starting text also passes through it.
     */
    private static EditText decimalField(int decimals, String text) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        ViewUtil.limitDecimalDigits(field, decimals);
        field.setText(text);
        return field;
    }

    @Test
    public void decimalFilterCountsThePasteAndSparesTheWholePart() {
        EditText field = decimalField(2, "1.2");
        // Two decimals are allowed and one is already used, so only the "3" of the pasted "345" is
        // kept.
        field.getText().append("345");
        assertEquals("1.23", field.getText().toString());
        // A digit before the point is kept even though two decimals are already present, because
        // only the digits after the point are counted.
        field.getText().insert(0, "4");
        assertEquals("41.23", field.getText().toString());
        field = decimalField(1, "1.");
        field.getText().append("23");
        // With one decimal allowed and "1." already in the field, only the "2" of the pasted "23"
        // fits.
        assertEquals("1.2", field.getText().toString());
    }

    @Test
    public void titleBarShowsTheTitleAndAttachesTheListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout bar = new LinearLayout(activity);
        int[] ids = {R.id.base_title_left_btn, R.id.base_title_tv, R.id.base_title_right_btn};
        for (int id : ids) {
            View view = id == R.id.base_title_tv ? new TextView(activity) : new Button(activity);
            view.setId(id);
            bar.addView(view);
        }
        activity.setContentView(bar);
        TitleBarHelper helper = new TitleBarHelper(activity);
        helper.initDefaultTitle("作品");
        assertEquals("作品", ((TextView) activity.findViewById(R.id.base_title_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.base_title_right_btn).getVisibility());
        final List<Integer> clicked = new ArrayList<>();
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                clicked.add(v.getId());
            }
        };
        helper.setLeftClickListener(listener);
        helper.setRightClickListener(listener);
        activity.findViewById(R.id.base_title_left_btn).performClick();
        activity.findViewById(R.id.base_title_right_btn).performClick();
        // Both clicks arrive even though the right button is GONE, because performClick calls the
        // listener whatever the view's visibility.
        assertEquals(2, clicked.size());
    }
}
