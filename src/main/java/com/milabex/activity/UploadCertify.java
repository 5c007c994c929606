/*
 * Collects a name and ID number, lets the user pick an ID-card picture from the gallery or camera
 * through a bottom popup, previews it, and sends the fields plus the picture's file path to the
 * certification upload endpoint through UploadTask. The popup calls back onCamera or onGallery,
 * which start an activity with request code 2 or 1. onActivityResult turns either result into
 * imagePath, the state shared with the commit click. imagePath stays null until a picture comes
 * back, and commit sends whatever it holds.
 */
package com.milabex.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.milabex.R;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import unnamed.PhotoPickListener;
import unnamed.PhotoPopupWindow;
import unnamed.UploadSucceedCallback;
import unnamed.UploadTask;

public class UploadCertify extends BaseActivity implements View.OnClickListener,PhotoPickListener{
	EditText nameInput;
	EditText numberInput;
	ImageView backButton;
	ImageView idCardImage;
	ImageView commitButton;
	UploadTask uploadTask;
	public Dialog confirmDialog;

	private PhotoPopupWindow photoPopup ;
	/**
	 * Fixed when the activity object is built: the root of external storage, with a trailing slash
	 * so a file name can be appended directly.
	 */
	private final String saveDirectory = Environment.getExternalStorageDirectory().getPath() + "/";
	private String imagePath;
	private String cameraPath;

	/**
	 * A new popup is built on each tap of the ID-card image, and this activity is registered as
	 * its PhotoPickListener so the popup's choices come back to onCamera or onGallery.
	 */
	private void showPhotoPopup(){
		LayoutInflater inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout=(LinearLayout)inflater.inflate(R.layout.bottom_photo_popupwindow,null);

		photoPopup=new PhotoPopupWindow(this, layout);
		photoPopup.setAnimationStyle(R.style.PopupAnimation);
		photoPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);//设置layout在PopupWindow中显示的位置
		photoPopup.setPhotoListener(this);
		photoPopup.update();
	}

	private void openGallery(){
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Request code 1 tells onActivityResult this result is a gallery pick.
		startActivityForResult(intent, 1);
	}

	private void openCamera(){
		// The capture file is written to external storage, so without a mounted card only a toast
		// is shown and no camera is started.
		if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getActivity(), "请插入sd卡", Toast.LENGTH_SHORT).show();
		}else {
			Intent intent = new Intent();
			intent.setAction("android.media.action.IMAGE_CAPTURE");
			DateFormat formatter = new DateFormat();
			// The name is the time to the second plus ".jpg". The hh field is the 12-hour hour.
			String name = formatter.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
			File dirFile = new File(saveDirectory);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			// The camera result decodes this same path rather than anything in the returned
			// Intent, so it must be set before the camera starts. It becomes imagePath only when a
			// capture comes back, so a cancelled one leaves the earlier picture.
			cameraPath = saveDirectory + name;

			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
			// Request code 2 tells onActivityResult to load the picture from cameraPath.
			startActivityForResult(intent, 2);
		}
	}

	@Override
	public void initViews(){
		setContentView(R.layout.activity_uploadcertify);

		nameInput = (EditText)this.findViewById(R.id.name);
		numberInput = (EditText)this.findViewById(R.id.number);
		backButton = (ImageView)this.findViewById(R.id.back);
		idCardImage = (ImageView)this.findViewById(R.id.shenfenzheng1);
		backButton.setOnClickListener(this);
		idCardImage.setOnClickListener(this);

		commitButton = (ImageView)this.findViewById(R.id.commitImage);
		commitButton.setOnClickListener(this);
	}

	@Override
	public void loadData(){

	}

	public BaseActivity getActivity() {
		return UploadCertify.this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			Bitmap bm;
			BitmapFactory.Options options;
			switch (requestCode) {
				case 1:
					ContentResolver resolver = getActivity().getContentResolver();
					Uri originalUri = data.getData();
					String[] proj = {MediaStore.Images.Media.DATA};

					// The DATA column turns the content Uri into a file path, which UploadTask
					// later receives. A null cursor leaves imagePath as it was.
					Cursor cursor = resolver.query(originalUri, proj, null, null, null);
					//按我个人理解 这个是获得用户选择的图片的索引值
					if(cursor!=null)
					{
						cursor.moveToFirst();
						//最后根据索引值获取图片路径
						imagePath = cursor.getString(cursor.getColumnIndex(proj[0]));
						cursor.close();

						options = new BitmapFactory.Options();
						// Decodes at one eighth of the width and height, for example 4000x3000
						// becomes 500x375. This is only for the preview, since the upload gets the
						// path, not this bitmap.
						options.inSampleSize=8;
						bm = BitmapFactory.decodeFile(imagePath, options);

						idCardImage.setImageBitmap(bm);
					}

					break;
				case 2:
					imagePath = cameraPath;
					options = new BitmapFactory.Options();
					options.inSampleSize = 8;
					bm = BitmapFactory.decodeFile(imagePath, options);

					idCardImage.setImageBitmap(bm);
					break;
			}
		}
	}

	/**
	 * Popup callback for the camera choice.
	 */
	@Override
	public void onCamera(View view) {
		openCamera();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.back:
				finish();
				break;
			case R.id.shenfenzheng1:
				showPhotoPopup();
				break;
			case R.id.commitImage:
				// The inputs are sent exactly as typed, with no checks, plus two fixed "certify"
				// values.
				HashMap<String, String> paramsMap = new HashMap<>();
				paramsMap.put("idf_id",numberInput.getText().toString());
				paramsMap.put("idf_name", nameInput.getText().toString());
				paramsMap.put("imgtype", "certify");
				paramsMap.put("text", "certify");
				uploadTask = new UploadTask(getActivity(),paramsMap,imagePath,"rest/v1.0/user/upload_certify_mat?");
				uploadTask.execute(new String[0]);
				uploadTask.setCallback(new UploadSucceedCallback(this));
				break;
			// confirmDialog must be set before its button can be clicked here. Closing it also
			// finishes the activity.
			case R.id.confirmBtn:
				confirmDialog.dismiss();
				finish();
				break;
		}
	}

	/**
	 * Popup callback for the gallery choice.
	 */
	@Override
	public void onGallery(View view) {
		openGallery();
	}
}
