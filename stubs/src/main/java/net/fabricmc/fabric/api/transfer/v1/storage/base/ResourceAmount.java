// Stand-in for the host (Fabric API): a resource with an amount, kept as a snapshot.
package net.fabricmc.fabric.api.transfer.v1.storage.base;

public record ResourceAmount<T>(T resource, long amount) {
}
