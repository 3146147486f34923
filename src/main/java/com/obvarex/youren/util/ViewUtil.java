/*
 * Static view helpers. They find children by id under an anchor view and set listeners, text,
 * checked state or images on them. They also show, hide or make invisible a view with an optional
 * alpha fade of ANIM_DURATION, and toggle the soft keyboard. The remaining helpers size a ListView
 * to its content and limit decimal input. focusChild builds on showView and hideView to keep one
 * child of a group visible.
 */
package com.obvarex.youren.util;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvarex.youren.App;

public class ViewUtil {
	/**
	 * Fade length in milliseconds used by showView, hideView and invisibleView.
	 */
	private static long ANIM_DURATION = 200;


	/** 设置ListView的高度 */
	public static void setListViewHeight(ListView listView) {
		if(listView != null) {

			// 获取ListView对应的Adapter
			ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter != null) {
				int totalHeight = 0;
				// Each item view is built fresh, with no recycled view, and measured with
				// measure(0, 0), an UNSPECIFIED spec in both directions, so it reports its natural
				// height.
				for (int index = 0; index < listAdapter.getCount(); index++) {
					// listAdapter.getCount()返回数据项的数目
					View listViewItem = listAdapter.getView(
							index, null, listView);
					// 计算子项View 的宽高
					listViewItem.measure(0, 0);
					// 统计所有子项的总高度
					totalHeight += listViewItem.getMeasuredHeight();
				}

				// The list must already have layout params, which means it has been added to a
				// parent layout.
				ViewGroup.LayoutParams params = listView.getLayoutParams();
				// Adds one divider between each pair of rows: 3 rows of 50 px with a 2 px divider
				// give 150 + 2 * 2 = 154.
				params.height = totalHeight
						+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
				listView.setLayoutParams(params);
			}
		}
	}

	/**
	 * Returns the found view, or null when the anchor is null or holds no view with that id.
	 */
	public static View setClickListener(View anchorView, int id, OnClickListener listener) {
		View btn = null;
		if(anchorView != null) {
			btn = anchorView.findViewById(id);
			if(btn != null) {
				btn.setOnClickListener(listener);
			}
		}
		return btn;
	}

	/**
	 * Ids with no matching view are skipped; all the found views share the same listener.
	 */
	public static void setClickListeners(View anchorView, int[] ids, OnClickListener listener) {
		if(anchorView != null && ids != null) {
			for(int id : ids) {
				View btn = anchorView.findViewById(id);
				if(btn != null) {
					btn.setOnClickListener(listener);
				}
			}
		}
	}

	public static TextView setTextRes(View anchorView, int id, int strId) {
		return setText(anchorView, id, ResUtil.getString(strId));
	}

	/**
	 * anchorView must be non-null, and the id must name a TextView or a subclass, or the cast
	 * throws; returns null when the id is absent.
	 */
	public static TextView setText(View anchorView, int id, CharSequence str) {
		TextView textView = (TextView)anchorView.findViewById(id);
		if(textView != null) {
			textView.setText(str);
		}

		return textView;
	}

	public static String getText(View anchorView, int id) {
		TextView textView = (TextView)anchorView.findViewById(id);
		String text = null;
		if(textView != null) {
			text = textView.getText().toString();
		}
		return text;
	}

	/**
	 * A missing view reads as unchecked; setChecked below needs the view to exist.
	 */
	public static boolean isChecked(View anchorView, int id) {
		CheckBox cb = (CheckBox)anchorView.findViewById(id);
		return cb == null ? false : cb.isChecked();
	}

	public static void setChecked(View anchorView, int id, boolean checked) {
		CheckBox cb = (CheckBox)anchorView.findViewById(id);
		cb.setChecked(checked);
	}

	/**
	 * The id is searched anywhere under the anchor, but focusChild compares only direct children,
	 * so a deeper view leaves every child hidden.
	 */
	public static void bringChildToFront(View anchorView, int id) {
		View view = anchorView.findViewById(id);
		focusChild(anchorView, view);
	}


	/**
	 * Does nothing when anchorView is not a ViewGroup. Otherwise, as the loop visits the direct
	 * children, the child equal to view is shown and brought to the front, and each other visited
	 * child is set to GONE, all without animation.
	 */
	public static void focusChild(View anchorView, View view) {
		if(anchorView instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup)anchorView;
			for(int i=0; i<parent.getChildCount(); ++i) {
				View child = parent.getChildAt(i);
				if(child == view) {
					showView(child, false);
					child.bringToFront();
				} else {
					hideView(child, false);
				}
			}
		}
	}

	/**
	 * Makes the view visible first, then, when anim is true, fades alpha from 0 to 1 over duration
	 * milliseconds; returns the same view, null included.
	 */
	public static View showViewWithDuration(View view, boolean anim, long duration) {
		if(view != null) {
			view.setVisibility(View.VISIBLE);
			if(anim) {
				AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
				alphaAnimation.setDuration(duration);
				view.startAnimation(alphaAnimation);
			}
		}
		return view;
	}

	public static View showView(View view, boolean anim) {
		return showViewWithDuration(view, anim, ANIM_DURATION);
	}

	public static View hideView(View view, boolean anim) {
		if(view != null) {
			view.setVisibility(View.GONE);
			if(anim) {
				AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
				alphaAnimation.setDuration(ANIM_DURATION);
				view.startAnimation(alphaAnimation);
			}
		}
		return view;
	}

	public static void hideChild(ViewGroup parent, int id) {
		View view = parent.findViewById(id);
		if(view != null) {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Like hideView but INVISIBLE, so the view keeps its space in the layout.
	 */
	public static View invisibleView(View view, boolean anim) {
		if(view != null) {
			view.setVisibility(View.INVISIBLE);
			if(anim) {
				AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
				alphaAnimation.setDuration(ANIM_DURATION);
				view.startAnimation(alphaAnimation);
			}
		}
		return view;
	}

	/**
	 * HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
	 */
	public static void hideKeyboard(View view) {
		if(view != null) {
			InputMethodManager imm = (InputMethodManager) App.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static void showKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) App.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void setBackgroundColorRes(View view, final int resId) {
		if(view != null) {
			view.setBackgroundColor(ResUtil.getColor(resId));
		}
	}

	public static void setBackgroundRes(View view, final int resId) {
		if(view != null) {
			view.setBackgroundResource(resId);
		}
	}

	public static void setImageRes(View container, final int id, final int drawableRes) {
		ImageView imageView = (ImageView)container.findViewById(id);
		if(imageView != null) {
			imageView.setImageDrawable(ResUtil.getDrawable(drawableRes));
		}
	}

	/**
	 * setFilters replaces the whole filter array, so any earlier filter on the EditText, such as a
	 * length limit, is dropped.
	 */
	public static void limitDecimalDigits(EditText editText, final int decimalCount) {
		editText.setFilters(new InputFilter[] { new DecimalInputFilter(decimalCount) });
	}
}
