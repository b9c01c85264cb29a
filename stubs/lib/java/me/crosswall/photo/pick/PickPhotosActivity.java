package me.crosswall.photo.pick;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.crosswall.photo.pick.model.Photo;

/**
 * Stand-in for the crosswall picker's screen: a grid of the device's photos (from MediaStore,
 * without GIFs unless asked, with videos unless image-only); a tap returns that photo.
 */
public class PickPhotosActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent config = getIntent();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Pick a photo");
        title.setTextColor(0xffffffff);
        title.setTextSize(20);
        title.setPadding(32, 32, 32, 32);
        title.setBackgroundColor(getResources().getColor(config.getIntExtra(PickConfig.EXTRA_TOOLBAR_COLOR, android.R.color.black)));
        root.addView(title);
        GridView grid = new GridView(this);
        grid.setNumColumns(config.getIntExtra(PickConfig.EXTRA_SPAN_COUNT, 3));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick((String) parent.getItemAtPosition(position), config.getBooleanExtra(PickConfig.EXTRA_CHECK_IMAGE, false));
            }
        });
        show(grid, query(config));
    }

    /**
     * The paths of the device's media, newest first.
     */
    private List<String> query(Intent config) {
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + (config.getBooleanExtra(PickConfig.EXTRA_IMAGE_ONLY, true)
                ? "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                : " IN (" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + "," + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")");
        if (!config.getBooleanExtra(PickConfig.EXTRA_SHOW_GIF, false)) {
            selection += " AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='image/gif'";
        }
        List<String> paths = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns.DATA}, selection, null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }

    private void show(GridView grid, List<String> paths) {
        final int size = getResources().getDisplayMetrics().widthPixels / grid.getNumColumns();
        grid.setAdapter(new ArrayAdapter<String>(this, 0, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView cell = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(PickPhotosActivity.this).load(new File(getItem(position))).into(cell);
                return cell;
            }
        });
    }

    /**
     * Returns the photo to the caller; with checkImage, only a file that decodes as an image.
     */
    private void pick(String path, boolean checkImage) {
        if (checkImage) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0) {
                Toast.makeText(this, "This photo cannot be opened", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(PickConfig.EXTRA_PARCELABLE_SINGLE_ITEM, new Photo(path)));
        finish();
    }
}
