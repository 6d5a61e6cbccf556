/*
 * Shows one Messier object's details, like the plain details screen, but finds the image and the
 * web page from the object's "Messier" field instead of from a stored id. getInfo fills the text
 * views from the JSON saved through SessionManager. It then parses that field into messierNumber
 * and turns it into a catalogue position, index. onCreate uses index to pick the full-size image.
 * The share button and the options menu use index or messierNumber to build a share message and a
 * messier.seds.org page address. The menu can also set the image as the device wallpaper.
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
import android.util.Log;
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
 * Details of M objects from search
 */

public class MessierDetailsFromSearch extends AppCompatActivity {

    /**
     * Text fields filled by getInfo from the stored JSON; name and txtName are hidden together
     * when the name is empty.
     */
    TextView ngc, type, constellation, distance, apparentMagnitude, apparentSize, rightAscension;
    TextView declination, source, name, messier;
    TextView txtName;
    SubsamplingScaleImageView image;
    /**
     * Only the object's JSON is read here; the catalogue position comes from parsing that JSON,
     * not from a stored id.
     */
    SessionManager sessionManager;
    /**
     * Plain ImageView holding the same image as the zoomable view, used as the bitmap source for
     * the wallpaper action.
     */
    ImageView wall;

    FloatingActionButton fab;

    /**
     * Full-size image resources ordered by catalogue position, read with index.
     */
    TypedArray imgs;
    // Messier number parsed from the object's "Messier" field
    private int messierNumber;
    // Position of the object in the catalogue, which has no M102
    private int index = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messier_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        sessionManager = new SessionManager(this);

        // findView must come first, because getInfo writes into the views it finds.
        findView();
        // getInfo must run before the image lookup because it sets messierNumber and index.
        getInfo();

        // index is the position in the full-size image array; for example "M31" gives index 30
        // and "M103" gives index 101.
        imgs = getResources().obtainTypedArray(R.array.images_full);

