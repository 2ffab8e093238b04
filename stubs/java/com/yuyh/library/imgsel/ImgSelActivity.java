// Stand-in for ImageSelector (com.yuyh.imgsel), which no registry here serves: a picker over the device's images
// (MediaStore, Pictures, DCIM) that returns the chosen paths as extra "result", cropped when asked.
package com.yuyh.library.imgsel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.evmerix.fitcooker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ImgSelActivity extends Activity {
    public static final String INTENT_RESULT = "result";
    public static ImgSelConfig config;
    public static ArrayList<String> remembered = new ArrayList<>();

    public ImgSelConfig mConfig;
    public List<String> images = new ArrayList<>();
    public ArrayList<String> selected = new ArrayList<>();
    public boolean showCamera;
    public BaseAdapter mAdapter;
    public Button btnConfirm;

    public static void startActivity(Activity activity, ImgSelConfig config, int requestCode) {
        ImgSelActivity.config = config;
        activity.startActivityForResult(new Intent(activity, ImgSelActivity.class), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stub_img_sel);
        mConfig = config;
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(mConfig.statusBarColor);
        }
        findViewById(R.id.stub_title_bar).setBackgroundColor(mConfig.titleBgColor);
        ImageView back = (ImageView) findViewById(R.id.stub_back);
        back.setImageResource(mConfig.backResId);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.stub_title);
        title.setText(mConfig.title);
        title.setTextColor(mConfig.titleColor);
        btnConfirm = (Button) findViewById(R.id.stub_confirm);
        btnConfirm.setBackgroundColor(mConfig.btnBgColor);
        btnConfirm.setTextColor(mConfig.btnTextColor);
        btnConfirm.setVisibility(mConfig.multiSelect ? View.VISIBLE : View.GONE);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        if (mConfig.multiSelect && mConfig.rememberSelected) {
            selected.addAll(remembered);
        }
        showCamera = mConfig.needCamera && new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(getPackageManager()) != null;

        GridView grid = (GridView) findViewById(R.id.stub_grid);
        mAdapter = new GridAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClick(position);
            }
        });
        updateConfirm();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            loadImages();
        }
    }

    public final void loadImages() {
        Set<String> found = new LinkedHashSet<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                found.add(cursor.getString(0));
            }
            cursor.close();
        }
        addImageFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found);
        addImageFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found);
        images.clear();
        images.addAll(found);
        mAdapter.notifyDataSetChanged();
    }

    public final void addImageFiles(File dir, Set<String> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addImageFiles(file, found);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                found.add(file.getAbsolutePath());
            }
        }
    }

    public final void onCellClick(int position) {
        if (showCamera && position == 0) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
            }
            return;
        }
        String path = images.get(showCamera ? position - 1 : position);
        if (!mConfig.multiSelect) {
            selected.clear();
            selected.add(path);
            done();
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < mConfig.maxNum) {
            selected.add(path);
        } else {
            Toast.makeText(this, getString(R.string.stub_img_sel_max, mConfig.maxNum), Toast.LENGTH_SHORT).show();
        }
        mAdapter.notifyDataSetChanged();
        updateConfirm();
    }

    public final void updateConfirm() {
        btnConfirm.setText(getString(R.string.stub_img_sel_confirm, selected.size(), mConfig.maxNum));
        btnConfirm.setEnabled(!selected.isEmpty());
    }

    public final void openCamera() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            loadImages();
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an output file the camera hands back its picture as the "data" bitmap.
        if (requestCode == 3 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            // Only the small thumbnail the camera hands back is saved here, unlike ImageSelector,
            // which gives the camera an output file and keeps the full-size photo.
            String path = save((Bitmap) data.getExtras().get("data"), "camera");
            if (path != null) {
                if (!mConfig.multiSelect) {
                    selected.clear();
                }
                selected.add(path);
                done();
            }
        }
    }

    public final void done() {
        ArrayList<String> result = new ArrayList<>(selected);
        if (mConfig.needCrop && result.size() == 1) {
            result.set(0, crop(result.get(0)));
        }
        remembered = new ArrayList<>(selected);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_RESULT, result));
        finish();
    }

    /**
     * Centre crop to aspectX:aspectY scaled to outputX x outputY; an image that can't be decoded is
     * returned as it is.
     */
    public final String crop(String path) {
        // This stub crops the image itself, in place of the system crop activity that
        // ImageSelector starts with these aspect and output sizes.
        Bitmap source;
        try (FileInputStream in = new FileInputStream(path)) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return path;
        }
        if (source == null) {
            return path;
        }
        int width = Math.min(source.getWidth(), source.getHeight() * mConfig.aspectX / mConfig.aspectY);
        int height = width * mConfig.aspectY / mConfig.aspectX;
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        String saved = save(Bitmap.createScaledBitmap(cropped, mConfig.outputX, mConfig.outputY, true), "crop");
        return saved != null ? saved : path;
    }

    public final String save(Bitmap bitmap, String prefix) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(getCacheDir(), prefix + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    public class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(ImgSelActivity.this).inflate(R.layout.stub_img_sel_item, parent, false);
            ImageView image = (ImageView) view.findViewById(R.id.stub_image);
            CheckBox check = (CheckBox) view.findViewById(R.id.stub_check);
            if (showCamera && position == 0) {
                image.setImageResource(android.R.drawable.ic_menu_camera);
                check.setVisibility(View.GONE);
                return view;
            }
            String path = images.get(showCamera ? position - 1 : position);
            mConfig.loader.displayImage(ImgSelActivity.this, path, image);
            check.setVisibility(mConfig.multiSelect ? View.VISIBLE : View.GONE);
            check.setChecked(selected.contains(path));
            return view;
        }
    }
}
