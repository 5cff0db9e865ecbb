/*
 * Enumerates translation keys, each pairing a dotted path into the translations file with the
 * number of format arguments its message expects; PrimeTrans.get checks that count before
 * formatting.
 */
package net.zalrivex.bukkitdev.primetokens.trans;

public enum TransKey {
    /**
     * key: commands.reload.confirmation
     */
    RELOAD_COMMAND_CONFIRMATION("commands.reload.confirmation", 0),
    GIVE_COMMAND_NOT_NUMBER("commands.give.not-number", 1),
    GIVE_COMMAND_CONFIRMATION("commands.give.confirmation", 2),
    SET_COMMAND_NOT_NUMBER("commands.set.not-number", 1),
    SET_COMMAND_CONFIRMATION("commands.set.confirmation", 2),
    CHECK_COMMAND_CONSOLE("commands.check.console", 0),
    CHECK_COMMAND_OUTPUT_OTHER("commands.check.output-other", 2),
    CHECK_COMMAND_OUTPUT_SAME("commands.check.output-same", 1),
    SHOP_APPLIED_KIT("shop.applied-kit", 2),
    SHOP_NOT_ENOUGH_MONEY("shop.not-enough-money", 2),
    SHOP_HEADER("shop.header", 1),
    BLOCK_BREAK_REWARD_GIVEN("messages.block-break-reward", 1),
    NOT_ENOUGH_ARGS("messages.not-enough-arguments", 0),
    TOO_MANY_ARGS("messages.too-many-arguments", 0),;
    public static final int VERSION = 1;
    public final String key;
    /**
     * Minimum argument count: with 0, get returns the text without String.format, so a literal %
     * is left as is; with 2, passing only one argument throws IllegalArgumentException.
     */
    public final int args;

    private TransKey(String key, int args) {
        this.key = key;
        this.args = args;
    }
}
