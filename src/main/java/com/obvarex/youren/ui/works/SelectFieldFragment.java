/*
 * A dialog that lists creative fields and reports the one the user picks. onCreate reads the
 * currently selected field id and starts the network request. That request runs before
 * onViewCreated creates the adapter, so showFields can only fill the list once the view exists.
 * parseFields flattens the grouped JSON response into one list. Each row marks the current
 * selection, and a tap reaches save, which hands the choice to the target fragment through
 * onActivityResult and closes the dialog.
 */
package com.obvarex.youren.ui.works;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.obvarex.youren.R;
import com.obvarex.youren.model.project.FieldItem;
import com.obvarex.youren.model.project.FieldModel;
import com.obvarex.youren.netapi.SocialPortfolioManageApi;
import com.obvarex.youren.ui.PagedListAdapter;
import com.obvarex.youren.ui.ToolbarDialogFragment;
import com.obvarex.youren.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectFieldFragment extends ToolbarDialogFragment {
    private static final String TAG = SelectFieldFragment.class.getSimpleName();
    private static final String ARG_FIELD = "param1";
    private static final String ARG_FIELD_ID = "param2";
    private LayoutInflater inflater;
    private int fieldId;
    PagedListAdapter<FieldItem> adapter;

    public static SelectFieldFragment newInstance(String field, int fieldId) {
        SelectFieldFragment fragment = new SelectFieldFragment();
        Bundle args = new Bundle();
        args.putString("field", field);
        args.putInt("fieldId", fieldId);
        args.putString("title", "选择创意领域");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when "fieldId" is missing, so no row is marked unless some field
        // actually has id 0.
        fieldId = this.getArguments().getInt("fieldId");
        // The style is set in onCreate, before the dialog is built; calling setStyle after that
        // has no effect on it.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
        loadFields();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_select_field, container, false);
        // The inflater is kept so that FieldAdapter.getView can inflate rows without a parent
        // context.
        this.inflater = inflater;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created here, after the view exists. showFields relies on it being
        // non-null.
        adapter = new FieldAdapter();
        ListView fieldListView = (ListView) view.findViewById(android.R.id.list);
        fieldListView.setAdapter(adapter);
        initViews(view);
    }

    private void initViews(View view) {
        TextView selectTitle = (TextView) view.findViewById(R.id.selectTitle);
        selectTitle.setText(this.getArguments().getString("title"));
        ImageButton ibBackButton = (ImageButton) view.findViewById(R.id.ibBackButton);
        // The back button is wired to a DismissClickListener bound to this fragment.
        ibBackButton.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Caches the two row views in the row's tag, so that recycled rows skip findViewById.
     */
    private static class FieldViewHolder {
        ImageButton selectButton;
        TextView nameView;
    }

    class FieldAdapter extends PagedListAdapter<FieldItem> {
        final SelectFieldFragment outer = SelectFieldFragment.this;

        private FieldAdapter() {
        }

        @Override
        public FieldItem getItem(int position) {
            return getFieldItem(position);
        }

        public FieldItem getFieldItem(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FieldViewHolder holder;
            // A null convertView means a new row must be inflated. Otherwise the recycled row's
            // cached holder is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_select_project_field, parent, false);
                holder = new FieldViewHolder();
                holder.selectButton = (ImageButton) convertView.findViewById(R.id.ibSelectField);
                holder.nameView = (TextView) convertView.findViewById(R.id.tvFieldName);
                convertView.setTag(holder);
            } else {
                holder = (FieldViewHolder) convertView.getTag();
            }
            FieldItem item = getFieldItem(position);
            // The name is trimmed before it is shown and before it is passed to save, so the
            // result never carries padding. A null name would throw here.
            String fieldName = item.getName().trim();
            int id = item.getId();
            holder.nameView.setText(fieldName);
            // Only the row whose id equals the current fieldId shows the marker. INVISIBLE rather
            // than GONE keeps the button's space, so names line up across rows.
            holder.selectButton.setVisibility(id == fieldId ? View.VISIBLE : View.INVISIBLE);
            // A fresh listener is attached on every bind, so a recycled row never keeps the
            // previous item's name and id.
            convertView.setOnClickListener(new SaveFieldClickListener(this, fieldName, id));
            return convertView;
        }
    }

    /**
     * Picking the already selected id just dismisses the dialog and sends no result. Otherwise the
     * choice goes straight to the target fragment with RESULT_OK and the target request code. If
     * no target is set, the choice is only logged and the dialog stays open.
     */
    final void save(String fieldName, int id) {
        if (fieldId == id) {
            Log.i(TAG, "当前点击的领域和之前选择的一样，不处理，直接dismiss");
            dismiss();
            return;
        }

        if (getTargetFragment() == null) {
            Log.e(TAG, "getTargetFragment==null");
        } else {
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("field", fieldName);
            bundle.putInt("fieldId", id);
            data.putExtras(bundle);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
            dismiss();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void reset() {
    }


    private void loadFields() {
        Log.i(TAG, "initiateRefresh");
        SocialPortfolioManageApi api = new SocialPortfolioManageApi();
        api.getSocialCategories(new FieldListCallback(this));
    }

    /**
     * A null list is ignored, so the adapter keeps whatever items it already has.
     */
    void showFields(List<FieldItem> fields) {
        if (fields != null) {
            adapter.setItems(fields);
        }
    }

    /**
     * Sleeps for DELAY_MS (200 ms) off the main thread and then returns null. onPostExecute
     * therefore passes null to showFields, which leaves the list unchanged.
     */
    private class FieldLoadTask extends AsyncTask<Void, Void, List<FieldItem>> {
        static final int DELAY_MS = 200;

        @Override
        protected List<FieldItem> doInBackground(Void... nulls) {
            return simulateDelay(nulls);
        }

        protected List<FieldItem> simulateDelay(Void... nulls) {
            try {
                Thread.sleep(DELAY_MS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<FieldItem> fields) {
            deliverFields(fields);
        }

        protected void deliverFields(List<FieldItem> fields) {
            super.onPostExecute(fields);
            showFields(fields);
        }
    }

    /**
     * Returns null when the JSON cannot be parsed into a FieldModel. Otherwise every group's list
     * is concatenated in entrySet order: for example, two groups holding 3 and 2 items give one
     * list of 5. A group whose list is null would fail at addAll.
     */
    List<FieldItem> parseFields(String json) {
        FieldModel model = JsonUtils.fromJson(json, FieldModel.class);
        List<FieldItem> entries = null;
        if (model == null) {
            return null;
        }

        entries = new ArrayList<>();
        for (Map.Entry<String, List<FieldItem>> entry : model.entrySet()) {
            entries.addAll(entry.getValue());
        }
        return entries;
    }
}
