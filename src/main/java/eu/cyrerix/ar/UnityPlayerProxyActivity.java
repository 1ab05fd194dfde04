package eu.cyrerix.ar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

//Proxies the launch of the Unity Player activity without a transition animation
  //The extras of the launching intent are passed on to the Unity Player activity
public class UnityPlayerProxyActivity extends Activity {
    @Override
      protected void onCreate(Bundle savedInstanceState) 
     	{
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this, UnityPlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // getExtras() returns null when the launching intent has no extras, so those are copied
        // only if present.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        startActivity(intent);
    }
}
