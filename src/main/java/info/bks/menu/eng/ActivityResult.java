/*
 * Shows a quiz result screen. Four counters come from static totals in Chapter, three labels from
 * BasicInfoFragment, and a list below them shows the questions matching the tapped counter.
 * Filtering walks Chapter's per-question arrays by index and compares userans with ans, where "0"
 * marks an unanswered question. MainActivity.z_languagecode picks the typeface both here and in
 * every list row. A menu item captures the window, saves it as a PNG and opens a mail chooser with
 * it attached, and an ad object is forwarded the back, pause and resume events.
 */
package info.bks.menu.eng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityResult extends Activity implements View.OnClickListener {
	private TextView tvTot, tvRight,tvWrong,tvNA,tvshowresult;
	/**
	 * Static and reassigned on every onCreate; displayListView sets its adapter here, so this must
	 * be assigned before the first displayListView call.
	 */
	public static ListView listView1;
	private TextView tvStd,tvSubject,tvQType;
	
	private Handler myHandler = new Handler();
	 
	List<RowItemResult> rowItems;
	
	private StartAppAd startAppAd ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_result);
		
		// The SDK is initialised before the ad object is built, and the ad is loaded then shown on
		// each onCreate; startAppAd must be set here because onPause, onResume and onBackPressed
		// all call it.
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		 startAppAd = new StartAppAd(this);
			startAppAd.loadAd();
			startAppAd.showAd();
		

		tvTot = (TextView) findViewById(R.id.textTotal);
		tvRight = (TextView) findViewById(R.id.textRight);
		tvWrong = (TextView) findViewById(R.id.textWrong);
		tvNA = (TextView) findViewById(R.id.textNA);
		tvshowresult = (TextView) findViewById(R.id.textShowResult);

		tvStd = (TextView) findViewById(R.id.textStd);
		tvSubject = (TextView) findViewById(R.id.textSubject);
		tvQType = (TextView) findViewById(R.id.textQType);

		// The counts are read once here; nothing in this class refreshes them, so changes to those
		// fields while the screen is open are not shown.
		tvTot.setText(String.valueOf(Chapter.totque));
		tvRight.setText(String.valueOf(Chapter.totright));
		tvWrong.setText(String.valueOf(Chapter.totwrong));
		tvNA.setText(String.valueOf(Chapter.totna));

		tvStd.setText(BasicInfoFragment.z_stdname);
		tvSubject.setText(BasicInfoFragment.z_subjectname);
		tvQType.setText(BasicInfoFragment.z_qtype);

		// Code 1 selects the Gujarati font and a hint in that script, 0 the English font and hint;
		// any other code keeps the layout's own typeface and hint text.
		switch (MainActivity.z_languagecode) {
		case 1:
			tvStd.setTypeface(BasicInfoFragment.myGujFont);
			tvSubject.setTypeface(BasicInfoFragment.myGujFont);
			tvQType.setTypeface(BasicInfoFragment.myGujFont);
			tvshowresult.setTypeface(BasicInfoFragment.myGujFont);
			tvshowresult.setText("Result \u0aa8\u0abe \u0a86\u0a82\u0a95\u0aa1\u0abe\u0a93 \u0aaa\u0ab0 \u0a95\ufffd?\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ab5\u0abe\u0aa5\u0ac0 details \u0a9c\u0acb\u0ab5\u0abe \u0aae\u0ab3\u0ab6\u0ac7.");
			break;
		case 0:
			tvStd.setTypeface(BasicInfoFragment.myEngFont);
			tvSubject.setTypeface(BasicInfoFragment.myEngFont);
			tvQType.setTypeface(BasicInfoFragment.myEngFont);
			tvshowresult.setTypeface(BasicInfoFragment.myEngFont);
			tvshowresult.setText("Tap on Result figure to see details");
			break;
		}
		// Only the four counters take taps; onClick maps each one to a filter mode of
		// displayListView.
		tvTot.setOnClickListener(this);
		tvRight.setOnClickListener(this);
		tvWrong.setOnClickListener(this);
		tvNA.setOnClickListener(this);

		listView1 = (ListView) findViewById(R.id.listViewResult);
		

		// The screen opens on mode 3, the wrongly answered questions, before any counter is
		// tapped.
		displayListView(3);

	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();

		// Total maps to mode 1 (every question), right to 2, wrong to 3 and unanswered to 4; taps
		// on any other view are ignored.
		switch (vid) {
		case R.id.textTotal:
			displayListView(1);
			break;
		case R.id.textRight:
			displayListView(2);
			break;
		case R.id.textWrong:
			displayListView(3);
			break;
		case R.id.textNA:
			displayListView(4);
			break;

		}

	}

	/**
	 * Rebuilds the whole list on each call and replaces the previous adapter, so switching filters
	 * leaves no stale rows. Each kept question becomes a map with keys que, ans and rightans,
	 * bound to the three row TextViews. Index i runs over qdetails, so userans, ans and ch1 to ch4
	 * must each be at least that long. A mode outside 1 to 4 leaves addflag false and yields an
	 * empty list.
	 */
	private void displayListView(int d) {
		boolean addflag = false;
		List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
		
		String[] from = { "que","ans","rightans"};
		int[] to = { R.id.txtquestion,R.id.txtanswer,R.id.txtrightans};

		for (int i = 0; i < Chapter.qdetails.length; i++) {
			switch (d) {
			case 1:
				addflag = true;
				break;
			case 2:
				// The unanswered check comes first, so "0" never counts as right or wrong.
				// Example: ans "2" with userans "2" is kept by modes 1 and 2, with userans "3" by
				// modes 1 and 3, with userans "0" by modes 1 and 4.
				if (Chapter.userans[i].equals("0")) {
					addflag = false;
					break;
				} else if (Chapter.ans[i].equals(Chapter.userans[i])) {
					addflag = true;
					break;
				} else {
					addflag = false;
					break;
				}

			case 3:

				if (Chapter.userans[i].equals("0")) {
					addflag = false;
					break;
				} else if (Chapter.ans[i].equals(Chapter.userans[i])) {
					addflag = false;
					break;
				} else {
					addflag = true;
					break;
				}

			case 4:
				if (Chapter.userans[i].equals("0")) {
					addflag = true;
					break;
				} else {
					addflag = false;
					break;
				}

			}
			if (addflag) {
				
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("que", Chapter.qdetails[i]);
				
				// The stored answer, 1 to 4, picks which option array supplies the correct text.
				// It is parsed as an int, so a non-numeric entry throws NumberFormatException, and
				// a number outside 1 to 4 leaves rightans unset, which the row shows as empty.
				switch (Integer.parseInt(Chapter.ans[i])) {
				case 1:
					hm.put("rightans",Chapter.ch1[i]);
					break;
				case 2:
					hm.put("rightans",Chapter.ch2[i]);
					break;
				case 3:
					hm.put("rightans",Chapter.ch3[i]);
					break;
				case 4:
					hm.put("rightans",Chapter.ch4[i]);
					break;
				}
				
				// Same lookup for the user's choice; in mode 1 an unanswered question has "0",
				// which matches no case, so its answer cell stays empty.
				switch (Integer.parseInt(Chapter.userans[i])) {
				case 1:
					hm.put("ans", Chapter.ch1[i]);
					break;
				case 2:
					hm.put("ans",Chapter.ch2[i]);
					break;
				case 3:
					hm.put("ans",Chapter.ch3[i]);
					break;
				case 4:
					hm.put("ans", Chapter.ch4[i]);
					break;
				}
				
				
				
				aList.add(hm);
			}
		

		}

		

		MySimpleAdapter adapter = new MySimpleAdapter(getBaseContext(), aList, R.layout.listview_resultitem, from, to);
		
		listView1.setAdapter(adapter);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// True marks the report item as handled; every other item is passed to the superclass.
		boolean flg=true;
		int id = item.getItemId();

		switch (id) {
		
		case R.id.action_reportbug:
			
			// Enabling the drawing cache first lets getDrawingCache return a bitmap of the whole
			// window, which saveBitmap then writes.
			View v1 = getWindow().getDecorView().getRootView();
			v1.setDrawingCacheEnabled(true);
			myBitmap = v1.getDrawingCache();
			saveBitmap(myBitmap);
			break;
		default:
			flg=super.onOptionsItemSelected(item);
		
		}

		return flg;
	}
	   Bitmap myBitmap;

	    /**
	     * Writes the bitmap as PNG to a fixed path under Pictures on external storage, overwriting
	     * the previous screenshot each time; the quality argument has no effect for PNG. Mail is
	     * offered only after the write succeeds, and a file error is just logged, so no chooser
	     * opens.
	     */
	    public void saveBitmap(Bitmap bitmap) {
	        String mPath = Environment.getExternalStorageDirectory() + File.separator
	                + "Pictures/screenshot.png";
	        File imagePath = new File(mPath);
	        FileOutputStream fos;
	        try {
	            fos = new FileOutputStream(imagePath);
	            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
	            fos.flush();
	            fos.close();
	            
	            sendMail(mPath);
	        } catch (FileNotFoundException e) {
	            Log.e("GREC", e.getMessage(), e);
	        } catch (IOException e) {
	            Log.e("GREC", e.getMessage(), e);
	        }
	    }

	  
	    public void sendMail(String filelocation) {
	        Intent mailIntent = new Intent("android.intent.action.SEND");
	        mailIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
	        String emailadd[]={"bug@quizapp.example","admin@quizapp.example"};
	        
	        mailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emailadd);
	        mailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "ERROR");
	        mailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Error ID " );
	        // Reads back the text put on the line above and appends to it, so the body becomes
	        // "Error ID This is Bug at your programme."; putting EXTRA_TEXT again replaces the
	        // first value.
	        mailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mailIntent.getStringExtra(android.content.Intent.EXTRA_TEXT) + "This is Bug at your programme.");
	        mailIntent.setType("image/png");
	        Uri myUri = Uri.parse("file://"+ filelocation);
	        mailIntent.putExtra(Intent.EXTRA_STREAM, myUri);
	        startActivity(Intent.createChooser(mailIntent, "Send mail..."));
	    }
	    
	    /**
	     * Keeps its own reference to the row maps and fills each row in getView itself, also
	     * applying the language font; the from and to arrays handed to SimpleAdapter are not used
	     * by this getView.
	     */
	    public class MySimpleAdapter extends SimpleAdapter {

	    	
	    	List<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();

	        public MySimpleAdapter(Context context, List<HashMap<String, String>> data,
	                int resource, String[] from, int[] to) {
	            super(context,data,resource,from,to);
	            results = data;
	        }

	        @Override
	        public View getView(int position, View v, ViewGroup parent) {
	            if(v == null)
	            {
	                // getSystemService resolves on the enclosing activity, since this is an inner
	                // class; a row is inflated only when no recycled view is given.
	                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                v = vi.inflate(R.layout.listview_resultitem, null);
	            }
	            TextView tvQuestion = (TextView) v.findViewById(R.id.txtquestion);
	            tvQuestion.setText(results.get(position).get("que"));
	            TextView tvAnswer = (TextView) v.findViewById(R.id.txtanswer);
	            tvAnswer.setText(results.get(position).get("ans"));
	            TextView tvRightAns = (TextView) v.findViewById(R.id.txtrightans);
	            tvRightAns.setText(results.get(position).get("rightans"));
	            
	           
	            // The font is set on every bind, so a recycled row always matches the current
	            // language code; codes other than 0 and 1 leave the row's typeface as it was.
	            switch (MainActivity.z_languagecode) {
				case 0:
					tvQuestion.setTypeface(BasicInfoFragment.myEngFont);
					tvAnswer.setTypeface(BasicInfoFragment.myEngFont);
					tvRightAns.setTypeface(BasicInfoFragment.myEngFont);
					break;
				case 1:
					tvQuestion.setTypeface(BasicInfoFragment.myGujFont);
					tvAnswer.setTypeface(BasicInfoFragment.myGujFont);
					tvRightAns.setTypeface(BasicInfoFragment.myGujFont);
					break;
				}
								
	            
	            return v;

	        }
	}
	    
	    /**
	     * The ad object gets the back press before the activity handles it; the pause and resume
	     * overrides below forward to it after the superclass call.
	     */
	    @Override
	    public void onBackPressed() {
	    	startAppAd.onBackPressed();
			super.onBackPressed();
			
		}
	    @Override
	    public void onPause() {
	      
	        super.onPause();
	        startAppAd.onPause();
	    }
	    
	    @Override
	    public void onResume() {
	      
	        super.onResume();
	        startAppAd.onResume();
	        
	    }
	}
