// Stand-in for jerklib (served by no registry): the session has joined a channel.
package jerklib.events;

import jerklib.Session;

public class JoinCompleteEvent extends IRCEvent {

    public JoinCompleteEvent(Session session) {
        super(session);
    }
}
