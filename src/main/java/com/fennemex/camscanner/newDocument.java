/*
 * Captures a photo and saves it as a named scan. onCreate starts the camera at once, and
 * onActivityResult keeps the returned bitmap in bm and shows it. Save writes bm to
 * myapp/<title>.jpg on external storage and records the title and description through DbHandler.
 * It then starts MainActivity with the description as the discription extra and closes this
 * screen.
 */
package com.fennemex.camscanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class newDocument extends Activity  {

	EditText ed1,ed2;
	Bitmap bm;
	Button save;
	ImageView image;
	String discrip;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newdocument);
		
		// Starts the camera before the views are looked up. The result arrives later in
		// onActivityResult, after onCreate has returned.
		captureImage();
		
		ed1 = (EditText) findViewById(R.id.edTitle);
		ed2 = (EditText) findViewById(R.id.editText2);
		save = (Button) findViewById(R.id.bSave);
		save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			// With no photo from the camera there is nothing to save, and the screen stays open.
			if (bm == null) {
				Toast.makeText(getApplicationContext(), "pic not created", Toast.LENGTH_LONG).show();
				return;
			}
			File path = new File(Environment.getExternalStorageDirectory() + File.separator + "myapp");
			
			try {
				if (!path.exists()) {
				    path.mkdirs();
				}
				// The title becomes the file name. An empty title gives the file ".jpg", and a
				// repeated title overwrites the earlier scan, because FileOutputStream truncates
				// it.
				File file = new File(Environment.getExternalStorageDirectory() + File.separator + "myapp", "/"+ed1.getText().toString()+".jpg");
				
				discrip = ed2.getText().toString();
				
				DbHandler db = new DbHandler(getApplicationContext(), "db", null, 1);
				
				Log.d("address", Environment.getExternalStorageDirectory() + File.separator + "myapp");
				boolean success = true;
				// success stays true when the file already exists. It is false only when
				// createNewFile reports that it could not make the file.
				if (!file.exists()) {
					success = file.createNewFile();

				}

				OutputStream fOUT = new FileOutputStream(file);

				// PNG is lossless, so the quality value 100 has no effect, and the bytes are PNG
				// even though the name ends in .jpg.
				bm.compress(Bitmap.CompressFormat.PNG, 100, fOUT);

				fOUT.flush();
				
				fOUT.close();
				// The db row is added once the image is written.
				db.add(ed1.getText().toString(), ed2.getText().toString());
				if (success) {
					
					Toast.makeText(getApplicationContext(), "pic saved :)", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(),
							"pic not created", Toast.LENGTH_LONG).show();
				}
				ed1.setText("");
				
				// image is assigned together with bm in onActivityResult, so past the null check
				// it refers to the preview view.
				image.setImageDrawable(null);
				
				 
				Intent i = new Intent(getApplicationContext(),MainActivity.class);
				Log.d("dis Second", discrip);
				
				
				// MainActivity.onResume reads this extra into its dis list.
				i.putExtra("discription", discrip);
				startActivity(i);
				// The screen closes only once the image is saved.
				finish();
				
			} catch (FileNotFoundException e) {

				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "pic not created", Toast.LENGTH_LONG).show();
			} catch (IOException e) {

				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "pic not created", Toast.LENGTH_LONG).show();
			}
			}
			
		});
		
		}
	
	protected void captureImage() {

		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(i, 1337);

	}
	@Override
	public void onBackPressed() {
		
		// super.onBackPressed() finishes this screen. A new MainActivity is started because the
		// old one finished itself before opening this screen.
		super.onBackPressed();
		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		finish();
		
		startActivity(i);
		}
	
	private static final String IMAGE_DIRC_NAME= "DocumentManager"; 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	try {
		
		
		// Only the capture request is handled. If the camera is cancelled, data can be null. The
		// exception is then swallowed and bm stays null, which Save reports with a toast.
		if (requestCode == 1337 ) {
			// With no output URI given, the camera returns only a small thumbnail in the "data"
			// extra, and that thumbnail is what Save writes.
			bm = (Bitmap) data.getExtras().get("data");
			image = (ImageView) findViewById(R.id.imageView1);

			image.setImageBitmap(bm);
		} 
	} catch (Exception e) {
		
	}

}
}
