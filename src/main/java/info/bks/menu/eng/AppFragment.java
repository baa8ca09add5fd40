/*
 * Shows a grid of apps fetched from a SOAP web service, each cell a logo decoded from base64 with
 * its description; tapping a cell opens that app's URL through a browsable view intent. The fetch
 * happens inside MyAdapter's constructor, which runs on a background thread and posts the finished
 * adapter to the grid. State is shared through static fields: the inflated view is cached and
 * reused while it belongs to the current activity, URLofapp is written by the adapter and read by
 * the click listener, and the two typefaces loaded in onCreate are static.
 */
package info.bks.menu.eng;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

@SuppressLint("ResourceAsColor")
public class AppFragment extends Fragment implements View.OnClickListener {

	public Context cn;
	public static View popupView;
	/**
	 * Cached across instances; onCreateView reuses it while it belongs to the current activity, so
	 * the grid, adapter and click listener are built once per activity.
	 */
	public static View appView;
	public static Spinner myLanguage;
	public static Button btnNext; 
	private static final String[] LANGUAGE = new String[] { "ગુજરાતી","English" };
	public static TextView tv_noticeboard;
	/**
	 * URLofapp is filled by MyAdapter on a background thread and read by the grid's click
	 * listener, indexed by cell position.
	 */
	public static String xNoticeTextEng,xNoticeTextGuj,URLofapp[];
	
	GridView gridView;
	
	private InterstitialAd interstitial ;
	
	/* Create Font for Gujarati and English both */
	public static Typeface myEngFont,myGujFont;
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained fragment survives activity recreation, so onCreate and its font loading are
		// not repeated then; the fonts stay in the static fields.
		setRetainInstance(true);
		
		/* Set English Font */
		myEngFont = Typeface.createFromAsset(getActivity().getAssets(),"Carlito-Regular.ttf");
		/* Set Gujarati Font */
		myGujFont = Typeface.createFromAsset(getActivity().getAssets(),"shrutib.ttf");
		

	}

	// inflate the view

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflates again only when nothing is cached or the cached view was built for a different
		// activity; otherwise the same view, with its adapter and listener, is returned.
		if (appView == null || appView.getContext() != getActivity()) {
			appView = inflater.inflate(R.layout.fragment_app, container,	false);
			
			// Above Gingerbread the thread policy is set to permit everything, so StrictMode
			// reports no disk or network access on this thread.
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
			      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			      StrictMode.setThreadPolicy(policy);
			    }
			
			// The background thread below builds the adapter with this context's application
			// context.
			cn = appView.getContext();

			

			gridView = (GridView) appView.findViewById(R.id.grid);

			// Instance of MyAdapter class; it fetches the apps, so it is built off the UI thread
			new Thread(new Runnable() {
				public void run() {
					final MyAdapter adapter=new MyAdapter(cn.getApplicationContext());
					// post runs setAdapter on the UI thread, where views must be changed; until
					// then the grid has no cells.
					gridView.post(new Runnable() {
						public void run() {
							gridView.setAdapter(adapter);
						}
					});
				}
			}).start();


			
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			       // position indexes URLofapp, which MyAdapter filled in the same order as its
			       // cells; the grid has no cells before the adapter is set, so no click arrives
			       // before the array exists.
			       Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(URLofapp[position]));
			       in.addCategory(Intent.CATEGORY_BROWSABLE);
					startActivity(in);
			    }
			});
			
		
			
	
			
		}
		return appView;

	}

	public void displayInterstitial() {
		 if (interstitial.isLoaded()) {
		   interstitial.show();
		 }
		}
	
	private void stdimageclick(View v) {
		
	}

	@Override
	public void onResume()
	{
	  super.onResume();

	  
	}

	@Override
	public void onClick(View arg0) {
		
	}
	/**
	 * Calls the web service inside its constructor, so it must be built off the UI thread, as
	 * onCreateView does; each cell then shows one row's logo and description.
	 */
	public class MyAdapter extends BaseAdapter {

	    private Context context;
	    private LayoutInflater layoutInflater;
	    private Bitmap bitmap[];
	    private String bitmaptext[];

	    MyAdapter(Context c) {

	        context = c;

	        layoutInflater = LayoutInflater.from(context);

	        SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME_GetAppDetails);
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
	                SoapEnvelope.VER11);

	        // dotNet makes ksoap2 encode the request the way .NET web services expect.
	        envelope.dotNet=true;

	        envelope.setOutputSoapObject(rpc);

	        HttpTransportSE httpTransport = new HttpTransportSE(URL);

	        try {
	            httpTransport.call(SOAP_ACTION_GetAppDetails, envelope);
	            SoapObject response1 = (SoapObject)envelope.getResponse();
	            // The rows sit under property 1 of the response and then its property 0; each
	            // child is one row with AppLogo, AppDescription and AppURL fields.
	            response1=(SoapObject)response1.getProperty(1);
	            response1 = (SoapObject)response1.getProperty(0);
	     
	            int n=response1.getPropertyCount();

	            // The three arrays are sized from the row count and filled at the same index, so
	            // position i refers to one app in all of them.
	            bitmap=new Bitmap[n];
	            bitmaptext=new String[n];
	            URLofapp=new String[n];
	            
	            for (int i = 0; i < n; i++) {
	                SoapObject tableRow=(SoapObject)response1.getProperty(i);

	                String logoBase64 = tableRow.getProperty("AppLogo").toString();
	               
	                // A logo that is not valid base64 makes decode throw, which the catch turns
	                // into an empty grid; bytes BitmapFactory cannot read give a null bitmap and a
	                // blank image.
	                byte[] decodedBytes = Base64.decode(logoBase64, Base64.DEFAULT);
	                bitmap[i]= BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
	           
	                bitmaptext[i]=tableRow.getProperty("AppDescription").toString();
	                Log.d("Text", bitmaptext[i]);
	                
	                URLofapp[i]=tableRow.getProperty("AppURL").toString();

	            }


	        }
	        catch (Exception exception){
	            Log.d("Error", exception.toString());
	            // rows read before the failure are not shown either
	            bitmap = null;
	        }
	    }

	    public int getCount() {
	        // nothing loaded when the service call or a row failed
	        return bitmap == null ? 0 : bitmap.length;
	    }

	    public Object getItem(int position) {
	        return bitmap[position];
	    }

	    public long getItemId(int position) {
	        return position;
	    }

	    /**
	     * Reuses convertView when given; otherwise inflates a new cell without a parent.
	     */
	    public View getView(int position, View convertView, ViewGroup parent) {
	        View grid;

	        if (convertView == null) {

	            grid = layoutInflater.inflate(R.layout.row_appgrid, null);

	        } else {
	            grid = convertView;

	        }

	        ImageView imageView = (ImageView)grid.findViewById(R.id.image);
	        imageView.setImageBitmap(bitmap[position]);


	        TextView textView=(TextView)grid.findViewById(R.id.textbottom);
	        textView.setText(bitmaptext[position]);

	        return grid;
	    }

	}
	
	/**
	 * Each SOAP action is the namespace followed by the method name; URL is the endpoint
	 * HttpTransportSE posts to.
	 */
	private final String URL = "http://quizapp.example/DigitalSaralRogopchar.asmx";
	private final String NAMESPACE = "http://tempuri.org/";
	private final String SOAP_ACTION_GetAppDetails = "http://tempuri.org/GetAppDetails";
	private final String METHOD_NAME_GetAppDetails = "GetAppDetails";

}
