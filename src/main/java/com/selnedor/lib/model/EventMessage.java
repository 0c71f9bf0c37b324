package com.selnedor.lib.model;

/**
 * An EventBus message, told apart by its name.
 */
public class EventMessage {
    /**
     * Subscribers compare this with equals, so a null name matches no event.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
