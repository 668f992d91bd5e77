// Stand-in for the host (Minecraft): the client's resources, read from assets/ on the class path.
package net.minecraft.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

final class ClassPathResources implements ResourceManager {
    private final ClassLoader loader = ClassPathResources.class.getClassLoader();

    @Override
    public Optional<Resource> getResource(Identifier id) {
        URL url = loader.getResource("assets/" + id.getNamespace() + "/" + id.getPath());
        return url == null ? Optional.empty() : Optional.of(new Resource(url::openStream));
    }

    @Override
    public Map<Identifier, Resource> listResources(String folder, Predicate<Identifier> filter) {
        Map<Identifier, Resource> found = new TreeMap<>();
        try {
            for (URL url : Collections.list(loader.getResources("assets"))) {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    try {
                        FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException e) {
                        // Opened by an earlier call.
                    }
                }
                try (Stream<Path> namespaces = Files.list(Path.of(uri))) {
                    for (Path namespace : namespaces.toList()) {
                        Path root = namespace.resolve(folder);
                        if (!Files.isDirectory(root)) {
                            continue;
                        }
                        try (Stream<Path> files = Files.walk(root)) {
                            files.filter(Files::isRegularFile).forEach(file -> {
                                String path = folder + "/" + root.relativize(file).toString().replace('\\', '/');
                                Identifier id = Identifier.fromNamespaceAndPath(namespace.getFileName().toString().replace("/", ""), path);
                                if (filter.test(id)) {
                                    found.putIfAbsent(id, new Resource(() -> Files.newInputStream(file)));
                                }
                            });
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
