// Stand-in for the host (Minecraft): a loot table (its drops are given to the loot events by the caller here).
package net.minecraft.world.level.storage.loot;

public final class LootTable {
}
