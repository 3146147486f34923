/*
 * Declares an empty package-private class that has no members at all.
 */
package com.obvarex.youren.widget;

class PlaceholderR {
}
