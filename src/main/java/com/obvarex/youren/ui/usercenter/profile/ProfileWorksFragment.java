/*
 * Shows a user's works as a grid of thumbnails. When created, it sends a SocialPortfolioApi
 * request for the uid stored in preferences under "mid", and ProfileWorksCallback only logs the
 * reply. The grid is filled once, in onViewCreated, from a serializable "list" argument; when that
 * argument is absent the grid stays empty. WorksAdapter builds each cell with the inflater kept
 * from onCreateView and loads the thumbnail through ImageLoaderHelper.
 */
package com.obvarex.youren.ui.usercenter.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.obvarex.youren.R;
import com.obvarex.youren.netapi.SocialPortfolioApi;
import com.obvarex.youren.ui.usercenter.model.PersonWorksData;
import com.obvarex.youren.util.ImageLoaderHelper;
import com.obvarex.youren.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class ProfileWorksFragment extends Fragment {

    static final String TAG = ProfileWorksFragment.class.getSimpleName();

    public static ProfileWorksFragment newInstance(String userId) {

        Bundle args = new Bundle();
        args.putString("uid", userId);
        ProfileWorksFragment fragment = new ProfileWorksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getArguments();
        // The uid is read from preferences ("mid", defaulting to empty), not from the "uid"
        // argument that newInstance stores.
        String uid = PrefsUtil.getInstance().getString("mid", "");
        new SocialPortfolioApi().addToCollection(uid, new ProfileWorksCallback(this));
    }

    private GridView gridView;
    private LayoutInflater inflater;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so WorksAdapter.getView can inflate cells. getView therefore relies on onCreateView
        // having run first.
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.frag_profile_works, container, false);
        gridView =(GridView) view.findViewById(R.id.gridView_list);



        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WorksAdapter adapter = new WorksAdapter(getActivity(), R.layout.item_profile_works);
        // getSerializable returns null when there is no "list" argument, and the null check then
        // leaves the adapter empty.
        List<PersonWorksData> list = (List<PersonWorksData>) getArguments().getSerializable("list");
        if (list!=null) {
            adapter.addAll(list);
        }
        gridView.setAdapter(adapter);
    }

    private void showWorks(ArrayList<PersonWorksData> list) {

    }

    private void refreshWorks() {

    }

    private void clearWorks() {

    }

    private class WorksAdapter extends ArrayAdapter<PersonWorksData> {

        public WorksAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // A recycled cell reuses the ViewHolder stored in its tag, so findViewById runs only
            // once per inflated cell.
            if (view == null) {
                view = inflater.inflate(R.layout.item_profile_works, parent, false);
                holder = new ViewHolder();
                holder.imageView = (ImageView) view.findViewById(R.id.iv_user_img);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            PersonWorksData work = getItem(position);
            String path = work.getThumbnailWebPath();
            Log.d(TAG, "path=" + path);
            ImageLoaderHelper.displayImage(ProfileWorksFragment.this, path, holder.imageView, 0);
            return view;
        }
    }

    private static class ViewHolder {
        ImageView imageView;
    }
}
