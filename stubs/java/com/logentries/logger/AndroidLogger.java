package com.logentries.logger;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Stand-in for the log service's client (the log service is not rebuilt): each line is appended
 * to the file logentries.log in the app's files folder.
 */
public class AndroidLogger {
    public static final String LOG_FILE = "logentries.log";

    private final File file;

    private AndroidLogger(File file) {
        this.file = file;
    }

    /**
     * Every argument but context is ignored; the real client sends logs out.
     */
    public static AndroidLogger createInstance(Context context, boolean useHttpPost, boolean useSsl,
            boolean isUsingDataHub, String dataHubAddress, int dataHubPort, String token,
            boolean logHostName) throws IOException {
        return new AndroidLogger(new File(context.getFilesDir(), LOG_FILE));
    }

    public void log(String message) throws IOException {
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(message + "\n");
        }
    }
}
