// Stand-in for Minecraft's EntityAttributeInstance.
package net.minecraft;

public class class_1324 {
    /**
     * This stub keeps only a base value and has no modifiers.
     */
    private double base;

    public class_1324(class_1320 attribute) { base = attribute.fallback(); }
    public void method_6192(double value) { base = value; }
    public double method_6201() { return base; }
}
