/*
 * Opens a file in append mode and writes each message on its own line, prefixed by a yyyy-MM-dd
 * HH:mm:ss local-time stamp.
 */
package com.garnevia.sslapp.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends time-stamped lines to a log file.
 */
public class LogWriter {
    private final BufferedWriter writer;

    private LogWriter(String path) throws IOException {
        File file = new File(path);
        // true appends, so reopening the same path keeps earlier lines.
        writer = new BufferedWriter(new FileWriter(file, true));
    }

    public static LogWriter open(String path) throws IOException {
        return new LogWriter(path);
    }

    /**
     * Lines go into a buffer and may reach the file only when it fills or close runs, so callers
     * must call close.
     */
    public void print(String log) throws IOException {
        writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + log);
        writer.newLine();
    }

    public void close() throws IOException {
        writer.close();
    }
}
