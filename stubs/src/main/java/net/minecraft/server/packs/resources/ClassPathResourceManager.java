// Stand-in for the host (Minecraft): the resource manager, reading <root>/<namespace>/<path> (root "data" or "assets") from the class path.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

import net.minecraft.resources.Identifier;

public final class ClassPathResourceManager implements ResourceManager {
    private final String root;
    private final ClassLoader loader;

    public ClassPathResourceManager(String root) {
        this(root, Thread.currentThread().getContextClassLoader());
    }

    public ClassPathResourceManager(String root, ClassLoader loader) {
        this.root = root;
        this.loader = loader;
    }

    @Override
    public Optional<Resource> getResource(Identifier id) {
        URL url = loader.getResource(root + "/" + id.getNamespace() + "/" + id.getPath());
        return Optional.ofNullable(url).map(u -> new Resource(u::openStream));
    }

    /** Ids are {@code namespace:folder/...}, in id order; where two class path entries have a file, the first wins. */
    @Override
    public Map<Identifier, Resource> listResources(String folder, Predicate<Identifier> filter) {
        Map<Identifier, Resource> found = new TreeMap<>();
        try {
            Enumeration<URL> roots = loader.getResources(root);
            for (URL url : Collections.list(roots)) {
                for (String name : names(url)) {
                    // name is <namespace>/<path>, relative to the root
                    int slash = name.indexOf('/');
                    if (slash > 0 && name.startsWith(folder + "/", slash + 1) && !name.endsWith("/")) {
                        Identifier id = Identifier.fromNamespaceAndPath(name.substring(0, slash), name.substring(slash + 1));
                        // The first class path entry holding a file for an id is kept here, and
                        // getResource returns that same first match, unlike Minecraft's resource
                        // manager, where the later of two packs with the same id wins.
                        if (filter.test(id) && !found.containsKey(id)) {
                            found.put(id, getResource(id).orElseThrow());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    /** The files under the root in a directory or a jar, as paths relative to the root. */
    private List<String> names(URL url) throws IOException {
        if ("jar".equals(url.getProtocol())) {
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = ((JarURLConnection) connection).getJarFile()) {
                return jar.stream().map(ZipEntry::getName).filter(n -> n.startsWith(root + "/"))
                        .map(n -> n.substring(root.length() + 1)).toList();
            }
        }
        try {
            Path base = Path.of(url.toURI());
            try (Stream<Path> files = Files.walk(base)) {
                return files.filter(Files::isRegularFile).map(p -> base.relativize(p).toString().replace('\\', '/')).toList();
            }
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }
}
