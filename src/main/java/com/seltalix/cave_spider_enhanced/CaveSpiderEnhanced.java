/*
 * Registers Fabric server event handlers that strengthen class_1549 entities and react to fights
 * between them and class_1657 players. Two ENTITY_LOAD handlers adjust attributes and add long
 * effects every time such an entity loads. Three ALLOW_DAMAGE handlers add effects, place a block
 * near the attacking player, or add effects to a struck player; all return true, so damage is
 * never cancelled. An AFTER_DEATH handler spawns an extra experience orb and item stack. The only
 * shared state is the UUID-keyed map of world times used by the block-placing handler.
 */
package com.seltalix.cave_spider_enhanced;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1542;
import net.minecraft.class_1549;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_5134;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CaveSpiderEnhanced implements ModInitializer {

    public static final String MOD_ID = "cave_spider_enhanced";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // 记录每个玩家最后一次被洞穴蜘蛛吐丝的时间（世界刻）
    private static final Map<UUID, Long> lastWebTime = new ConcurrentHashMap<>();
    // 吐丝冷却：60秒 = 1200刻（1秒 = 20刻）
    private static final long COOLDOWN_TICKS = 1200L;
    // 减速持续时间：30刻（不用了）
    private static final long SLOW_DURATION = 30L;
    // 吐丝生效范围
    private static final double WEB_RANGE = 10.0;

    /**
     * Called once at mod startup; every handler is registered here, and the registered ones then
     * run on later server events.
     */
    @Override
    public void onInitialize() {
        LOGGER.info("洞穴蜘蛛强化模组已加载！");

        // 统一设置生命值 + 移动速度 + 免疫摔落
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (entity instanceof class_1549 spider) {
                
                // 生命值强化 (30点)
                var healthAttr = spider.method_5996(class_5134.field_23716);
                if (healthAttr != null) {
                    // This runs on every load event, not only the first, so the attribute and
                    // method_6033 are both set to 30 each time the entity reloads.
                    healthAttr.method_6192(30.0);
                    spider.method_6033(30.0f);
                    LOGGER.info("洞穴蜘蛛: 生命值 → 30");
                }
                
                // 移动速度强化 (+30%)
                var speedAttr = spider.method_5996(class_5134.field_23719);
                // 标签随实体保存：一生只加速一次
                if (speedAttr != null && spider.method_5780(MOD_ID)) {
                    // The value is read and written back times 1.30, e.g. 0.3 becomes 0.39; since
                    // a repeat would compound to 1.69 times, it runs only when method_5780(MOD_ID)
                    // returns true.
                    double originalSpeed = speedAttr.method_6201();
                    speedAttr.method_6192(originalSpeed * 1.30);
                    LOGGER.info("洞穴蜘蛛: 移动速度 +30%");
                }
                
                // 完全免疫摔落伤害
                var fallAttr = spider.method_5996(class_5134.field_49079);
                if (fallAttr != null) {
                    fallAttr.method_6192(100.0);
                }
                LOGGER.info("洞穴蜘蛛: 摔落免疫");

                // Duration Integer.MAX_VALUE with amplifier 1; both effects are reapplied on every
                // load event.
                spider.method_6092(new class_1293(class_1294.field_5904, Integer.MAX_VALUE, 1, false, false));
                spider.method_6092(new class_1293(class_1294.field_5910, Integer.MAX_VALUE, 1, false, false));
                LOGGER.info("洞穴蜘蛛获得迅捷 II + 力量 II");
            }
        });

        // 视野增强：48 格
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            // A second ENTITY_LOAD handler that fires for the same loads; it sets a fixed 48.0
            // instead of scaling the current value.
            if (entity instanceof class_1549 spider) {
                var followRangeAttr = spider.method_5996(class_5134.field_23717);
                if (followRangeAttr != null) {
                    followRangeAttr.method_6192(48.0);  // 48格，可自行调整
                    LOGGER.info("洞穴蜘蛛: 视野范围 48 格");
                }
            }
        });

        // 远程攻击罚站效果（被远程投射物命中时获得缓慢）
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (entity instanceof class_1549 spider) {
                class_1297 attacker = source.method_5526();
                // Only a class_1676 returned by method_5526 adds the effect; other sources pass
                // through unchanged.
                if (attacker instanceof class_1676) {
                    // 缓慢 256 级，持续 30 刻（1.5 秒）
                    spider.method_6092(new class_1293(class_1294.field_5909, 30, 255, false, true));
                    LOGGER.info("洞穴蜘蛛被远程攻击命中，罚站 1.5 秒！");
                }
            }
            // Returning true lets the damage go ahead.
            return true;
        });

        // 脚下吐丝 + 60秒内不能重复使用（按玩家独立冷却）+ 10格范围限制
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (entity instanceof class_1549 spider) {
                class_1297 attacker = source.method_5526();
                if (attacker instanceof class_1657 player) {
                    UUID playerId = player.method_5667();
                    long now = spider.method_37908().method_8510();
                    // Example: last time 5000 and now 6100 gives 1100 < 1200, so nothing happens;
                    // at 6200 the difference is 1200, no longer below the limit, and the block is
                    // placed.
                    Long lastTime = lastWebTime.get(playerId);
                    
                    // 检查该玩家是否在冷却中
                    if (lastTime != null && (now - lastTime) < COOLDOWN_TICKS) {
                        return true;
                    }
                    
                    // 距离超过 10 格（平方距离 100）不触发吐丝
                    if (player.method_5858(spider) > 100) {
                        return true;
                    }
                    
                    class_2338 playerPos = player.method_24515();
                    class_3218 world = (class_3218) spider.method_37908();
                    
                    // 优先尝试玩家脚下
                    class_2338 webPos = playerPos.method_10074();
                    // The block below the player is tried first, then the player's own block; if
                    // neither passes the method_26215 check, nothing is placed.
                    if (world.method_8320(webPos).method_26215()) {
                        world.method_8501(webPos, class_2246.field_10343.method_9564());
                    } else if (world.method_8320(playerPos).method_26215()) {
                        // 脚下不是空气时放在玩家所在方块
                        world.method_8501(playerPos, class_2246.field_10343.method_9564());
                    }
                    
                    // 记录该玩家上次吐丝时间
                    lastWebTime.put(playerId, now);
                    LOGGER.info("洞穴蜘蛛在玩家 {} 脚下吐丝！", player.method_5477().getString());
                }
            }
            return true;
        });

        // 命中时中毒（84 刻）+ 虚弱（60 刻）
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (entity instanceof class_1657 player) {
                // Each hit from a class_1549 source reapplies an 84-tick amplifier-1 effect and a
                // 60-tick amplifier-0 effect.
                if (source.method_5526() instanceof class_1549) {
                    player.method_6092(new class_1293(class_1294.field_5899, 84, 1, false, true));
                    player.method_6092(new class_1293(class_1294.field_5911, 60, 0, false, true));
                    LOGGER.info("洞穴蜘蛛攻击玩家 {}，中毒 + 虚弱", player.method_5477().getString());
                }
            }
            return true;
        });

        // 死亡掉落增强（经验 + 蜘蛛眼）
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (entity instanceof class_1549 spider) {
                
                // 额外生成经验球实体
                var world = entity.method_37908();
                // Extras spawn only when the world is a class_3218; the orb and the items both
                // appear at the entity's position.
                if (world instanceof class_3218 serverWorld) {
                    class_243 pos = spider.method_19538();
                    int extraExp = 10;
                    class_1303 expOrb = new class_1303(serverWorld, pos.field_1352, pos.field_1351, pos.field_1350, extraExp);
                    serverWorld.method_8649(expOrb);
                    
                    // 掉落额外蜘蛛眼 (1-2个)
                    int extraDrops = 1 + serverWorld.field_9229.method_43048(2);
                    class_1799 spiderEye = new class_1799(class_1802.field_8680, extraDrops);
                    class_1542 itemEntity = new class_1542(serverWorld, pos.field_1352, pos.field_1351, pos.field_1350, spiderEye);
                    serverWorld.method_8649(itemEntity);
                    
                    LOGGER.info("洞穴蜘蛛死亡！额外经验 + 额外蜘蛛眼");
                }
            }
        });

        LOGGER.info("洞穴蜘蛛强化完成！");
    }
}
