/*
 * Exercises three picture flows against the stub server, which setUp resets to its seed before
 * every test so replies and picks from one test never show in another. The case dialogue test
 * signs in, loads a case, opens the reply screen and hands its result back by hand so the dialogue
 * reloads. The apply-rights test drives the action sheet through the sheet helper and feeds album
 * and camera results back the same way. The album picker tests install Photos as the MediaStore
 * provider, so the picker lists seven seeded images in two albums.
 */
package com.meltabex.ggwqls;

import static com.meltabex.ggwqls.StubSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltabex.ggwqls.activity.ApplyRightsActivity;
import com.meltabex.ggwqls.activity.LocalAlbumActivity;
import com.meltabex.ggwqls.activity.MyReplyActivity;
import com.meltabex.ggwqls.activity.personalcenter.MyCaseDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Case dialogue and reply, apply rights, album picker. */
@RunWith(HttpLegacyTestRunner.class)
public class PicturesTest {

    /** Host data: the device's photos, five in Camera and two in Screenshots. */
    public static class Photos extends ContentProvider {
        /**
         * Created in onCreate with a null path, so the table lives only in memory.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT, bucket_display_name TEXT, date_added INTEGER)");
            // Rows 1 to 5 go to bucket 100, Camera, and rows 6 and 7 to bucket 200, Screenshots;
            // date_added equals the id, so p7 is newest overall and p5 is newest in Camera.
            for (int i = 1; i <= 7; i++) {
                db.execSQL("INSERT INTO images VALUES (?, ?, ?, ?, ?)", new Object[]{i, "/sdcard/DCIM/p" + i + ".jpg",
                        i <= 5 ? "100" : "200", i <= 5 ? "Camera" : "Screenshots", i});
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores the Uri and passes no grouping, so every MediaStore query runs against the
            // images table with the caller's projection, selection and sort order.
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The picker only reads, so the write methods change nothing and report no rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Starts the server JVM on first use, then resets it to its seed.
        startServer();
    }

    /**
     * Counts adapter items rather than child views, so it works before the list has been laid out.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount();
    }

    @Test
    public void caseDialogueShowsTheCaseAndAReplyAfterReload() throws Exception {
        // Signs in as the certified lawyer before the case screen loads.
        signIn(LAWYER_PHONE, PASSWORD);
        final MyCaseDetailActivity dialogue = launch(MyCaseDetailActivity.class, new Intent().putExtra("id", "1"));
        final TextView text = dialogue.findViewById(R.id.nd_text);
        // The case body arrives asynchronously; waitFor idles the main looper until the text view
        // is filled.
        waitFor("case", () -> text.length() > 0);
        assertEquals("房东以墙面污损为由扣下全部押金。", text.getText().toString());
        assertEquals(2, ((GridView) dialogue.findViewById(R.id.case_gridview)).getAdapter().getCount());
        final ListView lines = dialogue.findViewById(R.id.case_listview);
        assertEquals(1, rows(lines));
        // The single seeded line shows its c1 layout; the reply added later is checked for c2.
        assertEquals(View.VISIBLE, lines.getAdapter().getView(0, null, lines).findViewById(R.id.c1).getVisibility());

        // Compares layout edges: the right title text must start at or after the back arrow's
        // right edge, so the two don't overlap.
        assertTrue("回复 covers the back arrow", dialogue.title.textView_right.getLeft() >= dialogue.title.imageView_left.getRight());
        dialogue.title.textView_right.performClick();
        // nextStarted waits for the intent and consumes it; follow then builds the reply activity
        // from that intent.
        Intent open = nextStarted(dialogue);
        MyReplyActivity reply = follow(open);
        // Sending with empty text is refused with a toast; the same button succeeds once text is
        // set.
        reply.findViewById(R.id.r_send).performClick();
        waitForToast("请输入内容");
        ((EditText) reply.findViewById(R.id.r_text)).setText("我会先联系房东协商。");
        reply.findViewById(R.id.r_send).performClick();
        waitForToast("回复成功");
        // Robolectric records the result but does not deliver it; receiveResult hands code 222
        // back on the same intent, after which the test expects the dialogue to reload from 1 line
        // to 2.
        assertEquals(222, shadowOf(reply).getResultCode());
        shadowOf(dialogue).receiveResult(open, 222, null);
        waitFor("reply in the dialogue", () -> rows(lines) == 2);
        View mine = lines.getAdapter().getView(1, null, lines);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.c2).getVisibility());
        assertEquals("我会先联系房东协商。", ((TextView) mine.findViewById(R.id.mine_text)).getText().toString());
    }

    /** Picks the action sheet's item with this text. */
    private static void sheet(String item) {
        // Looks only in the latest dialog shown; each child of lLayout_content is cast to
        // TextView, so the sheet must hold only text items, and a missing label fails the test.
        LinearLayout items = ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (item.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        fail("no sheet item " + item);
    }

    @Test
    public void applyRightsCountsTextAndAddsAlbumAndCameraPictures() throws Exception {
        ApplyRightsActivity apply = Robolectric.buildActivity(ApplyRightsActivity.class).setup().get();
        assertEquals("申请维权", ((TextView) apply.findViewById(R.id.bar_title)).getText().toString());
        ((EditText) apply.findViewById(R.id.et_content)).setText("房东不退押金");
        // The counter shows characters typed out of 500: the six-character text gives 6/500.
        assertEquals("6/500", ((TextView) apply.findViewById(R.id.count_num)).getText().toString());
        // The picture cells are the children of horizontalLv's first child; there is one cell at
        // first, the one clicked to open the sheet.
        final ViewGroup pictures = (ViewGroup) ((ViewGroup) apply.findViewById(R.id.horizontalLv)).getChildAt(0);
        assertEquals(1, pictures.getChildCount());

        pictures.getChildAt(0).findViewById(R.id.square_image_iv).performClick();
        sheet("从相册选择");
        Intent album = nextStarted(apply);
        assertEquals(LocalAlbumActivity.class.getName(), album.getComponent().getClassName());
        // Two album paths added to the one cell make three; the album screen itself is never run
        // here.
        shadowOf(apply).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectList",
                new ArrayList<>(Arrays.asList("/sdcard/DCIM/p1.jpg", "/sdcard/DCIM/p2.jpg"))));
        assertEquals(3, pictures.getChildCount());

