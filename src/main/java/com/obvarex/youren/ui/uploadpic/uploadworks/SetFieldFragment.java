package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvarex.youren.R;
import com.obvarex.youren.util.log.LogUtil;
import com.obvarex.youren.model.project.FieldItem;
import com.obvarex.youren.model.project.FieldModel;
import com.obvarex.youren.netapi.SocialPortfolioManageApi;
import com.obvarex.youren.util.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Lets the user choose a field from the list loaded from the server.
 */
public class SetFieldFragment extends ListFragment {

    private static final String TAG = LogUtil.makeTag(SetFieldFragment.class);
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ArrayAdapter<FieldItem> fieldAdapter;
    private BundleCallback listener;
    private LayoutInflater inflater;
    /**
     * Name of the field shown with a check mark. Null or "" means none is checked. It survives
     * recreation under the "lastCheck" key.
     */
    private String selectedField;

    public static SetFieldFragment newInstance(String param1, String param2) {
        SetFieldFragment fragment = new SetFieldFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // On recreation, the checked name comes back from the bundle written in
        // onSaveInstanceState. The rows show the mark again once the list is filled.
        if (savedInstanceState != null) {
            selectedField = savedInstanceState.getString("lastCheck");
            Log.d(TAG, "lastCheckField=" + selectedField);
        }
        // The request starts on every creation, including recreation after a configuration change.
        loadFields();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        // The key must match the one read in onCreate.
        outState.putString("lastCheck", selectedField);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.frag_set_field, container, false);
        // FieldAdapter.getView inflates rows with this inflater, so rows can only be built after
        // onCreateView has run.
        this.inflater = inflater;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts empty. Rows appear only when showFields receives a non-null list.
        fieldAdapter = new FieldAdapter<>(this.getActivity(), R.layout.item_set_project_field);
        setListAdapter(fieldAdapter);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        Log.w(TAG, "onListItemClick--position=" + position);
        // The item comes from the list view by position, so it matches the row that was tapped.
        FieldItem field = (FieldItem) getListView().getItemAtPosition(position);
        Bundle data = new Bundle();
        String name = field.getName();
        data.putString("fieldName", name);
        // The id is sent as a string so the receiver reads both values with getString.
        data.putString("fieldId", String.valueOf(field.getId()));

        // clicking the selected field again clears the selection
        selectedField = TextUtils.equals(name, selectedField) ? "" : name;
        // Redraws the rows so the check mark moves to the tapped field.
        fieldAdapter.notifyDataSetChanged();

        // The same name and id are sent whether the click checked or cleared the field. After
        // onDetach the listener is null, and a click then only changes selectedField.
        if (listener != null) {
            listener.accept(data);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement BundleCallback. Otherwise attaching fails with a
        // ClassCastException that names the activity.
        try {
            listener = (BundleCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement BundleCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * The callback holds this fragment and pushes parsed fields into it through showFields.
     */
    private void loadFields() {
        Log.i(TAG, "initiateRefresh");

        SocialPortfolioManageApi manageApi = new SocialPortfolioManageApi();
        manageApi.getSocialCategories(new FieldRequestCallback(this));
    }

    /**
     * A null list leaves the current rows untouched. A non-null list replaces all rows, and an
     * empty one clears them. The adapter notifies the list on each change, so call this on the UI
     * thread.
     */
    void showFields(List<FieldItem> fields) {
        if (fields != null) {
            fieldAdapter.clear();
            fieldAdapter.addAll(fields);
        }
    }

    private List<String> getCategories() {
        return Arrays.asList("动漫/CG", "音乐", "影视", "艺术", "机构", "摄影", "交互设计",
                "环境设计", "建筑设计", "空间设计", "UI/UX", "插画", "平面设计",
                "动漫/CG", "音乐", "影视", "艺术", "机构", "摄影", "交互设计",
                "环境设计", "建筑设计", "空间设计", "UI/UX", "插画", "平面设计");
    }

    /**
     * Returns null when JsonUtils yields no model. Otherwise every group's items are joined into
     * one list in the map's iteration order. For example, groups a=[x, y] and b=[z] give [x, y,
     * z]. Each group's list must be non-null, since addAll throws on null.
     */
    List<FieldItem> parseFields(String json) {
        FieldModel fieldModel = JsonUtils.fromJson(json, FieldModel.class);
        List<FieldItem> fields;
        if (fieldModel == null)
            fields = null;
        else {
            fields = new ArrayList<>();
            // 展平为一个列表
            for (Map.Entry<String, List<FieldItem>> entry : fieldModel.entrySet()) {
                fields.addAll(entry.getValue());
            }
        }
        return fields;
    }

    /**
     * Holds a row's child views so a recycled row skips findViewById.
     */
    private static class FieldViewHolder {
        TextView nameView;
        ImageView checkedView;
    }

    private class FieldAdapter<T> extends ArrayAdapter<FieldItem> {

        /**
         * Constructor
         *
         * @param context          The current context
         * @param resource         The resource ID for a layout file
         */
        public FieldAdapter(Context context, int resource) {
            super(context, resource);
        }

        public FieldAdapter(Context context, int resource, int textViewResourceId) {
            super(context, resource, textViewResourceId);
        }

        public FieldAdapter(Context context, int resource, FieldItem[] objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FieldViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_set_project_field, parent, false);
                holder = new FieldViewHolder();
                holder.checkedView = (ImageView) convertView.findViewById(R.id.iv_checked_field);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_project_field);
                // cache the holder within the view
                convertView.setTag(holder);
            } else {
                // extract the holder from cache
                holder = (FieldViewHolder) convertView.getTag();
            }

            String name = getItem(position).getName();
            holder.nameView.setText(name);
            // A row is marked by name, so rows with equal names are all marked together. INVISIBLE
            // keeps the icon's space, so the row layout does not shift when the mark toggles.
            holder.checkedView.setVisibility(TextUtils.equals(name, selectedField) ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }

    private void placeholder() {
    }

    /**
     * Task that waits briefly and then delivers no fields.
     */
    private class DelayedLoadTask extends AsyncTask<Void, Void, List<FieldItem>> {

        /**
         * Wait in milliseconds before the task delivers its result.
         */
        final static int DELAY_MS = 200;

        /**
         * Override this method to perform a computation on a background thread. The
         * specified parameters are the parameters passed to {@link #execute}
         * by the caller of this task. This method can call
         * {@link #publishProgress} to publish updates on the UI thread.
         *
         * @param voids The parameters of the task.
         * @return A result, defined by the subclass of this task.
         * @see #onPreExecute()
         * @see #onPostExecute
         * @see #publishProgress
         */
        @Override
        protected List<FieldItem> doInBackground(Void... voids) {
            return fetchFields(voids);
        }

        /**
         * <p>Runs on the UI thread after {@link #doInBackground}. The
         * specified result is the value returned by {@link #doInBackground}.</p>
         *
         * <p>This method won't be invoked if the task was cancelled.</p>
         *
         * @param fields The result of the operation computed by {@link #doInBackground}.
         * @see #onPreExecute
         * @see #doInBackground
         * @see #onCancelled(Object)
         */
        @Override
        protected void onPostExecute(List<FieldItem> fields) {
            deliverResult(fields);
        }

        /**
         * Sleeps DELAY_MS, then returns null. An interrupt only ends the wait early.
         */
        protected List<FieldItem> fetchFields(Void... voids) {
            try {
                Thread.sleep(DELAY_MS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread from onPostExecute. Given null, showFields leaves the list as it
         * is.
         */
        protected void deliverResult(List<FieldItem> fields) {
            super.onPostExecute(fields);
            showFields(fields);
        }

    }
}
