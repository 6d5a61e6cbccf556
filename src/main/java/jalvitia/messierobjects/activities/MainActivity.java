/*
 * Hosts the catalogue fragment on the main screen and turns a submitted toolbar search into a
 * lookup over the bundled catalogue JSON. On a hit, search stores the query and the matching entry
 * in the session and then starts MessierDetailsFromSearch; on a miss, it shows a toast.
 */
package jalvitia.messierobjects.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.Toast;

import jalvitia.messierobjects.JsonData;
import jalvitia.messierobjects.R;
import jalvitia.messierobjects.SessionManager;
import jalvitia.messierobjects.fragments.MessiersCatalogFragment;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Start of the app: the catalogue tabs under a toolbar with a search
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // replace swaps out any fragment the container already holds, so the container shows a
        // single catalogue fragment after each onCreate.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, MessiersCatalogFragment.newInstance()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        // SearchView submits no empty or blank query, so search always gets some text.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled, so SearchView takes no default
                // action of its own.
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default behaviour, so only a
                // submit starts a lookup.
                return false;
            }
        });
        return true;
    }

    /**
     * Opens the first entry whose designation is the query, or else the first whose name contains
     * it, both ignoring case.
     */
    private void search(String query) {
        SessionManager sessionManager = new SessionManager(this);
        // The raw query is stored before trimming, so the session keeps " m31 " exactly as it was
        // typed.
        sessionManager.setSearch(query);
        String text = query.trim().toLowerCase();
        try {
            // JsonData caches only the text, so the whole array is parsed again on every search.
            JSONArray jsonArray = new JSONArray(JsonData.getInstance(this).getString());
            // Every entry is tried by designation before any entry is tried by name. For "M31",
            // pass 0 stops at M31; "andromeda" matches no designation, so pass 1 finds "Andromeda
            // Galaxy".
            for (int pass = 0; pass < 2; pass++) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    if (pass == 0 ? obj.getString("Messier").equalsIgnoreCase(text)
                            : obj.getString("Name").toLowerCase().contains(text)) {
                        // The intent carries no extras, so the matched entry reaches the next
                        // screen only through the session.
                        sessionManager.setObject(obj.toString());
                        startActivity(new Intent(this, MessierDetailsFromSearch.class));
                        return;
                    }
                }
            }
            // Reached only when both passes miss, as for "M500".
            Toast.makeText(this, R.string.not_found, Toast.LENGTH_SHORT).show();
        } catch (JSONException | IOException e) {
            // A parse or asset failure is only logged, so neither a screen nor a toast appears.
            e.printStackTrace();
        }
    }
}
