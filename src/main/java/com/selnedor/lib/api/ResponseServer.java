package com.selnedor.lib.api;

/**
 * The envelope of every backend answer: an error flag with its message and codes, or the items.
 */
public class ResponseServer<T> {
    public boolean hasError;
    public String messages;
    public String[] errors;
    public T items;

    /**
     * Set when the backend reports a failure; messages and errors then carry its text and codes.
     */
    public boolean isHasError() {
        return hasError;
    }

    public String getMessages() {
        return messages;
    }

    public String[] getErrors() {
        return errors;
    }

    public T getItems() {
        return items;
    }
}
