/*
 * Activity that shows an image in a CropImageView, lets the user adjust a HighlightView over it
 * and saves the selected area. onCreate takes the bitmap and settings from the intent extras or
 * decodes the data URI, and rotates the bitmap by the EXIF angle in portrait. It then wires the
 * two buttons, and startCrop displays the bitmap and runs a CropRunnable behind a progress dialog.
 * saveCroppedImage copies the crop rectangle into a new bitmap, optionally fitting it through
 * cropBitmap, writes it to a file and returns the path. The static accessors give helper classes
 * in other packages access to private state.
 */
package com.milabex.cropphoto;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.milabex.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ActivityProgressTask;
import unnamed.BitmapUtils;
import unnamed.CropCancelListener;
import unnamed.CropHighlightRunnable;
import unnamed.CropOkListener;
import unnamed.CropRunnable;
import unnamed.ImageCache;

public class CropImage extends MonitoredActivity {

    public Runnable cropRunnable;
    /**
     * The no-argument constructor binds it to the looper of the thread that builds the activity,
     * normally the main thread. It is handed to the background crop job.
     */
    private final Handler handler = new Handler();
    private CropImageView cropImageView;
    private Bitmap bitmap;
    private HighlightView highlightView;
    private Paint paint;

    private int aspectX;
    private int aspectY;
    private boolean scaleToFit;

    private int outputX;
    private int outputY;
    private boolean scaleUpIfNeeded = true;
    private boolean useAlpha = false;
    private boolean circleCrop = false;
    boolean saving;

    private int rotation = 0;

    public CropImage() {
        cropRunnable = new CropHighlightRunnable(this);
    }

