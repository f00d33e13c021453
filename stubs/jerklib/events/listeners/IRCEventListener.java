// Stand-in for jerklib (served by no registry): receives the events of a session.
package jerklib.events.listeners;

import jerklib.events.IRCEvent;

public interface IRCEventListener {

    void recieveEvent(IRCEvent event);
}
