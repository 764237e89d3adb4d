// Stand-in for the fanciful library, not served here.
package mkremins.fanciful;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/** A JSON chat text of parts, each with its own click and hover; sent with tellraw. */
public class FancyMessage {

    private final JsonArray parts = new JsonArray();
    private JsonObject last;

    public FancyMessage(String text) {
        then(text);
    }

    public FancyMessage then(String text) {
        last = new JsonObject();
        last.addProperty("text", text);
        parts.add(last);
        return this;
    }

    public FancyMessage link(String url) {
        return event("clickEvent", "open_url", url);
    }

    public FancyMessage command(String command) {
        return event("clickEvent", "run_command", command);
    }

    public FancyMessage tooltip(String text) {
        return event("hoverEvent", "show_text", text);
    }

    private FancyMessage event(String name, String action, String value) {
        JsonObject event = new JsonObject();
        event.addProperty("action", action);
        event.addProperty("value", value);
        last.add(name, event);
        return this;
    }

    public void send(Player player) {
        Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "tellraw " + player.getName() + " " + parts);
    }
}
