/*
 * Runs one multiple-choice quiz. onCreate calls fillquestion, which asks a SOAP service for rows
 * and fills seven static arrays that share one index per question, then shows the questions one at
 * a time on four choice buttons. Each choice tap stores an answer and moves to the next question,
 * and the last answer or the Result button leads to showResult, which fills the static totals and
 * starts ActivityResult. fillquestion reads its filters from statics of BasicInfoFragment and
 * MainActivity, so those must be set before this activity starts.
 */
package info.bks.menu.eng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Chapter extends Activity implements View.OnClickListener {

	/**
	 * Only showResult sets these; each question adds to exactly one of totright, totwrong and
	 * totna, so the three always sum to totque.
	 */
	public static int totque, totright, totwrong, totna;
	// One entry a question. ans holds "1" to "4"; userans holds "0" for not answered, else "1" to "4".
	public static String[] qdetails, ch1, ch2, ch3, ch4, ans, userans;
	private TextView tvQuestion;
	private Button[] btnChoice;
	/**
	 * Index of the question on screen, and also the number of answers given so far, since each
	 * choice tap raises it by one.
	 */
	private int current = 0;

	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "http://edu-service.example/Service.asmx";
	private static final String SOAP_ACTION_Question = "http://tempuri.org/GetQuestionEng";
	private static final String METHOD_NAME_Question = "GetQuestionEng";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chapter);
		tvQuestion = (TextView) findViewById(R.id.txtQuestion);
		btnChoice = new Button[] { (Button) findViewById(R.id.btnCh1), (Button) findViewById(R.id.btnCh2),
				(Button) findViewById(R.id.btnCh3), (Button) findViewById(R.id.btnCh4) };
		for (Button b : btnChoice) {
			b.setOnClickListener(this);
		}
		findViewById(R.id.btnResult).setOnClickListener(this);

		fillquestion();
		// An empty load disables only the choice buttons, so the Result button still ends the quiz
		// with zero questions.
		if (qdetails.length == 0) {
			tvQuestion.setText("No Question Found");
			for (Button b : btnChoice) {
				b.setEnabled(false);
			}
		} else {
			showQuestion();
		}
	}

	@Override
	public void onClick(View v) {
		for (int c = 0; c < btnChoice.length; c++) {
			if (v == btnChoice[c]) {
				// Button index c is stored as answer "c + 1", the same "1" to "4" scale that ans
				// uses.
				userans[current] = String.valueOf(c + 1);
				current = current + 1;
				// After the last question, current equals qdetails.length, so no question is shown
				// and the loop finishes without returning, which leads to showResult.
				if (current < qdetails.length) {
					showQuestion();
					return;
				}
			}
		}
		// The last answer or the Result button ends the quiz.
		showResult();
	}

	private void showQuestion() {
		String[][] choices = { ch1, ch2, ch3, ch4 };
		tvQuestion.setText((current + 1) + ". " + qdetails[current]);
		for (int c = 0; c < btnChoice.length; c++) {
			// The choices are indexed as [button][question], so button c shows choice c of the
			// current question.
			btnChoice[c].setText(choices[c][current]);
		}
	}

	private void showResult() {
		totque = qdetails.length;
		totright = 0;
		totwrong = 0;
		totna = 0;
		// Example: with correct answers 2, 3 and 1 and user answers "2", "1" and "0", the totals
		// are one right, one wrong and one not answered.
		for (int i = 0; i < totque; i++) {
			if (userans[i].equals("0")) {
				totna = totna + 1;
			} else if (userans[i].equals(ans[i])) {
				totright = totright + 1;
			} else {
				totwrong = totwrong + 1;
			}
		}
		startActivity(new Intent(this, ActivityResult.class));
		// finish() closes the quiz once the result screen has been started.
		finish();
	}

	// --- webservice-----------------------------------------------
	/**
	 * Loads the questions of the chosen standard, subject, question type and chapters. In exam mode
	 * at most z_qsize are kept. A failed call leaves no questions.
	 */
	public static void fillquestion() {
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Question);
		String[] names = { "StdCode", "SubCode", "QTypeCode", "ChapterCode" };
		String[] values = { BasicInfoFragment.z_stdcode, BasicInfoFragment.z_subjectcode,
				BasicInfoFragment.z_qtypecode, BasicInfoFragment.z_chaptercode };
		for (int i = 0; i < names.length; i++) {
			PropertyInfo pi = new PropertyInfo();
			pi.setName(names[i]);
			pi.setValue(values[i]);
			pi.setType(String.class);
			request.addProperty(pi);
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE se = new HttpTransportSE(URL);

		try {
			se.call(SOAP_ACTION_Question, envelope);
			SoapObject responseBody = (SoapObject) envelope.getResponse();
			// The second child of the result holds the data set, and its first child has one child
			// per question row.
			responseBody = (SoapObject) responseBody.getProperty(1);
			SoapObject table = (SoapObject) responseBody.getProperty(0);
			int k = table.getPropertyCount();
			// Exam mode keeps the first z_qsize rows in the order the service sends them: 8 rows
			// with z_qsize 5 keep rows 0 to 4.
			if (MainActivity.z_mode == 1 && BasicInfoFragment.z_qsize < k) {
				k = BasicInfoFragment.z_qsize;
			}
			newQuestions(k);
			for (int i = 0; i < k; i++) {
				SoapObject tableRow = (SoapObject) table.getProperty(i);
				qdetails[i] = tableRow.getProperty("QDetails").toString();
				ch1[i] = tableRow.getProperty("Ch1").toString();
				ch2[i] = tableRow.getProperty("Ch2").toString();
				ch3[i] = tableRow.getProperty("Ch3").toString();
				ch4[i] = tableRow.getProperty("Ch4").toString();
				ans[i] = tableRow.getProperty("Ans").toString();
				// Every question starts as "0", so a question left unanswered counts toward totna.
				userans[i] = "0";
			}
		} catch (Exception e) {
			Log.d("Error", e.toString());
			// A failure, even one partway through the rows, swaps in empty arrays, so onCreate
			// sees no questions.
			newQuestions(0);
		}
	}

	/**
	 * Replaces all seven arrays together at length k, so every index refers to the same question
	 * in each array.
	 */
	private static void newQuestions(int k) {
		qdetails = new String[k];
		ch1 = new String[k];
		ch2 = new String[k];
		ch3 = new String[k];
		ch4 = new String[k];
		ans = new String[k];
		userans = new String[k];
	}
}
