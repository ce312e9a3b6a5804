/*
 * Robolectric tests that launch MainActivity against a shadowed sensor manager holding one
 * orientation sensor, then feed it sensor events and back-key presses. The sensor is added before
 * the activity is built, so the activity can find it and register its listener, and each test gets
 * a fresh activity. Ad state is read from the private interstitialAd field by reflection, and the
 * main looper must be idled before the stub ad reports itself loaded.
 */
package ru.lanveto.compass;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.hardware.*;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.animation.RotateAnimation;
import com.google.android.gms.ads.InterstitialAd;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
    private ShadowSensorManager sensors;
    private MainActivity activity;

    @Before
    public void launch() {
        sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
        sensors.addSensor(sensor);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void start() {
        assertTrue(sensors.hasListener(activity, sensor));
        assertNotNull(activity.findViewById(R.id.adView).getBackground());
        activity.onDestroy();
        assertFalse(sensors.hasListener(activity, sensor));
    }

    @Test
    public void heading() {
        // The second reading's turn is expected to start at -90, where the first ended, so each
        // rotation continues from the previous heading; 90.4 should show as 270˚ and 0.3 as 0˚.
        assertHeading(90.4f, "270\u02da", 0f, -90f);
        assertHeading(0.3f, "0\u02da", -90f, 0f);
    }

    @Test
    public void backShowsOrRequestsAd() {
        // Runs the fill that the stub ad's loadAd posted to the main looper; without it isLoaded
        // stays false.
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAd shown = getField(activity, "interstitialAd");
        assertTrue(shown.isLoaded());
        InterstitialAd fresh = back();
        assertFalse(shown.isLoaded());
        assertNotSame(shown, fresh);
        // The fresh ad is never idled, so this back press takes the not-loaded path and must still
        // swap in another instance.
        assertNotSame(fresh, back());
    }

    private InterstitialAd back() {
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        return getField(activity, "interstitialAd");
    }

    private void assertHeading(float azimuth, String text, float from, float to) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {azimuth}).build());
        assertEquals(text, activity.degreeText.getText().toString());
        RotateAnimation turn = (RotateAnimation) activity.findViewById(R.id.strelka).getAnimation();
        // RotateAnimation exposes no getters for its angles, so the private fields are read
        // directly.
        assertEquals(from, (float) getField(turn, "mFromDegrees"), 0f);
        assertEquals(to, (float) getField(turn, "mToDegrees"), 0f);
        assertEquals(210, turn.getDuration());
        assertTrue(turn.getFillAfter());
    }
}
