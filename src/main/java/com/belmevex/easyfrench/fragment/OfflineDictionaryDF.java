/*
 * Lets the user choose an offline dictionary and on close either starts its download or keeps the
 * file already present. Choosing an item stores its code in preferences at once, while
 * lastOfflineDB holds the code to fall back on. The close button checks the chosen database file
 * in the app's databases folder: if it is missing or under 100 KB and the network is available, a
 * download starts and lastOfflineDB takes the new code; if the file is large enough, lastOfflineDB
 * takes it too. onDismiss then writes lastOfflineDB back, which undoes a choice that was neither
 * downloaded nor already present.
 */
package com.belmevex.easyfrench.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.adapter.OfflineDictionaryAdapter;
import com.belmevex.easyfrench.listener.LanguageItemCallback;
import com.belmevex.easyfrench.listener.VoidCallback;
import com.belmevex.easyfrench.model.other.LanguageItem;
import com.belmevex.easyfrench.util.app.NetworkHelper;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.news.DownloadOfflineDBHelper;
import com.belmevex.easyfrench.util.ui.AnimationHelper;

import java.io.File;

public class OfflineDictionaryDF extends BaseDialogFragment {

    /**
     * Created in onCreate; the item callback, the close handler and onDismiss all read the current
     * choice through it.
     */
    private PreferenceHelper preferenceHelper;
    private View view;
    /**
     * Kept as a field so the item callback can refresh the list and show the new selection.
     */
    private OfflineDictionaryAdapter adapter;

    /**
     * Code of the dictionary that onDismiss restores; updated when a download is started or the
     * chosen database file is already present.
     */
    private String lastOfflineDB = "";

    @BindView(R.id.title_tv)
    TextView titleTV;
    @BindView(R.id.close_btn)
    AppCompatButton closeBtn;
    @BindView(R.id.rv)
    RecyclerView recyclerView;

    @BindColor(R.color.colorPrimaryIcon)
    int colorPrimary;
    @BindColor(android.R.color.white)
    int colorWhite;
    @BindColor(R.color.colorTextDefault)
    int colorTextDefault;
    @BindColor(R.color.colorTextDefaultNight)
    int colorTextDefaultNight;
    @BindColor(R.color.colorTextGrayNight)
    int colorTextGrayNight;
    @BindColor(R.color.colorTextGray)
    int colorTextGray;

    //listener
    private final LanguageItemCallback languageItemCallback = new LanguageItemCallback() {
        @Override
        public void execute(LanguageItem item) {
            // Stores the choice at once; onDismiss puts back lastOfflineDB unless a download was
            // started for it or its database file is already present.
            preferenceHelper.setOfflineDict(item.getCode());
            adapter.notifyDataSetChanged();
            trackerEvent("offline", item.getName(), "download");
        }
    };

    public OfflineDictionaryDF() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceHelper = new PreferenceHelper(getActivity(), "com.belmevex.easyfrench");
        // Taken before any choice is made in this dialog, so dismissing without closing through
        // the button restores this value.
        lastOfflineDB = preferenceHelper.getOfflineDict();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_offline_dict, container, false);
        ButterKnife.bind(this, view);

        setupViews();
        return view;
    }

    private void setupViews() {
        adapter = new OfflineDictionaryAdapter(getActivity(), languageItemCallback);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.close_btn)
    void onClickClose() {
        // The check and the dismiss run in the animation's completion callback, so the button's
        // press animation plays first.
        AnimationHelper.INSTANCE.scaleAnimation(closeBtn, new VoidCallback() {
            @Override
            public void execute() {
                String dbName = DownloadOfflineDBHelper.getDBFileName(preferenceHelper.getOfflineDict(),
                    true);
                // The path is built from the package name, pointing at the app's private databases
                // folder where the downloaded file is expected.
                String pathName = "/data/data/" + getContext().getPackageName() + "/databases/" + dbName;
                File file = new File(pathName);
                // File.length returns 0 for a missing file, so size is 0 in that case as well.
                long db_len = file.length();
                // Bytes divided by 1024 with the remainder dropped gives whole kilobytes: 102,400
                // bytes gives 100 and the file is kept, while 102,399 gives 99 and a download
                // starts.
                long valueMB = db_len / 1024;
                int size = Integer.parseInt(String.valueOf(valueMB));
                if (!file.exists() || size < 100) {
                    showDialogDownload();
                } else {
                    // The file counts as present, so the current choice becomes the one onDismiss
                    // keeps.
                    lastOfflineDB = preferenceHelper.getOfflineDict();
                }
                // Runs on both branches, after lastOfflineDB has its final value, so onDismiss
                // compares against it.
                dismiss();
            }
        }, 0.94f);
    }

    private void showDialogDownload() {
        if (NetworkHelper.isNetWork(getContext())) {
            // Set before the download starts, so onDismiss keeps this choice even while the file
            // is still arriving.
            lastOfflineDB = preferenceHelper.getOfflineDict();
            DownloadOfflineDBHelper downloadOfflineDBHelper = new DownloadOfflineDBHelper(getContext(), preferenceHelper.getOfflineDict());
            downloadOfflineDBHelper.downloadDBWithUrl();
        } else {
            // Without network lastOfflineDB keeps its old value, so the choice is undone when the
            // dialog closes right after this toast.
            Toast.makeText(getContext(), getString(R.string.download_audio_no_interner), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // If no download was started and the file was not present, the selection made while the
        // dialog was open is undone here.
        if (!lastOfflineDB.equals(preferenceHelper.getOfflineDict())) {
            preferenceHelper.setOfflineDict(lastOfflineDB);
        }
    }
}
