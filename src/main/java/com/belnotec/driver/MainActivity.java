/*
 * Shows the entry screen and opens sign in or registration from its two buttons with a slide
 * animation, keeping this screen below them.
 */
package com.belnotec.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The entry screen: sign in, or register a new driver.
 */
public class MainActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnGoSignIn).setOnClickListener(this);
        findViewById(R.id.btnGoRegister).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than btnGoSignIn, which here is only btnGoRegister, opens registration.
        Intent intent = new Intent(this, v.getId() == R.id.btnGoSignIn ? SignInActivity.class
                : RegisterActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * No toolbar is set up on this screen, so the arrow that calls this is never wired.
     */
    @Override
    public void goWithBackArrow() {
    }
}
