/*
 * Lists each question with the text of its correct choice. It reloads the questions through
 * Chapter.fillquestion, which fills Chapter's static arrays, then turns each index into a "que"
 * and "ans" map that a SimpleAdapter shows in two text views per row. When nothing loads, the list
 * is empty.
 */
package info.bks.menu.eng;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShortChapter extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shortchapter);

		Chapter.fillquestion();
		String[][] choices = { Chapter.ch1, Chapter.ch2, Chapter.ch3, Chapter.ch4 };
		List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < Chapter.qdetails.length; i++) {
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("que", Chapter.qdetails[i]);
			// ans holds "1" to "4", so subtracting one picks the choice array: an ans of "2" shows
			// ch2[i].
			hm.put("ans", choices[Integer.parseInt(Chapter.ans[i]) - 1][i]);
			aList.add(hm);
		}
		ListView listView = (ListView) findViewById(R.id.listShort);
		listView.setAdapter(new SimpleAdapter(this, aList, R.layout.listview_item,
				new String[] { "que", "ans" }, new int[] { R.id.item1, R.id.item2 }));
	}
}
