// Stand-in for jerklib (served by no registry): a message sent to a joined channel.
package jerklib.events;

import jerklib.Session;

public class ChannelMsgEvent extends IRCEvent {

    private final String message;

    public ChannelMsgEvent(Session session, String message) {
        super(session);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
