package de.taldador.crashtest.cardplayer;

import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Host information for the IRC nick.
 */
public class HostHelper {

    /**
     * @return the host name of this machine
     */
    public static String getHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            throw new UncheckedIOException(e);
        }
    }
}
