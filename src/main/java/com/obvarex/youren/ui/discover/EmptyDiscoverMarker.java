/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.obvarex.youren.ui.discover;

public class EmptyDiscoverMarker {
}
