package net.beltaza.spawn;

import java.util.Map;

import net.beltaza.spawn.lib.SKModule;
import net.beltaza.spawn.lib.config.ConfigFile;
import net.beltaza.spawn.lib.platform.Startup;
import net.beltaza.spawn.lib.text.Text;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Shared skeleton of the plugin: load {@code settings.yml}, call
 * {@link #start()}, send messages, disable cleanly.
 */
public abstract class SpawnBase extends SKModule {

    private ConfigFile config;

    /**
     * Turns the plugin on. If it throws, the plugin disables itself.
     */
    protected abstract void start() throws Exception;

    /**
     * Runs on disable.
     */
    protected void stop() {
    }

    @Override
    public final void onEnable() {
        // Settings are loaded before start(), so start() and every message can read them.
        config = new ConfigFile(this, "settings.yml").load(true);
        // Any exception from start() disables the plugin instead of leaving it half started.
        try {
            start();
            Startup.melde(this);
        } catch (Exception e) {
            // The log points at the language-specific settings.yml.
            getLogger().severe("Startup failed - check plugins/" + getName() + "/lang/"
                    + ConfigFile.language(this) + "/settings.yml");
            e.printStackTrace();
            disableSelf();
        }
    }

    @Override
    public final void onDisable() {
        // onEnable and onDisable are final, so subclasses hook in only through start() and stop().
        stop();
    }

    protected ConfigFile config() {
        return config;
    }

    /**
     * Chat message to {@code sender} with the configured prefix.
     */
    public void message(CommandSender sender, String key, Map<String, String> tokens) {
        // A missing prefix is treated as no prefix.
        sende(sender, config.yaml().getString("prefix", ""), key, tokens, false);
    }

    public void message(CommandSender sender, String key) {
        message(sender, key, Map.of());
    }

    /**
     * Message with the teleport prefix. Player senders may also get it in the action bar,
     * depending on {@code teleport.also-on-hotbar}.
     */
    protected void teleportMessage(CommandSender sender, String key, Map<String, String> tokens) {
        sende(sender, config.yaml().getString("teleport-prefix", ""), key, tokens,
                config.yaml().getBoolean("teleport.also-on-hotbar", true));
    }

    private void sende(
            CommandSender sender,
            String prefix,
            String key,
            Map<String, String> tokens,
            boolean alsoHotbar
    ) {
        String template = config.yaml().getString("messages." + key, "");
        // A null sender or a missing or empty template sends nothing.
        if (sender == null || template == null || template.isEmpty()) {
            return;
        }
        // The prefix is joined before tokens are applied, so tokens inside the prefix are replaced
        // too.
        String text = Text.apply((prefix == null ? "" : prefix) + template, tokens);
        sender.sendMessage(Text.chat(text));
        // The action bar goes only to players and only when both checks hold. The chat line is
        // always sent.
        if (alsoHotbar && Text.reich() && sender instanceof Player player) {
            Text.actionBar(player, text);
        }
    }
}
