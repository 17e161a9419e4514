package srl.adventure.radiorec;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import srl.adventure.radiorec.activity.SettingsActivity;
import srl.adventure.radiorec.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void settingsStarts() {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertNotNull(a.findViewById(R.id.settings_recycler_view));
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(s.findViewById(R.id.videoview));
    }
}