    /**
     * Returns a destWidth by destHeight bitmap cut from the center of b. If upscaling is allowed
     * or b is at least as large in both directions, b is scaled to cover the target and the
     * centered region is cut out. Otherwise b is drawn unscaled and centered on a new ARGB_8888
     * bitmap. Example: 1000x500 into 200x200 scales by 200/500 = 0.4 to 400x200, then crops from
     * x=100, y=0. setScale overwrites the Matrix argument.
     */
    private static Bitmap cropBitmap(Matrix m, Bitmap b, int destWidth,
            int destHeight, boolean scaleUpIfNeeded, boolean recycleSrc) {
        int widthDiff = b.getWidth() - destWidth;
        int heightDiff = b.getHeight() - destHeight;
        Bitmap retBitmap = null;

        if (scaleUpIfNeeded || widthDiff >= 0 && heightDiff >= 0) {
            float destImageRatio = (float) destWidth / (float) destHeight;

            float widthRatio = (float) b.getWidth() / (float) b.getHeight();
            float heightRatio = 0;

            // When b is wider than the target it is scaled by height, and otherwise by width, so
            // the short side lands exactly on the target. Factors from 0.9 to 1.0 skip scaling and
            // leave a little extra for the crop to trim. For example, 210x210 into 200x200 takes
            // the width path at 0.952, so no copy is made and the crop starts at (5,5).
            if (widthRatio > destImageRatio) {
                heightRatio = (float) destHeight / (float) b.getHeight();

                if ((heightRatio < 0.9f) || (heightRatio > 1.f)) {
                    m.setScale(heightRatio, heightRatio);
                } else {
                    m = null;
                }
            } else {
                widthRatio = (float) destWidth / (float) b.getWidth();

                if ((widthRatio < 0.9f) || (widthRatio > 1.f)) {
                    m.setScale(widthRatio, widthRatio);
                } else {
                    m = null;
                }
            }

            Bitmap b1;
            if (m != null) {
                b1 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(),
                        m, true);
            } else {
                b1 = b;
            }

            if (recycleSrc && b1 != b) {
                b.recycle();
            }

            widthDiff = b1.getWidth() - destWidth;
            heightDiff = b1.getHeight() - destHeight;

            retBitmap = Bitmap.createBitmap(b1,
                    Math.max(0, widthDiff / 2),
                    Math.max(0, heightDiff / 2),
                    destWidth, destHeight);

            // Frees an intermediate scaled copy whenever it differs from the result, but frees b1
            // when it is b itself only if recycleSrc is set. createBitmap may return b1 unchanged,
            // and it must then survive.
            if (retBitmap != b1 && (recycleSrc || b1 != b)) {
                b1.recycle();
            }

        } else {
            // Example with scaleUpIfNeeded false: 100x300 into 200x200 gives offsets 0 and 50, a
            // source rect from (0,50) to (100,250) and dx 50. The 100x200 slice lands at x
            // 50..150, and the sides stay transparent.
            retBitmap = Bitmap.createBitmap(destWidth, destHeight,
                    Config.ARGB_8888);
            Canvas c = new Canvas(retBitmap);

            int offsetX = Math.max(0, widthDiff / 2);
            int offsetY = Math.max(0, heightDiff / 2);
            Rect src = new Rect(offsetX, offsetY,
                    Math.min(destWidth, b.getWidth()) + offsetX,
                    Math.min(destHeight, b.getHeight()) + offsetY);
            int dx = (destWidth - src.width()) / 2;
            int dy = (destHeight - src.height()) / 2;
            Rect dst = new Rect(dx, dy, destWidth - dx, destHeight - dy);
            c.drawBitmap(b, src, dst, null);

            if (recycleSrc) {
                b.recycle();
            }
        }
        return retBitmap;
    }

    /**
     * A file URI opens its path directly and read-only, while other schemes go through the
     * ContentResolver in "r" mode. A FileNotFoundException yields null.
     */
    private ParcelFileDescriptor openDescriptor(Uri uri) {
        ParcelFileDescriptor descriptor;
        try {
            if (uri.getScheme().equals("file")) {
                String path = uri.getPath();
                File file = new File(path);
                descriptor = ParcelFileDescriptor.open(file,
                        ParcelFileDescriptor.MODE_READ_ONLY);
            } else {
                descriptor = getContentResolver().openFileDescriptor(uri, "r");
            }
            return descriptor;
        } catch (final FileNotFoundException e) {
            descriptor = null;
        }
        return descriptor;
    }

    public static Bitmap setBitmap(CropImage cropImage, Bitmap b) {
        return cropImage.bitmap = b;
    }

    public static HighlightView setHighlightView(CropImage cropImage, HighlightView hv) {
        return cropImage.highlightView = hv;

    }

    /**
     * Returns early once the activity is finishing. Otherwise the bitmap must already be set,
     * because it is shown before the CropRunnable job starts.
     */
    private void startCrop() {
        if (isFinishing()) {
            return;
        }
        cropImageView.setImageBitmapResetBase(this.bitmap, true);
        runWithProgress(this, null, "xixi", new CropRunnable(this), handler);
    }

    public static void performSave(CropImage cropImage) {
        cropImage.saveCroppedImage();
    }

    /**
     * Shows an indeterminate dialog that the user cannot cancel. It then starts a new thread
     * running an ActivityProgressTask built from the activity, job, dialog and handler.
     */
    private static void runWithProgress(final MonitoredActivity activity,
            final String title, final String message,
            final Runnable job, final Handler handler) {
        final ProgressDialog dialog = ProgressDialog.show(activity, title,
                message, true, false);
        new Thread(new ActivityProgressTask(activity, job, dialog, handler))
                .start();
    }

    public static Bitmap getBitmap(CropImage cropImage) {
        return cropImage.bitmap;
    }

    private void saveCroppedImage() {
        if (highlightView == null || saving) {
            return;
        }
        // Set before any work, so a second save click returns at the guard above and CropImageView
        // ignores touches. It is not reset here, because the method ends with finish().
        saving = true;
        Bitmap croppedImage;
        // Taken when there is no fixed output size or scaleToFit is set. The crop is first copied
        // pixel for pixel into a bitmap of its own size, RGB_565 unless useAlpha selects
        // ARGB_8888.
        if (outputX == 0 || outputY == 0 || scaleToFit) {
            Rect r = highlightView.getCropRect();
            int width = r.width();
            int height = r.height();

            Config config = null;
            if (useAlpha) {
                config = Config.ARGB_8888;
            } else {
                config = Config.RGB_565;
            }

            croppedImage = Bitmap.createBitmap(width, height,
                    config);

            Canvas canvas = new Canvas(croppedImage);
            Rect dstRect = new Rect(0, 0, width, height);
            canvas.drawBitmap(bitmap, r, dstRect, null);

            // Comes only after drawBitmap, because drawing from a recycled bitmap throws. The view
            // is cleared so it no longer holds the bitmap that is about to be recycled.
            cropImageView.clear();
            bitmap.recycle();

            // Example: a 400x300 crop with 200x200 output is scaled by 200/300 to about 267x200
            // inside cropBitmap, which keeps the middle 200 columns and recycles the unscaled
            // copy.
            if (outputX != 0 && outputY != 0 && scaleToFit) {
                croppedImage = cropBitmap(new Matrix(), croppedImage, outputX,
                        outputY, scaleUpIfNeeded, true);
            }
        } else {
            // A fixed output without scaleToFit draws at 1:1, with the crop and output rects
            // centered on each other. Example: a 300x100 crop into 200x200 output gives dx 50 and
            // dy -50. The crop shrinks to its middle 200x100 and the output rect to rows 50..150,
            // leaving the top and bottom bands blank.
            Rect r = highlightView.getCropRect();
            Rect dstRect = new Rect(0, 0, outputX, outputY);

            Config cropFormat;
            if (useAlpha) {
                cropFormat = Config.ARGB_8888;
            } else {
                cropFormat = Config.RGB_565;
            }

            croppedImage = Bitmap.createBitmap(dstRect.width(), dstRect.height(),
                    cropFormat);

            Canvas canvas = new Canvas(croppedImage);
            // center the crop area and the output area on each other
            int dx = (r.width() - dstRect.width()) / 2;
            int dy = (r.height() - dstRect.height()) / 2;
            r.inset(Math.max(0, dx), Math.max(0, dy));
            dstRect.inset(Math.max(0, -dx), Math.max(0, -dy));
            canvas.drawBitmap(bitmap, r, dstRect, null);
            cropImageView.clear();
            bitmap.recycle();
        }

        cropImageView.setImageBitmapResetBase(croppedImage, true);
        cropImageView.center(true, true);
        cropImageView.getHighlightViews().clear();

        // The file path comes from the caller's tempImage extra. The path returned by
        // ImageCache.saveBitmapToFile goes back under the imagePaht key, with action inline-data
        // and RESULT_OK.
        String imagePath = getIntent().getStringExtra("tempImage");
        imagePath = ImageCache.saveBitmapToFile(imagePath, croppedImage);
        Bundle extras = new Bundle();
        extras.putString("imagePaht", imagePath);
        Intent intent = new Intent();
        setResult(RESULT_OK,
                intent.setAction("inline-data")
                        .putExtras(extras));
        finish();
    }

    public static CropImageView getCropImageView(CropImage cropImage) {
        return cropImage.cropImageView;
    }

    public static Handler getHandler(CropImage cropImage) {
        return cropImage.handler;
    }

    public static int getAspectX(CropImage cropImage) {
        return cropImage.aspectX;
    }

    public static int getAspectY(CropImage cropImage) {
        return cropImage.aspectY;
    }

    public static boolean isUseAlpha(CropImage cropImage) {
        return cropImage.useAlpha;
    }

    public static HighlightView getHighlightView(CropImage cropImage) {
        return cropImage.highlightView;
    }

    public Bitmap decodeBitmap(int width, int height,
            boolean scaleUpIfNeeded, Uri uri) {
        return decodeBitmap(width, height, scaleUpIfNeeded, false, uri);
    }

    public Bitmap decodeBitmap(int width, int height,
            boolean scaleUpIfNeeded, boolean reportError, Uri uri) {

        Bitmap b = null;
        // Any exception from opening or decoding is logged and becomes a null return, and onCreate
        // then finishes the activity.
        try {
            b = BitmapUtils.decodeBitmap(width, height,
                    openDescriptor(uri), reportError);

        } catch (Exception ex) {
            Log.e("CropImage", "got exception decoding bitmap ", ex);
        }

        return b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cropimage);
        cropImageView = (CropImageView) findViewById(R.id.image);
        // Gives the view its activity, so onTouchEvent can cast it back and read saving.
        cropImageView.cropImage = this;
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            bitmap = (Bitmap) extras.getParcelable("data");
            aspectX = extras.getInt("aspectX");
            aspectY = extras.getInt("aspectY");
            // getInt returns 0 for a missing key, so an absent outputX or outputY means no fixed
            // output size in saveCroppedImage.
            outputX = extras.getInt("outputX");
            outputY = extras.getInt("outputY");
            scaleToFit = extras.getBoolean("scale", true);
            scaleUpIfNeeded = extras.getBoolean("scaleUpIfNeeded", true);
        }
        if (bitmap == null) {
            InputStream is = null;
            try {
                // Opening the stream throws FileNotFoundException, an IOException, when the URI
                // cannot be read; the catch below rethrows it as a RuntimeException.
                Uri imageUri = intent.getData();
                is = getContentResolver().openInputStream(imageUri);
                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inPreferredConfig = Bitmap.Config.RGB_565;
                option.inPurgeable = true;
                option.inInputShareable = true;
                rotation = BitmapUtils.getExifRotation(imageUri.getPath()); // access
                                                                            // the
                                                                            // image's
                                                                            // rotation
                bitmap = decodeBitmap(320, 720 * 1024, true, imageUri);

            } catch (IOException e) {
                throw new RuntimeException(e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        if (bitmap == null) {
            finish();
            return;
        }
        // The EXIF rotation is applied only in portrait orientation, as degrees through
        // postRotate, and the rotated copy replaces bitmap.
        if (rotation != 0
                && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(),
                    matrix, true);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.discard).setOnClickListener(
                new CropCancelListener(this));
        findViewById(R.id.save).setOnClickListener(
                new CropOkListener(this));
        paint = new Paint();
        paint.setAntiAlias(true);
        startCrop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public static boolean isCircleCrop(CropImage cropImage) {
        return cropImage.circleCrop;
    }
}
