// Stand-in for the Bukkit API, not served here.
package org.bukkit;

/** The items config.yml names. */
public enum Material {
    PACKED_ICE, PAPER;

    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase().replace(' ', '_'));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
