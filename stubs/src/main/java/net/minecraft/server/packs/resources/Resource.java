// Stand-in for the host (Minecraft): one resource of a pack.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

public final class Resource {
    private final Callable<InputStream> opener;

    /**
     * Unlike Minecraft's Resource, this one names no source pack and has no metadata.
     */
    public Resource(Callable<InputStream> opener) {
        this.opener = opener;
    }

    public InputStream open() throws IOException {
        try {
            return opener.call();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public BufferedReader openAsReader() throws IOException {
        return new BufferedReader(new InputStreamReader(open(), StandardCharsets.UTF_8));
    }
}
