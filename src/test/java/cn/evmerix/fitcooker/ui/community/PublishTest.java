/*
 * Drives publishing a post end to end on a Robolectric phone. photo() writes solid-colour PNGs
 * into the public Pictures folder so the image picker lists them, and publishScreen() opens the
 * compose screen from the community tab. The single test picks two of three photos, adds a hot
 * topic and a newly created one, and publishes. It then checks the stored post, the uploaded
 * bytes, the daily task log and the row in the square. boot() runs before each test and shutdown()
 * after it.
 */
package cn.evmerix.fitcooker.ui.community;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import cn.evmerix.fitcooker.Phone;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.oss.OssUploadsService;
import cn.evmerix.fitcooker.service.PublishTaskService;
import cn.evmerix.fitcooker.ui.MainActivity;
import cn.evmerix.fitcooker.ui.community.fragment.SquareFragment;
import cn.evmerix.fitcooker.view.communityItemView.CommunityItemView;
import standin.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Publishing a post: text, photos from the picker uploaded to the storage stand-in, topics picked and
 * created, then the post on the server and in the square, and the daily task done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PublishTest {

    @Before
    public void boot() {
        Phone.boot();
    }

    @After
    public void down() {
        Phone.shutdown();
    }

    /**
     * Writes a 64x48 bitmap filled with one colour as a PNG. Different colours give different file
     * bytes, which is what lets the test match each upload back to its source file.
     */
    static File photo(String name, int color) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result is ignored because mkdirs returns false when the folder already exists, which
        // is also fine here.
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        // Try-with-resources closes the stream, so the file is complete before the picker reads
        // it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The publish screen opened from the community tab's add button. */
    static PublishCommunityActivity publishScreen(MainActivity main) {
        // Called before the tap, so the service is in place when the publish screen first starts.
        Phone.bindable(OssUploadsService.class);
        Phone.tap(Social.community(main).add);
        return Phone.next(main, PublishCommunityActivity.class);
    }

    @Test
    public void aPostWithPhotosAndTopicsIsUploadedPublishedShownAndCountsForTheDailyTask() throws Exception {
        File red = photo("red.png", Color.RED), blue = photo("blue.png", Color.BLUE);
        // Green is written but never selected, so the picker lists one file that must not be
        // uploaded.
        photo("green.png", Color.GREEN);
        final MainActivity main = CommunityTest.signedIn();
        final PublishCommunityActivity publish = publishScreen(main);
        Phone.type(publish.etCommunityContent, "今天的早饭");

        // Position 0 of the photo list is the cell that opens the picker.
        Phone.tap(Social.at(publish.rvPhoto, 0));
        ImgSelActivity picker = Phone.next(publish, ImgSelActivity.class);
        GridView grid = picker.findViewById(R.id.stub_grid);
        for (int i = 0; i < picker.images.size(); i++) {
            // Clicks every listed image except the green one, passing the index as both position
            // and id, so red and blue end up selected.
            if (!picker.images.get(i).endsWith("green.png")) grid.performItemClick(grid.getChildAt(i), i, i);
        }
        Phone.tap(picker.btnConfirm);
        Phone.result(publish, picker);
        assertEquals(2, publish.mAdapter.photos.size());
        // Two photos plus one more item make three: 2 + 1 = 3.
        assertEquals(3, publish.mAdapter.getItemCount());

        Phone.tap(publish.tvAddTag);
        final AddTagActivity hot = Phone.next(publish, AddTagActivity.class);
        Phone.waitUntil("hot topics", () -> hot.hotListAdapter.entities.size() == 3);
        Phone.tap(Social.at(hot.recyclerView, 0));
        Phone.result(publish, hot);
        Phone.tap(publish.tvAddTag);
        final AddTagActivity create = Phone.next(publish, AddTagActivity.class);
        Phone.type(create.etQuery, "早");
        // A partial query finds the one existing topic, while the new name finds nothing, and that
        // empty result is where createTitle is used.
        Phone.waitUntil("found", () -> create.searchListAdapter.entities.size() == 1);
        Phone.type(create.etQuery, "新话题");
        Phone.waitUntil("nothing found", () -> create.searchListAdapter.entities.isEmpty());
        Phone.tap(create.createTitle);
        Phone.result(publish, create);
        // The chosen hot topic is put at the start of the text box, ahead of the typed words.
        assertTrue(publish.etCommunityContent.getText().toString().startsWith("#早餐#"));
        assertTrue(publish.etCommunityContent.getText().toString().contains("#新话题#"));

        Phone.tap(publish.getBaseHeadView().headRightButton);
        // Upload and publish finish asynchronously, so the test polls until the screen closes.
        Phone.waitUntil("published", () -> publish.isFinishing());
        assertEquals(publish.getString(R.string.Successful), Phone.toast());
        JsonObject post = Store.all("publications").get(0);
        // Only the typed words come back as content, so the topic markers in the box were sent as
        // tags, not as text.
        assertEquals("今天的早饭", post.get("content").getAsString().trim());
        JsonArray medias = post.getAsJsonArray("medias");
        assertEquals(2, medias.size());
        Set<String> uploaded = new HashSet<>();
        for (JsonElement m : medias) {
            String key = m.getAsJsonObject().get("uri").getAsString();
            // The key must look like image-YYYY-MM-DD-u1_<digits>_<four digits>.png, for example
            // image-2000-01-02-u1_17_0042.png.
            assertTrue(key, key.matches("image-\\d{4}-\\d\\d-\\d\\d-u1_\\d+_\\d{4}\\.png"));
            // ISO-8859-1 maps each byte to exactly one char, so the stored bytes compare exactly
            // as strings, and the sets ignore upload order.
            uploaded.add(new String(Store.objects.get(key), "ISO-8859-1"));
        }
        Set<String> files = new HashSet<>();
        for (File f : new File[]{red, blue}) files.add(new String(Files.readAllBytes(f.toPath()), "ISO-8859-1"));
        assertEquals(files, uploaded);
        assertEquals(2, post.getAsJsonArray("tags").size());
        // Exactly one topic of that name shows that creating it did not store it twice.
        assertEquals(1, Store.where("topics", "name", "新话题").size());

        // The task service is run explicitly, then the test polls until one log exists for user 1
        // and task 1.
        Phone.runServices(PublishTaskService.class);
        Phone.waitUntil("daily task", () -> Store.where("taskLogs", "userId", 1, "taskId", 1).size() == 1);

        SquareFragment square = CommunityTest.square(main, 1);
        CommunityItemView row = Social.row(square.recyclerView, 0);
        assertTrue(row.publishContent.getText().toString().contains("#早餐#"));
        assertTrue(row.publishContent.getText().toString().contains("#新话题#"));
        assertEquals(View.VISIBLE, row.img4.getVisibility());
        assertEquals(View.VISIBLE, row.img5.getVisibility());
    }
}
