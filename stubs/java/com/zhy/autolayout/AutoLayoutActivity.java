package com.zhy.autolayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for AutoLayout's activity (not served): an AppCompatActivity; layouts keep the sizes
 * they are written with instead of being scaled to the design size.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
