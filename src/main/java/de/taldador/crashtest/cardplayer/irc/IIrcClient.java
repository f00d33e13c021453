/*
 * Contract for sending chat text and registering listeners for replies.
 */
package de.taldador.crashtest.cardplayer.irc;

public interface IIrcClient {

    public void say(String message);

    public void addListener(IRCEventListener iRCEventListener);
}
