package com;

import java.util.ArrayList;

/**
 * The clips of a merge as parallel lists, one entry per clip: path, range in whole seconds,
 * size, and the temp file each clip is encoded to.
 */
public class MergeState {
    public ArrayList<String> clipPaths = new ArrayList<>();
    public ArrayList<Integer> startTimes = new ArrayList<>();
    public ArrayList<Integer> durations = new ArrayList<>();
    public ArrayList<String> encodedPaths = new ArrayList<>();
    public ArrayList<Integer> widths = new ArrayList<>();
    public ArrayList<Integer> heights = new ArrayList<>();
}
