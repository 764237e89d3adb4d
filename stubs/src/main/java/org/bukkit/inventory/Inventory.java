// Stand-in for the Bukkit API, not served here.
package org.bukkit.inventory;

public class Inventory {

    private final String title;
    private final ItemStack[] items;

    public Inventory(int size, String title) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /** The title, the size and each filled slot, as the console shows an opened inventory. */
    public String toString() {
        StringBuilder text = new StringBuilder("\"" + title + "\" (" + items.length + " slots)");
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                text.append(", slot ").append(slot).append(": ").append(items[slot]);
            }
        }
        return text.toString();
    }
}
