package de.taldador.crashtest.cardplayer;

import javax.swing.SwingUtilities;

/**
 * Start of the program: opens the operator window on the Swing event thread.
 */
public class Main {

    public static void main(String[] args) {
        SwingUtilities.invokeLater(MainFrame::new);
    }
}
