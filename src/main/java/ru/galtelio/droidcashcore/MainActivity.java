package ru.galtelio.droidcashcore;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts the log screen (MainActivityFragment) and the electronic printer's paper
 * (BitmapPrinterFragment), both placed by its layout.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
