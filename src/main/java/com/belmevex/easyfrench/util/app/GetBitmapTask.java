/*
 * Renders a View into a PNG file on a background thread and then offers it through the system
 * share chooser. onPreExecute shows a progress dialog that cannot be cancelled, and doInBackground
 * draws the view and writes the file. onPostExecute reports the outcome to the optional callback
 * or with a toast, dismisses the dialog and, on success, sends the file as a FileProvider content
 * URI. The task drops its Activity reference when it finishes.
 */
package com.belmevex.easyfrench.util.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.listener.BooleanCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GetBitmapTask extends AsyncTask<View,Void,File> {

    /**
     * Optional; when it is null, a failure is reported with a toast instead.
     */
    private BooleanCallback onSuccessListener;
    private ProgressDialog progressDialog;
    private Activity activity;
    private final PreferenceHelper preferenceHelper;

    public GetBitmapTask(Activity act) {
        this.activity = act;
        preferenceHelper = new PreferenceHelper(activity, "com.belmevex.easyfrench");
    }

    public GetBitmapTask(Activity act, BooleanCallback onSuccessListener) {
        this.activity = act;
        this.onSuccessListener = onSuccessListener;
        preferenceHelper = new PreferenceHelper(activity, "com.belmevex.easyfrench");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created here on the UI thread and dismissed in onPostExecute whatever the outcome.
        progressDialog = new ProgressDialog(activity, R.style.AppTheme_AlertTheme);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(activity.getResources().getString(R.string.dang_chup_anh));
        progressDialog.setCancelable(false);
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    @Override
    protected File doInBackground(View... params) {
        Bitmap bitmap;
        FileOutputStream fos;
        try {
            // Only the first View passed to execute is captured; it is drawn in getBitmapFromView,
            // which falls back to the whole window.
            bitmap = getBitmapFromView(params[0]);
            File storageDir = activity.getExternalFilesDir("images");
            // Fixed name in the app's external "images" folder, so each capture overwrites the
            // previous one.
            File imageFile = new File(storageDir,"easyFrench.png");
            fos = new FileOutputStream(imageFile);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                // Readable by every user (ownerOnly false), not only by the app.
                imageFile.setReadable(true, false);
                return imageFile;
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // doInBackground runs off the UI thread, so the error toast is posted through
            // runOnUiThread.
            if (!activity.isFinishing()) activity.runOnUiThread(() -> Toast.makeText(activity, R.string.something_wrong, Toast.LENGTH_SHORT).show());
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        // The callback gets true only when a file was written; the fallback toast appears only
        // when there is no callback.
        if (onSuccessListener != null)
            onSuccessListener.execute(file != null);
        else if (file == null)
            Toast.makeText(activity, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
        if (file == null) {
            // Clearing the reference keeps the finished task from holding on to the Activity.
            activity = null;
            return;
        }
        Intent bitmapIntent = new Intent(Intent.ACTION_SEND);
        bitmapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        bitmapIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        bitmapIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        bitmapIntent.setType("image/png");
        try {
            // getUriForFile throws if the authority or the file's folder is not covered by the
            // app's FileProvider setup; the catch below turns that into a toast.
            Uri imageUri = FileProvider.getUriForFile(activity, "com.belmevex.easyfrench.fileprovider", file);
            bitmapIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            activity.startActivity(Intent.createChooser(bitmapIntent, "Share image via"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }
        activity = null;
    }

    /**
     * Returns null instead of throwing, including on OutOfMemoryError from a large bitmap.
     */
    private Bitmap getBitmapFromView(View view)  {
        // A view that has not been laid out yet is replaced by the whole window
        if (view.getWidth() <= 0 || view.getHeight() <= 0)
            view = activity.getWindow().getDecorView();
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Fills the canvas white first so transparent parts of the view come out white in the
            // PNG.
            canvas.drawColor(activity.getResources().getColor(android.R.color.white));
            view.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError | Exception e) {
            if (activity != null && !activity.isFinishing()) {
                try {
                    // This runs inside doInBackground, off the UI thread, so the toast itself may
                    // throw; that RuntimeException is swallowed and null is still returned.
                    Toast.makeText(activity, R.string.something_wrong, Toast.LENGTH_SHORT).show();
                } catch (RuntimeException runtimeException) {
                }
            }
            return null;
        }
    }
}
