// Stand-in for jerklib (served by no registry): a channel that the session has joined.
package jerklib;

public class Channel {

    final String name;
    private final Session session;

    Channel(String name, Session session) {
        this.name = name;
        this.session = session;
    }

    public void say(String message) {
        session.send("PRIVMSG " + name + " :" + message);
    }
}
