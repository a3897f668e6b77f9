/*
 * Home screen that lists saved scans and opens one on tap. Pressing View runs count(), which reads
 * the myapp folder into the parallel fileNames and picVetor lists, and then binds fileNames to the
 * list. A tap passes the row position to displayDialog. That dialog pairs the bitmap at that index
 * with the latest description stored in DbHandler under the same title, and can send the image by
 * mail. An About dialog is shown until a MyPref flag is set.
 */
package com.fennemex.camscanner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

public class MainActivity extends Activity {
	
	ArrayList<String> filePaths = new ArrayList<String>();
	ArrayList<String> fileNames = new ArrayList<String>();
	/**
	 * Gathers descriptions passed back in the discription extra. Each resume adds one entry
	 * whenever the launching intent carries that extra.
	 */
	Vector<String> dis = new Vector<String>();
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// getExtras() is null when this screen is opened without extras, and get() is null when
		// the key is absent. Either way the exception is swallowed and dis is left as it was.
		try {
			Bundle b = getIntent().getExtras();
			
			dis.add(b.get("discription").toString());
			
		} catch (Exception e) {
		}
		
		
	}
	@Override
	public void onBackPressed() {
	
		super.onBackPressed();
		finish();
		
		}
	
	Vector<Bitmap> picVetor = new Vector<Bitmap>(10);
	int i = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// about start------------------------------------
		
		try {
			
			SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
			String s = pref.getString("key_name",null);
			// About is shown whenever the stored flag is not "1", including when it is missing.
			// The flag is written below, after this check, so the first onCreate still sees it
			// unset.
			if ( !("1".equals(s)) ) {
				
				final Dialog d = new Dialog(this);
				d.setTitle("About");
				d.setContentView(R.layout.bout);
				Button about = (Button) d.findViewById(R.id.about);
				d.show();
				about.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						d.dismiss();
					}
				});
				
			}
			
		} catch (Exception e) {
			
			
			
		}
		
		
		
		// Written on every create, so from the second launch on the check above finds "1" and
		// skips the dialog.
		SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		pref.edit().putString("key_name", "1").commit();
		// about end------------------------------------------
		
		
		
		
    
	
		
		
		final Vector<String> v = new Vector<String>(10);
		Button Bnew = (Button) findViewById(R.id.button1);
		Button Bview = (Button) findViewById(R.id.button2); 
		ImageView view = (ImageView) findViewById(R.id.imageView1);
		final ListView lv = (ListView) findViewById(R.id.listView1);
		
		Bnew.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// This screen finishes before newDocument starts. newDocument starts a new
				// MainActivity when it saves or when Back is pressed.
				Intent i = new Intent(MainActivity.this, newDocument.class);
				finish();
				startActivity(i);
				Log.d("Tag", "");
			}
		});
		//listview long click listener start
		lv.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				// Only shows a short toast. Returning false leaves the long press unconsumed.
				Toast.makeText(getApplicationContext(), "sd", Toast.LENGTH_SHORT).show();
				return false;
			}
		});
		//listview long click listener end
		
/*---------------------------------------view button click listener --------------------------------------------*/		
		
		Bview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					
						// count() must run before view(), because it fills picVetor and
						// fileNames.
						count();
						
						view();
					}

			private void view() {

				int i = picVetor.size();
				
				for ( int j= 0; j < i; j++) {
					v.add(String.valueOf(picVetor.get(j)));
				}
				
				addinArrayList();
				}
			private void addinArrayList() {
				
					
					ArrayList<String> list = new ArrayList<String>();
					
					for (int i = 0; i < picVetor.size(); i++) {
						list.add(picVetor.elementAt(i).toString());
					}
					// Shows fileNames, so list positions match picVetor indexes.
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.list, fileNames);
					lv.setAdapter(adapter);
						
			}

	/*---------------------------------------count method of view button ------------------------------------------*/

			private void count() {

				// Reads the same myapp folder on external storage that newDocument writes to. If
				// it is absent or not a folder, nothing is added and the list keeps its old
				// contents.
				File file = new File(Environment.getExternalStorageDirectory(),"myapp");

				if (file.isDirectory()) {
					File[] listfile = file.listFiles();

					for (int i = 0; i < listfile.length; i++) {
						filePaths.add(listfile[i].getAbsolutePath());
						
						// fileNames blocks repeated file names, so pressing View again adds no
						// duplicate bitmaps. fileNames and picVetor grow together, so one index
						// gives both a name and its bitmap.
						if (!fileNames.contains(listfile[i].getName())) {
							fileNames.add(listfile[i].getName());
							
							Bitmap bb = BitmapFactory.decodeFile(filePaths.get(i));
							picVetor.add(bb);
						}
						
					}
					
				}
			}
			
		});

/*---------------------------------------listview listener --------------------------------------------*/		
		
		lv.setOnItemClickListener(new OnItemClickListener() {

			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				// arg2 is the list position. It indexes fileNames and picVetor in parallel.
				final String a = fileNames.get(arg2);
				
				displayDialog(arg2,a);
				
			}
		});
	}

	//----------------------------------------------------------------

	

	protected void displayDialog(int arg2,final String a) {
		
		
		final Dialog dia = new Dialog(this);
		dia.setContentView(R.layout.alert_dialog);
		Button ok,mail;
		ok = (Button) dia.findViewById(R.id.buttonOKImage);
		ImageView im = (ImageView) dia.findViewById(R.id.imageViewOK);
		final TextView tv = (TextView) dia.findViewById(R.id.textView1);
		mail = (Button) dia.findViewById(R.id.mail);
		
		
		
		dia.setTitle("Document");
	
		// Opens the same "db" database, version 1, that newDocument fills through DbHandler.add.
		DbHandler db = new DbHandler(getApplicationContext(), "db", null, 1);
		Cursor c = db.display();
		 
		
		Vector<String> vv = new Vector<String>();
		// Collects column 2 of the rows saved under the clicked file's title, in cursor order.
		while(c.moveToNext()) {
			// A row matches when column 1 plus ".jpg" equals the file name. For example, for the
			// file receipt.jpg, a row whose column 1 is receipt matches.
			if (a.equals(c.getString(1) + ".jpg"))
				vv.add(c.getString(2));
		}
		c.close();
		db.close();
	
		
		// The latest row wins. If the title has no row, the description falls back to empty text.
		try {
			tv.setText("Description:- "+vv.lastElement());
		} catch (Exception e) {
			tv.setText("");
		}
		
		
		dia.show();
		ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
				
				dia.dismiss();	
			}
		});
		mail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Shares the scan through an app that accepts ACTION_SEND with an image type. The
				// dialog closes once the send activity is started.
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setType("image/*");
			
				Uri uri = Uri.parse("file://"+Uri.parse(Environment.getExternalStorageDirectory() +"/myapp"+ "/" + a));
				
				i.putExtra(Intent.EXTRA_STREAM, uri);
				// The body starts with the dialog's text, so the "Description:-" prefix and the
				// description travel with the image.
				i.putExtra(Intent.EXTRA_TEXT, tv.getText().toString()+"\n\n\n Send By- \n CamScanner \n\n\n click to download CamScanner here- \n https://play.google.com/store/apps/details?id=com.fennemex.camscanner");
				startActivity(i);
				Log.d("path",""+Environment.getExternalStorageDirectory());
				dia.dismiss();	
					
			}
		});
		
		// Uses the same index as the tapped row, so picVetor must still line up with fileNames as
		// count() built them.
		im.setImageBitmap(picVetor.elementAt(arg2));
	 
	}
}
