/*
 * Prints the first screen of MainActivity to standard output without asserting anything: the
 * labels of the three buttons, the items of the language and question-type spinners, the subject
 * heading, each list row and whether Start is enabled. It runs as a JUnit test on AppTestBase, so
 * it gets the same Robolectric activity and replacement service as the other tests.
 */
package info.bks.menu.eng;

import android.widget.Adapter;
import android.widget.Button;
import android.widget.Spinner;

import org.junit.Test;

/** The README's start command: MainActivity under Robolectric against the replacement service. */
public class StartApp extends AppTestBase {

	@Test
	public void firstScreen() {
		start();
		System.out.println("== First screen of MainActivity ==");
		System.out.println("Buttons: " + text(R.id.btnLearning) + " | " + text(R.id.btnExam) + " | " + text(R.id.btnApps));
		System.out.println("Language: " + items((Spinner) main.findViewById(R.id.spinnerpaper)));
		System.out.println("Question type: " + items(BasicInfoFragment.popupQtype));
		System.out.println(BasicInfoFragment.tv_textStd.getText());
		// Before a subject is picked, these rows are the notices and not chapters.
		for (int i = 0; i < BasicInfoFragment.listView.getAdapter().getCount(); i++) {
			System.out.println("List: " + row(i).getTitle());
		}
		// Start stays disabled until a chapter is selected.
		System.out.println(text(R.id.btnStart) + (BasicInfoFragment.btnStart.isEnabled() ? " (enabled)" : " (disabled)"));
	}

	private String text(int id) {
		return ((Button) main.findViewById(id)).getText().toString();
	}

	private static String items(Spinner spinner) {
		Adapter adapter = spinner.getAdapter();
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Items are joined with ", ", with no separator before the first item.
			items.append(i == 0 ? "" : ", ").append(adapter.getItem(i));
		}
		return items.toString();
	}
}
