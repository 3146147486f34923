/*
 * Shows a grid of a user's works or collected works inside the user-centre pages. Items come from
 * the "list" argument or from showWorks, which replaces the contents; isCollection decides which
 * fields give each cell's image path and work id. A tap opens WorkActivity through openWork. A
 * long-press leads through WorkLongClickListener, a confirmation dialog and onActivityResult to
 * deleteWork or cancelCollection, whose callbacks remove the item and notify owner.
 * toBeDeletedWorksId is shared state: it is set on long-press, read when the request is sent, and
 * copied by each callback.
 */
package com.obvarex.youren.ui.usercenter.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.obvarex.youren.R;
import com.obvarex.youren.netapi.SocialPortfolioApi;
import com.obvarex.youren.netapi.SocialPortfolioManageApi;
import com.obvarex.youren.ui.BaseFragment;
import com.obvarex.youren.ui.usercenter.OthersProfileFragment;
import com.obvarex.youren.ui.usercenter.model.PersonWorksData;
import com.obvarex.youren.ui.works.WorkActivity;
import com.obvarex.youren.util.ImageLoaderHelper;
import com.obvarex.youren.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class WorksListFragment extends BaseFragment {

    static final String TAG = WorksListFragment.class.getSimpleName();

    /**
     * The id of the work awaiting confirmation. It is empty until the first long-press, and each
     * long-press overwrites it.
     */
    String toBeDeletedWorksId = "";
    private NoScrollGridView gridView;
    private LayoutInflater inflater;
    WorksGridAdapter adapter;

    /**
     * Set only when the parent fragment or the host activity implements the interface, and
     * cleared in onDetach, so callbacks must null-check it.
     */
    OnWorkDeletedListener owner;

    /**
     * Used as the dialog's target request code, so onActivityResult can tell a delete from an
     * uncollect.
     */
    static final int REQUEST_DELETE_WORK = 1;
    static final int REQUEST_CANCEL_COLLECTION = 2;
    /**
     * Saved in onSaveInstanceState and read back in onCreateView. It selects the path and id
     * fields in getView and the wording of the confirmation dialog.
     */
    boolean isCollection;
    /**
     * Also serves as the marker that the view exists: showWorks returns early while it is null.
     */
    View emptyView;

    private List<PersonWorksData> works;

    private static final String KEY_IS_COLLECTION = "isCollection";

    public static WorksListFragment newInstance(String userId, ArrayList<PersonWorksData> list) {

        Bundle args = new Bundle();
        args.putString("uid", userId);
        if (list != null) {
            args.putSerializable("list", list);
        }
        WorksListFragment fragment = new WorksListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static WorksListFragment newInstance() {

        Bundle args = new Bundle();
        WorksListFragment fragment = new WorksListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // works stays null when no list was passed, and onCreateView then adds nothing.
            works = (List<PersonWorksData>) bundle.getSerializable("list");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The parent fragment is checked second, so it replaces the activity when both implement
        // the interface.
        if (activity instanceof OnWorkDeletedListener) {
            owner = (OnWorkDeletedListener) activity;
        }
        // The user centre page holding this grid reloads its counts after a delete.
        if (getParentFragment() instanceof OnWorkDeletedListener) {
            owner = (OnWorkDeletedListener) getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (owner != null) {
            owner = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * The list and flag are stored before any check. If the view does not exist yet, it returns
     * early, and onCreateView shows the stored list later.
     */
    public void showWorks(List<PersonWorksData> works, boolean isCollection) {
        Log.i(TAG, "onSlideToWorks");
        this.works = works;
        this.isCollection = isCollection;
        if (emptyView == null) {
            Log.e(TAG, "view not created yet");
            return;
        }
        // Normally the adapter already exists from onCreateView and is cleared here. A new one is
        // made only when there is none, and only if mActivity is set.
        if (adapter == null) {
            if (mActivity == null) {
                Log.e(TAG, "mActivity== null");
                return;
            } else {
                adapter = new WorksGridAdapter(mActivity, R.layout.item_profile_grid);
            }
        } else {
            adapter.clear();
        }
        // For example, an empty or null list leaves the cleared grid and shows emptyView, while
        // three items fill the grid and hide it.
        if (this.works != null && this.works.size() > 0) {
            adapter.addAll(this.works);
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.frag_profile_works, container, false);
        gridView = (NoScrollGridView) view.findViewById(R.id.gridView_list);
        // The adapter is created and attached before works are added, so a later showWorks only
        // clears and refills it.
        adapter = new WorksGridAdapter(mActivity, R.layout.item_profile_works);
        Log.i(TAG, "onCreatMyAdapter " + adapter.toString());
        gridView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.profileWorksEmpty);

        // After recreation, the saved flag restores collection mode before it decides whether to
        // show the empty view.
        if (bundle != null) {
            isCollection = bundle.getBoolean(KEY_IS_COLLECTION);
        }

        // The empty view is shown here only in works mode. In collection mode, an empty list
        // leaves emptyView as inflated.
        if (works != null && works.size() > 0) {
            adapter.addAll(works);
        } else if (!isCollection) {
            emptyView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_IS_COLLECTION, isCollection);
        super.onSaveInstanceState(outState);
    }

    public void setLayoutBounds(int l, int t, int oldl, int oldt) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The dialog's result must carry an intent. Without a "position" extra, getInt returns
            // 0, the first item.
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            int position = bundle.getInt("position");
            switch (requestCode) {
                case REQUEST_DELETE_WORK:
                    // The item is passed only so its callback can remove it from the adapter; the
                    // server request itself uses toBeDeletedWorksId.
                    PersonWorksData work = adapter.getItem(position);
                    deleteWork(work);
                    break;
                case REQUEST_CANCEL_COLLECTION:
                    work = adapter.getItem(position);
                    cancelCollection(work);
                    break;
            }
        }
    }

    /**
     * 删除作品
     * @param work 作品数据
     */
    private void deleteWork(final PersonWorksData work) {
        // The callback copies toBeDeletedWorksId when it is created, so a later long-press cannot
        // change the id reported to owner.
        new SocialPortfolioManageApi().deletePortfolio(toBeDeletedWorksId,
                new DeleteWorkCallback(this, work));
    }

    /**
     * 取消收藏
     *
     * @param work 作品数据
     */
    private void cancelCollection(final PersonWorksData work) {
        // The callback is built in the same call, so the id it reports matches the one sent here.
        SocialPortfolioApi.getInstance().updateCollection(toBeDeletedWorksId, "0",
                new CancelCollectionCallback(this, work));
    }

    void openWork(String workId) {
        Intent intent = new Intent();
        if (mActivity == null) {
            Log.e(TAG, "mActivity==null");
            return;
        } else {
            intent.setClass(mActivity, WorkActivity.class);
        }
        // The id and followType are written into this fragment's own arguments, so every argument
        // it holds (uid, list) travels to WorkActivity, and the last opened id stays in the
        // bundle.
        Bundle bundle = getArguments();
        bundle.putString("worksId", workId);
        Fragment fragment = getParentFragment();
        // Stays -1 when the parent fragment is not an OthersProfileFragment.
        int followType = -1;
        if (fragment instanceof OthersProfileFragment) {
            followType = ((OthersProfileFragment) fragment).getFollowType();
        }
        bundle.putInt("followType", followType);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    /**
     * 删除或取消收藏后的回调接口
     */
    public static interface OnWorkDeletedListener {
        public void onWorkDeleted(String worksId);
    }

    /**
     * 用于优化getView
     */
    private static class ViewHolder {
        ImageView imageView;
    }

    /**
     * An inner class, so getFragment gives the click and long-click listeners access to the
     * enclosing fragment.
     */
    class WorksGridAdapter extends ArrayAdapter<PersonWorksData> {

        public WorksGridAdapter(Context context, int resource) {
            super(context, resource);
        }

        WorksListFragment getFragment() {
            return WorksListFragment.this;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_profile_grid, parent, false);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_personal_works);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PersonWorksData work = getItem(position);
            String path;
            final String workId;
            // In collection mode, the image is the file path and the id is the numeric id.
            // Otherwise the id is the last segment of location: "a/b/123" gives "123", and a
            // location with no "/" gives the whole string.
            if (isCollection) {
                path = work.getFilepath();
                workId = String.valueOf(work.getId());
            } else {
                path = work.getThumbnailWebPath();
                String location = work.getLocation();
                workId = location.substring(location.lastIndexOf("/") + 1);
            }

            ImageLoaderHelper.displayImage(WorksListFragment.this, path, holder.imageView, 0);

            //短击打开作品浏览页面
            convertView.setOnClickListener(new WorkClickListener(this, workId));

            // Delete and uncollect are offered only on the user's own page, not on another
            // user's profile (OthersProfileFragment).
            if (!(getParentFragment() instanceof OthersProfileFragment)) {
                convertView.setOnLongClickListener(new WorkLongClickListener(this, workId, position));
            }
            return convertView;
        }
    }
}
