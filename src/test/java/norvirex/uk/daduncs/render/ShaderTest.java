/*
 * Collects every regular file under the shader folder, checks their count, then runs
 * glslangValidator once per file and fails on the first nonzero exit, showing the file path and
 * the tool's output. The stage is chosen from the file extension. Files whose parent folder is
 * named post are compiled with three extra macros defined, so each shader is checked on its own.
 */
package norvirex.uk.daduncs.render;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

// Every core and post shader the pipelines name compiles (glslangValidator, as GLSL 330).
class ShaderTest {
    /**
     * The path is resolved against the basedir system property when it is set, else against the
     * working directory, so the test finds the resources in either launch setup.
     */
    private static final Path ROOT = Path.of(System.getProperty("basedir", "."), "src/main/resources/assets/system/shaders");

    @Test
    void everyShaderCompiles() throws Exception {
        List<Path> files;
        // Files.walk keeps directory handles open until its stream is closed, so the list is
        // collected inside the try block before the stream is released.
        try (Stream<Path> s = Files.walk(ROOT)) {
            files = s.filter(Files::isRegularFile).toList();
        }
        // The count takes in files in every subfolder, so adding or removing any shader file fails
        // here before anything is compiled.
        assertEquals(38 + 5, files.size());
        for (Path f : files) {
            // -S sets the stage: a name ending in .vsh gives vert, and any other file, whatever
            // its extension, is checked as frag.
            List<String> cmd = new ArrayList<>(List.of("glslangValidator", "-l", "-S", f.toString().endsWith(".vsh") ? "vert" : "frag"));
            // Path.endsWith compares whole name elements, so only files directly inside a folder
            // named exactly post get STEP=1, RADIUS=20 and HORIZONTAL defined.
            if (f.getParent().endsWith("post")) cmd.addAll(List.of("-DSTEP=1", "-DRADIUS=20", "-DHORIZONTAL"));
            cmd.add(f.toString());
            // Stderr is merged into stdout so one read gets every diagnostic. Reading to the end
            // before waitFor keeps the child from blocking on a full pipe. If glslangValidator is
            // not on the PATH, start throws IOException and the test ends in an error.
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes());
            assertTrue(p.waitFor() == 0, f + ":\n" + out);
        }
    }
}
