/*
 * Checks the setup screen, a BasicInfoFragment inside MainActivity, and the other-apps screen
 * against the replacement service. It covers the first notice, the question types, standards and
 * subjects, chapter selection with its code list and question total, changes of language and
 * question type, the start event, and the apps grid that loads off the main thread. The failure
 * tests point the app at a port with no service, a silent socket or bad rows. Most checks read the
 * fragment's static fields.
 */
package info.bks.menu.eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import asmx.AsmxService;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class SetupScreenTest extends AppTestBase {

	@Test
	public void startScreenShowsFirstNoticeAndQuestionTypes() {
		start();
		// Before a subject is picked, the list shows one notice row and the Start button stays
		// disabled.
		assertEquals(1, BasicInfoFragment.listView.getAdapter().getCount());
		assertEquals("Board exam practice for Std 10 to 12", row(0).getTitle());
		assertEquals("New chapters added every week", MainActivity.z_noticeboardMessage2Eng);
		assertEquals(2, BasicInfoFragment.popupQtype.getAdapter().getCount());
		assertEquals("ટૂંકા પ્રશ્નો", BasicInfoFragment.popupQtype.getAdapter().getItem(1));
		assertFalse(BasicInfoFragment.btnStart.isEnabled());
	}

	@Test
	public void serviceUnreachableKeepsThePlaceholders() throws Exception {
		// The service is stopped before the activity starts, so every call made at startup fails.
		stopService();
		start();
		assertEquals(1, BasicInfoFragment.listView.getAdapter().getCount());
		// The placeholders stay: a notice row with a null title, one empty question type and no
		// cached notice flag.
		assertEquals(null, row(0).getTitle());
		assertEquals("", BasicInfoFragment.popupQtype.getAdapter().getItem(0));
		assertEquals(0, MainActivity.z_noticeflag);
	}

	@Test
	public void examModeShowsQuestionCountAndLearningModeHidesIt() {
		start();
		Spinner qsize = (Spinner) main.findViewById(R.id.spinnerqsize);
		// The question-count spinner is hidden in learning mode and shown only in exam mode.
		assertEquals(View.GONE, qsize.getVisibility());
		click(R.id.btnExam);
		assertEquals(1, MainActivity.z_mode);
		assertEquals(View.VISIBLE, qsize.getVisibility());
		// Exam mode starts with a count of 50 until the spinner changes it.
		assertEquals(50, BasicInfoFragment.z_qsize);
		select(qsize, 5);
		assertEquals(5, BasicInfoFragment.z_qsize);
		// The cached notice is shown again.
		assertEquals("Board exam practice for Std 10 to 12", row(0).getTitle());
		click(R.id.btnLearning);
		assertEquals(0, MainActivity.z_mode);
		assertEquals(View.GONE, qsize.getVisibility());
	}

	@Test
	public void standardAndSubjectListTheirChapters() {
		start();
		pickSubject(R.id.ImageStd10, 0);
		// The tapped standard's image and an untapped standard's image are checked by resource id.
		assertEquals(R.drawable.std10, shadowOf(BasicInfoFragment.bStd10.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.std11sem1s, shadowOf(BasicInfoFragment.bStd11S1.getDrawable()).getCreatedFromResId());
		// Std 10 offers three subjects, and position 0 sets the subject code, name and heading.
		assertEquals(3, BasicInfoFragment.popupSubject.getAdapter().getCount());
		assertEquals("1", BasicInfoFragment.z_subjectcode);
		assertEquals("Science", BasicInfoFragment.z_subjectname);
		assertEquals("Subject : Science", BasicInfoFragment.tv_textStd.getText().toString());
		assertEquals(3, BasicInfoFragment.listView.getAdapter().getCount());
		assertEquals("Chemical Reactions", row(0).getTitle());
		// A chapter row's description is its question count: three for the first chapter and one
		// for the third.
		assertEquals("3", row(0).getDesc());
		assertEquals("1", row(2).getDesc());
	}

	@Test
	public void noticeAndNoChapterFoundRowsDoNotToggle() {
		start();
		// Tapping the notice row selects nothing and leaves Start disabled.
		tapChapters(0);
		assertEquals("0", BasicInfoFragment.ChapterSelection[0]);
		assertFalse(BasicInfoFragment.btnStart.isEnabled());
		// Subject position 2 has no chapters, so its only row reads "No Chapter Found" and tapping
		// it selects nothing.
		pickSubject(R.id.ImageStd10, 2);
		assertEquals(1, BasicInfoFragment.listView.getAdapter().getCount());
		assertEquals("No Chapter Found", row(0).getTitle());
		tapChapters(0);
		assertEquals("0", BasicInfoFragment.ChapterSelection[0]);
		assertFalse(BasicInfoFragment.btnStart.isEnabled());
	}

	@Test
	public void chapterSelectionBuildsCodesAndTotal() {
		start();
		pickSubject(R.id.ImageStd10, 0);
		tapChapters(0, 1);
		// Chapters 1 and 2 are joined as the comma list "1,2", and their totals of 3 and 2 add up
		// to 5.
		assertEquals("1,2", BasicInfoFragment.z_chaptercode);
		assertEquals("Total Question : 5", BasicInfoFragment.tv_totquestion.getText().toString());
		assertTrue(BasicInfoFragment.btnStart.isEnabled());
		// Tapping the same rows again deselects them, returning the total to 0 and disabling
		// Start.
		tapChapters(0, 1);
		assertEquals("Total Question : 0", BasicInfoFragment.tv_totquestion.getText().toString());
		assertFalse(BasicInfoFragment.btnStart.isEnabled());
		// One chapter is left selected so the next step shows that changing the standard clears
		// it.
		tapChapters(0);
		// Another standard's chapters start with none selected.
		pickSubject(R.id.ImageStd11S1, 0);
		assertEquals("Total Question : 0", BasicInfoFragment.tv_totquestion.getText().toString());
		assertFalse(BasicInfoFragment.btnStart.isEnabled());
	}

	@Test
	public void aSubjectWithOneChapterCanBeSelected() {
		start();
		pickSubject(R.id.ImageStd11S1, 0);
		assertEquals(1, BasicInfoFragment.listView.getAdapter().getCount());
		tapChapters(0);
		// This subject's single chapter has code "5", and selecting it enables Start.
		assertEquals("5", BasicInfoFragment.z_chaptercode);
		assertTrue(BasicInfoFragment.btnStart.isEnabled());
	}

	@Test
	public void languageClearsTheSelectionAndRedrawsTheChapters() {
		start();
		pickSubject(R.id.ImageStd10, 0);
		tapChapters(0);
		// Changing the language clears the selection and total and reloads the chapter titles in
		// Gujarati.
		select((Spinner) main.findViewById(R.id.spinnerpaper), 1);
		assertEquals(1, MainActivity.z_languagecode);
		assertEquals("0", BasicInfoFragment.ChapterSelection[0]);
		assertEquals("Total Question : 0", BasicInfoFragment.tv_totquestion.getText().toString());
		assertFalse(BasicInfoFragment.btnStart.isEnabled());
		assertEquals("રાસાયણિક પ્રક્રિયાઓ", row(0).getTitle());
	}

	@Test
	public void questionTypeRefetchesTheChapters() {
		start();
		pickSubject(R.id.ImageStd10, 0);
		// Question-type position 1 sets the code, flag and name, and the chapter counts are
		// fetched again: one short question in chapter 1 and none in chapter 2.
		select(BasicInfoFragment.popupQtype, 1);
		assertEquals("2", BasicInfoFragment.z_qtypecode);
		assertEquals("2", BasicInfoFragment.z_qtypeflag);
		assertEquals("ટૂંકા પ્રશ્નો", BasicInfoFragment.z_qtype);
		assertEquals("1", row(0).getDesc());
		assertEquals("0", row(1).getDesc());
	}

	@Test
	public void startSendsTheEventAndOpensChapter() {
		start();
		pickSubject(R.id.ImageStd10, 0);
		tapChapters(0, 1);
		click(R.id.btnStart);
		assertEquals("Std - 10", BasicInfoFragment.z_stdname);
		// The newest "Tracker" log line holds the event sent on Start.
		String event = ShadowLog.getLogsForTag("Tracker").get(ShadowLog.getLogsForTag("Tracker").size() - 1).msg;
		// The event's category is the standard's name, its action the subject, its label the
		// chapter codes, and its value 1.
		assertTrue(event, event.contains("category=Std - 10, action=Science, label=1,2, value=1"));
		assertEquals(Chapter.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** The apps' grid once its adapter has come from the loading thread. */
	private static GridView appsGrid(MainActivity activity) throws InterruptedException {
		GridView grid = (GridView) activity.findViewById(R.id.grid);
		// Waits up to 400 rounds of 25 ms, about ten seconds, running the main looper each round
		// so an adapter posted by the loading thread gets set.
		for (int i = 0; i < 400 && grid.getAdapter() == null; i++) {
			Thread.sleep(25);
			idle();
		}
		return grid;
	}

	@Test
	public void aRecreatedActivityShowsItsOwnScreens() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		click(R.id.btnApps);
		appsGrid(main);
		// recreate builds a new MainActivity; the setup list and the apps grid must belong to the
		// new instance and not to the old one.
		main = controller.recreate().get();
		idle();
		assertSame(main, main.findViewById(R.id.listview1).getContext());
		click(R.id.btnApps);
		assertSame(main, appsGrid(main).getContext());
	}

	@Test
	public void otherAppsShowLogoAndDescriptionAndOpenTheirUrl() throws Exception {
		start();
		click(R.id.btnApps);
		GridView grid = appsGrid(main);
		assertEquals(2, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(1, null, grid);
		// The second app's logo is decoded into a bitmap 32 pixels wide.
		assertEquals(32, ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth());
		assertEquals("GSEB Commerce Practice", ((TextView) cell.findViewById(R.id.textbottom)).getText().toString());
		// Tapping a cell starts an ACTION_VIEW intent for that app's URL.
		shadowOf(grid).performItemClick(1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://quizapp.example/apps/commerce", intent.getDataString());
	}

	@Test
	public void otherAppsLoadWithoutHoldingTheScreen() throws Exception {
		start();
		// This socket accepts the connection but never answers, so the apps request can only end
		// when the socket closes.
		try (ServerSocket silent = new ServerSocket(0)) {
			// A service that takes the request but answers nothing; once the screen is shown, it goes away.
			System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
			CountDownLatch shown = new CountDownLatch(1);
			AtomicBoolean heldUp = new AtomicBoolean();
			Thread service = new Thread(() -> {
				try {
					// If click blocked the main thread until the request ended, the latch would
					// not count down within ten seconds and heldUp would turn true; closing the
					// socket afterwards makes the request fail either way.
					heldUp.set(!shown.await(10, TimeUnit.SECONDS));
					silent.close();
				} catch (Exception e) {
					heldUp.set(true);
				}
			});
			service.start();
			click(R.id.btnApps);
			shown.countDown();
			service.join();
			assertFalse(heldUp.get());
			// The failed load leaves an empty grid rather than no adapter.
			assertEquals(0, appsGrid(main).getAdapter().getCount());
		}
	}

	@Test
	public void otherAppsShowNoneWhenARowFails() throws Exception {
		start();
		// The second row's logo cannot be decoded, so the whole grid is empty, not only that row.
		HttpServer service = AsmxService.start(Arrays.asList("[App]", "AppLogo\tAppDescription\tAppURL",
				"AAAA\tFirst\thttp://quizapp.example/apps/first", "not base 64!\tSecond\thttp://quizapp.example/apps/second"));
		click(R.id.btnApps);
		assertEquals(0, appsGrid(main).getAdapter().getCount());
		// Stops this extra server; @Before sets the shared service's port again for the next test.
		service.stop(0);
	}
}
