// Stand-in for the input-engine vendor's file helper (com.bradara.utils), written for this project:
// reads and writes whole files (the user dictionary), never throwing.
package com.bradara.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

public final class FileUtils {

    private FileUtils() {
    }

    /** The file's bytes, or null when it does not exist or cannot be read. */
    public static byte[] readData(String path) {
        if (path == null) return null;
        File file = new File(path);
        if (!file.isFile()) return null;
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Writes the bytes (replacing the file); false when that failed. */
    public static boolean writeData(String path, byte[] data) {
        if (path == null || data == null) return false;
        File file = new File(path);
        File parent = file.getParentFile();
        try {
            if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