        // If parsing failed, index stays -1 and getResourceId returns its default of 1.
        image.setImage(ImageSource.resource(imgs.getResourceId(index, 1)));
        wall.setImageResource(imgs.getResourceId(index, 1));
        // Both lookups are done, so the array is released; reading it after recycle is not
        // allowed.
        imgs.recycle();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // These branches compare the catalogue position, while the default branch below
                // uses messierNumber itself.
                if (index + 1 == 100) {
                    // index 99 comes from "M100"; the later branches cover positions past the
                    // missing M102, for example "M105" gives index 103 and the message "M105".
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "M100 of Messier catalog is so fabulous. Check it out on Messier Catalog app on Android!");
                } else if (index + 1 == 101) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "M101 of Messier catalog is so fabulous. Check it out on Messier Catalog app on Android!");
                } else if (index + 1 == 102) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "M103 of Messier catalog is so fabulous. Check it out on Messier Catalog app on Android!");
                } else if (index + 1 == 103) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "M104 of Messier catalog is so fabulous. Check it out on Messier Catalog app on Android!");
                } else if (index + 1 == 104) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "M105 of Messier catalog is so fabulous. Check it out on Messier Catalog app on Android!");
                } else if (index + 1 == 105) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "M106 of Messier catalog is so fabulous. Check it out on Messier Catalog app on Android!");
                } else if (index + 1 == 106) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "M107 of Messier catalog is so fabulous. Check it out on Messier Catalog app on Android!");
                } else if (index + 1 == 107) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "M108 of Messier catalog is so fabulous. Check it out on Messier Catalog app on Android!");
                } else if (index + 1 == 108) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "M109 of Messier catalog is so fabulous. Check it out on Messier Catalog app on Android!");
                } else if (index + 1 == 109) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "M110 of Messier catalog is so fabulous. Check it out on Messier Catalog app on Android!");
                } else {
                    // Any value not matched above is shared as "M" followed by messierNumber; for
                    // example messierNumber 42 gives "M42".
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "M" + messierNumber + " of Messier catalog is so fabulous. Check it out on Messier Catalog app on Android!");
                }
                // Sent as plain text, so the chooser lists apps that accept text.
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent,  "Share"));
            }
        });
    }

    /**
     * Looks up every view the other methods use.
     */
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
        wall = (ImageView) findViewById(R.id.wall);
        fab = (FloatingActionButton) findViewById(R.id.fab);
    }

    /**
     * Fills the views from the stored JSON and then derives messierNumber and index, so a missing
     * key earlier leaves messierNumber at 0 and index at -1.
     */
    private void getInfo() {
        try {
            JSONObject obj = new JSONObject(sessionManager.getObject());

            setTitle(obj.getString("Messier"));
            if (obj.getString("Name").isEmpty()) {
                name.setVisibility(View.GONE);
                txtName.setVisibility(View.GONE);
            } else {
                name.setVisibility(View.VISIBLE);
                txtName.setVisibility(View.VISIBLE);
                name.setText(obj.getString("Name"));
            }

            // Each getString throws JSONException on a missing key, which skips all later fields
            // and the parsing of messierNumber below.
            ngc.setText(obj.getString("NGC"));
            type.setText(obj.getString("Type"));
            constellation.setText(obj.getString("Constellation"));
            // The distance is shown with " kly" added, so "25" becomes "25 kly".
            distance.setText(obj.getString("Distance") + " kly");
            apparentMagnitude.setText(obj.getString("ApparentMagnitude"));
            apparentSize.setText(obj.getString("ApparentSize"));
            rightAscension.setText(obj.getString("RightAscension"));
            declination.setText(obj.getString("Declination"));
            source.setText(obj.getString("Source"));
            // Drops the first character of the "Messier" value and parses the rest, so "M31" gives
            // 31.
            messierNumber = Integer.parseInt(obj.getString("Messier").substring(1, obj.getString("Messier").length()));
            // Numbers above 102 are shifted down by one more to close the gap, so 110 gives index
            // 108 and 31 gives index 30.
            index = messierNumber > 102 ? messierNumber - 2 : messierNumber - 1;
            Log.d("position ", messierNumber + "");
        } catch (JSONException e) {
            // A JSONException leaves earlier views filled and any later ones with their layout
            // text.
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
            // The up arrow closes the screen and returns true before the other checks.
            case android.R.id.home:
                finish();
                return true;
        }

        if (id == R.id.action_settings) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // Uses index and the same shift past the missing M102 as the share text, so "M104" has
            // index 102 and opens m104.html.
            if (index + 1 == 100) {
                i.setData(Uri.parse("http://messier.seds.org/m/m100.html"));
            } else if (index + 1 == 101) {
                i.setData(Uri.parse("http://messier.seds.org/m/m101.html"));
            } else if (index + 1 == 102) {
                i.setData(Uri.parse("http://messier.seds.org/m/m103.html"));
            } else if (index + 1 == 103) {
                i.setData(Uri.parse("http://messier.seds.org/m/m104.html"));
            } else if (index + 1 == 104) {
                i.setData(Uri.parse("http://messier.seds.org/m/m105.html"));
            } else if (index + 1 == 105) {
                i.setData(Uri.parse("http://messier.seds.org/m/m106.html"));
            } else if (index + 1 == 106) {
                i.setData(Uri.parse("http://messier.seds.org/m/m107.html"));
            } else if (index + 1 == 107) {
                i.setData(Uri.parse("http://messier.seds.org/m/m108.html"));
            } else if (index + 1 == 108) {
                i.setData(Uri.parse("http://messier.seds.org/m/m109.html"));
            } else if (index + 1 == 109) {
                i.setData(Uri.parse("http://messier.seds.org/m/m110.html"));
            } else {
                // For values not matched above, the page name is "m" followed by messierNumber in
                // three digits; for example 1 gives m001.html and 31 gives m031.html.
                i.setData(Uri.parse("http://messier.seds.org/m/m" + String.format("%03d", messierNumber) + ".html"));
            }
            startActivity(i);
        }

        // Sets the wall view's bitmap as the wallpaper and reports success in a Snackbar.
        if (id == R.id.wallpaper) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
            try {
                Bitmap bitmap = ((BitmapDrawable) wall.getDrawable()).getBitmap();
                // A null bitmap sets nothing and shows no message.
                if (bitmap != null) {
                    wallpaperManager.setBitmap(bitmap);
                    Snackbar.make(findViewById(android.R.id.content), R.string.wallpaper_setted, Snackbar.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                // Reached when setBitmap throws IOException; the user sees the failure message.
                Snackbar.make(findViewById(android.R.id.content), R.string.wallpaper_not_setted, Snackbar.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        // Every item other than the up arrow ends here, including after the actions above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The super call already closes the activity; finish is called after it as well.
        super.onBackPressed();
        finish();
    }
}
