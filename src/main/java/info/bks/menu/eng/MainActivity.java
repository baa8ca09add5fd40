/*
 * Hosts the top menu. Three buttons replace the contents of the container: the learning and exam
 * buttons each set z_mode and show a fresh BasicInfoFragment, and the apps button shows an
 * AppFragment. The static fields hold the language, mode and notice messages that other screens
 * read; for example, Chapter.fillquestion caps the question count when z_mode is 1.
 */
package info.bks.menu.eng;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity implements View.OnClickListener {

	// Language 0 is English and 1 is Gujarati; mode 0 is learning and 1 is exam.
	public static int z_languagecode;
	public static int z_flag;
	public static int z_mode;
	public static int z_noticeflag;
	public static String z_noticeboardMessage1Eng, z_noticeboardMessage1Guj;
	public static String z_noticeboardMessage2Eng, z_noticeboardMessage2Guj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.btnLearning).setOnClickListener(this);
		findViewById(R.id.btnExam).setOnClickListener(this);
		findViewById(R.id.btnApps).setOnClickListener(this);
		// The static mode outlives this activity, so each new instance starts again in learning
		// mode.
		z_mode = 0;
		showFragment(new BasicInfoFragment());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLearning:
			z_mode = 0;
			showFragment(new BasicInfoFragment());
			break;
		case R.id.btnExam:
			z_mode = 1;
			showFragment(new BasicInfoFragment());
			break;
		case R.id.btnApps:
			showFragment(new AppFragment());
			break;
		}
	}

	private void showFragment(Fragment fragment) {
		// replace removes the fragment shown before, so each tap builds that screen anew.
		getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}
}
