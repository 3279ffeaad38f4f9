/*
 * Dialog that takes an age either as years plus months or as a date of birth, on two tabs. The
 * constructor stores starting values; `onCreate` inflates the layout, and `setup` wires the input
 * listeners and pre-fills the matching tab. `dismiss` reads whichever tab is visible into `dob`,
 * `ageMonth` and `ageYear`. The Done button and keyboard actions set `save` before closing, and
 * `populateAgeforInput`, called after the dialog closes, copies the values into an `OfflineInput`
 * only when `save` is true.
 */
package com.bratalix.customview.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratalix.R;
import com.bratalix.customview.models.OfflineInput;
import com.bratalix.customview.utils.InputFilterMinMax;
import com.bratalix.customview.utils.StringUtils;
import com.bratalix.customview.utils.Util;

import java.util.Calendar;
import java.util.Date;

public class AgeDialog extends Dialog {
  private LinearLayout dobTab;
  private LinearLayout ageTab;

  private View dobTabHighlight;
  private View ageTabHighlight;

  private View dobTabContent;
  private View ageTabContent;

  private EditText ageMonthText;
  private EditText ageYearText;

  private DatePicker dobPicker;
  private TextView ageInfo;
  private Button doneBtn;

  /**
   * Months beyond whole years, 0 to 11 when derived from a birth date.
   */
  private int ageMonth;
  private int ageYear;

  // Tab Identifier
  private int AGE_TAB = 1;
  private int DOB_TAB = 2;

  /**
   * Null means the age was given as years and months rather than a birth date.
   */
  private Date dob;

  /**
   * Set only by the Done button or a keyboard action. Any other dismissal, such as cancelling,
   * leaves it false, so the input is left untouched.
   */
  private boolean save;

