// Stand-in for jerklib (served by no registry): the user name and the three nicks to try.
package jerklib;

public class ProfileImpl {

    final String name;
    final String[] nicks;

    public ProfileImpl(String name, String nick, String secondNick, String thirdNick) {
        this.name = name;
        this.nicks = new String[] {nick, secondNick, thirdNick};
    }
}
