package jalvitia.messierobjects.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import jalvitia.messierobjects.R;
import jalvitia.messierobjects.fragments.MessiersCatalogFragment;

/**
 * Start of the app: the catalogue tabs under a toolbar
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, MessiersCatalogFragment.newInstance()).commit();
    }
}
