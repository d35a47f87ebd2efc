package com.lorlatra.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.AppPaths;
import com.lorlatra.videoeditor.Activity.SavedItemActivity;
import com.lorlatra.videoeditor.Activity.VideoEditorActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test media made with the machine's ffmpeg, probed with ffprobe, and made known to Robolectric's
 * MediaMetadataRetriever (which stands in for the device's decoder).
 */
public final class TestMedia {
    private TestMedia() {
    }

    /** Makes a test-pattern video (with a tone when audio is true) and registers its metadata. */
    public static File video(File dir, String name, int width, int height, double seconds, boolean audio) {
        File out = new File(dir, name);
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=size=" + width + "x" + height + ":rate=25:duration=" + seconds));
        if (audio) {
            cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "aac"));
        }
        cmd.addAll(Arrays.asList("-c:v", "libx264", "-pix_fmt", "yuv420p", "-g", "25", out.getPath()));
        run(cmd.toArray(new String[0]));
        register(out);
        return out;
    }

    /**
     * Opens the editor on the video (storage granted), as the gallery does, taps the tool at the
     * menu position and returns the screen that it starts.
     */
    public static <T extends Activity> T openTool(File video, int position, Class<T> screen) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class,
                new Intent().putExtra("videofilename", video.getPath())).setup().get();
        editor.gridMenu.performItemClick(null, position, position);
        return Robolectric.buildActivity(screen, shadowOf(editor).getNextStartedActivity()).setup().get();
    }

    /** Presses Done on a tool screen and runs the main looper until its job closed the progress dialog. */
    public static void pressDone(Activity screen, BooleanSupplier dialogShowing) {
        shadowOf(screen).clickMenuItem(R.id.done);
        waitFor(() -> !dialogShowing.getAsBoolean(), 120000);
    }

    /** Checks that the screen opened the album at the tab. */
    public static void assertAlbumTab(Activity screen, int tab) {
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(SavedItemActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(tab, album.getIntExtra("Value", -1));
    }

    /** Checks that the screen opened the album's video tab; returns its output, in the edited-video folder. */
    public static File editedVideo(Activity screen) {
        assertAlbumTab(screen, 0);
        File out = new File(AppPaths.outputPath);
        assertEquals(new File(AppPaths.editorDir), out.getParentFile());
        return out;
    }

    /** Makes a tone as an audio file (the extension picks the format). */
    public static File tone(File dir, String name, double seconds) {
        File out = new File(dir, name);
        run("ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, out.getPath());
        return out;
    }

    /** Tells Robolectric's retriever the file's duration, size and a first frame, as a device would. */
    public static void register(File file) {
        String path = file.getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(Math.round(duration(file) * 1000)));
        int[] size = size(file);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(size[0]));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(size[1]));
        Bitmap frame = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        for (long t : new long[]{-1, 0, 1}) {
            ShadowMediaMetadataRetriever.addFrame(path, t, frame);
        }
    }

    /** Makes FileProvider find this test's storage: it keeps the first root it read for good. */
    public static void forgetSharedRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Duration in seconds, from ffprobe. */
    public static double duration(File file) {
        return Double.parseDouble(probe(file, "format=duration", null).trim());
    }

    /** Width and height of the first video stream. */
    public static int[] size(File file) {
        String[] wh = probe(file, "stream=width,height", "v:0").trim().split("[,x\\s]+");
        return new int[]{Integer.parseInt(wh[0]), Integer.parseInt(wh[1])};
    }

    public static boolean hasAudio(File file) {
        return !probe(file, "stream=codec_type", "a").trim().isEmpty();
    }

    /** Runs the main looper until the condition holds (background ffmpeg work posts back to it). */
    public static void waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static String probe(File file, String entries, String streams) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error"));
        if (streams != null) {
            cmd.addAll(Arrays.asList("-select_streams", streams));
        }
        cmd.addAll(Arrays.asList("-show_entries", entries, "-of", "csv=p=0", file.getPath()));
        return run(cmd.toArray(new String[0]));
    }

    private static String run(String... cmd) {
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new AssertionError(String.join(" ", cmd) + ": " + out);
            }
            return out;
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
