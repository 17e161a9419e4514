package mp.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rows show their title, and their subtitle where there is one. */
@RunWith(RobolectricTestRunner.class)
public class SubtitleListTest {

    @Test
    public void titleWithSubtitleThenTitleAloneOnAReusedRow() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The subtitles stop before the second title.
        c adapter = new c(RuntimeEnvironment.getApplication(),
                new String[] {"Monthly", "Yearly"}, new String[] {"1 EUR"});
        assertEquals(2, adapter.getCount());

        View first = adapter.getView(0, null, parent);
        assertEquals("Monthly\n1 EUR", ((CheckedTextView) first).getText().toString());

        // The row view is reused for the row without a subtitle and redrawn with the title alone.
        View second = adapter.getView(1, first, parent);
        assertSame(first, second);
        assertEquals("Yearly", ((CheckedTextView) second).getText().toString());
    }
}
