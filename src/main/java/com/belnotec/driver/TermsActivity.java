/*
 * Shows a server-hosted terms page inside a WebView under the app toolbar, with the back arrow
 * acting as the system back.
 */
package com.belnotec.driver;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/*
 * this Activity shows the terms and conditions page of the server.*/
public class TermsActivity extends BaseAppCompatActivity {

    private WebView webViewTerms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        initToolBar();
        setTitleOnToolbar(getResources().getString(R.string.text_terms_and_conditions));
        webViewTerms = (WebView) findViewById(R.id.webViewTerms);
        // A plain WebViewClient makes links tapped inside the page load in this WebView rather
        // than in an external browser.
        webViewTerms.setWebViewClient(new WebViewClient());
        webViewTerms.loadUrl("https://backend.example/terms");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
    }
}
