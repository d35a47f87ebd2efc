package com;

import java.util.ArrayList;

/**
 * Argument lists for the machine's ffmpeg (see Jni.FFmpegCmd): the merge steps and the watermark.
 */
public class FFmpegCommands {

    /**
     * Re-encodes start..start+duration of a clip to size ("WxH", letterboxed) at 30 fps with
     * stereo 44.1 kHz AAC, so that every clip of a merge can be joined. Its first audio stream is
     * the clip's own sound, or silence when the clip has none.
     */
    public static String[] buildClipCommands(String clip, String start, String duration, String size, String output) {
        String[] wh = size.split("x");
        String box = wh[0] + ":" + wh[1];
        return new String[]{
                "ffmpeg", "-y",
                "-ss", start, "-t", duration, "-i", clip,
                "-f", "lavfi", "-i", "anullsrc=channel_layout=stereo:sample_rate=44100",
                "-map", "0:v:0", "-map", "0:a:0?", "-map", "1:a:0", "-shortest",
                "-vf", "scale=" + box + ":force_original_aspect_ratio=decrease,pad=" + box
                        + ":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=30",
                "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p",
                "-c:a", "aac", "-ar", "44100", "-ac", "2",
                output
        };
    }

    /**
     * Joins clips made by buildClipCommands, in order, with the concat filter (video and first
     * audio stream of each).
     */
    public static String[] buildMergeCommands(ArrayList<String> encodedPaths, String output) {
        ArrayList<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-y");
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < encodedPaths.size(); i++) {
            cmd.add("-i");
            cmd.add(encodedPaths.get(i));
            filter.append('[').append(i).append(":v:0][").append(i).append(":a:0]");
        }
        filter.append("concat=n=").append(encodedPaths.size()).append(":v=1:a=1[v][a]");
        String[] tail = {"-filter_complex", filter.toString(), "-map", "[v]", "-map", "[a]",
                "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac", output};
        for (String arg : tail) {
            cmd.add(arg);
        }
        return cmd.toArray(new String[0]);
    }

    /**
     * Lays the png, stretched to the video's frame, over the whole video; any audio is copied.
     */
    public static String[] buildWatermarkCommand(String input, String overlayPng, String output) {
        return new String[]{
                "ffmpeg", "-y", "-i", input, "-i", overlayPng,
                "-filter_complex", "[1:v][0:v]scale2ref=w=iw:h=ih[mark][base];[base][mark]overlay=0:0[out]",
                "-map", "[out]", "-map", "0:a?", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "copy",
                output
        };
    }
}
