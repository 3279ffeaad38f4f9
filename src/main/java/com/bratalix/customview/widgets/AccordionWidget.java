/*
 * Builds a collapsible section: the constructor inflates one of six header layouts, picked by the
 * integer `layout` attribute, and fills its heading and content from string resources. Tapping the
 * expand icon shows or hides a separate expandable view, and `accordionExpanded` tracks which.
 * That flag is shared by the click handler, `hide`, `show` and saved state. The expandable view
 * comes from the `expand_layout` attribute, resolved in `onFinishInflate`, or from
 * `setExpandLayout`. Layout 4 adds up to three sub-rows, which `updateTextLayoutFour` fills.
 */
package com.bratalix.customview.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratalix.R;
import com.bratalix.customview.utils.Util;

import java.util.List;

public class AccordionWidget extends LinearLayout {

  private static final String SAVED_SUPER_STATE = "SAVED_SUPER_STATE";
  private static final String SAVED_ACCORDION_STATUS = "SAVED_ACCORDION_STATUS";

  private Context context;
  /**
   * True while the expandable view is open. It starts false and flips only when `expandLayout`
   * exists, so without one it stays false.
   */
  private boolean accordionExpanded;
  private AccordionWidget currentInstance;

  private ImageView expandIcon;
  private TextView contentText;
  private TextView headingText;
  private TextView secondaryHeadingText;
  private TextView expandIndicatorIcon;
  public CheckBox headingCheckbox;

  private OnExpandListener onExpandListener;
  private OnCollapseListener onCollapseListener;
  private View expandLayout;
  private AttributeSet attrs;
  /**
   * Resource id from the `expand_layout` attribute, or 0 when the attribute is absent or the view
   * is built in code. `findViewById` only searches this widget's own hierarchy, so the id must
   * belong to a descendant.
   */
  private int expandLayoutId;
  private TextView sub_title_1;
  private TextView sub_title_2;
  private TextView sub_title_3;
  private TextView sub_content_1;
  private TextView sub_content_2;
  private TextView sub_content_3;
  private TextView secondary_title_1;
  private TextView secondary_title_2;
  private TextView secondary_title_3;
  private TextView extra_text;

  /**
   * With no attributes, `init` inflates the default layout and sets no texts and no expand id, so
   * an expandable view can only come from `setExpandLayout`.
   */
  public AccordionWidget(Context context) {
    super(context);
    this.context = context;
    init(null);
  }

