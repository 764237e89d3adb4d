// Stand-in for the Bukkit API, not served here.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private record Task(Runnable task, long due) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long now;

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Task(task, now + delay));
        return tasks.size();
    }

    /** Passes one tick and runs the tasks whose delay has passed. */
    public void tick() {
        now++;
        List<Task> due = tasks.stream().filter(task -> task.due() <= now).toList();
        tasks.removeAll(due);
        due.forEach(task -> task.task().run());
    }
}
