// Stand-in for XLogHelper (com.allens.xlog, a wrapper of Tencent mars xlog), written for this project, without the
// native library. Lines go to plain-text files "<namePrefix>_<yyyyMMdd>.xlog" in the log path (one file a day with
// oneFileEveryday, else "<namePrefix>.xlog"); a file over maxFileSize MB is continued in "..._1.xlog", "_2", ...
// Files older than maxAliveTime days are deleted at init. The mars encryption (pubKey) is not applied: the files
// are plain text. With consoleLogOpen the lines also go to logcat. In Async mode a background thread writes;
// flush(true) waits until everything logged so far is on disk.
package com.allens.xlog;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class XLogHelper {
    private static volatile XLogHelper active;

    private final String tag;
    private final boolean consoleLogOpen;
    private final LogLevel level;
    private final String namePrefix;
    private final long maxFileBytes;
    private final boolean oneFileEveryday;
    private final File dir;
    private final ExecutorService writer;

    private XLogHelper(Builder b) {
        tag = b.tag;
        consoleLogOpen = b.consoleLogOpen || b.debug && b.logPath == null;
        level = b.level;
        namePrefix = b.namePrefix;
        maxFileBytes = b.maxFileSizeMb > 0 ? (long) (b.maxFileSizeMb * 1024 * 1024) : Long.MAX_VALUE;
        oneFileEveryday = b.oneFileEveryday;
        dir = b.logPath == null ? null : new File(b.logPath);
        writer = b.model == LogModel.Async ? Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "xlog-writer");
            t.setDaemon(true);
            return t;
        }) : null;
        if (dir != null) {
            if (!dir.isDirectory() && !dir.mkdirs()) Log.w("XLogHelper", "Cannot create " + dir);
            if (b.maxAliveDays > 0) {
                long limit = System.currentTimeMillis() - b.maxAliveDays * 24L * 3600 * 1000;
                File[] old = dir.listFiles((d, name) -> name.startsWith(namePrefix) && name.endsWith(".xlog"));
                if (old != null) for (File f : old) if (f.lastModified() < limit && !f.delete()) Log.w("XLogHelper", "Cannot delete " + f);
            }
        }
    }

    public static Builder create(Context context) {
        return new Builder();
    }

    public static void i(String format, Object... args) {
        log(LogLevel.LEVEL_INFO, format, args);
    }

    public static void flush(boolean sync) {
        XLogHelper h = active;
        if (h == null || h.writer == null) return;
        Future<?> done = h.writer.submit(() -> { });
        if (sync) {
            try {
                done.get();
            } catch (Exception e) {
                Log.w("XLogHelper", "flush", e);
            }
        }
    }

    private static void log(LogLevel lvl, String format, Object... args) {
        XLogHelper h = active;
        if (h == null || lvl.ordinal() < h.level.ordinal() || h.level == LogLevel.LEVEL_NONE) return;
        String msg = args == null || args.length == 0 ? format : String.format(Locale.ROOT, format, args);
        if (h.consoleLogOpen) Log.println(priority(lvl), h.tag, msg);
        if (h.dir == null) return;
        long now = System.currentTimeMillis();
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date(now))
                + " [" + lvl.name().substring(6, 7) + "][" + h.tag + "][" + Thread.currentThread().getName() + "] " + msg + "\n";
        if (h.writer != null) h.writer.execute(() -> h.write(now, line));
        else synchronized (h) { h.write(now, line); }
    }

    private void write(long time, String line) {
        String base = oneFileEveryday ? namePrefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(time)) : namePrefix;
        File f = new File(dir, base + ".xlog");
        for (int n = 1; f.length() >= maxFileBytes; n++) f = new File(dir, base + "_" + n + ".xlog");
        try (Writer w = new OutputStreamWriter(new FileOutputStream(f, true), StandardCharsets.UTF_8)) {
            w.write(line);
        } catch (IOException e) {
            Log.w("XLogHelper", "Cannot write " + f, e);
        }
    }

    private static int priority(LogLevel l) {
        switch (l) {
            case LEVEL_VERBOSE: return Log.VERBOSE;
            case LEVEL_DEBUG: return Log.DEBUG;
            case LEVEL_INFO: return Log.INFO;
            case LEVEL_WARNING: return Log.WARN;
            default: return Log.ERROR;
        }
    }

    public static final class Builder {
        private LogModel model = LogModel.Async;
        private String tag = "XLog";
        private boolean debug;
        private boolean consoleLogOpen;
        private LogLevel level = LogLevel.LEVEL_INFO;
        private String namePrefix = "xlog";
        private String pubKey;
        private float maxFileSizeMb;
        private boolean oneFileEveryday = true;
        /**
         * Stored but never read in this stub, so every line goes straight into the log path. The
         * mars xlog library behind XLogHelper instead keeps lines in the in-app cache directory
         * for that many days when the value is above zero.
         */
        private int cacheDays;
        private String logPath;
        private int maxAliveDays;

        public Builder setModel(LogModel model) { this.model = model; return this; }

        public Builder setTag(String tag) { this.tag = tag; return this; }

        public Builder setDebug(boolean debug) { this.debug = debug; return this; }

        public Builder setConsoleLogOpen(boolean open) { this.consoleLogOpen = open; return this; }

        public Builder setLogLevel(LogLevel level) { this.level = level; return this; }

        public Builder setNamePreFix(String prefix) { this.namePrefix = prefix; return this; }

        /** Key of the mars log encryption; kept, but the stand-in writes plain text. */
        public Builder setPubKey(String pubKey) { this.pubKey = pubKey; return this; }

        public Builder setMaxFileSize(float megabytes) { this.maxFileSizeMb = megabytes; return this; }

        public Builder setOneFileEveryday(boolean oneFileEveryday) { this.oneFileEveryday = oneFileEveryday; return this; }

        /** Days kept in the in-app cache directory before moving to the log path (0: write to the log path). */
        public Builder setCacheDays(int days) { this.cacheDays = days; return this; }

        public Builder setLogPath(String path) { this.logPath = path; return this; }

        public Builder setMaxAliveTime(int days) { this.maxAliveDays = days; return this; }

        public void init() {
            active = new XLogHelper(this);
        }
    }
}
