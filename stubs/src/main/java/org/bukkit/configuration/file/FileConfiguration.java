// Stand-in for the Bukkit API, not served here.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

    private boolean copyDefaults;

    /** Reads the YAML of the file and of the defaults; either may be null. */
    public FileConfiguration(InputStream file, InputStream defaults) {
        super(file == null ? null : new Yaml().load(file), defaults == null ? null : new Yaml().load(defaults));
    }

    public FileConfiguration options() {
        return this;
    }

    public FileConfiguration copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    /** The values as block YAML, with every missing default added when copyDefaults is set. */
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(copyDefaults ? merge(values, defaults) : values);
    }

    private static Map<Object, Object> merge(Map<?, ?> values, Map<?, ?> defaults) {
        Map<Object, Object> merged = new LinkedHashMap<>(defaults);
        values.forEach((key, value) -> merged.put(key, value instanceof Map && defaults.get(key) instanceof Map
                ? merge((Map<?, ?>) value, (Map<?, ?>) defaults.get(key)) : value));
        return merged;
    }
}
