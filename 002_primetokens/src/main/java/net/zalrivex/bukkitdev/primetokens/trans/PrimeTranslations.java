/*
 * Lookup contract that maps a TransKey to its stored message text.
 */
package net.zalrivex.bukkitdev.primetokens.trans;

public interface PrimeTranslations {

    public String get(TransKey key);
}
