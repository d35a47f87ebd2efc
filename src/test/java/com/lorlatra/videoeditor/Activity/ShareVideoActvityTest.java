package com.lorlatra.videoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.AppPaths;
import com.lorlatra.videoeditor.R;
import com.lorlatra.videoeditor.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareVideoActvityTest {

    @Test
    public void showsSizeAndDurationAndMoreSharesAContentStream() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Video Editor/" + AppPaths.editorFolderName);
        dir.mkdirs();
        File video = TestMedia.video(dir, "Trim_clip_10-00_01-Jan.mp4", 320, 240, 2, true);
        AppPaths.currentPath = video.getPath();
        AppPaths.currentTitle = video.getName();

        ActivityController<ShareVideoActvity> controller = Robolectric.buildActivity(ShareVideoActvity.class).create();
        ShareVideoActvity share = controller.get();
        // The banner stand-in answers "no ad" on the main looper: loading shows until then.
        assertEquals(View.VISIBLE, share.findViewById(R.id.dLoading).getVisibility());
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, share.findViewById(R.id.dLoading).getVisibility());
        assertEquals(video.getName(), text(share, R.id.dVideoTitle));
        assertEquals(video.length() / 1024 + " KB", text(share, R.id.txtsize));
        assertEquals(AppPaths.formatDuration(Math.round(TestMedia.duration(video) * 1000)), text(share, R.id.dVideoDuration));

        share.findViewById(R.id.ll_more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(share.getPackageName() + ".provider", stream.getAuthority());
    }

    private String text(ShareVideoActvity share, int id) {
        return ((TextView) share.findViewById(id)).getText().toString();
    }
}
