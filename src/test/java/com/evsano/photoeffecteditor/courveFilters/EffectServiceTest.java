/*
 * Checks EffectService's local filters under Robolectric: eighteen entries titled "1" to "18" in
 * order, NORMAL first with ic_start as its raw id, and every raw id resolving to a drawable.
 */
package com.evsano.photoeffecteditor.courveFilters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;

import com.evsano.photoeffecteditor.GPUImageFilterTools.FilterType;
import com.evsano.photoeffecteditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EffectServiceTest {
    @Test
    public void localFiltersAreEighteenInTitleOrderWithDrawableThumbnails() {
        List<FilterEffect> filters = EffectService.getInst().getLocalFilters();
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        assertEquals(18, filters.size());
        assertEquals(FilterType.NORMAL, filters.get(0).getType());
        assertEquals(R.drawable.ic_start, filters.get(0).getFilterfileRaw());
        for (int i = 0; i < filters.size(); i++) {
            // Titles count from 1, so index i carries i + 1.
            assertEquals(String.valueOf(i + 1), filters.get(i).getTitle());
            // An id naming no resource makes getDrawable throw, which fails the test.
            assertNotNull(resources.getDrawable(filters.get(i).getFilterfileRaw(), null));
        }
    }
}
