package com;

import java.io.File;
import java.util.Comparator;

/**
 * Orders album files newest first. The app names its outputs "<Prefix>_<name>_HH-mm_dd-MMM.ext":
 * their text order follows the prefix and then the hour before the day, and carries no year, so it
 * says nothing about age. The files are therefore ordered by last-modified time, newest first, and
 * by name when two times are equal.
 */
public class FileNameComparator implements Comparator<File> {

    @Override
    public int compare(File a, File b) {
        int byTime = Long.compare(b.lastModified(), a.lastModified());
        return byTime != 0 ? byTime : a.getName().compareTo(b.getName());
    }
}
