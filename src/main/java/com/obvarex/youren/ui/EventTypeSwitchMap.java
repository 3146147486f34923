/*
 * Holds a lookup table that turns each EMNotifierEvent.Event ordinal into a small case number (new
 * message 1, offline message 2, conversation list changed 3) for use in switch statements.
 */
package com.obvarex.youren.ui;

import com.easemob.EMNotifierEvent;

// Maps EMNotifierEvent.Event constants to switch case indices.
class EventTypeSwitchMap {
    /**
     * Sized to the enum's current constant count, so any constant not set below reads as 0.
     */
    static final int[] $SwitchMap$com$easemob$EMNotifierEvent$Event = new int[EMNotifierEvent.Event.values().length];

    static {
        // Each assignment is guarded on its own, so a constant missing from the loaded library
        // leaves only its slot at 0.
        try {
            $SwitchMap$com$easemob$EMNotifierEvent$Event[EMNotifierEvent.Event.EventNewMessage.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$easemob$EMNotifierEvent$Event[EMNotifierEvent.Event.EventOfflineMessage.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }

        try {
            $SwitchMap$com$easemob$EMNotifierEvent$Event[EMNotifierEvent.Event.EventConversationListChanged.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}
