package net.beltaza.spawn.lib.text;

import java.util.Map;

import org.bukkit.entity.Player;

/**
 * Message text: tokens, colour codes and the action bar.
 */
public final class Text {

    private Text() {
    }

    /**
     * Replaces each {key} in {@code text} by its value.
     */
    public static String apply(String text, Map<String, String> tokens) {
        for (Map.Entry<String, String> token : tokens.entrySet()) {
            text = text.replace("{" + token.getKey() + "}", token.getValue());
        }
        return text;
    }

    /**
     * Turns & colour and format codes, such as &a or &l, into the section sign form.
     */
    public static String chat(String text) {
        return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }

    /**
     * Whether the server's players have an action bar to send text to.
     */
    public static boolean reich() {
        try {
            Player.class.getMethod("sendActionBar", String.class);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /**
     * Shows {@code text}, colour codes applied, in the player's action bar.
     */
    public static void actionBar(Player player, String text) {
        player.sendActionBar(chat(text));
    }
}
