package com;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Folders, output names and the selected time range that the screens share.
 */
public class AppPaths {
    public static String editorFolderName = "Edited Video";
    public static String snapshotFolderName = "SnapShot";
    public static String convertFolderName = "Converted";
    public static String audioFolderName = "Audio";
    public static String tempFolderName = "temp";

    /** External storage root and the app's folders below "Video Editor", set by the editor. */
    public static String storageRoot;
    public static String editorDir;
    public static String snapshotDir;
    public static String convertDir;
    public static String audioFolder;

    public static String outputName;
    public static String outputPath;
    public static String outputFileBase;
    /** The file that ShareVideoActvity shows, and its title. */
    public static String currentPath;
    public static String currentTitle;
    public static String pendingInput;

    /** The range chosen on the trim timeline, in seconds. */
    public static float startTime;
    public static float endTime;
    public static float duration;
    public static float outputDuration;
    public static float outputWidth;
    public static float outputHeight;
    /** The length that the editor's in-place tools (convert, split) give FFmpegCmd, set to 0. */
    public static float ffmpegDuration;
    public static float offsetX;
    public static float offsetY;
    public static float playheadLeft;

    public static ArrayList<String> imagePaths = new ArrayList<>();
    public static ArrayList<String> savedPaths = new ArrayList<>();
    public static ArrayList<String> pendingPaths = new ArrayList<>();
    public static ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Milliseconds as m:ss, or h:mm:ss from one hour on.
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Creates a folder given relative to external storage, such as "/Video Editor/Audio".
     */
    public static void createFolder(String relativePath) {
        prepareFolder(new File(Environment.getExternalStorageDirectory(), relativePath));
    }

    public static void prepareFolder(File folder) {
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * Creates the image folder when missing and reads its images into imagePaths, by name.
     */
    public static void createFolder(File folder) {
        prepareFolder(folder);
        imagePaths.clear();
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                imagePaths.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
