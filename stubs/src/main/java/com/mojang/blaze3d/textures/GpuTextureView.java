// Stand-in for the host (Minecraft): a view of a GPU texture that a render pass draws into.
package com.mojang.blaze3d.textures;

public final class GpuTextureView {
}
