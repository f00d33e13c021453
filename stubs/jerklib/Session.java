// Stand-in for jerklib (served by no registry): one IRC connection, read in its own thread.
package jerklib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jerklib.events.ChannelMsgEvent;
import jerklib.events.ConnectionCompleteEvent;
import jerklib.events.IRCEvent;
import jerklib.events.JoinCompleteEvent;
import jerklib.events.listeners.IRCEventListener;

public class Session {

    private final ProfileImpl profile;
    private final List<IRCEventListener> listeners = new ArrayList<>();
    // Events that came before the first listener was added.
    private final List<IRCEvent> unheard = new ArrayList<>();
    private final List<Channel> channels = new CopyOnWriteArrayList<>();
    private volatile PrintWriter out;
    private volatile String nick;
    private int nickIndex;

    Session(ProfileImpl profile) {
        this.profile = profile;
        this.nick = profile.nicks[0];
    }

    void run(String host, int port) {
        try (Socket socket = new Socket(host, port)) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            out = new PrintWriter(socket.getOutputStream(), false, StandardCharsets.UTF_8);
            send("NICK " + nick);
            send("USER " + profile.name + " 0 * :" + profile.name);
            String line;
            while ((line = in.readLine()) != null) {
                handle(line);
            }
            System.err.println("IRC connection to " + host + ":" + port + " closed");
        } catch (IOException e) {
            System.err.println("IRC connection to " + host + ":" + port + " failed: " + e);
        }
    }

    private void handle(String line) {
        String from = "";
        if (line.startsWith(":")) {
            from = line.substring(1, line.indexOf(' ')).split("!")[0];
            line = line.substring(line.indexOf(' ') + 1);
        }
        int trailing = line.indexOf(" :");
        List<String> params = new ArrayList<>(Arrays.asList((trailing < 0 ? line : line.substring(0, trailing)).split(" ")));
        if (trailing >= 0) {
            params.add(line.substring(trailing + 2));
        }
        String command = params.remove(0);
        switch (command) {
            case "PING":
                send("PONG :" + params.get(0));
                break;
            case "433":
                if (++nickIndex < profile.nicks.length) {
                    nick = profile.nicks[nickIndex];
                    send("NICK " + nick);
                }
                break;
            case "001":
                nick = params.get(0);
                fire(new ConnectionCompleteEvent(this));
                break;
            case "JOIN":
                if (from.equalsIgnoreCase(nick)) {
                    channels.add(new Channel(params.get(0), this));
                    fire(new JoinCompleteEvent(this));
                }
                break;
            case "PRIVMSG":
                for (Channel channel : channels) {
                    if (channel.name.equalsIgnoreCase(params.get(0))) {
                        fire(new ChannelMsgEvent(this, params.get(1)));
                    }
                }
                break;
            default:
        }
    }

    void send(String line) {
        out.print(line + "\r\n");
        out.flush();
    }

    private synchronized void fire(IRCEvent event) {
        if (listeners.isEmpty()) {
            unheard.add(event);
        }
        for (IRCEventListener listener : listeners) {
            listener.recieveEvent(event);
        }
    }

    public synchronized void addIRCEventListener(IRCEventListener listener) {
        listeners.add(listener);
        for (IRCEvent event : unheard) {
            listener.recieveEvent(event);
        }
        unheard.clear();
    }

    public void joinChannel(String channel) {
        send("JOIN " + channel);
    }

    /**
     * @return the nick that the server accepted
     */
    public String getNick() {
        return nick;
    }

    /**
     * @return the channels joined
     */
    public List<Channel> getChannels() {
        return channels;
    }
}
