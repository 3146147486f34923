// Stand-in for the Easemob chat SDK's EMNotifierEvent (com.easemob.EMNotifierEvent), written from its callers in this app.
package com.easemob;

/**
 * One chat event: its kind and its data (an EMMessage for the message events).
 */
public class EMNotifierEvent {

    public enum Event {
        EventNewMessage,
        EventOfflineMessage,
        EventConversationListChanged
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
