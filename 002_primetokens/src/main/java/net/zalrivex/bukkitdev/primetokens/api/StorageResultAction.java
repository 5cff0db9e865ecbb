package net.zalrivex.bukkitdev.primetokens.api;

/**
 * Receives a storage result on the server thread.
 */
public interface StorageResultAction<T> {

    public void run(T result);
}