        // Clicking the last cell, index 2, opens the sheet again, this time for the camera.
        pictures.getChildAt(2).findViewById(R.id.square_image_iv).performClick();
        sheet("拍照");
        Intent camera = nextStarted(apply);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("the camera app can only be handed a content Uri", "content", output.getScheme());
        // Writing through the resolver plays the camera app's part, filling the file behind the
        // content Uri.
        try (OutputStream photo = apply.getContentResolver().openOutputStream(output)) {
            photo.write("jpeg".getBytes());
        }
        shadowOf(apply).receiveResult(camera, Activity.RESULT_OK, null);
        // The fourth cell appears after the result, and the toast carries the file path after its
        // prefix; reading that path back shows the Uri and the path name one file.
        assertEquals(4, pictures.getChildCount());
        String captured = ShadowToast.getTextOfLatestToast().replace("captured path is;", "");
        assertEquals("jpeg", new String(Files.readAllBytes(Paths.get(captured))));
    }

    /** Opens the picker on the Camera album and returns it. */
    private static LocalAlbumActivity openCameraAlbum() {
        // Registers Photos under the MediaStore authority so the picker's queries reach the seeded
        // table.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        LocalAlbumActivity picker = launch(LocalAlbumActivity.class,
                LocalAlbumActivity.newIntent(Robolectric.setupActivity(Activity.class), 2, new ArrayList<String>()));
        final ListView albums = picker.findViewById(R.id.album_list);
        assertEquals(2, rows(albums));
        // Newest first: the screenshots were added last.
        assertEquals("Camera(5)", ((TextView) albums.getAdapter().getView(1, null, albums).findViewById(R.id.album_name)).getText().toString());
        // Row 1 is Camera; clicking it switches the picker to the photo grid, which is awaited by
        // its view id.
        albums.performItemClick(null, 1, albums.getAdapter().getItemId(1));
        waitFor("photos", () -> picker.findViewById(R.id.album_photos) != null);
        return picker;
    }

    @Test
    public void albumPickerTakesUpToFourAndReturnsThemOnDone() {
        LocalAlbumActivity picker = openCameraAlbum();
        GridView photos = picker.findViewById(R.id.album_photos);
        assertEquals(5, photos.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            // Each click selects one photo; the fifth is refused with the limit toast, leaving
            // four selected.
            photos.getAdapter().getView(i, null, photos).findViewById(R.id.select_sign).performClick();
        }
        assertEquals("图片不得超过4张", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.select_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(4, shadowOf(picker).getResultIntent().getStringArrayListExtra("selectList").size());
        // Grid position 0, clicked first, is p5 under the newest-first order, and it leads the
        // returned list.
        assertEquals("/sdcard/DCIM/p5.jpg", shadowOf(picker).getResultIntent().getStringArrayListExtra("selectList").get(0));
    }

    @Test
    public void albumRowKeepsItsOwnThumbnailWhenReused() {
        List<Runnable> thumbnails = new ArrayList<>();
        // Collects the thumbnail AsyncTasks instead of running them, so the test chooses the order
        // they finish in.
        ShadowPausedAsyncTask.overrideExecutor(thumbnails::add);
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        LocalAlbumActivity picker = launch(LocalAlbumActivity.class,
                LocalAlbumActivity.newIntent(Robolectric.setupActivity(Activity.class), 2, new ArrayList<String>()));
        ListView albums = picker.findViewById(R.id.album_list);
        // Drops the tasks queued while the activity laid out its list, leaving only the two queued
        // below.
        thumbnails.clear();
        View row = albums.getAdapter().getView(0, null, albums);
        // Reusing the row for position 1 queues a second task for the same ImageView: index 0 is
        // for album 0, index 1 for album 1.
        albums.getAdapter().getView(1, row, albums);
        Bitmap second = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        ShadowMediaStore.setStubBitmapForThumbnails(second);
        // The newer task finishes first with a 2x2 bitmap, then the stale one with a 1x1 bitmap;
        // idling the main looper delivers both results.
        thumbnails.get(1).run();
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        thumbnails.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        // The row must still show the 2x2 bitmap, so the stale result for position 0 must not
        // overwrite it.
        assertSame(second, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.album_image)).getDrawable()).getBitmap());
    }

    @Test
    public void albumPickerCancelReturnsNothing() {
        LocalAlbumActivity picker = openCameraAlbum();
        GridView photos = picker.findViewById(R.id.album_photos);
        // One photo is selected so that cancel has something to discard.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.select_sign).performClick();
        picker.findViewById(R.id.select_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        // Cancel gives no result intent at all, not an empty list.
        assertNull(shadowOf(picker).getResultIntent());
        assertTrue(picker.isFinishing());
    }
}
