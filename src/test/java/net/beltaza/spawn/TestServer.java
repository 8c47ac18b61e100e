package net.beltaza.spawn;

import java.io.File;
import java.nio.file.Path;

import org.bukkit.configuration.file.YamlConfiguration;

import standin.StandInServer;

/**
 * Starts the plugin in the stand-in server, as the server itself does.
 */
final class TestServer {

    private TestServer() {
    }

    /**
     * The server with the plugin enabled, its plugins folder in {@code folder}. Path and value
     * pairs in {@code settings} are written over the bundled settings.yml first.
     */
    static StandInServer start(Path folder, Object... settings) throws Exception {
        if (settings.length > 0) {
            YamlConfiguration yaml = YamlConfiguration.loadConfiguration(
                    new File(TestServer.class.getResource("/settings.yml").toURI()));
            for (int i = 0; i < settings.length; i += 2) {
                yaml.set((String) settings[i], settings[i + 1]);
            }
            yaml.save(folder.resolve("SKSpawn/lang/en/settings.yml").toFile());
        }
        StandInServer server = new StandInServer(folder.toFile());
        server.load();
        return server;
    }
}
