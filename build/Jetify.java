/*
 * Pairs up command-line arguments as input and output files, creates each output's folder, and
 * hands every pair to one jetifier Processor built from the default config.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/** Build step: turns AndroidX AARs back to android.support names (jetifier in reverse). Args: in.aar out.aar [in out ...]. */
public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> files = new LinkedHashSet<>();
        // Steps by two, so an odd trailing argument has no partner and is skipped.
        for (int i = 0; i + 1 < args.length; i += 2) {
            File to = new File(args[i + 1]);
            // getAbsoluteFile gives a bare file name a parent folder to create.
            to.getAbsoluteFile().getParentFile().mkdirs();
            files.add(new FileMapping(new File(args[i]), to));
        }
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), true, false, true, false, false, null);
        processor.transform2(files, true, false);
    }
}
