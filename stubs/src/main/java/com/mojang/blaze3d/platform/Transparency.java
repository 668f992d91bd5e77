// Stand-in for the host (Minecraft): how a quad blends with what lies behind it.
package com.mojang.blaze3d.platform;

public enum Transparency {
    NONE
}
