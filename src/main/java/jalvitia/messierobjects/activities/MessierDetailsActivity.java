/*
 * Shows one Messier object's details from data saved in SharedPreferences through SessionManager:
 * a JSON string of the object and its position in the catalogue. onCreate finds the views, fills
 * the text fields from the JSON, and shows the full-size image at that position both in a zoomable
 * view and in a plain ImageView. The share button and the options menu turn the stored position
 * back into a Messier number, for a share message and for a web page on messier.seds.org. The menu
 * can also set the plain ImageView's bitmap as the device wallpaper.
 */
package jalvitia.messierobjects.activities;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import jalvitia.messierobjects.R;
import jalvitia.messierobjects.SessionManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Show details of M object
 */

public class MessierDetailsActivity extends AppCompatActivity {

    /**
     * Text fields filled by getInfo from the stored JSON, one per key; name and its label txtName
     * are shown or hidden together.
     */
    TextView ngc, type, constellation, distance, apparentMagnitude, apparentSize, rightAscension;
    TextView declination, source, name, messier;
    TextView txtName;
    SubsamplingScaleImageView image;
    /**
     * Gives both the object's JSON and its catalogue position, each read back from preferences.
     */
    SessionManager sessionManager;
    /**
     * Holds the same full-size image as the zoomable view, so the wallpaper action can take a
     * Bitmap from its drawable.
     */
    ImageView wall;

    FloatingActionButton fab;

    /**
     * Array of full-size image resources, indexed by catalogue position.
     */
    TypedArray imgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messier_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        sessionManager = new SessionManager(this);

        // findView must run before getInfo, which writes into the views it looks up.
        findView();
        getInfo();



        // The TypedArray must be recycled once read, so both lookups below happen before recycle.
        imgs = getResources().obtainTypedArray(R.array.images_full);

        // getId returns 0 when no id has been stored, which selects the first image; getResourceId
        // returns its default of 1 when that slot holds no resource.
        image.setImage(ImageSource.resource(imgs.getResourceId(sessionManager.getId(), 1)));
        wall.setImageResource(imgs.getResourceId(sessionManager.getId(), 1));

