// Stand-in for the Facebook SDK's login screen: sign-in is not available here; Back leaves it
// (result cancelled).
package com.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class FacebookActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Facebook sign-in is not available on this device");
        // Unlike the SDK's login screen, this one never sets a result, so leaving it always
        // cancels.
        setContentView(text);
    }
}
