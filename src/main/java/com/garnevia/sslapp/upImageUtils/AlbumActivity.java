/*
 * Reads every image path from the media store and shows them in a multi-choice list. When the done
 * button is pressed, it replaces the contents of Bimp.tempSelectBitmapHB with the checked paths,
 * in list order, before returning RESULT_OK.
 */
package com.garnevia.sslapp.upImageUtils;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garnevia.sslapp.R;

import java.util.ArrayList;

/**
 * 相册多选: 列出相册中的图片,点"完成"后把选中的路径放进Bimp.tempSelectBitmapHB并返回RESULT_OK
 */
public class AlbumActivity extends Activity {
    private final ArrayList<String> paths = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // Only the DATA column is requested, so column 0 is the file path, and DATE_ADDED DESC
        // puts the newest images first. A null cursor leaves the list empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        list = (ListView) findViewById(R.id.album_list);
        // Multiple-choice mode makes the ListView track checked positions itself, and the done
        // handler reads them back.
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        findViewById(R.id.album_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first means an earlier pick never mixes in. If nothing is checked, the
                // list ends empty and RESULT_OK is still returned.
                Bimp.tempSelectBitmapHB.clear();
                SparseBooleanArray checked = list.getCheckedItemPositions();
                for (int i = 0; i < paths.size(); i++) {
                    // Positions that were never touched read as false, and each position indexes
                    // paths because the adapter shows that same list.
                    if (checked.get(i)) {
                        Bimp.tempSelectBitmapHB.add(new Bimp.ImageItem(paths.get(i)));
                    }
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
