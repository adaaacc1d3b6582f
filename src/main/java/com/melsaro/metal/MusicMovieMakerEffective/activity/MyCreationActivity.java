/*
 * Lists the saved results in the app folder on external storage and opens SaveActivity on the
 * tapped one, passing its path as Intent.EXTRA_TEXT. onCreate builds two parallel lists in one
 * pass: the File objects in creations and their names for the adapter. Because both lists are
 * filled together, one list position indexes both.
 */
package com.melsaro.metal.MusicMovieMakerEffective.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melsaro.metal.MusicMovieMakerEffective.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppConfig;

/**
 * Lists the videos and GIFs saved in the app folder (Video_*.mp4 / Video_*.gif) and shows the
 * tapped one on the saved-result screen.
 */
public class MyCreationActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public ArrayList<File> creations = new ArrayList<File>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        ListView listView = (ListView) findViewById(R.id.creationList);
        listView.setEmptyView(findViewById(R.id.emptyText));
        ArrayList<String> names = new ArrayList<String>();
        // listFiles returns null when the folder is missing or unreadable; the list then stays
        // empty and emptyText shows.
        File[] files = new File(Environment.getExternalStorageDirectory(), AppConfig.appFolderName).listFiles();
        if (files != null) {
            // File objects sort by path, so within one folder they sort by name as plain text:
            // Video_1.mp4 comes before Video_2.gif, and Video_10 before Video_2.
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName();
                if (name.startsWith("Video_") && (name.endsWith(".mp4") || name.endsWith(".gif"))) {
                    creations.add(file);
                    names.add(name);
                }
            }
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SaveActivity.class);
        // The index comes from the position in the name list, which is valid because creations and
        // names grow together.
        intent.putExtra(Intent.EXTRA_TEXT, creations.get(position).getPath());
        startActivity(intent);
    }
}
