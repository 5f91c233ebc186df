package com.zensatix.pathanjokes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Random;

/**
 * The jobs of shared/JOBS.md, each started from the launcher activity. Firebase Storage is the
 * stand-in in stubs/, run as a process of its own; /sdcard on this machine is the device's storage.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * The order matters: the share test pairs entry i with targets[i], and the
     * share-before-download test expects one toast per entry.
     */
    private static final int[] SHARE_BUTTONS = {
            R.id.whatsapp, R.id.WhatsApp, R.id.FaceBook, R.id.IstaGram, R.id.ShareImage};

    /**
     * Static because class-level setup and teardown share it; served objects are looked up under
     * it by the name taken from the request path.
     */
    private static Path served;
    private static Process storage;

    @BeforeClass
    public static void startStorage() throws Exception {
        served = Paths.get("target/storage");
        Files.createDirectories(served.resolve("Patthan Joke"));
        // The fixed seed gives the same 100,000 bytes on every run; the download test compares the
        // saved file with this file on disk, not with the array.
        byte[] image = new byte[100_000];
        new Random(7).nextBytes(image);
        Files.write(served.resolve("Patthan Joke/p10.jpg"), image);
        new File("/sdcard").mkdirs();
        // Launches the source file with the running JVM's own java binary; output goes to a log
        // file, so the child never blocks on a pipe nobody reads.
        storage = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/FirebaseStorage.java", served.toString())
                .redirectErrorStream(true).redirectOutput(new File("target/firebase-storage.log")).start();
        // Polls every 200 ms for up to 60 s; the first connection that succeeds means the server
        // is listening, and the try block closes that probe socket.
        for (long end = System.currentTimeMillis() + 60_000; ; Thread.sleep(200)) {
            try (Socket ignored = new Socket("127.0.0.1", 443)) {
                return;
            } catch (IOException notYet) {
                // Fails at once if the child process has exited, rather than waiting out the full
                // minute.
                assertTrue("storage stand-in did not start", storage.isAlive() && System.currentTimeMillis() < end);
            }
        }
    }

    @AfterClass
    public static void stopStorage() {
        storage.destroy();
    }

    @Test
    public void browseListsEveryImageLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.getListView();
        Excercise_Adapter12 adapter = (Excercise_Adapter12) main.getListAdapter();

        // Only the rows that fit on screen are laid out, so this is the index of the last visible
        // row, not of row 70; child index matches adapter position because the list starts at the
        // top.
        int last = list.getChildCount() - 1;

        assertEquals(71, adapter.getCount());
        // Needs at least two laid-out rows, so the check below does not always land on row 0.
        assertTrue(last > 0);
        assertTrue(asksFor(list.getChildAt(last).findViewById(R.id.imagePlan), adapter.imageLinks[last]));
    }

    @Test
    public void openShowsTheTappedRowFullScreen() {
        Download_And_Share_Activity screen = openRow(1);

        // Row 1 maps to link index 1, the p10.jpg object, which is the only file the server holds.
        assertEquals(1, screen.post);
        assertTrue(screen.link[1].contains("p10.jpg"));
        assertTrue(asksFor(screen.findViewById(R.id.imagePlan), screen.link[1]));
    }

    @Test
    public void playBuffersThenStartsTheVideo() {
        Download_And_Share_Activity screen = openRow(1);
        screen.findViewById(R.id.imageBuffer).performClick();

        assertEquals(View.GONE, screen.findViewById(R.id.imageBuffer).getVisibility());
        ProgressDialog buffering = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(buffering.isShowing());
        assertEquals("Buffering...", shadowOf(buffering).getMessage().toString());
        ShadowVideoView video = shadowOf(screen.videoview);
        assertEquals(screen.link[1], video.getVideoURIString());

        // Robolectric never prepares media on its own, so the test fires the prepared callback by
        // hand; it passes null as the player.
        video.getOnPreparedListener().onPrepared(null);

        assertFalse(buffering.isShowing());
        assertTrue(screen.videoview.isPlaying());
        assertEquals(View.GONE, screen.findViewById(R.id.imagePlan).getVisibility());
    }

    @Test
    public void playOfALinkThatCannotBePreparedClosesTheBufferingDialog() {
        Download_And_Share_Activity screen = openRow(1);
        screen.findViewById(R.id.imageBuffer).performClick();
        ProgressDialog buffering = (ProgressDialog) ShadowDialog.getLatestDialog();

        // The error callback is fired by hand with an unknown-error code and extra 0, as no real
        // playback happens.
        shadowOf(screen.videoview).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);

        assertFalse(buffering.isShowing());
    }

    @Test
    public void shareBeforeDownloadOnlyAsksForTheDownload() {
        Download_And_Share_Activity screen = openRow(1);
        for (int button : SHARE_BUTTONS) {
            screen.findViewById(button).performClick();
            assertEquals("Download Song First", ShadowToast.getTextOfLatestToast());
        }

        // The toast count is global, so a total of five proves each tap showed exactly one toast
        // and nothing else showed any.
        assertEquals(SHARE_BUTTONS.length, ShadowToast.shownToastCount());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void downloadSavesTheServedFile() throws Exception {
        File saved = new File("/sdcard/downloadedfile1.gif");
        // Removes any file left by an earlier test, so a leftover file cannot pass the comparison;
        // delete simply returns false if the file is absent.
        saved.delete();
        Download_And_Share_Activity screen = openRow(1);

        ProgressDialog progress = download(screen);

        assertArrayEquals(Files.readAllBytes(served.resolve("Patthan Joke/p10.jpg")), Files.readAllBytes(saved.toPath()));
        assertEquals("Downloading file..", shadowOf(progress).getMessage().toString());
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
    }

    @Test
    public void failedDownloadKeepsSharingLocked() throws Exception {
        Download_And_Share_Activity screen = openRow(0); // p1.jpg is not in the stand-in's folder

        download(screen);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        // After a failed download, sharing must still be locked, the same as before any download.
        screen.findViewById(R.id.ShareImage).performClick();

        assertEquals("Download Song First", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void shareAfterDownloadSendsTheFileToEachApp() throws Exception {
        Download_And_Share_Activity screen = openRow(1);
        download(screen);
        // A package, or package/class where the button names one activity; null for any app
        String[] targets = {"com.whatsapp", "com.whatsapp",
                "com.twitter.android/com.twitter.android.PostActivity", "com.instagram.android", null};

        for (int i = 0; i < SHARE_BUTTONS.length; i++) {
            screen.findViewById(SHARE_BUTTONS[i]).performClick();
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/*", send.getType());
            assertEquals(Uri.parse("file:///sdcard/downloadedfile1.gif"), send.getParcelableExtra(Intent.EXTRA_STREAM));
            // Buttons that name one activity set a component; the others set only a package, or
            // neither for the general share.
            String sentTo = send.getComponent() == null ? send.getPackage()
                    : send.getComponent().getPackageName() + "/" + send.getComponent().getClassName();
            assertEquals(targets[i], sentTo);
        }
    }

    /** Starts the app's launcher activity and taps row's button, as a user opens an image. */
    private static Download_And_Share_Activity openRow(int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // In the list each row's R.id.downloads button opens the image; the same id is the
        // Download button on the detail screen.
        main.getListView().getChildAt(row).findViewById(R.id.downloads).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Download_And_Share_Activity.class.getName(), opened.getComponent().getClassName());
        // Robolectric records the started intent instead of launching it, so the detail screen is
        // built from that intent here.
        return Robolectric.buildActivity(Download_And_Share_Activity.class, opened).setup().get();
    }

    /** Taps Download and runs the main looper until the task has closed its dialog. */
    private static ProgressDialog download(Download_And_Share_Activity screen) throws InterruptedException {
        screen.findViewById(R.id.downloads).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The download runs off the main thread and posts its updates to the main looper, so each
        // pass idles the looper; the loop waits up to 30 s, sleeping 50 ms between passes.
        for (long end = System.currentTimeMillis() + 30_000; progress.isShowing(); Thread.sleep(50)) {
            assertTrue("download did not finish", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return progress;
    }

    /** The URI that a SimpleDraweeView's controller fetches is part of the controller's description. */
    private static boolean asksFor(View imagePlan, String url) {
        // The controller has no getter for its URI, so the test looks for the URL in its toString
        // text.
        return ((SimpleDraweeView) imagePlan).getController().toString().contains(url);
    }
}
