/*
 * Holds a fixed set of sample items in two static collections, an ordered list and a map keyed by
 * item ID, both filled once by the static initializer through register.
 */
package com.obvarex.youren.ui.uploadpic.uploadworks.sample;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemRegistry {
    /**
     * A list of items.
     */
    public static List<Item> items = new ArrayList<Item>();

    /**
     * A map of items, by ID.
     */
    public static Map<String, Item> itemsByKey = new HashMap<String, Item>();

    static {
        // Add 3 sample items.
        register(new Item("1", "Item 1"));
        register(new Item("2", "Item 2"));
        register(new Item("3", "Item 3"));
    }

    /**
     * Adds to both collections so they stay in step; a second item with the same ID would appear
     * twice in the list but replace the earlier one in the map.
     */
    private static void register(Item item) {
        items.add(item);
        itemsByKey.put(item.itemId, item);
    }

    /**
     * An item.
     */
    public static class Item {
        public String itemId;
        public String label;

        public Item(String itemId, String label) {
            this.itemId = itemId;

            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
