package com.obvarex.youren.util;

import android.text.InputFilter;
import android.text.Spanned;

final class DecimalInputFilter implements InputFilter {
	/** 小数点后位数 */
	final int decimalCount;

	DecimalInputFilter(int decimalLength) {
		super();
		this.decimalCount = decimalLength;
	}

	/**
	 * Returning null keeps the input as typed. Only input after an existing dot that would make
	 * the fraction too long gets its source trimmed from the end.
	 */
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String destString = dest.toString();
		String newString = source.toString();
		CharSequence result = null;
		if ("".equals(newString)) {
		} else {
			String[] numbers = destString.split("\\.", -1);
			if (numbers.length > 1 && dstart > destString.indexOf('.')) {
				// 超出允许小数位数的字符数
				int shouldRemove = numbers[1].length() - (dend - dstart) + (end - start) - decimalCount;
				// For example, with decimalCount 2 and text "1.2", 1 - 0 + 2 - 2 gives 1, so a pasted
				// "34" is cut to "3".
				if (shouldRemove > 0) {
					if (start >= 0 && start < source.length() && (end - shouldRemove) >= 0
							&& (end - shouldRemove) < source.length() && start <= (end - shouldRemove)) {

						return source.subSequence(start, (end - shouldRemove));
					} else {
						return null;
					}
				}
			}
		}
		return result;
	}
}
