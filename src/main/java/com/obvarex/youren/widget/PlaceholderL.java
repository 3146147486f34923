/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.obvarex.youren.widget;

class PlaceholderL {
}
