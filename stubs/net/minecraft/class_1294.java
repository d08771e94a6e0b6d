// Stand-in for Minecraft's StatusEffects.
package net.minecraft;

public class class_1294 {
    public static final class_1291 field_5904 = new class_1291("speed");
    public static final class_1291 field_5910 = new class_1291("strength");
    public static final class_1291 field_5909 = new class_1291("slowness");
    public static final class_1291 field_5899 = new class_1291("poison");
    public static final class_1291 field_5911 = new class_1291("weakness");
}
