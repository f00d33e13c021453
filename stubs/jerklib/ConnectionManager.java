// Stand-in for jerklib (served by no registry): opens IRC sessions.
package jerklib;

public class ConnectionManager {

    private final ProfileImpl profile;

    public ConnectionManager(ProfileImpl profile) {
        this.profile = profile;
    }

    /**
     * Returns at once; the session connects in a background thread.
     */
    public Session requestConnection(String host, int port) {
        Session session = new Session(profile);
        new Thread(() -> session.run(host, port), "irc " + host).start();
        return session;
    }
}
