/*
 * A RelativeLayout used from XML that, once inflated, inflates its own content layout, ties five
 * accordion headers to their expandable panels and wires four links that reveal hidden reference
 * blocks. onFinishInflate runs setup, setup finds the views and sets the listeners, and update
 * then fills the accordion titles. Inflating and string lookups both use the context field, which
 * only the constructors taking attributes assign.
 */
package com.bratalix.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratalix.R;
import com.bratalix.customview.widgets.AccordionWidget;

public class RehydrationInfoActivity extends  RelativeLayout {
    private  AccordionWidget rehydration_accordion_1;
    private AccordionWidget rehydration_accordion_2;
    private AccordionWidget rehydration_accordion_3;
    private AccordionWidget rehydration_accordion_4;
    private AccordionWidget rehydration_accordion_5;
    private  TextView rehydration_showreference1;
    private  TextView rehydration_showreference2;
    private  TextView rehydration_showreference3;
    private  TextView rehydration_showreference4;
    /**
     * Set by the two- and three-argument constructors; setup and update read it for inflate and
     * getString.
     */
    private Context context;
    public RehydrationInfoActivity (Context context) {
        super(context);
    }

    public RehydrationInfoActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public RehydrationInfoActivity(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

    }



    /**
     * Runs after the XML children are attached; setup inflates activity_rehydration_info into this
     * view, and every findViewById below depends on that inflation having happened first.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setup();
    }
    private void setup(){
        inflate(context, R.layout.activity_rehydration_info, this);

        rehydration_accordion_1 = findViewById(R.id.rehydration_accordion_1);
        rehydration_accordion_2 = findViewById(R.id.rehydration_accordion_2);
        rehydration_accordion_3 = findViewById(R.id.rehydration_accordion_3);
        rehydration_accordion_4 = findViewById(R.id.rehydration_accordion_4);
        rehydration_accordion_5 = findViewById(R.id.rehydration_accordion_5);
        rehydration_showreference1 = findViewById(R.id.rehydration_showreference1);   rehydration_showreference2 = findViewById(R.id.rehydration_showreference2);
        rehydration_showreference3 = findViewById(R.id.rehydration_showreference3);   rehydration_showreference4 = findViewById(R.id.rehydration_showreference4);
        // Only reference 1 gets its starting visibility set in code; references 2 to 4 keep
        // whatever visibility the layout gives them.
        rehydration_showreference1.setVisibility(View.VISIBLE); findViewById(R.id.rehydration_reference1).setVisibility(View.GONE);
        findViewById(R.id.rehydration_ref1_title).setVisibility(View.GONE);
        // Each listener hides the clicked link and shows the matching reference text and title; no
        // code hides them again, so a revealed reference stays open.
        rehydration_showreference1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE); findViewById(R.id.rehydration_reference1).setVisibility(View.VISIBLE);
                findViewById(R.id.rehydration_ref1_title).setVisibility(View.VISIBLE);
            }
        });
        rehydration_showreference2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE); findViewById(R.id.rehydration_reference2).setVisibility(View.VISIBLE);
                findViewById(R.id.rehydration_ref2_title).setVisibility(View.VISIBLE);
            }
        });
        rehydration_showreference3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE); findViewById(R.id.rehydration_reference3).setVisibility(View.VISIBLE);
                findViewById(R.id.rehydration_ref3_title).setVisibility(View.VISIBLE);

            }
        });
        rehydration_showreference4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE); findViewById(R.id.rehydration_reference4).setVisibility(View.VISIBLE);
                findViewById(R.id.rehydration_ref4_title).setVisibility(View.VISIBLE);
            }
        });
        // Must come after the lookups above, since update calls methods on the accordion fields
        // found there.
        update();
    }

    private void update(){

        // Each header gets a string title and an empty second text, then is linked to the panel it
        // expands; the panel ids must exist in the inflated layout or the lookup finds nothing.
        rehydration_accordion_1.updateText(context.getString(R.string.rehydration_text_weight_estimate_methods),"");
        rehydration_accordion_1.setExpandLayout(findViewById(R.id.rehydratiom_info_1_panel));

        rehydration_accordion_2.updateText(context.getString(R.string.rehydration_text_assessment_of_dehydration),"");
        rehydration_accordion_2.setExpandLayout(findViewById(R.id.rehydratiom_info_2_panel));

        rehydration_accordion_3.updateText(context.getString(R.string.rehydration_text_rehydration_without_malnutrition),"");
        rehydration_accordion_3.setExpandLayout(findViewById(R.id.rehydratiom_info_3_panel));


        rehydration_accordion_4.updateText(context.getString(R.string.rehydration_text_rehydration_with_malnutrition),"");
        rehydration_accordion_4.setExpandLayout(findViewById(R.id.rehydratiom_info_4_panel));


        rehydration_accordion_5.updateText(context.getString(R.string.reassessment),"");
        rehydration_accordion_5.setExpandLayout(findViewById(R.id.rehydratiom_info_5_panel));

    }
}
