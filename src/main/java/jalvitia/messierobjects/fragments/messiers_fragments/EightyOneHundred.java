/*
 * Shows catalogue entries 81 to 100 as a list and opens the details screen for a tapped entry.
 * onCreateView creates an empty list that it shares with a ListViewAdapter. getData then parses
 * the JSON text from JsonData and fills that list from array indices 80 to 99 before the view is
 * returned. A tap maps the row position back to its array index by adding 80. It stores that JSON
 * object and the index in SessionManager before starting MessierDetailsActivity.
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
 * Displays list of messier objects ranging from M81 to M100
 */
public class EightyOneHundred extends Fragment {

    /**
     * Shared by reference with the adapter: getData fills it, and the adapter reads its size and
     * items directly.
     */
    List<MessierObjects> messierObjects;

    SessionManager sessionManager;


    public static EightyOneHundred newInstance() {
        return new EightyOneHundred();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_eightyone_hundred, container, false);
        // A new list on each view creation, so a recreated view does not append a second copy of
        // the 20 entries.
        messierObjects = new ArrayList<>();
        sessionManager = new SessionManager(getActivity());


        ListView listView = (ListView) v.findViewById(R.id.listView);
        // The 20 drawables line up with the rows: row n shows images[n], which belongs with array
        // index 80 + n.
        ListViewAdapter listAdapter = new ListViewAdapter(getActivity(), R.layout.fragment_listview_item, messierObjects,
                new int[]{R.drawable.m81, R.drawable.m82, R.drawable.m83, R.drawable.m84, R.drawable.m85, R.drawable.m86,
                        R.drawable.m87, R.drawable.m88, R.drawable.m89, R.drawable.m90, R.drawable.m91, R.drawable.m92,
                        R.drawable.m93, R.drawable.m94, R.drawable.m95, R.drawable.m96, R.drawable.m97, R.drawable.m98,
                        R.drawable.m99, R.drawable.m100});
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The JSON is parsed again on every tap, so the session gets the raw entry
                    // with all its fields.
                    JSONArray jsonArray = new JSONArray(JsonData.getInstance(getActivity()).getString());
                    Log.d("length: ", "" + jsonArray.getJSONObject(80 + position).toString());
                    // Example: tapping the fourth row, position 3, stores the object at index 83
                    // and the id 83, which is the same entry getData loaded into that row.
                    sessionManager.setObject(jsonArray.getJSONObject(80 + position).toString());
                    sessionManager.setId(80 + position);

                    Intent i = new Intent(getActivity(), MessierDetailsActivity.class);
                    // Reached only after both values are stored. A JSON or read failure skips the
                    // navigation and only prints the trace.
                    startActivity(i);
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs after setAdapter but before the view is returned, so the list already holds its
        // rows when the ListView first calls getCount.
        getData();
        return v;
    }

    private void getData() {
        try {
            JSONArray jsonArray = new JSONArray(JsonData.getInstance(getActivity()).getString());
            Log.d("length: ", "" + jsonArray.length());
            // Indices 80 through 99, which is 20 entries and matches the 20 drawables.
            for (int i = 80; i < 100; i++) {

                JSONObject j = jsonArray.getJSONObject(i);
                // The first argument is the absolute array index, not the row position.
                MessierObjects obj = new MessierObjects(i, j.getString("Messier"), j.getString("Name"), j.getString("NGC"), j.getString("Type"),
                        j.getString("Constellation"), j.getString("Distance"), j.getString("ApparentMagnitude"), j.getString("ApparentSize"),
                        j.getString("RightAscension"), j.getString("Declination"), j.getString("Source"));
                messierObjects.add(obj);
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }
}
