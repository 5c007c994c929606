/*
 * Robolectric tests drive the profile editor, album upload, avatar and delete, identity
 * certification and crop screens through real view clicks, then check both the screens and the
 * user record the server returns from view_info. Screens are chained as on a device: the intent
 * one activity starts is copied through a parcel by delivered and then started by hand, and the
 * results of started-for-result activities are fed back with receiveResult or
 * callOnActivityResult. MediaScanner is registered under MediaStore.AUTHORITY with a mounted card,
 * so that the camera and gallery paths resolve real files. Most tests rely on
 * WXCApplication.currentUser holding the account just signed up.
 */
package com.milabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.TextView;

import com.milabex.activity.PersonalDataActivity;
import com.milabex.activity.RedactDataActivity;
import com.milabex.activity.UploadCertify;
import com.milabex.activity.UploadPhoto;
import com.milabex.activity.WXCApplication;
import com.milabex.bean.UserBean;
import com.milabex.cropphoto.CropImage;
import com.milabex.network.HttpURLUtil;
import com.milabex.view.NumberPicker;
import com.milabex.service.UpdateService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ApiClient;
import unnamed.ServerConfig;

/** J24-J27: edit my profile, album photos, avatar, certification, crop. Real bitmaps: native graphics. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTest {

	/** The host hands the started intent over through a parcel, so extras arrive as copies. */
	static Intent delivered(Intent sent) {
		// Writing to a Parcel and reading back turns Parcelable and Serializable extras, such as
		// the UserBean under "user", into new objects, so the started screen never shares the
		// caller's instance.
		Parcel p = Parcel.obtain();
		sent.writeToParcel(p, 0);
		// Reading starts at the current position, so without this rewind createFromParcel would
		// read past the written data.
		p.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		return copy;
	}

	/** Left menu user card -> own profile -> "编辑资料". */
	private RedactDataActivity openEditor() {
		return start(RedactDataActivity.class, editorIntent());
	}

	/**
	 * Reaches the editor the way a user does: the own profile is opened with currentUser, then its
	 * edit button is clicked, and the intent that click started is returned as a parcel copy. If
	 * the click started nothing, getNextStartedActivity yields null and the copy fails.
	 */
	private Intent editorIntent() {
		Intent own = new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class);
		own.putExtra("user", WXCApplication.currentUser);
		PersonalDataActivity profile = start(PersonalDataActivity.class, delivered(own));
		profile.findViewById(R.id.updateData).performClick();
		return delivered(shadowOf(profile).getNextStartedActivity());
	}

	@Test
	public void editProfile() throws Exception {
		UserBean me = signUp("13900000101", "pw123456");
		// The editor's tag dialog is filled from the keyword file, so the test waits for that file
		// before the editor opens.
		Robolectric.buildService(UpdateService.class).create().startCommand(0, 1); // saves the keywords
		waitFor(() -> new File(RuntimeEnvironment.getApplication().getFilesDir(), "keyword").exists());
		RedactDataActivity edit = openEditor();
		((EditText) edit.findViewById(R.id.info_username)).setText("小明");
		((EditText) edit.findViewById(R.id.info_height)).setText("175");
		edit.findViewById(R.id.info_birthday).performClick();
		// a screen reader finds the year wheel where it is drawn
		NumberPicker year = ReflectionHelpers.getField(edit, "np_birthday_1");
		// The picker has width 0 until it is laid out, and before that neither its location nor
		// its accessibility bounds mean anything.
		waitFor(() -> year.getWidth() > 0);
		int[] at = new int[2];
		year.getLocationOnScreen(at);
		Rect onScreen = new Rect();
		// NO_ID asks the provider for the host node, the picker itself. With the view at (x, y)
		// and size w by h, both sides must be Rect(x, y, x+w, y+h).
		year.getAccessibilityNodeProvider().createAccessibilityNodeInfo(View.NO_ID).getBoundsInScreen(onScreen);
		assertEquals(new Rect(at[0], at[1], at[0] + year.getWidth(), at[1] + year.getHeight()), onScreen);
		// Confirms the dialog's default date untouched; the server check later expects January 1
		// of the current year minus 24, so if the year is Y the stored birthday is "(Y-24)-01-01".
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtnBirthday).performClick();
		edit.findViewById(R.id.info_type).performClick();
		// A PopupWindow is not a Dialog, so it is looked up through the application shadow instead
		// of ShadowDialog.
		PopupWindow typePopup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) typePopup.getContentView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
		// The label is read after the click, so the later server check compares against whatever
		// the first list item produced rather than a fixed string.
		String type = ((TextView) edit.findViewById(R.id.info_type)).getText().toString();
		edit.findViewById(R.id.info_tag).performClick();
		Dialog tags = ShadowDialog.getLatestDialog();
		GridView words = tags.findViewById(R.id.gridview);
		// getView builds a new item view for position 0, and clicking its tagName selects the
		// first keyword; the server check compares against getItem(0).
		words.getAdapter().getView(0, null, words).findViewById(R.id.tagName).performClick();
		tags.findViewById(R.id.confirmBtn).performClick();
		edit.findViewById(R.id.commit).performClick();
		// Saving goes over the network, so the test polls until the editor finishes before it
		// reads the toast.
		waitFor(edit::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		JSONObject saved = onServer(me.getUserid());
		assertEquals("小明", saved.getString("username"));
		assertEquals("175", saved.getJSONObject("homepage").getString("height"));
		assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 24) + "-01-01", saved.getJSONObject("homepage").getString("birthday"));
		assertEquals(words.getAdapter().getItem(0), saved.getJSONObject("homepage").getString("tag"));
		assertEquals(type, saved.getJSONObject("usertype").getString("typename"));
		// A fresh profile built from currentUser shows that the saved values also reached the
		// local user object, not only the server.
		Intent own = new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class);
		own.putExtra("user", WXCApplication.currentUser);
		PersonalDataActivity profile = start(PersonalDataActivity.class, delivered(own));
		assertEquals("小明", ((TextView) profile.findViewById(R.id.info_username)).getText().toString());
		assertEquals("175", ((TextView) profile.findViewById(R.id.info_height)).getText().toString());
	}

	@Test
	public void profileSaveRefusesHeightOutOfRange() throws Exception {
		UserBean me = signUp("13900000105", "pw123456");
		RedactDataActivity edit = openEditor();
		((EditText) edit.findViewById(R.id.info_height)).setText("300");
		// Height 300 is rejected before any request: the toast comes at once, the editor stays
		// open, and the server still holds the empty height.
		edit.findViewById(R.id.commit).performClick();
		assertEquals("身高输入不合法", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		assertEquals("", onServer(me.getUserid()).getJSONObject("homepage").getString("height"));
	}

	/**
	 * The device's media provider as far as the photo screens need it: a scanned file keeps its file URI, and a
	 * picture's row gives as its file the URI's last segment on the card.
	 */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Every method name gets the same answer; arg is taken as a file path, so a null arg
			// makes the File constructor throw.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public boolean onCreate() { return true; }
		/**
		 * The caller's projection becomes the column list and exactly one value is added, so a
		 * projection of more than one column makes addRow throw; selection and sort order are
		 * ignored. For .../media/card.jpg the row holds the path of card.jpg in the external
		 * storage directory.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor row = new MatrixCursor(p);
			row.addRow(new Object[] { new File(Environment.getExternalStorageDirectory(), u.getLastPathSegment()).getPath() });
			return row;
		}
		/**
		 * Nothing is stored, so inserts, deletes and updates change nothing.
		 */
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** A picture the gallery app serves under a content URI, a new stream on each opening. */
	static Uri galleryPicture(int color) {
		// A solid 400 by 300 picture is encoded to JPEG once; the captured bytes back every later
		// opening.
		Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		// The color value is the last path segment, so each color gets its own URI.
		Uri uri = Uri.parse("content://media/external/images/media/" + color);
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri,
				() -> new ByteArrayInputStream(out.toByteArray()));
		return uri;
	}

	/** The user's record as the server holds it (view_info). */
	JSONObject onServer(String userid) throws Exception {
		String body = HttpURLUtil.executeGet(null, ServerConfig.baseUrl + "/rest/v1.0/user/view_info?").result;
		// A body without a "result" object throws JSONException, which fails the calling test.
		return new JSONObject(body).getJSONObject("result");
	}

	/** Long-presses the grid's first photo and picks one of the photo_operation dialog's items. */
	static void operateOnFirstPhoto(RedactDataActivity edit, int item) {
		GridView grid = page(edit);
		// The listener is called directly in place of a touch gesture; getChildAt(0) needs the
		// grid laid out with at least one child.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(item).performClick();
	}

	static GridView page(RedactDataActivity edit) {
		// The photo grid is taken as the first child of the scr container, so every photo test
		// depends on that layout.
		return (GridView) ((ViewGroup) edit.findViewById(R.id.scr)).getChildAt(0);
	}

	@Test
	public void editorOpensAProfileWithoutTags() {
		UserBean me = signUp("13900000106", "pw123456");
		// With a null tag and the editor started on this very object rather than a parcel copy,
		// the tag label must come up as an empty string.
		me.setTag(null);
		RedactDataActivity edit = start(RedactDataActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RedactDataActivity.class).putExtra("user", me));
		assertEquals("", ((TextView) edit.findViewById(R.id.info_tag)).getText().toString());
	}

	/** The system makes the editor again while the camera app is in front; the shot still goes on to the upload. */
	@Test
	public void cameraShotReachesTheUploadAfterTheEditorIsMadeAgain() {
		signUp("13900000107", "pw123456");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		// The controller is kept so the activity can be recreated later in the test.
		ActivityController<RedactDataActivity> editor = Robolectric.buildActivity(RedactDataActivity.class, editorIntent()).setup();
		GridView grid = page(editor.get());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_take_photo).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(editor.get()).getNextStartedActivityForResult();
		// EXTRA_OUTPUT is the file the camera app would write. It is read before recreate, so the
		// new editor instance has to recover it from its saved state.
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// recreate destroys the activity and builds a new one from saved state; editor.get() now
		// returns the new instance.
		editor.recreate();
		// Null data, as a camera returns when it wrote to EXTRA_OUTPUT.
		shadowOf(editor.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult upload = shadowOf(editor.get()).getNextStartedActivityForResult();
		assertEquals(UploadPhoto.class.getName(), upload.intent.getComponent().getClassName());
		assertEquals(output, UploadPhoto.selectedImageUri);
	}

	@Test
	public void uploadPhoto() throws Exception {
		signUp("13900000102", "pw123456");
		RedactDataActivity edit = openEditor();
		GridView grid = page(edit);
		// With no photos yet the grid holds only its single add cell.
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		// receiveResult matches the pick request and calls onActivityResult with the gallery
		// picture's content URI as data.
		shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(galleryPicture(Color.RED)));

		ShadowActivity.IntentForResult open = shadowOf(edit).getNextStartedActivityForResult();
		// The editor's next request opens UploadPhoto; the test starts it from a parcel copy of
		// that intent.
		UploadPhoto upload = start(UploadPhoto.class, delivered(open.intent));
		ImageView preview = upload.findViewById(R.id.imageView);
		// The preview is decoded off the main thread, so the test polls until a drawable is set.
		waitFor(() -> preview.getDrawable() != null);
		((EditText) upload.findViewById(R.id.describe)).setText("红色");
		upload.findViewById(R.id.shangchuan).performClick();
		waitFor(upload::isFinishing);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		// A child's result is not passed back to the editor on its own, so the test hands over the
		// code and intent UploadPhoto set.
		shadowOf(edit).receiveResult(open.intent, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
		// Two cells: the new photo plus the add cell.
		waitFor(() -> page(edit).getAdapter().getCount() == 2);
		assertEquals("1", WXCApplication.currentUser.getCharmIndex());
		JSONArray photos = onServer(WXCApplication.currentUser.getUserid()).getJSONArray("photo");
		assertEquals(1, photos.length());
		assertEquals("红色", photos.getJSONObject(0).getString("text"));
	}

	@Test
	public void setAvatarThenDelete() throws Exception {
		UserBean me = signUp("13900000103", "pw123456");
		// The photo is uploaded directly with a signed query, bypassing the screens; fetchUserInfo
		// then refreshes the user, so the editor opens with two cells.
		HashMap<String, String> query = new HashMap<String, String>();
		query.put("imgtype", "pic");
		query.put("text", "");
		Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		HttpURLUtil.uploadBitmap(null, ServerConfig.baseUrl + "/rest/v1.0/user/upload_photo?"
				+ HttpURLUtil.buildSignedQuery(query), "pic.png", picture);
		ApiClient.getInstance(RuntimeEnvironment.getApplication()).fetchUserInfo(me.getUserid(), true);
		RedactDataActivity edit = openEditor();
		assertEquals(2, page(edit).getAdapter().getCount());
		// The only photo's URL, which the avatar step below must adopt.
		String url = onServer(me.getUserid()).getJSONArray("photo").getJSONObject(0).getString("url");

		operateOnFirstPhoto(edit, R.id.editHeadPortrait);
		// Setting the avatar is asynchronous, so the test polls until the local actor's image URL
		// equals the photo URL.
		waitFor(() -> url.equals(WXCApplication.currentUser.getActorBean().getImageUrl()));
		assertEquals(url, onServer(me.getUserid()).getJSONObject("homepage").getString("touxiang"));

		operateOnFirstPhoto(edit, R.id.delPhoto);
		// After the delete toast the grid is back to its single add cell and the server lists no
		// photos.
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, page(edit).getAdapter().getCount());
		assertEquals(0, onServer(me.getUserid()).getJSONArray("photo").length());
	}

	/** The certification screen, opened with a mounted card whose pictures a gallery can hand over. */
	private static UploadCertify certifyScreen() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		return start(UploadCertify.class, new Intent(RuntimeEnvironment.getApplication(), UploadCertify.class));
	}

	/** The request the certification screen starts when its photo popup is answered with this button. */
	private static ShadowActivity.IntentForResult photoFrom(UploadCertify certify, int button) {
		// Tapping the first ID picture slot opens the photo popup, and the chosen button then
		// starts either the camera or the gallery request.
		certify.findViewById(R.id.shenfenzheng1).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
		return shadowOf(certify).getNextStartedActivityForResult();
	}

	/** Fills in name and number, submits them, and returns the homepage the server then holds. */
	private JSONObject certified(UploadCertify certify, UserBean me, String name, String number) throws Exception {
		((EditText) certify.findViewById(R.id.name)).setText(name);
		((EditText) certify.findViewById(R.id.number)).setText(number);
		certify.findViewById(R.id.commitImage).performClick();
		// confirmDialog is only set when the submission succeeds, so polling for it waits out the
		// upload; a failed upload leaves it null.
		waitFor(() -> certify.confirmDialog != null);
		return onServer(me.getUserid()).getJSONObject("homepage");
	}

	@Test
	public void submitCertification() throws Exception {
		UserBean me = signUp("13900000104", "pw123456");
		UploadCertify certify = certifyScreen();
		// sent before a picture is chosen: the upload fails and says so
		certify.findViewById(R.id.commitImage).performClick();
		waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(certify.confirmDialog);
		ShadowActivity.IntentForResult camera = photoFrom(certify, R.id.btn_take_photo);
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap shot = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
		// Writes a JPEG at the EXTRA_OUTPUT path, as a camera app would, before reporting
		// RESULT_OK with null data.
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(certify).receiveResult(camera.intent, Activity.RESULT_OK, null);
		JSONObject home = certified(certify, me, "张三", "110101199001011234");
		assertEquals("张三", home.getString("idfName"));
		assertEquals("110101199001011234", home.getString("idfId"));
		// Confirming the dialog finishes the certification screen.
		certify.confirmDialog.findViewById(R.id.confirmBtn).performClick();
		assertTrue(certify.isFinishing());
	}

	@Test
	public void fetchUserInfoReadsTheAskedUser() {
		UserBean other = signUp("13900000106", "pw123456");
		UserBean me = signUp("13900000107", "pw123456");
		// Passing false must return the asked user while currentUser stays the account signed up
		// last.
		UserBean read = ApiClient.getInstance(RuntimeEnvironment.getApplication()).fetchUserInfo(other.getUserid(), false);
		assertEquals(other.getUserid(), read.getUserid());
		assertEquals(me.getUserid(), WXCApplication.currentUser.getUserid());
	}

	@Test
	public void cancelledCameraKeepsTheGalleryPicture() throws Exception {
		UserBean me = signUp("13900000106", "pw123456");
		UploadCertify certify = certifyScreen();
		// The gallery URI's last segment is card.jpg, which MediaScanner resolves to this file on
		// the card.
		File card = new File(Environment.getExternalStorageDirectory(), "card.jpg");
		try (FileOutputStream out = new FileOutputStream(card)) {
			Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ShadowActivity.IntentForResult gallery = photoFrom(certify, R.id.btn_pick_photo);
		shadowOf(certify).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/card.jpg")));
		// then the camera, put away without a picture
		ShadowActivity.IntentForResult camera = photoFrom(certify, R.id.btn_take_photo);
		// A cancelled camera request must not replace the gallery picture chosen before it.
		shadowOf(certify).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		JSONObject home = certified(certify, me, "李四", "110101199001015678");
		assertEquals("李四", home.getString("idfName"));
		// the picture the server keeps is the one picked from the gallery
		Object user = ((Map<?, ?>) ReflectionHelpers.getField(server, "users")).get(me.getUserid());
		String image = ((Map<?, ?>) ReflectionHelpers.getField(user, "p")).get("idfImage").toString();
		try (InputStream sent = new URL(image).openStream()) {
			assertArrayEquals(Files.readAllBytes(card.toPath()), sent.readAllBytes());
		}
	}

	@Test
	public void cropPicture() throws Exception {
		File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
		Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(shot)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// the intent RegisterActivity.cropImage builds for a camera shot
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class);
		Bundle bundle = new Bundle();
		bundle.putInt("aspectX", 1);
		bundle.putInt("aspectY", 1);
		bundle.putInt("outputX", 200);
		bundle.putInt("outputY", 200);
		bundle.putString("tempImage", "crop" + System.currentTimeMillis());
		bundle.putBoolean("scale", true);
		intent.setDataAndType(Uri.fromFile(shot), "image/*");
		intent.putExtras(bundle);
		CropImage crop = start(CropImage.class, intent);
		// The highlight view only exists once the picture has loaded, and saving before that would
		// have no crop area.
		waitFor(() -> CropImage.getHighlightView(crop) != null);
		crop.findViewById(R.id.save).performClick();
		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		// The result path is read under "imagePaht", spelled as the screen writes it.
		Bitmap cropped = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("imagePaht"));
		assertEquals(200, cropped.getWidth());
		assertEquals(200, cropped.getHeight());
		// The whole source is blue, so any crop is blue; the threshold of 200 leaves room for JPEG
		// loss at the center pixel.
		assertTrue(Color.blue(cropped.getPixel(100, 100)) > 200);
	}
}
