package com;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: an AppCompatActivity with its action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
