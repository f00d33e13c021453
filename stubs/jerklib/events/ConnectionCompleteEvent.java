// Stand-in for jerklib (served by no registry): the server has accepted the connection (001).
package jerklib.events;

import jerklib.Session;

public class ConnectionCompleteEvent extends IRCEvent {

    public ConnectionCompleteEvent(Session session) {
        super(session);
    }
}
