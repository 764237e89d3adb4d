// Stand-in for a Minecraft server, which no registry here serves: it loads a plugin and reads typed
// lines as players (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    /** Every line printed, for the tests to read. */
    public final List<String> log = new ArrayList<>();
    final Map<String, Player> players = new LinkedHashMap<>();
    final PluginManager pluginManager = new PluginManager();
    final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final File root;

    public Server(File root) {
        this.root = root;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        for (String plugin : args) {
            server.load(new File(plugin));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            server.line(line);
        }
        server.stop();
    }

    public void print(String text) {
        System.out.println(text);
        log.add(text);
    }

    /** Loads a plugin from a jar or a classes folder by its plugin.yml and enables it. */
    public JavaPlugin load(File file) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()});
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.dataFolder = new File(root, "plugins/" + description.get("name"));
        // Only main, name and command names are read from plugin.yml; aliases, permissions and
        // dependencies are ignored.
        for (Object name : ((Map<?, ?>) description.getOrDefault("commands", Map.of())).keySet()) {
            plugin.commands.put((String) name, new PluginCommand((String) name));
        }
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        plugins.forEach(JavaPlugin::onDisable);
    }

    /** Runs one console line, then lets 20 ticks pass. */
    public void line(String line) {
        String[] words = line.trim().split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        try {
            if (words[0].equals("join")) {
                String[] join = rest.split(" ");
                players.put(join[0].toLowerCase(), new Player(join[0], join.length > 1 && join[1].equals("op")));
                print(join[0] + " joined");
            } else if (rest.startsWith("/")) {
                dispatchCommand(words[0].equals("console") ? console : find(words[0]), rest.substring(1));
            } else {
                act(find(words[0]), rest.split(" ", 2));
            }
        } catch (RuntimeException e) {
            print("Error: " + e);
        }
        // A real server ticks on its own clock; here time moves only by 20 ticks after each line,
        // failed lines included.
        for (int tick = 0; tick < 20; tick++) {
            scheduler.tick();
        }
    }

    private Player find(String name) {
        Player player = Bukkit.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name);
        }
        return player;
    }

    private void act(Player player, String[] action) {
        if (action[0].equals("close")) {
            player.closeInventory();
            return;
        }
        if (action[0].equals("quit")) {
            pluginManager.callEvent(new PlayerQuitEvent(player));
            players.remove(player.getName().toLowerCase());
            print(player.getName() + " left");
            return;
        }
        Event event = switch (action[0]) {
            case "chat" -> new AsyncPlayerChatEvent(player);
            case "drop" -> new PlayerDropItemEvent(player);
            case "pickup" -> new PlayerPickupItemEvent(player);
            case "break" -> new BlockBreakEvent(player);
            case "place" -> new BlockPlaceEvent(player);
            case "click" -> new InventoryClickEvent(player);
            case "hit" -> new EntityDamageByEntityEvent(find(action[1]), player);
            default -> throw new IllegalArgumentException("unknown action " + action[0]);
        };
        pluginManager.callEvent(event);
        print(player.getName() + " " + action[0] + ": " + (event.isCancelled() ? "cancelled" : "allowed"));
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** Runs the plugin command that the line names, else prints it as a command no plugin handles. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.commands.get(words[0].toLowerCase());
            if (command != null) {
                return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        }
        // A real server would run vanilla commands such as tellraw, kick or ban; here any command
        // no plugin claims is only printed and reports false.
        print(sender.getName() + " ran: " + line);
        return false;
    }
}
