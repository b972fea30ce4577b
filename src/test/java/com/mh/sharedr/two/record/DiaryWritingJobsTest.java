/*
 * Robolectric tests that drive the diary-writing screens as a user would, then check what the
 * server stored through blocking API calls. Each test logs in a phone number no other test here
 * uses and seeds notebooks or orders straight through the API client. Each screen is started with
 * the intent the previous screen recorded. Results are handed back with returnTo, so the calling
 * screen reacts as it would after a real sub-screen. Every click is followed by running the main
 * looper. The photos are real PNG files in the public Pictures folder, so the photo picker lists
 * them. Assertions then reread the cover list, diary detail and photo URLs from the server.
 */
package com.mh.sharedr.two.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.hk.syvevia.model.CaseDetailBean;
import com.hk.syvevia.model.MinDiaryCoverListBean;
import com.hk.syvevia.model.OrderDetailBean;
import com.hk.syvevia.utils.SignUtils;
import com.mh.sharedr.JobTest;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.MainActivity;
import com.mh.sharedr.first.StartActivity;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.ui.record.EditNoteBeforeActivity;
import com.mh.sharedr.first.ui.record.EditNoteLaterActivity;
import com.mh.sharedr.first.widget.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPickerActivity;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DiaryWritingJobsTest extends JobTest {

    // ---- jobs

    @Test
    public void myNotebooksListDeleteAndReload() throws Exception {
        login("13910130001");
        // Two notebooks are created through the API before the screen opens. The list order is not
        // assumed, so both ids are kept to tell later which one remained.
        int first = notebookViaApi(10101, 1, "双眼皮"), second = notebookViaApi(20101, 2, "隆鼻");
        MinNoteBookActivity books = startFromTheRecordTab();
        RecyclerView list = books.findViewById(R.id.recyclview);
        waitFor("two notebooks", () -> list.getAdapter().getItemCount() == 2);
        // Each seeded notebook holds one entry, so its row reads one entry followed by the
        // continue-writing label.
        assertTrue(texts(books.getWindow().getDecorView()).toString().contains("1篇\n续写日记"));

        View top = item(list, 0);
        // The row's tag holds the diary id, which predicts the survivor. If the top row was the
        // first notebook, the second must remain, and the other way round.
        int gone = (int) top.getTag();
        // The long press opens the delete confirmation, which is then answered by its button text
        // once the looper has run.
        top.performLongClick();
        idle();
        click(books, "确定删除");
        waitFor("one notebook left", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The server's cover list must now hold only the notebook that was not deleted.
        assertEquals(gone == first ? second : first, coverIds().get(0).intValue());
        // The cover-list endpoint is the request made to fail for this refresh check.
        assertFailedRefreshEnds(books.findViewById(R.id.smart_refresh), "v2/diary/getDiaryCoverList");
    }

    @Test
    public void newNotebookWithDateProjectDoctorTagsAndThreePhotos() throws Exception {
        login("13910130002");
        List<String> photos = pictures(3);
        // Started directly rather than from the record tab. The add button starts the form for a
        // result, and that intent is kept so the result can be delivered back later.
        MinNoteBookActivity books = start(MinNoteBookActivity.class, null);
        tap(books, R.id.tv_add_notebook);
        IntentForResult next = shadowOf(books).getNextStartedActivityForResult();
        AddNoteBookActivity add = start(AddNoteBookActivity.class, next.intent);
        // Confirming an empty form shows the first missing field. The later taps walk through each
        // check in order: project, doctor, tag, three photos.
        tap(add, R.id.tv_sure);
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());

        // The date has no check of its own. The returned string is the text expected on the list
        // row.
        String day = lastYear(add, R.id.re_select_time);

        tap(add, R.id.tv_select_pro);
        // The project dialog is used only once its third wheel exists.
        waitFor("the project picker", () -> ShadowDialog.getLatestDialog().findViewById(R.id.wheel3) != null);
        Dialog pro = ShadowDialog.getLatestDialog();
        // A tap far below the first wheel moves it one step. The other wheels stay where they
        // start, which gives the project label asserted next.
        tapBelow(pro.findViewById(R.id.wheel1));
        tap(pro, R.id.tv_sure_ad);
        idle();
        assertEquals("假体隆鼻", ((TextView) add.findViewById(R.id.tv_select_pro)).getText().toString());
        tap(add, R.id.tv_sure);
        assertEquals("请选择医生", ShadowToast.getTextOfLatestToast());

        tap(add, R.id.tv_select_dr);
        IntentForResult drPick = shadowOf(add).getNextStartedActivityForResult();
        ChoiceDrListActivity drs = start(ChoiceDrListActivity.class, drPick.intent);
        RecyclerView drList = drs.findViewById(R.id.recyclview);
        waitFor("doctors", () -> drList.getAdapter().getItemCount() > 0);
        assertReadable(drList, 0);
        EditText search = drs.findViewById(R.id.et_search);
        // Focus is set on the view and also in the shadow's record, which is what the activity
        // reads as current focus when the search key is pressed.
        search.requestFocus();
        shadowOf(drs).setCurrentFocus(search);
        search.setText("李");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only one doctor matches the one-character query, and tapping it finishes the doctor
        // screen with its result.
        waitFor("the doctor found", () -> drList.getAdapter().getItemCount() == 1);
        item(drList, 0).performClick();
        returnTo(add, drPick, drs);
        String doctor = ((TextView) add.findViewById(R.id.tv_select_dr)).getText().toString();
        // The label keeps the picked doctor's name, which is later compared with the server's
        // doctor_name.
        assertTrue(doctor, doctor.startsWith("李"));
        tap(add, R.id.tv_sure);
        assertEquals("请添加标签", ShadowToast.getTextOfLatestToast());

        // A tag is chosen, then the picker is reopened and confirmed with nothing chosen, which
        // empties the label and brings the tag error back. The same tag is then chosen again so
        // the saved tags can be compared.
        String tag = chooseTag(add, true);
        assertTrue(tag.length() > 0);
        assertEquals("", chooseTag(add, false)); // chosen again with none: no tag left
        tap(add, R.id.tv_sure);
        assertEquals("请添加标签", ShadowToast.getTextOfLatestToast());
        assertEquals(tag, chooseTag(add, true));

        // Only two of the three photo slots are filled first, so the three-photo check fires.
        // Filling the third slot lets the form submit.
        pick(add, R.id.img_front, photos.get(0));
        pick(add, R.id.img_side, photos.get(1));
        tap(add, R.id.tv_sure);
        assertEquals("请上传三张图片", ShadowToast.getTextOfLatestToast());
        pick(add, R.id.img_side_five, photos.get(2));
        tap(add, R.id.tv_sure);
        waitFor("the notebook sent", add::isFinishing);
        // The form finishes with result code 200, not RESULT_OK, and returnTo passes that code on
        // to the notebook list.
        assertEquals(200, shadowOf(add).getResultCode());

        // The list reloads only after this result is delivered, and then shows the new notebook.
        returnTo(books, next, add);
        RecyclerView list = books.findViewById(R.id.recyclview);
        waitFor("the new notebook listed", () -> list.getAdapter().getItemCount() == 1);
        // The row shows the operation date chosen on the wheel, one year before today.
        assertTrue(shows(books, "手术时间：" + day));
        // The server view of the only notebook: its id comes from the cover list, and the detail
        // gives doctor, tags and the first day's three photos.
        CaseDetailBean.DiaryInfoBean info = diary(coverIds().get(0));
        assertEquals(doctor, info.doctor_name);
        assertEquals(tag, String.join(",", info.main_tags));
        assertStored(info.day_diary_list.get(0).day_diary_pic_list, 3);
        // The cover image equals the first photo of the first day entry.
        assertEquals(info.day_diary_list.get(0).day_diary_pic_list.get(0), covers().get(0).cover_img);
    }

    @Test
    public void doctorsPageByPageAndASearchMayBeScrolledBeforeItsAnswer() {
        ChoiceDrListActivity drs = start(ChoiceDrListActivity.class, null);
        RecyclerView drList = drs.findViewById(R.id.recyclview);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = drs.findViewById(R.id.smart_refresh);
        // Four doctors fill the first page before paging is checked against the doctor-list
        // endpoint.
        waitFor("doctors", () -> count(drList) == 4);
        assertPagedPull(refresh, drList, 2, 2, "v2/doctor/getDoctorList", 4);

        EditText search = drs.findViewById(R.id.et_search);
        shadowOf(drs).setCurrentFocus(search);
        search.setText("李");
        // The search is sent while the list is being scrolled, and the answer must still replace
        // the list with the single match.
        scrollWhile(() -> search.onEditorAction(EditorInfo.IME_ACTION_SEARCH), drList);
        waitFor("the doctor found", () -> count(drList) == 1);
    }

    /** Picks the second hot tag, or none, and returns the form's tag label. */
    private static String chooseTag(AddNoteBookActivity add, boolean any) {
        tap(add, R.id.tv_select_tag);
        IntentForResult tagPick = shadowOf(add).getNextStartedActivityForResult();
        ChoiceTagActivity tags = start(ChoiceTagActivity.class, tagPick.intent);
        TagFlowLayout hot = tags.findViewById(R.id.hot_tagflowlayout);
        // At least two hot tags must be present, because the one at index 1 is clicked.
        waitFor("tags", () -> hot.getChildCount() > 1);
        if (any) hot.getChildAt(1).performClick();
        // Confirming with no tag clicked is accepted and hands back an empty label.
        tap(tags, R.id.tv_sure);
        returnTo(add, tagPick, tags);
        return ((TextView) add.findViewById(R.id.tv_select_tag)).getText().toString();
    }

    @Test
    public void aDateConfirmedWithoutTurningTheWheelIsTheShownOne() {
        AddNoteBookActivity add = start(AddNoteBookActivity.class, null);
        lastYear(add, R.id.re_select_time);
        tap(add, R.id.re_select_time); // opens on today again
        tap(ShadowDialog.getLatestDialog(), R.id.tv_sure_ad);
        // Formatted with the same pattern and ROOT locale as lastYear, so the two dates compare as
        // text.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Calendar.getInstance().getTime());
        assertEquals(today, ((TextView) add.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void dayEntryWithTextDateAndPhotos() throws Exception {
        login("13910130003");
        List<String> photos = pictures(2);
        int older = notebookViaApi(10101, 1, "双眼皮");
        int newer = notebookViaApi(20101, 2, "隆鼻");
        MinNoteBookActivity books = start(MinNoteBookActivity.class, null);
        RecyclerView list = books.findViewById(R.id.recyclview);
        waitFor("two notebooks", () -> list.getAdapter().getItemCount() == 2);
        // The second row is chosen, and its tag is its diary id. The other notebook is kept to
        // check that it stays untouched.
        View second = item(list, 1);
        int chosen = (int) second.getTag(), other = chosen == older ? newer : older;
        second.performClick();
        IntentForResult next = shadowOf(books).getNextStartedActivityForResult();
        // Tapping a row starts the entry screen for a result, carrying that id in the diary_id
        // extra.
        assertEquals(chosen, next.intent.getIntExtra("diary_id", 0));
        AddNoteLaterActivity note = start(AddNoteLaterActivity.class, next.intent);

        // An empty description is refused first.
        tap(note, R.id.tv_sure);
        assertEquals("请输入描述", ShadowToast.getTextOfLatestToast());
        ((EditText) note.findViewById(R.id.et_input)).setText("#消肿#第三天好多了");
        String day = lastYear(note, R.id.tv_time);
        RecyclerView grid = note.findViewById(R.id.recyclerview);
        // The grid is laid out by hand so view holders exist. Position 0 is the add button.
        layout(grid);
        pick(note, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_add), photos.get(0), photos.get(1));
        // Two photos plus the trailing add button make three items.
        waitFor("two thumbnails and the add button", () -> grid.getAdapter().getItemCount() == 3);
        tap(note, R.id.tv_sure);
        waitFor("the entry sent", note::isFinishing);

        returnTo(books, next, note);
        // Returning the result reloads the list, and the row's count goes from one entry to two.
        waitFor("the count reloaded", () -> shows(books, "2篇\n续写日记"));
        CaseDetailBean.DiaryInfoBean info = diary(chosen);
        // Index 1 is the new entry. Index 0 is the first entry that notebookViaApi created with
        // its photos.
        assertEquals("#消肿#第三天好多了", info.day_diary_list.get(1).day_diary_contents);
        // The stored time starts with the chosen yyyy-MM-dd day and may carry a time after it.
        assertTrue(info.day_diary_list.get(1).diary_add_time.startsWith(day));
        assertStored(info.day_diary_list.get(1).day_diary_pic_list, 2);
        // The other notebook still has only its first entry.
        assertEquals(1, diary(other).day_diary_list.size());
    }

    @Test
    public void aPhotoRemovedFromTheEntryIsNotSent() throws Exception {
        login("13910130006");
        List<String> photos = pictures(3);
        int diaryId = notebookViaApi(10101, 1, "双眼皮");
        // Started directly with only the diary_id extra, skipping the notebook list.
        AddNoteLaterActivity note = start(AddNoteLaterActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddNoteLaterActivity.class).putExtra("diary_id", diaryId));
        ((EditText) note.findViewById(R.id.et_input)).setText("换药");
        RecyclerView grid = note.findViewById(R.id.recyclerview);
        layout(grid);
        // All three photos are picked at once, which gives four grid items with the add button.
        pick(note, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_add), photos.toArray(new String[0]));
        // Laid out again because the item count changed and new holders are needed.
        layout(grid);
        // Removing the photo at position 1 leaves two photos and the add button, so three items,
        // and only two uploads reach the server.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.re_remove).performClick();
        idle();
        assertEquals(3, grid.getAdapter().getItemCount());
        tap(note, R.id.tv_sure);
        waitFor("the entry sent", note::isFinishing);
        assertStored(diary(diaryId).day_diary_list.get(1).day_diary_pic_list, 2);
    }

    @Test
    public void preOpNoteFromAnOrder() throws Exception {
        login("13910130004");
        List<String> photos = pictures(3);
        OrderDetailBean.OrderInfoBean order = orderViaApi();
        // the intent ConfirmOrderActivity's "写日记" builds for an order without a diary
        Intent write = new Intent().putExtra("order_id", order.order_id).putExtra("product_id", order.product_list.get(0).product_id);
        // The order's extras are reused in an explicit intent for the pre-op screen.
        EditNoteBeforeActivity before = start(EditNoteBeforeActivity.class, write.setClass(org.robolectric.RuntimeEnvironment.getApplication(), EditNoteBeforeActivity.class));
        pick(before, R.id.img_front, photos.get(0));
        pick(before, R.id.img_side, photos.get(1));
        tap(before, R.id.tv_sure);
        // This screen's three-photo message is worded differently from the notebook form's.
        assertEquals("请完整上传三张图片", ShadowToast.getTextOfLatestToast());
        pick(before, R.id.img_side_five, photos.get(2));
        tap(before, R.id.tv_sure);
        // A one-element array lets the lambda keep the intent it found, since captured locals must
        // be effectively final.
        Intent[] diaryOpened = new Intent[1];
        waitFor("the diary opened", () -> {
            // Every started activity is taken off the queue. Screens started before the diary page
            // are skipped, and polling stops at the first AllDayNoteVtActivity.
            Intent i = shadowOf(before).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(AllDayNoteVtActivity.class.getName())) diaryOpened[0] = i;
            return diaryOpened[0] != null;
        });
        Intent opened = diaryOpened[0];

        AllDayNoteVtActivity page = start(AllDayNoteVtActivity.class, opened);
        RecyclerView days = page.findViewById(R.id.recyclview);
        waitFor("the pre-op entry", () -> days.getAdapter().getItemCount() > 1);
        int diaryId = opened.getIntExtra("diary_id", 0);
        // The order now carries the new diary id, the same one passed to the diary page.
        assertEquals(diaryId, orderViaApi(order.order_id).diary_id);
        // Entry 0 is the pre-op entry with its three photos.
        assertStored(diary(diaryId).day_diary_list.get(0).day_diary_pic_list, 3);
    }

    @Test
    public void postOpNoteFromTheDiaryPage() throws Exception {
        login("13910130005");
        List<String> photos = pictures(1);
        OrderDetailBean.OrderInfoBean order = orderViaApi();
        // The pre-op entry is made through the API, so the page starts with it and the new note
        // lands at index 1.
        int diaryId = preOpViaApi(order);
        // the intent ConfirmOrderActivity's "写日记" builds for an order with a diary
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AllDayNoteVtActivity.class).putExtra("tag", 1)
                .putExtra("diary_id", diaryId).putExtra("order_id", order.order_id).putExtra("product_id", order.product_list.get(0).product_id);
        AllDayNoteVtActivity page = start(AllDayNoteVtActivity.class, open);
        RecyclerView days = page.findViewById(R.id.recyclview);
        waitFor("the pre-op entry", () -> shows(page, "术前"));
        // The count before adding is kept, and the page must end with exactly one more.
        int shown = days.getAdapter().getItemCount();
        tap(page, R.id.tv_add_note);
        Intent next = shadowOf(page).getNextStartedActivity();
        EditNoteLaterActivity later = start(EditNoteLaterActivity.class, next);

        RecyclerView grid = later.findViewById(R.id.recyclerview);
        layout(grid);
        // A photo is picked before any text is typed, so the missing-description message shows
        // even with a photo present.
        pick(later, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_add), photos.get(0));
        tap(later, R.id.tv_sure);
        assertEquals("请输入描述", ShadowToast.getTextOfLatestToast());
        ((EditText) later.findViewById(R.id.et_input)).setText("拆线了");
        tap(later, R.id.tv_sure);
        waitFor("the note sent", later::isFinishing);
        // No result is handed back to the page here, so this count comes from the page reloading
        // by itself after the note is sent.
        waitFor("the diary reloaded", () -> days.getAdapter().getItemCount() == shown + 1);
        assertStored(diary(diaryId).day_diary_list.get(1).day_diary_pic_list, 1);
        assertEquals("拆线了", diary(diaryId).day_diary_list.get(1).day_diary_contents);
    }

    // ---- helpers

    /** Clicks as a user does: ButterKnife's debounce lets one click through per main-looper turn. */
    private static void tap(Object screen, int id) {
        // The looper runs before and after the click, so pending work settles and the next tap is
        // not swallowed.
        idle();
        // Only Dialog and Activity screens work. Any other object fails the cast.
        View v = screen instanceof Dialog ? ((Dialog) screen).<View>findViewById(id) : ((Activity) screen).<View>findViewById(id);
        v.performClick();
        idle();
    }

    /** Opens the date wheel, turns the year back by one and confirms; returns the date now shown. */
    private static String lastYear(Activity screen, int entry) {
        tap(screen, entry);
        Dialog date = ShadowDialog.getLatestDialog();
        // A tap far above the year wheel moves it back one year and leaves month and day at
        // today's.
        tapAbove(date.findViewById(com.hk.syvevia.R.id.wheel_date_picker_year));
        tap(date, R.id.tv_sure_ad);
        // The expected text is today minus one year in yyyy-MM-dd with ROOT locale, compared with
        // the screen's tv_time label.
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(lastYear.getTime());
        assertEquals(day, ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
        return day;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so posted UI work finishes before a test looks
        // at views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MinNoteBookActivity startFromTheRecordTab() {
        start(StartActivity.class, null);
        // MainActivity is started only after StartActivity has cached the project categories.
        waitFor("the project categories cached", () -> PrefsCache.getInstance().getProject() != null);
        MainActivity main = start(MainActivity.class, null);
        // The record tab is switched to first, and its add-note button then starts the notebook
        // list.
        tap(main, R.id.activity_record);
        idle();
        tap(main, R.id.tv_add_note);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MinNoteBookActivity.class.getName(), next.getComponent().getClassName());
        return start(MinNoteBookActivity.class, next);
    }

    /** Small PNGs in the device's Pictures folder, where the picker looks. */
    private static List<String> pictures(int n) throws Exception {
        // mkdirs returns false without error when the folder already exists.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        List<String> out = new ArrayList<>();
        for (int k = 0; k < n; k++) {
            BufferedImage im = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            // All 64*48 = 3072 pixels are filled by index: x % 64 is the column and x / 64 the
            // row. The colour steps by 0x202020 per image, so k = 1 gives 0x5386B9.
            for (int x = 0; x < 64 * 48; x++) im.setRGB(x % 64, x / 64, 0x336699 + k * 0x202020);
            // The nanoTime suffix keeps names distinct across calls, so files from earlier calls
            // are not overwritten.
            File f = new File(dir, "p" + k + "_" + System.nanoTime() + ".png");
            ImageIO.write(im, "png", f);
            out.add(f.getAbsolutePath());
        }
        return out;
    }

    /** Taps the entry view, chooses the paths on the picker screen and hands its result back. */
    private static void pick(Activity screen, int entry, String... paths) {
        pick(screen, (View) screen.findViewById(entry), paths);
    }

    private static void pick(Activity screen, View entry, String... paths) {
        idle();
        entry.performClick();
        idle();
        // The entry view starts the picker for a result, and its intent is kept for returnTo.
        IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        PhotoPickerActivity picker = start(PhotoPickerActivity.class, asked.intent);
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        for (String p : paths) {
            // Each path is matched against the grid's items and its cell is clicked. A path
            // missing from the grid is skipped without error.
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (p.equals(grid.getAdapter().getItem(i))) grid.performItemClick(null, i, i);
            }
        }
        // The done button's text starts with the number chosen, so two paths look for "完成(2/".
        click(picker, "完成(" + paths.length + "/");
        returnTo(screen, asked, picker);
    }

    private static void returnTo(Activity caller, IntentForResult asked, Activity callee) {
        // The callee must already be finishing. Its result code and data are then delivered to the
        // caller for the original request intent.
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(asked.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    private static void click(Activity activity, String textStart) {
        View hit = null;
        for (View v : activity.getWindow().getDecorView().getTouchables()) {
            // The loop does not stop at a match, so the last touchable TextView starting with the
            // text wins.
            if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(textStart)) hit = v;
        }
        // When nothing matches, the message lists the window's texts to show what was on screen.
        if (hit == null) throw new AssertionError("no " + textStart + " in " + texts(activity.getWindow().getDecorView()));
        hit.performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        // Searches depth-first in child order and returns the first view of the type, or null.
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void layout(RecyclerView rv) {
        // An exact 1080 by 1920 measure and layout lets a RecyclerView with no window still bind
        // its visible holders.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    private static View item(RecyclerView rv, int position) {
        layout(rv);
        // Throws a NullPointerException if the position was not laid out within that area.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapAbove(View wheel) {
        touch(wheel, -2000);
    }

    private static void tapBelow(View wheel) {
        touch(wheel, 2000);
    }

    private static void touch(View wheel, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart make a tap, not a drag. The y value is
        // relative to the wheel, so plus or minus 2000 lands far below or above it.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** Each URL answers the bytes of a compressed photo. */
    private static void assertStored(List<String> urls, int count) throws Exception {
        assertEquals(count, urls.size());
        for (String u : urls) {
            try (InputStream in = new URL(u).openStream()) {
                // Reading one byte shows the URL serves a non-empty body, since read returns -1 on
                // an empty one.
                assertTrue(u, in.read() >= 0);
            }
        }
    }

    private static Map<String, RequestBody> photoParts(int n) throws Exception {
        Map<String, RequestBody> parts = new HashMap<>();
        for (String p : pictures(n)) {
            File f = new File(p);
            // The key closes the part name's quotes and adds a filename attribute, so each photo
            // goes as a file part under resFile[] named after its file.
            parts.put("resFile[]\";filename=\"" + f.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), f));
        }
        return parts;
    }

    private static int notebookViaApi(int categoryId, int doctorId, String tag) throws Exception {
        Map<String, RequestBody> parts = photoParts(3);
        // Every seeded notebook uses the same fixed operation date and token value.
        parts.put("operate_time", RequestBody.create(null, "2024-05-01"));
        parts.put("category_id", RequestBody.create(null, "" + categoryId));
        parts.put("doctor_id", RequestBody.create(null, "" + doctorId));
        parts.put("tags", RequestBody.create(null, tag));
        parts.put("token", RequestBody.create(null, "t"));
        // Blocks on the first response. Its case_id is the id the cover list reports as diary_id.
        return ApiClient.getService().addNoteBook(parts).toBlocking().first().data.case_id;
    }

    private static List<MinDiaryCoverListBean.DiaryCoverListBean> covers() {
        HashMap<String, Object> map = new HashMap<>();
        // The signature is computed over the map before the token is added, so it covers only the
        // other fields, here none.
        map.put("token", SignUtils.sign(map));
        return ApiClient.getService().getDiaryCoverList(map).toBlocking().first().getData().diary_cover_list;
    }

    private static List<Integer> coverIds() {
        List<Integer> ids = new ArrayList<>();
        for (MinDiaryCoverListBean.DiaryCoverListBean b : covers()) ids.add(b.diary_id);
        return ids;
    }

    private static CaseDetailBean.DiaryInfoBean diary(int diaryId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("diary_id", diaryId);
        // diary_id is put before signing, so it is part of the signed fields.
        map.put("token", SignUtils.sign(map));
        return ApiClient.getService().getCaseDetail(map).toBlocking().first().getData().diary_info;
    }

    /** Orders the first product of a goods item as the product page does. */
    private static OrderDetailBean.OrderInfoBean orderViaApi() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("product_id", 1001);
        params.put("token", SignUtils.sign(params));
        // order_id arrives as text and is parsed before the order detail is fetched.
        return orderViaApi(Integer.parseInt(ApiClient.getService().createOrder(params).toBlocking().first().getData().order_id));
    }

    private static OrderDetailBean.OrderInfoBean orderViaApi(int orderId) {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("order_id", orderId);
        parms.put("token", SignUtils.sign(parms));
        return ApiClient.getService().getOrderDetail(parms).toBlocking().first().getData().order_info;
    }

    private static int preOpViaApi(OrderDetailBean.OrderInfoBean order) throws Exception {
        // Uses the order's first product and three new photos. The returned case_id serves as the
        // diary id.
        return ApiClient.getService().uploadNote(order.order_id, order.product_list.get(0).product_id, "t", photoParts(3)).toBlocking().first().data.case_id;
    }
}
