/*
 * Declares an empty package-private class without any fields or methods.
 */
package com.obvarex.youren.widget;

class PlaceholderN {
}
