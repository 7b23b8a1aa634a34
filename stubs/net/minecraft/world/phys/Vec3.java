// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

public record Vec3(double x, double y, double z) {
    public Vec3 m_82542_(double xFactor, double yFactor, double zFactor) {
        return new Vec3(x * xFactor, y * yFactor, z * zFactor);
    }
}
