/*
 * Captures the generic type List<CommentItem> through a TypeToken subclass so that Gson can
 * deserialize comment lists with their element type.
 */
package com.obvarex.youren.ui.works;

import com.google.gson.reflect.TypeToken;
import com.obvarex.youren.model.comment.CommentItem;

import java.util.List;

class CommentListType extends TypeToken<List<CommentItem>> {
    final WorksDetailFragment fragment;

    CommentListType(WorksDetailFragment worksDetailFragment) {
        super();
        this.fragment = worksDetailFragment;
    }
}
