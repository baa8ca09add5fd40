/*
 * Runs the quiz from end to end under Robolectric against the replacement service. Each test picks
 * a standard, a subject and chapters on the setup screen, starts, builds the activity named in the
 * intent that the current activity started, and taps answers. It then checks Chapter's static
 * totals or the result screen. Other tests cover the exam-mode cap, a failed load, the
 * short-question list, Gujarati output and the bug report. AppTestBase resets the shared statics
 * before each test.
 */
package info.bks.menu.eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.Map;

import org.junit.Test;

public class QuizTest extends AppTestBase {

	/** Std 10 Science, chapter 1 (answers 2, 3, 1) started from the setup screen. */
	private void startScienceChapterOne() {
		// Subject position 0 under Std 10 is Science, and its first chapter holds the three
		// questions used below.
		pickSubject(R.id.ImageStd10, 0);
		tapChapters(0);
		click(R.id.btnStart);
	}

	/** Answers the first question right and the second wrong, and leaves the third out. */
	private ActivityResult finishQuiz() {
		startScienceChapterOne();
		Chapter chapter = next(main, Chapter.class);
		// Choice 2 answers question one correctly and choice 1 answers question two wrongly;
		// Result then leaves question three unanswered.
		chapter.findViewById(R.id.btnCh2).performClick();
		chapter.findViewById(R.id.btnCh1).performClick();
		chapter.findViewById(R.id.btnResult).performClick();
		return next(chapter, ActivityResult.class);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void quizShowsQuestionsAndCountsTheAnswers() {
		start();
		startScienceChapterOne();
		Chapter chapter = next(main, Chapter.class);
		assertEquals("1. Rusting of iron is an example of", text(chapter.getWindow().getDecorView(), R.id.txtQuestion));
		assertEquals("Oxidation", text(chapter.getWindow().getDecorView(), R.id.btnCh2));
		chapter.findViewById(R.id.btnCh2).performClick();
		chapter.findViewById(R.id.btnCh1).performClick();
		// Two taps have moved the quiz to its third and last question.
		assertEquals("3. The chemical formula of quicklime is", text(chapter.getWindow().getDecorView(), R.id.txtQuestion));
		chapter.findViewById(R.id.btnResult).performClick();
		assertEquals(3, Chapter.totque);
		assertEquals(1, Chapter.totright);
		assertEquals(1, Chapter.totwrong);
		assertEquals(1, Chapter.totna);
		// Result starts ActivityResult from the quiz before all questions are answered.
		assertEquals(ActivityResult.class.getName(), shadowOf(chapter).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theLastAnswerOpensTheResult() {
		start();
		pickSubject(R.id.ImageStd10, 1);
		tapChapters(0);
		click(R.id.btnStart);
		Chapter chapter = next(main, Chapter.class);
		// This subject's chapter has a single question whose answer is 3, so this tap is the last
		// answer and ends the quiz without the Result button.
		chapter.findViewById(R.id.btnCh3).performClick();
		assertEquals(1, Chapter.totright);
		assertTrue(chapter.isFinishing());
		assertEquals(ActivityResult.class.getName(), shadowOf(chapter).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void examModeKeepsAtMostTheQuestionCount() {
		start();
		click(R.id.btnExam);
		// Position 5 of the question-count spinner sets z_qsize to 5.
		select((Spinner) main.findViewById(R.id.spinnerqsize), 5);
		pickSubject(R.id.ImageStd10, 0);
		tapChapters(0, 1);
		click(R.id.btnStart);
		next(main, Chapter.class);
		// fillquestion runs in Chapter.onCreate, so the exam cap applies to the chapters chosen
		// here.
		assertEquals(5, Chapter.qdetails.length);
	}

	@Test
	public void noQuestionsLoadedLeavesAnEmptyQuiz() throws Exception {
		start();
		startScienceChapterOne();
		// The service is stopped after setup but before Chapter is built, so only the question
		// load in Chapter.onCreate fails.
		stopService();
		Chapter chapter = next(main, Chapter.class);
		assertEquals("No Question Found", text(chapter.getWindow().getDecorView(), R.id.txtQuestion));
		assertFalse(chapter.findViewById(R.id.btnCh1).isEnabled());
		// Result still works with no questions and reports a total of zero.
		chapter.findViewById(R.id.btnResult).performClick();
		assertEquals(0, Chapter.totque);
	}

	@Test
	public void shortChapterListsTheQuestionsWithTheirAnswers() {
		start();
		pickSubject(R.id.ImageStd10, 0);
		// Question-type position 1 has type code "2", and the first chapter holds one such
		// question.
		select(BasicInfoFragment.popupQtype, 1);
		tapChapters(0);
		click(R.id.btnStart);
		ShortChapter shortChapter = next(main, ShortChapter.class);
		Adapter list = ((ListView) shortChapter.findViewById(R.id.listShort)).getAdapter();
		assertEquals(1, list.getCount());
		// SimpleAdapter returns the map built for each row, so the "que" and "ans" keys can be
		// read back.
		Map<?, ?> item = (Map<?, ?>) list.getItem(0);
		assertEquals("What is a balanced chemical equation?", item.get("que"));
		assertEquals("One with equal atoms of each element on both sides", item.get("ans"));
	}

	@Test
	public void resultShowsTotalsWrongAnswersFirstAndEachListOnTap() {
		start();
		ActivityResult result = finishQuiz();
		View screen = result.getWindow().getDecorView();
		// The totals match the answers given in finishQuiz: three questions, one right, one wrong
		// and one not answered.
		assertEquals("3", text(screen, R.id.textTotal));
		assertEquals("1", text(screen, R.id.textRight));
		assertEquals("1", text(screen, R.id.textWrong));
		assertEquals("1", text(screen, R.id.textNA));
		assertEquals("Std - 10", text(screen, R.id.textStd));
		assertEquals("Science", text(screen, R.id.textSubject));
		assertEquals("બહુવિકલ્પ", text(screen, R.id.textQType));
		assertEquals("Tap on Result figure to see details", text(screen, R.id.textShowResult));
		// At first the list holds only the wrongly answered question, showing the chosen answer
		// and the correct one.
		ListView list = ActivityResult.listView1;
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Which gas is given off when zinc reacts with dilute HCl?", text(row, R.id.txtquestion));
		assertEquals("Oxygen", text(row, R.id.txtanswer));
		assertEquals("Hydrogen", text(row, R.id.txtrightans));
		assertEquals(BasicInfoFragment.myEngFont, ((TextView) row.findViewById(R.id.txtquestion)).getTypeface());
		// Tapping a total switches the list to that group: the right answer, then the unanswered
		// question, then all three.
		result.findViewById(R.id.textRight).performClick();
		assertEquals("Oxidation", text(list.getAdapter().getView(0, null, list), R.id.txtanswer));
		result.findViewById(R.id.textNA).performClick();
		assertEquals("CaO", text(list.getAdapter().getView(0, null, list), R.id.txtrightans));
		result.findViewById(R.id.textTotal).performClick();
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void resultInGujaratiUsesTheGujaratiHintAndFont() {
		start();
		// Language position 1 sets z_languagecode to 1, which selects Gujarati.
		select((Spinner) main.findViewById(R.id.spinnerpaper), 1);
		ActivityResult result = finishQuiz();
		TextView hint = (TextView) result.findViewById(R.id.textShowResult);
		assertTrue(hint.getText().toString().startsWith("Result "));
		assertEquals(BasicInfoFragment.myGujFont, hint.getTypeface());
		View row = ActivityResult.listView1.getAdapter().getView(0, null, ActivityResult.listView1);
		assertEquals(BasicInfoFragment.myGujFont, ((TextView) row.findViewById(R.id.txtquestion)).getTypeface());
	}

	@Test
	public void reportBugSavesTheScreenshotAndOpensTheMailChooser() {
		start();
		ActivityResult result = finishQuiz();
		File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
		// The Pictures folder is created on Robolectric's external storage so the screenshot file
		// can be written.
		pictures.mkdirs();
		shadowOf(result).clickMenuItem(R.id.action_reportbug);
		File screenshot = new File(pictures, "screenshot.png");
		assertTrue(screenshot.length() > 0);
		Intent chooser = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The mail intent attaches the saved screenshot as a file URI inside the chooser.
		assertEquals(Uri.parse("file://" + screenshot.getPath()), mail.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
