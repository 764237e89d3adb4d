// Stand-in for the Bukkit API, not served here.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Values read by dotted path; where a value is missing, the default stands in. */
public class ConfigurationSection {

    protected final Map<?, ?> values;
    protected final Map<?, ?> defaults;

    public ConfigurationSection(Map<?, ?> values, Map<?, ?> defaults) {
        this.values = values == null ? Map.of() : values;
        this.defaults = defaults == null ? Map.of() : defaults;
    }

    private static Object find(Object map, String path) {
        for (String key : path.split("\\.")) {
            map = map instanceof Map ? ((Map<?, ?>) map).get(key) : null;
        }
        return map;
    }

    private Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = find(values, path);
        Object fallback = find(defaults, path);
        if (!(value instanceof Map) && !(fallback instanceof Map)) {
            return null;
        }
        return new ConfigurationSection(value instanceof Map ? (Map<?, ?>) value : null, fallback instanceof Map ? (Map<?, ?>) fallback : null);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> value) {
            value.forEach(entry -> list.add(String.valueOf(entry)));
        }
        return list;
    }

    /** The keys of this section and of its defaults. */
    public Set<String> getKeys(boolean deep) {
        // deep is ignored and default keys are always added, whereas Bukkit lists nested paths
        // when deep is true and adds default keys only under copyDefaults.
        Set<String> keys = new LinkedHashSet<>();
        for (Map<?, ?> map : List.of(values, defaults)) {
            map.keySet().forEach(key -> keys.add(String.valueOf(key)));
        }
        return keys;
    }
}
