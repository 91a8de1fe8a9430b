/*
 * Shows the factory screen by inflating the activity_factory layout when created; it holds no
 * state or logic.
 */
package com.baidu.car.radio;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class FactoryActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory);
    }
}
