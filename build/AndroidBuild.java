/*
 * Prepares Android resources and classes for a Maven build in one pass of main. It unpacks each
 * AAR's jars into target/classes and rewrites its resource files under target/aar-res. fixedIds
 * then writes a public.xml that pins the ids declared in src/main/java, and a single aapt run
 * links everything into resources.ap_ and the app's R.java. writeR emits an R class for each
 * library and project package whose fields read the app's R. fixedIds fills typeOneFiles, which
 * pointAtFiles uses to patch the resources.arsc that aapt wrote, so it must run after aapt. The
 * aar-res, fixed-ids and generated R directories are rebuilt on each run, while target/classes is
 * only added to.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * The Android part of the Maven build, run by exec-maven-plugin before compiling.
 *
 * Maven puts no AAR on a class path, and no Android resource tool runs under Maven, so this:
 * 1. takes classes.jar (and libs/*.jar) out of every AAR on the class path and unpacks it into target/classes;
 * 2. takes each AAR's res/ and package name, leaving out what Debian's aapt 10 (API 29) cannot read;
 * 3. links src/main/res with those library resources through aapt into the R classes of the app and of each
 *    library, and into a resource package;
 * 4. writes com/android/tools/test_config.properties, through which Robolectric loads that package.
 *
 * Arguments: basedir, the class path file that dependency:build-classpath wrote, the framework-res.apk.
 */
public class AndroidBuild {
    /**
     * Finds the first package="..." attribute. It serves both the library manifests and the app's
     * own manifest.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * (?s) lets a macro body span lines, and the lazy body stops at the first closing tag. Group 1
     * is the macro's name and group 2 its body.
     */
    private static final Pattern MACRO = Pattern.compile("(?s)<macro name=\"([^\"]+)\">(.*?)</macro>");

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Path classes = target.resolve("classes");
        // Trimmed so that a trailing newline in the file does not stick to the last entry, which
        // would stop it from ending in ".aar".
        String classpath = Files.readString(Path.of(args[1])).trim();
        Path frameworkRes = Path.of(args[2]);

