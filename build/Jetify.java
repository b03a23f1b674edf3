// Renames the old Android support-library references in mosby's classes to their androidx names,
// as Jetifier does. Usage: java -cp <asm, asm-commons> Jetify.java <classes dir> <output dir>
import java.io.IOException;
import java.nio.file.*;
import java.util.Map;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Applies a fixed prefix table to every type name in the compiled classes under a directory and
 * writes each rewritten class to an output directory.
 */
public class Jetify {
    /**
     * These are the old internal-name prefixes and their androidx replacements. No key is a prefix
     * of another, so Map.of's unspecified iteration order cannot change which entry a name
     * matches.
     */
    static final Map<String, String> PREFIXES = Map.of(
            "android/support/annotation/", "androidx/annotation/",
            "android/support/v4/app/", "androidx/fragment/app/",
            "android/support/v4/os/", "androidx/core/os/",
            "android/support/v4/util/", "androidx/collection/",
            "android/support/v4/view/", "androidx/customview/view/",
            "android/support/v7/app/", "androidx/appcompat/app/");

    public static void main(String[] args) throws IOException {
        Path in = Paths.get(args[0]), out = Paths.get(args[1]);
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (Map.Entry<String, String> e : PREFIXES.entrySet()) {
                    // The matching prefix is swapped and the rest of the name is kept:
                    // android/support/v4/app/Fragment becomes androidx/fragment/app/Fragment. A
                    // name under no listed prefix comes back unchanged.
                    if (name.startsWith(e.getKey())) return e.getValue() + name.substring(e.getKey().length());
                }
                return name;
            }
        };
        try (var files = Files.walk(in)) {
            // The stream's iterator is cast to Iterable so a plain loop can be used, which lets
            // readAllBytes and write throw IOException out of main.
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassWriter writer = new ClassWriter(0);
                new ClassReader(Files.readAllBytes(p)).accept(new ClassRemapper(writer, remapper), 0);
                byte[] bytes = writer.toByteArray();
                // The path comes from the rewritten class name, so a renamed class lands under its
                // androidx directory, not a mirror of its input path.
                Path target = out.resolve(new ClassReader(bytes).getClassName() + ".class");
                Files.createDirectories(target.getParent());
                Files.write(target, bytes);
            }
        }
    }
}
