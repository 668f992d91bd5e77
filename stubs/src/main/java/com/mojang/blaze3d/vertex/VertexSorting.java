// Stand-in for the host (Minecraft): the order in which a draw's primitives are uploaded (recorded, not applied).
package com.mojang.blaze3d.vertex;

public enum VertexSorting {
    DISTANCE_TO_ORIGIN
}
