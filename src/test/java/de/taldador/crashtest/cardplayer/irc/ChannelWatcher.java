package de.taldador.crashtest.cardplayer.irc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Raw-socket IRC client for the tests: joins #crashtest on the running server and collects the
 * lines that arrive.
 */
public class ChannelWatcher {

    private static final String SAID = " PRIVMSG #crashtest :";
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
    private final PrintWriter out;

    public ChannelWatcher(String nick) throws IOException {
        Socket socket = new Socket("irc.chat.example", 6667);
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
        out.println("NICK " + nick);
        out.println("USER " + nick + " 0 * :" + nick);
        out.println("JOIN #crashtest");
        // 366 ends the names list that follows the join.
        while (!in.readLine().contains(" 366 ")) {
        }
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    public void say(String text) {
        out.println(SAID.trim() + text);
    }

    /**
     * @return the first line, within the given time, that contains part, or null
     */
    public String await(String part, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        for (String line; (line = lines.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (line.contains(part)) {
                return line;
            }
        }
        return null;
    }

    /**
     * Runs action again each second while nothing is said in the channel (a client drops what it
     * says before it has joined).
     *
     * @return the text said, or null after 20 seconds
     */
    public String saidAfter(Runnable action) throws InterruptedException {
        for (int tries = 0; tries < 20; tries++) {
            action.run();
            String line = await(SAID, 1000);
            if (line != null) {
                return line.substring(line.indexOf(SAID) + SAID.length());
            }
        }
        return null;
    }
}
