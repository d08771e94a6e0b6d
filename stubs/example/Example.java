// Plays the game's part and no more: loads the mod as Fabric does, then fires the events of one fight.
package example;

import com.google.gson.JsonParser;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.*;

public class Example {

    public static void load() throws Exception {
        var json = JsonParser.parseString(new String(Example.class.getResourceAsStream("/fabric.mod.json").readAllBytes(), "UTF-8"));
        // Reads each main entry as a plain class name; Fabric Loader also accepts objects naming
        // an adapter and value, which getAsString here would reject.
        for (var entry : json.getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
    }

    public static void main(String[] args) throws Exception {
        load();
        var world = new class_3218();
        var spider = new class_1549(world, 0, 64, 2);
        var player = new class_1657(world, 0, 64, 0);
        world.method_8501(new class_2338(0, 63, 0), new class_2248("stone").method_9564());
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(spider, world);
        var hurt = ServerLivingEntityEvents.ALLOW_DAMAGE.invoker();
        hurt.allowDamage(spider, new class_1282(player), 1);
        hurt.allowDamage(spider, new class_1282(new class_1676(world, 0, 65, 0)), 1);
        hurt.allowDamage(player, new class_1282(spider), 2);
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(spider, new class_1282(player));
        System.out.printf("spider: health %s, speed %.2f, follow range %s, effects %s%nblocks: %s%nplayer: %s%ndropped: %s%n",
                spider.health, spider.method_5996(class_5134.field_23719).method_6201(), spider.method_5996(class_5134.field_23717).method_6201(),
                spider.effects.values(), world.blocks, player.effects.values(), world.entities);
    }
}
