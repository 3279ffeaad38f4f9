package com.bratalix.customview;

import android.widget.TextView;

import com.bratalix.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FormJobsTest extends HostedViewTestBase {

    @Test
    public void startShowsTheFormAndLoadsTheEightCharts() {
        assertEquals(7, view.getId());
        assertTrue(view.scrollView.isShown());
        assertEquals("Dehydration assessment", ((TextView) find(R.id.dehydration_assessment)).getText().toString());
        assertEquals("Calculate", ((TextView) find(R.id.input_next_output)).getText().toString());
        assertEquals(2 * 61, OutputService.weightPercentileChartList.size());
        assertEquals(2 * (1857 + 60 + 120), OutputService.weightChartList.size());
    }
}
