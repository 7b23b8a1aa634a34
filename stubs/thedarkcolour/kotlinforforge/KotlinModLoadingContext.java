// Stand-in for Kotlin for Forge's KotlinModLoadingContext: the mod bus.
package thedarkcolour.kotlinforforge;

import net.minecraftforge.eventbus.EventBus;

public class KotlinModLoadingContext {
    private static final KotlinModLoadingContext INSTANCE = new KotlinModLoadingContext();

    private final EventBus modBus = new EventBus();

    public static KotlinModLoadingContext get() { return INSTANCE; }

    public EventBus getKEventBus() { return modBus; }
}
