package net.zalrivex.bukkitdev.primetokens.trans;

import lombok.NonNull;

public class PrimeTrans {

    /**
     * Null until setInstance is called, and every lookup then returns a placeholder naming the
     * key.
     */
    private static PrimeTranslations instance;

    /**
     * Gets the TransKey from the translations file, formats it with arguments, and returns it.
     *
     * @param key  translations file key
     * @param args arguments
     * @return the formatted value
     */
    public static String get(@NonNull TransKey key, Object... args) {
        if (instance == null) {
            return "translation-not-found[" + key.key + "]";
        }
        // Zero-argument keys skip String.format, so a literal % in their text is never read as a
        // format specifier.
        if (key.args == 0) {
            return instance.get(key);
        } else if (args.length < key.args) {
            throw new IllegalArgumentException("Not enough args for key " + key.key);
        } else {
            return String.format(instance.get(key), args);
        }
    }

    /**
     * Gets the TransKey from the translations file and returns It.
     *
     * @param key translations file key
     * @return the value, unformatted
     */
    public static String getRaw(@NonNull TransKey key) {
        if (instance == null) {
            return "translation-not-found[" + key.key + "]";
        }
        return instance.get(key);
    }

    public static void setInstance(PrimeTranslations instance) {
        PrimeTrans.instance = instance;
    }
}
