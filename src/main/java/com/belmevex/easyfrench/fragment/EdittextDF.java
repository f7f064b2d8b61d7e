/*
 * Lets the user write a note for one word in a dialog. newInstance packs the word, its list
 * position and its level into arguments. onViewCreated binds the views, reads the arguments back,
 * applies colors and loads the word's WordReviewItem, creating and saving one if none exists.
 * Pressing OK writes the edited note into that item and updates its database row through DBFlow.
 * If setWordAdapter was called beforehand, the note is also pushed into the adapter row at the
 * stored position, and both buttons close the dialog.
 */
package com.belmevex.easyfrench.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.adapter.WordAdapter;
import com.belmevex.easyfrench.database.WordReviewDB;
import com.belmevex.easyfrench.model.word.WordReviewItem;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.ui.AnimationHelper;
import com.raizlabs.android.dbflow.config.FlowManager;

public class EdittextDF extends BaseDialogFragment {
    @BindView(R.id.edt_note)
    EditText editText;
    @BindView(R.id.tv_content)
    TextView titleTv;

    private View view;
    private PreferenceHelper preferenceHelper;
    private WordReviewItem item;
    private WordAdapter wordAdapter;

    private final String id = "";
    private final String content = "";
    private String word = "";
    private int positionWord = 0;
    private int level = 0;

    @BindString(R.string.add_note)
    protected String addNote;
    @BindString(R.string.enter_note)
    protected String enterNote;
    @BindString(R.string.something_wrong)
    protected String somethingWrong;

    @BindColor(R.color.colorTextDefaultNight)
    protected int colorTextDefaultNight;
    @BindColor(R.color.colorTextDefault)
    protected int colorTextDefault;
    @BindColor(R.color.colorTextGray)
    protected int colorTextGray;

    public static EdittextDF newInstance(String word, int position, int level) {
        // The arguments travel in a Bundle, so they are restored if the system recreates the
        // fragment.
        Bundle bundle = new Bundle();
        bundle.putString("WORD", word);
        bundle.putInt("POSITION", position);
        bundle.putInt("LEVEL", level);
        EdittextDF fragment = new EdittextDF();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferenceHelper = new PreferenceHelper(getActivity(), "com.belmevex.easyfrench");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog gets its content view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_note, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        this.view = view;
        // Binding must come first, because setupTheme and setupViews both use the bound views.
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        // Without arguments, position and level stay 0 and word stays the empty string.
        if (bundle != null) {
            positionWord = bundle.getInt("POSITION", 0);
            word = bundle.getString("WORD");
            level = bundle.getInt("LEVEL", 0);
        }

        setupTheme();
        setupViews();
    }

    private void setupViews() {
        editText.setHint(enterNote);
        titleTv.setText(addNote);
        // The lookup is by word text; the item loaded or created here is the one doAddNote later
        // updates.
        item = WordReviewDB.loadWord(this.word);

        if (item == null) {
            // A missing record is built from the word and level and saved immediately, so the
            // update on OK targets a stored row.
            item = new WordReviewItem(word, "", "。。。", "", level, false, 0);
            WordReviewDB.saveWordReview(item);
        }

        // An existing non-empty note is put in the field for editing; otherwise the enterNote hint
        // shows.
        if (item.getNote() != null) {
            if (item.getNote().length() > 0) {
                editText.setText(item.getNote());
            }
        }
    }

    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    void onClick(View v) {
        // The button action runs in the callback given to AnimationHelper's scale animation, not
        // at the moment of the click.
        AnimationHelper.INSTANCE.scaleAnimation(v, () -> {
            switch (v.getId()) {
                case R.id.btn_ok:
                    doAddNote();
                    break;
                case R.id.btn_cancel:
                    dismiss();
                    break;
            }
        }, 0.96f);

    }

    private void doAddNote() {
        WordReviewItem wordReviewItem = item;
        String note = editText.getText().toString();
        // The field text is saved as it is, including an empty string, which overwrites any
        // earlier note.
        wordReviewItem.setNote(note);
        wordReviewItem.changedDirty();
        // update writes an existing row; the item was either loaded from the database or saved in
        // setupViews.
        FlowManager.getModelAdapter(WordReviewItem.class).update(wordReviewItem);

        // If no adapter was set, only the database changes.
        if (wordAdapter != null)
            wordAdapter.setNote(positionWord, note);

        dismiss();
    }

    private void setupTheme() {
        // The background color needs a context, but the title and field colors are set regardless,
        // using colorTextDefault and colorTextGray.
        if (getContext() != null)
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        titleTv.setTextColor(colorTextDefault);
        editText.setTextColor(colorTextDefault);
        editText.setHintTextColor(colorTextGray);
    }

    /**
     * Must be called before the user presses OK for the list row at positionWord to receive the
     * note.
     */
    public void setWordAdapter(WordAdapter wordAdapter) {
        this.wordAdapter = wordAdapter;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // On each show the window is widened to full width with content height; unlike the spacing
        // dialog, the background is left unchanged.
        dialog.setOnShowListener(dialogInterface -> {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        return dialog;
    }

}
