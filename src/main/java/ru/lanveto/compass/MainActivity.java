/*
 * Shows a compass: orientation sensor readings rotate an arrow image and print a heading in
 * degrees, while a banner ad and a full-screen interstitial ad are loaded. onCreate builds the
 * first interstitial and registers the activity as the sensor listener, and onDestroy unregisters
 * it. Each sensor event animates the arrow from the angle kept in lastAngle to the new one. A back
 * press shows the interstitial if it has loaded, else builds and loads a new one.
 */
package ru.lanveto.compass;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity implements SensorEventListener {

    private InterstitialAd interstitialAd;

    private ImageView arrowView;
    TextView degreeText;
    private SensorManager sensorManager;

    /**
     * Arrow rotation at the end of the last animation, in degrees: the negated azimuth of the
     * previous event.
     */
    private float lastAngle = 0f;

    private InterstitialAd createInterstitial() {
        InterstitialAd fullScreenAd = new InterstitialAd(this);
        fullScreenAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        fullScreenAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {

                // A shown interstitial is not reused, so a new one is built and loaded for the
                // next back press.
                reloadAd();
            }
        });

        return fullScreenAd;
    }

    private void showAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            reloadAd();
        }
    }

    private void loadAdRequest() {
        interstitialAd.loadAd(new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build());
    }

    private void reloadAd() {

        interstitialAd = createInterstitial();
        loadAdRequest();
    }



    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        interstitialAd = createInterstitial();
        loadAdRequest();

        arrowView = findViewById(R.id.strelka);
        degreeText = findViewById(R.id.textView);

        // Здесь происходит инициализация датчика. Частоту его опроса определяет
        // третий аргумент метода registerListener.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager
                        .getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);

        // Выводим мобильную рекламу
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sensorManager.unregisterListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            showAd();
        }
        // Returning true consumes every key, so back never reaches the default handling that would
        // finish the activity.
        return true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float degree = Math.round(event.values[0]);

        // Mirrors the azimuth: 90 gives 270, and 0 gives 360, which is shown as 0.
        int degVal = 360 - ( (int)degree );
        if (degVal == 360) {
            degreeText.setText( "0\u02da" );
        } else {
            degreeText.setText(Integer.toString(degVal) + "\u02da");
        }

        // Shifts the start angle by whole turns to within half a turn of -degree, so the arrow
        // turns the short way. Example: lastAngle -350, degree 5: (-350 + 5) / 360 rounds to -1,
        // so lastAngle becomes 10 and the arrow turns 15 degrees to -5 instead of 345.
        lastAngle -= 360 * Math.round((lastAngle + degree) / 360);
        RotateAnimation ra = new RotateAnimation(lastAngle, -degree,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        ra.setDuration(210);

        // Keeps the final rotation after the animation ends; without it the arrow snaps back to
        // its unrotated image.
        ra.setFillAfter(true);

        arrowView.startAnimation(ra);
        lastAngle = -degree;
    }
}
