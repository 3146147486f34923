/*
 * Declares an empty package-private class with no fields and no methods.
 */
package com.obvarex.youren.widget;

class PlaceholderT {
}
