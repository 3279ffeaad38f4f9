/*
 * Implements a row of two or three toggle buttons that act as one radio choice, with an optional
 * caption above. The selection is a single int: 0 for none, and 1, 2 or 3 for the first, second or
 * third button. Every change goes through setRadioValue, which repaints the buttons and notifies
 * each registered change listener. Clicks go through handleBtnClick, which toggles the selection
 * before telling the single click listener. The value is kept across state saves in a Bundle, and
 * enabled state has its own grey styling.
 */
package com.bratalix.customview.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratalix.R;
import com.bratalix.customview.utils.StringUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * A widget that represents button style radio group.
 *
 */
public class RadioLayout extends LinearLayout {
    private static final String SAVED_RADIO_VALUE = "SAVED_RADIO_VALUE";
    private static final String SAVED_SUPER_STATE = "SAVED_SUPER_STATE";
    /**
     * Values of the layout_align attribute: 1 picks the right-aligned two-button layout, 2 the
     * centred two-button one and 3 the centred three-button one. Any other value falls back to
     * right-aligned.
     */
    private static final int LAYOUT_ALIGN_RIGHT = 1;
    private static final int LAYOUT_ALIGN_CENTER = 2;
    private static final int LAYOUT_ALIGN_CENTER_THREE = 3;
    /**
     * Selection codes stored in radioValue, where 0 means nothing is selected.
     */
    private static final int FIRST_RADIO = 1;
    private static final int SECOND_RADIO = 2;
    private static final int THIRD_RADIO = 3;

    private int radioValue;
    /**
     * These hold colour resource ids, not resolved colours, and are resolved through
     * getResources().getColor each time a button is repainted.
     */
    private int yesBtnColor;
    private int noBtnColor;
    private int thirdBtnColor;
    private TextView textView;
    private Button yesButton;
    private Button noButton;
    private Button thirdButton;

    private RadioClickListener radioClickListener;
    /**
     * The set keeps each listener only once even if added twice, and it calls them in no fixed
     * order.
     */
    private Set<RadioCheckChangedListener> radioCheckChangedListeners
            = new HashSet<RadioCheckChangedListener>();

    public interface RadioClickListener {
        public void onClicked(RadioLayout view, int value);
    }

    public interface RadioCheckChangedListener {
        public void onCheckedChanged(RadioLayout view, int value);
    }

    public RadioLayout(Context context) {
        this(context, null);
    }

    public RadioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        String text;
        String yesText;
        String noText;
        String thirdText;
        int layoutAlign;
        int textSizeMode;
        // Without XML attributes the widget uses the right-aligned layout, no caption, the
        // layout's own button labels and no selection.
        if(attrs==null){
            radioValue =0;
            yesBtnColor=R.color.sub_header_color;
            noBtnColor=R.color.sub_header_color;
            thirdBtnColor=R.color.sub_header_color;
            text=null;
            yesText=null;
            noText=null;
            thirdText=null;
            layoutAlign=LAYOUT_ALIGN_RIGHT;
            // The size mode defaults to 2, which changes nothing: only mode 1 has an effect below.
            textSizeMode=LAYOUT_ALIGN_CENTER;
        }else{
            TypedArray a=context.obtainStyledAttributes(attrs,R.styleable.RadioLayout);
            text=a.getString(R.styleable.RadioLayout_text);
            yesText=a.getString(R.styleable.RadioLayout_yes_text);
            noText=a.getString(R.styleable.RadioLayout_no_text);
            thirdText=a.getString(R.styleable.RadioLayout_third_text);
            yesBtnColor=a.getResourceId(R.styleable.RadioLayout_yes_color, R.color.sub_header_color);
            noBtnColor=a.getResourceId(R.styleable.RadioLayout_no_color, R.color.sub_header_color);
            thirdBtnColor=a.getResourceId(R.styleable.RadioLayout_third_color, R.color.sub_header_color);
            radioValue=a.getInt(R.styleable.RadioLayout_value, 0);
            layoutAlign = a.getInt(R.styleable.RadioLayout_layout_align, LAYOUT_ALIGN_RIGHT);
            textSizeMode=a.getInt(R.styleable.RadioLayout_layout_text_size_mode, LAYOUT_ALIGN_CENTER);
            // The TypedArray is recycled once every attribute has been read, so it must not be
            // touched after this point.
            a.recycle();
        }

