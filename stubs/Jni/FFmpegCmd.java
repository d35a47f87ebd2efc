/*
 * Stand-in for the native FFmpeg library that the app was built against. It runs the machine's
 * own "ffmpeg" program (Debian's ffmpeg package) with the same arguments on a background thread,
 * reports progress from ffmpeg's "time=" output, and success or failure from its exit code.
 */
package Jni;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;

import com.ExtractCallback;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegCmd {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /** Length of the output in seconds, as the screens pass it; progress is reported in seconds. */
    public final float duration;

    public FFmpegCmd(float duration) {
        this.duration = duration;
    }

    /**
     * Runs the command (its first element is the program name) and tells the listener, on the main
     * thread, of each progress step and then of success (exit code 0) or an error.
     */
    public static void exec(final String[] command, final ExtractCallback listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    String[] args = command.clone();
                    args[0] = "ffmpeg";
                    String[] full = new String[args.length + 1];
                    full[0] = args[0];
                    full[1] = "-nostdin";
                    System.arraycopy(args, 1, full, 2, args.length - 1);
                    ProcessBuilder builder = new ProcessBuilder(Arrays.asList(full));
                    builder.redirectErrorStream(true);
                    builder.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
                    Process process = builder.start();
                    Reader reader = new InputStreamReader(process.getInputStream());
                    StringBuilder line = new StringBuilder();
                    int c;
                    while ((c = reader.read()) != -1) {
                        if (c == '\r' || c == '\n') {
                            Matcher m = TIME.matcher(line);
                            if (m.find()) {
                                final float seconds = Integer.parseInt(m.group(1)) * 3600
                                        + Integer.parseInt(m.group(2)) * 60 + Float.parseFloat(m.group(3));
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(seconds);
                                    }
                                });
                            }
                            line.setLength(0);
                        } else {
                            line.append((char) c);
                        }
                    }
                    ok = process.waitFor() == 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean success = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onSuccess();
                        } else {
                            listener.onError(ActivityThread.currentApplication());
                        }
                    }
                });
            }
        }).start();
    }
}
