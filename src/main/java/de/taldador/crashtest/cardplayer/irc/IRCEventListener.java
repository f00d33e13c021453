/*
 * Callback through which an IIrcClient hands on incoming chat text.
 */
package de.taldador.crashtest.cardplayer.irc;

public interface IRCEventListener {

    public void handleMessage(String message);

}
