// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.event.entity;

import org.bukkit.entity.ThrownPotion;

/** A lingering potion lands and is about to leave a cloud. */
public class LingeringPotionSplashEvent extends EntityEvent {

    public LingeringPotionSplashEvent(ThrownPotion potion) {
        super(potion);
    }

    @Override
    public ThrownPotion getEntity() {
        return (ThrownPotion) super.getEntity();
    }
}
