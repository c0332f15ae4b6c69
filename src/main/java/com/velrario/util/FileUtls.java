/*
 * Loads a whole file into a byte array, either from the local file system by path and optional
 * child name, or from a URL. Both routes return null instead of throwing when the file is absent
 * or unreadable or the read fails, so callers must check for null.
 */
package com.velrario.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;

public class FileUtls {

    public static byte[] getFileData(String path) {
        return getFileData(path, null);
    }

    public static byte[] getFileData(String path, String name) {
        if (path != null && path.length() > 0) {
            // A null or empty name opens path on its own; otherwise name is resolved inside path
            // as a directory.
            File file = name != null && name.length() > 0 ? new File(path, name) : new File(path);
            if (file.exists() && file.isFile() && file.canRead()) {
                try {
                    return Files.readAllBytes(file.toPath());
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    public static byte[] downloadFile(String url) {
        try {
            URL u = new URL(url);
            URLConnection conn = u.openConnection();
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // Reads up to 4096 bytes per pass until read returns -1, so a 10000-byte body is
                // written as 4096, 4096 and then 1808 bytes.
                while ((n = in.read(buf, 0, buf.length)) != -1)
                    out.write(buf, 0, n);
                return out.toByteArray();
            }
        } catch (Exception e) {
            DebugTool.logError("Unable to download file - " + url, e);
            return null;
        }
    }
}
