/*
 * Robolectric tests that drive the app as a user does, then check the screen, the database and the
 * photo folder. The helpers chain into one path: start builds MainActivity from an intent, open
 * presses New and builds the newDocument it started, and save answers that screen's camera
 * request, types a title and description and presses Save. view presses View on a fresh main
 * screen, and tap clicks a list row by file name and returns the dialog it opened. The tests share
 * state with the app only through the database named db at version 1 and the myapp folder on
 * external storage.
 */
package com.fennemex.camscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * save is expected to write <title>.jpg here, and View lists the names of the files in this
	 * folder.
	 */
	private final File folder = new File(Environment.getExternalStorageDirectory(), "myapp");

	private MainActivity start(Intent intent) {
		// setup() takes the activity through create, start and resume and makes it visible, so its
		// views and any dialog shown on start exist on return.
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	// As the launcher starts the app, from the manifest's MAIN/LAUNCHER activity.
	private MainActivity start() {
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	// New on the main screen.
	private newDocument open(MainActivity main) {
		main.findViewById(R.id.button1).performClick();
		// Robolectric records the intent that New passes to startActivity without launching
		// anything, so the newDocument is built here from that recorded intent.
		return Robolectric.buildActivity(newDocument.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	// Saves a document as a user does, with a photo from the camera.
	private newDocument save(String title, String description) {
		Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// The bitmap goes in the data extra, which is where a camera's small capture result is
		// read from.
		return save(new Intent().putExtra("data", photo), title, description);
	}

	// A null photo cancels the capture.
	private newDocument save(Intent photo, String title, String description) {
		newDocument doc = open(start());
		// newDocument asks the camera as soon as it starts, so its pending request is taken and
		// answered: OK with the photo intent, or CANCELED with null.
		IntentForResult camera = shadowOf(doc).getNextStartedActivityForResult();
		shadowOf(doc).receiveResult(camera.intent, photo == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, photo);
		((EditText) doc.findViewById(R.id.edTitle)).setText(title);
		((EditText) doc.findViewById(R.id.editText2)).setText(description);
		doc.findViewById(R.id.bSave).performClick();
		return doc;
	}

	// Save saves nothing, says so and keeps the screen open.
	private void assertNotSaved(newDocument doc) {
		assertFalse(doc.isFinishing());
		assertEquals("pic not created", ShadowToast.getTextOfLatestToast());
		// The count is 1 because the only caller first saves one good document, and each failed
		// save must leave that single row alone.
		assertEquals(1, new DbHandler(app, "db", null, 1).display().getCount());
	}

	// Starts the app and presses View.
	private MainActivity view() {
		MainActivity main = start();
		main.findViewById(R.id.button2).performClick();
		return main;
	}

	private Dialog tap(MainActivity main, String name) {
		// The row's position is the name's index in fileNames, which matches only while the list
		// shows fileNames in the same order; a name that is not there gives -1.
		shadowOf((ListView) main.findViewById(R.id.listView1)).performItemClick(main.fileNames.indexOf(name));
		return ShadowDialog.getLatestDialog();
	}

	private String description(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.textView1)).getText().toString();
	}

	@Test
	public void startShowsTheMainScreen() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = start(launch);
		assertTrue(main.findViewById(R.id.listView1) instanceof ListView);
		assertEquals("New", ((Button) main.findViewById(R.id.button1)).getText().toString());
		assertEquals("View", ((Button) main.findViewById(R.id.button2)).getText().toString());
		assertTrue(main.findViewById(R.id.adAtBottom) instanceof AdAtBottom);
	}

	@Test
	public void aboutShowsOnTheFirstStartOnly() {
		start();
		Dialog about = ShadowDialog.getLatestDialog();
		// A first start opens About. After its button dismisses it, a second start opens no
		// dialog, so only one dialog was ever shown.
		assertEquals("About", shadowOf(about).getTitle());
		about.findViewById(R.id.about).performClick();
		assertFalse(about.isShowing());
		start();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void newAsksTheCameraForAPhotoAndShowsIt() {
		MainActivity main = start();
		newDocument doc = open(main);
		// New closes the main screen, which is why Back from newDocument must start it again.
		assertTrue(main.isFinishing());
		IntentForResult camera = shadowOf(doc).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(1337, camera.requestCode);
		ImageView image = doc.findViewById(R.id.imageView1);
		// A cancelled capture keeps the screen open; only the OK result below sets a drawable on
		// the image view.
		shadowOf(doc).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		assertFalse(doc.isFinishing());
		Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		shadowOf(doc).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertNotNull(image.getDrawable());
	}

	@Test
	public void saveWritesThePhotoAndTheRowThenOpensTheMainScreen() {
		Intent next = shadowOf(save("receipt", "March rent")).getNextStartedActivity();
		assertTrue(new File(folder, "receipt.jpg").length() > 0);
		Cursor rows = new DbHandler(app, "db", null, 1).display();
		assertTrue(rows.moveToLast());
		assertEquals("receipt", rows.getString(1));
		assertEquals("March rent", rows.getString(2));
		assertEquals("pic saved :)", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Starting MainActivity from the intent that Save sent must load the saved description as
		// the last element of dis.
		assertEquals("March rent", start(next).dis.lastElement());
		// Neither a cancelled photo nor a title holding a slash may close the screen or add a row,
		// and both must toast pic not created.
		assertNotSaved(save(null, "receipt", "May rent"));
		assertNotSaved(save("12/16", "May rent"));
	}

	@Test
	public void backFromNewDocumentOpensTheMainScreen() {
		newDocument doc = open(start());
		shadowOf(doc).getNextStartedActivityForResult();
		doc.onBackPressed();
		assertTrue(doc.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(doc).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void viewListsTheFileNamesOnce() throws IOException {
		MainActivity main = view();
		ListView list = main.findViewById(R.id.listView1);
		assertEquals(0, list.getAdapter().getCount());
		folder.mkdirs();
		new File(folder, "a.jpg").createNewFile();
		// Pressing View twice still lists the one file once, so each press rebuilds the list from
		// the folder rather than adding to it.
		main.findViewById(R.id.button2).performClick();
		main.findViewById(R.id.button2).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("a.jpg", list.getAdapter().getItem(0));
	}

	@Test
	public void openShowsTheDescriptionSavedWithTheTappedTitle() {
		save("receipt", "March rent");
		save("invoice", "Q1 bill");
		// Two saves share the title receipt, so receipt.jpg is written twice; tapping it below
		// must show April rent, the description of the later row.
		save("receipt", "April rent");
		MainActivity main = view();
		Dialog dialog = tap(main, "invoice.jpg");
		assertEquals("Document", shadowOf(dialog).getTitle());
		assertNotNull(((ImageView) dialog.findViewById(R.id.imageViewOK)).getDrawable());
		assertEquals("Description:- Q1 bill", description(dialog));
		dialog.findViewById(R.id.buttonOKImage).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("Description:- April rent", description(tap(main, "receipt.jpg")));
	}

	@Test
	public void openAFileWithNoRowShowsNoDescription() throws IOException {
		folder.mkdirs();
		new File(folder, "scan.jpg").createNewFile();
		// A file with no matching row gives an empty text, not the Description:- prefix on its
		// own.
		assertEquals("", description(tap(view(), "scan.jpg")));
	}

	@Test
	public void mailSendsThePictureAndTheDescription() {
		save("invoice", "Q1 bill");
		MainActivity main = view();
		Dialog dialog = tap(main, "invoice.jpg");
		dialog.findViewById(R.id.mail).performClick();
		Intent send = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(new File(folder, "invoice.jpg").getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		// Only the start of the text is checked; what follows the newline is not.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Description:- Q1 bill\n"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void longPressOnADocumentShowsSd() {
		save("invoice", "Q1 bill");
		ListView list = view().findViewById(R.id.listView1);
		// The listener is called directly with a null view, position 0 and id 0.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertEquals("sd", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adBannerHoldsTheRequestedAd() {
		MainActivity main = start();
		for (AdAtBottom banner : new AdAtBottom[] { main.findViewById(R.id.adAtBottom), new AdAtBottom(main) }) {
			// Both the banner from the layout and one built in code with only a context must hold
			// an AdView with a request; in the stub, request is set only by loadAd.
			AdView ad = (AdView) banner.getChildAt(0);
			assertEquals(R.id.adView, ad.getId());
			assertNotNull(ad.request);
		}
	}
}
