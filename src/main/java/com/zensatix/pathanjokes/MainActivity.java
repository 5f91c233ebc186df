package com.zensatix.pathanjokes;

import android.app.ListActivity;
import android.os.Bundle;

/**
 * Launcher screen: the list of images. Each row's button opens Download_And_Share_Activity.
 */
public class MainActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One row per entry of Excercise_Adapter12.imageLinks (71); more rows would throw there.
        setListAdapter(new Excercise_Adapter12(this, new String[71]));
    }
}
