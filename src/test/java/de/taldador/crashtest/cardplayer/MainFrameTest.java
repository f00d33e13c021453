/*
 * Checks the operator window that Main opens against the running IRC server: what it lists, and
 * what it says in #crashtest when rows are double-clicked. open starts Main and picks up the new
 * frame, list digs a JList out of a BorderLayout region, and rows copies its model. doubleClick
 * builds a Runnable that ChannelWatcher.saidAfter can replay each second until the window's client
 * has joined. The second test first writes messages.txt in the working directory, then puts a
 * directory under that name so reading it fails.
 */
package de.taldador.crashtest.cardplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import de.taldador.crashtest.cardplayer.irc.ChannelWatcher;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The operator window as Main opens it, against the running IRC server. Each window stays
 * connected under the host's nick or one of its two alternatives, so this class opens three.
 */
public class MainFrameTest {

    private static final Path MESSAGES = Path.of("messages.txt");

    /**
     * @return the window that Main opens
     */
    private static MainFrame open() throws Exception {
        Main.main(new String[0]);
        // The empty task returns only after MainFrame::new, queued earlier by Main, has run on the
        // event thread, so the frame exists before getFrames is read.
        SwingUtilities.invokeAndWait(() -> { });
        Frame[] frames = Frame.getFrames();
        // Windows from earlier tests stay open, so this takes the last frame that getFrames
        // returns as the one just opened.
        return (MainFrame) frames[frames.length - 1];
    }

    @SuppressWarnings("unchecked")
    private static JList<String> list(MainFrame frame, String where) {
        BorderLayout layout = (BorderLayout) frame.getContentPane().getLayout();
        // The region holds a scroll pane whose viewport view is the list; an empty region gives
        // null from getLayoutComponent and so a NullPointerException here.
        return (JList<String>) ((JScrollPane) layout.getLayoutComponent(where)).getViewport().getView();
    }

    private static List<String> rows(JList<String> list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            rows.add(list.getModel().getElementAt(i));
        }
        return rows;
    }

    private static Runnable doubleClick(JList<String> list, int row) {
        // The event is built on the event thread because getCellBounds reads the list's current
        // layout, and wrapping it in a Runnable lets saidAfter send the click again.
        return () -> SwingUtilities.invokeLater(() -> {
            Rectangle cell = list.getCellBounds(row, row);
            // A click count of 2 makes it a double click, and the point is the cell's centre so
            // that it falls inside the given row.
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    cell.x + cell.width / 2, cell.y + cell.height / 2, 2, false));
        });
    }

    @Test
    public void opensAndSendsTheDoubleClickedRows() throws Exception {
        ChannelWatcher watcher = new ChannelWatcher("mfwatch");
        MainFrame frame = open();
        assertEquals("CrastestCardPlayer", frame.getTitle());
        JList<String> wall = list(frame, BorderLayout.CENTER);
        JList<String> states = list(frame, BorderLayout.EAST);
        List<String> bundled = Files.readAllLines(Path.of(Main.class.getResource("/messages.txt").toURI()));
        assertEquals(bundled, rows(wall));
        assertEquals(14, states.getModel().getSize());

        assertEquals(">wall " + bundled.get(0), watcher.saidAfter(doubleClick(wall, 0)));
        assertEquals(">reset", watcher.saidAfter(doubleClick(states, 0)));
        assertEquals(">state TABLE_GAME_ONE", watcher.saidAfter(doubleClick(states, 3)));
    }

    @Test
    public void readsMessagesFromTheWorkingDirectoryFirst() throws Exception {
        // The empty middle line checks that blank lines are kept as rows rather than dropped.
        Files.write(MESSAGES, Arrays.asList("first", "", "third"));
        try {
            assertEquals(Arrays.asList("first", "", "third"), rows(list(open(), BorderLayout.CENTER)));
            // The file is closed once read: no descriptor of this process still points at it.
            for (File fd : new File("/proc/self/fd").listFiles()) {
                // Reading /proc/self/fd ties this check to Linux; the canonical path of each entry
                // is the file that descriptor is open on.
                assertNotEquals(MESSAGES.toFile().getCanonicalPath(), fd.getCanonicalPath());
            }
        } finally {
            Files.delete(MESSAGES);
        }
        // A directory under the same name makes the read fail, and the window then shows only the
        // error row, not the bundled messages.
        Files.createDirectory(MESSAGES);
        try {
            assertEquals(Arrays.asList("could not read the input file..."), rows(list(open(), BorderLayout.CENTER)));
        } finally {
            Files.delete(MESSAGES);
        }
    }
}