  public AccordionWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    this.attrs = attrs;
    init(attrs);
  }

  public AccordionWidget(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    this.attrs = attrs;
    init(attrs);
  }

  /**
   * `headingText` is only non-null when the inflated layout has `heading_text`. Unlike
   * `updateText`, this method has no null check.
   */
  public void setHeadingText(String headingText) {
      this.headingText.setText(headingText);
  }

  /**
   * `contentText` stays null for layouts without `content_text`; `updateContentText` checks for
   * that case and this method does not.
   */
  public void setContentText(String contentText) {
      this.contentText.setText(contentText);
  }

  @Override
  protected void onFinishInflate() {
      super.onFinishInflate();
      // The expand_layout view is looked up once the children from XML have been added.
      if (expandLayoutId != 0) {
          expandLayout = findViewById(expandLayoutId);
      }
  }

  private void init(AttributeSet set) {

        int headingId = 0;
        int contentId = 0;
        int secondaryHeadingId = 0;
        // Default layout value. Any value other than 2 to 6, including the default 1, falls
        // through to `accordion_widget`.
        int layout = 1;

        if (set != null) {
            // The attribute values are copied into locals before `recycle`, because the
            // `TypedArray` must not be read after it is recycled.
            TypedArray a = getContext().obtainStyledAttributes(set, R.styleable.AccordionWidget);
            layout = a.getInt(R.styleable.AccordionWidget_layout, 1);

            headingId = a.getResourceId(R.styleable.AccordionWidget_heading_text, 0);
            secondaryHeadingId = a.getResourceId(R.styleable.AccordionWidget_secondary_heading_text, 0);
            contentId = a.getResourceId(R.styleable.AccordionWidget_content_text, 0);
            expandLayoutId = a.getResourceId(R.styleable.AccordionWidget_expand_layout, 0);

            a.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = null;
        if (layout == 2) {
            // Inflated with attachToRoot false so it can be added at the end with explicit
            // MATCH_PARENT width and WRAP_CONTENT height.
            view = inflater.inflate(R.layout.accordion_widget_secondary_layout, this, false);
        } else if (layout == 3) {
            view = inflater.inflate(R.layout.accordion_widget_third_layout, this, false);
        } else if (layout == 4) {
            view = inflater.inflate(R.layout.accordion_widget_fourth_layout, this, false);
        } else if (layout == 5) {
            view = inflater.inflate(R.layout.accordion_widget_settings_header, this, false);
        } else if (layout == 6) {
            view = inflater.inflate(R.layout.accordion_widget_qi_header, this, false);
        } else {
            view = inflater.inflate(R.layout.accordion_widget, this, false);
        }

        headingText = view.findViewById(R.id.heading_text);
        if (headingId!=0) {
            headingText.setText(getResources().getString(headingId));
        }

        expandOnFullRow();

        // Some layouts have no `content_text` view; `contentText` then stays null, and the content
        // attribute is ignored.
        if(view.findViewById(R.id.content_text) != null) {
            contentText = view.findViewById(R.id.content_text);
        }

        if (contentId!=0 && contentText != null) {
            // Content from resources is parsed as HTML, while `updateContentText` sets plain text.
            contentText.setText(Html.fromHtml(getResources().getString(contentId)));
        }

        expandIcon = view.findViewById(R.id.expand_icon);

        // The checkbox is only looked up for layout 6 and is disabled, so it reflects state
        // without taking taps. `getHeadingCheckbox` returns null for every other layout.
        if (layout == 6) {
            headingCheckbox = view.findViewById(R.id.heading_checkbox);
            headingCheckbox.setEnabled(false);
        }

        expandIndicatorIcon = view.findViewById(R.id.expand_indicator_icon);

        if(expandIcon != null) {
            expandIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap does nothing until an expandable view is known. Example: collapsed
                    // with a view set, a tap calls `Util.expand` and the flag becomes true.
                    if (expandLayout != null) {
                        if (accordionExpanded) {
                            Util.collapse(expandLayout);
                        } else {
                            Util.expand(expandLayout);
                        }
                        accordionExpanded = !accordionExpanded;
                    }
                }
            });
        }


        // Only layout 2 has a secondary heading. For other layouts, the three-argument
        // `updateText` skips it because the field stays null.
        if (layout == 2) {
            secondaryHeadingText = view.findViewById(R.id.secondary_heading_text);
            if (secondaryHeadingId!=0) {
                secondaryHeadingText.setText(getResources().getString(secondaryHeadingId));
            }
        }

        // These sub-row fields are only assigned for layout 4, so `updateTextLayoutFour` needs
        // this layout.
        if (layout == 4) {
            sub_title_2 = view.findViewById(R.id.second_sub_text);
            sub_title_1 = view.findViewById(R.id.first_sub_text);
            sub_title_3 = view.findViewById(R.id.third_sub_text);
            sub_content_1 = view.findViewById(R.id.first_content_text);
            sub_content_2 = view.findViewById(R.id.second_content_text);
            sub_content_3 = view.findViewById(R.id.third_content_text);
            secondary_title_1 = view.findViewById(R.id.first_secondary_sub_text);
            secondary_title_2 = view.findViewById(R.id.second_secondary_sub_text);
            secondary_title_3 = view.findViewById(R.id.third_secondary_sub_text);
            extra_text = view.findViewById(R.id.extra_text_box);
        }

        // The header is added during construction, before any children declared in XML, so it is
        // the first child.
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The heading is null-checked, and the content goes through `updateContentText` as plain text.
     */
    public void updateText(String heading, String content) {
        if(headingText != null) {
            headingText.setText(heading);
        }
        updateContentText(content);
    }

    public CheckBox getHeadingCheckbox() {
        return headingCheckbox;
    }

    public void updateContentText(String content) {
        if(contentText != null) {
            contentText.setText(content);
        }
    }

    /**
     * The secondary heading is only applied when layout 2 was inflated.
     */
    public void updateText(String heading, String content, String secondaryHeading) {
        updateText(heading, content);
        if(secondaryHeadingText != null) {
            secondaryHeadingText.setText(secondaryHeading);
        }
    }

    /**
     * Each inner list must hold at least three strings: title, content and secondary title, at
     * indices 0, 1 and 2. Row 2 shows when there are at least two entries, and row 3 only with
     * exactly three. For example, two entries fill rows 1 and 2 and hide `layout_sub_3`.
     */
    public void updateTextLayoutFour(String heading, List<List<String>> subHeadings, boolean isExtraTextBoxVisible, String extraTextBoxText) {
        headingText.setText(heading);
        if (subHeadings.size() > 0) {
            sub_title_1.setText(subHeadings.get(0).get(0));
            sub_content_1.setText(subHeadings.get(0).get(1));
            secondary_title_1.setText(subHeadings.get(0).get(2));
            // Made visible here; the placeholder check below may hide it again.
            secondary_title_2.setVisibility(View.VISIBLE);

        }
        // Placeholder titles such as "none" get a smaller text size and hide the second secondary
        // title; other titles get the layout's 16sp back. The check runs even when subHeadings is
        // empty, using whatever text the first title already holds.
        if (sub_title_1.getText().equals(context.getString(R.string.check_for_details)) || sub_title_1.getText().equals(context.getString(R.string.none)) || sub_title_1.getText().equals(context.getString(R.string.see_local_guidelines))) {
            sub_title_1.setTextSize(14);
            secondary_title_2.setVisibility(View.GONE);
        } else {
            sub_title_1.setTextSize(16);
        }
        if (subHeadings.size() > 1) {
            sub_title_2.setText(subHeadings.get(1).get(0));
            sub_content_2.setText(subHeadings.get(1).get(1));
            secondary_title_2.setText(subHeadings.get(1).get(2));
            // `findViewById` on the widget searches the inflated header, where these row
            // containers live.
            findViewById(R.id.layout_bullet_one).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_sub_2).setVisibility(View.VISIBLE);
        } else {
            // Rows shown by an earlier call are hidden again.
            findViewById(R.id.layout_bullet_one).setVisibility(View.GONE);
            findViewById(R.id.layout_sub_2).setVisibility(View.GONE);
        }
        if (subHeadings.size() == 3) {
            sub_title_3.setText(subHeadings.get(2).get(0));
            sub_content_3.setText(subHeadings.get(2).get(1));
            secondary_title_3.setText(subHeadings.get(2).get(2));
            findViewById(R.id.layout_sub_3).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_sub_3).setVisibility(View.GONE);
        }

        // The extra box is only ever switched on. Passing false leaves it as an earlier call left
        // it.
        if (isExtraTextBoxVisible) {
            extra_text.setText(Html.fromHtml(extraTextBoxText));
            extra_text.setVisibility(View.VISIBLE);
            findViewById(R.id.text_color_view).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces any view found through `expand_layout`, without changing `accordionExpanded`.
     */
    public void setExpandLayout (View expandLayout) {
        this.expandLayout = expandLayout;
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    Bundle bundle = new Bundle();
    bundle.putParcelable(SAVED_SUPER_STATE, super.onSaveInstanceState());
    bundle.putBoolean(SAVED_ACCORDION_STATUS,accordionExpanded);
    return bundle;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    if (state instanceof Bundle) {
      Bundle bundle = (Bundle) state;
      // The flag is restored and expandLayout is shown or hidden to match it.
      accordionExpanded = bundle.getBoolean(SAVED_ACCORDION_STATUS);
      if (expandLayout != null) {
          expandLayout.setVisibility(accordionExpanded ? View.VISIBLE : View.GONE);
      }
      state = bundle.getParcelable(SAVED_SUPER_STATE);
    }
    // The parent always gets its own nested state back. A non-Bundle state is passed through
    // unchanged.
    super.onRestoreInstanceState(state);
  }

    public void expandOnFullRow() {
    }

  // Hide Accordion
  public void hide(){
      setVisibility(View.GONE);
      // Closes the expandable view directly with `setVisibility`, not through `Util.collapse`, so
      // the next show starts collapsed.
      if(expandLayout != null && accordionExpanded) {
          accordionExpanded = false;
          expandLayout.setVisibility(View.GONE);
      }
  }

  // Show Accordion
  public void show(){
      // Always resets to collapsed, even if the section was open before it was hidden.
      setVisibility(View.VISIBLE);
      if(expandLayout != null) {
          expandLayout.setVisibility(View.GONE);
          accordionExpanded = false;
      }
  }

    public interface OnExpandListener {
        void onExpand();
    }

    public interface OnCollapseListener {
        void onCollapse();
    }

    public boolean isAccordionExpanded() {
        return accordionExpanded;
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    public void setOnCollapseListener(OnCollapseListener onCollapseListener) {
        this.onCollapseListener = onCollapseListener;
    }
}