        if(layoutAlign == LAYOUT_ALIGN_CENTER) {
            View.inflate(context, R.layout.radio_layout_align_center, this);
        } else if( layoutAlign == LAYOUT_ALIGN_CENTER_THREE) {
            View.inflate(context, R.layout.radio_layout_align_center_three, this);
        } else {
            View.inflate(context, R.layout.radio_layout_align_right, this);
        }

        // Every layout variant must contain these ids, because init uses the buttons and caption
        // without null checks.
        yesButton = findViewById(R.id.radio_layout_btn_yes);
        noButton = findViewById(R.id.radio_layout_btn_no);
        textView  = findViewById(R.id.radio_layout_text);

        if(text != null) {
            textView.setText(text);
            textView.setTextColor(getResources().getColor(R.color.sub_header_color));
        } else {
            textView.setVisibility(View.GONE);
        }

        if(yesText!=null) {
            yesButton.setText(yesText);
        }

        if(noText!=null) {
            noButton.setText(noText);
        }

        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                handleBtnClick(FIRST_RADIO);
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                handleBtnClick(SECOND_RADIO);
            }
        });
        // The third button is looked up only in the three-button layout. In the other layouts it
        // stays null, and every third-button operation is skipped.
        if(layoutAlign==LAYOUT_ALIGN_CENTER_THREE) {
            thirdButton = findViewById(R.id.radio_layout_btn_third);
            // A blank or missing third label hides the button and drops the reference, so the
            // widget then behaves as a two-button group.
            if(StringUtils.isNotBlank(thirdText)) {
                thirdButton.setText(thirdText);
                thirdButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        handleBtnClick(THIRD_RADIO);
                    }
                });
            } else {
                thirdButton.setVisibility(View.GONE);
                thirdButton = null;
            }
            // Size mode 1 shrinks every present button to 11sp, and it does so only in the
            // three-button layout.
            if(textSizeMode==1){
                yesButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                noButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                if(thirdButton != null) {
                    thirdButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                }
            }
        }

        // Applies the initial colours. No change listener can be registered yet, so none is called
        // here.
        setRadioValue(radioValue);
    }

    public void setYesButtonText(String text) {
        if(text != null && yesButton != null) {
            yesButton.setText(text);
        }
    }

    public void setNoButtonText(String text) {
        if(text != null && noButton != null) {
            noButton.setText(text);
        }
    }

    public void setThirdButtonText(String text) {
        if(text != null && thirdButton != null) {
            thirdButton.setText(text);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The parent's state and the selection travel together in one Bundle, unpacked under the
        // same two keys on restore.
        Bundle bundle = new Bundle();
        bundle.putParcelable(SAVED_SUPER_STATE, super.onSaveInstanceState());
        bundle.putInt(SAVED_RADIO_VALUE, this.radioValue);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        if (parcelable instanceof Bundle) {
            Bundle bundle = (Bundle) parcelable;
            // Restored through setRadioValue, so the highlight follows and listeners hear of it.
            setRadioValue(bundle.getInt(SAVED_RADIO_VALUE));
            parcelable = bundle.getParcelable(SAVED_SUPER_STATE);
        }
        // The parent receives its own saved state, or the original parcelable if it was not a
        // Bundle.
        super.onRestoreInstanceState(parcelable);
    }

    private void handleBtnClick(int status) {
        //So user can unselect the status
        if(status == this.radioValue) {
            // The click listener is then told 0 rather than the button's code. For example, with
            // value 2, pressing the second button sets and reports 0.
            status = 0;
            setRadioValue(0);
        } else {
            setRadioValue(status);
        }
        if(radioClickListener!= null) {
            radioClickListener.onClicked(this,status);
        }
    }

    public int getRadioValue() {
        return radioValue;
    }

    /**
     * Resets all buttons before highlighting one, so at most one stays highlighted. A code outside
     * 1 to 3 is stored but leaves every button unselected. Change listeners fire on every call,
     * even when the value does not change.
     */
    public void setRadioValue(int status) {
        this.radioValue = status;
        resetButtonColors(this.yesButton,this.yesBtnColor);
        resetButtonColors(this.noButton,this.noBtnColor);
        resetButtonColors(this.thirdButton,this.thirdBtnColor);
        switch(status){
            case FIRST_RADIO:
                highlightButton(this.yesButton);
                break;
            case SECOND_RADIO:
                highlightButton(this.noButton);
                break;
            case THIRD_RADIO:
                highlightButton(this.thirdButton);
                break;
        }
        for (RadioCheckChangedListener listener : this.radioCheckChangedListeners) {
            listener.onCheckedChanged(this,radioValue);
        }
    }

    /**
     * Null buttons, such as an absent third button, are skipped, so callers may pass any button
     * field.
     */
    private void resetButtonColors(Button button,int colorCode){
        if(button==null){
            return;
        }
        button.setTextColor(getResources().getColor(colorCode));
        button.setBackgroundColor(getResources().getColor(R.color.radio_btn_unselected_color));
    }

    private void highlightButton(Button button){
        if(button==null){
            return;
        }
        button.setTextColor(getResources().getColor(R.color.white_color));
        button.setBackgroundColor(getResources().getColor(R.color.theme_color));
    }
    public boolean removeRadioCheckChangedListener(RadioCheckChangedListener listener){
        if(listener==null){
            return false;
        }
        return this.radioCheckChangedListeners.remove(listener);
    }

    public void addRadioCheckChangedListener(RadioCheckChangedListener listener){
        if(listener!=null){
            this.radioCheckChangedListeners.add(listener);
        }
    }

    public void setOnRadioClickListener(RadioClickListener radioClickListener) {
        this.radioClickListener = radioClickListener;
    }

    public RadioClickListener getRadioClickListener() {
        return radioClickListener;
    }

    public TextView getRadioText() {
        return textView;
    }

    public void setRadioText(String text) {
        textView.setText(text);
    }

    /**
     * Unlike the other two enable methods, this one restyles the button even when its enabled
     * state is unchanged.
     */
    public void enableFirstRadio(boolean enable) {
        if(yesButton != null) {
            yesButton.setEnabled(enable);
            this.handleDisableStyling(yesButton,yesBtnColor);
        }
    }

    public void enableSecondRadio(boolean enable) {
        // Acts only when the enabled state actually changes, so repeated calls with the same flag
        // do nothing.
        if(noButton != null && enable != noButton.isEnabled()) {
            noButton.setEnabled(enable);
            this.handleDisableStyling(noButton,noBtnColor);
        }
    }

    public void enableThirdRadio(boolean enable) {
        if(thirdButton != null && enable != thirdButton.isEnabled()) {
            thirdButton.setEnabled(enable);
            this.handleDisableStyling(thirdButton,thirdBtnColor);
        }
    }

    /**
     * Disabled styling overrides selection colours, and re-enabling restores the unselected
     * colours, or the highlight if this button is the selected one. Throws if the button is null.
     */
    public void handleDisableStyling(Button button,int colorCode) {
        if(button.isEnabled()) {
            this.resetButtonColors(button,colorCode);
            if ((button == yesButton && radioValue == FIRST_RADIO) || (button == noButton && radioValue == SECOND_RADIO)
                    || (button == thirdButton && radioValue == THIRD_RADIO)) {
                highlightButton(button);
            }
        } else {
            button.setTextColor(getResources().getColor(R.color.grey_btn_disabled_text));
            button.setBackgroundColor(getResources().getColor(R.color.grey_btn_disabled_background));
        }
    }
}
