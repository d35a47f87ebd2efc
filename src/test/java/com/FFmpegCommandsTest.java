/*
 * Runs the watermark command built by FFmpegCommands through the ffmpeg program on the test
 * machine, then checks the output's size and sound and a decoded frame.
 */
package com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.lorlatra.videoeditor.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class FFmpegCommandsTest {

    /** A small opaque png is stretched over the whole frame; the sound stays. */
    @Test
    public void watermarkCoversTheWholeFrameAndKeepsTheSound() throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        File video = TestMedia.video(dir, "in.mp4", 320, 240, 1, true);
        File png = new File(dir, "mark.png");
        BufferedImage mark = new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                mark.setRGB(x, y, 0xFFFF0000);
            }
        }
        ImageIO.write(mark, "png", png);
        File out = new File(dir, "out.mp4");
        run(FFmpegCommands.buildWatermarkCommand(video.getPath(), png.getPath(), out.getPath()));

        assertArrayEquals(new int[]{320, 240}, TestMedia.size(out));
        assertTrue(TestMedia.hasAudio(out));
        File frame = new File(dir, "frame.png");
        run(new String[]{"ffmpeg", "-y", "-i", out.getPath(), "-frames:v", "1", frame.getPath()});
        // Pixel (310, 230) lies well outside where an unscaled 40 by 30 mark could reach from the
        // top-left, so red there means the mark was stretched. The test asks only for mostly red
        // with little green, which leaves room for encoding loss.
        int corner = ImageIO.read(frame).getRGB(310, 230);
        assertTrue(((corner >> 16) & 0xFF) > 200 && ((corner >> 8) & 0xFF) < 60);
    }

    private static void run(String[] cmd) throws IOException, InterruptedException {
        assertEquals("ffmpeg", cmd[0]);
        // Input from /dev/null keeps ffmpeg from waiting on the console; stderr is merged and
        // discarded so that a full pipe cannot block it.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectInput(new File("/dev/null"))
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Any non-zero exit fails the test.
        assertEquals(0, p.waitFor());
    }
}
