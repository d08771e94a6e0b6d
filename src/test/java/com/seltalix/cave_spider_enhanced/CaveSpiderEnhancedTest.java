/*
 * Loads the mod once through Example.load, then fires the static ENTITY_LOAD, ALLOW_DAMAGE and
 * AFTER_DEATH invokers directly and checks attributes, effects, blocks and drops. Listeners
 * registered at load stay for every test, while JUnit's per-method instances give each test a
 * fresh world and spider.
 */
package com.seltalix.cave_spider_enhanced;

import static java.nio.charset.StandardCharsets.UTF_8;
import static net.minecraft.class_1294.*;
import static net.minecraft.class_5134.*;
import static org.junit.jupiter.api.Assertions.*;

import example.Example;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.*;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CaveSpiderEnhancedTest {

    static final ByteArrayOutputStream loadLog = new ByteArrayOutputStream();
    final class_3218 world = new class_3218();
    final class_1549 spider = new class_1549(world, 0, 64, 0);
    final class_2680 cobweb = class_2246.field_10343.method_9564();

    // Loaded once, as the game does: fabric.mod.json's "main" entrypoint, then onInitialize()
    @BeforeAll
    static void loadMod() throws Exception {
        // Captures standard error only during the load.
        var err = System.err;
        System.setErr(new PrintStream(loadLog, true, UTF_8));
        Example.load();
        System.setErr(err);
    }

    static boolean hit(class_1309 target, class_1297 directEntity) {
        // True only when every listener allows damage from a source whose direct entity is
        // directEntity.
        return ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(target, new class_1282(directEntity), 1);
    }

    /**
     * An unset attribute reads its class_5134 fallback, e.g. 20 for field_23716.
     */
    static double base(class_1309 entity, class_1320 attribute) {
        return entity.method_5996(attribute).method_6201();
    }

    @Test
    void modLoadsThroughFabricModJson() {
        var log = loadLog.toString(UTF_8);
        assertTrue(log.contains("模组已加载") && log.contains("强化完成"), log);
    }

    @Test
    void loadBuffsCaveSpiderOnceAndLeavesOthersAlone() {
        // Both loads must leave 0.39 from a base of 0.3, so the buff applies once.
        spider.method_5996(field_23719).method_6192(0.3);
        for (int load = 0; load < 2; load++) {
            ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(spider, world);
            assertEquals(0.39, base(spider, field_23719), 1e-9);
        }
        // From fallbacks 20, 3 and 32: max health 30 with health raised to match, safe fall
        // distance 100, follow range 48.
        assertEquals(30, base(spider, field_23716));
        assertEquals(30f, spider.health);
        assertEquals(100, base(spider, field_49079));
        assertEquals(48, base(spider, field_23717));
        assertEquals(new class_1293(field_5904, Integer.MAX_VALUE, 1, false, false), spider.effects.get(field_5904));
        assertEquals(new class_1293(field_5910, Integer.MAX_VALUE, 1, false, false), spider.effects.get(field_5910));

        var player = new class_1657(world, 0, 64, 0);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(player, world);
        assertEquals(20, base(player, field_23716));
        assertTrue(player.effects.isEmpty());
    }

    @Test
    void projectileHitSlowsSpiderAndMeleeDoesNot() {
        // Damage is allowed either way; only a class_1676 as direct entity adds field_5909.
        assertTrue(hit(spider, new class_1657(world, 0, 64, 2)));
        assertNull(spider.effects.get(field_5909));
        assertTrue(hit(spider, new class_1676(world, 0, 64, 2)));
        assertEquals(new class_1293(field_5909, 30, 255, false, true), spider.effects.get(field_5909));
    }

    @Test
    void webGoesBelowElseIntoPlayerBlockWithCooldownAndRange() {
        // Floors to (0, 64, 2), so the block below is (0, 63, 2).
        var player = new class_1657(world, 0.5, 64, 2.5);
        // blocks is cleared each round, so null at 1199 means the time-0 placement holds off
        // another until 1200.
        for (long time : new long[] {0, 1199, 1200}) {
            world.blocks.clear();
            world.time = time;
            assertTrue(hit(spider, player));
            assertEquals(time == 1199 ? null : cobweb, world.blocks.get(new class_2338(0, 63, 2)));
        }
        // solid below: the player's block; over 10 blocks away: none
        world.method_8501(new class_2338(6, 63, 0), new class_2248("stone").method_9564());
        assertTrue(hit(spider, new class_1657(world, 6, 64, 0)));
        assertEquals(cobweb, world.method_8320(new class_2338(6, 64, 0)));
        // The spider is at (0, 64, 0), so this player is 10.1 blocks away.
        assertTrue(hit(spider, new class_1657(world, 10.1, 64, 0)));
        // The web from time 1200, the stone and the web at (6, 64, 0).
        assertEquals(3, world.blocks.size());
    }

    @Test
    void caveSpiderBitePoisonsAndWeakensPlayer() {
        var player = new class_1657(world, 0, 64, 1);
        // A class_1676 hit adds nothing; only a class_1549 as direct entity does.
        assertTrue(hit(player, new class_1676(world, 0, 64, 0)));
        assertTrue(player.effects.isEmpty());
        assertTrue(hit(player, spider));
        assertEquals(new class_1293(field_5899, 84, 1, false, true), player.effects.get(field_5899));
        assertEquals(new class_1293(field_5911, 60, 0, false, true), player.effects.get(field_5911));
    }

    @Test
    void deadCaveSpiderDropsOrbAndEyesWhereItDied() {
        var death = ServerLivingEntityEvents.AFTER_DEATH.invoker();
        death.afterDeath(new class_1657(world, 0, 64, 0), new class_1282(spider));
        assertTrue(world.entities.isEmpty());
        // A null direct entity still drops, orb first, eyes second.
        death.afterDeath(spider, new class_1282(null));
        var orb = (class_1303) world.entities.get(0);
        var eyes = (class_1542) world.entities.get(1);
        assertEquals(10, orb.amount);
        assertEquals(class_1802.field_8680, eyes.stack.item());
        assertTrue(eyes.stack.count() == 1 || eyes.stack.count() == 2);
        // Squared distances are never negative, so a zero sum puts both drops exactly where the
        // spider was.
        assertEquals(0, orb.method_5858(spider) + eyes.method_5858(spider));
    }
}
