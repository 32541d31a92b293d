import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build helper, run by the JDK's source launcher from the POM (exec-maven-plugin):
 *   java UnpackAars.java AAR_DIR UNPACK_DIR CLASSES_DIR [EXT]
 * For every AAR_DIR/NAME.aar: unzip it into UNPACK_DIR/NAME/ (res/, AndroidManifest.xml, ...),
 * then unzip its classes.jar and libs/*.jar into CLASSES_DIR (META-INF skipped), so that the
 * library classes sit on Maven's class path beside the app's own classes, as in an APK.
 * Skips work when UNPACK_DIR/NAME is newer than the AAR. EXT (default aar) picks other archives,
 * such as apklib (a zip of src/ and res/).
 */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Path aarDir = Paths.get(args[0]);
        Path unpackDir = Paths.get(args[1]);
        Path classesDir = Paths.get(args[2]);
        String ext = args.length > 3 ? args[3] : "aar";
        Files.createDirectories(unpackDir);
        Files.createDirectories(classesDir);
        if (!Files.isDirectory(aarDir)) {
            System.out.println("[UnpackAars] no AARs in " + aarDir);
            return;
        }
        try (DirectoryStream<Path> aars = Files.newDirectoryStream(aarDir, "*." + ext)) {
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replaceFirst("\\." + ext + "$", "");
                Path out = unpackDir.resolve(name);
                Path stamp = out.resolve(".unpacked");
                boolean fresh = !Files.exists(stamp)
                        || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0;
                if (fresh) {
                    unzip(aar, out, false);
                    Files.write(stamp, new byte[0]);
                }
                Path classesJar = out.resolve("classes.jar");
                if (Files.exists(classesJar)) unzip(classesJar, classesDir, true);
                Path libs = out.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (DirectoryStream<Path> jars = Files.newDirectoryStream(libs, "*.jar")) {
                        for (Path jar : jars) unzip(jar, classesDir, true);
                    }
                }
                System.out.println("[UnpackAars] " + name + (fresh ? " unpacked" : " up to date"));
            }
        }
    }

    private static void unzip(Path zip, Path dest, boolean skipMetaInf) throws IOException {
        Path root = dest.toAbsolutePath().normalize();
        try (ZipFile zf = new ZipFile(zip.toFile())) {
            Enumeration<? extends ZipEntry> en = zf.entries();
            while (en.hasMoreElements()) {
                ZipEntry e = en.nextElement();
                if (skipMetaInf && e.getName().startsWith("META-INF/")) continue;
                Path target = root.resolve(e.getName()).normalize();
                if (!target.startsWith(root)) throw new IOException("bad entry " + e.getName() + " in " + zip);
                if (e.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    if (skipMetaInf && Files.exists(target) && Files.size(target) == e.getSize()) continue;
                    Files.createDirectories(target.getParent());
                    try (InputStream in = zf.getInputStream(e)) {
                        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }
}