        // After recycle the array must not be read again.
        imgs.recycle();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Positions up to 100 map to Messier number position plus 1, and from position 101
                // on the number is one higher, since the catalogue here has no M102; for example
                // id 101 gives "M103" and id 108 gives "M110". Any other id falls to the last
                // branch, so id 41 gives "M42".
                if (sessionManager.getId() + 1 == 100) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "M100 of Messier catalog is so fabulous. Check it out on Messier Catalog app on Android!");
                } else if (sessionManager.getId() + 1 == 101) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "M101 of Messier catalog is so fabulous. Check it out on Messier Catalog app on Android!");
                } else if (sessionManager.getId() + 1 == 102) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "M103 of Messier catalog is so fabulous. Check it out on Messier Catalog app on Android!");
                } else if (sessionManager.getId() + 1 == 103) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "M104 of Messier catalog is so fabulous. Check it out on Messier Catalog app on Android!");
                } else if (sessionManager.getId() + 1 == 104) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "M105 of Messier catalog is so fabulous. Check it out on Messier Catalog app on Android!");
                } else if (sessionManager.getId() + 1 == 105) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "M106 of Messier catalog is so fabulous. Check it out on Messier Catalog app on Android!");
                } else if (sessionManager.getId() + 1 == 106) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "M107 of Messier catalog is so fabulous. Check it out on Messier Catalog app on Android!");
                } else if (sessionManager.getId() + 1 == 107) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "M108 of Messier catalog is so fabulous. Check it out on Messier Catalog app on Android!");
                } else if (sessionManager.getId() + 1 == 108) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "M109 of Messier catalog is so fabulous. Check it out on Messier Catalog app on Android!");
                } else if (sessionManager.getId() + 1 == 109) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "M110 of Messier catalog is so fabulous. Check it out on Messier Catalog app on Android!");
                } else {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "M" + (sessionManager.getId() + 1) + " of Messier catalog is so fabulous. Check it out on Messier Catalog app on Android!");
                }
                // Plain text lets any app that accepts text appear in the chooser titled "Share".
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent,  "Share"));
            }
        });
    }

    private void findView() {
        name = (TextView) findViewById(R.id.name);
        txtName = (TextView) findViewById(R.id.textName);
        ngc = (TextView) findViewById(R.id.ngc);
        type = (TextView) findViewById(R.id.type);
        constellation = (TextView) findViewById(R.id.constellation);
        distance = (TextView) findViewById(R.id.distance);
        apparentMagnitude = (TextView) findViewById(R.id.apparentMagnitude);
        apparentSize = (TextView) findViewById(R.id.apparentSize);
        rightAscension = (TextView) findViewById(R.id.rightAscension);
        declination = (TextView) findViewById(R.id.declination);
        source = (TextView) findViewById(R.id.source);
        image = (SubsamplingScaleImageView) findViewById(R.id.image);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        wall = (ImageView) findViewById(R.id.wall);
    }

    /**
     * Parses the stored JSON string and copies its values into the views. An empty string, which
     * getObject returns when nothing is stored, makes the JSONObject constructor throw. getString
     * throws on a missing key, so every field after that key keeps its layout text.
     */
    private void getInfo() {
        try {
           JSONObject obj = new JSONObject(sessionManager.getObject());

            setTitle(obj.getString("Messier"));
            // An empty "Name" hides both the value and its label; the else branch shows them
            // again.
            if (obj.getString("Name").isEmpty()) {
                name.setVisibility(View.GONE);
                txtName.setVisibility(View.GONE);
            } else {
                name.setVisibility(View.VISIBLE);
                txtName.setVisibility(View.VISIBLE);
                name.setText(obj.getString("Name"));
            }

            ngc.setText(obj.getString("NGC"));
            type.setText(obj.getString("Type"));
            constellation.setText(obj.getString("Constellation"));
            // The stored distance is shown with " kly" added, so "25" appears as "25 kly".
            distance.setText(obj.getString("Distance") + " kly");
            apparentMagnitude.setText(obj.getString("ApparentMagnitude"));
            apparentSize.setText(obj.getString("ApparentSize"));
            rightAscension.setText(obj.getString("RightAscension"));
            declination.setText(obj.getString("Declination"));
            source.setText(obj.getString("Source"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_details, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar's up arrow closes this screen and returns true, so none of the checks
            // below run for it.
            case android.R.id.home:
                finish();
                return true;
        }

        // Opens the object's page in a browser, with the same position-to-number shift as the
        // share text; for example id 101 opens m103.html.
        if (id == R.id.action_settings) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            if (sessionManager.getId() + 1 == 100) {
                i.setData(Uri.parse("http://messier.seds.org/m/m100.html"));
            } else if (sessionManager.getId() + 1 == 101) {
                i.setData(Uri.parse("http://messier.seds.org/m/m101.html"));
            } else if (sessionManager.getId() + 1 == 102) {
                i.setData(Uri.parse("http://messier.seds.org/m/m103.html"));
            } else if (sessionManager.getId() + 1 == 103) {
                i.setData(Uri.parse("http://messier.seds.org/m/m104.html"));
            } else if (sessionManager.getId() + 1 == 104) {
                i.setData(Uri.parse("http://messier.seds.org/m/m105.html"));
            } else if (sessionManager.getId() + 1 == 105) {
                i.setData(Uri.parse("http://messier.seds.org/m/m106.html"));
            } else if (sessionManager.getId() + 1 == 106) {
                i.setData(Uri.parse("http://messier.seds.org/m/m107.html"));
            } else if (sessionManager.getId() + 1 == 107) {
                i.setData(Uri.parse("http://messier.seds.org/m/m108.html"));
            } else if (sessionManager.getId() + 1 == 108) {
                i.setData(Uri.parse("http://messier.seds.org/m/m109.html"));
            } else if (sessionManager.getId() + 1 == 109) {
                i.setData(Uri.parse("http://messier.seds.org/m/m110.html"));
            } else {
                // For ids not matched above, the page name is "m" followed by id plus 1 in three
                // digits; for example id 0 gives m001.html and id 30 gives m031.html.
                i.setData(Uri.parse("http://messier.seds.org/m/m" + String.format("%03d", sessionManager.getId() + 1) + ".html"));
            }
            startActivity(i);
        }

        if (id == R.id.wallpaper) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
            try {
                // Takes the bitmap from the plain ImageView; when it is null, nothing is set and
                // no message is shown.
                Bitmap bitmap = ((BitmapDrawable) wall.getDrawable()).getBitmap();
                if (bitmap != null) {
                    wallpaperManager.setBitmap(bitmap);
                    Snackbar.make(findViewById(android.R.id.content), R.string.wallpaper_setted, Snackbar.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                // setBitmap throws IOException when the wallpaper cannot be written; the user gets
                // the failure message.
                Snackbar.make(findViewById(android.R.id.content), R.string.wallpaper_not_setted, Snackbar.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        // Every item other than the up arrow ends here, including after the two actions above.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // The super call already closes the activity; finish is then called as well.
        super.onBackPressed();
        finish();
    }
}
