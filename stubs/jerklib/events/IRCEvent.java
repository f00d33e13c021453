// Stand-in for jerklib (served by no registry): an event of an IRC session.
package jerklib.events;

import jerklib.Session;

public class IRCEvent {

    private final Session session;

    public IRCEvent(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }
}
