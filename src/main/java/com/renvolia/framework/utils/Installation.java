/*
 * Gives the app one id per install. The first call ever writes a random UUID to a file in the
 * files directory; later calls read that file once per process and then return the cached copy.
 * Locking the class keeps two threads from both creating the file.
 */
package com.renvolia.framework.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A random id made on the first call after install and kept in a file in the app's files
 * directory, so it stays the same until the app's data is cleared.
 */
public class Installation {

    private static final String INSTALLATION = "INSTALLATION";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Null until an id call succeeds in this process.
     */
    private static String sID = null;

    public static synchronized String id(Context context) {
        if (sID == null) {
            final File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                // A new UUID is written only when the file is missing, so an existing id is never
                // replaced.
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                sID = readInstallationFile(installation);
            } catch (IOException e) {
                // A failed read or write leaves sID null, so the next call tries again.
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        final RandomAccessFile f = new RandomAccessFile(installation, "r");
        try {
            // The whole file is the id, which is the 36-character UUID text.
            final byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes, UTF8);
        } finally {
            f.close();
        }
    }

    private static void writeInstallationFile(File installation) throws IOException {
        final FileOutputStream out = new FileOutputStream(installation);
        try {
            out.write(UUID.randomUUID().toString().getBytes(UTF8));
        } finally {
            out.close();
        }
    }
}
