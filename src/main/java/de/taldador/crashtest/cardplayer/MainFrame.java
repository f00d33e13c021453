/*
 * Builds a Swing window that sends chat commands over IRC whenever the user double-clicks a list
 * entry. The constructor creates the IrcClient first, then sets the icon and styling, then builds
 * the lists, so both double-click handlers find the shared irc field already set. The centre list
 * holds one entry per line returned by readData and sends the chosen line after ">wall ". The east
 * list holds fixed state names and sends ">state NAME", or ">reset" for its first pseudo-entry.
 * Commands only go out once the client has joined its channel.
 */
package de.taldador.crashtest.cardplayer;

import de.taldador.crashtest.cardplayer.irc.IrcClient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

public class MainFrame extends JFrame {

    private IrcClient irc;
    private JList<String> jListWall;
    private JList<String> jListStates;

    public MainFrame() {

        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setTitle("CrastestCardPlayer");
        setPreferredSize(new Dimension(800, 500));
        // The nick is this machine's host name in lower case. Building the client requests the
        // connection at once, and say drops anything sent before the channel join completes.
        this.irc = new IrcClient(HostHelper.getHostName().toLowerCase(), "#crashtest", "irc.chat.example", 6667);

        this.setIcon();
        // Runs before initGui so the lists and scroll panes are created under the chosen look and
        // feel and its colours.
        this.setLookAndFeel();
        this.initGui();
        setVisible(true);
    }

    private void setIcon() {
        try {
            // The icon is looked up on the classpath relative to the Main class. When it is absent
            // or fails to load, the platform's default icon stays.
            URL url = Main.class.getResource("/icon.png");
            if (url != null) {
                ImageIcon icon = new ImageIcon(url);
                setIconImage(icon.getImage());
            }
        } catch (final Exception ignored) {
        }
    }

    private void setLookAndFeel() {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    // The colour keys are put after Nimbus is installed so they override its
                    // defaults: green text on black, with a darker green selection. If Nimbus is
                    // not installed, the default look and feel and colours remain.
                    UIManager.put("nimbusLightBackground", Color.BLACK);
                    UIManager.put("text", new Color(0, 240, 0));
                    UIManager.put("nimbusSelectionBackground", new Color(0, 98, 0));
                    UIManager.put("nimbusFocus", new Color(0, 255, 0));
                    UIManager.put("RootPane.background", Color.BLACK);
                    break;
                }
            }
        } catch (Exception e) {
            // If Nimbus is not available, you can set the GUI to another look and feel.
        }
    }


    private void initGui() {
        Container contentPane = this.getContentPane();
        jListWall = new JList<>(readData());
        jListWall.setLayoutOrientation(JList.VERTICAL);
        jListWall.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jListWall.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    // locationToIndex returns the nearest cell, so a double-click below the last
                    // entry sends that last entry.
                    int index = jListWall.locationToIndex(e.getPoint());
                    String item = jListWall.getModel().getElementAt(index);
                    jListWall.ensureIndexIsVisible(index);
                    if (irc != null) {
                        irc.say(">wall " + item);
                    }
                }
            }
        });
        JScrollPane listScroller = new JScrollPane(jListWall);

        // The first entry is a pseudo-state that the handler maps to a reset command; the rest are
        // sent verbatim as state names.
        Vector<String> states = new Vector<>();
        states.add("-> reset game");
        states.add("IDLE");
        states.add("ENTERED_ROOM");
        states.add("TABLE_GAME_ONE");
        states.add("TABLE_GAME_TWO");
        states.add("TABLE_GAME_THREE");
        states.add("TABLE_GAME_FOUR");
        states.add("TABLE_GAME_FIVE");
        states.add("TABLE_GAME_SIX");
        states.add("TABLE_GAME_DONE");
        states.add("TABLE_GAME_WRONG");
        states.add("ROKET_STARTED");
        states.add("ROKET_DONE");
        states.add("NEUTRAL");

        jListStates = new JList<>(states);
        jListStates.setLayoutOrientation(JList.VERTICAL);
        jListStates.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jListStates.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    int index = jListStates.locationToIndex(e.getPoint());
                    String item = jListStates.getModel().getElementAt(index);
                    jListStates.ensureIndexIsVisible(index);
                    if (irc != null) {
                        // For example, double-clicking IDLE sends ">state IDLE", while
                        // double-clicking the first entry sends ">reset".
                        if ("-> reset game".contentEquals(item)) {
                            irc.say(">reset");
                        } else {
                            irc.say(">state " + item);
                        }
                    }
                }
            }
        });
        JScrollPane listScroller2 = new JScrollPane(jListStates);
        // Fixes the east column at 150 pixels wide; the message list takes the remaining width of
        // the 800-pixel frame.
        listScroller2.setPreferredSize(new Dimension(150, 500));

        //layout
        contentPane.setLayout(new BorderLayout());
        contentPane.add(listScroller2, BorderLayout.EAST);
        // Added without a constraint, so BorderLayout places the message list in the centre.
        contentPane.add(listScroller);
        this.pack();
    }

    /**
     * Each line, including empty ones, becomes one list entry in file order. A messages.txt in the
     * working directory takes precedence over the copy bundled as a classpath resource. Any
     * failure while opening or reading returns a one-entry list holding an error text instead, so
     * the window still opens.
     */
    private Vector<String> readData() {

        try {
            final BufferedReader br;

            File f = new File("messages.txt");
            if (f.exists()) {
                br = new BufferedReader(new FileReader(f));
            } else {
                final InputStream is = Main.class.getResourceAsStream("/messages.txt");
                br = new BufferedReader(new InputStreamReader(is));
            }

            final Vector<String> lines = new Vector<>();
            String line;
            // Closes the reader whichever source it came from, including when readLine throws.
            try (br) {
                while ((line = br.readLine()) != null) {
                    lines.add(line);
                }
            }
            return lines;

        } catch (Exception e) {
            e.printStackTrace();
        }
        Vector<String> vector = new Vector<>();
        vector.add("could not read the input file...");
        return vector;
    }

}
