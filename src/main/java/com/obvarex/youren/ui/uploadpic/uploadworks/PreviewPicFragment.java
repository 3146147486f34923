package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.obvarex.youren.R;
import com.obvarex.youren.model.pic.PreviewPicData;
import com.obvarex.youren.ui.uploadpic.PageMenuListener;
import com.obvarex.youren.ui.uploadpic.imagedetail.ImageDetailFragment;
import com.obvarex.youren.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A Fragment for a {@link ViewPager} to swipe over
 * PICTURE DETAILS
 */
public class PreviewPicFragment extends Fragment {
    private static final String TAG = "SlidingPicFragment";

    /**
     * One entry per selected path, in the same order. Indices are the pager positions.
     */
    public List<PreviewPicData> pictures = new ArrayList<>();
    private ViewPager pager;
    private Menu menu;
    ArrayList<String> selectedPaths;
    CheckBox previewCheckBox;
    /**
     * Starts at the number of pictures and is shown in the menu title as selectedCount/9.
     * PreviewCheckListener moves it by one per toggle.
     */
    int selectedCount;
    /**
     * Page the checkbox acts on. It stays 0, the pager's first page, until a page is selected.
     */
    int currentPosition;

    public static PreviewPicFragment newInstance(Bundle args) {
        PreviewPicFragment fragment = new PreviewPicFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // need to control the action menu
        setHasOptionsMenu(true);
        selectedPaths = PublishWorksActivity.getSelectedImages();
        // create image data from the image paths selected in PublishWorksActivity
        for (String path : selectedPaths) {
            PreviewPicData pic = new PreviewPicData(path);
            pictures.add(pic);
        }
        selectedCount = pictures.size();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.complete, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // we have to control the title of the menu item, so save the menu ref.
        this.menu = menu;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The reference is refreshed on each prepare, so updateTitle edits the menu currently
        // shown.
        this.menu = menu;
        updateTitle();
    }

    /**
     * Does nothing to the title until a menu exists. With 3 chosen, the title reads "完成3/9".
     */
    protected void updateTitle() {
        Log.w(TAG, "onPicsizeChanged");

        if (menu == null)
            Log.w(TAG, "menu==null");
        else {
            MenuItem picItem = menu.findItem(R.id.menu_complete);
            if (picItem != null)
                picItem.setTitle("完成" + selectedCount + "/9");
            else
                Log.w(TAG, "picItem==null");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == R.id.menu_complete) {

            // keep only the checked images in the shared selection list
            selectedPaths.clear();
            for (PreviewPicData pic : pictures) {
                if (pic.isChecked()) selectedPaths.add(pic.getPicPath());
            }
            if (selectedPaths.isEmpty()) {
                ToastUtil.showFragmentToast(this, "请先选择图片");
                return true;
            }
            // goto next step in works publish; on the back stack, so the strip's add cell can pop
            // back to the picture grid
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ClipCoverFragment.newInstance())
                    .addToBackStack("clip")
                    .commit();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view or pager is created.
        if (container == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.swith_pic_frag, container, false);
        previewCheckBox = (CheckBox) view.findViewById(R.id.checkbox_preview_pic);
        // The listener acts on the picture at currentPosition, that is, the page being shown.
        previewCheckBox.setOnCheckedChangeListener(new PreviewCheckListener(this));
        // The complete item sits on this page's own toolbar.
        PageMenuListener.attach(this, (Toolbar) view.findViewById(R.id.my_toolbar_actionbar));
        updateTitle();
        setupPager(view);
        return view;
    }

    private void setupPager(View root) {
        pager = (ViewPager) root.findViewById(R.id.jazzy_pager);
        // The pages are children of this fragment, so they go away with it.
        PreviewPagerAdapter adapter = new PreviewPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        // Gap of 30 pixels between adjacent pages.
        pager.setPageMargin(30);
        pager.addOnPageChangeListener(new PreviewPageListener(this));
    }

    private class PreviewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * @param fm the fragment manager to use
         */
        public PreviewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        /**
         * @return the count of all the fragment we switch between
         */
        @Override
        public int getCount() {
            return pictures.size();
        }

        /**
         * Creates the detail fragment for the picture at the given position.
         */
        @Override
        public Fragment getItem(int position) {
            // Position is below getCount, so it is always a valid index into pictures.
            String path = pictures.get(position).getPicPath();
            Bundle args = new Bundle();
            args.putString("path", path);
            Log.w(TAG, "imgaePagerAdatper.getItem(),当前的path==" + path + ",当前的position=" + position);
            return ImageDetailFragment.newInstance(args);
        }
    }

}
