/*
 * Gives Gson the full generic type ArrayList<InterviewInfo>; subclassing TypeToken keeps the type
 * argument that erasure would drop from a class literal.
 */
package com.obvarex.youren.ui.interview;

import com.google.gson.reflect.TypeToken;
import com.obvarex.youren.model.interview.InterviewInfo;

import java.util.ArrayList;

class InterviewListTypeToken extends TypeToken<ArrayList<InterviewInfo>> {
    final InterviewListFragment listFragment;

    public InterviewListTypeToken(InterviewListFragment listFragment) {
        super();
        this.listFragment=listFragment;
    }

}
