/*
 * Shows the two sex options as MyCheckItem views and joins both in one SingleChoiceHelper, created
 * fresh on each initViews. Nothing in this class reads the current choice or reports it elsewhere.
 */
package com.obvarex.youren.ui.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.LayoutFragment;
import com.obvarex.youren.util.SingleChoiceHelper;
import com.obvarex.youren.widget.MyCheckItem;

public class SexChoiceFragment extends LayoutFragment{
    @ViewInject(R.id.choice_sex_man)
    private MyCheckItem manView;

    @ViewInject(R.id.choice_sex_woman)
    private MyCheckItem womanView;

    private SingleChoiceHelper sexHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choice_sex;
    }

    @Override
    protected void initViews(LayoutInflater inflater, View self, Bundle savedInstanceState) {
        sexHelper = new SingleChoiceHelper();
        sexHelper.attach(manView);
        sexHelper.attach(womanView);


    }


}
