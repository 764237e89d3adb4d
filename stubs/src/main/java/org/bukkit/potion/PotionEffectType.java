// Stand-in for the Bukkit API, not served here.
package org.bukkit.potion;

/** The effects config.yml names. */
public enum PotionEffectType {
    BLINDNESS, SLOW;

    public static PotionEffectType getByName(String name) {
        try {
            return valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
