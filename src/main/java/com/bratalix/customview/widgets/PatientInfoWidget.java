/*
 * Shows a patient summary card from an OfflineInput and a preformatted weight string. After XML
 * inflation, onFinishInflate inflates patient_info_layout into this view and caches its child
 * views. updateViewforOutput then fills those views, and it hides the card's timeline and details
 * views on every call. updateTime still forwards the time to the timeline. Child lookups happen
 * only in onFinishInflate, so both update methods must be called only after inflation has
 * finished.
 */
package com.bratalix.customview.widgets;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratalix.R;
import com.bratalix.customview.models.OfflineInput;
import com.bratalix.customview.models.RehydrationPlan;
import com.bratalix.customview.utils.InputUtils;
import com.bratalix.customview.utils.Util;

import java.util.Date;

public class PatientInfoWidget extends LinearLayout {
    private Context context;
    private TextView nameTextDisplay;
    private TextView nameText;
    private TextView genderText;
    private TextView ageText;
    private TextView ageLabel;
    private TextView weightText;
    private TextView estimatedText;
    private TextView dehydrationLabel;
    private TextView dehydrationText;
    private ImageView dangerSignsIcon;
    private ImageView readmissionIcon;
    private TextView dangerSignsText;
    private TextView detailsTextOverview;
    private RehydrationPlan rehydrationPlan;
    private TextView idText;
    private DehydrationStatusCircle dehydrationStatusCircle;

    private LinearLayout nudgeLayout;
    private TimeLineProgressView timeLineProgressView;

    public PatientInfoWidget(Context context) {
        super(context);
    }

    public PatientInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PatientInfoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * Inflating with the stored context attaches the layout's children to this view. The
     * readmission icon starts hidden, and nothing in this class shows it again.
     */
    private void init() {
        inflate(context, R.layout.patient_info_layout, this);
        ageLabel = findViewById(R.id.age_label);
        nameText = findViewById(R.id.name);
        nameTextDisplay = findViewById(R.id.name_text);
        idText = findViewById(R.id.patient_info_id);
        ageText = findViewById(R.id.age);
        genderText = findViewById(R.id.gender);
        weightText = findViewById(R.id.weight);
        estimatedText = findViewById(R.id.is_estimated);
        dehydrationLabel = findViewById(R.id.dehydration_label);
        dehydrationText = findViewById(R.id.dehydrationStatus);
        dangerSignsIcon = findViewById(R.id.dangerSignsIcon);
        readmissionIcon = findViewById(R.id.readmissionIcon);
        readmissionIcon.setVisibility(View.GONE);
        dangerSignsText = findViewById(R.id.dangerSigns);
        dehydrationStatusCircle = findViewById(R.id.dehydration_status_icon);
        detailsTextOverview = findViewById(R.id.details_text_View);
        timeLineProgressView = findViewById(R.id.time_line_progress_view);
        nudgeLayout = findViewById(R.id.nudge_layout);
    }

    public void updateViewforOutput(OfflineInput offlineInput, String weightDisplay) {
        // An invalid age leaves the age text already on screen, unlike gender and weight, which
        // are cleared below.
        if (offlineInput.ageValid()) {
            ageText.setText(underlineString(Util.formatAgeDisplay(offlineInput.getAgeMonth(), offlineInput.getAgeYear(), this.getResources())));
        }
        ageLabel.setText(R.string.ageBtn);
        // The name row is reused for the input's ID: its label becomes the literal "ID" and its
        // value the UID, with 8 px left padding. A null UID keeps the previous value.
        nameTextDisplay.setVisibility(View.VISIBLE);
        nameTextDisplay.setText("ID");
        nameText.setPadding(8, 0, 0, 0);
        if (offlineInput.getInputUID() != null) {
            nameText.setText(offlineInput.getInputUID());
        }
        // Any gender code other than male or female shows an empty string.
        if (offlineInput.getGender() == Util.GENDER_MALE) {
            genderText.setText(underlineString(this.getResources().getString(R.string.gender_male)));
        } else if (offlineInput.getGender() == Util.GENDER_FEMALE) {
            genderText.setText(underlineString(this.getResources().getString(R.string.gender_female)));
        } else {
            genderText.setText("");
        }

        timeLineProgressView.setVisibility(View.GONE);
        detailsTextOverview.setVisibility(View.GONE);
        // The "estimated" tag is set only for a valid weight. For an invalid weight the text is
        // cleared, but the tag keeps its last visibility.
        if (offlineInput.weightValid()) {
            estimatedText.setVisibility(offlineInput.weightEstimated() ? View.VISIBLE : View.GONE);
            estimatedText.setText(R.string.estimated_small);
            weightText.setText(underlineString(weightDisplay));
        } else {
            weightText.setText("");
        }


        dehydrationLabel.setText(R.string.dehydration_status_label);
        // Status 0 clears the text, and a code outside the three InputUtils constants leaves the
        // previous text. The status circle below always receives the raw code.
        switch (offlineInput.getDehydrationStatus()) {
            case 0:
                dehydrationText.setText("");
                break;
            case InputUtils.DEHYDRATION_NO:
                dehydrationText.setText(R.string.no);
                break;
            case InputUtils.DEHYDRATION_SOME:
                dehydrationText.setText(R.string.some);
                break;
            case InputUtils.DEHYDRATION_SEVERE:
                dehydrationText.setText(R.string.severe);
                break;
        }
        dehydrationStatusCircle.setDehydrationStatus(offlineInput.getDehydrationStatus());
        // With valid danger signs, one or more signs show both the message and the icon, and none
        // hides both. When the signs are invalid, the text is emptied and the icon hidden, but the
        // text view keeps its visibility.
        if (offlineInput.getDangerSigns().isValid(1)) {
            if (offlineInput.getDangerSigns().atLeastOneDangerSign()) {
                dangerSignsText.setText(R.string.danger_signs_present);
                dangerSignsText.setVisibility(View.VISIBLE);
                dangerSignsIcon.setVisibility(View.VISIBLE);
            } else {
                dangerSignsText.setText(R.string.no_danger_sign_present);
                dangerSignsText.setVisibility(View.GONE);
                dangerSignsIcon.setVisibility(View.GONE);
            }
        } else {
            dangerSignsText.setText("");
            dangerSignsIcon.setVisibility(View.GONE);
        }
    }

    private SpannableString underlineString(String value) {
        return new SpannableString(value);
    }

    /**
     * Forwards the time to the timeline even though updateViewforOutput hides it, so the timeline
     * stays current while hidden.
     */
    public void updateTime(Date currentTime) {
        timeLineProgressView.updateTime(currentTime);
    }
}
