// Stand-in for the Minecraft server's Bukkit API: a YAML file whose values win over the defaults;
// a dotted path is a nested key.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final File file;
    private Map<String, Object> root = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private String header;
    private boolean copyDefaults;

    /**
     * Bukkit's FileConfiguration has no such constructor and reads its file through load; this
     * stub reads it once, here.
     */
    public FileConfiguration(File file) {
        this.file = file;
        try {
            if (file.exists()) {
                Map<String, Object> loaded = new Yaml().load(Files.readString(file.toPath()));
                if (loaded != null) {
                    root = loaded;
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The options are kept on the configuration itself. */
    public FileConfiguration options() {
        // Bukkit returns a separate options object here, unlike this stub.
        return this;
    }

    public FileConfiguration header(String header) {
        this.header = header;
        return this;
    }

    /** When true, save writes the defaults that the file lacks. */
    public FileConfiguration copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
        return this;
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public String getString(String path) {
        Object value = get(path);
        if (value == null) {
            value = defaults.get(path);
        }
        return value == null ? null : value.toString();
    }

    private Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        node.put(keys[keys.length - 1], value);
    }

    /**
     * Bukkit's save takes the target file as an argument; this stub writes to the one given at
     * construction.
     */
    public void save() {
        if (copyDefaults) {
            defaults.forEach((path, value) -> {
                if (get(path) == null) {
                    set(path, value);
                }
            });
        }
        StringBuilder text = new StringBuilder();
        if (header != null) {
            for (String line : header.split("\n")) {
                text.append("# ").append(line).append('\n');
            }
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setSplitLines(false);
        try {
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), text + new Yaml(options).dump(root));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
