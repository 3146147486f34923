/*
 * Gson type token whose getType() yields List<CommentItem>, which parseComments uses to
 * deserialize a comment array.
 */
package com.obvarex.youren.ui.interview;

import com.google.gson.reflect.TypeToken;
import com.obvarex.youren.model.comment.CommentItem;

import java.util.List;

final class CommentListTypeToken extends TypeToken<List<CommentItem>>{
    final InterviewDetailFragment fragment;

    CommentListTypeToken(InterviewDetailFragment fragment) {
        this.fragment=fragment;
    }
}
