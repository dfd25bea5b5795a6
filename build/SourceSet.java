import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Build step run by Maven (exec-maven-plugin, phase generate-sources): copies the source roots given as
 * arguments (src/main/java, stubs) into one folder that kotlinc and javac compile, leaving out each file named
 * in the held-out list (paths relative to the project, one a line, '#' starts a comment). The list names the
 * first commit's files that don't compile yet; it only shrinks.
 *
 * Usage: java SourceSet.java PROJECT_DIR HELD_OUT_LIST OUT_DIR ROOT...
 */
public class SourceSet {
  public static void main(String[] args) throws IOException {
    Path base = Path.of(args[0]);
    Set<String> heldOut = new HashSet<>();
    for (String line : Files.readAllLines(Path.of(args[1]))) {
      String s = line.replaceAll("#.*", "").trim();
      if (!s.isEmpty()) heldOut.add(s);
    }
    Path out = Path.of(args[2]);
    if (Files.exists(out)) {
      try (Stream<Path> s = Files.walk(out)) {
        for (Path p : s.sorted((a, b) -> b.compareTo(a)).toList()) Files.delete(p);
      }
    }
    int n = 0;
    for (String root : List.of(args).subList(3, args.length)) {
      Path dir = base.resolve(root);
      if (!Files.isDirectory(dir)) continue;
      try (Stream<Path> s = Files.walk(dir)) {
        for (Path p : s.filter(Files::isRegularFile).toList()) {
          if (heldOut.contains(base.relativize(p).toString())) continue;
          Path target = out.resolve(dir.relativize(p).toString());
          Files.createDirectories(target.getParent());
          Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
          n++;
        }
      }
    }
    System.out.println("SourceSet: " + n + " files in the build, " + heldOut.size() + " held out");
  }
}
