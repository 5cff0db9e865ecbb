/*
 * Checked exception for configuration errors, built with a message, a cause, both or neither;
 * callers must catch or declare it.
 */
package net.zalrivex.bukkitdev.primetokens.trans;

public class PrimeConfigurationException extends Exception {

    public PrimeConfigurationException() {
    }

    public PrimeConfigurationException(String message) {
        super(message);
    }

    public PrimeConfigurationException(Throwable cause) {
        super(cause);
    }

    public PrimeConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
