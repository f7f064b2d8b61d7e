/*
 * Shows a dialog of notification switches and saves them to preferences when it closes. onCreate
 * copies three flags from PreferenceHelper into listCheck, the adapter reports each toggle through
 * notificationSelectCallback, which updates that list, and onDismiss writes the three values back
 * and then posts a NOTIFICATION settings event on the default EventBus. Changes stay in memory
 * until the dialog closes, so onCreate must have filled listCheck before any toggle or dismiss
 * reaches it.
 */
package com.belmevex.easyfrench.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.adapter.NotificationSelectAdapter;
import com.belmevex.easyfrench.listener.NotificationSelectCallback;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.eventbus.EventBusState;
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class NotificationSelectDF extends BaseDialogFragment {

    /**
     * Created in onCreate and used again in onDismiss, so both must run on the same instance.
     */
    private PreferenceHelper preferenceHelper;
    private View view;

    @BindView(R.id.rv)
    RecyclerView recyclerView;

    @BindColor(R.color.colorPrimary)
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
    private final ArrayList<Boolean> listCheck = new ArrayList<>();
    /**
     * Index order in listCheck is easy, difficult, sale, as filled in onCreate and read in
     * onDismiss; position must be 0 to 2 or set throws. The tracked label is the row's new on/off
     * state.
     */
    private final NotificationSelectCallback notificationSelectCallback = (position, isCheck) -> {
        listCheck.set(position, isCheck);
        trackerEvent("settings", "notification", String.valueOf(isCheck));
    };

    public NotificationSelectDF() {
        // Required empty public constructor
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The base class handles the dismissal first; the saving below still runs afterwards.
        super.onDismiss(dialog);
        // Values are persisted only here, so a toggle made while the dialog is open takes effect
        // only when it closes.
        preferenceHelper.setTurnOnEasyNotification(listCheck.get(0));
        preferenceHelper.setTurnOnDifficultNotification(listCheck.get(1));
        preferenceHelper.setTurnOnSaleNotification(listCheck.get(2));

        // Posted after all three preferences are written, so subscribers that read them see the
        // new values.
        EventBus.getDefault().post(new EventSettingsHelper(EventBusState.NOTIFICATION));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preference store is opened under the package name string given here, the same one
        // OfflineDictionaryDF uses.
        preferenceHelper = new PreferenceHelper(getActivity(), "com.belmevex.easyfrench");

        // The adds run in this order to match the indices read in onDismiss: 0 easy, 1 difficult,
        // 2 sale.
        listCheck.add(preferenceHelper.isTurnOnEasyNotification());
        listCheck.add(preferenceHelper.isTurnOnDifficultNotification());
        listCheck.add(preferenceHelper.isTurnOnSaleNotification());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar is removed here because onCreateView runs before the dialog's content is
        // set, which is when requestFeature is still allowed.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_notification, container, false);
        ButterKnife.bind(this, view);

        setupViews();
        return view;
    }

    private void setupViews() {
        // The adapter gets the callback, which is its only path back into listCheck.
        NotificationSelectAdapter adapter = new NotificationSelectAdapter(getContext(), notificationSelectCallback);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(mLayoutManager);
        // The list size does not depend on its items' content, so the RecyclerView skips
        // remeasuring itself when they change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The size is applied in the show listener because the window is laid out by then; applied
        // earlier, the default dialog width could win.
        dialog.setOnShowListener(dialog1 -> {
            Window window = dialog.getWindow();
            if (window != null) {
                // Full screen width, with the height following the list's content.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        });
        return dialog;
    }
}
