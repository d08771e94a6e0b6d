// Stand-in for Minecraft's DamageSource: method_5526 (getSource) is the direct entity.
package net.minecraft;

public record class_1282(class_1297 method_5526) {}
