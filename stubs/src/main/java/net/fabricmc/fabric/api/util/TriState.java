// Stand-in for the host (Fabric API): true, false, or left to the default.
package net.fabricmc.fabric.api.util;

public enum TriState {
    FALSE, DEFAULT, TRUE
}
