/*
 * Extracts a zipped database shipped in the app assets into the app's databases directory on a
 * background thread. It then records in preferences whether extraction succeeded. The constructor
 * captures the asset manager, preferences and target directory, so the Context is not held during
 * the background work.
 */
package com.belmevex.easyfrench.util.grammar;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import com.belmevex.easyfrench.util.app.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipDBHelper extends AsyncTask<String, Void, Boolean> {

    private AssetManager assetManager;
    private PreferenceHelper preferenceHelper;
    private String packageName;
    private File databasesDir;

    public UnzipDBHelper(Context context) {
        preferenceHelper = new PreferenceHelper(context, "com.belmevex.easyfrench");
        assetManager = context.getAssets();
        packageName = context.getPackageName();
        // The path for a database named after the package lies inside the databases directory, so
        // its parent is that directory itself.
        databasesDir = context.getDatabasePath(packageName).getParentFile();
    }

    @Override
    protected Boolean doInBackground(String... dbNames) {
        ZipInputStream inStream = null;
        try {
            // The asset name is the first argument plus ".zip"; for example, "grammar" opens
            // "grammar.zip".
            inStream = new ZipInputStream(assetManager.open(dbNames[0] + ".zip"));
            // This creates the databases directory if it does not exist yet, since writing a file
            // into a missing directory would throw.
            databasesDir.mkdirs();
            ZipEntry entry;
            String entryPath;
            FileOutputStream outStream;
            byte[] buffer = new byte[1024];
            int lengthRead;
            while ((entry = inStream.getNextEntry()) != null) {
                entryPath = entry.getName();
                // Directory entries are skipped. Each file entry is written flat under
                // databasesDir using its entry name.
                if (entry.isDirectory()) {
                    continue;
                }
                // FileOutputStream truncates any existing file of that name, so a re-run replaces
                // the old database.
                outStream = new FileOutputStream(new File(databasesDir, entryPath));
                try {
                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so each entry is copied in 1024-byte chunks.
                    while ((lengthRead = inStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, lengthRead);
                    }
                } finally {
                    // This closes the output file even when a write fails, before the exception
                    // propagates to the outer catch.
                    outStream.close();
                }
                inStream.closeEntry();
            }
            inStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException, whether from opening the asset or copying an entry, reports
            // failure.
            return false;
        } finally {
            if (inStream != null) {
                try {
                    inStream.closeEntry();
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // Both true and false are stored, so a failed extraction is recorded as the database being
        // absent.
        if(aBoolean != null) preferenceHelper.setExistDBGrammar(aBoolean);
    }
}
