/*
 * Keeps one jerklib session to an IRC server and registers itself as that session's event listener
 * in the constructor. Events drive a short sequence: a completed connection triggers the channel
 * join, and a completed join sets the joined flag that say checks. Messages sent before then are
 * dropped rather than queued. Channel messages containing the session's current nick have their
 * addressing prefix cut off and are handed to every registered listener in the order the listeners
 * were added. say broadcasts to every channel the session reports.
 */
package de.taldador.crashtest.cardplayer.irc;

import java.util.ArrayList;
import java.util.List;

import jerklib.Channel;
import jerklib.ConnectionManager;
import jerklib.ProfileImpl;
import jerklib.Session;
import jerklib.events.ChannelMsgEvent;
import jerklib.events.ConnectionCompleteEvent;
import jerklib.events.IRCEvent;
import jerklib.events.JoinCompleteEvent;

/**
 * connection to the irc-server
 */
public class IrcClient implements IIrcClient, jerklib.events.listeners.IRCEventListener {

    private final List<IRCEventListener> listenerListIRC = new ArrayList<>();
    private Session ircsession;
    private final String channel;
    /**
     * Volatile so a join recorded in the event callback is seen by whichever thread later calls
     * say.
     */
    private volatile boolean joined = false;

    /**
     * @param nick    the nick to use
     * @param channel the chanel to join
     * @param server  the server to connect to
     * @param port    the port (usuly 6697/6667)
     */
    public IrcClient(String nick, String channel, String server, int port) {
        this.channel = channel;

        // The profile gets the nick plus two variants with 2 and 3 appended; a nick of host gives
        // host2 and host3.
        ConnectionManager ircConnection = new ConnectionManager(new ProfileImpl(nick, nick, nick + 2, nick + 3));
        this.ircsession = ircConnection.requestConnection(server, port);
        this.ircsession.addIRCEventListener(this);
    }

    @Override
    public void recieveEvent(IRCEvent ircEvent) {
        if (ircEvent instanceof ConnectionCompleteEvent) {
            ircEvent.getSession().joinChannel(channel);
            System.out.println("connected");
        } else if (ircEvent instanceof JoinCompleteEvent) {
            System.out.println("joined");

            this.joined = true;

        } else if (ircEvent instanceof ChannelMsgEvent) {
            // only messages mentioning our nick are passed on to the listeners
            ChannelMsgEvent cme = (ChannelMsgEvent) ircEvent;
            String message = cme.getMessage();
            // Read from the session on each message, so the check follows the nick the session
            // currently reports.
            String nick = ircsession.getNick();

            if (message.contains(nick)) {
                // With nick pc1, "pc1: hello" has its colon at 3, so the cut starts at max(3, 4) =
                // 4 and trimming leaves "hello". Without a colon, "pc1 hello" gives max(3, 0) = 3
                // and also yields "hello".
                message = message.substring(Math.max(nick.length(), message.indexOf(":") + 1));
                message = message.trim();

                for (IRCEventListener listenerIRC : this.listenerListIRC) {
                    listenerIRC.handleMessage(message);
                }
            }
        }
    }

    @Override
    public void say(String message) {
        // Without a completed join nothing is sent, and nothing is buffered for later.
        if (this.ircsession != null && this.joined) {
            for (Channel chan : this.ircsession.getChannels()) {
                chan.say(message);
            }
        }
    }

    @Override
    public void addListener(IRCEventListener listenerIRC) {
        // Duplicates are not filtered, so a listener added twice receives each message twice.
        this.listenerListIRC.add(listenerIRC);
    }
}
