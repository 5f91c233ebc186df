/*
 * Shows one item picked by the integer extra "post" from a fixed list of remote URLs: onCreate
 * turns post into imageUrl, shows a Fresco preview of it, and wires every button before any tap
 * can happen. Tapping the buffer image plays the same URL in a VideoView behind a blocking dialog
 * that the prepare or error callback closes. The download button runs DownloadFileAsync, which
 * writes the item to a file whose name is built from post, and its onPostExecute sets
 * DownloadChecker to 1 only when the copy succeeds. Each share handler rebuilds that same path
 * from post and sends it with an ACTION_SEND intent, but only once DownloadChecker reads 1. The
 * download's progress dialog is an Activity managed dialog: showDialog in onPreExecute makes
 * onCreateDialog assign mProgressDialog, which onProgressUpdate later writes to.
 */
package com.zensatix.pathanjokes;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * All state lives in instance fields, so a new instance, for example after rotation, starts with
 * DownloadChecker at 0 and asks for a fresh download even when the file from an earlier one is
 * still on disk.
 */
public class Download_And_Share_Activity extends Activity {
    Button ShareImage;
    /**
     * Indexed by post, so post must lie from 0 to 70 for these 71 entries; any other value throws
     * ArrayIndexOutOfBoundsException in onCreate. Entries are in string order of their file names,
     * so index 1 is p10, not p2.
     */
    String[] link =
            {

                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp1.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp10.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp11.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp12.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp13.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp14.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp15.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp16.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp17.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp18.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp19.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp2.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp20.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp21.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp22.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp23.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp24.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp25.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp26.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp27.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp28.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp29.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp3.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp30.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp31.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp32.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp33.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp34.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp35.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp36.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp37.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp38.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp39.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp4.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp40.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp41.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp42.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp43.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp44.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp45.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp46.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp47.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp48.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp49.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp5.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp50.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp51.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp52.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp53.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp54.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp55.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp56.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp57.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp58.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp59.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp6.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp60.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp61.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp62.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp63.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp64.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp65.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp66.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp67.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp68.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp69.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp7.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp70.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp71.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp8.jpg?alt=media&token=TOKEN_PLACEHOLDER",
                    "https://firebasestorage.googleapis.com/v0/b/demo-bucket.appspot.com/o/Patthan%20Joke%2Fp9.jpg?alt=media&token=TOKEN_PLACEHOLDER",
            };
    /**
     * The share field is bound to R.id.whatsapp and its handler repeats Share_image_WhatsApp line
     * for line; download is bound to R.id.downloads.
     */
    Button share, download;
    /**
     * Starts at 0 as an int field default and becomes 1 only after a download that returned no
     * error; all share paths compare it with 1.
     */
    int DownloadChecker;
    /**
     * Rebuilt from post by every share handler just before use, so it only ever holds the path of
     * the most recent share.
     */
    File f = null;
    File file;
    /**
     * The Twitter field is bound to the view R.id.FaceBook and its click calls
     * Share_image_Twitter.
     */
    Button SetWalpaper, WhatsApp, Twitter, IstaGram;
    /**
     * Rebuilt on each share, so no extras or target package carry over from the previous share.
     */
    Intent shareImageIntent;
    ImageView imageBuffer;
    VideoView videoview;
    /**
     * A new dialog is made on each tap of imageBuffer; the prepared and error listeners close
     * whichever one this field holds when they fire.
     */
    ProgressDialog pDialog;
    /**
     * Set once in onCreate and read by the preview, the video player and startDownload.
     */
    String imageUrl;

    /**
     * The Fresco preview of imageUrl; it is hidden once the video is prepared so the video shows
     * instead.
     */
    public SimpleDraweeView imageCopy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has to run before the window flags and the content view are touched.
        super.onCreate(savedInstanceState);
        // Full screen is requested only on versions before API 28 (P); newer versions keep the
        // default window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The layout must be set before the findViewById calls below, or they all return null and
        // the listener setup fails.
        setContentView(R.layout.download_share);
        videoview = findViewById(R.id.VideoView);
        imageBuffer = findViewById(R.id.imageBuffer);
        ShareImage = findViewById(R.id.ShareImage);
        WhatsApp = findViewById(R.id.WhatsApp);
        Twitter = findViewById(R.id.FaceBook);
        IstaGram = findViewById(R.id.IstaGram);
        download = findViewById(R.id.downloads);
        share = findViewById(R.id.whatsapp);
        // A missing extra yields 0, so the activity falls back to the first entry of link.
        post = getIntent().getIntExtra("post", 0);
        // imageUrl is the single source for everything on this screen: the still preview, the video
        // URI and the download URL all read it.
        imageUrl = link[post];

        imageCopy = findViewById(R.id.imagePlan);
        // This gives the view a plain controller; the controller built below replaces it.
        imageCopy.setImageURI(imageUrl);


