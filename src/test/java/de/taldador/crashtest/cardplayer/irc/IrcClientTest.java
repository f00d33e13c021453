/*
 * Runs IrcClient against the live server on irc.chat.example, with one ChannelWatcher, joined once
 * for the whole class, reporting what reaches #crashtest.
 */
package de.taldador.crashtest.cardplayer.irc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * IrcClient against the running IRC server. Each test has nicks of its own, as connections stay
 * open.
 */
public class IrcClientTest {

    private static ChannelWatcher watcher;

    @BeforeClass
    public static void joinChannel() throws Exception {
        watcher = new ChannelWatcher("icwatch");
    }

    private static IrcClient connect(String nick) {
        return new IrcClient(nick, "#crashtest", "irc.chat.example", 6667);
    }

    @Test
    public void saysInTheChannelOnlyOnceJoined() throws Exception {
        IrcClient client = connect("icsay");
        // This is said before the client has joined; if it reached the channel, saidAfter would
        // return "early" instead of "late".
        client.say("early");
        assertEquals("late", watcher.saidAfter(() -> client.say("late")));
    }

    @Test
    public void handsMessagesNamingTheNickCutToListeners() throws Exception {
        IrcClient client = connect("iclisten");
        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        client.addListener(heard::add);
        // Waits for the client's own JOIN to show in the channel, so the lines below are said only
        // after it can hear them.
        assertNotNull(watcher.await(":iclisten!", 20000));
        watcher.say("iclisten: hi");
        watcher.say("nobody named here");
        watcher.say("iclisten hi");
        // Both lines naming the nick give "hi", cut after "iclisten: " and after "iclisten "; if
        // the middle line were handed on, this second poll would return it instead.
        assertEquals("hi", heard.poll(10, TimeUnit.SECONDS));
        assertEquals("hi", heard.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void takesTheSecondNickWhenTheFirstIsTaken() throws Exception {
        // This watcher holds ictaken, so the server refuses that nick and the client must appear
        // under its second nick.
        new ChannelWatcher("ictaken");
        connect("ictaken");
        assertNotNull(watcher.await(":ictaken2!", 20000));
    }
}
