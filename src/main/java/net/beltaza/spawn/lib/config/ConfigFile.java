package net.beltaza.spawn.lib.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * One YAML file in the plugin's data folder, written from the jar's bundled copy when missing.
 */
public final class ConfigFile {

    private final Plugin plugin;
    private final String name;
    private File file;
    private YamlConfiguration yaml;

    public ConfigFile(Plugin plugin, String name) {
        this.plugin = plugin;
        this.name = name;
    }

    /**
     * Reads the file: a language file under lang/<language>/ when {@code language} is true,
     * else straight in the data folder. A file that is not valid YAML throws.
     */
    public ConfigFile load(boolean language) {
        File folder = language
                ? new File(plugin.getDataFolder(), "lang/" + language(plugin))
                : plugin.getDataFolder();
        file = new File(folder, name);
        yaml = new YamlConfiguration();
        try {
            kopiereStandard();
            if (file.exists()) {
                yaml.load(file);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + file, e);
        } catch (InvalidConfigurationException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return this;
    }

    // Copies the jar's file of this name when the data folder lacks it.
    private void kopiereStandard() throws IOException {
        if (file.exists()) {
            return;
        }
        try (InputStream bundled = plugin.getResource(name)) {
            if (bundled != null) {
                file.getParentFile().mkdirs();
                Files.copy(bundled, file.toPath());
            }
        }
    }

    public YamlConfiguration yaml() {
        return yaml;
    }

    /**
     * Writes the configuration back to its file; a failure is logged.
     */
    public void save() {
        try {
            yaml.save(file);
        } catch (IOException e) {
            plugin.getLogger().severe("Cannot save " + file + ": " + e.getMessage());
        }
    }

    /**
     * The language folder to read from: {@code language} in config.yml, "en" when absent.
     */
    public static String language(Plugin plugin) {
        return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "config.yml"))
                .getString("language", "en");
    }
}
