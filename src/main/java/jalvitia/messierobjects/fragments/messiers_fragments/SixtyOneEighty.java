/*
 * Shows catalogue entries 61 to 80 as a list and opens the details screen for a tapped entry.
 * onCreateView creates an empty list that it shares with a ListViewAdapter. getData then fills
 * that list from JSON array indices 60 to 79 before the view is returned. A tap adds 60 to the row
 * position to recover the array index. It stores that JSON object and the index in SessionManager
 * before starting MessierDetailsActivity.
 */
package jalvitia.messierobjects.fragments.messiers_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import jalvitia.messierobjects.JsonData;
import jalvitia.messierobjects.R;
import jalvitia.messierobjects.SessionManager;
import jalvitia.messierobjects.activities.MessierDetailsActivity;
import jalvitia.messierobjects.adapters.ListViewAdapter;
import jalvitia.messierobjects.models.MessierObjects;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Displays list of messier objects ranging from M61 to M80
 */
public class SixtyOneEighty extends Fragment {

    /**
     * Shared by reference with the adapter: getData fills it, and getCount and getItem read it
     * directly.
     */
    List<MessierObjects> messierObjects;
    SessionManager sessionManager;


    public static SixtyOneEighty newInstance() {
        return new SixtyOneEighty();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sixtyone_eighty, container, false);
        // A new list on each view creation, so a recreated view does not hold the 20 entries
        // twice.
        messierObjects = new ArrayList<>();
        sessionManager = new SessionManager(getActivity());

        ListView listView = (ListView) v.findViewById(R.id.listView);
        // Row n shows images[n], so the 20 drawables must follow the order of array indices 60 +
        // n.
        ListViewAdapter listAdapter = new ListViewAdapter(getActivity(), R.layout.fragment_listview_item, messierObjects,
                new int[]{R.drawable.m61, R.drawable.m62, R.drawable.m63, R.drawable.m64, R.drawable.m65, R.drawable.m66,
                        R.drawable.m67, R.drawable.m68, R.drawable.m69, R.drawable.m70, R.drawable.m71, R.drawable.m72,
                        R.drawable.m73, R.drawable.m74, R.drawable.m75, R.drawable.m76, R.drawable.m77, R.drawable.m78,
                        R.drawable.m79, R.drawable.m80});
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The JSON is parsed again on each tap, so the session gets the raw entry with
                    // every field.
                    JSONArray jsonArray = new JSONArray(JsonData.getInstance(getActivity()).getString());
                    Log.d("length: ", "" + jsonArray.getJSONObject(60 + position).toString());
                    // Example: position 19, the last row, stores the object at index 79 and the id
                    // 79, the entry getData put in that row.
                    sessionManager.setObject(jsonArray.getJSONObject(60 + position).toString());
                    sessionManager.setId(60 + position);

                    Intent i = new Intent(getActivity(), MessierDetailsActivity.class);
                    // Started only once both values are stored. A failure above skips navigation
                    // and prints the trace.
                    startActivity(i);
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs after setAdapter but before returning the view, so the first layout already sees
        // all rows.
        getData();
        return v;
    }

    private void getData() {
        try {
            JSONArray jsonArray = new JSONArray(JsonData.getInstance(getActivity()).getString());
            Log.d("length: ", "" + jsonArray.length());
            // Indices 60 through 79, which is 20 entries and matches the 20 drawables.
            for (int i = 60; i < 80; i++) {

                JSONObject j = jsonArray.getJSONObject(i);
                // The first argument is the absolute array index, not the row position.
                MessierObjects obj = new MessierObjects(i, j.getString("Messier"), j.getString("Name"), j.getString("NGC"), j.getString("Type"),
                        j.getString("Constellation"), j.getString("Distance"), j.getString("ApparentMagnitude"), j.getString("ApparentSize"),
                        j.getString("RightAscension"), j.getString("Declination"), j.getString("Source"));
                messierObjects.add(obj);
            }
        } catch (JSONException | IOException e) {
            // A missing index or key throws mid-loop. Rows added before it remain, and the rest
            // are absent.
            e.printStackTrace();
        }
    }
}
