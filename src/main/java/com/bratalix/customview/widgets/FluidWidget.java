/*
 * A card for one fluid prescription: a coloured header with a number, an IV or ORS icon and label,
 * a duration, and a swipeable pager of volume and rate pages with a dot indicator. Construction
 * reads XML attributes to choose one of two layouts and the pager ids that go with it. A later
 * call to initiatePager or initiatePagerforOutput stores the Fluid, plus the OfflineInput for
 * output. It then fills the texts and builds an adapter whose pages are computed from those
 * fields. Page selections travel from the indicator through pageChanged to the caller's
 * OnPageChangeListener, and simulatePageChange moves the pager without reporting back.
 */
package com.bratalix.customview.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bratalix.R;
import com.bratalix.customview.models.Fluid;
import com.bratalix.customview.models.OfflineInput;
import com.bratalix.customview.utils.InputUtils;
import com.bratalix.customview.utils.StringUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class FluidWidget extends LinearLayout
{
    private LinearLayout colorLayout;
    private TextView fluidNumberText;
    private ImageView fluidImage;
    private TextView fluidTypeText;
    private TextView fluidTimeText;
    private TextView totalTimeText;
    private ViewPager fluidPager;
    private CirclePageIndicator fluidPagerIndicator;
    /**
     * Caller's callback for pages the user selects; may be null.
     */
    private OnPageChangeListener fluidPageChangeListener;

    /**
     * Bridge registered on the indicator, kept in a field so simulatePageChange can detach it and
     * put it back.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private PagerAdapter fluidPagerAdapter;

    /**
     * Read by both adapter constructors, so it must be set before an adapter is created.
     */
    private Fluid fluid;
    private OfflineInput input;

    private static final String SAVED_SUPER_STATE = "SAVED_SUPER_STATE";
    private static final String SAVED_FLUID = "SAVED_FLUID";
    private static int adapterCount;
    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////

    public FluidWidget(Context context)
    {
        //noinspection ConstantConditions
        this(context, null);

    }



    public FluidWidget(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FluidWidget(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // Every constructor chains here, so attrs is null only for the context-only constructor or
        // an explicit null.
        init(context, attrs);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Main and Static classes
    ///////////////////////////////////////////////////////////////////////////

    private void init(Context context, AttributeSet attrs)
    {
        // Defaults are the string one, green_fluid and the single-pager layout. With attrs these
        // are read from the FluidWidget styleable, and a missing fluid_number comes back null,
        // which the blank check below replaces.
        int layoutId;
        String fluidNumber;
        int fluidColor = R.color.green_fluid;
        int adapterCount = 1;

        if (attrs == null)
        {
            fluidNumber = getResources().getString(R.string.one);
        }
        else
        {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FluidWidget);
            fluidNumber = a.getString(R.styleable.FluidWidget_fluid_number);
            fluidColor = a.getResourceId(R.styleable.FluidWidget_fluid_color, R.color.green_fluid);
            adapterCount = a.getInt(R.styleable.FluidWidget_adapter_count, 1);
            // Every value has been copied out, so the TypedArray can be recycled now.
            a.recycle();
        }

        // Only the value 2 selects the second layout; 0, 1, 3 or any other value falls back to
        // fluid_widget.
        if (adapterCount == 2)
        {
            layoutId = R.layout.fluid_widget_second;
        }
        else
        {
            layoutId = R.layout.fluid_widget;
        }

        View.inflate(context, layoutId, this);

        colorLayout = findViewById(R.id.color_layout);
        fluidNumberText = findViewById(R.id.fluid_number);
        fluidImage = findViewById(R.id.fluid_icon);
        fluidTypeText = findViewById(R.id.fluid_type);
        fluidTimeText = findViewById(R.id.fluid_time);
        totalTimeText = findViewById(R.id.total_time_text);
        // Each layout uses its own pager and indicator ids, so this branch must match the layout
        // choice above.
        if (adapterCount == 2)
        {
            fluidPager = findViewById(R.id.fluid_second_pager);
            fluidPagerIndicator = findViewById(R.id.fluid_second_pager_indicator);
        }
        else
        {
            fluidPager = findViewById(R.id.fluid_pager);
            fluidPagerIndicator = findViewById(R.id.fluid_pager_indicator);

        }

        if (StringUtils.isBlank(fluidNumber))
        {
            fluidNumber = getResources().getString(R.string.one);
        }

        fluidNumberText.setText(fluidNumber);
        // fluidColor holds a colour resource id, not a colour value, so it is resolved here.
        colorLayout.setBackgroundColor(getResources().getColor(fluidColor));
    }
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Wraps the view's own state in a Bundle so the Fluid can be saved with it;
        // putSerializable means Fluid must stay Serializable.
        Bundle state = new Bundle();
        state.putParcelable(SAVED_SUPER_STATE, superState);
        if(fluid != null) {
            state.putSerializable(SAVED_FLUID, fluid);
        }
        return state;
    }
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Parcelable superState = state;
        // A state that is not a Bundle is passed to super unchanged.
        if (state instanceof Bundle) {

            Bundle bundle = (Bundle) state;

            // A state saved before any pager call has no fluid key, so the field is cleared. Only
            // the field is restored: the icon, texts and pager are not refilled here.
            if(bundle.containsKey(SAVED_FLUID)) {
                fluid = (Fluid) bundle.getSerializable(SAVED_FLUID);
            } else {
                fluid = null;
            }
            // super receives its own unwrapped state, not the Bundle that wraps it.
            superState = bundle.getParcelable(SAVED_SUPER_STATE);
        }
        super.onRestoreInstanceState(superState);
    }

    /**
     * Fills the card for a plain Fluid and builds a two-page adapter: total volume in ml, then
     * rate in ml per hour. fluid must be non-null, and a type other than IV or ORS leaves the icon
     * and label as inflated.
     */
    public void initiatePager(Fluid fluid, FragmentManager fragmentManager)
    {
        this.fluid = fluid;

        if (this.fluid.getFluidType() == Fluid.FluidType.IV)
        {
            fluidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_iv));
            fluidTypeText.setText(R.string.IV);
        }
        else if (this.fluid.getFluidType() == Fluid.FluidType.ORS)
        {
            fluidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_ors));
            fluidTypeText.setText(R.string.ORS);
        }

        int fluidTime = this.fluid.getFluidDuration();
        String fluidTimeString = "";
        // Traced: 30 gives "1/2 hr"; 90 gives 90/60 = 1, so "1.5 hr"; 120 gives "2 hr"; 0 gives "0
        // hr".
        if (fluidTime % 60 != 0)
        {
            if (fluidTime == 30)
            {
                fluidTimeString = "1/2 hr";
            }
            else
            {
                int hours = fluidTime / 60;
                fluidTimeString = hours + ".5 hr";
            }
        }
        else
        {
            int hours = fluidTime / 60;
            fluidTimeString = hours + " hr";
        }

        fluidTimeText.setText(fluidTimeString);

        // Instantiate a ViewPager and a PagerAdapter.
        fluidPagerAdapter = new FluidSlidePagerAdapter(fragmentManager);
        // The adapter builds its page list from fluid now, so later changes to the field reach the
        // pages only through a new adapter.
        fluidPager.setAdapter(fluidPagerAdapter);

        // Bound after setAdapter, so the indicator is attached to a pager that already has pages.
        fluidPagerIndicator.setViewPager(fluidPager);

        pageChangeListener = new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                pageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        };
        // The listener goes on the indicator, not on the pager; simulatePageChange relies on this
        // to mute it.
        fluidPagerIndicator.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Output variant that also takes the OfflineInput, which must be non-null, and the card's
     * index. When danger signs show malnourished, any index other than 0 relabels the card F75 and
     * gives an IV fluid the ORS icon. Index 0, or no malnutrition, keeps the plain IV or ORS
     * label.
     */
    public void initiatePagerforOutput(Fluid fluid, FragmentManager fragmentManager, OfflineInput input, int index)
    {
        this.fluid = fluid;
        this.input = input;

        if (this.fluid.getFluidType() == Fluid.FluidType.IV)
        {
           if(this.input.getDangerSigns().malnourished()){
               if(index==0){
               fluidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_iv));
               fluidTypeText.setText(R.string.IV);
                   }else{
                   fluidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_ors));
                   fluidTypeText.setText(R.string.F75);
               }
            }else{
               fluidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_iv));
               fluidTypeText.setText(R.string.IV);
           }
        }
        else if (this.fluid.getFluidType() == Fluid.FluidType.ORS)
        {
            fluidImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_ors));
            if(this.input.getDangerSigns().malnourished()){
                if(index==0){
                    fluidTypeText.setText(R.string.ORS);
                }else{
                    fluidTypeText.setText(R.string.F75);
                }
            }else{
            fluidTypeText.setText(R.string.ORS);
            }
        }
        // The inflated layout may lack total_time_text, so the label is set only when that view
        // was found.
        if(totalTimeText!=null){

            this.totalTimeText.setText(R.string.total_time);
        }
        int fluidTime = this.fluid.getFluidDuration();
        String fluidTimeString = "";
        // Same formatting as in initiatePager.
        if (fluidTime % 60 != 0)
        {
            if (fluidTime == 30)
            {
                fluidTimeString = "1/2 hr";
            }
            else
            {
                int hours = fluidTime / 60;
                fluidTimeString = hours + ".5 hr";
            }
        }
        else
        {
            int hours = fluidTime / 60;
            fluidTimeString = hours + " hr";
        }

        fluidTimeText.setText(fluidTimeString);

        // Instantiate a ViewPager and a PagerAdapter.
        fluidPagerAdapter = new FluidSlidePagerAdapterforOutput(fragmentManager);
        // Builds a page list whose length depends on both fluid and input as they stand now.
        fluidPager.setAdapter(fluidPagerAdapter);

        fluidPagerIndicator.setViewPager(fluidPager);

        pageChangeListener = new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                pageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        };
        fluidPagerIndicator.setOnPageChangeListener(pageChangeListener);
    }

    private void pageChanged(int position)
    {
        // A selection is forwarded only if a caller has registered a listener.
        if (fluidPageChangeListener != null)
        {
            fluidPageChangeListener.onPageSelected(position);
        }
    }

    /**
     * Scrolls smoothly to position and does nothing if the pager is already there. The pager
     * reports the selection while setCurrentItem runs, so the bridge listener is detached for the
     * call and this move never reaches fluidPageChangeListener. The same listener is attached
     * again afterwards.
     */
    public void simulatePageChange(int position)
    {
        if (fluidPager.getCurrentItem() != position)
        {
            fluidPagerIndicator.setOnPageChangeListener(null);
            fluidPager.setCurrentItem(position, true);
            fluidPagerIndicator.setOnPageChangeListener(pageChangeListener);
        }
    }

    public OnPageChangeListener getFluidPageChangeListener()
    {
        return fluidPageChangeListener;
    }

    public void setFluidPageChangeListener(OnPageChangeListener fluidPageChangeListener)
    {
        this.fluidPageChangeListener = fluidPageChangeListener;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private helper classes
    ///////////////////////////////////////////////////////////////////////////

    private class FluidSlidePagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * Holds a fixed list of two pages, each a [heading, formatted value, space-prefixed unit]
         * triple built from the outer fluid. getItem turns each triple into a FluidWidgetFragment.
         */
        private List<List<String>> pages;
        private int pageCount;


        public FluidSlidePagerAdapter(FragmentManager fragmentManager)
        {
            super(fragmentManager);

            pages = new ArrayList<>();

            List<String> firstPage = new ArrayList<>();
            firstPage.add(getResources().getString(R.string.total_volume));
            firstPage.add(Fluid.formatForDisplay(fluid.getFluidVolume(Fluid.FluidUnit.ML)));
            firstPage.add(" " + getFluidVolumeString(Fluid.FluidUnit.ML));
            pages.add(firstPage);

            List<String> secondPage = new ArrayList<>();
            secondPage.add(getResources().getString(R.string.rate));
            secondPage.add(Fluid.formatForDisplay(fluid.getFluidRate(Fluid.FluidRate.ML_PER_HR, Fluid.FluidUnit.ML)));
            secondPage.add(" " + getFluidRateString(Fluid.FluidRate.ML_PER_HR));
            pages.add(secondPage);
            pageCount = pages.size();

        }

        @Override
        public Fragment getItem(int position)
        {
            // Past pageCount it returns null; the pager only asks for positions 0 to getCount()-1.
            if (position < pageCount)
            {
                List<String> content = pages.get(position);
                return FluidWidgetFragment.newInstance(content.get(0), content.get(1), content.get(2));
            }
            else
            {
                return null;
            }
        }

        @Override
        public int getCount()
        {
            return pageCount;
        }

    }

    /**
     * Uses the same triple format, but which pages it builds depends on input. The ml volume and
     * ml per hour pages always come first, each followed by a teaspoon page under DEHYDRATION_SOME
     * when the volume is at most 20 teaspoons. Under DEHYDRATION_SEVERE a drip page is added, and
     * a micro-drip page too when weight is under 10. Examples: SOME at 15 teaspoons gives ml
     * volume, teaspoon volume, ml per hour, teaspoons per hour. SEVERE at weight 8 gives four
     * pages, and SEVERE at weight 12 gives three.
     */
    private class FluidSlidePagerAdapterforOutput extends FragmentStatePagerAdapter
    {
        private List<List<String>> pages;
        private int pageCount;


        public FluidSlidePagerAdapterforOutput(FragmentManager fragmentManager)
        {
            super(fragmentManager);

            pages = new ArrayList<>();

            List<String> firstPage = new ArrayList<>();
            firstPage.add(getResources().getString(R.string.total_volume));
            firstPage.add(Fluid.formatForDisplay(fluid.getFluidVolume(Fluid.FluidUnit.ML)));
            firstPage.add(" " + getFluidVolumeString(Fluid.FluidUnit.ML));
            pages.add(firstPage);

            if (input.getDehydrationStatus() == InputUtils.DEHYDRATION_SOME){

                double teaspoons = fluid.getFluidVolume(Fluid.FluidUnit.TEASPOONS);
                // A volume of exactly 20 teaspoons still gets the page.
                if(teaspoons<=20){
                    List<String> teaspoonVolumePage = new ArrayList<>();
                teaspoonVolumePage.add(getResources().getString(R.string.total_volume));
                teaspoonVolumePage.add(Fluid.formatForDisplay(teaspoons));
                teaspoonVolumePage.add(" " + getFluidVolumeString(Fluid.FluidUnit.TEASPOONS));
                pages.add(teaspoonVolumePage);
                }
            }

            List<String> secondPage = new ArrayList<>();
            secondPage.add(getResources().getString(R.string.rate));
            secondPage.add(Fluid.formatForDisplay(fluid.getFluidRate(Fluid.FluidRate.ML_PER_HR, Fluid.FluidUnit.ML)));
            secondPage.add(" " + getFluidRateString(Fluid.FluidRate.ML_PER_HR));
            pages.add(secondPage);

            if (input.getDehydrationStatus() == InputUtils.DEHYDRATION_SOME){
                // The same 20-teaspoon test as for the volume page, so the two teaspoon pages
                // appear together or not at all.
                if(fluid.getFluidVolume(Fluid.FluidUnit.TEASPOONS)<=20){

                List<String> teaspoonRatePage = new ArrayList<>();
                teaspoonRatePage.add(getResources().getString(R.string.rate));
                teaspoonRatePage.add(Fluid.formatForDisplay(fluid.getFluidRate(Fluid.FluidRate.TEASPOONS_PER_HR, Fluid.FluidUnit.TEASPOONS)));
                teaspoonRatePage.add(" " + getFluidRateString(Fluid.FluidRate.TEASPOONS_PER_HR));
                pages.add(teaspoonRatePage);

                }
            }
            if (input.getDehydrationStatus() == InputUtils.DEHYDRATION_SEVERE) {


                List<String> dripRatePage = new ArrayList<>();
                dripRatePage.add(getResources().getString(R.string.rate));
                dripRatePage.add(Fluid.formatForDisplay(fluid.getFluidRate(Fluid.FluidRate.DRIPS_PER_MIN, Fluid.FluidUnit.ML)));
                dripRatePage.add(" " + getFluidRateString(Fluid.FluidRate.DRIPS_PER_MIN));
                pages.add(dripRatePage);


                // A weight of exactly 10 gets no micro-drip page.
                if(input.getWeight() < 10) {

                    List<String> microDripRatePage = new ArrayList<>();
                    microDripRatePage.add(getResources().getString(R.string.rate));
                    microDripRatePage.add(Fluid.formatForDisplay(fluid.getFluidRate(Fluid.FluidRate.MICRO_DRIPS_PER_MIN, Fluid.FluidUnit.ML)));
                    microDripRatePage.add(" " + getFluidRateString(Fluid.FluidRate.MICRO_DRIPS_PER_MIN));
                    pages.add(microDripRatePage);
                }

            }
            // The list never changes after this, so getCount stays stable for the life of the
            // adapter.
            pageCount = pages.size();

        }

        @Override
        public Fragment getItem(int position)
        {
            if (position < pageCount)
            {
                List<String> content = pages.get(position);
                return FluidWidgetFragment.newInstance(content.get(0), content.get(1), content.get(2));
            }
            else
            {
                return null;
            }
        }

        @Override
        public int getCount()
        {
            return pageCount;
        }

    }

    /**
     * Unit label for a volume page. Any unit other than ML and TEASPOONS gives an empty string,
     * which leaves only the leading space the caller adds.
     */
    private String getFluidVolumeString(Fluid.FluidUnit fluidUnit)
    {
        if (fluidUnit == Fluid.FluidUnit.ML)
        {
            return getResources().getString(R.string.fluid_ml);
        }
        else if (fluidUnit == Fluid.FluidUnit.TEASPOONS)
        {
            return getResources().getString(R.string.fluid_teaspoons);
        }
        else
        {
            return "";
        }
    }

    /**
     * Rate label for the four rates the adapters use; any other rate gives an empty string.
     */
    private String getFluidRateString(Fluid.FluidRate fluidRate)
    {
        if (fluidRate == Fluid.FluidRate.ML_PER_HR)
        {
            return getResources().getString(R.string.fluid_rate_ml_per_hr);
        }
        else if (fluidRate == Fluid.FluidRate.TEASPOONS_PER_HR)
        {
            return getResources().getString(R.string.fluid_rate_teaspoons_per_hr);
        }
        else if (fluidRate == Fluid.FluidRate.DRIPS_PER_MIN)
        {
            return getResources().getString(R.string.fluid_rate_drips_per_min);
        }
        else if (fluidRate == Fluid.FluidRate.MICRO_DRIPS_PER_MIN)
        {
            return getResources().getString(R.string.fluid_rate_micro_drips_per_min);
        }
        else
        {
            return "";
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Static classes; interfaces
    ///////////////////////////////////////////////////////////////////////////

    public interface OnPageChangeListener
    {
        /**
         * Receives the zero-based index of the page the user selects, counted in the order the
         * adapter built its pages.
         */
        void onPageSelected(int position);
    }

}