  /**
   * Pass a null date and zeros to open on an empty age tab.
   */
  public AgeDialog(Context context, Date dob, int ageMonth, int ageYear) {
    super(context);
    this.dob = dob;
    this.ageMonth = ageMonth;
    this.ageYear = ageYear;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The title feature must be requested before `setContentView`.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.age_dialog_layout);
    setup();
  }

  private void setup() {
    dobTab = findViewById(R.id.birth_date_tab);
    dobTabContent = findViewById(R.id.birth_date_tab_content);
    dobTabHighlight = findViewById(R.id.birth_date_tab_highlight);
    ageTab = findViewById(R.id.age_tab);
    ageTabContent = findViewById(R.id.age_tab_content);
    ageTabHighlight = findViewById(R.id.age_tab_highlight);

    dobPicker = findViewById(R.id.datePicker);

    ageYearText = findViewById(R.id.age_year);
    ageInfo = findViewById(R.id.age_input_info);
    ageYearText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {

        String value = ageYearText.getText().toString();

        // Under 5 years, the month field stays open and Next moves to it. From 5 up, the months
        // are cleared and disabled and the key becomes Done. Example: "7" clears the month field.
        if (value.equals("") || Integer.parseInt(value) < 5) {
          ageMonthText.setEnabled(true);
          ageYearText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        } else {
          ageMonthText.setEnabled(false);
          ageYearText.setImeOptions(EditorInfo.IME_ACTION_DONE);
          ageMonthText.setText("");
          getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
      }
    });

    ageYearText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean isFocused) {
        if (isFocused) {
          if (ageYearText.getText()!= null) {
            // Puts the cursor after the existing digits, so typing appends to them.
            ageYearText.setSelection(ageYearText.getText().toString().length());
          }
          getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
          Util.show_keyboard(getContext(), ageYearText);
        }

      }
    });

    // The year watcher above reads this field when it runs, so it must be assigned before year
    // text is set further down.
    ageMonthText = findViewById(R.id.age_month);
    ageMonthText.setFilters(new InputFilter[]{ new InputFilterMinMax(0, 11)});
    ageYearText.setFilters(new InputFilter[]{ new InputFilterMinMax(0, 120)});
    // Limits the picker to today, so a future birth date cannot be chosen.
    dobPicker.setMaxDate(Calendar.getInstance().getTimeInMillis());

    ageTab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectTab(AGE_TAB);
      }
    });

    ageYearText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String value = v.getText().toString();
        // A year under 5 moves focus to months. Done, or Next with 5 or more, saves and closes.
        // Returning false lets the default action handling continue.
        if (!value.equals("") && Integer.parseInt(value) < 5) {
          ageMonthText.requestFocus();
        } else if ((actionId == EditorInfo.IME_ACTION_DONE)
            || (actionId == EditorInfo.IME_ACTION_NEXT && !value.equals("") && Integer.parseInt(value) >= 5)) {
          save = true;
          AgeDialog.this.dismiss();
        }
        return false;
      }
    });

    ageMonthText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          save = true;
          AgeDialog.this.dismiss();
        }
        return false;
      }
    });

    ageMonthText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence monthEntered, int start, int before, int count) {
        // A month above 12 is replaced with "0". Example: typing "13" leaves "0"; the replacement
        // fires this listener again, and "0" passes.
        if (!StringUtils.isBlank(monthEntered) && Integer.parseInt(monthEntered.toString()) > 12) {
          ageMonthText.setText("0");
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    dobTab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectTab(DOB_TAB);
      }
    });

    doneBtn = findViewById(R.id.done_btn);
    doneBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        save = true;
        AgeDialog.this.dismiss();
      }
    });

    // Defaults to the age tab. A known birth date selects the date tab, and stored age values only
    // reselect the age tab when there is no date.
    int selectedTab = AGE_TAB;

    Calendar calendar = Calendar.getInstance();

    if (dob != null) {
      calendar.setTime(dob);
      selectedTab = DOB_TAB;
    }

    // Shows the birth date, or today when there is none.
    dobPicker.updateDate(calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH));

    // With no date and both values zero, the age fields stay empty.
    if (dob == null && (ageMonth != 0 || ageYear != 0)) {
      ageMonthText.setText(String.valueOf(ageMonth));
      ageYearText.setText(String.valueOf(ageYear));
      selectedTab = AGE_TAB;
    }

    selectTab(selectedTab);
  }

  private void selectTab(int tabIndex) {
    if (tabIndex == AGE_TAB) {
      // The selected tab gets the grey background and the other tab gets the gradient.
      dobTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.tab_highlight_gradient));
      ageTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.color.grey_screen_background_color));
      ageTabContent.setVisibility(View.VISIBLE);
      dobTabContent.setVisibility(View.GONE);
    } else if (tabIndex == DOB_TAB) {
      ageTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.tab_highlight_gradient));
      dobTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.color.grey_screen_background_color));
      ageTabContent.setVisibility(View.GONE);
      dobTabContent.setVisibility(View.VISIBLE);
      // The keyboard is hidden because the date tab uses the picker rather than text fields.
      Util.hide_keyboard_from(getContext(), ageTab);
    }
  }

  @Override
  public void dismiss() {
    // The visible tab decides the result. The age tab clears `dob`, and the date tab derives the
    // age from the picker.
    if (ageTabContent.getVisibility() == View.VISIBLE) {
      dob = null;

      this.ageMonth = convertToInt(ageMonthText.getText().toString());
      this.ageYear = convertToInt(ageYearText.getText().toString());
    } else if (dobTabContent.getVisibility() == View.VISIBLE) {
      // Starts from the current instant, so only day, month and year come from the picker.
      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.DAY_OF_MONTH, dobPicker.getDayOfMonth());
      calendar.set(Calendar.MONTH, dobPicker.getMonth());
      calendar.set(Calendar.YEAR, dobPicker.getYear());

      dob = calendar.getTime();
      int ageInMonths = getMonthsFromDOB(dob);
      // Example: 30 months gives 2 years and 6 months.
      ageMonth = ageInMonths % 12;
      ageYear = ageInMonths / 12;
    }
    super.dismiss();
  }

  /**
   * Empty or non-numeric text gives 0, so empty age fields read as zero.
   */
  public static int convertToInt(String value) {
    try {
      return Integer.parseInt(value);
    } catch (Exception e) {
      return 0;
    }
  }

  public static int getMonthsFromDOB(Date dob) {
    Calendar dobCalendar = Calendar.getInstance();
    dobCalendar.setTime(dob);
    Calendar today = Calendar.getInstance();
    // Counts whole calendar months from the birth month to the current month. Example: birth March
    // 2020 (month 2), today January 2024 (month 0): 36 + 9 + 1 = 46.
    int noOfMonths = (today.get(Calendar.YEAR) - dobCalendar.get(Calendar.YEAR) - 1) * 12 + (11 - dobCalendar.get(Calendar.MONTH))
        + (today.get(Calendar.MONTH) + 1);
    // If the birth day has not yet come this month, the last month is not complete. Example: born
    // on the 20th, today the 10th, 46 becomes 45. The count never drops below 0 here.
    if (dobCalendar.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH)) {
      if (noOfMonths > 0) {
        noOfMonths--;
      }
    }
    return noOfMonths;
  }

  /**
   * Returns whether the user confirmed, so the caller knows if the input changed.
   */
  public boolean populateAgeforInput(OfflineInput input) {
    if (save) {
      input.setAgeMonth(ageMonth);
      input.setAgeYear(ageYear);
      input.setAgeDOB(dob);
    }
    return save;
  }
  /**
   * Moves the cursor to the end of whichever age field has focus.
   */
  public void handleCursor() {
    if (ageMonthText.isFocused())
      ageMonthText.setSelection(ageMonthText.getText().length());
    if (ageYearText.isFocused())
      ageYearText.setSelection(ageYearText.getText().length());

  }
}
