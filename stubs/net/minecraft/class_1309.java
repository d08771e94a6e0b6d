// Stand-in for Minecraft's LivingEntity.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_1320, class_1324> attributes = new LinkedHashMap<>();
    public final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    public float health = 20;

    public class_1309(class_1937 world, double x, double y, double z) { super(world, x, y, z); }

    public class_1324 method_5996(class_1320 attribute) { return attributes.computeIfAbsent(attribute, class_1324::new); }
    public void method_6033(float health) { this.health = health; }

    /**
     * Always replaces, returns true; Minecraft may refuse or keep a stronger effect.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.effect(), effect);
        return true;
    }
}