        // A controller with auto play makes animated images such as GIFs start playing as soon as
        // they load, which the plain setImageURI call does not do.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(imageUrl)
                .setAutoPlayAnimations(true)
                .build();
        imageCopy.setController(controller);
        // Tapping the buffer image is what starts video playback. The image hides itself, a
        // blocking progress dialog appears, and the VideoView is pointed at the same imageUrl.
        imageBuffer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A GONE view takes no taps, so playback can be started only once for each
                // instance of this screen.
                imageBuffer.setVisibility(View.GONE);

                pDialog = new ProgressDialog(Download_And_Share_Activity.this);
                pDialog.setTitle("After Buffer Auto Play");
                pDialog.setMessage("Buffering...");
                // Indeterminate is turned off, yet no progress is ever set on this dialog; it only
                // shows the buffering text.
                pDialog.setIndeterminate(false);
                // The dialog cannot be cancelled, so it stays up until onPrepared or onError
                // dismisses it.
                pDialog.setCancelable(false);
                pDialog.show();
                // Close the progress bar when the video cannot be prepared. This is registered
                // before setVideoURI, which can report an error at once. Returning false lets the
                // VideoView report the error as well.
                videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        pDialog.dismiss();
                        return false;
                    }
                });
                try {
                    // The controller gives play, pause and seek controls; anchoring it to
                    // videoview places them over the video.
                    MediaController mediacontroller = new MediaController(
                            Download_And_Share_Activity.this);
                    mediacontroller.setAnchorView(videoview);
                    Uri video = Uri.parse(imageUrl);
                    videoview.setMediaController(mediacontroller);
                    // Preparing runs asynchronously, and its callbacks are posted to the UI
                    // thread, so they cannot fire before this click handler returns.
                    videoview.setVideoURI(video);
                } catch (Exception e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }

                // Focus on the video view lets it and its media controller receive key events.
                videoview.requestFocus();
                // Registering after setVideoURI is still in time, because the prepared callback
                // cannot run until this click handler has finished on the UI thread.
                videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    // Close the progress bar and play the video
                    @Override
                    public void onPrepared(MediaPlayer mp) {

                        pDialog.dismiss();
                        // Playback starts before the preview is hidden, so the first frame
                        // replaces the preview image.
                        videoview.start();
                        imageCopy.setVisibility(View.GONE);
                    }
                });
            }
        });

        // Each tap starts another download of the same URL into the same file.
        download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startDownload();
            }
        });
        // Sharing is gated on the flag because the file on disk exists only after a download
        // succeeds.
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (DownloadChecker == 1) {
                    // This must match the path written in doInBackground; with post 5 both give
                    // /sdcard/downloadedfile5.gif.
                    f = new File("/sdcard/downloadedfile" + post + ".gif");
                    shareImageIntent = new Intent(Intent.ACTION_SEND);
                    shareImageIntent.setType("image/*");
                    shareImageIntent.setPackage("com.whatsapp");
                    Uri uri = Uri.fromFile(f);
                    // The file is passed as a file scheme Uri in EXTRA_STREAM; the receiving app
                    // opens it from that path.
                    shareImageIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(shareImageIntent,
                            "Share Image"));
                } else {
                    // Shown whenever no download has succeeded on this instance, including after a
                    // failed one.
                    Toast.makeText(Download_And_Share_Activity.this,
                            "Download Song First", Toast.LENGTH_SHORT).show();
                }

            }
        });
        ShareImage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                Share_image();
            }
        });
        WhatsApp.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                Share_image_WhatsApp();
            }
        });

        Twitter.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                Share_image_Twitter();
            }
        });
        IstaGram.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                Share_image_Instagram();
            }
        });

    }

    /**
     * Same gate, path and intent as the share button's handler: checks DownloadChecker, rebuilds f
     * from post and sends it to one package through a chooser.
     */
    public void Share_image_WhatsApp() {
        if (DownloadChecker == 1) {
            f = new File("/sdcard/downloadedfile" + post + ".gif");
            shareImageIntent = new Intent(Intent.ACTION_SEND);
            shareImageIntent.setType("image/*");
            shareImageIntent.setPackage("com.whatsapp");
            Uri uri = Uri.fromFile(f);
            shareImageIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareImageIntent, "Share Image"));
        } else {
            Toast.makeText(Download_And_Share_Activity.this, "Download Song First", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the other share methods, this one names one activity class with setClassName, so the
     * intent goes only to that component rather than to any activity of the package.
     */
    public void Share_image_Twitter() {
        if (DownloadChecker == 1) {
            f = new File("/sdcard/downloadedfile" + post + ".gif");
            shareImageIntent = new Intent(Intent.ACTION_SEND);
            shareImageIntent.setType("image/*");
            shareImageIntent.setClassName("com.twitter.android",
                    "com.twitter.android.PostActivity");
            Uri uri = Uri.fromFile(f);
            shareImageIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareImageIntent, "Share Image"));
        } else {
            Toast.makeText(Download_And_Share_Activity.this, "Download Song First", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as Share_image_WhatsApp except for the package passed to setPackage.
     */
    public void Share_image_Instagram() {
        if (DownloadChecker == 1) {
            f = new File("/sdcard/downloadedfile" + post + ".gif");
            shareImageIntent = new Intent(Intent.ACTION_SEND);
            shareImageIntent.setType("image/*");
            shareImageIntent.setPackage("com.instagram.android");
            Uri uri = Uri.fromFile(f);
            shareImageIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareImageIntent, "Share Image"));
        } else {
            Toast.makeText(Download_And_Share_Activity.this, "Download Song First", Toast.LENGTH_SHORT).show();
        }
    }

    public void Share_image() {
        if (DownloadChecker == 1) {
            f = new File("/sdcard/downloadedfile" + post + ".gif");
            shareImageIntent = new Intent(Intent.ACTION_SEND);
            shareImageIntent.setType("image/*");
            Uri uri = Uri.fromFile(f);
            shareImageIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareImageIntent, "Share Image"));
        } else {
            Toast.makeText(Download_And_Share_Activity.this, "Download Song First", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Assigned only in onCreateDialog and written by onProgressUpdate; it is set before any
     * progress arrives because onPreExecute calls showDialog first.
     */
    private ProgressDialog mProgressDialog;

    /**
     * The same id is passed to showDialog, onCreateDialog and dismissDialog; they must agree for
     * the dialog to be both created and closed.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

    private Button startBtn;

    /**
     * Downloads whatever item is currently shown, since imageUrl was fixed from post in onCreate.
     * Each tap starts a new task.
     */
    private void startDownload() {
        new DownloadFileAsync().execute(imageUrl);
    }

    /**
     * The type parameters are the URL to fetch, the percentage as text, and the result, which is
     * null on success or the exception text on failure.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // On the first call this makes onCreateDialog build mProgressDialog; later calls reuse
            // that same dialog.
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        @Override
        protected String doInBackground(String... aurl) {
            // Holds the byte count of the last read, or -1 at end of stream.
            int count;

            try {

                // Only the first argument is used, and startDownload always passes exactly one.
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();

                // getContentLength returns -1 when the server sends no length, which turns off the
                // percentage below.
                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                // The body is read through url.openStream, a separate request from conexion, which
                // is used only for the length.
                InputStream input = new BufferedInputStream(url.openStream());
                // FileOutputStream replaces any file already at this path, so downloading the same
                // post again overwrites the earlier copy.
                OutputStream output = new FileOutputStream("/sdcard/downloadedfile" + post + ".gif");

                // Each read fills at most these 1024 bytes, and only count of them are written.
                byte data[] = new byte[1024];

                long total = 0;

                // A read may return fewer bytes than the buffer holds; the loop ends only on -1.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // The percentage is the bytes read so far times 100, divided by the length the
                    // server reported. For example, 512 of 2048 bytes gives 51200 / 2048 = 25.
                    // total is a long so the multiplication cannot overflow int on large files.
                    // The result is cast back to int because onProgressUpdate parses it with
                    // Integer.parseInt. Without a known length (-1, as when chunked) no percentage
                    // is published.
                    if (lenghtOfFile > 0)
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                // Flush and close run only on the normal path. An exception anywhere in the try
                // skips them and lands in the catch, which hands it on to onPostExecute.
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                // The exception text becomes the result, which tells onPostExecute the download
                // failed.
                return e.toString();
            }
            // The result is null only when the whole file was written.
            return null;

        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Runs on the UI thread, so the dialog can be updated directly here.
            Log.d("ANDRO_ASYNC", progress[0]);
            // Progress values are whole numbers from 0 to 100, matching the dialog's default
            // maximum of 100.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String error) {
            // This is paired with showDialog in onPreExecute and uses the same id, so the download
            // dialog is closed before the flag is set.
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
            // This runs on the UI thread after doInBackground returns. Every share handler checks
            // this flag and shows the "Download Song First" toast until it reads 1. A failed
            // download may have cut short the file, so it sets the flag back to 0.
            if (error == null) {
                DownloadChecker = 1;
            } else {
                DownloadChecker = 0;
                Toast.makeText(Download_And_Share_Activity.this, "Download failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called by showDialog only the first time this id is used; the dialog it returns is then kept
     * and shown again on later calls, so mProgressDialog keeps pointing at the same object.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS:
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Downloading file..");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // The download dialog cannot be cancelled, so it stays up until onPostExecute
                // dismisses it.
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                // Any other id gets no dialog.
                return null;
        }
    }
    /**
     * Set from the intent in onCreate; it picks the entry of link and is also part of the download
     * file name that every share handler rebuilds.
     */
    int post;
}
