/*
 * Shows a frameless, translucent dialog listing either sort choices or signature choices, marks
 * the current one, and hands a new choice back to the target fragment. The arguments carry the
 * current id, the mode flag and the title; onCreateView keeps the inflater for the adapter, and
 * onViewCreated fills the adapter from the static AppConfig.Server lists. Row ids are one-based
 * positions compared against the id passed in.
 */
package com.obvarex.youren.ui.works;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.obvarex.youren.AppConfig;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.PagedListAdapter;

import java.util.Arrays;
import java.util.List;

public class SelectFieldDialogFragment extends DialogFragment {
    private static final String TAG = SelectFieldDialogFragment.class.getSimpleName();
    private ListView listView;
    private FieldListAdapter adapter;
    /**
     * One-based id of the choice that was current when the dialog opened; it is fixed for the
     * dialog's whole life.
     */
    private int selectedTrendId;
    /**
     * Kept from onCreateView so the adapter can inflate rows later; it is null before that call.
     */
    private LayoutInflater inflater;

    public static SelectFieldDialogFragment newInstance(int trendId, boolean isTrend) {
        SelectFieldDialogFragment f = new SelectFieldDialogFragment();
        Bundle args = new Bundle();
        args.putInt("trendId", trendId);
        args.putBoolean("isTrend", isTrend);
        args.putString("title",isTrend?"选择浏览排序":"署名");
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedTrendId =getArguments().getInt("trendId");
        // No frame and a translucent theme leave the dialog's look to its own layout.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the fragment to be shown as a dialog, because getDialog() returns null
        // otherwise.
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);


        View view = inflater.inflate(R.layout.frag_select_field, container, false);

        this.inflater = inflater;


        listView = (ListView) view.findViewById(android.R.id.list);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter must exist before loadFieldList runs, because showFields writes into it.
        adapter = new FieldListAdapter();
        listView.setAdapter(adapter);

        loadFieldList();

        initViews(view);


    }

    private void initViews(View view){
        TextView textView = (TextView)view.findViewById(R.id.selectTitle);
        textView.setText(getArguments().getString("title"));

        ImageButton backButton = (ImageButton) view.findViewById(R.id.ibBackButton);

        backButton.setOnClickListener(new TrendDismissClickListener(this));
    }


    final void save(String trend, int trendId){
        // Without a target fragment nothing happens, not even a dismiss.
        if (getTargetFragment() != null) {

            // Tapping the already selected id, such as row 2 when trendId 2 was passed in, closes
            // the dialog without sending a result.
            if (selectedTrendId==trendId){
                //已经选择过了的，直接dismiss
                dismiss();
                return;
            }

            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            bundle.putString("trend", trend);
            bundle.putInt("trendId", trendId);

            intent.putExtras(bundle);

            // The result goes straight to the target's onActivityResult with its request code and
            // RESULT_OK. It carries the name under "trend" and the id under "trendId".
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            dismiss();

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.w(TAG, "onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    private void loadFieldList() {
        Log.i(TAG, "initiateRefresh");

        // isTrend selects trendFields, and otherwise signFields; Arrays.asList wraps the chosen
        // array as a fixed-size list.
        List<String> fields = Arrays.asList(getArguments().getBoolean("isTrend")? AppConfig.Server.trendFields: AppConfig.Server.signFields);
        showFields(fields);

    }

    private void showFields(List<String> list) {
        if (list != null) {
            Log.i(TAG, "result=" + list);
            adapter.setItems(list);
        }
    }

    private class LoadFieldsTask extends AsyncTask<Void, Void, List<String>> {

        @Override
        protected List<String> doInBackground(Void... params) {
            return fetchFields(params);
        }

        @Override
        protected void onPostExecute(List<String> result) {
            deliverFields(result);
        }

        protected List<String> fetchFields(Void... params) {
            return Arrays.asList(AppConfig.Server.trendFields);


        }

        protected void deliverFields(List<String> result) {
            super.onPostExecute(result);
            showFields(result);
        }
    }

    class FieldListAdapter extends PagedListAdapter<String> {
        // reference to the enclosing fragment for the item click listeners
        final SelectFieldDialogFragment outer = SelectFieldDialogFragment.this;

        private FieldListAdapter() {
        }

        @Override
        public String getItem(int position) {
            return getFieldAt(position);
        }

        public String getFieldAt(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            FieldViewHolder holder;
            // A row is inflated only when none is passed in for reuse, and its holder is kept in
            // the tag for later recycling.
            if (v == null) {
                v = inflater.inflate(R.layout.item_select_project_field, parent, false);
                holder = new FieldViewHolder();
                holder.checkView = (ImageButton) v.findViewById(R.id.ibSelectField);
                holder.nameView = (TextView) v.findViewById(R.id.tvFieldName);
                v.setTag(holder);
            } else {
                holder = (FieldViewHolder) v.getTag();
            }

            String trend = getFieldAt(position);
            // Position 0 has id 1, so it gets the check mark when the dialog was opened with
            // trendId 1.
            int trendId = position + 1;
            holder.nameView.setText(trend);
            // INVISIBLE keeps the icon's space, so names stay aligned across rows.
            holder.checkView.setVisibility(trendId == selectedTrendId ? View.VISIBLE : View.INVISIBLE);

            // A new listener is set on every bind because a recycled row may now show a different
            // field.
            v.setOnClickListener(new SaveTrendClickListener(this, trend, trendId));


            return v;
        }
    }


    private static class FieldViewHolder {
        ImageButton checkView;
        TextView nameView;
    }



}
