/*
 * Supplies a list with one image row per position. getView loads the image at the same index of a
 * fixed table of storage download URLs into a Fresco drawee, and wires the row's button to open
 * Download_And_Share_Activity with that index. The row count comes from the string array given to
 * the constructor, while the image comes from imageLinks, so the two arrays are linked only by
 * position. Row views are recycled through a Holder kept in each view's tag, so the layout is
 * inflated and its views looked up once per row view, while the image and click listener are reset
 * on every call.
 */
package com.zensatix.pathanjokes;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * List adapter that shows one remote image per row from a fixed URL table and opens
 * Download_And_Share_Activity for the tapped row.
 */
public class Excercise_Adapter12 extends ArrayAdapter<String> {
    /**
     * Context given by the caller, kept so the row click listener can build and start its Intent
     * after getView has returned.
     */
    Context context;
    /**
     * header and items both refer to the array passed to the constructor, which is also the array
     * ArrayAdapter counts rows from.
     */
    String[] header;
    String[] items;
    File file;
    int addChooser;
    Intent shareImageIntent;
    File imageFile = null;
    /**
     * Each getView call overwrites this with the URL being bound, so it only reflects the last row
     * drawn, and the click listener never reads it.
     */
    String imageUrl;

    /**
     * Row image URLs indexed by list position, ordered by file name as text rather than by number.
     * Position 0 is p1, position 1 is p10, position 10 is p19 and position 11 is p2. The table
     * holds 71 entries, so indexes 0 to 70 are valid.
     */
    String[] imageLinks = {
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp1.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp10.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp11.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp12.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp13.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp14.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp15.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp16.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp17.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp18.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp19.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp2.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp20.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp21.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp22.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp23.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp24.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp25.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp26.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp27.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp28.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp29.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp3.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp30.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp31.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp32.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp33.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp34.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp35.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp36.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp37.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp38.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp39.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp4.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp40.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp41.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp42.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp43.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp44.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp45.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp46.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp47.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp48.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp49.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp5.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp50.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp51.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp52.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp53.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp54.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp55.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp56.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp57.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp58.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp59.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp6.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp60.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp61.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp62.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp63.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp64.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp65.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp66.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp67.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp68.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp69.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp7.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp70.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp71.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp8.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
    "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/Patthan%20Joke%2Fp9.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"};

    /**
     * Field initializers run after the super constructor call, so getContext() already returns the
     * constructor's context when this line executes.
     */
    private LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    /**
     * The resource array sets the row count through ArrayAdapter's getCount. For example, an array
     * of 71 strings gives positions 0 to 70, matching the last index of imageLinks. getView does
     * not call the superclass, so the strings themselves are never bound into a row.
     */
    public Excercise_Adapter12(Context context, String[] resource) {
        super(context, R.layout.twelve_data_model, resource);
        this.header = resource;
        this.context = context;
        this.items = resource;
    }

    /**
     * Builds or recycles the row view for position and binds its image and button. When a
     * convertView is passed in, that same view is returned after rebinding.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder;
        // A null convertView means no recycled row is available, so the layout is inflated with
        // parent but attachToRoot false, letting the ListView attach it while parent layout params
        // still apply.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.twelve_data_model, parent, false);

            holder = new Holder();

            // Both findViewById lookups run only when the row is first inflated. Their results are
            // cached in the holder, so recycled rows skip the view-tree search.
            holder.draweeView = convertView.findViewById(R.id.imagePlan);

            holder.download = convertView.findViewById(R.id.downloads);


            // The else branch below depends on this tag: it casts whatever the recycled view
            // carries back to Holder, so every view it receives must have come through this path.
            convertView.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (Holder) convertView.getTag();
        }

        // Uses the row's own position. If the constructor array is longer than imageLinks, a
        // position of 71 or more throws ArrayIndexOutOfBoundsException here.
        imageUrl = imageLinks[position];
        // setImageURI starts a load for the URL; the controller built below for the same URI then
        // replaces the one this call set.
        holder.draweeView.setImageURI(imageUrl);

        // A fresh controller per bind makes a recycled drawee switch to the new row's URL.
        // setAutoPlayAnimations(true) starts animated images playing as soon as they are decoded.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(imageUrl)
                .setAutoPlayAnimations(true)
                .build();
        // Attaching the controller starts its request and drops whatever controller the recycled
        // drawee carried from its previous row.
        holder.draweeView.setController(controller);

        // open the full screen view for the tapped image
        holder.download.setOnClickListener(new View.OnClickListener() {
                                               // The listener is replaced on every bind, so a
                                               // recycled button never keeps an earlier row's
                                               // index. It captures the final position parameter,
                                               // not the shared imageUrl field, so each button
                                               // sends its own row.
                                               @Override
                                               public void onClick(View v) {


                                                   // Built from the stored context rather than the
                                                   // clicked view, because the adapter holds that
                                                   // context for its whole life.
                                                   Intent mIntent = new Intent(context, Download_And_Share_Activity.class);
                                                   // The row index travels as an int extra under the
                                                   // key "post", and the receiving activity must read
                                                   // that key and type. Tapping row 11, for example,
                                                   // sends 11, which is the p2 entry in imageLinks.
                                                   mIntent.putExtra("post", position);
                                                   context.startActivity(mIntent);

                                               }
                                           }
        );


        // Returns the inflated or recycled view, now bound to this position; the ListView keeps it
        // and may pass it back later as convertView for another row.
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter. One instance lives in each row view's tag
     * for as long as that view exists and is reused across every row the view shows.
     */
    private static class Holder {
        public SimpleDraweeView draweeView;
        public Button download;
    }


}
