/*
 * Builds the screen where a user picks a standard, subject, question type and set of chapters
 * before a quiz, filling each choice with synchronous SOAP calls. Results go into public static
 * arrays and z_ fields shared by the listeners and adapters. onCreateView resets the arrays and
 * loads the notice board and question types. A standard button opens a subject popup filled by
 * fillsubject. Closing it, or picking a type, calls fillchapter and then displayListView. Row taps
 * build z_chaptercode, and btnStart opens Chapter or ShortChapter. MainActivity.z_flag tells the
 * list adapter when to repaint selection.
 */
package info.bks.menu.eng;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pushbots.push.Pushbots;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Acts as the click listener for the six standard buttons and btnStart; the spinners and the list
 * use inline listeners instead.
 */
@SuppressLint("ResourceAsColor")
public class BasicInfoFragment extends Fragment implements
	View.OnClickListener {

	/**
	 * Choices for the language spinner; the selected position becomes MainActivity.z_languagecode,
	 * where 1 switches subject and chapter names and fonts to the Gujarati arrays and 0 to the
	 * English ones.
	 */
	private static final String[] LANGUAGE = {"English", "\u0a97\ufffd?\u0a9c\u0ab0\u0abe\u0aa4\u0ac0"};
	/**
	 * Question counts offered by the size spinner; its listener parses the chosen entry into
	 * z_qsize, so "05" becomes 5.
	 */
	private static final String[] QSIZE= {"50","30","25","20","10","05"};
	public static String[] StdCode;
	public static String[] StdNameEng;
	public static String[] StdNameGuj;
	/**
	 * Subject columns, parallel by index and sized by fillsubject to the service's row count; the
	 * popup listener reads all of them back at the chosen position.
	 */
	public static String[] SubjectCode;
	public static String[] SubjectNameEng;
	public static String[] SubjectNameGuj;
	/**
	 * Question type columns, parallel by index and filled by fillqtype; a QTypeFlag of "2" sends
	 * btnStart to ShortChapter, any other value to Chapter.
	 */
	public static String[] QTypeCode;
	public static String[] QTypeNameEng;
	public static String[] QTypeNameGuj;
	public static String[] QTypeFlag;
	public static String[] SubjectFontType;
	/**
	 * Chapter columns, parallel by index; after fillchapter all five share one length, while
	 * before it ChapterNameEng and ChapterNameGuj hold the notice board message as a single row.
	 */
	public static String[] ChapterCode;
	public static String[] ChapterNameEng;
	public static String[] ChapterNameGuj;
	/**
	 * Per-row selection marks, "1" selected and "0" not; onItemClick toggles them and the list
	 * adapter paints from them while MainActivity.z_flag is 1.
	 */
	public static String[] ChapterSelection;
	public static String[] ChapterTotRec;
	/**
	 * Current choices read by btnStart and the chapter request; z_stdcode is "1" to "6" from the
	 * standard buttons, while the subject and question type fields come from their spinners.
	 */
	public static String z_stdcode;
	public static String z_stdname;
	public static String z_subjectcode;
	public static String z_subjectname;
	public static String z_qtypecode;
	public static String z_qtype;
	public static String z_qtypeflag;
	public static String z_subjectfonttype;
	/**
	 * Comma-separated codes of the selected chapters, for example "3,7", rebuilt on every row tap.
	 */
	public static String z_chaptercode;
	public static int z_qsize;
	public static TextView tv_textStd;
	public static TextView tv_totquestion;
	private Spinner myLangSpinner;
	private Spinner myQSizeSpinner;
	public static Typeface myEngFont;
	public static Typeface myGujFont;
	/**
	 * Recreated on each standard click around the shared popupView; SetStdImageNormal dismisses it
	 * when non-null.
	 */
	public static PopupWindow popupWindow =null;
	/**
	 * basicinfo is the root view reused across calls in the same activity; popupView is
	 * re-inflated on every onCreateView.
	 */
	public static View popupView,basicinfo;
	public static Spinner popupSubject,popupQtype;
	public static ImageButton bStd10, bStd11S1, bStd11S2, bStd12S1, bStd12S2, bStd12Com;
	public static Button btnStart;
	public Context cn;
	public static int x1=0;
	public static ListView listView;
	/**
	 * Rows handed to the current CustomListViewAdapter; displayListView replaces the list each
	 * time it runs.
	 */
	List<RowItem> rowItems;
	public View row;
	private String tStdName;
	private MyTask mTask;
	// ----------Start App -------------------------------------
	private StartAppAd startAppAd;
	
	/**
	 * Each SOAP action below is this namespace followed by its method name.
	 */
	private final String NAMESPACE = "http://tempuri.org/";
	private final String URL = "http://edu-service.example/Service.asmx";

	private final String SOAP_ACTION_Std = "http://tempuri.org/GetStd";
	private final String METHOD_NAME_Std = "GetStd";

	private final String SOAP_ACTION_GetNoticeBoard = "http://tempuri.org/GetNoticeBoardAll";
	private final String METHOD_NAME_GetNoticeBoard = "GetNoticeBoardAll";

	private final String SOAP_ACTION_Subject = "http://tempuri.org/GetSubject";
	private final String METHOD_NAME_Subject = "GetSubject";

	private final String SOAP_ACTION_QType = "http://tempuri.org/GetQType";
	private final String METHOD_NAME_QType = "GetQType";

	private final String SOAP_ACTION_Chapter = "http://tempuri.org/GetChapterEng";
	private final String METHOD_NAME_Chapter = "GetChapterEng";
	

	public BasicInfoFragment() {
		// Empty constructor required for fragment subclasses

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this fragment instance across configuration changes; the fonts are loaded into
		// static fields that every adapter in this class reads.
		setRetainInstance(true);
		myEngFont = Typeface.createFromAsset(getActivity().getAssets(),"Carlito-Regular.ttf");
		myGujFont= Typeface.createFromAsset(getActivity().getAssets(),"shrutib.ttf");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is static and inflated once for each activity. Later calls in the same
		// activity reuse it along with the one-time setup below: SDK init, push tag and the
		// analytics screen hit. The rest of this method still runs on every call.
		if (basicinfo == null || basicinfo.getContext() != getActivity()) {
			basicinfo =inflater.inflate(R.layout.fragment_basicinfo,container, false);
			// The permit-all thread policy lets the synchronous SOAP calls made later in this
			// method and in the UI listeners run on the main thread.
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			StartAppSDK.init(getActivity(), "YOUR_STARTAPP_APP_ID", true); // ------- Add the start app ----------------------------
			Pushbots.sharedInstance().init(getActivity().getApplicationContext());
			Pushbots.sharedInstance().tag("GSEBALLMCQENG"); 
			
			//--------Google Analaytics -----------------------------------
			Tracker t = ((GoogleAnalyticsApp)getActivity().getApplication()).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
			t.setScreenName("Basic Screen - GSEB Eng");
			t.send(new HitBuilders.AppViewBuilder().build()); 
			
		}
		// cn keeps the root's context for the ad that btnStart shows before opening Chapter.
		cn = basicinfo.getContext();
		
		Toast.makeText(basicinfo.getContext(), "Mode is connected", Toast.LENGTH_SHORT).show();
		// With z_flag at 0 the list adapter does not repaint rows from ChapterSelection until a
		// row is tapped.
		MainActivity.z_flag=0;

		
		// Every call resets the shared arrays to one-slot defaults so data from an earlier
		// standard, subject or type does not carry over; QTypeFlag defaults to "1", which btnStart
		// treats as the Chapter route.
		StdCode = new String[1];
		StdNameEng = new String[1];
		StdNameGuj = new String[1];
		StdCode[0] = "";
		StdNameEng[0] = "";
		StdNameGuj[0] = "";
		

		SubjectCode = new String[1];
		SubjectNameEng = new String[1];
		SubjectNameGuj = new String[1];
		SubjectFontType = new String[1];
		SubjectCode[0] = "";
		SubjectNameEng[0] = "";
		SubjectNameGuj[0] = "";
		SubjectFontType[0] = "";
		QTypeCode = new String[1];
		QTypeNameEng = new String[1];
		QTypeNameGuj = new String[1];
		QTypeFlag=new String[1];
		QTypeCode[0] = "";
		QTypeNameEng[0] = "";
		QTypeNameGuj[0] = "";
		QTypeFlag[0] = "1";

		ChapterCode = new String[1];
		ChapterNameEng = new String[1];
		ChapterNameGuj = new String[1];
		ChapterSelection= new String[1];
		ChapterTotRec= new String[1];
		ChapterCode[0] = "";

		// fillnoticeboard may replace ChapterNameEng and ChapterNameGuj with the notice board
		// message at index 0, so the first list shown is that single row with an empty count.
		fillnoticeboard();
		ChapterSelection[0] = "";
		ChapterTotRec[0] = "";
		
		// The subject popup built by stdimageclick wraps this view, so every popup until the next
		// onCreateView shares it.
		popupView = inflater.inflate(R.layout.popup, container, false);

		tv_textStd = (TextView) basicinfo.findViewById(R.id.textStd);
		tv_textStd.setText("Subject : ");
		
		myLangSpinner = (Spinner) basicinfo.findViewById(R.id.spinnerpaper);

		// ------------ Language -------------------------------------
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(basicinfo.getContext(), android.R.layout.simple_spinner_dropdown_item, LANGUAGE) {

			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				if (position == 0) {
					((TextView) v).setTypeface(myEngFont);
					((TextView) v).setTextColor(Color.WHITE);
					((TextView) v).setGravity(Gravity.CENTER);
				} else {
					((TextView) v).setTypeface(myGujFont);
					((TextView) v).setTextColor(Color.WHITE);
					((TextView) v).setGravity(Gravity.CENTER);
				}
				return v;
			}

			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				if (position == 0) {
					((TextView) v).setTypeface(myEngFont);
				} else {
					((TextView) v).setTypeface(myGujFont);
				}
				return v;
			}
		};

		myQSizeSpinner = (Spinner) basicinfo.findViewById(R.id.spinnerqsize);
		
		//------- q size
		ArrayAdapter<String> adapterqsize = new ArrayAdapter<String>(basicinfo.getContext(), android.R.layout.simple_spinner_dropdown_item, QSIZE) {

			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				if (position == 0) {
					((TextView) v).setTypeface(myGujFont);
					((TextView) v).setTextColor(Color.WHITE);
					((TextView) v).setGravity(Gravity.CENTER);
				} else {
					((TextView) v).setTypeface(myEngFont);
					((TextView) v).setTextColor(Color.WHITE);
					((TextView) v).setGravity(Gravity.CENTER);
				}
				return v;
			}

			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				if (position == 0) {
					((TextView) v).setTypeface(myGujFont);
				} else {
					((TextView) v).setTypeface(myEngFont);
				}
				return v;
			}
		};

		//------- question size spinner-----------------
		if (MainActivity.z_mode==0){
			Toast.makeText(basicinfo.getContext(), "Mode Selected is Learning ",Toast.LENGTH_SHORT).show();
			myQSizeSpinner.setVisibility(View.GONE);
			MainActivity.z_flag =0;
		}else{
			Toast.makeText(basicinfo.getContext(), "Mode Selected is Exam ", Toast.LENGTH_SHORT).show();
			MainActivity.z_flag =0;
			myQSizeSpinner.setVisibility(1);
		}
		
		myQSizeSpinner.setAdapter(adapterqsize);
		try {
			myQSizeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

	    		public void onItemSelected(AdapterView<?> parent,
	    				View view, int pos, long id) {
	    			// Maps the position back into QSIZE, so position 5 gives
	    			// Integer.parseInt("05") = 5.
	    			z_qsize = Integer.parseInt(QSIZE[pos]);
	    		}

				@SuppressWarnings("rawtypes")
				@Override
				public void onNothingSelected(AdapterView adapterView) {
					
				}
			});
		} catch (Exception e) {

		}


		listView = (ListView) basicinfo.findViewById(R.id.listview1);
		listView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				int totQuestion=0;
				// The list only toggles real chapters: the notice board row has the code "" and
				// the "No Chapter Found" row the code "0". Setting z_flag to 1 makes the adapter
				// repaint rows from ChapterSelection.
				if (!ChapterCode[0].equals("") && !ChapterCode[0].equals("0")){
					// A "0" row becomes "1" and turns GreenYellow; any other value becomes "0" and
					// turns White.
					if (ChapterSelection[position].equals("0")){
						MainActivity.z_flag=1; 
						ChapterSelection[position]="1";
						view.setBackgroundResource(R.color.GreenYellow);
					}else{
						ChapterSelection[position]="0";
						MainActivity.z_flag=1; 
						view.setBackgroundResource(R.color.White);
					}
					//---- Create Chapterlist --------------------------
					z_chaptercode = "";
					// Rebuilds codes and total from scratch on each tap. Example: rows with codes
					// 3 and 7 and counts 20 and 15 selected give "3,7," and 35; trimming yields
					// "3,7" and Start is enabled.
					for (int j=0;j<ChapterSelection.length;j++){
						if (ChapterSelection[j].equals("1")){
							z_chaptercode = z_chaptercode + ChapterCode[j] + ',';
							totQuestion = totQuestion + Integer.parseInt(ChapterTotRec[j]);
						}
					}

					//---- remove chapter last , -------------
					if (z_chaptercode.length() > 0) {
				           z_chaptercode = z_chaptercode.substring(0,z_chaptercode.length() - 1);
				    };
					tv_totquestion.setText("Total Question : "+ totQuestion);
					// Start stays usable only while the selected chapters hold at least one
					// question, so chapters whose counts are all 0 keep it disabled.
					if (totQuestion > 0){
						btnStart.setEnabled(true);	
					}else{
						btnStart.setEnabled(false);
					}

				}
				view.setSelected(true);
			}
		});

		myLangSpinner.setAdapter(adapter);
		try {
			myLangSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent,
						View view, int pos, long id) {
					
					// A language change clears every selection and the total, then rebuilds the
					// list so names and fonts follow the new language; Start stays off until a tap
					// recomputes the total.
					MainActivity.z_languagecode = pos;
					MainActivity.z_flag=0;
					for (int k=0;k< ChapterSelection.length; k++){
						ChapterSelection[k] = "0";
					}
					tv_totquestion.setText("Total Question : 0");
					btnStart.setEnabled(false);
					displayListView();
				}

				@SuppressWarnings("rawtypes")
				@Override
				public void onNothingSelected(AdapterView adapterView) {
					
				}
			});
		} catch (Exception e) {

		}

		// Assigned after the listeners that use it are registered; those listeners read the static
		// field when they fire, not when they are created.
		tv_totquestion= (TextView) basicinfo.findViewById(R.id.textTotQuestion);
		bStd10 = (ImageButton) basicinfo.findViewById(R.id.ImageStd10);
		bStd10.setOnClickListener(this);

		bStd11S1 = (ImageButton) basicinfo.findViewById(R.id.ImageStd11S1);
		bStd11S1.setOnClickListener(this);

		bStd11S2 = (ImageButton) basicinfo.findViewById(R.id.ImageStd11S2);
		bStd11S2.setOnClickListener(this);

		bStd12S1 = (ImageButton) basicinfo.findViewById(R.id.ImageStd12S1);
		bStd12S1.setOnClickListener(this);

		bStd12S2 = (ImageButton) basicinfo.findViewById(R.id.ImageStd12S2);
		bStd12S2.setOnClickListener(this);

		bStd12Com = (ImageButton) basicinfo.findViewById(R.id.ImageStd12Com);
		bStd12Com.setOnClickListener(this);

		// 0 matches no case, so all six buttons show their unselected images.
		SetStdImageNormal(0);
		btnStart = (Button) basicinfo.findViewById(R.id.btnStart);
		btnStart.setOnClickListener(this);
		btnStart.setEnabled(false);
		
		// Must run before the adapter is built because the adapter takes the QTypeNameGuj array
		// present at this point; z_qtypecode starts at the first type.
		fillqtype();
		z_qtypecode = QTypeCode[0];
		popupQtype = (Spinner) basicinfo.findViewById(R.id.spinnerqtype);

		// Always lists the Gujarati names in the Gujarati font, whatever the language setting.
		ArrayAdapter<String> qtypeadapter = new ArrayAdapter<String>(basicinfo.getContext(), android.R.layout.simple_spinner_item, QTypeNameGuj) {

			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				((TextView) v).setTypeface(myGujFont);
				((TextView) v).setTextColor(Color.GREEN);
				return v;
			}

			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {

				View v = super.getDropDownView(position, convertView, parent);
				((TextView) v).setTypeface(myGujFont);
				return v;
			}
		};
		qtypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		popupQtype.setAdapter(qtypeadapter);
		try {
			popupQtype.setOnItemSelectedListener(new OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent,
						View view, int pos, long id) {
					// Records the chosen type by position, then reloads and redraws the chapters,
					// since the chapter request includes the type code.
					z_qtypecode = QTypeCode[pos];
					z_qtype= QTypeNameGuj[pos];
					z_qtypeflag= QTypeFlag[pos];
					fillchapter(z_stdcode, z_subjectcode);
					displayListView();
				}

				@SuppressWarnings("rawtypes")
				@Override
				public void onNothingSelected(AdapterView adapterView) {
					
				}
			});
		} catch (Exception e) {

		}

		return basicinfo;

	}

	// ------------- Popup std -----------------
	private void stdimageclick(View v) {
		
		// Loads this standard's subjects before the adapters are built, because they take
		// whichever arrays fillsubject leaves.
		fillsubject(z_stdcode);

		// A new window is built on each click around the same popupView; onClick calls
		// SetStdImageNormal first, which dismisses the previous window.
		popupWindow = new PopupWindow(popupView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

		Button btnDismiss = (Button) popupView.findViewById(R.id.dismiss);
		popupSubject = (Spinner) popupView.findViewById(R.id.popupsubject);

		// Language 1 lists the Gujarati subject names in the Gujarati font; any other value lists
		// the English names.
		if (MainActivity.z_languagecode==1){
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(basicinfo.getContext(), android.R.layout.simple_spinner_item, SubjectNameGuj) {

				public View getView(int position, View convertView, ViewGroup parent) {
					View v = super.getView(position, convertView, parent);
						((TextView) v).setTypeface(myGujFont);
					return v;
				}

				public View getDropDownView(int position, View convertView, ViewGroup parent) {
					View v = super.getDropDownView(position, convertView, parent);
						((TextView) v).setTypeface(myGujFont);
					return v;
				}
			};
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			popupSubject.setAdapter(adapter);

		} else {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(basicinfo.getContext(), android.R.layout.simple_spinner_item, SubjectNameEng) {

				public View getView(int position, View convertView,ViewGroup parent) {
					View v = super.getView(position, convertView, parent);
						((TextView) v).setTypeface(myEngFont);
					return v;
				}

				public View getDropDownView(int position,View convertView, ViewGroup parent) {

					View v = super.getDropDownView(position, convertView,parent);
						((TextView) v).setTypeface(myEngFont);
					return v;
				}
			};

			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			popupSubject.setAdapter(adapter);

		}

		try {
			popupSubject.setOnItemSelectedListener(new OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent,
						View view, int pos, long id) {

					// z_subjectname starts as the Gujarati name and is replaced by the English one
					// when the language is not 1; code and font type come from the same index.
					z_subjectname = SubjectNameGuj[pos];
					z_subjectcode = SubjectCode[pos];
					z_subjectfonttype = SubjectFontType[pos];
					if (MainActivity.z_languagecode==1){
						tv_textStd.setTypeface(myGujFont);
						tv_textStd.setText("Subject : " + SubjectNameGuj[pos]);
					}else{
						z_subjectname = SubjectNameEng[pos];
						tv_textStd.setTypeface(myEngFont);
						tv_textStd.setText("Subject : " + SubjectNameEng[pos]);	
					}
				}

				@SuppressWarnings("rawtypes")
				@Override
				public void onNothingSelected(AdapterView adapterView) {
					
				}
			});
		} catch (Exception e) {

		}
		
		// Closing the popup is what loads the chapters for the chosen standard and subject and
		// redraws the list.
		btnDismiss.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				i = i - 1;
				fillchapter(z_stdcode, z_subjectcode);
				displayListView();
				popupWindow.dismiss();

			}
		});

		// Centred over the window that holds the clicked button.
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	/**
	 * Dismisses any open popup, resets all six buttons to unselected images, highlights button i
	 * (1 to 6, in the order onClick uses) and empties a list that has rows; any other i highlights
	 * nothing.
	 */
	public void SetStdImageNormal(int i) {
		if (popupWindow != null) {
			MainActivity.z_flag=0;
			popupWindow.dismiss();
		}
		bStd10.setImageResource(R.drawable.std10s);
		bStd11S1.setImageResource(R.drawable.std11sem1s);
		bStd11S2.setImageResource(R.drawable.std11sem2s);
		bStd12S1.setImageResource(R.drawable.std12sem1s);
		bStd12S2.setImageResource(R.drawable.std12sem2s);
		bStd12Com.setImageResource(R.drawable.std12coms);

		switch (i) {
		case 1:
			bStd10.setImageResource(R.drawable.std10);
			break;
		case 2:
			bStd11S1.setImageResource(R.drawable.std11sem1);
			break;
		case 3:
			bStd11S2.setImageResource(R.drawable.std11sem2);
			break;
		case 4:
			bStd12S1.setImageResource(R.drawable.std12sem1);
			break;
		case 5:
			bStd12S2.setImageResource(R.drawable.std12sem2);
			break;
		case 6:
			bStd12Com.setImageResource(R.drawable.std12comsi);
			break;
		}
		
		// Dropping the adapter empties the list so chapters of the previous standard are not shown
		// under the new one.
		if (listView.getChildCount()>0){
			listView.setAdapter(null);
		}

	}

	// ------------- Action Click ----------------
	public void onClick(View v) {

		// Each standard button highlights itself, records its code and opens the subject popup;
		// the code equals the highlight index, e.g. 12 Sem 2 is 5.
		switch (v.getId()) {

		case R.id.ImageStd10:
			SetStdImageNormal(1);
			z_stdcode = "1";
			stdimageclick(v);

			break;

		case R.id.ImageStd11S1:
			SetStdImageNormal(2);
			z_stdcode = "2";
			stdimageclick(v);
			break;
			
		case R.id.ImageStd11S2:
			SetStdImageNormal(3);
			z_stdcode = "3";
			stdimageclick(v);
			break;

		case R.id.ImageStd12S2:
			SetStdImageNormal(5);
			z_stdcode = "5";
			stdimageclick(v);
			break;
			
		case R.id.ImageStd12S1:
			SetStdImageNormal(4);
			z_stdcode = "4";
			stdimageclick(v);
			break;
		case R.id.ImageStd12Com:
			SetStdImageNormal(6);
			z_stdcode = "6";
			stdimageclick(v);
			break;
		case R.id.btnStart:
			Intent intent;
			tStdName="";
			Tracker t = ((GoogleAnalyticsApp)getActivity().getApplication()).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
			 // The standard code becomes a label for the analytics event and z_stdname; a code
			 // outside 1 to 6 leaves the label empty.
			 switch (Integer.parseInt(z_stdcode)){
			 	case 1:
			 		tStdName="Std - 10";
			 		break;
			 	case 2:
			 		tStdName="Std - 11 Sem 1 ";
			 		break;
			 	case 3:
			 		tStdName="Std - 11 Sem 2 ";
			 		break;
			 	case 4:
			 		tStdName="Std - 12 Sem 1 ";
			 		break;
			 	case 5:
			 		tStdName="Std - 12 Sem 2 ";
			 		break;
			 	case 6:
			 		tStdName="Std - 12 Commerece";
			 		break;
			  }
			 z_stdname = tStdName;
			 //------- Google Analaytics -----------------------------------
			 t.send(new HitBuilders.EventBuilder()
			    .setCategory(tStdName)
			    .setAction(z_subjectname)
			    .setLabel(z_chaptercode)
			    .setValue(1)
			    .build());

			// Flag "2" opens ShortChapter with no ad; any other flag opens Chapter, first loading
			// and showing a StartApp ad on the saved context.
			if (z_qtypeflag.equals("2")) {
				intent = new Intent(basicinfo.getContext(), ShortChapter.class);	
			}else{
				intent = new Intent(basicinfo.getContext(), Chapter.class);
				startAppAd = new StartAppAd(cn);
				startAppAd.loadAd(); 
				startAppAd.showAd();  
				
			}
				
			startActivity(intent);
			break;
		}
	}

	// --- webservice-----------------------------------------------
	private void fillnoticeboard() {

		// The notice board is fetched once: z_noticeflag becomes 1 only after a full parse, so a
		// failure leaves it 0 and the next onCreateView retries; later calls copy the saved first
		// message into slot 0.
		if (MainActivity.z_noticeflag==0){
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_GetNoticeBoard);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE se = new HttpTransportSE(URL);
		
			try {
				se.call(SOAP_ACTION_GetNoticeBoard, envelope);
				SoapObject responseBody = (SoapObject) envelope.getResponse();
				// The rows sit in the response's second property, inside its first property; each
				// row is then read by column name, as in the other requests here.
				responseBody = (SoapObject) responseBody.getProperty(1);
				SoapObject table = (SoapObject) responseBody.getProperty(0);
				int k = table.getPropertyCount();
	
				BasicInfoFragment.ChapterNameEng = new String[1];
				BasicInfoFragment.ChapterNameGuj = new String[1];
	
				// Only the first two rows are used: row 0 becomes the list's first row and message
				// 1, row 1 becomes message 2, and any further rows are ignored.
				for (int i = 0; i < k; i++) {
					SoapObject tableRow = (SoapObject) table.getProperty(i);				
					switch (i) {
	
					case 0:
						ChapterNameEng[i] = tableRow.getProperty("English").toString();
						ChapterNameGuj[i] = tableRow.getProperty("Gujarati").toString();
						MainActivity.z_noticeboardMessage1Eng = ChapterNameEng[i];
						MainActivity.z_noticeboardMessage1Guj = ChapterNameGuj[i];
						break;
	
					case 1:
						MainActivity.z_noticeboardMessage2Eng = tableRow.getProperty("English").toString();
						MainActivity.z_noticeboardMessage2Guj = tableRow.getProperty("Gujarati").toString();
						break;
	
					}
				}
				
				MainActivity.z_noticeflag=1;
	
			} catch (Exception e) {
				Log.d("Error", e.toString());
			}
		}else{
			// Slot 0 exists because onCreateView allocates one-slot arrays before calling this
			// method.
			ChapterNameEng[0]=MainActivity.z_noticeboardMessage1Eng;	
			ChapterNameGuj[0]=MainActivity.z_noticeboardMessage1Guj;	
		}
	}

	public int i = 0;

	private void fillsubject(String istdcode) {

		// Sends the standard code as the StdCode parameter typed as Integer and expects one
		// subject per row.
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Subject);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
		
			PropertyInfo pi = new PropertyInfo();
			pi.setName("StdCode");
			pi.setValue(istdcode);
			pi.setType(Integer.class);
			request.addProperty(pi);
		
			androidHttpTransport.call(SOAP_ACTION_Subject, envelope);
			SoapObject responseBody = (SoapObject) envelope.getResponse();
			responseBody = (SoapObject) responseBody.getProperty(1);
			SoapObject table = (SoapObject) responseBody.getProperty(0);
			int k = table.getPropertyCount();

			// The arrays are resized to the row count only after a successful reply. If the call
			// or a row fails, they go back to one empty subject, so no other standard's subjects stay.
			SubjectCode = new String[k];
			SubjectNameEng = new String[k];
			SubjectNameGuj = new String[k];
			SubjectFontType = new String[k];

			// Each row yields a code, an English name and a Gujarati name at the same index.
			for (int i = 0; i < k; i++) {
				SoapObject tableRow = (SoapObject) table.getProperty(i);
				SubjectCode[i] = tableRow.getProperty("SubCode").toString();
				SubjectNameEng[i] = tableRow.getProperty("SubNameEng").toString();
				SubjectNameGuj[i] = tableRow.getProperty("SubNameGuj").toString();
			}
		} catch (Exception e) {
			Log.d("Error", e.toString());
			SubjectCode = new String[] {""};
			SubjectNameEng = new String[] {""};
			SubjectNameGuj = new String[] {""};
			SubjectFontType = new String[] {""};
		}
	}

	private void fillchapter(String istdcode, String isubcode) {
		// Selection state is reset first, so even when the request fails the total shows 0 and
		// Start is off.
		MainActivity.z_flag=0;
		// A new list starts with nothing selected, as a language change does.
		tv_totquestion.setText("Total Question : 0");
		btnStart.setEnabled(false);
		try {
		
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Chapter);
		
			// The type code is parsed while building the request, so a non-numeric z_qtypecode
			// such as the "" default throws before anything is sent and the outer catch returns
			// with the chapter arrays unchanged.
			PropertyInfo pi = new PropertyInfo();
			pi.setName("StdCode");
			pi.setValue(istdcode);
			pi.setType(Integer.class);
			request.addProperty(pi);
		
			pi = new PropertyInfo();
			pi.setName("SubCode");
			pi.setValue(isubcode);
			pi.setType(Integer.class);
			request.addProperty(pi);
		
			pi = new PropertyInfo();
			pi.setName("QTypeCode");
			pi.setValue(Integer.parseInt(z_qtypecode));
			pi.setType(Integer.class);
			request.addProperty(pi);
				
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE se = new HttpTransportSE(URL);

		try {
		se.call(SOAP_ACTION_Chapter, envelope);

		SoapObject responseBody = (SoapObject) envelope.getResponse();
		responseBody = (SoapObject) responseBody.getProperty(1);
		SoapObject table = (SoapObject) responseBody.getProperty(0);
		// A non-empty table replaces all five arrays with one entry per chapter, each unselected.
		if (table.getPropertyCount()>0){
			ChapterCode = new String[table.getPropertyCount()];
			ChapterNameEng = new String[table.getPropertyCount()];
			ChapterNameGuj = new String[table.getPropertyCount()];		
			ChapterTotRec =  new String[table.getPropertyCount()];
			ChapterSelection = new String[table.getPropertyCount()];
				for (int k= 0; k < table.getPropertyCount(); k++) {
					SoapObject tableRow = (SoapObject) table.getProperty(k);
					ChapterCode[k] = tableRow.getProperty("ChapterCode").toString();
					ChapterNameEng[k] = tableRow.getProperty("ChapterNameEng").toString();
					ChapterNameGuj[k] = tableRow.getProperty("ChapterNameGuj").toString();
					ChapterTotRec[k] = tableRow.getProperty("ChapterTotRec").toString();
					ChapterSelection[k] = "0";
				}

			} else{
				// An empty table becomes one "No Chapter Found" row with code "0" and count "0",
				// which onItemClick refuses to toggle.
				ChapterCode = new String[1];
				ChapterNameEng = new String[1];
				ChapterNameGuj = new String[1];		
				ChapterTotRec =  new String[1];
				ChapterSelection = new String[1];
				
				ChapterCode[0]="0";
				ChapterNameEng[0]="No Chapter Found";
				ChapterNameGuj[0]="No Chapter Found";
				ChapterTotRec[0]="0";
				ChapterSelection[0]="0";
			}
		} catch (Exception e) {
			Log.d("Error", e.toString());
		}
		} catch (Exception e) {
			return;
		}
	}
	
	
	private void fillqtype() {

		try {
		
			// Unlike the subject and chapter requests, this one sends no parameters and takes
			// every question type.
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_QType);
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				HttpTransportSE se = new HttpTransportSE(URL);

				try {
				se.call(SOAP_ACTION_QType, envelope);

				SoapObject responseBody = (SoapObject) envelope.getResponse();
				responseBody = (SoapObject) responseBody.getProperty(1);
				SoapObject table = (SoapObject) responseBody.getProperty(0);

				// All four arrays are sized to the row count, so index k in each describes the
				// same type.
				QTypeCode = new String[table.getPropertyCount()];
				QTypeNameEng = new String[table.getPropertyCount()];
				QTypeNameGuj = new String[table.getPropertyCount()];
				QTypeFlag=new String[table.getPropertyCount()];
				

				for (int k= 0; k < table.getPropertyCount(); k++) {
					SoapObject tableRow = (SoapObject) table.getProperty(k);
					QTypeCode[k] = tableRow.getProperty("QTypeCode").toString();
					QTypeNameEng[k] = tableRow.getProperty("QTypeNameEng").toString();
					QTypeNameGuj[k] = tableRow.getProperty("QTypeNameGuj").toString();
					QTypeFlag[k] = tableRow.getProperty("QTypeFlag").toString();
				}
		} catch (Exception e) {
			Log.d("Error", e.toString());
			// A failed call or row leaves the defaults set in onCreateView, not a part of the types.
			QTypeCode = new String[] {""};
			QTypeNameEng = new String[] {""};
			QTypeNameGuj = new String[] {""};
			QTypeFlag = new String[] {"1"};
		}

		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Pairs each name in the current language with its ChapterTotRec count and installs a new
	 * multiple-choice adapter; when ChapterNameEng is empty the list is left as it was.
	 */
	private void displayListView() {
		
		if (ChapterNameEng.length > 0) {
			rowItems = new ArrayList<RowItem>();

			if (MainActivity.z_languagecode==1) {
				for ( int i = 0; i < BasicInfoFragment.ChapterNameGuj.length; i++) {
					RowItem item = new RowItem(BasicInfoFragment.ChapterNameGuj[i], BasicInfoFragment.ChapterTotRec[i]);
					rowItems.add(item);
				}
			} else {
				for (int i = 0; i < BasicInfoFragment.ChapterNameEng.length; i++) {
					RowItem item = new RowItem(BasicInfoFragment.ChapterNameEng[i], BasicInfoFragment.ChapterTotRec[i]);
					rowItems.add(item);
				}
			}
			
			CustomListViewAdapter adapter = new CustomListViewAdapter(getActivity(),R.layout.listview_item, rowItems);
			listView.setAdapter(adapter);
			listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
			listView.setAdapter(adapter);

		}

	}

	/**
	 * Draws each chapter row as a title and a question count; when MainActivity.z_flag is 1 it
	 * also paints the row from ChapterSelection.
	 */
	public class CustomListViewAdapter extends ArrayAdapter<RowItem> {

		Context context;

		public CustomListViewAdapter(Context context, int resourceId, List<RowItem> items) {
			super(context, resourceId, items);
			this.context = context;
		}

		/**
		 * Caches the two text views in the row's tag so recycled rows skip findViewById.
		 */
		private class ViewHolder {
			TextView txtTitle;
			TextView txtDesc;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

				RowItem rowItem = getItem(position);

				LayoutInflater mInflater = LayoutInflater.from(context);
				ViewHolder holder;
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.listview_item, null);
					holder = new ViewHolder();
					holder.txtTitle = (TextView) convertView.findViewById(R.id.item1);
					holder.txtDesc = (TextView) convertView.findViewById(R.id.item2);
					
					// The font is set only when a row is inflated, so it follows the language at
					// that moment; displayListView builds a new adapter on every language change.
					if (MainActivity.z_languagecode==1) {
						holder.txtTitle.setTypeface(myGujFont);
						holder.txtDesc.setTypeface(myGujFont);
					}else{
						holder.txtTitle.setTypeface(myEngFont);
						holder.txtDesc.setTypeface(myEngFont);
					}
					
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.txtDesc.setText(rowItem.getDesc());
				holder.txtTitle.setText(rowItem.getTitle());
				
				// With z_flag at 0 the row keeps whatever background its view already had; with 1,
				// any value other than "1" is stored as "0" and painted White.
				if (BasicInfoFragment.ChapterNameEng.length > 0) {
					if (MainActivity.z_flag==1){
						if (ChapterSelection[position].equals("1")){
							convertView.setBackgroundResource(R.color.GreenYellow);
						}else{
							ChapterSelection[position]="0";
							convertView.setBackgroundResource(R.color.White);
						}
					}
				}
				
				return convertView;
			}
		}
	
	/**
	 * Shows a non-cancellable indeterminate dialog, reloads the subjects for z_stdcode off the
	 * main thread, waits one second, then closes the dialog.
	 */
	private class MyTask extends AsyncTask<Void, Void, Void> {

        ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            // The dialog uses the root view's context, so basicinfo must be set before execute is
            // called.
            pd = new ProgressDialog(basicinfo.getContext());
            pd.setTitle("Processing...");
            pd.setMessage("Please wait.");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            try {

            	// fillsubject catches its own failures, so only the sleep's interruption is caught
            	// here.
            	fillsubject(z_stdcode);
                Thread.sleep(1000);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (pd!=null) {
                pd.dismiss();
            }
        }
    }
	
}
