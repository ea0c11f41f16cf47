package cn.com.dorvevel.homes.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeekArcTest {

    @Test
    public void progressAndTemperatureFollowTheRangeAndTheEndsClamp() {
        SeekArc arc = new SeekArc(RuntimeEnvironment.getApplication());
        arc.setData("20.5");
        assertEquals(31, arc.getProgress());
        assertEquals(205, arc.getCurrentTemp());
        arc.setData("21", 7, 1, 25);
        assertEquals(14, arc.getProgress());
        assertEquals(24, arc.getMax());
        assertEquals(220, arc.getCurrentTemp(15));
        assertEquals(310, arc.getCurrentTemp(100));
        assertEquals(70, arc.getCurrentTemp(-3));
        arc.change(30);
        assertEquals(24, arc.getProgress());
        arc.setData("3", 7, 1, 25);
        assertEquals(70, arc.getCurrentTemp());
    }
}
