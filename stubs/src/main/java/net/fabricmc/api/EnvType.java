// Stand-in for the host (Fabric loader): the physical side.
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
