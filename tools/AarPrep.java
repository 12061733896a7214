/*
 * main builds the aapt command while it walks the AARs in name order. Each AAR's jars are unpacked
 * straight into target/classes, and its res files are copied into a folder of their own, which
 * then joins the command as another -S. Each AAR that has both R.txt and a manifest also adds its
 * package name for --extra-packages. Assets, the R output folder and the apk path are appended
 * only after every AAR is handled, and then aapt runs. A nonzero exit throws before
 * test_config.properties is written.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven (maven-antrun-plugin), as the Android Gradle plugin would do it:
 * unpacks the AARs that copy-dependencies put in target/aar (classes.jar and libs/*.jar into
 * target/classes, res into target/aar-res), runs Debian's aapt over the app's and the libraries'
 * resources (R sources and the resource apk), and writes Robolectric's test_config.properties.
 * Usage: java tools/AarPrep.java &lt;project dir&gt;
 */
public class AarPrep {
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Matches only a self-closing <id name="x"/> with no other attribute; such a tag becomes <item
     * type="id" name="x"/> in each copied XML file, and any other form of <id> is left as it is.
     */
    private static final Pattern AAPT2_ID = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = base.resolve("target");
        Path classes = target.resolve("classes");
        Path resRoot = target.resolve("aar-res");
        Files.createDirectories(classes);
        // aapt takes the first match among its -S folders, so the app's own res, added here, wins
        // over any library defining the same resource; --auto-add-overlay lets the later folders
        // still add resources the earlier ones lack.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", base.resolve("src/main/res").toString()));
        // A TreeSet, so --extra-packages lists each package once and in sorted order, even when
        // two AARs share one.
        TreeSet<String> packages = new TreeSet<>();
        File[] aars = target.resolve("aar").toFile().listFiles((dir, name) -> name.endsWith(".aar"));
        // Name order fixes the -S order. It also decides which AAR's file survives when two hold
        // the same class path, since each later write replaces the earlier file.
        java.util.Arrays.sort(aars);
        for (File aar : aars) {
            String name = aar.getName().replace(".aar", "");
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                    String path = entry.getName();
                    if (path.equals("classes.jar") || (path.startsWith("libs/") && path.endsWith(".jar"))) {
                        unpackJar(zip.getInputStream(entry), classes);
                    } else if (path.startsWith("res/") && !entry.isDirectory()) {
                        Path out = resRoot.resolve(name).resolve(path);
                        Files.createDirectories(out.getParent());
                        byte[] bytes = zip.getInputStream(entry).readAllBytes();
                        if (path.endsWith(".xml")) {
                            String xml = new String(bytes, StandardCharsets.UTF_8);
                            // Decoded as UTF-8 only for this rewrite; every other res file is
                            // copied byte for byte.
                            bytes = AAPT2_ID.matcher(xml).replaceAll("<item type=\"id\" name=\"$1\"/>")
                                    .getBytes(StandardCharsets.UTF_8);
                        }
                        Files.write(out, bytes);
                    }
                }
                ZipEntry manifest = zip.getEntry("AndroidManifest.xml");
                // The package comes only from an AAR with both R.txt and a manifest, and the first
                // package="..." in the manifest text is the one taken.
                if (zip.getEntry("R.txt") != null && manifest != null) {
                    Matcher m = PACKAGE.matcher(new String(zip.getInputStream(manifest).readAllBytes(), StandardCharsets.UTF_8));
                    // The first commit carries androidx.fragment's R$id itself.
                    if (m.find() && !m.group(1).equals("androidx.fragment")) {
                        packages.add(m.group(1));
                    }
                }
            }
            Path res = resRoot.resolve(name).resolve("res");
            if (Files.isDirectory(res)) {
                command.add("-S");
                command.add(res.toString());
            }
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            command.addAll(List.of("-A", assets.toString()));
        }
        Path rOut = target.resolve("generated-sources/r");
        Files.createDirectories(rOut);
        command.addAll(List.of("-J", rOut.toString(), "--custom-package", "com.briderix.hang",
                "--extra-packages", String.join(":", packages), "-F", target.resolve("resources.ap_").toString()));
        // inheritIO puts aapt's output in the Maven log, and waitFor blocks until aapt exits.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Robolectric reads this file from the test classpath; the custom package matches
        // --custom-package above, so resources resolve through com.briderix.hang.R.
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml").toUri() + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_").toUri() + "\n"
                + "android_custom_package=com.briderix.hang\n");
    }

    private static void unpackJar(InputStream in, Path dest) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = jar.getNextEntry()) != null; ) {
                String path = entry.getName();
                // META-INF is dropped except for .kotlin_module files, which Kotlin needs to find
                // top-level declarations in target/classes.
                boolean meta = path.startsWith("META-INF/") && !path.endsWith(".kotlin_module");
                if (entry.isDirectory() || meta) {
                    continue;
                }
                Path out = dest.resolve(path);
                Files.createDirectories(out.getParent());
                // readAllBytes on the ZipInputStream reads only the current entry, and Files.write
                // replaces any file already at that path.
                Files.write(out, jar.readAllBytes());
            }
        }
    }
}
