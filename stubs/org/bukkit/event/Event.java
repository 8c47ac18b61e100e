// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.event;

/**
 * Something that happened on the server. A handler gets every event that is an instance of its
 * parameter type, so a subclass here is one that shares its parent's handlers.
 */
public abstract class Event {

    private boolean cancelled;

    /** Whether the server will not let it happen. */
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