        Path libraryRes = target.resolve("aar-res");
        // Cleared first so that resources from an AAR no longer on the class path do not linger
        // and get linked.
        deleteTree(libraryRes);
        List<Path> resDirs = new ArrayList<>();
        // Keyed by library package, so R classes are written in package order, and a second AAR
        // with the same package replaces the first one's R.txt.
        java.util.Map<String, String> librarySymbols = new java.util.TreeMap<>();
        // Only entries ending in ".aar" are processed; every other class path entry is skipped.
        for (String entry : classpath.split(java.io.File.pathSeparator)) {
            if (!entry.endsWith(".aar")) {
                continue;
            }
            Path aar = Path.of(entry);
            // The AAR file name without its extension names its folder under aar-res, e.g.
            // "core-1.9.0.aar" gives "core-1.9.0".
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                // The resource files are buffered and only written after the loop. This way macros
                // defined in any XML of the AAR are all known before a file that uses them is
                // rewritten, whatever the zip order. The TreeMap writes them in name order.
                java.util.Map<String, byte[]> res = new java.util.TreeMap<>();
                java.util.Map<String, String> macros = new java.util.HashMap<>();
                String libraryPackage = null;
                String symbols = "";
                while (entries.hasMoreElements()) {
                    ZipEntry e = entries.nextElement();
                    String n = e.getName();
                    if (e.isDirectory()) {
                        continue;
                    }
                    // A class that occurs in more than one AAR or jar is overwritten by the one
                    // unpacked last, because unzip replaces existing files.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) {
                            unzip(in, classes);
                        }
                    } else if (n.startsWith("res/")) {
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        res.put(n, data);
                        if (n.endsWith(".xml")) {
                            Matcher m = MACRO.matcher(new String(data, StandardCharsets.UTF_8));
                            while (m.find()) {
                                // If two files define the same macro name, the later definition
                                // wins.
                                macros.put(m.group(1), m.group(2).trim());
                            }
                        }
                    } else if (n.equals("AndroidManifest.xml")) {
                        Matcher m = PACKAGE.matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) {
                            libraryPackage = m.group(1);
                        }
                    } else if (n.equals("R.txt")) {
                        // If an AAR has no R.txt, symbols stays empty and the check after the loop
                        // gives that library no R class.
                        symbols = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                    }
                }
                for (var r : res.entrySet()) {
                    // Matches a version qualifier right before the folder's slash. For example,
                    // "res/values-v31/values.xml" gives 31, which is above 29, so the file is
                    // dropped, while "res/drawable-v21/x.xml" is kept.
                    Matcher version = Pattern.compile("-v(\\d+)/").matcher(r.getKey());
                    if (version.find() && Integer.parseInt(version.group(1)) > 29) {
                        continue; // the framework that aapt 10 links against is API 29
                    }
                    byte[] data = r.getValue();
                    if (r.getKey().endsWith(".xml")) {
                        // Only XML is rewritten; images and other binary files are copied byte for
                        // byte.
                        data = readableByAapt(new String(data, StandardCharsets.UTF_8), macros)
                                .getBytes(StandardCharsets.UTF_8);
                    }
                    // The entry name keeps its "res/" prefix, so files land in
                    // aar-res/<name>/res/..., the directory that is passed to aapt below.
                    Path out = libraryRes.resolve(name).resolve(r.getKey());
                    Files.createDirectories(out.getParent());
                    Files.write(out, data);
                }
                if (!res.isEmpty()) {
                    resDirs.add(libraryRes.resolve(name).resolve("res"));
                }
                // An R class needs both the manifest package and the symbol list.
                if (libraryPackage != null && !symbols.isBlank()) {
                    librarySymbols.put(libraryPackage, symbols);
                }
            }
        }

        // Filled by fixedIds with id and packaged file path, and read back by pointAtFiles once
        // aapt has written the apk.
        java.util.Map<Integer, String> typeOneFiles = new java.util.TreeMap<>();
        Path fixed = fixedIds(base, target, resDirs, typeOneFiles);
        Path generated = target.resolve("generated-sources").resolve("r");
        // Cleared so that R.java files of libraries that were removed are not compiled again.
        deleteTree(generated);
        Files.createDirectories(generated);
        Path apk = target.resolve("resources.ap_");
        // -m puts R.java under package folders in -J, and --auto-add-overlay lets later -S
        // directories add resources the first lacks. --non-constant-id makes aapt write R fields
        // without final, which is why symbolsOf accepts both forms. aapt takes the first match
        // among -S directories from left to right, so the app's res wins over fixed-ids and the
        // libraries.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes.toString(),
                "-J", generated.toString(),
                "-F", apk.toString(),
                "-S", base.resolve("src/main/res").toString(),
                "-S", fixed.toString()));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        // inheritIO sends aapt's messages to the Maven log; a nonzero exit stops the build before
        // any R class is written.
        Process process = new ProcessBuilder(cmd).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        // The arsc patch is only needed when fixedIds pinned a file resource to type 0x01.
        if (!typeOneFiles.isEmpty()) {
            pointAtFiles(apk, typeOneFiles);
        }
        // Returns the empty string when the manifest has no package attribute.
        String appPackage = manifestPackage(base);
        Path appR = generated.resolve(appPackage.replace('.', '/')).resolve("R.java");
        // Maps resource type to field name to "int" or "int[]", as declared in the app's generated
        // R.
        var appSymbols = symbolsOf(Files.readString(appR));
        for (var library : librarySymbols.entrySet()) {
            java.util.Map<String, java.util.Map<String, String>> wanted = new java.util.TreeMap<>();
            // R.txt lines look like "int color primary 0x7f05001a": parts[1] is the resource type
            // and parts[2] the field name. Here appSymbols.color.primary is "int", so the
            // library's R gets primary. A library symbol that the app's R lacks is dropped, so the
            // library R never names a missing field.
            for (String line : library.getValue().split("\n")) {
                String[] parts = line.trim().split("\\s+");
                String declared = parts.length >= 3 ? appSymbols.getOrDefault(parts[1], java.util.Map.of()).get(parts[2]) : null;
                // For example, "int styleable ColorStateListItem_android_lStar 3" is absent from
                // the app's R, because readableByAapt stripped android:lStar. It is mapped to
                // ColorStateListItem_lStar if that exists, stored as
                // "int:ColorStateListItem_lStar" for writeR to split. It is skipped otherwise.
                if (declared == null && parts.length >= 3 && parts[2].endsWith("_android_lStar")) {
                    // aapt 10 has no android:lStar (API 31): the library reads the compat lStar in its place
                    String compat = parts[2].replace("_android_lStar", "_lStar");
                    if (appSymbols.getOrDefault(parts[1], java.util.Map.of()).containsKey(compat)) {
                        wanted.computeIfAbsent(parts[1], k -> new java.util.TreeMap<>()).put(parts[2], "int:" + compat);
                    }
                    continue;
                }
                if (declared != null) {
                    wanted.computeIfAbsent(parts[1], k -> new java.util.TreeMap<>()).put(parts[2], declared);
                }
            }
            writeR(generated, library.getKey(), appPackage, wanted);
        }
        // Project packages get every symbol of the app's R, unfiltered.
        for (String project : projectPackages(base)) {
            writeR(generated, project, appPackage, appSymbols);
        }

        // Written under target/classes so the file is on the test class path at
        // com/android/tools/test_config.properties.
        Path config = classes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The assets path is written even when src/main/assets does not exist.
        Files.writeString(config,
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                        + "android_merged_assets=" + assets + "\n"
                        + "android_resource_apk=" + apk + "\n"
                        + "android_custom_package=" + manifestPackage(base) + "\n");
    }

    /**
     * The id classes in src/main/java (R.java, AppResourceIds, CommonResources, ...) fix the numeric ids of the
     * resources that the code names. Writes a values/public.xml giving each resource that the app or a library
     * defines its fixed id, and declares each fixed view id, as aapt 10 wants. aapt 10 gives type 0x01 to attr
     * alone: a file resource whose fixed id is of that type (the anims) gets an attr of its name at the id, and
     * typeOneFiles its file, for pointAtFiles.
     */
    private static Path fixedIds(Path base, Path target, List<Path> libraryResDirs,
            java.util.Map<Integer, String> typeOneFiles) throws IOException {
        // Maps "type/name" to an id formatted as eight hex digits. The TreeMap keeps public.xml in
        // sorted order.
        java.util.Map<String, String> ids = new java.util.TreeMap<>();
        Pattern typeClass = Pattern.compile("static final class (\\w+)");
        // Accepts ten-digit decimals starting with 21, or 0x7f hex ids. Long.decode is used
        // because a decimal such as 2199999999 overflows int. For example, 2131034112 becomes
        // 0x7f050000.
        Pattern field = Pattern.compile("int (\\w+) = (21\\d{8}|0x7f[0-9a-fA-F]{6});");
        try (var files = Files.walk(base.resolve("src/main/java"))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                // Reset for each file. A field takes the type of the nearest "static final class"
                // line above it, and a field that shares a line with its class is missed.
                String type = null;
                for (String line : Files.readAllLines(file)) {
                    Matcher c = typeClass.matcher(line);
                    Matcher f = field.matcher(line);
                    if (c.find()) {
                        // Both ViewIds and Id map to "id"; any other class name, such as "string",
                        // is used as the resource type unchanged.
                        type = c.group(1).equals("ViewIds") || c.group(1).equals("Id") ? "id" : c.group(1);
                    } else if (type != null && f.find()) {
                        ids.put(type + "/" + f.group(1), String.format("0x%08x", Long.decode(f.group(2)).intValue()));
                    }
                }
            }
        }
        // The app's res is scanned first, then each library's, to collect every resource name that
        // exists.
        List<Path> resDirs = new ArrayList<>(List.of(base.resolve("src/main/res")));
        resDirs.addAll(libraryResDirs);
        Set<String> defined = new java.util.TreeSet<>();
        // Group 2 holds the name of a named element, groups 3 and 4 an item with type before name,
        // groups 6 and 5 an item with name before type, and group 7 an @+id reference. Because \s
        // must follow the tag name, "<string-array " does not match as string.
        Pattern value = Pattern.compile("<(string|color|dimen|style|plurals|integer|bool|array|string-array|integer-array"
                + "|attr|drawable|fraction)\\s[^>]*?name=\"([^\"]+)\"|<item[^>]*?(?:type=\"(\\w+)\"[^>]*?name=\"([^\"]+)\""
                + "|name=\"([^\"]+)\"[^>]*?type=\"(\\w+)\")|@\\+id/(\\w+)");
        // aapt 10 wants a style's own name, with its dots, in public.xml
        java.util.Map<String, String> dotted = new java.util.HashMap<>();
        // Only files in an unqualified folder are recorded, e.g. res/anim/fade_in.xml but not
        // anim-v21. The value has the "res/folder/file" form that pointAtFiles looks up in aapt's
        // string pool.
        java.util.Map<String, String> filePaths = new java.util.HashMap<>();
        for (Path dir : resDirs) {
            if (!Files.isDirectory(dir)) {
                continue;
            }
            try (var files = Files.walk(dir)) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    // The qualifiers are stripped from the folder and everything from the first
                    // dot is stripped from the name. For example, drawable-hdpi/icon.9.png defines
                    // drawable/icon.
                    String folder = file.getParent().getFileName().toString().split("-")[0];
                    String name = file.getFileName().toString().replaceAll("\\..*$", "");
                    if (!folder.equals("values")) {
                        defined.add(folder + "/" + name);
                        if (file.getParent().getFileName().toString().equals(folder)) {
                            filePaths.put(folder + "/" + name, "res/" + folder + "/" + file.getFileName());
                        }
                    }
                    // Only XML is scanned for values and @+id references; other files were counted
                    // by folder above.
                    if (!file.toString().endsWith(".xml")) {
                        continue;
                    }
                    Matcher m = value.matcher(Files.readString(file));
                    while (m.find()) {
                        // Dots become underscores to match R field names, e.g. style "Theme.App"
                        // is keyed style/Theme_App, while dotted keeps "Theme.App" for public.xml.
                        if (m.group(1) != null) {
                            // Covers array, string-array and integer-array, which all share R's
                            // array type.
                            String type = m.group(1).endsWith("array") ? "array" : m.group(1);
                            defined.add(type + "/" + m.group(2).replace('.', '_'));
                            if (type.equals("style")) {
                                dotted.put("style/" + m.group(2).replace('.', '_'), m.group(2));
                            }
                        } else if (m.group(3) != null) {
                            defined.add(m.group(3) + "/" + m.group(4).replace('.', '_'));
                        } else if (m.group(6) != null) {
                            defined.add(m.group(6) + "/" + m.group(5).replace('.', '_'));
                        } else {
                            // An @+id reference in any XML, such as a layout or a menu, counts as
                            // a defined id.
                            defined.add("id/" + m.group(7));
                        }
                    }
                }
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (var id : ids.entrySet()) {
            // A pinned id with no resource in any scanned directory is left out of public.xml.
            if (!defined.contains(id.getKey())) {
                continue;
            }
            String[] parts = id.getKey().split("/", 2);
            String name = dotted.getOrDefault(id.getKey(), parts[1]);
            // Each pinned view id is also declared as an item, so aapt creates it even if no XML
            // names it.
            if (parts[0].equals("id")) {
                xml.append("    <item type=\"id\" name=\"").append(name).append("\" />\n");
            }
            // For example, anim/fade_in pinned at 0x7f010000 from res/anim/fade_in.xml is emitted
            // as an attr named fade_in at that id. The entry 0x7f010000 → "res/anim/fade_in.xml"
            // is recorded in typeOneFiles.
            if (!parts[0].equals("attr") && id.getValue().startsWith("0x7f01") && filePaths.containsKey(id.getKey())) {
                typeOneFiles.put(Long.decode(id.getValue()).intValue(), filePaths.get(id.getKey()));
                parts[0] = "attr";
                xml.append("    <attr name=\"").append(name).append("\" />\n");
            }
            xml.append("    <public type=\"").append(parts[0]).append("\" name=\"").append(name).append("\" id=\"")
                    .append(id.getValue()).append("\" />\n");
        }
        // Rebuilt on each run and returned so main passes it to aapt as a -S directory.
        Path out = target.resolve("fixed-ids");
        deleteTree(out);
        Files.createDirectories(out.resolve("values"));
        Files.writeString(out.resolve("values/public.xml"), xml.append("</resources>\n").toString());
        return out;
    }

    /**
     * Turns the entry of each attr that holds a type-0x01 id (fixedIds) in the package's resources.arsc into a plain
     * entry whose value is the path of the resource's file, which aapt packaged under the resource's own type. The
     * plain entry and its value (16 bytes) take the room of the attr's bag (28).
     */
    private static void pointAtFiles(Path apk, java.util.Map<Integer, String> typeOneFiles) throws IOException {
        // The whole apk is held in memory. LinkedHashMap keeps the original entry order for the
        // rewrite below.
        java.util.Map<ZipEntry, byte[]> entries = new java.util.LinkedHashMap<>();
        try (ZipFile zip = new ZipFile(apk.toFile())) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                entries.put(e, zip.getInputStream(e).readAllBytes());
            }
        }
        for (var zipEntry : entries.entrySet()) {
            if (!zipEntry.getKey().getName().equals("resources.arsc")) {
                continue;
            }
            // resources.arsc is little-endian. The table header's size (offset 2) is where the
            // global string pool begins, and the file paths are among its strings.
            java.nio.ByteBuffer arsc = java.nio.ByteBuffer.wrap(zipEntry.getValue()).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            int pool = arsc.getShort(2);
            List<String> strings = strings(arsc, pool);
            // Takes the chunk right after the string pool as the package, adding the pool's chunk
            // size stored at pool+4.
            int pkg = pool + arsc.getInt(pool + 4);
            // Walks the package's child chunks, from the end of its header up to the package's
            // total size, stepping by each chunk's own size.
            for (int chunk = pkg + arsc.getShort(pkg + 2); chunk < pkg + arsc.getInt(pkg + 4); chunk += arsc.getInt(chunk + 4)) {
                // 0x0201 marks a type chunk, and the byte at +8 is its type id. Type spec chunks
                // and other types are skipped.
                if (arsc.getShort(chunk) != 0x0201 || arsc.get(chunk + 8) != 1) {
                    continue; // not a table of type 0x01's entries
                }
                for (var file : typeOneFiles.entrySet()) {
                    // The low 16 bits give the entry index, e.g. 0x7f010003 gives 3.
                    int index = file.getKey() & 0xffff;
                    // The entry count is at +12 and the offset array follows the chunk header. An
                    // index past the count, or an offset of -1 (no entry in this configuration),
                    // is skipped.
                    int offset = index < arsc.getInt(chunk + 12) ? arsc.getInt(chunk + arsc.getShort(chunk + 2) + 4 * index) : -1;
                    if (offset == -1) {
                        continue;
                    }
                    // Entry data starts at entriesStart (+16) plus the entry's offset.
                    int entry = chunk + arsc.getInt(chunk + 16) + offset;
                    // Fails the build if aapt did not put the file's path into the global string
                    // pool.
                    int path = strings.indexOf(file.getValue());
                    if (path < 0) {
                        throw new IllegalStateException("no " + file.getValue() + " in resources.arsc");
                    }
                    // An entry size of 8 with the complex flag (bit 0) cleared turns the attr's
                    // bag into a plain entry. The value at +8 gets size 8, type 3 (string) and the
                    // pool index, all in place, so no chunk size or offset changes.
                    arsc.putShort(entry, (short) 8).putShort(entry + 2, (short) (arsc.getShort(entry + 2) & ~1));
                    arsc.putShort(entry + 8, (short) 8).put(entry + 10, (byte) 0).put(entry + 11, (byte) 3).putInt(entry + 12, path);
                }
            }
        }
        // Overwrites the apk. A STORED entry needs its size and CRC set before putNextEntry or
        // ZipOutputStream rejects it, while a deflated one is compressed again.
        try (var out = new java.util.zip.ZipOutputStream(Files.newOutputStream(apk))) {
            for (var zipEntry : entries.entrySet()) {
                ZipEntry e = new ZipEntry(zipEntry.getKey().getName());
                e.setMethod(zipEntry.getKey().getMethod());
                if (e.getMethod() == ZipEntry.STORED) {
                    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                    crc.update(zipEntry.getValue());
                    e.setSize(zipEntry.getValue().length);
                    e.setCrc(crc.getValue());
                }
                out.putNextEntry(e);
                out.write(zipEntry.getValue());
                out.closeEntry();
            }
        }
    }

    /** The strings of the string pool chunk at [pool], in order (UTF-8 or UTF-16, as its flags say). */
    private static List<String> strings(java.nio.ByteBuffer b, int pool) {
        List<String> strings = new ArrayList<>();
        // The string count is at +8, the flags at +16 (0x100 means UTF-8), and the start of the
        // string data at +20. The offset array follows the header.
        boolean utf8 = (b.getInt(pool + 16) & 0x100) != 0;
        for (int i = 0; i < b.getInt(pool + 8); i++) {
            int at = pool + b.getInt(pool + 20) + b.getInt(pool + b.getShort(pool + 2) + 4 * i);
            int length;
            if (utf8) {
                // A length with the high bit set takes two bytes, e.g. 0x81 0x05 gives (1 << 8) |
                // 5 = 261.
                at += (b.get(at) & 0x80) != 0 ? 2 : 1; // the length in UTF-16 units comes first
                length = (b.get(at) & 0x80) != 0 ? ((b.get(at) & 0x7f) << 8) | (b.get(at + 1) & 0xff) : b.get(at);
                // What remains is the byte length, read with the same one-or-two-byte rule, after
                // which at points at the bytes.
                at += (b.get(at) & 0x80) != 0 ? 2 : 1;
            } else {
                // UTF-16 lengths count 16-bit units, in one unit or two when the high bit is set.
                // They are doubled to get the bytes.
                length = (b.getShort(at) & 0x8000) != 0 ? ((b.getShort(at) & 0x7fff) << 16) | (b.getShort(at + 2) & 0xffff) : b.getShort(at);
                at += (b.getShort(at) & 0x8000) != 0 ? 4 : 2;
                length *= 2;
            }
            byte[] bytes = new byte[length];
            b.get(at, bytes);
            strings.add(new String(bytes, utf8 ? StandardCharsets.UTF_8 : StandardCharsets.UTF_16LE));
        }
        return strings;
    }

    /** Each resource type of an R class that aapt wrote, with its fields: name to declared type. */
    private static java.util.Map<String, java.util.Map<String, String>> symbolsOf(String r) {
        java.util.Map<String, java.util.Map<String, String>> symbols = new java.util.TreeMap<>();
        String type = null;
        Pattern typeClass = Pattern.compile("public static final class (\\w+)");
        // Matches both final and non-final fields, since --non-constant-id drops final. It also
        // covers int[] styleables, and the declared type is kept for writeR.
        Pattern field = Pattern.compile("public static (?:final )?(int(?:\\[\\])?) (\\w+)");
        for (String line : r.split("\n")) {
            Matcher c = typeClass.matcher(line);
            Matcher f = field.matcher(line);
            if (c.find()) {
                type = c.group(1);
            } else if (f.find() && type != null) {
                symbols.computeIfAbsent(type, k -> new java.util.TreeMap<>()).put(f.group(2), f.group(1));
            }
        }
        return symbols;
    }

    /** A library's or a project package's R class: its fields take their values from the app's R. */
    private static void writeR(Path generated, String pkg, String appPackage,
            java.util.Map<String, java.util.Map<String, String>> symbols) throws IOException {
        // Each value is a type with an optional ":source". "int" with key primary becomes "public
        // static int primary = <app>.R.color.primary;". "int:ColorStateListItem_lStar" makes the
        // field read that source field of the app's R.
        StringBuilder r = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (var type : symbols.entrySet()) {
            r.append("    public static final class ").append(type.getKey()).append(" {\n");
            for (var field : type.getValue().entrySet()) {
                // Appending ":" + key means index 1 is the source field when a value carries one
                // and the key itself otherwise; the extra piece is ignored.
                String[] typeAndSource = (field.getValue() + ":" + field.getKey()).split(":");
                r.append("        public static ").append(typeAndSource[0]).append(' ').append(field.getKey())
                        .append(" = ").append(appPackage).append(".R.").append(type.getKey()).append('.')
                        .append(typeAndSource[1]).append(";\n");
            }
            r.append("    }\n");
        }
        Path out = generated.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, r.append("}\n").toString());
    }

    /** The packages of this project whose R class aapt writes: listed in src/main/res-packages.txt. */
    private static String[] projectPackages(Path base) throws IOException {
        Path list = base.resolve("src/main/res-packages.txt");
        if (!Files.exists(list)) {
            // With no list file there are no project packages and no extra R classes.
            return new String[0];
        }
        // Lines are trimmed, and blank lines and lines starting with # are skipped.
        return Files.readAllLines(list).stream().map(String::trim).filter(s -> !s.isEmpty() && !s.startsWith("#"))
                .toArray(String[]::new);
    }

    /**
     * Returns the empty string when the manifest has no package attribute.
     */
    private static String manifestPackage(Path base) throws IOException {
        Matcher m = PACKAGE.matcher(Files.readString(base.resolve("src/main/AndroidManifest.xml")));
        return m.find() ? m.group(1) : "";
    }

    /**
     * A library resource file as aapt 10 reads it. aapt 10 knows the framework attributes of API 29 only, no
     * {@code <macro>} resources (each use takes the macro's value) and no {@code <id>} tags.
     */
    static String readableByAapt(String xml, java.util.Map<String, String> macros) {
        // Macro definitions are removed first, then each @macro/name use takes the collected body,
        // e.g. @macro/x with x → "@dimen/y" becomes "@dimen/y". An unknown macro stays as written,
        // and quoteReplacement keeps $ and \ in bodies literal.
        Matcher use = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(MACRO.matcher(xml).replaceAll(""));
        StringBuilder expanded = new StringBuilder();
        while (use.find()) {
            use.appendReplacement(expanded, Matcher.quoteReplacement(macros.getOrDefault(use.group(1), use.group())));
        }
        use.appendTail(expanded);
        // The android:lStar declaration and style item are removed only when each stands alone on
        // its line, but the attribute form is removed anywhere. @id/ becomes @+id/, and a
        // percentage dimen becomes a typed item, e.g. <dimen name="a">50%</dimen> → <item name="a"
        // type="dimen">50%</item>.
        String text = expanded.toString().replaceAll("(?m)^\\s*<attr name=\"android:lStar\"\\s*/>\\s*$\\n?", "")
                .replaceAll("\\s+android:lStar=\"[^\"]*\"", "")
                .replaceAll("(?m)^\\s*<item name=\"android:lStar\">[^<]*</item>\\s*$\\n?", "")
                .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
                .replaceAll("\"@id/", "\"@+id/")
                .replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
        // aapt 10 refuses a framework attribute named twice in one styleable
        Matcher styleable = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(text);
        StringBuilder out = new StringBuilder();
        // Within each styleable block, only the first self-closing android: attr line for each
        // name is kept, and each block starts with a fresh seen set.
        while (styleable.find()) {
            Set<String> seen = new java.util.HashSet<>();
            StringBuilder block = new StringBuilder();
            // The -1 limit keeps trailing empty pieces, so after the appended newline is cut off
            // below, the block matches the original except for the dropped lines.
            for (String line : styleable.group().split("\n", -1)) {
                Matcher attr = Pattern.compile("<attr name=\"(android:[^\"]+)\"\\s*/>").matcher(line);
                if (attr.find() && !seen.add(attr.group(1))) {
                    continue;
                }
                block.append(line).append('\n');
            }
            styleable.appendReplacement(out, Matcher.quoteReplacement(block.substring(0, block.length() - 1)));
        }
        styleable.appendTail(out);
        return out.toString();
    }

    private static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry e;
            while ((e = zip.getNextEntry()) != null) {
                // An entry whose normalized path leaves dir is skipped, as are directories
                // (parents are created on demand) and META-INF/MANIFEST entries.
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir) || e.isDirectory() || e.getName().startsWith("META-INF/MANIFEST")) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                // Copies only the current entry's bytes and replaces a file of the same path that
                // is already there.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (var paths = Files.walk(dir)) {
            // Reverse order deletes children before their parents, because a directory must be
            // empty to be deleted; failed deletions are ignored.
            paths.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
