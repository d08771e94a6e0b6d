// Stand-in for Minecraft's CaveSpiderEntity.
package net.minecraft;

public class class_1549 extends class_1309 {
    public class_1549(class_1937 world, double x, double y, double z) { super(world, x, y, z); }
}
