// Stand-in for the Bukkit API (no registry serves it): only the members that the plugins call.
package org.bukkit;

/**
 * Minecraft's colour codes, written as the section sign and one character.
 */
public enum ChatColor {
    BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
    DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'), RESET('r');

    private final char code;

    private ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }

    /**
     * Turns each altColorChar followed by a colour or format character into a colour code.
     */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll("\\Q" + altColorChar + "\\E(?i)([0-9a-fk-or])", "\u00A7$1");
    }

    /**
     * Removes colour codes, as a client shows the text.
     */
    public static String stripColor(String text) {
        return text.replaceAll("\u00A7.", "");
    }
}
